/*
 * Shows a centered dialog that loads a URL in an embedded AgentWeb view. onCreate inflates the
 * layout, stretches the window, sizes the container from the screen size, then attaches AgentWeb
 * to that container and opens the URL.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.just.agentweb.AgentWeb

import kotlinx.android.synthetic.main.layout_mywebview_dialog_notext.*

class Mywebview_dialog_notext(var mycontext: Context, var url:String) : Dialog(mycontext, R.style.payDialogStyle) {
    lateinit var webview:AgentWeb

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_mywebview_dialog_notext)
        init_thing()
        // Runs after setContentView so id_bigview exists; a 1080 by 1920 screen gives a 1000 by
        // 1440 container.
        id_bigview.getLayoutParams().width = functionClass.getScreenWidth(getContext()) - 80
        id_bigview.getLayoutParams().height = functionClass.getScreenHeight(getContext()) * 3 / 4

        // The cast throws if mycontext is not a BaseActivity.
        webview = AgentWeb.with((mycontext as BaseActivity))//传入BaseActivity
            .setAgentWebParent(id_bigview, LinearLayout.LayoutParams(-1, -1)) //传入AgentWeb的父控件
            .useDefaultIndicator(0, 0)// 使用默认进度条
            .createAgentWeb()
            .ready()
            .go(url)
    }

    // Centers the window and lets it span the full width with wrapped height, so the sized
    // container decides the visible area.
    private fun init_thing() {
        val window = window
        window!!.setGravity(Gravity.CENTER)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT//宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp
    }

}
