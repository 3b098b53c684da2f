/*
 * Runs a countdown service that takes its starting seconds from each start intent and hands them
 * to a handler. The handler broadcasts the remaining count on Sp.YZMTimeBroadcast once a second,
 * then broadcasts "Y" and stops the service.
 */
package brisanix.think.com.aunt.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Message

import brisanix.think.com.aunt.utils.Sp

class YZM_time : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onCreate() {
        super.onCreate()

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            // A missing "yzm" extra falls back to 60. A null intent throws, is caught, and leaves
            // count unchanged.
            count = intent?.getIntExtra("yzm", 60) ?: throw NullPointerException()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        handler.sendEmptyMessage(0)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Shared by onStartCommand and the handler: a count of 3 broadcasts "3", "2" and "1" one
     * second apart, then "Y" a second later.
     */
    var count = 0
    // Broadcasts the remaining seconds once per second, then "Y" when the countdown ends
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (count > 0) {
                val intent = Intent(Sp.YZMTimeBroadcast)
                intent.putExtra("count", "" + count)
                sendBroadcast(intent)
                --count
                sendEmptyMessageDelayed(0, 1000)
            } else {
                val intent = Intent(Sp.YZMTimeBroadcast)
                intent.putExtra("count", "Y")
                sendBroadcast(intent)
                stopSelf()
                onDestroy()
            }
        }
    }
}
