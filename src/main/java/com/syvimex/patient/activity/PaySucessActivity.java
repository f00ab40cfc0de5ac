/*
 * Shows the result screen after a payment. It reads the fee and a numeric pay type from the
 * launching intent, shows them, and offers two ways out: the order list or the main screen. Both
 * ways out finish this screen, so it is not left in the back stack.
 */
package com.syvimex.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.WWConstant;
import com.syvimex.patient.eventbus.ToMainEvent;

import org.greenrobot.eventbus.EventBus;

public class PaySucessActivity extends BaseActivity{
    @Bind(R.id.pay_type)
    TextView payType;
    @Bind(R.id.total_price)
    TextView totalPrice;
    @Bind(R.id.check_order)
    TextView checkOrder;
    @Bind(R.id.go_main)
    TextView goMain;
    private String payfee;//支付费用
    private int paytype;//支付方式
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_paysucess);
        super.setTitleLayoutVisible(true);
        title.setText("支付成功");
        life_text.setVisibility(View.GONE);
        right_text.setVisibility(View.GONE);
        right_text.setText("完成");
        // Binding has to follow setBaseContentView, since the bound views live in that layout.
        ButterKnife.bind(this);
        payfee = getIntent().getStringExtra("payfee");
        paytype = getIntent().getIntExtra("paytype",0);
        // Type 1 shows Alipay and 2 shows WeChat; the default 0, or any other value, leaves the
        // label as the layout has it.
        if(paytype == 1){
            payType.setText("支付宝");
        }
        if(paytype == 2){
            payType.setText("微信");
        }
        // The fee is shown exactly as the intent passed it, with no formatting.
        totalPrice.setText(payfee);
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    @OnClick({R.id.check_order, R.id.go_main})
    public void onClick(View view) {
        switch (view.getId()) {
            //查询订单
            case R.id.check_order:
                Intent intent = new Intent(mContext, PersonalOrderActivity.class)
                        .putExtra(WWConstant.toOrderAc, true);
                startActivity(intent);
                finish();
                break;
            //返回首页
            case R.id.go_main:
                Intent intentm = new Intent(mContext, MainActivity.class);
                startActivity(intentm);
                // ToMainEvent with event5 reaches whatever subscribers are registered on the
                // default bus at posting time; it carries no data.
                EventBus.getDefault().post(new ToMainEvent(WWConstant.event5, null));
                finish();
                break;
        }
    }
}
