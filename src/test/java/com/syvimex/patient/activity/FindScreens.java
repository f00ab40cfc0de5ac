package com.syvimex.patient.activity;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the find-hospital and find-doctor tests. */
class FindScreens {

    /** Opens the drop-down tab whose label reads this text. */
    static void openTab(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertNotNull("no tab " + label, found.isEmpty() ? null : found.get(0));
        ((View) found.get(0).getParent()).performClick();
    }

    /** The text of the view with this id in every row of the list. */
    static List<String> column(AbsListView list, int id) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
