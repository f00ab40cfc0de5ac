package com.syvimex.patient.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the find-hospital and find-doctor tests. */
class FindScreens {

    /** Opens the drop-down tab whose label reads this text. */
    static void openTab(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text that contains the label, ignoring case, and the
        // first match is taken. A label that is part of another label can pick the wrong tab.
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertNotNull("no tab " + label, found.isEmpty() ? null : found.get(0));
        ((View) found.get(0).getParent()).performClick();
    }

    /** The text of the view with this id in every row of the list. */
    static List<String> column(AbsListView list, int id) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh and must hold a TextView with this id.
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Scrolls the list to its last row and pulls the refresh view up past its footer (load more). */
    static void pullUp(Activity activity, int refreshId, ListView list) {
        // the refresh header hides after a moment
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Selecting the last row puts the list at its bottom, which a pull-up load needs.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(activity.getMainLooper()).idle();
        View refresh = activity.findViewById(refreshId);
        long t = SystemClock.uptimeMillis();
        // An upward drag of 300 pixels within 100 ms at x 50: down at y 300, then move and up at y
        // 0.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 0, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 0, 0));
    }
}
