// Stand-in for Umeng's OPPO push channel registrar: the vendor channel can't be had here, so register does nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
