// Stand-in for CalendarView (com.haibin): a month grid with prev/next month; taps select a day unless the intercept listener blocks it.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private final int curYear, curMonth, curDay;
    private int shownYear, shownMonth;
    private Calendar selected;
    private final TextView title;
    private final LinearLayout grid;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;
    private OnMonthChangeListener monthListener;
    private OnCalendarInterceptListener interceptListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        TextView prev = cell("‹");
        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(-1);
            }
        });
        TextView next = cell("›");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(1);
            }
        });
        title = cell("");
        header.addView(prev, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);

        LinearLayout week = new LinearLayout(context);
        for (String d : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            week.addView(cell(d), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        render();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
        render();
    }

    /**
     * Month changes come only from the header arrows this stub draws. CalendarView itself has no
     * title or arrows, and it moves between months by swiping pages or through scrollToNext and
     * scrollToPre.
     */
    private void moveMonth(int step) {
        int oldYear = shownYear;
        shownMonth += step;
        if (shownMonth < 1) {
            shownMonth = 12;
            shownYear--;
        } else if (shownMonth > 12) {
            shownMonth = 1;
            shownYear++;
        }
        render();
        if (monthListener != null) monthListener.onMonthChange(shownYear, shownMonth);
        if (yearListener != null && oldYear != shownYear) yearListener.onYearChange(shownYear);
    }

    /**
     * This stub has no date range, so it never calls onCalendarOutOfRange. CalendarView calls it
     * when a tapped day lies outside its set range.
     */
    private void click(Calendar day) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(day)) {
            interceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        selected = day;
        render();
        if (selectListener != null) selectListener.onCalendarSelect(day, true);
    }

    private void render() {
        title.setText(shownYear + "年" + shownMonth + "月");
        grid.removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int r = 0; r < 6; r++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int c = 0; c < 7; c++) {
                int d = r * 7 + c - offset + 1;
                TextView t = cell(d >= 1 && d <= days ? String.valueOf(d) : "");
                if (d >= 1 && d <= days) {
                    final Calendar day = new Calendar(shownYear, shownMonth, d);
                    boolean blocked = interceptListener != null && interceptListener.onCalendarIntercept(day);
                    boolean isSelected = selected != null && selected.getYear() == shownYear
                            && selected.getMonth() == shownMonth && selected.getDay() == d;
                    t.setTextColor(blocked ? Color.LTGRAY : isSelected ? Color.WHITE : Color.BLACK);
                    if (isSelected) t.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
                    t.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click(day);
                        }
                    });
                }
                row.addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            grid.addView(row);
        }
    }

    private TextView cell(String text) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        t.setPadding(0, pad, 0, pad);
        return t;
    }
}
