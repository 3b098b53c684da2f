// Stand-in for the Weibo SDK's WbShareHandler: no Weibo app is present here, so a share is reported cancelled.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity activity;
    private boolean pending;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
    }

    /** Reports the cancel to the activity when it takes share results itself; else to the next doResultIntent. */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        pending = true;
        if (activity instanceof WbShareCallback) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    doResultIntent(null, (WbShareCallback) activity);
                }
            });
        }
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (pending && callback != null) {
            pending = false;
            callback.onWbShareCancel();
        }
    }
}
