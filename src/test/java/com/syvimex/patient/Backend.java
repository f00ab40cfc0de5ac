package com.syvimex.patient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvimex.patient.entity.BaseApiResponse;
import com.syvimex.patient.entity.PatientUser;
import com.syvimex.patient.activity.SplashActivity;
import com.syvimex.patient.database.WWDB;
import com.syvimex.patient.server.BackendServer;
import com.syvimex.patient.utils.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Test helper: the backend stand-in, started once per sandbox before Host is loaded, bounded waits, finding views. */
public class Backend {

    /**
     * One server per sandbox, shared by every test in it, so tests must not leave routes changed.
     */
    private static BackendServer server;

    public static synchronized BackendServer get() {
        // ButterKnife's click guard is re-enabled by a posted task that a finished test may have dropped
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // Synchronized get keeps two first callers from starting two servers.
        if (server == null) {
            try {
                server = new BackendServer().start();
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        }
        return server;
    }

    /** Has the stand-in answer this path 300 ms late, as over a slow network; the handler to put back with route. */
    public static BackendServer.Handler slow(String path) {
        // One-slot array so the wrapper can reach the handler that route returns, the one it
        // displaced, and hand the call on to it.
        BackendServer.Handler[] handler = new BackendServer.Handler[1];
        handler[0] = get().route(path, form -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return handler[0].handle(form);
        });
        return handler[0];
    }

    /** Has the stand-in refuse the next call of this path, as a busy server would. */
    public static void failNext(String path) {
        BackendServer server = get();
        BackendServer.Handler[] handler = new BackendServer.Handler[1];
        handler[0] = server.route(path, form -> {
            // Puts the earlier handler back before throwing, so exactly one call fails and the
            // next one is answered normally.
            server.route(path, handler[0]);
            throw new BackendServer.ApiError("ERROR", "服务器繁忙");
        });
    }

    /** Logs the phone's patient in without the UI: a LOGIN code through the stand-in, the login call, Account. */
    public static void login(String phone) {
        // The code has to be requested first; lastCode then reads the one issued for this phone
        // and the LOGIN type.
        post("/wwys_interface/sms/sendValidateCode", "phone=" + phone + "&codeType=LOGIN&systemPlatform=PATIENT");
        String body = post("/wwys_interface/patientSMSLogin",
                "phone=" + phone + "&validateCode=" + get().login.lastCode(phone, "LOGIN") + "&wxOpenid=");
        BaseApiResponse<PatientUser> answer = new Gson().fromJson(body,
                new TypeToken<BaseApiResponse<PatientUser>>() {}.getType());
        Account.getInstance().setPatientUser(answer.getData());
    }

    /** A form POST to the stand-in; the answer's body. */
    public static String post(String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(get().baseUrl() + path).openConnection();
            connection.setDoOutput(true);
            // The form is sent as given, not encoded, so values must not hold characters that need
            // escaping.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws IOException on an error status, which surfaces here as a
            // RuntimeException.
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Saves the reference data as the app does: a fresh start of SplashActivity against the stand-in. */
    public static void saveReferenceData() {
        get();
        // Both singletons are cleared so the splash writes to fresh stores, not ones cached by an
        // earlier test.
        ReflectionHelpers.setStaticField(SPUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(WWDB.class, "instance", null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        WWDB db = WWDB.getWWDB(RuntimeEnvironment.getApplication());
        // The lists are saved asynchronously; the wait ends once all three read back non-null.
        waitFor(() -> db.getAllHospitals() != null && db.getAllHospitalGrades() != null && db.getAllDepartments() != null);
        // the splash's hand-over after 3 s, taken off the queue of started activities
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // Takes the hand-over intent off the queue so it is not returned to a later
        // getNextStartedActivity call.
        shadowOf(splash).getNextStartedActivity();
    }

    /** The topmost shown view of the activity with this text (dialog buttons have no ids), or null. */
    public static View findByText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text, true);
    }

    /** Clicks the row of the list that shows this text, then lets the main looper run what the click posted. */
    public static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh view per row, so rows scrolled out of sight are found too; the click passes
            // i as both position and id.
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, text, false) != null) {
                list.performItemClick(row, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static View find(View view, String text, boolean shownOnly) {
        // contentEquals compares characters, so styled text matches as well.
        if (view instanceof TextView && (!shownOnly || view.isShown()) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched last to first, so of several views with the same text, the one
            // drawn on top wins.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text, shownOnly);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // A wall-clock limit, because the server answers in real time; idle only runs tasks that
        // are already due.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle runs what the step that met the condition posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
