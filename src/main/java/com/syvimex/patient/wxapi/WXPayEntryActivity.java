/*
 * Receives the pay result intent, lets the WeChat API dispatch it to onResp, and finishes right
 * away so no screen stays open. Only pay responses are acted on.
 */
package com.syvimex.patient.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.syvimex.patient.WWConstant;
import com.syvimex.patient.eventbus.MyEvent;
import com.syvimex.patient.utils.ToastUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果页（微信规定的类名）：支付成功时通知支付页面，否则提示，然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// errCode 0 posts a MyEvent with WWConstant.event1 and null data for the payment page;
			// -2 is the cancel case, and any other code shows a failure toast.
			if (resp.errCode == 0) {
				EventBus.getDefault().post(new MyEvent(WWConstant.event1, null));
			} else if (resp.errCode == -2) {
				ToastUtil.showShort("用户中途取消支付操作");
			} else {
				ToastUtil.showShort("订单支付失败");
			}
		}
	}
}
