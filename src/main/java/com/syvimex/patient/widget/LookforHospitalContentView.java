/*
 * Shows a paged list of hospitals filtered by province, city and grade inside a pull-to-refresh
 * container. loadHospitalList stores the filters and starts an automatic refresh. The refresh
 * listener resets the page counter, the list and the adapter, stamps a refresh time and calls
 * getHospitalList. getHospitalList posts the filters and page number and hands successful results
 * to setHospitalEntityList. Pulling up increments the page and requests again, so results build up
 * in allHospitalList. That list is created only in onRefresh, so a refresh must run before
 * load-more or an item click.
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
import com.syvimex.patient.activity.HospitalInfoActivity;
import com.syvimex.patient.adapter.LfHosptialMainAdapter;
import com.syvimex.patient.entity.BaseApiResponse;
import com.syvimex.patient.entity.HospitalEntity;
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

//详细医院列表
public class LookforHospitalContentView extends LinearLayout {
    private Context mContext;
    @Bind(R.id.allhospital_listview)
    PullableListView allhospitalListview;
    @Bind(R.id.hospital_refresh_view)
    PullToRefreshLayout hospitalRefreshView;
    /**
     * Backing list shared by the adapter and the item click handler; a new list replaces it on
     * every refresh, and every non-empty page is appended to it.
     */
    private List<HospitalEntity> allHospitalList;
    /**
     * One-based page number sent with each request; reset to 1 on every refresh.
     */
    private int currentPage;
    private LfHosptialMainAdapter lfHosptialMainAdapter;
    private String provinceId, cityId, gradeId;
    //刷新时间戳
    private String refreshStime;
    private String timestamp;

    /**
     * Inflates the layout into this view and binds the list and refresh container before the
     * listeners that use them are attached.
     */
    public LookforHospitalContentView(Context context) {
        super(context);
        this.mContext = context;
        View view = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lookforhospital_contentview, this);
        ButterKnife.bind(this, view);
        setListOnItemClick();
        setRefreshListener();
    }

    ////////////主要/////////////////
    private void setHospitalEntityList(List<HospitalEntity> hospitalEntityList){
        // A null adapter means this is the first page since the last refresh, so an empty result
        // here means the filters matched nothing rather than that paging ran out.
        if(null==lfHosptialMainAdapter){
            if (!EmptyUtil.isEmpty(hospitalEntityList)) {
                allHospitalList.addAll(hospitalEntityList);
                lfHosptialMainAdapter = new LfHosptialMainAdapter(mContext, allHospitalList);
                allhospitalListview.setAdapter(lfHosptialMainAdapter);
            }else {
                ToastUtil.showLong("条件筛选数据为空");
            }
        }else {
            // On later pages an empty result only reports that there is no more data; the rows
            // already shown stay.
            if(EmptyUtil.isEmpty(hospitalEntityList)){
                ToastUtil.showShort("没有更多数据了");
            }else {
                allHospitalList.addAll(hospitalEntityList);
                lfHosptialMainAdapter.setSubList(allHospitalList);
            }
        }
        // Ends the refresh or load-more animation in every branch, including the two empty-result
        // toasts.
        hospitalRefreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    //主要：
    public void loadHospitalList(String provinceId, String cityId, String gradeId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.gradeId = gradeId;
        // Triggers the refresh listener, which does the actual reset and first request with the
        // filters just stored.
        hospitalRefreshView.autoRefresh();
    }

    //点击进入详情
    private void setListOnItemClick() {
        allhospitalListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes allHospitalList directly, which matches because the
                // adapter was built over that same list; the hospital id goes under the extra key
                // hospital.
                Intent intent = new Intent(mContext, HospitalInfoActivity.class).putExtra("hospital",allHospitalList.get(position).hospitalId);
                mContext.startActivity(intent);
            }
        });
    }
    //刷新监听
    private void setRefreshListener() {
        hospitalRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                currentPage = 1;
                allHospitalList = new ArrayList<>();
                // Dropping the adapter makes setHospitalEntityList treat the next result as a
                // first page and build a fresh adapter.
                lfHosptialMainAdapter = null;
                // Detaching the adapter clears the old rows at once while the new request is in
                // flight.
                allhospitalListview.setAdapter(null);
                // Taken once per refresh and sent with every page request of that refresh, so
                // later pages are requested against the same timestamp.
                refreshStime = DateUtil.getYyyyMmDdHms();
                getHospitalList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Incremented before the request; a failed load-more steps it back, so the next
                // attempt asks for the same page.
                currentPage++;
                getHospitalList();
            }
        });
    }

    //请求医院列表
    private void getHospitalList(){
        RequestParams params = new RequestParams();
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("gradeId", gradeId);
        // Sent as a decimal string, e.g. page 3 becomes "3".
        params.put("currentPage", currentPage+"");
        params.put("timestamp", refreshStime);
        IRequest.post(mContext, ConstantsUrls.HOSPITALLIST, params, new RequestListener() {
            @Override
            public void requestSuccess(String result) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the full generic type, so Gson fills data
                // as a List of HospitalEntity.
                Type type = new TypeToken<BaseApiResponse<List<HospitalEntity>>>() {
                }.getType();
                BaseApiResponse<List<HospitalEntity>> baseApiResponse = gson.fromJson(result, type);
                // Only the exact status string SUCCESS counts as success; any other status shows
                // the server's description as a toast.
                if (baseApiResponse.status.equals("SUCCESS")) {
                    setHospitalEntityList(baseApiResponse.getData());
                } else {
                    ToastUtil.showShort(baseApiResponse.description);
                    if (currentPage > 1) currentPage--;
                    hospitalRefreshView.refreshFinish(1);
                }
            }

            @Override
            public void requestError(VolleyError error) {
                ToastUtil.showShort(mContext.getResources().getString(R.string.responseerror));
                if (currentPage > 1) currentPage--;
                hospitalRefreshView.refreshFinish(1);
            }
        });
    }
}
