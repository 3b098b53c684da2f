/*
 * Shows a settings screen that reads a string "id" from its launching intent and turns four rows
 * into buttons handled by this activity. Three rows open other screens and pass that same id along
 * as the "id" extra, and the fourth row acts as the back button. The id has to be read before the
 * click handlers are set up.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack.banned_management
import brisanix.think.com.aunt.view.originalpack.BaseActivity

class leader_setest : BaseActivity(), View.OnClickListener {
    /**
     * Starts as "0" and keeps that value if reading it in init_intent fails.
     */
    var id = "0"

    val antModel: AntModel by lazy {
        AntModel()
    }

    override fun onClick(v: View?) {

        // If v is null, no branch matches and the click does nothing.
        when (v?.id) {
            R.id.id_click_membermanager ->{
                val intent = Intent(this@leader_setest, leader_member_manager::class.java)
                intent.putExtra("id", id)
                startActivity(intent)

            }

            R.id.id_back -> {
                this.onBackPressed()
            }
            R.id.id_click_publish_homework->{
                val intent = Intent(this@leader_setest, leader_zuoye_list::class.java)
                intent.putExtra("id", id)
                startActivity(intent)
            }
            R.id.id_click_banned->{
                val intent = Intent(this@leader_setest, banned_management::class.java)
                intent.putExtra("id", id)
                startActivity(intent)
            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_leader_setest)
        // This runs before init_click, so id is already set by the time any row can be clicked.
        init_intent()

        init_click()

    }

    override fun init_click() {
        super.init_click()
        // All four rows share this one listener, and onClick tells them apart by view id.
        findViewById<RelativeLayout>(R.id.id_click_banned).setOnClickListener(this@leader_setest)
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this@leader_setest)
        findViewById<RelativeLayout>(R.id.id_click_membermanager).setOnClickListener(this@leader_setest)
        findViewById<RelativeLayout>(R.id.id_click_publish_homework).setOnClickListener(this@leader_setest)

    }

    override fun init_intent() {
        super.init_intent()

        try {
            // Any exception thrown here is caught and logged, and id stays at its default.
            id= intent.getStringExtra("id")
        }catch (e:Exception){
            e.printStackTrace()
        }

    }



}
