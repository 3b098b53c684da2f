/*
 * Dialog that loads one URL in an AgentWeb view inside its Myview_big container. The id_click_to
 * view closes it. After setup, init_thing makes the window full width and centered, and the inner
 * id_bigview box is sized to the screen width minus 80 px and three quarters of the screen height.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import com.just.agentweb.AgentWeb

/**
 * mycontext must be a BaseActivity, because onCreate casts it to one for AgentWeb.
 */
class Mywebview_dialog(var mycontext: Context,var url:String):Dialog(mycontext,R.style.payDialogStyle) {
    var id_click_to:View ?=null
    lateinit var Myview_big:LinearLayout
    lateinit var webview: AgentWeb


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_mywebview_dialog)
        id_click_to = findViewById(R.id.id_click_to)
        Myview_big=findViewById<LinearLayout>(R.id.Myview_big)
        id_click_to?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }

        })


        // The cast throws ClassCastException if the dialog was created with any other kind of
        // Context.
        webview = AgentWeb.with(mycontext as BaseActivity)
            .setAgentWebParent(
                Myview_big,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            .useDefaultIndicator(0,0)
            .createAgentWeb()
            .ready()
            .go(url)


        init_thing()

        // Worked case: on a 1080 x 1920 px screen the box becomes 1000 px wide and 1440 px high;
        // the height is multiplied before the integer division, so no precision is lost first.
        findViewById<LinearLayout>(R.id.id_bigview).layoutParams.width= functionClass.getScreenWidth(context)-80
        findViewById<LinearLayout>(R.id.id_bigview).layoutParams.height= functionClass.getScreenHeight(context)*3/4 // 高度屏幕的3/4
    }
    /**
     * Makes the window match the screen width so that the pixel width set on id_bigview, not the
     * window, limits the dialog.
     */
    private fun init_thing() {
        val dialogWindow = this.window
        val lp = dialogWindow!!.attributes
        dialogWindow.setGravity(Gravity.CENTER)     // 此处可以设置dialog显示的位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT   // 宽度
        lp.height =  WindowManager.LayoutParams.WRAP_CONTENT   // 高度
        dialogWindow.attributes = lp

    }
}
