/*
 * Routes app broadcasts to one AntHome_leader screen by intent action. Depending on the action it
 * opens a publish screen, dismisses the leader's dialog or forwards a share status. Other actions
 * request coin points through antModel and pass the reply to CoinsCallback, reload the top area or
 * the list data, or update the unread badge.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

class LeaderBroadcastReceiver (val leader: AntHome_leader): BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when(intent.action){
            Sp.click_ant_smallblack->{
                // A broadcast for another home id is ignored, so only the screen whose id equals
                // thisid opens a publish screen.
                if (leader.id!=intent.getStringExtra("thisid")){
                    return
                }
                // type defaults to 0, which opens ant_publish; 1 opens ant_publish_tuijianbook,
                // and other values do nothing.
                when(intent.getIntExtra("type",0)){
                    0->{
                        val intent=Intent(leader,ant_publish::class.java)
                        intent.putExtra("id",leader.id)
                        intent.putExtra("title",leader.title_2)
                        leader.startActivity(intent)
                    }
                    1->{
                        val intent=Intent(leader,ant_publish_tuijianbook::class.java)
                        intent.putExtra("id",leader.id)
                        intent.putExtra("title",leader.title_2)
                        leader.startActivity(intent)
                    }
                }
            }
            Sp.WXshareBroadcast->{
                leader.dialog?.dismiss()
            }
            Sp.leadshare->{
                val status=intent.getStringExtra("statuss")
                leader.weixfriend(status)
            }
            Sp.good_chongzhilast->{
                // The first two entries of loginUpdata.getUser for the current user_id become the
                // request's two arguments.
                val call= leader.antModel. UserExtGetCoinsPoints(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])
                call.enqueue(CoinsCallback(this))
            }
            Sp.bianjigonggao_send_success->{
                leader.init_refre_data()
            }
            Sp.goumaisuccess->{
                leader.init_top()

            }
            Sp.publish_success->{
                // A new post changes both the top counts and the list, so both reloads run.
                leader.init_top()
                leader.init_refre_data()
            }
            Sp.geiinforread->{
                val boo=intent.getBooleanExtra("flag",false)
                val number=intent.getStringExtra("num")

                // The badge shows only when flag is true and num is not "0"; a missing num is
                // shown as the text "null".
                if (boo) {
                    leader.findViewById<View>(R.id.id_small_pot_big)?.visibility = View.VISIBLE
                    if (number.toString()=="0"){
                        leader.findViewById<View>(R.id.id_small_pot_big)?.visibility = View.GONE

                    }else{
                        leader.findViewById<TextView>(R.id.id_small_pot).text=number.toString()
                    }
                }else{
                    leader.findViewById<View>(R.id.id_small_pot_big)?.visibility = View.GONE

                }

            }
        }
    }

}
