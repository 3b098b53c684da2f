/*
 * Full-screen activity that shows a title and loads a web page in an AgentWeb view. onCreate reads
 * the "title" and "param" extras first, then builds the view, then binds the back button, which
 * goes through onBackPressed. The web view is added to the Myview_big container and fills it.
 */
package brisanix.think.com.aunt.customview

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import com.just.agentweb.AgentWeb

class Mywebview_all:BaseActivity(), View.OnClickListener {
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_back ->{
                onBackPressed()
            }
        }
    }
    lateinit var webview:AgentWeb
    var text_top:String = ""
    var param:String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_mywebview_view)
        init_intent()
        init_view()
        init_click()

    }

    private fun init_view(){
        var textTop = findViewById<TextView>(R.id.top_text)
        textTop.text = text_top
        var id_ct = findViewById<LinearLayout>(R.id.Myview_big)

        // AgentWeb builds and inserts its own web view into id_ct and starts loading param as the
        // URL at once.
        webview = AgentWeb.with(this)
            .setAgentWebParent(id_ct,LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator(0,0)
            .createAgentWeb()
            .ready()
            .go(param)

    }



    override fun init_intent() {
        super.init_intent()
        // Both extras are required; a missing "title" or "param" makes the !! throw during
        // onCreate, before any view is built.
        text_top = intent.getStringExtra("title")!!
        param = intent.getStringExtra("param")!!
    }

    /**
     * id_back is a RelativeLayout; tapping it is routed through onClick to onBackPressed.
     */
    override fun init_click() {
        super.init_click()
        var textTop = findViewById<RelativeLayout>(R.id.id_back)
        textTop.setOnClickListener(this)
    }

}
