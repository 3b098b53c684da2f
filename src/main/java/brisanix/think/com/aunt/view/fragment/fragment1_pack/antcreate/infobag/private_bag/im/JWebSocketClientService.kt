package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_bag.im

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.mynettest.net.UrlConstant

import java.net.URI

/**
 * Keeps the chat socket of the signed-in user open while bound or started, sends frames over it
 * and relays each incoming frame as the in-app broadcast "com.xch.servicecallback.content" with
 * the frame in the extra "message". The socket's address is UrlConstant.chatUrl().
 */
class JWebSocketClientService : Service() {

    var client: JWebSocketClient? = null
    private val binder = JWebSocketClientBinder()

    inner class JWebSocketClientBinder : Binder() {
        val service: JWebSocketClientService
            get() = this@JWebSocketClientService
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onCreate() {
        super.onCreate()
        val user = loginUpdata.getUser(functionClass.user_id)
        val uri = URI.create(UrlConstant.chatUrl() + "?user_id=" + user[0] + "&token=" + user[1])
        client = object : JWebSocketClient(uri) {
            override fun onMessage(message: String?) {
                val intent = Intent("com.xch.servicecallback.content")
                intent.setPackage(packageName)
                intent.putExtra("message", message)
                sendBroadcast(intent)
            }
        }
        client!!.connect()
    }

    /**
     * The service stays started after a chat screen goes, but the screen closes the socket on its
     * way out; the next chat screen starts the service again, so a closed socket reconnects here.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (client?.isClosed == true) {
            client?.reconnect()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    fun sendMsg(msg: String) {
        if (client?.isOpen == true) {
            client?.send(msg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        client?.close()
    }
}
