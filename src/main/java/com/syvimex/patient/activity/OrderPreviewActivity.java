/*
 * Shows one order's details and lets the patient act on it. onCreate reads the order and a finish
 * flag from the intent. Every onResume posts the order id, with the account's patient id and
 * token, to DETAILSTEP1; a parsed OrderPreview is kept in orderPreview, and setData writes it into
 * the views and shows only the buttons the server's operateButton flags allow. onClick opens the
 * status, info, refund or payment screens, or, after a confirmation dialog, runs cancelOrder,
 * which posts the cancel request, announces success on EventBus and closes the screen. setData and
 * the cancel path read orderPreview, so both depend on a detail load having succeeded first.
 */
package com.syvimex.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvimex.patient.Account;
import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.WWConstant;
import com.syvimex.patient.customAlertDialog.AlertView;
import com.syvimex.patient.customAlertDialog.OnItemClickListener;
import com.syvimex.patient.entity.BaseApiResponse;
import com.syvimex.patient.entity.OrderEntity;
import com.syvimex.patient.entity.OrderPreview;
import com.syvimex.patient.eventbus.MyEvent;
import com.syvimex.patient.http.ConstantsUrls;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.ToastUtil;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 订单
 */
public class OrderPreviewActivity extends BaseActivity {

    @Bind(R.id.orderstatus_arrow)
    ImageView orderstatusArrow;
    @Bind(R.id.previeworder_status)
    TextView previeworderStatus;
    @Bind(R.id.previeworder_time)
    TextView previeworderTime;
    @Bind(R.id.previeworder_desc)
    TextView previeworderDesc;
    @Bind(R.id.previeworder_morestatus)
    RelativeLayout previeworderMorestatus;
    @Bind(R.id.previeworder_num)
    TextView previeworderNum;
    @Bind(R.id.previeworder_createtime)
    TextView previeworderCreatetime;
    @Bind(R.id.previeworder_doctorname)
    TextView previeworderDoctorname;
    @Bind(R.id.previeworder_appointmenttime)
    TextView previeworderAppointmenttime;
    @Bind(R.id.previeworder_hospitalname)
    TextView previeworderHospitalname;
    @Bind(R.id.previeworder_sickname)
    TextView previeworderSickname;
    @Bind(R.id.previeworder_more)
    RelativeLayout previeworderMore;
    @Bind(R.id.previeworder_price)
    TextView previeworderPrice;
    @Bind(R.id.previewto_pay)
    TextView previewtoPay;
    @Bind(R.id.previewto_cancel)
    TextView previewtoCancel;
    @Bind(R.id.back_pay)
    TextView back_pay;

    @Bind(R.id.refundReason)
    TextView refundReason;

    @Bind(R.id.oper_layout)
    LinearLayout oper_layout;
    @Bind(R.id.refund_layout)
    LinearLayout refund_layout;
    @Bind(R.id.click_layout)
    LinearLayout click_layout;

    /**
     * Order passed in the 'order' extra; its orderId drives the detail request and it is passed
     * whole to the refund and payment screens, so the extra must be present before onResume runs.
     */
    private OrderEntity currentOrder;
    /**
     * Latest details from DETAILSTEP1, replaced on every resume; null until the first response
     * arrives.
     */
    private OrderPreview orderPreview;
    //1：完成
    private int fromFinish;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setBaseContentView(R.layout.activity_order_preview);
        super.setTitleLayoutVisible(true);
        title.setText("订单");
        life_text.setVisibility(View.VISIBLE);
        ButterKnife.bind(this);

        currentOrder = (OrderEntity) getIntent().getSerializableExtra("order");
        // Defaults to 0 when the extra is absent, which leaves oper_layout visible at setData's
        // first check.
        fromFinish = getIntent().getIntExtra("finish", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here rather than in onCreate refreshes the details whenever the user comes
        // back, e.g. from PaymentActivity or RefundMoneyActivity, so the status and buttons match
        // the server.
        detailStep1();
    }

    private void detailStep1() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("patientId", Account.getInstance().getPatientId());
        requestParams.put("token", Account.getInstance().getToken());
        // currentOrder must be non-null here; it comes only from the intent.
        requestParams.put("orderId", currentOrder.orderId);
        IRequest.post(mContext, ConstantsUrls.DETAILSTEP1, requestParams, loading_layout, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                Gson gson = new Gson();
                Type type2 = new TypeToken<BaseApiResponse<OrderPreview>>() {
                }.getType();
                // A body without data (such as an expired token) shows the server's description.
                BaseApiResponse<OrderPreview> dataBody = gson.fromJson(response, type2);
                // getData() is null when the body carries no data; EmptyUtil decides between
                // filling the views and showing the description.
                orderPreview = dataBody.getData();
                if (!EmptyUtil.isEmpty(orderPreview)) {
                    setData();
                } else {
                    // Both branches end with loadingSucess (setData calls it on its last line), so
                    // the loading state ends once a response is parsed.
                    loadingSucess();
                    ToastUtil.showShort(dataBody.description);
                }
            }

