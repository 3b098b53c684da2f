/*
 * Bridge object exposed to JavaScript in the web view, which lets the page ask for payment,
 * sharing or opening a package. Each method moves to the main thread through the deliver handler.
 * There it sends a broadcast whose action string comes from Sp, limited to this app's own package.
 */
package brisanix.think.com.aunt.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;

public class AndroidInterface {
    /**
     * Bound to the main looper because JavaScript interface methods are called on a WebView
     * background thread, not on the UI thread.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());
    private AgentWeb agent;
    private Context context;


    public AndroidInterface(AgentWeb agent, Context context) {
        this.agent = agent;
        this.context = context;
    }

    @JavascriptInterface
    public void pay(final String value) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("调用pay"+value);
                Intent intent = new Intent(Sp.INSTANCE.getZhouninqing_pay());
                intent.setPackage(context.getPackageName());
                // The page's raw argument is sent under the extra key "string", and AppShare uses
                // the same key.
                intent.putExtra("string", value);
                context.sendBroadcast(intent);

            }
        });
        // Logs the calling bridge thread. This can run before the posted task does.
        Log.i("Info", "Thread:" + Thread.currentThread());
    }

    @JavascriptInterface
    public void AppShare(final String value) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("分享open"+value);
                Intent intent = new Intent(Sp.INSTANCE.getFenxian_tiaozhuan());
                intent.setPackage(context.getPackageName());
                intent.putExtra("string", value);
                context.sendBroadcast(intent);

            }
        });
        Log.i("Info", "Thread:" + Thread.currentThread());
    }

    @JavascriptInterface
    public void openReadPackage() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("调用open");
                Intent intent = new Intent(Sp.INSTANCE.getZhouninqing_tiaozhuan());
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);

            }
        });
        Log.i("Info", "Thread:" + Thread.currentThread());
    }
}
