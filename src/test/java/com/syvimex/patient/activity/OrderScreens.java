package com.syvimex.patient.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvimex.patient.Account;
import com.syvimex.patient.Backend;
import com.syvimex.patient.entity.OrderEntity;
import com.syvimex.patient.server.OrderApi;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** Shared steps of the order and payment tests. */
class OrderScreens {

    /** Logs in a new patient (a phone of its own, so its order lists start empty). */
    static void loginNewPatient() {
        // Eight random digits, zero-padded: nextInt 42 gives "13900000042", 11 digits in all.
        Backend.login("139" + String.format("%08d", new Random().nextInt(100000000)));
    }

    /** An unpaid order of the logged-in patient, made by the stand-in from booking form fields. */
    static OrderApi.Order newOrder() {
        Map<String, String> form = new HashMap<>();
        form.put("patientId", Account.getInstance().getPatientId());
        form.put("token", Account.getInstance().getToken());
        form.put("otherHospital", "市第一人民医院");
        form.put("otherDoctor", "李医生");
        form.put("patientName", "张三");
        form.put("patientSex", "MALE");
        form.put("patientAge", "40");
        form.put("patientPhone", "13900000000");
        form.put("startTimeStr", "2030-01-02");
        form.put("endTimeStr", "2030-01-09");
        form.put("diseaseName", "膝关节损伤");
        form.put("diseaseDesc", "运动后疼痛");
        return Backend.get().orders.save(form);
    }

    /** The order as a list row hands it to the next screen. */
    static OrderEntity entity(OrderApi.Order order) {
        OrderEntity entity = new OrderEntity();
        entity.orderId = order.orderId;
        entity.orderCode = order.orderCode;
        entity.payFee = order.payFee;
        // The status is passed as its display text, as a list row passes it.
        entity.status = order.status.text;
        return entity;
    }

    /** A view of the activity once it is there (a fragment's views come after its transaction runs). */
    static <T extends View> T view(Activity activity, int id) {
        Backend.waitFor(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    /** Row 0 of a list, drawn by its adapter, once the list shows that many rows. */
    static View row(ListView list, int count) {
        // Waits for the exact count, so a list still showing an earlier count is not read.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list.getAdapter().getView(0, null, list);
    }

    /** Taps a view, then lets the main looper run what the tap posted. */
    static void click(View view) {
        view.performClick();
        // Performed clicks often only post work; idling runs it before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
