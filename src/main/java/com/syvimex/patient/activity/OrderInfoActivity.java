/*
 * Shows the details of one order. onCreate sets up the layout and title, binds the views, and
 * reads the order id from the intent extra "orderid". detailStep2 then posts the patient id, token
 * and order id to the DETAILSTEP2 address. Its success callback parses the JSON reply into an
 * OrderInfo, stores it in currentOrderinfo and calls setData, which copies the fields into the
 * views and fills the image grid.
 */
package com.syvimex.patient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvimex.patient.Account;
import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.adapter.OrderinfoGridviewAdapter;
import com.syvimex.patient.entity.BaseApiResponse;
import com.syvimex.patient.entity.OrderInfo;
import com.syvimex.patient.http.ConstantsUrls;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.ToastUtil;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;

import java.lang.reflect.Type;

public class OrderInfoActivity extends BaseActivity{

    /**
     * Null when the launching intent has no "orderid" extra; it is sent to the server unchanged in
     * that case.
     */
    private String orderId;
    @Bind(R.id.orderinfo_hospitalname)
    TextView orderinfoHospitalname;
    @Bind(R.id.orderinfo_doctorname)
    TextView orderinfoDoctorname;
    @Bind(R.id.orderinfo_departmentname)
    TextView orderinfoDepartmentname;
    @Bind(R.id.orderinfo_sickername)
    TextView orderinfoSickername;
    @Bind(R.id.orderinfo_sickage)
    TextView orderinfoSickage;
    @Bind(R.id.orderinfo_sickgender)
    TextView orderinfoSickgender;
    @Bind(R.id.orderinfo_sickphone)
    TextView orderinfoSickphone;
    @Bind(R.id.orderinfo_departmenttime)
    TextView orderinfoDepartmenttime;
    @Bind(R.id.orderinfo_sickname)
    TextView orderinfoSickname;
    @Bind(R.id.orderinfo_sickdesc)
    TextView orderinfoSickdesc;
    @Bind(R.id.orderinfo_sickgridview)
    GridView orderinfoSickgridview;

    /**
     * Written only by the success callback and read by setData, so setData must not run before a
     * reply has arrived.
     */
    private OrderInfo currentOrderinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_orderinfo);
        super.setTitleLayoutVisible(true);
        title.setText("订单详情");
        life_text.setVisibility(View.VISIBLE);
        // Binding must come after setBaseContentView, because the required views are looked up in
        // the layout that call installs.
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderid");
        // The request runs only after orderId has been read, since it is one of the posted
        // parameters.
        detailStep2();
    }

    private void detailStep2(){
        RequestParams params = new RequestParams();
        params.put("patientId", Account.getInstance().getPatientId());
        params.put("token", Account.getInstance().getToken());
        params.put("orderId", orderId);
        // loading_layout is handed to the request, and each callback calls loadingSucess, so the
        // loading state ends on success and on error alike.
        IRequest.post(mContext, ConstantsUrls.DETAILSTEP2, params, loading_layout, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds the
                // nested data as an OrderInfo rather than a generic map.
                Type type = new TypeToken<BaseApiResponse<OrderInfo>>(){}.getType();
                BaseApiResponse<OrderInfo> data = gson.fromJson(response,type);
                // The order is stored before setData runs, because setData reads every field from
                // currentOrderinfo. A response without data shows the server's description.
                currentOrderinfo = data.getData();
                loadingSucess();
                if (!EmptyUtil.isEmpty(currentOrderinfo)) {
                    setData();
                } else {
                    ToastUtil.showShort(data.description);
                }
            }

            @Override
            public void requestError(VolleyError error) {
                loadingSucess();
                // Network and server failures show only the generic responseerror string;
                // currentOrderinfo is left unchanged.
                ToastUtil.showShort(mContext.getResources().getString(R.string.responseerror));
            }
        });
    }

    /**
     * Requires a non-null currentOrderinfo, which the success callback checks before calling this
     * method.
     */
    private void setData(){
        orderinfoHospitalname.setText(currentOrderinfo.hospitalName);
        orderinfoDoctorname.setText(currentOrderinfo.doctorName);
        orderinfoDepartmentname.setText(currentOrderinfo.departmentName);
        orderinfoSickername.setText(currentOrderinfo.patientName);
        orderinfoSickage.setText(currentOrderinfo.patientAge);
        orderinfoSickgender.setText(currentOrderinfo.patientSex);
        orderinfoSickphone.setText(currentOrderinfo.patientPhone);
        // Blank times fall back to empty strings, so the separator is always shown. For example, a
        // start of "08:00" with a null end displays "08:00-", and two blank times display "-".
        String starttime = "";
        String endtime = "";
        if (EmptyUtil.isEmpty(currentOrderinfo.startTime)){
        }else{
            starttime = currentOrderinfo.startTime;
        }
        if (EmptyUtil.isEmpty(currentOrderinfo.endTime)){
        }else{
            endtime = currentOrderinfo.endTime;
        }
        orderinfoDepartmenttime.setText(starttime + "-" + endtime);
        orderinfoSickname.setText(currentOrderinfo.diseaseName);
        orderinfoSickdesc.setText(currentOrderinfo.diseaseDesc);
        // A new adapter is built over the order's diseaseImg value each time setData runs.
        orderinfoSickgridview.setAdapter(new OrderinfoGridviewAdapter(mContext,currentOrderinfo.diseaseImg));
    }
}
