/*
 * Collects a refund reason for an order passed in the Intent and posts a refund application.
 * onCreate reads the order from the "order" extra and shows its payFee. It caps the reason at 200
 * characters with a watcher that updates limit_text. Both the submit button and the loading
 * layout's retry run the same empty check and then applyRefund, which closes the screen only when
 * the server reports SUCCESS.
 */
package com.syvimex.patient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.syvimex.patient.Account;
import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.entity.OrderEntity;
import com.syvimex.patient.http.ConstantsUrls;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.LoadingLayout;
import com.syvimex.patient.utils.MaxLengthWatcher;
import com.syvimex.patient.utils.ToastUtil;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退款申请界面
 */
public class RefundMoneyActivity extends BaseActivity {

    @Bind(R.id.refund_describe)
    EditText refundDescribe;
    @Bind(R.id.submit_button)
    Button submitButton;
    @Bind(R.id.garbage)
    TextView garbage;
    @Bind(R.id.limit_text)
    TextView limit_text;
    //订单实体类
    private OrderEntity orderEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_refund_money);
        super.setTitleLayoutVisible(true);
        title.setText("退款");
        life_text.setVisibility(View.VISIBLE);
        ButterKnife.bind(this);
        // The order must arrive as a Serializable under the key "order"; its payFee is shown here
        // and its orderId is sent later.
        orderEntity = (OrderEntity) this.getIntent().getSerializableExtra("order");
        garbage.setText(mContext.getResources().getString(R.string.¥) + orderEntity.payFee);
        // 200 is the cap handed to MaxLengthWatcher, which also gets limit_text to show the count
        // against it.
        refundDescribe.addTextChangedListener(new MaxLengthWatcher(limit_text, 200, refundDescribe));
        initLoadingLayout();
    }

    @OnClick(R.id.submit_button)
    public void onClick() {
        String describe = refundDescribe.getText().toString();
        if (EmptyUtil.isEmpty(describe)) {
            ToastUtil.showShort("请您填写退款理由");
        } else {
            applyRefund(describe);
        }
    }

    private void initLoadingLayout() {
        // Retry repeats the submit logic with the text currently in the field, so an edited reason
        // is the one that gets resent.
        setLoadingLayoutRetry(new LoadingLayout.OnRetryListener() {
            @Override
            public void retry() {
                String describe = refundDescribe.getText().toString();
                if (EmptyUtil.isEmpty(describe)) {
                    ToastUtil.showShort("请您填写退款理由");
                } else {
                    applyRefund(describe);
                }
            }
        });
    }
    /**
     * 提交申请退款
     */
    private void applyRefund(String describe){
        RequestParams params=new RequestParams();
        // Patient id and token come from the Account singleton, so a user must be stored there
        // before this screen submits.
        params.put("patientId",Account.getInstance().getPatientId());
        params.put("token",Account.getInstance().getToken());
        params.put("orderId",orderEntity.orderId);
        params.put("refundReason",describe);
        IRequest.post(mContext, ConstantsUrls.APPLYREFUND, params, loading_layout, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any status other than SUCCESS keeps the screen open and only shows the
                    // server's description.
                    if (jsonObject.getString("status").equals("SUCCESS")) {
                        finish();
                    }
                    // This runs after finish on success too, so the description toast still shows
                    // as the screen closes.
                    ToastUtil.showShort(jsonObject.getString("description"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body shows the generic error, and loadingSucess still runs after
                    // the catch.
                    ToastUtil.showShort(mContext.getResources().getString(R.string.responseerror));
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
}
