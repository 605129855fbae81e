/*
 * Binds the popup_attendance_calendar layout, a calendar pager with previous and next month images
 * and two text fields, into one immutable holder. Both inflate methods create the tree and pass
 * its root to bind. bind looks up each child in turn and fails with a NullPointerException that
 * names the first absent ID.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.attendance.widget.CalendarViewPager;
import com.branoro.connect.R;

/**
 * View binding for the popup_attendance_calendar layout.
 */
public final class PopupAttendanceCalendarBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final AppCompatImageView imgLastMonth;

    @NonNull
    public final AppCompatImageView imgNextMonth;

    /**
     * Refers to the same RelativeLayout object as rootLayout, because the constructor call in bind
     * passes the root view twice.
     */
    @NonNull
    public final RelativeLayout wrapperLayout;

    @NonNull
    public final CalendarViewPager calendarPager;

    @NonNull
    public final TextView confirmDateText;

    @NonNull
    public final TextView currentMonthText;

    public PopupAttendanceCalendarBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull AppCompatImageView imgLastMonth,
            @NonNull AppCompatImageView imgNextMonth,
            @NonNull RelativeLayout wrapperLayout,
            @NonNull CalendarViewPager calendarPager,
            @NonNull TextView confirmDateText,
            @NonNull TextView currentMonthText
    ) {
        this.rootLayout = rootLayout;
        this.imgLastMonth = imgLastMonth;
        this.imgNextMonth = imgNextMonth;
        this.wrapperLayout = wrapperLayout;
        this.calendarPager = calendarPager;
        this.confirmDateText = confirmDateText;
        this.currentMonthText = currentMonthText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PopupAttendanceCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static PopupAttendanceCalendarBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the popup's root is returned and then attached only on
        // request. A true attachToParent with a null parent cannot be satisfied.
        View root = inflater.inflate(R.layout.popup_attendance_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupAttendanceCalendarBinding bind(@NonNull View rootView) {
        // Tracks the ID currently being checked, so the error after the labelled block reports the
        // exact child that was not found.
        int id;
        missingId: {
            id = R.ViewIds.imgLastMonth;
            AppCompatImageView imgLastMonth = rootView.findViewById(id);
            if (imgLastMonth == null) {
                break missingId;
            }

            id = R.ViewIds.imgNextMonth;
            AppCompatImageView imgNextMonth = rootView.findViewById(id);
            if (imgNextMonth == null) {
                break missingId;
            }

            // Not a lookup: the root itself is cast, so a non-RelativeLayout root fails with
            // ClassCastException before the pager is searched for.
            RelativeLayout wrapperLayout = (RelativeLayout) rootView;

            id = R.ViewIds.pagerAttendanceCalendar;
            CalendarViewPager calendarPager = rootView.findViewById(id);
            if (calendarPager == null) {
                break missingId;
            }

            id = R.ViewIds.txtAttendanceConfirmDate;
            TextView confirmDateText = rootView.findViewById(id);
            if (confirmDateText == null) {
                break missingId;
            }

            id = R.ViewIds.txtCurrentMonth;
            TextView currentMonthText = rootView.findViewById(id);
            if (currentMonthText == null) {
                break missingId;
            }

            // Reached only when all five lookups have succeeded, so every field of the new
            // instance is non-null.
            return new PopupAttendanceCalendarBinding((RelativeLayout) rootView, imgLastMonth, imgNextMonth, wrapperLayout, calendarPager, confirmDateText, currentMonthText);
        }
        // For example, if txtCurrentMonth is the only missing child, the first four lookups pass
        // and the message names the resource entry txtCurrentMonth.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
