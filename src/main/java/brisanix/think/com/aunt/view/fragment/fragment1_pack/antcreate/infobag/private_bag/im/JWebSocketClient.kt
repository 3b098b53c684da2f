package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_bag.im

import android.util.Log

import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.handshake.ServerHandshake

import java.net.URI

/**
 * Chat socket client. The owner overrides onMessage to handle incoming frames; open, close and
 * error are only logged.
 */
open class JWebSocketClient(serverUri: URI) : WebSocketClient(serverUri, Draft_6455()) {

    override fun onOpen(handshakedata: ServerHandshake?) {
        Log.e("JWebSocketClient", "onOpen()")
    }

    override fun onMessage(message: String?) {
        Log.e("JWebSocketClient", "onMessage()")
    }

    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        Log.e("JWebSocketClient", "onClose()")
    }

    override fun onError(ex: Exception?) {
        Log.e("JWebSocketClient", "onError()")
    }
}