            @Override
            public void requestError(VolleyError error) {
                // A network or server failure leaves the views as they were and shows the generic
                // response-error text.
                loadingSucess();
                ToastUtil.showShort(mContext.getResources().getString(R.string.responseerror));
            }
        });

    }

    private void setData() {
        if (fromFinish == 1) {
            oper_layout.setVisibility(View.GONE);
        } else {
            oper_layout.setVisibility(View.VISIBLE);
        }

        // The refund block appears only when the server sends a non-empty refund reason.
        if (!EmptyUtil.isEmpty(orderPreview.refundReason)) {
            refund_layout.setVisibility(View.VISIBLE);
            refundReason.setText(orderPreview.refundReason);
        } else {
            refund_layout.setVisibility(View.GONE);
        }

        previeworderStatus.setText(orderPreview.status);
        previeworderTime.setText(orderPreview.statusCreatedDate);
        previeworderDesc.setText(orderPreview.statusDesc);

        previeworderNum.setText(orderPreview.orderCode);
        previeworderCreatetime.setText(orderPreview.createdDate);
        previeworderDoctorname.setText(orderPreview.doctorName);
        String starttime = "";
        // Empty parts become "" so the range reads cleanly; e.g. startTime "09:00" with an empty
        // endTime shows "09:00-", and both empty show just "-".
        if (EmptyUtil.isEmpty(orderPreview.startTime)) {
            starttime = "";
        } else {
            starttime = orderPreview.startTime;
        }
        String endTime = "";
        if (EmptyUtil.isEmpty(orderPreview.endTime)) {
            endTime = "";
        } else {
            endTime = orderPreview.endTime;
        }
        previeworderAppointmenttime.setText(starttime + "-" + endTime);
        previeworderHospitalname.setText(orderPreview.hospitalName);
        previeworderSickname.setText(orderPreview.patientName);
        previeworderPrice.setText(orderPreview.payFee);

        //按钮可见性
        if (orderPreview.operateButton.cancelOrder) {
            previewtoCancel.setVisibility(View.VISIBLE);
        } else {
            previewtoCancel.setVisibility(View.GONE);
        }
        if (orderPreview.operateButton.goPay) {
            previewtoPay.setVisibility(View.VISIBLE);
        } else {
            previewtoPay.setVisibility(View.GONE);
        }
        if (orderPreview.operateButton.applyRefund) {
            back_pay.setVisibility(View.VISIBLE);
        } else {
            back_pay.setVisibility(View.GONE);
        }
        // oper_layout is shown when any of the three buttons is visible and hidden when none is;
        // this runs after the fromFinish check, so it sets the final visibility.
        if (orderPreview.operateButton.cancelOrder || orderPreview.operateButton.goPay || orderPreview.operateButton.applyRefund) {
            oper_layout.setVisibility(View.VISIBLE);
        } else {
            oper_layout.setVisibility(View.GONE);
        }
        // Called only after all views are filled, so the loading state ends on a complete screen.
        loadingSucess();
    }

    /**
     * Posts the cancel request for orderId and reads the status and description fields of the
     * plain JSON reply.
     */
    public void cancelOrder(String orderId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("patientId", Account.getInstance().getPatientId());
        requestParams.put("token", Account.getInstance().getToken());
        requestParams.put("orderId", orderId);
        IRequest.post(mContext, ConstantsUrls.SURGERYORDERCANCEL, requestParams, loading_layout, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("SUCCESS")) {
                        // Posts event0 with a null payload to the default EventBus for its
                        // subscribers; finish() does not stop this method, so loadingSucess and
                        // the toast below still run.
                        EventBus.getDefault().post(new MyEvent(WWConstant.event0, null));
                        finish();
                    }
                    loadingSucess();
                    // The description is shown for success and failure alike; e.g. a status other
                    // than SUCCESS leaves the screen open with the server's message.
                    ToastUtil.showShort(jsonObject.getString("description"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingSucess();
                    ToastUtil.showShort(mContext.getResources().getString(R.string.responseerror));
                }
            }

            @Override
            public void requestError(VolleyError error) {
                loadingSucess();
                ToastUtil.showShort(mContext.getResources().getString(R.string.responseerror));
            }
        });
    }

    /**
     * The ids must match those the view binder gives listeners to; each case starts an activity or
     * opens the cancel dialog.
     */
    @OnClick({R.id.previeworder_morestatus, R.id.previeworder_more, R.id.previewto_pay, R.id.previewto_cancel,
            R.id.back_pay, R.id.click_layout})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.previeworder_morestatus: {
                //订单状态
                Intent intentOrder = new Intent(mContext, OrderStatusActivity.class);
                // OrderStatusActivity reads this id from its 'orderid' extra.
                intentOrder.putExtra("orderid", currentOrder.getOrderId());
                startActivity(intentOrder);
            }
            break;
            case R.id.previeworder_more: {
                //更多
                Intent intent = new Intent(mContext, OrderInfoActivity.class);
                intent.putExtra("orderid", currentOrder.getOrderId());
                startActivity(intent);
            }
            break;
            case R.id.back_pay: {
                //申请退款
                Intent intentref = new Intent(mContext, RefundMoneyActivity.class);
                // The refund and payment screens get the whole OrderEntity under 'order', not just
                // its id.
                intentref.putExtra("order", currentOrder);
                startActivity(intentref);
            }
            break;
            case R.id.previewto_cancel: {
                //取消订单
                new AlertView("提示", "确定取消订单？", "取消", new String[]{"确定"}, null, mContext,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position 0 is taken as confirmation; the id to cancel comes from
                        // orderPreview, loaded by detailStep1, not from currentOrder.
                        if (position == 0) {
                            cancelOrder(orderPreview.orderId);
                        }
                    }
                }).show();

            }
            break;
            case R.id.previewto_pay: {
                //去支付
                Intent intentPay = new Intent(mContext, PaymentActivity.class);
                intentPay.putExtra("order", currentOrder);
                startActivity(intentPay);
            }
            break;
            // Does the same as previeworder_more: both open OrderInfoActivity with the order id.
            case R.id.click_layout: {
                //更多
                Intent intent = new Intent(mContext, OrderInfoActivity.class);
                intent.putExtra("orderid", currentOrder.getOrderId());
                startActivity(intent);
            }
            break;
        }
    }


}
