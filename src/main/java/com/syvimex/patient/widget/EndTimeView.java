/*
 * Inflates the shared date picker layout titled for an end date, makes the given start date the
 * earliest selectable day, and on confirm hands the picked date as yyyy-MM-dd to SelectEndTime;
 * cancel runs the caller's listener.
 */
package com.syvimex.patient.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvimex.patient.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 预约的结束日期选择，不早于起始日期（yyyy-MM-dd），确定后交给 SelectEndTime。
 */
public class EndTimeView extends LinearLayout {
    private DatePicker datePicker;

    public EndTimeView(Context context, String beginTime, View.OnClickListener cancelListener, final SelectEndTime selectEndTime) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_select_time, this);
        ((TextView) view.findViewById(R.id.time_title)).setText("结束日期");
        datePicker = (DatePicker) view.findViewById(R.id.time_picker);
        try {
            // Parsed in the device time zone, giving midnight of the start day; a string that
            // fails to parse falls back to today as the minimum, and beginTime must not be null.
            datePicker.setMinDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(beginTime).getTime());
        } catch (ParseException e) {
            datePicker.setMinDate(System.currentTimeMillis() - 1000);
        }
        view.findViewById(R.id.time_cancel).setOnClickListener(cancelListener);
        view.findViewById(R.id.time_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is cleared so a typed value is committed before reading; the month is
                // zero-based, hence the +1.
                datePicker.clearFocus();
                selectEndTime.endTime(String.format(Locale.CHINA, "%04d-%02d-%02d",
                        datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
            }
        });
    }

    public interface SelectEndTime {
        void endTime(String s);
    }
}
