package brisanix.think.com.aunt.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast; nothing when there is no context.
 */
public class Show_toast {

    public static void showText(Context context, CharSequence text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
