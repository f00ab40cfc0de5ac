/*
 * Tests the payment screen's Alipay and WeChat paths and a payment the server refuses. setUp
 * resets PayTask and WXAPIFactory, whose test hooks (testAnswerPaidOnce, testLastRequest,
 * testLastOrderInfo) carry state from call to call. It then logs in a new patient, so each order
 * list starts with only the test's own order. The Alipay answer returns to the payment screen
 * itself, while WeChat's arrives in a separately built WXPayEntryActivity. A success leads to
 * PaySucessActivity and from there back to the order list. The order is marked paid on the server
 * by the test through markPaid.
 */
package com.syvimex.patient.activity;

import static com.syvimex.patient.activity.OrderScreens.click;
import static com.syvimex.patient.Backend.findByText;
import static com.syvimex.patient.activity.OrderScreens.row;
import static com.syvimex.patient.activity.OrderScreens.text;
import static com.syvimex.patient.activity.OrderScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.syvimex.patient.Backend;
import com.syvimex.patient.R;
import com.syvimex.patient.WWConstant;
import com.syvimex.patient.server.BackendServer;
import com.syvimex.patient.server.OrderApi;
import com.syvimex.patient.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.get();
        // Cleared so one test's queued answers and recorded requests don't carry into the next.
        PayTask.reset();
        WXAPIFactory.reset();
        OrderScreens.loginNewPatient();
    }

    private static PaymentActivity openPayment(OrderApi.Order order) {
        Intent intent = new Intent().putExtra("order", OrderScreens.entity(order));
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    @Test
    public void alipayUnpaidShowsFailureThenPaidShowsSuccessWhoseButtonOpensMyOrders() {
        OrderApi.Order order = OrderScreens.newOrder();
        // The payment screen is reached as a user would reach it: through the to-pay button on the
        // order's row in the unfinished list, which must show exactly one row.
        PersonalOrderActivity orders = Robolectric.buildActivity(PersonalOrderActivity.class).setup().get();
        click(row(view(orders, R.id.unfinish_listview), 1).findViewById(R.id.to_pay));
        // Built from the intent the order list started, so it gets exactly the extras that row
        // passes.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        assertEquals(order.orderCode, text(payment, R.id.pay_ordernum));

        // 支付宝 is checked first; the stand-in answers "user cancelled"
        click(payment.findViewById(R.id.submit_pay));
        // The refusal shows in a dialog rather than a toast, so the test waits for its message
        // text to appear among the screen's views.
        Backend.waitFor(() -> findByText(payment, "用户中途取消支付操作") != null);
        // A cancelled payment opens no success screen, and the order stays unpaid.
        assertNull(shadowOf(payment).getNextStartedActivity());
        assertEquals(OrderApi.Status.UNPAID, order.status);
        // Dismissing the dialog before retrying keeps the next findByText from matching this one.
        click(findByText(payment, "确定"));

        // Only the next Alipay call answers paid; any later call goes back to the default answer.
        PayTask.testAnswerPaidOnce();
        click(payment.findViewById(R.id.submit_pay));
        Backend.waitFor(payment::isFinishing);
        // Marked paid here, after the screen has finished and before the order list is reopened,
        // so the list sees the paid status.
        server.orders.markPaid(order.orderId); // the provider's notice to the server
        Intent success = shadowOf(payment).getNextStartedActivity();
        assertEquals(PaySucessActivity.class.getName(), success.getComponent().getClassName());
        PaySucessActivity done = Robolectric.buildActivity(PaySucessActivity.class, success).setup().get();
        assertEquals("支付宝", text(done, R.id.pay_type));
        // The fee shown is the order's payFee string, unchanged.
        assertEquals(order.payFee, text(done, R.id.total_price));

        click(done.findViewById(R.id.check_order));
        Intent mine = shadowOf(done).getNextStartedActivity();
        // The success screen flags its intent with WWConstant.toOrderAc, so the order list it
        // opens can tell where it came from.
        assertTrue(mine.getBooleanExtra(WWConstant.toOrderAc, false));
        PersonalOrderActivity again = Robolectric.buildActivity(PersonalOrderActivity.class, mine).setup().get();
        // Still one row: the paid order stays in the unfinished list, now offering a refund
        // instead of payment.
        View paid = row(view(again, R.id.unfinish_listview), 1);
        assertEquals("已支付", text(paid, R.id.order_status));
        assertEquals(View.GONE, paid.findViewById(R.id.to_pay).getVisibility());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.back_pay).getVisibility());
    }

    @Test
    public void weixinRequestThenWeChatsAnswersFailedLeavesPagePaidOpensSuccess() throws Exception {
        OrderApi.Order order = OrderScreens.newOrder();
        PaymentActivity payment = openPayment(order);
        // Picking WeChat switches the submit from Alipay to a WeChat pay request.
        click(payment.findViewById(R.id.weixin_radio));
        click(payment.findViewById(R.id.submit_pay));

        // The request goes out after the server replies, so the test waits for it to be recorded.
        Backend.waitFor(() -> WXAPIFactory.testLastRequest() != null);
        PayReq req = (PayReq) WXAPIFactory.testLastRequest();
        assertEquals("Sign=WXPay", req.packageValue);
        // The app must register with WeChat under the same app id it puts in the request.
        assertEquals(req.appId, WXAPIFactory.testLastRegisteredAppId());
        // With no WeChat app to take the request, the screen shows this toast and leaves the order
        // unpaid.
        assertEquals("无法打开微信支付，请确认已安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderApi.Status.UNPAID, order.status);

        // WeChat hands its answer to the app's exported entry screen
        Intent answer = new Intent().setClassName(payment, WXPayEntryActivity.class.getName());
        // WeChat starts this screen from outside the app, so the manifest must export it.
        assertTrue(payment.getPackageManager().getActivityInfo(answer.getComponent(), 0).exported);
        // Each answer is built on a copy of the base intent, so the failure's extras don't stay on
        // the later success.
        Robolectric.buildActivity(WXPayEntryActivity.class,
                WXAPIFactory.testAnswer(new Intent(answer), ConstantsAPI.COMMAND_PAY_BY_WX, -1)).setup();
        // errCode -1 gives a failure toast, and the payment screen stays open for another try.
        assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(payment.isFinishing());

        // errCode 0 is success: the payment screen finishes and starts the success screen.
        Robolectric.buildActivity(WXPayEntryActivity.class,
                WXAPIFactory.testAnswer(new Intent(answer), ConstantsAPI.COMMAND_PAY_BY_WX, 0)).setup();
        assertTrue(payment.isFinishing());
        PaySucessActivity done = Robolectric.buildActivity(PaySucessActivity.class,
                shadowOf(payment).getNextStartedActivity()).setup().get();
        assertEquals("微信", text(done, R.id.pay_type));
        assertEquals(order.payFee, text(done, R.id.total_price));
    }

    @Test
    public void cancelledOrderIsRefusedByTheServerAndAlipayIsNotAsked() {
        OrderApi.Order order = OrderScreens.newOrder();
        PaymentActivity payment = openPayment(order);
        // Cancelled on the server after the screen has opened, so the screen still shows an order
        // it believes is payable.
        server.orders.change(order, OrderApi.Status.CANCELLED, null, null);

        click(payment.findViewById(R.id.submit_pay));
        Backend.waitFor(() -> "订单已取消，不能支付".equals(ShadowToast.getTextOfLatestToast()));
        // The server's refusal comes before any order string reaches Alipay, so PayTask never
        // receives one.
        assertNull(PayTask.testLastOrderInfo());
        assertFalse(payment.isFinishing());
    }
}
