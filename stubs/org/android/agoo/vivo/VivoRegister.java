// Stand-in for Umeng's vivo push channel registrar: the vendor channel can't be had here, so register does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
