/*
 * Shows a long-duration toast message on behalf of any caller with a Context.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_bag.util;

import android.content.Context;
import android.widget.Toast;

public class Util {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

}
