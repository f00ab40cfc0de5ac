/*
 * Shows the status history of one order in a list. onCreate reads the order id from the 'orderid'
 * extra and posts it, with the account's patient id and token, to SURGERYORDERRECORD once. The
 * reply is parsed into a list of OrderStatusEntity and handed to a new OrderStatusAdapter on the
 * list view.
 */
package com.syvimex.patient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvimex.patient.Account;
import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.adapter.OrderStatusAdapter;
import com.syvimex.patient.entity.BaseApiResponse;
import com.syvimex.patient.entity.OrderStatusEntity;
import com.syvimex.patient.http.ConstantsUrls;
import com.syvimex.patient.utils.ToastUtil;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @describe 手术订单号 订单状态记录页面
 */
public class OrderStatusActivity extends BaseActivity {

    @Bind(R.id.orderstatus_listview)
    ListView orderstatusListview;

    private String orderId;
    /**
     * Holds the last parsed list; the adapter is built from it.
     */
    private List<OrderStatusEntity> orderStatusEntities;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_orderstatus);
        super.setTitleLayoutVisible(true);
        title.setText("订单状态");
        life_text.setVisibility(View.VISIBLE);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderid");

        // Loaded once per creation, unlike OrderPreviewActivity, which reloads on every resume, so
        // coming back to this screen shows the list as first loaded.
        surgeryOrderRecord();
    }

    private void surgeryOrderRecord() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("patientId", Account.getInstance().getPatientId());
        requestParams.put("token", Account.getInstance().getToken());
        requestParams.put("orderId", orderId);
        IRequest.post(mContext, ConstantsUrls.SURGERYORDERRECORD, requestParams, loading_layout, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                Gson gson = new Gson();
                Type type2 = new TypeToken<BaseApiResponse<List<OrderStatusEntity>>>() {
                }.getType();
                BaseApiResponse<List<OrderStatusEntity>> dataBody = gson.fromJson(response, type2);
                // Whatever getData() returns, null included, is passed to the adapter as is.
                orderStatusEntities = dataBody.getData();
                orderstatusListview.setAdapter(new OrderStatusAdapter(mContext, orderStatusEntities));
                // The loading state ends after the adapter is set, both on success and, below, on
                // error.
                loadingSucess();
            }

            @Override
            public void requestError(VolleyError error) {
                loadingSucess();
                ToastUtil.showShort(mContext.getResources().getString(R.string.responseerror));
            }
        });
    }


}
