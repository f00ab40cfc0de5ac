/*
 * Lets a patient pay for the order passed in through the intent. The screen shows the order code
 * and fee, and the submit click sends a server request for either a WeChat or an Alipay payment,
 * depending on which radio button is checked. Each request sends patientId, token and orderId, and
 * a SUCCESS reply hands the returned data to the matching pay utility. Completion comes back to
 * this screen as a MyEvent on the EventBus, which is why it registers in onCreate and unregisters
 * in onDestroy. That event opens PaySucessActivity and closes this screen.
 */
package com.syvimex.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.syvimex.patient.Account;
import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.WWConstant;
import com.syvimex.patient.entity.OrderEntity;
import com.syvimex.patient.eventbus.MyEvent;
import com.syvimex.patient.http.ConstantsUrls;
import com.syvimex.patient.utils.AlipayPayUtils;
import com.syvimex.patient.utils.ToastUtil;
import com.syvimex.patient.utils.WeiXinPayUtils;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends BaseActivity{
    @Bind(R.id.pay_ordernum)
    TextView payOrdernum;
    @Bind(R.id.pay_price)
    TextView payPrice;
    @Bind(R.id.weixin_radio)
    RadioButton weixinRadio;
    @Bind(R.id.zhifubao_radio)
    RadioButton zhifubaoRadio;
    @Bind(R.id.pay_radiogroup)
    RadioGroup payRadiogroup;
    @Bind(R.id.submit_pay)
    Button submitPay;
    /**
     * Precondition: the launching intent must carry this under "order", because onCreate reads its
     * fields straight away and both pay requests and the success event use orderId and payFee.
     */
    private OrderEntity orderEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_payment);
        super.setTitleLayoutVisible(true);
        title.setText("支付订单");
        life_text.setVisibility(View.VISIBLE);
        ButterKnife.bind(this);
        // Registration links this instance to the default bus until onDestroy unregisters it;
        // without the matching unregister the bus would keep delivering events to a destroyed
        // screen.
        EventBus.getDefault().register(this);
        orderEntity = (OrderEntity) getIntent().getSerializableExtra("order");
        payPrice.setText(orderEntity.payFee);
        payOrdernum.setText(orderEntity.orderCode);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.submit_pay)
    public void onClick() {
        // The two checks are independent. In one RadioGroup at most one button is checked, and if
        // neither is checked the click does nothing.
        if(zhifubaoRadio.isChecked()){
            zfbPay();
        }
        if(weixinRadio.isChecked()){
            wxPay();
        }
    }
    public void wxPay(){
        RequestParams params = new RequestParams();
        params.put("patientId", Account.getInstance().getPatientId());
        params.put("token", Account.getInstance().getToken());
        params.put("orderId", orderEntity.orderId);

        // Every callback path ends in loadingSucess, so the loading state is cleared whatever the
        // reply.
        IRequest.post(mContext, ConstantsUrls.PAYWXAPP, params, loading_layout, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // status must equal "SUCCESS" exactly. A missing status or data key throws
                    // JSONException, which is only printed here, with no toast.
                    if(jsonObject.getString("status").equals("SUCCESS")){
                        JSONObject object = jsonObject.getJSONObject("data");
                        WeiXinPayUtils.payWeiXin(mContext,object);
                    }else {
                        ToastUtil.showShort(jsonObject.getString("description"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadingSucess();
            }
            @Override
            public void requestError(VolleyError error) {
                loadingSucess();
                ToastUtil.showShort(mContext.getResources().getString(R.string.responseerror));
            }
        });
    }
    public void zfbPay(){
        RequestParams params = new RequestParams();
        params.put("patientId", Account.getInstance().getPatientId());
        params.put("token", Account.getInstance().getToken());
        params.put("orderId", orderEntity.orderId);
        IRequest.post(mContext, ConstantsUrls.ZFBAPPPAY, params, loading_layout, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.getString("status").equals("SUCCESS")){
                        JSONObject object = jsonObject.getJSONObject("data");
                        AlipayPayUtils ali = new AlipayPayUtils(PaymentActivity.this);
                        String orderinfo = ali.getOrderInfo(object);
                        // Appends the quoted sign and sign_type values to the order info. For
                        // example, order info a=1, sign xyz and sign_type RSA give
                        // a=1&sign="xyz"&sign_type="RSA".
                        String payInfo = orderinfo + "&sign=\"" + object.getString("sign") + "\"&sign_type=\""
                                + object.getString("sign_type") +"\"";
                         ali.pay(payInfo,orderEntity.payFee);
                    }
                    // The description is shown for both success and failure statuses; on success
                    // the payment has already been started by this point.
                    ToastUtil.showShort(jsonObject.getString("description"));
                    loadingSucess();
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
    @Subscribe
    public void onEvent(MyEvent event) {
        int type = event.eventType;
        // Only event1 is handled. The success screen gets paytype 2, the WeChat code in
        // PaySucessActivity, and the order's fee.
        if (type == WWConstant.event1) {
            Intent intent = new Intent(mContext, PaySucessActivity.class);
            intent.putExtra("paytype",2);//（1、支付宝  2、微信）
            intent.putExtra("payfee",orderEntity.payFee);
            mContext.startActivity(intent);
            finish();
        }
    }
}
