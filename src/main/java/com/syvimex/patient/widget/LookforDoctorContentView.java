/*
 * Shows a paged doctor list filtered by province, city, hospital and department, and opens a
 * doctor's details when a row is tapped. loadDoctorList stores the filters and starts a refresh on
 * the pull-to-refresh layout; its pull-down and load-more callbacks set the page and call
 * getDoctorList. getDoctorList posts the filters, page and refresh timestamp, parses the JSON
 * reply with Gson, and on success appends the page to the list through setAlldoctor_listview. The
 * filter fields, page counter, timestamp, row list and adapter are shared among all these
 * callbacks, and each refresh resets the last four.
 */
package com.syvimex.patient.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvimex.patient.R;
import com.syvimex.patient.activity.DoctorInfoActivity;
import com.syvimex.patient.adapter.AllDoctorAdapter;
import com.syvimex.patient.entity.BaseApiResponse;
import com.syvimex.patient.entity.DoctorEntity;
import com.syvimex.patient.http.ConstantsUrls;
import com.syvimex.patient.pullview.PullToRefreshLayout;
import com.syvimex.patient.pullview.PullableListView;
import com.syvimex.patient.utils.DateUtil;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.ToastUtil;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：找医生列表视图
 */
public class LookforDoctorContentView extends LinearLayout {

    /**
     * Filled by ButterKnife.bind in the constructor; both must be bound before the listeners are
     * set below.
     */
    @Bind(R.id.alldoctor_listview)
    PullableListView alldoctorListview;
    @Bind(R.id.doctor_refresh_view)
    PullToRefreshLayout doctorRefreshView;

    /**
     * 当前上下文
     */
    private Context mContext;

    /**
     * 省ID
     */
    private String provinceId;
    /**
     * 市ID
     */
    private String cityId;
    /**
     * 科室的字典ID
     */
    private String departmentId;
    /**
     * 医院ID
     */
    private String hospitalId;
    /**
     * 当前页
     */
    private int currentPage;
    /**
     * 时间戳
     */
    private String timestamp;
    /**
     * 下拉刷新后产生的时间戳
     */
    private String refreshStime;

    /**
     * 所有列表
     */
    private List<DoctorEntity> allDoctorEntityList;
    /**
     * 列表适配器
     */
    private AllDoctorAdapter allDoctorAdapter;

    public LookforDoctorContentView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.lookfordoctor_contentview,
                this);
        // Binding comes before setListOnItemClick and setRefreshListener because both use the
        // bound views.
        ButterKnife.bind(this, view);
        setListOnItemClick();
        setRefreshListener();
    }

    /**
     * 重新给医生列表listview设置数据
     *
     * @param doctorEntityList 查询后的数据集合
     */
    private void setAlldoctor_listview(List<DoctorEntity> doctorEntityList) {
        // A null adapter means this is the first non-empty result since the last pull-down. An
        // empty first page leaves the adapter null and shows the empty-filter toast, so a later
        // non-empty load-more still takes this branch and creates the adapter.
        if (allDoctorAdapter == null) {
            if (!EmptyUtil.isEmpty(doctorEntityList)) {
                // allDoctorEntityList is created only in onRefresh, so a response arriving before
                // any pull-down would find it null.
                allDoctorEntityList.addAll(doctorEntityList);
                allDoctorAdapter = new AllDoctorAdapter(mContext, allDoctorEntityList);
                alldoctorListview.setAdapter(allDoctorAdapter);
            } else {
                ToastUtil.showLong("条件筛选数据为空");
            }
        } else {
            if (EmptyUtil.isEmpty(doctorEntityList)) {
                ToastUtil.showShort("没有更多数据了");
            } else {
                allDoctorEntityList.addAll(doctorEntityList);
                // The whole accumulated list is given to the adapter again, e.g. 10 rows from page
                // 1 plus 10 from page 2 make 20 rows.
                allDoctorAdapter.setAllDoctorList(allDoctorEntityList);
            }
        }
        // The refresh ends as SUCCEED whether the page had rows or was empty.
        doctorRefreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    /**
     * 列表OnItemClick事件
     */
    private void setListOnItemClick() {
        alldoctorListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, DoctorInfoActivity.class);
                // The position indexes the accumulated list, which matches the adapter's rows
                // because both receive the same list; only doctorId is sent, under the
                // "intentdoctor" key.
                intent.putExtra("intentdoctor", allDoctorEntityList.get(position).doctorId);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 加载请求医生列表的数据
     *
     * @param provinceId   省份ID
     * @param cityId       城市ID
     * @param hospitalId   医院ID
     * @param departmentId 科室字典ID
     */
    public void loadDoctorList(String provinceId, String cityId, String hospitalId, String departmentId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.departmentId = departmentId;
        this.hospitalId = hospitalId;
        // getDoctorList reads these fields on every later page, so load-more keeps using these
        // filters until the next call here.
        doctorRefreshView.autoRefresh();
    }

    /**
     * 请求医生列表
     */
    private void getDoctorList() {
        RequestParams params = new RequestParams();
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("departmentId", departmentId);
        params.put("hospitalId", hospitalId);
        // The page goes out as a decimal string, e.g. "2" on the first load-more after a refresh.
        params.put("currentPage", currentPage + "");
        // Every page of one refresh sends the same refreshStime, fixed when the pull-down began.
        params.put("timestamp", refreshStime);
        IRequest.post(mContext, ConstantsUrls.DOCTORLIST, params, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseApiResponse<List<DoctorEntity>>>() {
                }.getType();
                // The reply is expected as a BaseApiResponse wrapping a list of DoctorEntity;
                // status is compared with "SUCCESS" directly.
                BaseApiResponse<List<DoctorEntity>> data = gson.fromJson(json, type);
                // Any status other than "SUCCESS" shows the server description and ends the
                // refresh as failed without touching the list; a failed page is asked again.
                if (data.status.equals("SUCCESS")) {
                    setAlldoctor_listview(data.getData());
                } else {
                    ToastUtil.showShort(data.description);
                    if (currentPage > 1) currentPage--;
                    doctorRefreshView.refreshFinish(1);
                }
            }

            @Override
            public void requestError(VolleyError error) {
                ToastUtil.showShort(mContext.getResources().getString(R.string.responseerror));
                // A transport error steps the page back the same way as a failed status, e.g. page
                // 3 fails, currentPage returns to 2, and the next load-more asks for 3 again.
                if (currentPage > 1) currentPage--;
                doctorRefreshView.refreshFinish(1);
            }
        });
    }

    /**
     * 下拉刷新上拉加载监听事件
     */
    private void setRefreshListener() {
        doctorRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resets come before the request: page back to 1, adapter dropped and detached
                // from the list, a new empty row list and a new timestamp, so the first response
                // builds a fresh adapter instead of appending to old rows.
                currentPage = 1;
                allDoctorAdapter = null;
                alldoctorListview.setAdapter(null);
                allDoctorEntityList = new ArrayList<>();
                // This timestamp stays fixed for all load-more requests until the next pull-down.
                refreshStime = DateUtil.getYyyyMmDdHms();
                getDoctorList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Paging moves forward by one before the request is made; a failed request steps
                // it back, so the next pull asks for the same page again.
                currentPage = currentPage + 1;
                // Runs with the filters and refreshStime left by the last loadDoctorList and
                // pull-down.
                getDoctorList();
            }
        });
    }
}
