/*
 * Robolectric tests of PersonalOrderActivity, each starting from a newly logged-in patient whose
 * orders the test creates through OrderScreens. One test follows an unpaid order through the
 * unfinished list. It cancels the order from its row through a confirmation dialog, then finds it
 * on the finished tab. The other test destroys the activity while the unfinished-list response is
 * held back, then lets the late answer arrive.
 */
package com.syvimex.patient.activity;

import static com.syvimex.patient.activity.OrderScreens.click;
import static com.syvimex.patient.Backend.findByText;
import static com.syvimex.patient.activity.OrderScreens.row;
import static com.syvimex.patient.activity.OrderScreens.text;
import static com.syvimex.patient.activity.OrderScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvimex.patient.Backend;
import com.syvimex.patient.R;
import com.syvimex.patient.server.BackendServer;
import com.syvimex.patient.server.OrderApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalOrderActivityTest {

    @Before
    public void setUp() {
        // Called only for its side effect; the returned server is not used in this class.
        Backend.get();
        OrderScreens.loginNewPatient();
    }

    @Test
    public void unpaidOrderIsUnfinishedAndCancellingItFromItsRowMovesItToFinished() {
        OrderApi.Order order = OrderScreens.newOrder();
        // setup() takes the activity through create, start and resume, so the list request has
        // been sent before the assertions start.
        PersonalOrderActivity activity = Robolectric.buildActivity(PersonalOrderActivity.class).setup().get();

        ListView unfinished = view(activity, R.id.unfinish_listview);
        View row = row(unfinished, 1);
        assertEquals(order.orderCode, text(row, R.id.order_num));
        assertEquals("待支付", text(row, R.id.order_status));
        // An unpaid row shows the pay button and hides back_pay; the finished row further down is
        // checked only by code and status.
        assertEquals(View.VISIBLE, row.findViewById(R.id.to_pay).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.back_pay).getVisibility());

        // 取消订单 asks first; only 确定 cancels
        click(row.findViewById(R.id.to_cancel));
        click(findByText(activity, "确定"));
        // Cancelling completes asynchronously, so the test polls until the unfinished adapter is
        // empty before reading the status on the same order object created above.
        Backend.waitFor(() -> unfinished.getAdapter().getCount() == 0);
        assertEquals(OrderApi.Status.CANCELLED, order.status);

        // the checked tab's text stands out
        TextView one = activity.findViewById(R.id.one_radio);
        TextView two = activity.findViewById(R.id.two_radio);
        // Tab one is checked at this point, so its text color differing from tab two's shows the
        // checked style was applied.
        assertNotEquals(one.getCurrentTextColor(), two.getCurrentTextColor());
        // Switching to tab two shows the finished list, where the cancelled order now carries the
        // 已取消 status.
        click(two);
        View done = row(view(activity, R.id.finished_listview), 1);
        assertEquals(order.orderCode, text(done, R.id.order_num));
        assertEquals("已取消", text(done, R.id.order_status));
    }

    @Test
    public void leavingBeforeTheListArrivesIsHarmless() throws InterruptedException {
        OrderScreens.newOrder();
        String path = "/wwys_pay/p/surgeryOrder/unfinished";
        // Backend.slow hands back the handler that served this path; it is kept so the path can be
        // routed to it again at the end.
        BackendServer.Handler unfinished = Backend.slow(path);
        // The activity runs all the way to destroy before the delayed response is due, so whatever
        // callback handles it meets a destroyed screen.
        Robolectric.buildActivity(PersonalOrderActivity.class).setup().pause().stop().destroy();
        // the answer lands after the list's view is gone
        Thread.sleep(600);
        // Idling the main looper delivers anything the late response posted; the test passes as
        // long as nothing throws here.
        shadowOf(Looper.getMainLooper()).idle();
        // Puts the handler taken at the start back on this path.
        Backend.get().route(path, unfinished);
    }
}
