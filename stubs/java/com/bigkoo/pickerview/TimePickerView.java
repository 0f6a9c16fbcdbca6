// Stand-in for the pickerview library (not served by any registry): an AlertDialog with a
// DatePicker limited to the range; its confirm button reports the chosen day (at 00:00), moved
// into the range if outside it.
// Only the year-month-day type is offered; the content size is accepted and not applied.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private Context context;
        private OnTimeSelectListener listener;
        private Calendar date, start, end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private Builder builder;

    TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final DatePicker picker = new DatePicker(builder.context);
        if (builder.start != null) {
            picker.setMinDate(builder.start.getTimeInMillis());
        }
        if (builder.end != null) {
            picker.setMaxDate(builder.end.getTimeInMillis());
        }
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // A centred platform DatePicker dialog stands in here for the library's wheel picker,
        // which by default slides up from the bottom of the screen.
        new AlertDialog.Builder(builder.context)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = day(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        if (builder.start != null && chosen.before(day(builder.start))) {
                            chosen = day(builder.start);
                        }
                        if (builder.end != null && chosen.after(day(builder.end))) {
                            chosen = day(builder.end);
                        }
                        if (builder.listener != null) {
                            builder.listener.onTimeSelect(chosen.getTime(), picker);
                        }
                    }
                })
                .show();
    }

    private static Calendar day(Calendar c) {
        return day(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month, dayOfMonth);
        return day;
    }
}
