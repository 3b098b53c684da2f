/*
 * Handler that, for each message, calls the page function zxc in goodbook_introduce's
 * jiangshijianjiewebview WebView, passing the message's "flag" string as its argument.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.os.Handler
import android.os.Message
import android.webkit.WebView

import brisanix.think.com.aunt.R

class TeacherNameScriptHandler(private val goodbookIntroduce: goodbook_introduce) : Handler() {
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)

        val data = msg?.data
        val flag = data?.getString("flag")
        this.goodbookIntroduce.findViewById<WebView>(R.id.jiangshijianjiewebview)
            .evaluateJavascript("javascript:zxc('${flag}')") { result ->
                println("p0:$result")
                // Retry while the page has not yet handled the call
                if (result?.equals("null")!!) {
                    // Sending a new Message with the same flag back to this handler reruns
                    // handleMessage and zxc; this repeats until the result differs from the text
                    // null.
                    val message = Message()
                    val bundle = message.data
                    bundle.putString("flag", flag)
                    this@TeacherNameScriptHandler.sendMessage(message)
                }
            }
    }
}
