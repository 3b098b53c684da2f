// Stand-in for XPopup's AttachPopupView: a popup placed below (or, if no room, above) the atView it is attached to.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    protected Drawable getPopupBackground() {
        return null;
    }

    @Override
    protected View createImplView() {
        View impl = super.createImplView();
        if (getPopupBackground() != null) impl.setBackground(getPopupBackground());
        return impl;
    }

    @Override
    protected void placeImplView(View impl) {
        View anchor = popupInfo.atView;
        // With no atView, this stub leaves the content at its centred spot. XPopup instead throws,
        // because an AttachPopupView needs atView or a touch point before show.
        if (anchor == null) return;
        int[] at = new int[2];
        int[] me = new int[2];
        anchor.getLocationInWindow(at);
        getLocationInWindow(me);
        int w = impl.getMeasuredWidth(), h = impl.getMeasuredHeight();
        int x = Math.max(0, Math.min(at[0] - me[0], getWidth() - w));
        int below = at[1] - me[1] + anchor.getHeight();
        int y = below + h <= getHeight() ? below : Math.max(0, at[1] - me[1] - h);
        impl.layout(x, y, x + w, y + h);
    }
}
