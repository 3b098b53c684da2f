/*
 * Shows a bottom sheet of actions for one group member. A caller loads the member's values through
 * setbundle before the dialog is created. onCreateDialog then builds the window and calls
 * init_view, which reads those fields once to pick each row's label, visibility and click handler.
 * Most rows send a broadcast built from uid, id and ant_id, and one row opens ant_fangkezhongx.
 * Each handler dismisses the sheet after it acts, so changing the fields after creation does not
 * change the rows on screen.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx

class GroupUsermoreclick() : DialogFragment() {

    /**
     * Each string field keeps its default until setbundle overwrites it, and init_view compares
     * them as text, not numbers.
     */
    var uid: String = "0"
    // Fragment already has an int getId(), so this getter gets its own JVM name
    @get:JvmName("getId_2")
    var id: String = "0"
    /**
     * Only "1" selects the unfollow label and the Sp.group_cancelattion broadcast; the default "0"
     * and any other value show the follow action.
     */
    var followStatus: String = "0"
    var ant_id: String = "0"
    /**
     * Only "1" selects the unmute row; any other value shows the mute row.
     */
    var forbiddenStatus: String = "0"
    var nickname: String = ""
    var in_type: String = ""
    /**
     * Only "2" switches the assistant row to its cancel variant.
     */
    var identify:String="9"

    /**
     * Controls only whether the assistant row is shown; the other rows ignore it.
     */
    var flag: Boolean = false



    /**
     * The window is set to bottom gravity, full width and wrap-content height, and window!!
     * assumes the Dialog has a window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = Dialog(activity, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_groupusermoreclick)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        window!!.setWindowAnimations(R.style.AnimBottom)
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        // This call must follow setContentView, because init_view looks up views from that layout.
        init_view(dialog)
        return dialog
    }


    /**
     * Any key missing from the bundle falls back to its default. For example, a bundle holding
     * only uid "42" leaves followStatus "0", so the follow action is offered. Note that in_type
     * falls back to "1" here but starts as "" in its field initializer.
     */
    fun setbundle(bundle: Bundle) {
        uid = bundle.getString("uid", "0")
        id = bundle.getString("id", "0")
        followStatus = bundle.getString("followStatus", "0")
        ant_id = bundle.getString("ant_id", "0")
        forbiddenStatus = bundle.getString("forbiddenStatus", "0")
        nickname = bundle.getString("nickname", "")
        in_type = bundle.getString("in_type", "1")
        identify=bundle.getString("identify","9")

        flag=bundle.getBoolean("flag",false)

    }


    /**
     * Every lookup uses ?., so a null dialog or a missing view skips that row silently instead of
     * throwing.
     */
    private fun init_view(mydialog: Dialog?) {

        //取消
        mydialog?.findViewById<View>(R.id.id_cancel)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        if (flag){
            mydialog?.findViewById<View>(R.id.id_setzhuli)?.visibility=View.VISIBLE
        }else{
            mydialog?.findViewById<View>(R.id.id_setzhuli)?.visibility=View.GONE
        }
        //1.设定为助理
        if (identify=="2"){
            mydialog?.findViewById<TextView>(R.id.id_setzhuli_text)?.text = "取消助理"
            mydialog?.findViewById<View>(R.id.id_setzhuli)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val b = Intent(Sp.group_setmanager_goto)
                    b.putExtra("uid", uid)
                    b.putExtra("ant_id", ant_id)
                    b.putExtra("id", id)
                    b.putExtra("s","9")
                    // If the fragment is detached, activity is null and nothing is sent, but
                    // dismiss still runs.
                    activity?.sendBroadcast(b)
                    dismiss()
                }
            })
        }else{
            mydialog?.findViewById<TextView>(R.id.id_setzhuli_text)?.text = "设为助理"
            mydialog?.findViewById<View>(R.id.id_setzhuli)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val b = Intent(Sp.group_setmanager_goto)
                    b.putExtra("uid", uid)
                    b.putExtra("ant_id", ant_id)
                    b.putExtra("id", id)
                    b.putExtra("s","2")
                    activity?.sendBroadcast(b)
                    dismiss()
                }
            })
        }

        //2.查看TA的主页
        mydialog?.findViewById<View>(R.id.id_look_mainpage)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val b: Intent = Intent(context, ant_fangkezhongx::class.java)
                // uid must be numeric text for parseInt; the default "0" becomes 0.
                b.putExtra("uid", Integer.parseInt(uid))
                startActivity(b)
                dismiss()
            }
        })

        // This row is made visible regardless of flag or identify.
        mydialog?.findViewById<View>(R.id.id_tichuchengyuan)?.visibility = View.VISIBLE
        //3.踢出群成员
        mydialog?.findViewById<View>(R.id.id_tichuchengyuan)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val b = Intent(Sp.group_tichumember_goto)
                // Of these broadcasts, only the remove-member one carries nickname.
                b.putExtra("nickname",nickname)
                b.putExtra("uid", uid)
                b.putExtra("ant_id", ant_id)
                b.putExtra("id", id)
                activity?.sendBroadcast(b)
                dismiss()
            }
        })

        //4.是否关注
       if(followStatus == "1"){
           mydialog?.findViewById<TextView>(R.id.id_attion_text)?.text = "取消关注"
           mydialog?.findViewById<View>(R.id.id_attion)?.setOnClickListener(object : View.OnClickListener {
               override fun onClick(v: View?) {
                   // The follow broadcasts carry only id and uid, with no ant_id.
                   val b = Intent(Sp.group_cancelattion)
                   b.putExtra("id", id)
                   b.putExtra("uid", uid)
                   activity?.sendBroadcast(b)
                   dismiss()
               }
           })
        }else{
           mydialog?.findViewById<TextView>(R.id.id_attion_text)?.text = "关注"
           mydialog?.findViewById<View>(R.id.id_attion)?.setOnClickListener(object : View.OnClickListener {
               override fun onClick(v: View?) {
                   val b = Intent(Sp.group_attionTo)
                   b.putExtra("id", id)
                   b.putExtra("uid", uid)
                   activity?.sendBroadcast(b)
                   dismiss()
               }
           })
        }

        //5.是否禁言
        if(forbiddenStatus == "1"){
            mydialog?.findViewById<TextView>(R.id.id_jinyan_text)?.text = "解除禁言"
            mydialog?.findViewById<View>(R.id.id_jinyan)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Both mute broadcasts carry ant_id as well as id and uid.
                    val b = Intent(Sp.group_cancel_jinyan)
                    b.putExtra("id", id)
                    b.putExtra("uid", uid)
                    b.putExtra("ant_id", ant_id)
                    activity?.sendBroadcast(b)
                    dismiss()
                }
            })
        }else{
            mydialog?.findViewById<TextView>(R.id.id_jinyan_text)?.text = "禁言"
            mydialog?.findViewById<View>(R.id.id_jinyan)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val b = Intent(Sp.group_jinyan)
                    b.putExtra("id", id)
                    b.putExtra("uid", uid)
                    b.putExtra("ant_id", ant_id)
                    activity?.sendBroadcast(b)
                    dismiss()
                }
            })
        }

    }


}
