/*
 * Shows a month calendar with single selection. When a day is picked, it looks up that
 * conversation's roaming messages in the local message store, then either opens the chat at that
 * day or shows a tip. onCreate fills the weekday header, installs the cell decorator and the
 * selection listener, and only then calls init. The query runs on an IO thread, is bound to the
 * activity lifecycle and delivers to onSuccess or onFailed on the main thread.
 */
package com.drarezo.session.roaming;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.exception.ImHttpException;
import com.drarezo.im.api.model.ImBizMessage;
import com.drarezo.log.MLog;
import com.drarezo.session.chat.V5ChatActivity;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ErrorTipBean;
import com.branoro.connect.R;
import com.squareup.timessquare.CalendarPickerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.drarezo.im.api.manager.MessageDao;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.DefaultDayViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 根据日期搜索漫游日历
 */
public class RoamingDateActivity extends McBaseActivity {
    @BindView(R.id.date_picker_view)
    public CalendarPickerView datePickerView;
    /**
     * The first seven children must be TextViews; onCreate writes the weekday names into them in
     * first-day-of-week order.
     */
    @BindView(R.id.day_names_header_row)
    public LinearLayout dayNamesHeaderRow;
    /**
     * Read from the "sid" extra; it keys the message query and is passed on to V5ChatActivity.
     */
    public String sid;

    @Override public int getActionBarTitle() {
        return R.string.p_session_roaming_title_search_by_date;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_session_activity_roaming_date);
        ButterKnife.bind(this);

        sid = getIntent().getStringExtra("sid");

        SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.day_name_format), Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        // Sets DAY_OF_WEEK to firstDayOfWeek + i. With Monday first this sets 2 through 8, and the
        // lenient Calendar rolls 8 forward to the next Sunday, so the seventh cell still gets a
        // valid name.
        for (int i = 0; i < 7; i++) {
            calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek + i);
            TextView textView = (TextView) dayNamesHeaderRow.getChildAt(i);
            textView.setText(dateFormat.format(calendar.getTime()));
            // DAY_OF_WEEK is read back after the set, so a rolled value such as 8 is compared as
            // Sunday.
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                textView.setTextColor(ContextCompat.getColor(getContext(), com.branoro.wrap.R.color.M06));//周六日使用不同颜色
            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(), com.branoro.wrap.R.color.M11));
            }
        }

        datePickerView.setCustomDayView(new DefaultDayViewAdapter());
        // Runs for every cell. It hides days outside the displayed month, highlights Saturdays and
        // Sundays, and resets the day number to 14dp in the default typeface.
        datePickerView.setDecorators(Collections.singletonList((CalendarCellDecorator) (cellView, date) -> {
            cellView.setVisibility(cellView.isCurrentMonth() ? View.VISIBLE : View.GONE);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                cellView.setHighlighted(true);
            }
            cellView.getDayOfMonthTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            cellView.getDayOfMonthTextView().setTypeface(Typeface.DEFAULT);
        }));
        datePickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override public void onDateSelected(Date date) {
                queryRoamingMsgByDate(date);
            }

            @Override public void onDateUnselected(Date date) {
            }
        });
        // Null leaves no callback for taps on dates outside the allowed range.
        datePickerView.setOnInvalidDateSelectedListener(null);
        // The upper bound is tomorrow with the hour set to 0; minutes and seconds keep their
        // current values. The picker treats maxDate as exclusive, so today is the last selectable
        // day.
        Calendar maxCal = Calendar.getInstance();
        maxCal.set(Calendar.HOUR_OF_DAY, 0);
        maxCal.add(Calendar.DAY_OF_YEAR, 1);

        // The range starts at the epoch, and the current date is preselected.
        datePickerView.init(new Date(0), maxCal.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE)
                .withSelectedDate(new Date());

    }

    private void queryRoamingMsgByDate(Date dateSelected) {
        // doOnSubscribe sits below subscribeOn, so showLoading runs on the subscribing main thread
        // while the map runs on IO. The selected time is passed in seconds.
        Observable.just(dateSelected)
                .map(date -> MessageDao.getInstance().getRoamingMessage(sid, date.getTime() / 1000
                        , 1, Roaming.getFilterSubType()))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<List<ImBizMessage>>(getContext()) {

                    // Overridden as a no-op.
                    @Override public void report(Context context, Throwable throwable) {

                    }

                    @Override public void onSuccess(List<ImBizMessage> msgList) throws Exception {
                        // The first returned message must fall before the end of the selected day.
                        // For example, a date of 1,700,000,000,000 ms becomes 1,700,000,000 s, so
                        // the message must be earlier than 1,700,086,400 s. An empty list or a
                        // later message leads to the tip.
                        if (!msgList.isEmpty() && (msgList.get(0).getMillisTimestamp() / 1000 < dateSelected.getTime() / 1000 + 60 * 60 * 24)) {
                            hideTipsDialog();
                            // Forwards the name, uid and appkey extras this activity received and
                            // opens in roaming mode at the selected date.
                            V5ChatActivity.intent(getActivity())
                                    .sid(sid)
                                    .name(getIntent().getStringExtra("name"))
                                    .uid(getIntent().getStringExtra("uid"))
                                    .appkey(getIntent().getStringExtra("appkey"))
                                    .rollback(1)
                                    .date(dateSelected)
                                    .roaming(true)
                                    .start();

                        } else {//提示无效记录
                            showTips(3, getString(R.string.p_session_roaming_no_day_record_tip));
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        // HTTP errors show their message. IM errors map their numeric code through
                        // ErrorTipBean. Anything else is only logged, with no tip shown.
                        if (throwable instanceof HttpException) {
                            showTips(3, throwable.getMessage());
                        } else if (throwable instanceof ImHttpException) {
                            ImHttpException httpException = (ImHttpException) throwable;
                            showTips(3, ErrorTipBean.getErrorMsg(getAppContext(), String.valueOf(httpException.getErrorCode()), httpException.getMessage()));
                        } else {
                            MLog.e(throwable);
                        }
                    }
                });
    }
}
