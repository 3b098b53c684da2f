// Stand-in for Umeng's Xiaomi push channel registrar: the vendor channel can't be had here, so register does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
