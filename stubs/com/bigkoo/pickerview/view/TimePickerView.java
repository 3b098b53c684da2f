// Stand-in for Android-PickerView's TimePickerView: wheels for the chosen date fields within the range; confirm calls the listener back.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Builds one platform NumberPicker wheel per shown field over one shared Calendar. Each wheel
 * change updates that Calendar, and refresh() clamps it into the range and resets every wheel.
 * Confirm passes the Calendar's time and the view given to show(view) to the listener. Unlike the
 * library's view, which draws its own wheels and takes styled text, the button and field labels
 * here are fixed. Without dialog mode, a dimmed layer is added to the host activity's content
 * view, and a tap on that layer dismisses it.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final boolean isDialog;
    private final Calendar current;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final View panel;
    private Dialog dialog;
    private FrameLayout layer;
    private View clickView;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
                          Calendar date, Calendar start, Calendar end, boolean isDialog) {
        this.context = context;
        this.listener = listener;
        this.isDialog = isDialog;
        this.start = start;
        this.end = end;
        current = Calendar.getInstance();
        if (date != null) current.setTimeInMillis(date.getTimeInMillis());
        for (int i = 0; i < FIELDS.length; i++) {
            if (type == null || i >= type.length || !type[i]) current.set(FIELDS[i], i == 2 ? 1 : 0);
        }
        panel = buildPanel(type);
        refresh();
    }

    public void show() {
        show(null);
    }

    public void show(View v) {
        clickView = v;
        if (isDialog) {
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(panel);
            }
            dialog.show();
            return;
        }
        if (layer == null) {
            layer = new FrameLayout(context);
            layer.setBackgroundColor(0x7F000000);
            layer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            panel.setClickable(true);
            layer.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        if (layer.getParent() == null) {
            ViewGroup host = findActivity(context).getWindow().getDecorView().findViewById(android.R.id.content);
            host.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
        if (layer != null && layer.getParent() instanceof ViewGroup) ((ViewGroup) layer.getParent()).removeView(layer);
    }

    private View buildPanel(boolean[] type) {
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setPadding((int) (16 * dp), (int) (10 * dp), (int) (16 * dp), (int) (10 * dp));
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(Color.DKGRAY);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) listener.onTimeSelect(current.getTime(), clickView);
            }
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(ok);
        box.addView(bar);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (type == null || i >= type.length || !type[i]) continue;
            final int index = i;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setWrapSelectorWheel(false);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setField(index, newVal - (FIELDS[index] == Calendar.MONTH ? 1 : 0));
                }
            });
            wheels[i] = wheel;
            row.addView(wheel);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setPadding((int) (2 * dp), 0, (int) (8 * dp), 0);
            row.addView(label);
        }
        box.addView(row);
        return box;
    }

    /** Sets one field, keeping the day inside the new month. */
    private void setField(int index, int value) {
        int day = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(FIELDS[index], value);
        if (FIELDS[index] != Calendar.DAY_OF_MONTH) {
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        refresh();
    }

    /** Clamps the date into the range, field by field, and sets each wheel's bounds and value. */
    private void refresh() {
        boolean atStart = start != null, atEnd = end != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int f = FIELDS[i];
            int lo = atStart ? start.get(f) : (f == Calendar.YEAR ? 1900 : current.getActualMinimum(f));
            int hi = atEnd ? end.get(f) : (f == Calendar.YEAR ? 2100 : current.getActualMaximum(f));
            if (!atStart && !atEnd && f == Calendar.YEAR) {
                lo = Math.min(lo, current.get(f));
                hi = Math.max(hi, current.get(f));
            }
            int value = Math.max(lo, Math.min(hi, current.get(f)));
            if (f == Calendar.DAY_OF_MONTH) value = Math.min(value, current.getActualMaximum(f));
            current.set(f, value);
            atStart = atStart && value == lo;
            atEnd = atEnd && value == hi;
            NumberPicker wheel = wheels[i];
            if (wheel != null) {
                int shift = f == Calendar.MONTH ? 1 : 0;
                wheel.setMinValue(0);
                wheel.setMaxValue(hi + shift);
                wheel.setMinValue(lo + shift);
                wheel.setValue(value + shift);
            }
        }
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
