/*
 * Drives the order detail screens against the BackendServer from Backend.get(): the order info
 * page, the status history, and the refund form. setUp logs in one fixed phone before each test.
 * Each test books an order by posting the booking form through saveOrder, then moves it on
 * server.orders (markPaid, auditRefund) before opening screens with the order id in the intent.
 * history() builds a new status screen on every call, so its rows show the server's records at
 * that moment. refund() fills and submits the refund form; the caller checks what follows.
 */
package com.syvimex.patient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.syvimex.patient.Account;
import com.syvimex.patient.Backend;
import com.syvimex.patient.R;
import com.syvimex.patient.entity.OrderEntity;
import com.syvimex.patient.server.BackendServer;
import com.syvimex.patient.server.OssServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    /**
     * Set in setUp; tests use its orders registry to change an order's state without going through
     * any screen.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.get();
        Backend.login("13700000071");
    }

    /** Books through the stand-in's saveOrder call as the booking form does; the new order's id. */
    private String saveOrder(String diseaseImgUrls) {
        // Name/value pairs in alternating slots; an empty value such as otherHospital is still
        // sent, as "otherHospital=".
        String[] fields = {"hospitalId", "H01", "otherHospital", "", "doctorId", "DR01", "otherDoctor", "",
                "departmentId", "D01", "patientName", "李雷", "patientSex", "MALE", "patientAge", "35",
                "patientPhone", "13700000072", "startTimeStr", "2026-12-20", "endTimeStr", "2026-12-25",
                "diseaseName", "膝关节损伤", "diseaseDesc", "运动后膝盖疼痛", "diseaseImgUrls", diseaseImgUrls,
                "patientId", Account.getInstance().getPatientId(),
                "token", Account.getInstance().getToken()};
        StringBuilder form = new StringBuilder();
        // Steps two slots at a time. The first pair gets no leading '&', giving
        // "hospitalId=H01&otherHospital=&doctorId=DR01…". Each value is URL-encoded as UTF-8, so
        // "patient/a.jpg, patient/b.jpg" goes out as "patient%2Fa.jpg%2C+patient%2Fb.jpg".
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        String body = Backend.post("/wwys_pay/p/surgeryOrder/saveOrder", form.toString());
        // Reads data.orderId from the JSON reply; if data or orderId is missing, the chain throws
        // and the test fails here.
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("orderId").getAsString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClassName points the intent at cls inside the app's package, and setup() runs the
        // activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(cls, intent.setClassName("com.syvimex.patient", cls.getName())).setup().get();
    }

    /** The status history's rows, each as its row view. */
    private View[] history(String orderId) {
        OrderStatusActivity status = open(OrderStatusActivity.class, new Intent().putExtra("orderid", orderId));
        ListView list = status.findViewById(R.id.orderstatus_listview);
        // The adapter is set only once the screen has loaded the history, so reading it any
        // earlier would give null.
        Backend.waitFor(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        View[] rows = new View[adapter.getCount()];
        // Each row is inflated fresh (convertView null) rather than recycled, so every element
        // holds its own view to query.
        for (int i = 0; i < rows.length; i++) rows[i] = adapter.getView(i, null, list);
        return rows;
    }

    private RefundMoneyActivity refund(String orderId, String reason) {
        OrderEntity order = new OrderEntity();
        order.orderId = orderId;
        // The refund screen gets only the id and fee, as an OrderEntity extra; the fee is copied
        // from the server's record of this order.
        order.payFee = server.orders.get(orderId).payFee;
        RefundMoneyActivity refund = open(RefundMoneyActivity.class, new Intent().putExtra("order", order));
        // The amount shown comes from the payFee passed above and is rendered with a yen sign and
        // two decimals.
        assertEquals("¥200.00", text(refund.getWindow().getDecorView(), R.id.garbage));
        ((EditText) refund.findViewById(R.id.refund_describe)).setText(reason);
        refund.findViewById(R.id.submit_button).performClick();
        return refund;
    }

    @Test
    public void orderInfoShowsItsFieldsAndPhotos() throws Exception {
        // Started before booking, since its url() gives the address each photo key is expected to
        // resolve to.
        OssServer oss = new OssServer().start();
        // the booking form sends the uploaded photos' keys as "a, b"
        String orderId = saveOrder("patient/a.jpg, patient/b.jpg");
        // Kept as a controller rather than the activity, because recreate() is needed later to
        // turn the screen.
        ActivityController<OrderInfoActivity> screen = Robolectric.buildActivity(OrderInfoActivity.class,
                new Intent().putExtra("orderid", orderId)).setup();
        OrderInfoActivity info = screen.get();
        View root = info.getWindow().getDecorView();
        // The fields fill in only after the load, so waiting on the hospital name keeps every
        // assertion below from reading empty text.
        Backend.waitFor(() -> !text(root, R.id.orderinfo_hospitalname).isEmpty());

        // Booking sent ids H01, DR01 and D01; the page shows the names the server holds for them.
        assertEquals("深圳第一人民医院", text(root, R.id.orderinfo_hospitalname));
        assertEquals("张伟", text(root, R.id.orderinfo_doctorname));
        assertEquals("骨科", text(root, R.id.orderinfo_departmentname));
        assertEquals("李雷", text(root, R.id.orderinfo_sickername));
        assertEquals("35", text(root, R.id.orderinfo_sickage));
        // patientSex MALE is shown as "男".
        assertEquals("男", text(root, R.id.orderinfo_sickgender));
        assertEquals("13700000072", text(root, R.id.orderinfo_sickphone));
        // The start and end dates are joined by '-', so "2026-12-20" and "2026-12-25" read as one
        // string.
        assertEquals("2026-12-20-2026-12-25", text(root, R.id.orderinfo_departmenttime));
        assertEquals("膝关节损伤", text(root, R.id.orderinfo_sickname));
        assertEquals("运动后膝盖疼痛", text(root, R.id.orderinfo_sickdesc));
        // the photos: a cell each, addressed on the storage stand-in
        GridView grid = info.findViewById(R.id.orderinfo_sickgridview);
        // Two keys separated by ", " give two cells.
        assertEquals(2, grid.getAdapter().getCount());
        // The adapter's private "pics" list is read by reflection, to check that each key became a
        // full storage URL in its original order.
        List<String> pics = ReflectionHelpers.getField(grid.getAdapter(), "pics");
        assertEquals(Arrays.asList(oss.url("patient/a.jpg"), oss.url("patient/b.jpg")), pics);

        // a photo opens the viewer; turning the screen closes it rather than leave it empty
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.orderinfo_image).performClick();
        // The tap posts its work to the main looper; idling runs it so the viewer exists before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(info.findViewById(R.id.page_ave_view));
        // Recreation builds a new activity; the viewer must not come back on it, which is checked
        // on screen.get() rather than on the old info.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().findViewById(R.id.page_ave_view));
        oss.stop();

        // an order the server doesn't know shows its answer
        open(OrderInfoActivity.class, new Intent().putExtra("orderid", "nope"));
        // No fields to wait on here, so the test waits for the toast carrying the server's
        // message.
        Backend.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refundOfPaidOrderIsAcceptedAndInHistory() {
        String orderId = saveOrder("");
        // Paid on the server before the history opens, so the first load already has two records.
        server.orders.markPaid(orderId);
        View[] rows = history(orderId);
        // Rows run oldest first: unpaid, then paid.
        assertEquals(2, rows.length);
        assertEquals("待支付", text(rows[0], R.id.status_text));
        assertEquals("已支付", text(rows[1], R.id.status_text));
        assertEquals("支付成功，等待医院安排手术", text(rows[1], R.id.status_desc));
        assertFalse(text(rows[1], R.id.status_time).isEmpty());
        // the timeline: no line above the first row, none below the last
        assertEquals(View.GONE, rows[0].findViewById(R.id.above_line).getVisibility());
        assertEquals(View.GONE, rows[1].findViewById(R.id.below_line).getVisibility());

        RefundMoneyActivity refund = refund(orderId, "行程有变");
        // The refund screen finishes only after the server accepts, so waiting for it also waits
        // for the reply.
        Backend.waitFor(refund::isFinishing);
        assertEquals("退款申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());

        // Reopened so the list reflects the record the refund request added.
        rows = history(orderId);
        assertEquals(3, rows.length);
        assertEquals("退款审核中", text(rows[2], R.id.status_text));
        assertEquals(View.VISIBLE, rows[2].findViewById(R.id.refund_layout).getVisibility());
        assertEquals("退单理由：", text(rows[2], R.id.reason));
        assertEquals("行程有变", text(rows[2], R.id.refundReason));

        // the back office refuses it: the refusal's reason shows in the history
        server.orders.auditRefund(orderId, false, "手术已安排");
        // Refused with a reason, which the history shows under the refusal label rather than the
        // refund label.
        rows = history(orderId);
        assertEquals("退款未通过", text(rows[3], R.id.status_text));
        assertEquals("拒绝理由：", text(rows[3], R.id.reason));
        assertEquals("手术已安排", text(rows[3], R.id.refundReason));
    }

    @Test
    public void refundReasonIsRequiredAndLimitedTo200() {
        // Paid first, since a refund is only asked of a paid order here.
        String orderId = saveOrder("");
        server.orders.markPaid(orderId);

        // An empty reason is refused on the screen with a toast; the form stays open for the next
        // step.
        RefundMoneyActivity refund = refund(orderId, "");
        assertEquals("请您填写退款理由", ShadowToast.getTextOfLatestToast());
        EditText describe = refund.findViewById(R.id.refund_describe);
        // 210 copies of one character; the field keeps only the first 200, and the counter shows
        // "200/200".
        describe.setText(new String(new char[210]).replace('\0', '退'));
        assertEquals(200, describe.getText().length());
        assertEquals("200/200", text(refund.getWindow().getDecorView(), R.id.limit_text));
        // Still the two records from booking and payment: the empty submit reached no record, and
        // the long reason was never submitted.
        assertEquals(2, server.orders.get(orderId).records.size());
    }
}
