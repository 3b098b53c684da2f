/*
 * Shows a bottom-anchored member-management dialog for memberjifen_management. It has a close
 * control and two optional actions: release from management and remove from the circle. Its state
 * fields are filled by setbundle and read once by init_view when the dialog is created, so
 * setbundle has to run before the dialog is built. The fields decide which options are visible and
 * which values each action passes back to the host.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack.memberjifen_management

/**
 * 会员积分管理的 底部弹窗 操作(移除用户，解除会员管理的解除功能 等等)
 */
class antuserjifenmoreclick : DialogFragment() {
    /**
     * The uid, id, ant_id and nickname values are only passed through to the host callbacks.
     */
    var uid = "0"//取消会员 数据索引
    // getter gets its own JVM name so it does not clash with Fragment.getId()
    @get:JvmName("getId_2")
    var id = "0"//数据转换时的索引
    var followStatus = "0"//关注状态
    var ant_id = "0"//会员管理的索引
    var forbiddenStatus = "0"//状态 目前没处理
    var nickname = ""//昵称
    var in_type = ""
    var identify = "9"
    /**
     * The field default "9" differs from setbundle's default "0". Neither equals "1", so both hide
     * the release option.
     */
    var shock_status = "9"//如果shock_status =1 直接显示下方的 解除会员管理
    var ant_identify="1"//为1时显示 移除圈子 选项


    /**
     * （这里决定 移除圈子  和解除会员）
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity as Context?,
                R.style.BottomDialog)
        //去掉dialog的标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_antuserjifemoreclick)
        dialog.setCanceledOnTouchOutside(true) //外部点击取消
        dialog.window!!.setWindowAnimations(R.style.AnimBottom)

        //设置dialog的位置在底部
        val lp = dialog.window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        //根据需要用代码设置其高度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = lp
        init_view(dialog)
        return dialog
    }

    /**
     * Every key falls back to a default when missing. Note that in_type falls back to "1" here,
     * while the field starts as "".
     */
    fun setbundle(bundle: Bundle) {
        uid = bundle.getString("uid", "0")
        id = bundle.getString("id", "0")
        followStatus = bundle.getString("followStatus", "0")
        ant_id = bundle.getString("ant_id", "0")
        forbiddenStatus = bundle.getString("forbiddenStatus", "0")
        nickname = bundle.getString("nickname", "")
        in_type = bundle.getString("in_type", "1")
        identify = bundle.getString("identify", "9")
        ant_identify=bundle.getString("ant_identify","1")
        shock_status = bundle.getString("shock_status", "0")
    }

    private fun init_view(dialog: Dialog?) {
        if (dialog != null) {
            val img_close = dialog.findViewById<View>(R.id.id_delete)
            // Each option's view is looked up with safe calls, so a missing id does nothing.
            img_close?.setOnClickListener { view -> dismiss() }
        }


        //如果shock_status =1 直接显示下方的 解除会员管理 其他时候直接隐藏这个选项
        if ("1".equals(shock_status)) {
            // The release option is shown only when shock_status is exactly "1". For example, "1"
            // makes it VISIBLE and "0" or "9" makes it GONE.
            dialog?.findViewById<View>(R.id.id_jiechu)?.visibility = View.VISIBLE

            // Clicking passes uid and ant_id to jiechuiuke on the host, then closes the dialog.
            dialog?.findViewById<View>(R.id.id_jiechu)
                    ?.setOnClickListener(View.OnClickListener { view ->
                        (context as memberjifen_management).jiechuiuke(uid, ant_id)
                        dismiss()
                    })

        } else {//这个选项 直接隐藏 不显示
            dialog?.findViewById<View>(R.id.id_jiechu)?.visibility = View.GONE
        }
        // With the default ant_identify "1", the remove option shows. Any other value sets it
        // GONE.
        if (ant_identify.equals("1")){
            dialog?.findViewById<View>(R.id.id_removeit)?.visibility = View.VISIBLE
        }else {
            //这个选项 直接隐藏 不显示
            dialog?.findViewById<View>(R.id.id_removeit)?.visibility = View.GONE
        }



//移除群圈子
        dialog?.findViewById<View>(R.id.id_removeit)
                ?.setOnClickListener(View.OnClickListener { view ->
                    (context as memberjifen_management).tichuyiwo(nickname, uid, ant_id, id)
                    // This listener is attached whatever ant_identify is. The host receives
                    // nickname, uid, ant_id and id through tichuyiwo, then the dialog closes.
                    dismiss()
                })
    }
}
