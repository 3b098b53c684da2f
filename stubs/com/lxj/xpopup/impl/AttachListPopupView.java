// Stand-in for XPopup's AttachListPopupView: a list of rows (icon + text) attached to a view; a tap reports the row and closes.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends AttachPopupView {
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener selectListener;

    public AttachListPopupView(Context context, String[] data, int[] iconIds, OnSelectListener selectListener) {
        super(context);
        this.data = data;
        this.iconIds = iconIds;
        this.selectListener = selectListener;
    }

    /**
     * Rows are built in code with a fixed white background, black text and padding in dp, whereas
     * XPopup inflates its own list and item layouts; a row whose position has no entry in iconIds
     * simply gets no icon.
     */
    @Override
    protected View createImplView() {
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        list.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (16 * dp), (int) (12 * dp), (int) (16 * dp), (int) (12 * dp));
            if (iconIds != null && i < iconIds.length) {
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(iconIds[i]);
                row.addView(icon, new LinearLayout.LayoutParams((int) (20 * dp), (int) (20 * dp)));
            }
            TextView text = new TextView(getContext());
            text.setText(data[i]);
            text.setTextColor(Color.BLACK);
            text.setPadding((int) (10 * dp), 0, 0, 0);
            row.addView(text);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) selectListener.onSelect(position, data[position]);
                    dismiss();
                }
            });
            list.addView(row);
        }
        return list;
    }
}
