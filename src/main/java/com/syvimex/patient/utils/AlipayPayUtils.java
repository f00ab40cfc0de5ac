/*
 * Runs an Alipay payment for an activity and handles its result on the handler's thread. pay()
 * rejects an empty order string, saves the fee, then calls PayTask.pay on a new thread. It posts
 * the returned string to mHandler as an SDK_PAY_FLAG message. The handler parses it with PayResult
 * and branches on resultStatus: 8000 shows a toast, 9000 opens PaySucessActivity with the saved
 * fee and finishes the activity, and every other code shows a one-button alert. getOrderInfo
 * separately flattens a JSON order into a key="value" string.
 */
package com.syvimex.patient.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.activity.PaySucessActivity;
import com.syvimex.patient.customAlertDialog.AlertView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝
 */
public class AlipayPayUtils {
    /**
     * 用于支付宝支付业务的入参 app
     */
    private BaseActivity mActivity;
    /**
     * Set by pay() and read only when a 9000 result arrives; a second pay() before the first
     * result returns overwrites it, so the success screen shows the latest fee.
     */
    private String payFee;

    public AlipayPayUtils(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Created with the object, so it binds to the Looper of the constructing thread; messages from
     * the pay thread run there, which must be the UI thread for the alerts and startActivity
     * below.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string that PayTask.pay returned on the pay thread.
                    PayResult payResult = new PayResult((String) msg.obj);

                    /**
                     * 支付宝SDK返回码说明(未细分的有统一标识符)
                     * 9000		订单支付成功
                     * 8000		正在处理中
                     * 4000		系统异常
                     * 6001		用户中途取消		用户中途取消支付操作
                     * 6002		网络连接出错
                     * 4006		订单支付失败
                     * 4010		重新绑定账户
                     * 6000     支付服务正在进行升级操作
                     * 其他		支付失败
                     */
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "8000")) {//支付结果确认中
                        ToastUtil.showShort("支付结果确认中");
                    } else {
                        // Each remaining listed code gets its own alert text; any other code,
                        // including an empty status, falls through to the generic 交易失败 alert.
                        if (resultStatus.equals("9000")) {
                            //支付成功
                            // "订单支付成功";
                            Intent paySucessIntent = new Intent(mActivity, PaySucessActivity.class);
                            // paytype 1 and the saved fee are the extras PaySucessActivity
                            // receives; finish() then closes the paying activity so back does not
                            // return to it.
                            paySucessIntent.putExtra("paytype", 1);
                            paySucessIntent.putExtra("payfee", payFee);
                            mActivity.startActivity(paySucessIntent);
                            mActivity.finish();
                        } else if (resultStatus.equals("6002")) {
                            // "网络连接异常";
                            new AlertView("提示", "网络连接异常", null,
                                    new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, null)
                                    .show();

                        } else if (resultStatus.equals("6001")) {
                            // "用户中途取消支付操作";
                            new AlertView("提示", "用户中途取消支付操作", null,
                                    new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, null)
                                    .show();

                        } else if (resultStatus.equals("6000")) {
                            // "支付服务正在进行升级操作";
                            new AlertView("提示", "支付服务正在进行升级操作", null,
                                    new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, null)
                                    .show();

                        } else if (resultStatus.equals("4010")) {
                            //"重新绑定账户";
                            new AlertView("提示", "重新绑定账户", null,
                                    new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, null)
                                    .show();

                        } else if (resultStatus.equals("4006")) {
                            // "订单支付失败";
                            new AlertView("提示", "订单支付失败", null,
                                    new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, null)
                                    .show();

                        } else if (resultStatus.equals("4005")) {
                            //"绑定失败或没有绑定";
                            new AlertView("提示", "绑定失败或没有绑定", null,
                                    new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, null)
                                    .show();

                        } else if (resultStatus.equals("4004")) {
                            //"该用户已解除绑定";
                            new AlertView("提示", "该用户已解除绑定", null,
                                    new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, null)
                                    .show();

                        } else if (resultStatus.equals("4003")) {
                            //"该用户绑定的支付宝账户被冻结或不允许支付";
                            new AlertView("提示", "该用户绑定的支付宝账户被冻结或不允许支付", null,
                                    new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, null)
                                    .show();

                        } else if (resultStatus.equals("4001")) {
                            //"数据格式不正确";
                            new AlertView("提示", "数据格式不正确", null,
                                    new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, null)
                                    .show();

                        } else if (resultStatus.equals("4000")) {
                            //"系统异常";
                            new AlertView("提示", "系统异常", null,
                                    new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, null)
                                    .show();

                        } else {
                            new AlertView("提示", "交易失败", null,
                                    new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, null)
                                    .show();
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    ToastUtil.showShort("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * what codes that tie messages from the pay thread to the handler's switch cases.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * 支付宝支付业务
     */
    public void pay(final String payInfo, String payfee) {
        // An empty order string never reaches the SDK; the user gets a toast and payFee keeps its
        // old value.
        if (EmptyUtil.isEmpty(payInfo)) {
            ToastUtil.showShort("支付宝：订单信息有误，请重试");
            return;
        }
        this.payFee = payfee;
        // PayTask.pay blocks until the payment flow returns a result string, so it runs on this
        // new thread and only a Message carries the result back.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象

                PayTask alipay = new PayTask(mActivity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                // SDK_PAY_FLAG selects the result-parsing branch in mHandler.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * create the order info. 创建订单
     */
    public String getOrderInfo(JSONObject jsdata) {
        // Each field is wrapped in double quotes and joined with & in the fixed order below, e.g.
        // {"partner":"p1","seller_id":"s1",...} gives partner="p1"&seller_id="s1"&...
        String orderInfo = "";
        try {
            orderInfo = "partner=" + "\"" + jsdata.getString("partner") + "\"";
            orderInfo += "&seller_id=" + "\"" + jsdata.getString("seller_id") + "\"";
            orderInfo += "&out_trade_no=" + "\"" + jsdata.getString("out_trade_no") + "\"";
            orderInfo += "&subject=" + "\"" + jsdata.getString("subject") + "\"";
            orderInfo += "&body=" + "\"" + jsdata.getString("body") + "\"";
            orderInfo += "&total_fee=" + "\"" + jsdata.getString("total_fee") + "\"";
            orderInfo += "&notify_url=" + "\"" + jsdata.getString("notify_url") + "\"";
            orderInfo += "&service=" + "\"" + jsdata.getString("service") + "\"";
            orderInfo += "&payment_type=" + "\"" + jsdata.getString("payment_type") + "\"";
            orderInfo += "&_input_charset=" + "\"" + jsdata.getString("_input_charset") + "\"";
        } catch (JSONException e) {
            e.printStackTrace();
            // Any missing key makes getString throw, so the partly built string is dropped and the
            // caller gets an empty string, which pay() would reject with its toast.
            orderInfo = "";
        }
        return orderInfo;
    }
}
