/*
 * Dialog in the MyProgressDialog style that inflates mycleardialog_view in its constructor and
 * exposes its two text views as public fields, so the caller attaches the click handlers and
 * dismisses it.
 */
package brisanix.think.com.aunt.customview;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import brisanix.think.com.aunt.R;

/**
 * 二次点击，之后直接dis就行
 */
public class MyclearDialog extends Dialog {

    public TextView now_ok,calcel;

    public MyclearDialog(Context context) {
        super(context, R.style.MyProgressDialog);
        setContentView(R.layout.mycleardialog_view);

        now_ok=findViewById(R.id.now_ok);
        calcel=findViewById(R.id.calcel);



    }


}
