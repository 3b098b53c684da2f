/*
 * Shows a bottom-anchored action sheet for one post, identified by dyid, and sends each chosen
 * action to the hosting activity, a new activity, a broadcast or a delete request through
 * AntModel. Callers set the fields with setinfo, setbianji, setis_self and setAnt_forbidden before
 * the dialog is created, because onCreateDialog calls init_view once to choose the visible buttons
 * and the mute label from them. Host-specific actions cast context to ant_item_details, then
 * wenda_item_details, then group_item_details, moving on when a cast throws. Most actions dismiss
 * the sheet at once, while delete dismisses it only when its request returns.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.Ant_tip_off
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_publish_zhuafa
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.wenda_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.longhaibao.share_haibao
import brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment.group_item_details
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import kotlinx.android.synthetic.main.layout_antlongclick.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class antLongclick: DialogFragment() {
    //页面所需的数据
    var uid = ""//用户id
    var nickname = ""//用户昵称
    var image = ""//图片的地址
    var text_content = ""//内容
    var identify = 0//身份
    var dyid = 0//动态id
    /**
     * Only 0 counts as normal, so any nonzero value gets the "取消禁言" label.
     */
    private var ant_forbidden = 0//是不是禁言 0是正常，1表示禁言状态

    /**
     * True only makes the edit button visible; when false, the layout's own default visibility
     * stays.
     */
    var b_flag = false//判断是不是有编辑按钮
    val antModel by lazy { AntModel() }//蚂蚁集市的接口
    /**
     * Has effect only if called before the dialog is created, since init_view reads b_flag once.
     */
    fun setbianji(boolean: Boolean) {
        this.b_flag = boolean
    }

    var is_self = false

    fun setis_self(boolean: Boolean) {
        this.is_self = boolean
    }

    fun getAnt_forbidden(): Int {
        return ant_forbidden
    }

    fun setAnt_forbidden(ant_forbidden: Int) {
        this.ant_forbidden = ant_forbidden
    }

    /**
     * Also overwrites any ant_forbidden value set earlier through setAnt_forbidden.
     */
    fun setinfo(uid: String, nickname: String, image: String
                , text_content: String, identify: Int
                , ant_forbidden: Int, dyid: Int) {
        this.uid = uid
        this.nickname = nickname
        this.image = image
        this.text_content = text_content
        this.identify = identify
        this.ant_forbidden = ant_forbidden
        this.dyid = dyid
    }

    /**
     * The fragment must be attached, because activity!! throws otherwise; the window is pinned to
     * the bottom at full width and content height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_antlongclick)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window!!
        window.setWindowAnimations(R.style.AnimBottom)
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        // Runs after setContentView so that the synthetic view lookups on the dialog find the
        // inflated buttons.
        init_view(dialog)
        return dialog
    }


    private fun init_view(dialog: Dialog?) {//初始化界面

        if (ant_forbidden == 0) { //当正常的时候
            dialog?.id_jinyan_text?.text = "禁言"
        } else {
            dialog?.id_jinyan_text?.text = "取消禁言"
        }

        if (b_flag) {
            dialog?.id_modify?.visibility = View.VISIBLE//编辑
        }

        // Example: viewing another user's post with identify 1 or 2 shows report and mute; with
        // identify 0 only report shows; on one's own post both are hidden.
        if (!is_self) {
            dialog?.id_jubao?.visibility = View.VISIBLE//举报
            if (identify == 1 || identify == 2) {
                dialog?.id_jinyan?.visibility = View.VISIBLE//禁言
            } else {
                dialog?.id_jinyan?.visibility = View.GONE//禁言
            }
        } else {
            dialog?.id_jubao?.visibility = View.GONE//举报
            dialog?.id_jinyan?.visibility = View.GONE//禁言
        }


        //删除功能时  身份识别的时候
        if (!is_self) {
            if (identify == 1 || identify == 2) {
                dialog?.findViewById<View>(R.id.id_delsee_item)?.visibility = View.VISIBLE//删除
            } else {
                dialog?.findViewById<View>(R.id.id_delsee_item)?.visibility = View.GONE//删除
            }
        } else {
            dialog?.findViewById<View>(R.id.id_delsee_item)?.visibility = View.VISIBLE//删除
        }

        // Asks for confirmation in a second dialog and sends the delete request only after "确定" is
        // tapped; "取消" closes that dialog alone.
        dialog?.findViewById<View>(R.id.id_delsee_item)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var delDialog: Myzidingyi_dialog_guifan? = null
                delDialog = Myzidingyi_dialog_guifan(context!!, "提示", "确定要删除此动态吗？", "确定", "取消")
                delDialog!!.show()
                delDialog?.id_modify_ok2?.setOnClickListener {
                    delDialog!!.dismiss()
                    // The context is captured before the request so that the asynchronous callback
                    // uses the same host activity.
                    val host = context
                    // The credentials are the first two entries that loginUpdata.getUser returns
                    // for the current user id.
                    antModel.AntNews_NewsDel(loginUpdata.getUser(functionClass.user_id)[0],
                            loginUpdata.getUser(functionClass.user_id)[1], dyid.toString()
                    ).enqueue(object : Callback<Result<AliInfo>> {
                        // A failure is only logged and closes the sheet; the user sees no toast.
                        override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                            functionClass.MyPrintln("删除失败"
                                    , "" + call.toString() + "," + t)
                            if (dialog != null) {
                                dialog?.dismiss()
                            }
                        }

                        override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                            functionClass.MyPrintln("删除成功", response?.body().toString())
                            // Treats ret 200 as success. It broadcasts Sp.delshow with the post id
                            // under "id1" so listeners can drop the post, then finishes the host,
                            // then shows a toast. Any other ret shows the server's msg instead.
                            if (response?.body()?.ret == 200) {
                                val intent = Intent(Sp.delshow)
                                intent.putExtra("id1", dyid)
                                host?.sendBroadcast(intent)
                                (host as BaseActivity).finish()
                                Show_toast.showText(host, "删除动态成功")
                            } else {
                                Show_toast.showText(host, response?.body()?.msg)
                            }
                            if (dialog != null) {
                                dialog?.dismiss()
                            }
                        }
                    })
                }
                delDialog?.id_modify_cancal2?.setOnClickListener {
                    delDialog?.dismiss()
                }
            }

        })

        // Only ant_item_details and wenda_item_details are tried here, so any other host type
        // makes the second cast throw.
        dialog?.findViewById<View>(R.id.id_modify)?.setOnClickListener {/*编辑*/
            try {
                (context as ant_item_details).gotobianji()
            } catch (e: Exception) {
                (context as wenda_item_details).gotobianji()
            }

            dismiss()
        }

        // The post id is passed to ant_publish_zhuafa as a String under "id".
        dialog?.findViewById<View>(R.id.id_zhuafa)?.setOnClickListener {
            val intent = Intent(context, ant_publish_zhuafa::class.java)
            intent.putExtra("id", dyid.toString())
            startActivity(intent)
            dismiss()
        }

        dialog?.findViewById<View>(R.id.id_dongtai_msg_cancel_btn)?.setOnClickListener {
            dismiss()
        }

        // The broadcast carries no extras, such as dyid or the current mute state, so its receiver
        // has to know which post and user it acts on.
        dialog?.id_jinyan?.setOnClickListener { /*禁言功能*/
            val intent = Intent(Sp.dongtai_jingyan)//禁言的广播
            context?.sendBroadcast(intent)
            dismiss()
        }
        // Tries three host types in turn; each catch handles the cast failure of the type before
        // it.
        dialog?.id_copy?.setOnClickListener { /*复制文本内容*/
            try {

                (context as ant_item_details).copytext()
            } catch (e: Exception) {
                try {
                    (context as wenda_item_details).copytext()
                } catch (e: Exception) {
                    (context as group_item_details).copytext()
                }
            }
            dismiss()
        }

        // The println markers show which host cast the reply reached.
        dialog?.id_reply?.setOnClickListener {/*回复*/
            try {
                println("===1==")
                (context as ant_item_details).gotocommit()
            } catch (e: Exception) {
                try {
                    println("===2==")
                    (context as wenda_item_details).gotocommit()
                } catch (e: Exception) {
                    println("===3==")
                    (context as group_item_details).gotocommit()
                }
            }
            dismiss()

        }
        dialog?.id_share?.setOnClickListener {/*分享*/
            try {
                (context as ant_item_details).gotoshare()
            } catch (e: Exception) {
                try {

                    (context as wenda_item_details).gotoshare()
                } catch (e: Exception) {
                    (context as group_item_details).gotoshare()
                }
            }
            dismiss()
        }
        // Unlike the other launches, dyid goes here as an Int under "dyid", together with fixed
        // "share_yiwo" and title extras.
        dialog?.id_share_haibao?.setOnClickListener {/*海报分享*/
            val intent = Intent(context, share_haibao::class.java)
            intent.putExtra("share_yiwo", "share_yiwo")
            intent.putExtra("title_text", "分享海报")
            intent.putExtra("dyid", dyid)
            this@antLongclick.startActivity(intent)
            dismiss()
        }

        // The report screen gets the post id as a String together with the author's nickname, the
        // image and the text content under "summary".
        dialog?.id_jubao?.setOnClickListener {/*举报*/
            val intent = Intent(context, Ant_tip_off::class.java)
            intent.putExtra("id", dyid.toString())
            intent.putExtra("nickname", nickname)
            intent.putExtra("image", image)
            intent.putExtra("summary", text_content)
            context?.startActivity(intent)

            dismiss()
        }
    }

}
