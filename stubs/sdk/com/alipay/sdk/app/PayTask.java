// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the SDK is not served here).
// There is no Alipay app or server here, so a payment is never made: pay() answers "user
// cancelled" (6001) unless a test has called testAnswerPaidOnce() for the next payment.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Runs an Alipay payment for signed order info; blocks, so it is called off the main thread.
 * The answer is "resultStatus={CODE};memo={TEXT};result={TEXT}".
 */
public class PayTask {

    private static boolean answerPaidOnce;
    private static String lastOrderInfo;

    /** The activity would host Alipay's own screens; there are none here. */
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            lastOrderInfo = orderInfo;
            paid = answerPaidOnce;
            answerPaidOnce = false;
        }
        if (orderInfo == null || !orderInfo.contains("out_trade_no=") || !orderInfo.contains("total_fee=")) {
            return result("4001", "数据格式不正确", "");
        }
        if (paid) {
            return result("9000", "", orderInfo + "&success=\"true\"");
        }
        return result("6001", "用户中途取消", "");
    }

    private static String result(String status, String memo, String result) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }

    // ---- test hooks of this stand-in (no SDK counterpart) ----

    /** Test hook: the next pay() answers paid (9000); later ones answer unpaid again. */
    public static synchronized void testAnswerPaidOnce() {
        answerPaidOnce = true;
    }

    /** Test hook: the order info of the last pay(), or null. */
    public static synchronized String testLastOrderInfo() {
        return lastOrderInfo;
    }

    /** Test hook: back to answering unpaid, no order seen. */
    public static synchronized void reset() {
        answerPaidOnce = false;
        lastOrderInfo = null;
    }
}
