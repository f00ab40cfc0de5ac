/*
 * Robolectric tests of QuickAppointmentActivity, the booking form. They cover reaching it from the
 * home screen and from a doctor's page, picking hospital and department through chained
 * pick-for-result screens, and attaching an uploaded photo. They also cover the required-field
 * check and the draft kept across a stop. Each test starts logged in with reference data saved, an
 * OssServer running for uploads and the appointment cache cleared, so no draft carries over
 * between tests. Private helpers drive the form, and each one clicks and then idles the main
 * looper before reading what the activity started.
 */
package com.syvimex.patient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvimex.patient.Account;
import com.syvimex.patient.Backend;
import com.syvimex.patient.R;
import com.syvimex.patient.TMApplication;
import com.syvimex.patient.WWConstant;
import com.syvimex.patient.entity.FilterDepartmentEntity;
import com.syvimex.patient.entity.FilterHospital;
import com.syvimex.patient.server.OrderApi;
import com.syvimex.patient.server.OssServer;
import com.syvimex.patient.widget.UpLoadViewTest.OnePhotoMediaStore;
import com.syvimex.patient.utils.ACache;
import com.syvimex.patient.widget.UpLoadView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class QuickAppointmentActivityTest {

    private static final String PHONE = "13800138000";
    /**
     * Storage server created per test and stopped in tearDown; tests look up uploaded objects in
     * it by key to prove an upload or a delete happened.
     */
    private OssServer oss;

    @Before
    public void setUp() throws Exception {
        Backend.get();
        Backend.login(PHONE);
        oss = new OssServer().start();
        Backend.saveReferenceData();
        // Clearing this cache removes any saved draft; the draft test shows a new form would
        // otherwise be filled from it.
        ACache.get(RuntimeEnvironment.getApplication(), WWConstant.appointmentCache).clear();
    }

    @After
    public void tearDown() throws Exception {
        // Each test's storage server is stopped here so none outlives its test.
        oss.stop();
    }

    @Test
    public void bookingFromHomeShortcutSavesOrderWithPhotoAndOpensMyOrders() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The started intent is captured rather than launched, then used to build the form, so
        // whatever extras the shortcut puts on it reach the form.
        main.findViewById(R.id.appointment).performClick();
        Intent toForm = shadowOf(main).getNextStartedActivity();
        assertEquals(QuickAppointmentActivity.class.getName(), toForm.getComponent().getClassName());
        QuickAppointmentActivity form = Robolectric.buildActivity(QuickAppointmentActivity.class, toForm).setup().get();

        // hospital: province, city, hospital
        IntentForResult toFirst = clickForResult(form, R.id.appointment_hospital_layout);
        Activity first = Robolectric.buildActivity(AppointmentHospitalOnStepActivity.class, toFirst.intent).setup().get();
        ListView provinces = first.findViewById(R.id.appointment_hospital_onsteplistview);
        // The first row of the province list must be 广东省, read straight from the adapter's view
        // for position 0.
        assertEquals("广东省", ((TextView) provinces.getAdapter().getView(0, null, provinces)).getText().toString());
        IntentForResult toSecond = clickRow(first, R.id.appointment_hospital_onsteplistview, "广东省");
        Activity second = Robolectric.buildActivity(AppointmentHospitalSecondStepActivity.class, toSecond.intent).setup().get();
        IntentForResult toThird = clickRow(second, R.id.appointment_hospital_secondsteplistview, "深圳市");
        Activity third = Robolectric.buildActivity(AppointmentHospitalThirdStepActivity.class, toThird.intent).setup().get();
        clickRow(third, R.id.appointment_hospital_thirdsteplistview, "深圳第一人民医院");
        // Results are delivered innermost first, third to second, then second to first, then first
        // to form, so each screen has handled its child's answer before its own result intent is
        // passed up.
        shadowOf(second).receiveResult(toThird.intent, Activity.RESULT_OK, shadowOf(third).getResultIntent());
        shadowOf(first).receiveResult(toSecond.intent, Activity.RESULT_OK, shadowOf(second).getResultIntent());
        shadowOf(form).receiveResult(toFirst.intent, Activity.RESULT_OK, shadowOf(first).getResultIntent());
        // The hospital name reaches the form only once the first step's result has been delivered
        // to it.
        assertEquals("深圳第一人民医院", text(form, R.id.text_apphosp));

        // department
        IntentForResult toDepartment = clickForResult(form, R.id.appointment_deperment_layout);
        Activity department = Robolectric.buildActivity(SelectDepartmentActivity.class, toDepartment.intent).setup().get();
        clickRow(department, R.id.select_department_listview, "眼科");
        // Picking a department finishes that screen on the click, so its own result code and
        // intent are forwarded instead of a fixed RESULT_OK.
        assertTrue(department.isFinishing());
        shadowOf(form).receiveResult(toDepartment.intent, shadowOf(department).getResultCode(), shadowOf(department).getResultIntent());
        assertEquals("眼科", text(form, R.id.appointment_deperment));

        fillPatientAndIllness(form);

        String key = pickPhoto(form);

        // Submitting sends the order asynchronously; the form finishing is what the test waits on
        // before reading the saved order.
        form.findViewById(R.id.submit_button).performClick();
        Backend.waitFor(form::isFinishing);

        // The saved order is read back from the backend's order store for the logged-in patient,
        // and each field is compared with what the form held.
        OrderApi.Order order = Backend.get().orders.ordersOf(Account.getInstance().getPatientId()).get(0);
        assertEquals("H01", order.hospitalId);
        assertEquals("深圳第一人民医院", order.hospitalName);
        assertEquals("D04", order.departmentId);
        assertEquals("李明", order.patientName);
        // Sex is picked as 男 in the form but stored as MALE.
        assertEquals("MALE", order.patientSex);
        assertEquals("45", order.patientAge);
        assertEquals("13912345678", order.patientPhone);
        // Both dates were set by confirming the time picker's default value, so the stored times
        // are compared with what the form shows instead of fixed values, and the start must have
        // the four-two-two digit date shape.
        assertEquals(text(form, R.id.begin_time), order.startTime);
        assertEquals(text(form, R.id.end_time), order.endTime);
        assertTrue(order.startTime.matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals("白内障", order.diseaseName);
        assertEquals("右眼视物模糊半年", order.diseaseDesc);
        // The order holds exactly one photo key, the one pickPhoto returned after the upload
        // finished.
        assertEquals(Collections.singletonList(key), order.diseaseImgKeys);
        // the latest screen started: my orders
        assertEquals(PersonalOrderActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uploadedPhotoIsDeletedFromItsZoomView() throws Exception {
        QuickAppointmentActivity form = Robolectric.buildActivity(QuickAppointmentActivity.class, formIntent()).setup().get();
        String key = pickPhoto(form);

        ((UpLoadView) form.findViewById(R.id.iamge1)).item_grida_image.performClick();
        Backend.waitFor(() -> form.findViewById(R.id.trash_button) != null);
        form.findViewById(R.id.trash_button).performClick();
        idle();
        // Confirms the delete dialog; the 删除成功 toast is the signal that the delete has completed.
        clickText(form, "确定");
        Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete the object is gone from storage and tempSelectBitmap keeps a single
        // entry whose image id is "-1" in place of the removed photo.
        assertNull(oss.object(key));
        assertEquals(1, form.tempSelectBitmap.size());
        assertEquals("-1", form.tempSelectBitmap.get(0).getImageId());
    }

    @Test
    public void missingDiseaseNameIsStoppedByTheFormsCheck() {
        QuickAppointmentActivity form = Robolectric.buildActivity(QuickAppointmentActivity.class, formIntent()).setup().get();
        fillPatientAndIllness(form);
        ((EditText) form.findViewById(R.id.disease_name)).setText("");
        // The order count is taken before submitting so the test can show that no order was sent.
        int orders = Backend.get().orders.ordersOf(Account.getInstance().getPatientId()).size();

        form.findViewById(R.id.submit_button).performClick();
        idle();

        assertEquals("请填写疾病名称", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // A rejected check leaves the form open and the submit button enabled for another try.
        assertTrue(form.findViewById(R.id.submit_button).isEnabled());
        assertEquals(orders, Backend.get().orders.ordersOf(Account.getInstance().getPatientId()).size());
    }

    @Test
    public void bookingFromDoctorPageHasDoctorHospitalDepartmentAndLocksDoctor() {
        // The doctor page receives the doctor id through the intentdoctor extra and loads the
        // doctor's details from the backend.
        Intent toDoctor = new Intent(RuntimeEnvironment.getApplication(), DoctorInfoActivity.class).putExtra("intentdoctor", "DR01");
        Activity doctor = Robolectric.buildActivity(DoctorInfoActivity.class, toDoctor).setup().get();
        // Polls until the doctor's name has loaded, so the appointment button is pressed on a
        // fully loaded page.
        Backend.waitFor(() -> "张伟".equals(text(doctor, R.id.doctor_name)));
        doctor.findViewById(R.id.appointment).performClick();
        Intent toForm = shadowOf(doctor).getNextStartedActivity();
        QuickAppointmentActivity form = Robolectric.buildActivity(QuickAppointmentActivity.class, toForm).setup().get();

        assertEquals("张伟", text(form, R.id.doctor_name));
        // The doctor name is filled and disabled, so the booked doctor cannot be edited on the
        // form.
        assertFalse(form.findViewById(R.id.doctor_name).isEnabled());
        assertEquals("深圳第一人民医院", text(form, R.id.text_apphosp));
        assertEquals("骨科", text(form, R.id.appointment_deperment));
        // the hospital and department pickers stay closed
        form.findViewById(R.id.appointment_hospital_layout).performClick();
        idle();
        form.findViewById(R.id.appointment_deperment_layout).performClick();
        idle();
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void draftComesBackAfterStopAndGoesOnBack() {
        ActivityController<QuickAppointmentActivity> left = Robolectric.buildActivity(QuickAppointmentActivity.class, formIntent()).setup();
        QuickAppointmentActivity form = left.get();
        FilterHospital hospital = new FilterHospital();
        hospital.setHospitalId("H02");
        hospital.setName("深圳第二人民医院");
        // The pick screens are skipped: the static picks on TMApplication are set directly and an
        // empty RESULT_OK intent is delivered, so the hospital the form shows can only come from
        // this static field.
        TMApplication.AppointmentHos = hospital;
        shadowOf(form).receiveResult(clickForResult(form, R.id.appointment_hospital_layout).intent, Activity.RESULT_OK, new Intent());
        FilterDepartmentEntity department = new FilterDepartmentEntity();
        department.setDictionaryId("D03");
        department.setName("神经外科");
        TMApplication.Appointmentdic = department;
        shadowOf(form).receiveResult(clickForResult(form, R.id.appointment_deperment_layout).intent, Activity.RESULT_OK, new Intent());
        ((EditText) form.findViewById(R.id.doctor_name)).setText("王医生");
        fillPatientAndIllness(form);
        String begin = text(form, R.id.begin_time);
        String end = text(form, R.id.end_time);
        // The form is paused and stopped but not destroyed; the draft must already be saved by
        // then for the next form to find it.
        left.pause().stop();

        // the system reclaimed the form; it is created anew
        QuickAppointmentActivity again = Robolectric.buildActivity(QuickAppointmentActivity.class, formIntent()).setup().get();
        assertEquals("深圳第二人民医院", text(again, R.id.text_apphosp));
        assertEquals("神经外科", text(again, R.id.appointment_deperment));
        assertEquals("王医生", text(again, R.id.doctor_name));
        assertEquals("李明", text(again, R.id.patient_name));
        assertEquals("男", text(again, R.id.patient_gender));
        assertEquals("45", text(again, R.id.patient_age));
        assertEquals("13912345678", text(again, R.id.patient_phone));
        assertEquals(begin, text(again, R.id.begin_time));
        assertEquals(end, text(again, R.id.end_time));
        assertEquals("白内障", text(again, R.id.disease_name));
        assertEquals("右眼视物模糊半年", text(again, R.id.disease_describe));
        // the restored draft still books the chosen hospital
        again.findViewById(R.id.submit_button).performClick();
        Backend.waitFor(again::isFinishing);
        OrderApi.Order order = Backend.get().orders.ordersOf(Account.getInstance().getPatientId()).get(0);
        assertEquals("H02", order.hospitalId);
        assertEquals("D03", order.departmentId);
        assertEquals("李明", order.patientName);

        // leaving by back, after confirming, clears the draft
        ActivityController<QuickAppointmentActivity> third = Robolectric.buildActivity(QuickAppointmentActivity.class, formIntent()).setup();
        // Back first opens a confirmation dialog; the form finishes only after 确定 is clicked.
        third.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        clickText(third.get(), "确定");
        assertTrue(third.get().isFinishing());
        // The exit is taken through destroy before the cache is checked for the draft object.
        third.pause().stop().destroy();
        assertNull(ACache.get(RuntimeEnvironment.getApplication(), WWConstant.appointmentCache)
                .getAsObject(WWConstant.appointmentCacheObject));
        // A form opened after that starts with empty patient and hospital fields.
        QuickAppointmentActivity fresh = Robolectric.buildActivity(QuickAppointmentActivity.class, formIntent()).setup().get();
        assertEquals("", text(fresh, R.id.patient_name));
        assertEquals("", text(fresh, R.id.text_apphosp));
    }

    /** One photo picked from the album, uploaded to the storage stand-in; its object key. */
    private String pickPhoto(QuickAppointmentActivity form) throws Exception {
        ((UpLoadView) form.findViewById(R.id.iamge1)).item_grida_image.performClick();
        // Idles so the photo-source dialog is showing before its album option is clicked.
        idle();
        clickText(form, "从相册中选择");
        IntentForResult toAlbum = shadowOf(form).getNextStartedActivityForResult();
        // OnePhotoMediaStore serves the one photo at this path; registering it under the media
        // store authority lets the album screen list it.
        OnePhotoMediaStore.path = photo().getPath();
        Robolectric.setupContentProvider(OnePhotoMediaStore.class, MediaStore.AUTHORITY);
        Activity album = Robolectric.buildActivity(AlbumActivity.class, toAlbum.intent).setup().get();
        ((GridView) album.findViewById(R.id.album_gridview)).performItemClick(null, 0, 0);
        album.findViewById(R.id.right_text).performClick();
        shadowOf(form).receiveResult(toAlbum.intent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        // Waits for UploadStutas to reach 1 before reading the object key, and the object must
        // then exist in storage.
        Backend.waitFor(() -> form.tempSelectBitmap.get(0).UploadStutas == 1);
        String key = form.tempSelectBitmap.get(0).objectKey;
        assertNotNull(oss.object(key));
        return key;
    }

    /** Patient name, sex (picked), age, phone, the time window (picked), illness and its description. */
    private static void fillPatientAndIllness(QuickAppointmentActivity form) {
        ((EditText) form.findViewById(R.id.patient_name)).setText("李明");
        ((EditText) form.findViewById(R.id.patient_age)).setText("45");
        ((EditText) form.findViewById(R.id.patient_phone)).setText("13912345678");
        // Sex is chosen from a dialog, and each date by opening the time picker and confirming its
        // default, idling after every click so each dialog can show and close.
        form.findViewById(R.id.gender_layout).performClick();
        idle();
        clickText(form, "男");
        form.findViewById(R.id.begin_time).performClick();
        idle();
        form.findViewById(R.id.time_confirm).performClick();
        idle();
        form.findViewById(R.id.end_time).performClick();
        idle();
        form.findViewById(R.id.time_confirm).performClick();
        idle();
        ((EditText) form.findViewById(R.id.disease_name)).setText("白内障");
        ((EditText) form.findViewById(R.id.disease_describe)).setText("右眼视物模糊半年");
        // These checks confirm the picks took effect: the sex field shows 男 and end_time no longer
        // shows 结束日期.
        assertEquals("男", text(form, R.id.patient_gender));
        assertFalse("结束日期".equals(text(form, R.id.end_time)));
    }

    private static Intent formIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), QuickAppointmentActivity.class);
    }

    private static IntentForResult clickForResult(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // Robolectric's getNext… call removes the intent it returns, so each call sees only what
        // was started since the previous one.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Clicks the list row showing name; returns what the screen started for a result, if anything. */
    private static IntentForResult clickRow(Activity activity, int listId, String name) {
        // Backend.clickRow finds and clicks the row showing this name in the list.
        Backend.clickRow((ListView) activity.findViewById(listId), name);
        idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Clicks the shown view with this text (a dialog's button). */
    private static void clickText(Activity activity, String label) {
        View view = Backend.findByText(activity, label);
        // Fails with the missing label in the message instead of a null pointer on the click.
        assertNotNull("no button " + label, view);
        view.performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper past click debouncing and dialog animations. */
    private static void idle() {
        // idleFor moves the looper clock forward 500 ms, so tasks posted with a delay inside that
        // window also run, not just those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static File photo() throws Exception {
        // Writes a blank 40 by 30 PNG into the app's cache directory for the album to offer as its
        // only photo.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "illness.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
