/*
 * Inflates the shared date picker layout titled for a start date, limits choices to today onward,
 * and on confirm passes the picked date to the SelectBeginTime callback; cancel runs the listener
 * given by the caller.
 */
package com.syvimex.patient.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvimex.patient.R;

import java.util.Locale;

/**
 * 预约的起始日期选择（今天起），确定后以 yyyy-MM-dd 交给 SelectBeginTime。
 */
public class BeginTimeView extends LinearLayout {
    private DatePicker datePicker;

    public BeginTimeView(Context context, View.OnClickListener cancelListener, final SelectBeginTime selectBeginTime) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_select_time, this);
        ((TextView) view.findViewById(R.id.time_title)).setText("起始日期");
        datePicker = (DatePicker) view.findViewById(R.id.time_picker);
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        view.findViewById(R.id.time_cancel).setOnClickListener(cancelListener);
        view.findViewById(R.id.time_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus first makes the picker commit a value still being typed before
                // the date is read.
                datePicker.clearFocus();
                // getMonth is zero-based, so adding 1 and zero-padding turns month index 0 and day
                // 5 into "01" and "05".
                selectBeginTime.beginTime(String.format(Locale.CHINA, "%04d-%02d-%02d",
                        datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
            }
        });
    }

    public interface SelectBeginTime {
        void beginTime(String s);
    }
}
