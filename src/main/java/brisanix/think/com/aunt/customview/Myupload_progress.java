/*
 * Progress dialog showing myupload_progre_view that back presses and outside touches cannot
 * cancel, so the caller must dismiss it.
 */
package brisanix.think.com.aunt.customview;

import android.app.Dialog;
import android.content.Context;

import brisanix.think.com.aunt.R;

public class Myupload_progress extends Dialog {

    public Myupload_progress(Context context) {
        super(context,R.style.MyProgressDialog);
        setContentView(R.layout.myupload_progre_view);
        setCancelable(false);
    }
}
