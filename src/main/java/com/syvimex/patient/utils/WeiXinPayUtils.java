/*
 * Copies the seven prepay fields from the server's JSON into a WeChat PayReq and sends it through
 * an API instance registered with that app id.
 */
package com.syvimex.patient.utils;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：把服务端生成的预支付数据交给微信
 */
public class WeiXinPayUtils {

    /**
     * data 为服务端 /pay/wxapp 返回的 data：appid、partnerid、prepayid、noncestr、timestamp、package、sign
     */
    public static void payWeiXin(Context context, JSONObject data) {
        PayReq req = new PayReq();
        // Any missing key throws before anything is sent, so a partly filled PayReq never reaches
        // WeChat; the user gets a toast instead.
        try {
            req.appId = data.getString("appid");
            req.partnerId = data.getString("partnerid");
            req.prepayId = data.getString("prepayid");
            req.nonceStr = data.getString("noncestr");
            req.timeStamp = data.getString("timestamp");
            req.packageValue = data.getString("package");
            req.sign = data.getString("sign");
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showShort("微信：订单信息有误，请重试");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
        api.registerApp(req.appId);
        // 支付结果由微信回调后以事件通知支付页面；调不起微信时提示
        if (!api.sendReq(req)) {
            ToastUtil.showShort("无法打开微信支付，请确认已安装微信");
        }
    }
}
