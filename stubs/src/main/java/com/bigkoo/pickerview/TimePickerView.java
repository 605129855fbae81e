package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the Android-PickerView time picker (com.bigkoo:pickerview, not served): called
 * members only. An hour/minute picker in a dialog; confirming hands the picked time to the
 * listener.
 */
public class TimePickerView {
    public enum Type { HOURS_MINS }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final TimePicker picker;
    private final AlertDialog dialog;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        picker = new TimePicker(context);
        picker.setIs24HourView(true);
        dialog = new AlertDialog.Builder(context)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null) {
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.HOUR_OF_DAY, picker.getHour());
                        c.set(Calendar.MINUTE, picker.getMinute());
                        listener.onTimeSelect(c.getTime());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        picker.setHour(c.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(c.get(Calendar.MINUTE));
    }

    /** The wheels wrap around; a system time picker has no such setting. */
    public void setCyclic(boolean cyclic) {
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }
}
