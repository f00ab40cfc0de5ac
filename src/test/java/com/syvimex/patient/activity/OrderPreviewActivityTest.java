/*
 * Checks the order preview screen: which actions it offers for an unpaid and a paid order, which
 * screen each tap starts, and what it shows for an id the server doesn't know. setUp logs in a new
 * patient. Orders come from OrderScreens.newOrder and are moved on server.orders before the
 * preview opens. openPreview waits until the status text matches, so assertions only run once the
 * screen has loaded the order.
 */
package com.syvimex.patient.activity;

import static com.syvimex.patient.activity.OrderScreens.click;
import static com.syvimex.patient.Backend.findByText;
import static com.syvimex.patient.activity.OrderScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.syvimex.patient.Backend;
import com.syvimex.patient.R;
import com.syvimex.patient.entity.OrderEntity;
import com.syvimex.patient.server.BackendServer;
import com.syvimex.patient.server.OrderApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderPreviewActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.get();
        OrderScreens.loginNewPatient();
    }

    /** The preview of the order, once it shows this status. */
    private static OrderPreviewActivity openPreview(OrderApi.Order order, String status) {
        // The extra carries id, code, fee and status text, as a list row would pass it.
        Intent intent = new Intent().putExtra("order", OrderScreens.entity(order));
        OrderPreviewActivity preview = Robolectric.buildActivity(OrderPreviewActivity.class, intent).setup().get();
        // Waiting on this exact status text, rather than any text, also checks that the preview
        // loaded the order's current state.
        Backend.waitFor(() -> status.equals(text(preview, R.id.previeworder_status)));
        return preview;
    }

    /** Taps the view and returns the screen it opens, which must be cls. */
    private static Intent opens(OrderPreviewActivity preview, int id, Class<?> cls) {
        click(preview.findViewById(id));
        // getNextStartedActivity removes the intent it returns, so each call sees only the
        // activity its own tap started; a tap that starts nothing gives null and fails on the next
        // line.
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void unpaidOrderOffersPayAndCancelAndLeadsToInfoAndHistory() {
        OrderApi.Order order = OrderScreens.newOrder();
        OrderPreviewActivity preview = openPreview(order, "待支付");
        assertEquals(order.orderCode, text(preview, R.id.previeworder_num));
        // The booking dates from newOrder, start and end joined by '-'.
        assertEquals("2030-01-02-2030-01-09", text(preview, R.id.previeworder_appointmenttime));
        // The refund button, which the paid test shows opening RefundMoneyActivity, stays hidden
        // while the order is unpaid.
        assertEquals(View.GONE, preview.findViewById(R.id.back_pay).getVisibility());

        Intent pay = opens(preview, R.id.previewto_pay, PaymentActivity.class);
        assertEquals(order.orderId, ((OrderEntity) pay.getSerializableExtra("order")).orderId);
        assertEquals(order.orderId, opens(preview, R.id.previeworder_morestatus, OrderStatusActivity.class)
                .getStringExtra("orderid"));
        assertEquals(order.orderId, opens(preview, R.id.previeworder_more, OrderInfoActivity.class)
                .getStringExtra("orderid"));

        click(preview.findViewById(R.id.previewto_cancel));
        // Cancelling asks for confirmation first; only tapping "确定" sends it.
        click(findByText(preview, "确定"));
        Backend.waitFor(preview::isFinishing);
        // The Order that newOrder returned is read again after the screen closes, and is expected
        // to hold the cancelled status.
        assertEquals(OrderApi.Status.CANCELLED, order.status);
    }

    @Test
    public void orderTheServerDoesNotKnowShowsItsAnswer() {
        OrderEntity order = new OrderEntity();
        order.orderId = "nope";
        // No status wait is possible here; the server's answer only shows as a toast.
        Robolectric.buildActivity(OrderPreviewActivity.class, new Intent().putExtra("order", order)).setup();
        Backend.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void paidOrderOffersOnlyARefund() {
        OrderApi.Order order = OrderScreens.newOrder();
        // Paid before the preview opens, so its first load sees "已支付".
        server.orders.markPaid(order.orderId);
        OrderPreviewActivity preview = openPreview(order, "已支付");
        assertEquals(View.GONE, preview.findViewById(R.id.previewto_pay).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.previewto_cancel).getVisibility());

        opens(preview, R.id.back_pay, RefundMoneyActivity.class);
    }
}
