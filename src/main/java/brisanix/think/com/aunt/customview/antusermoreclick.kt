/*
 * Shows a full-width dialog of member actions pinned to the bottom of the screen, and sends each
 * tap back to the hosting screen. The host fills the fields through setbundle before the dialog is
 * created. init_view reads those fields once, at creation, to pick each toggle button's label and
 * handler. Each action button calls a method on the context cast to member_management, or starts
 * ant_fangkezhongx, and then dismisses the dialog.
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
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack.member_management

/**
 * 底部弹出式 dialog
 */
class antusermoreclick : DialogFragment() {//底部弹出
    /**
     * These fields keep their defaults unless setbundle runs before onCreateDialog, because
     * init_view reads them only once.
     */
    var uid:String= "0"
    var  id:String= "0"
    var followStatus:String="0"
    var ant_id:String= "0"
    var forbiddenStatus:String= "0"
    var nickname:String =""
    var in_type:String =""
    var identify:String="9"
    /**
     * Builds the dialog with the BottomDialog style and no title, then resizes its window before
     * wiring the buttons.
     */
    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 创建dialog
        val dialog: Dialog = Dialog(activity, R.style.BottomDialog)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 装载 layout
        dialog.setContentView(R.layout.layout_antusermoreclick)
        // 点击外部区域可以关闭弹窗
        dialog.setCanceledOnTouchOutside(true)

        // 进行底部Dialog的一些设置
        val window = dialog.window!!
        // 设置进出动画

        window.setWindowAnimations(R.style.AnimBottom)
        // 设置位置,是否需要宽铺满屏幕
        val lp = window.attributes
        // Together with MATCH_PARENT width and WRAP_CONTENT height, this gives a full-width sheet
        // as tall as its layout, anchored to the bottom edge.
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        window.attributes = lp
        // Runs after setContentView, so findViewById can find the layout's buttons.
        init_view(dialog)
        return dialog
    }

    /**
     * A missing key falls back to the given default; for example, a bundle without "identify"
     * leaves identify as "9".
     */
    fun setbundle(bundle: Bundle){
            uid =bundle.getString("uid","0")
                               id =bundle.getString("id","0")
                followStatus=bundle.getString("followStatus","0")
                               ant_id=bundle.getString("ant_id","0")
                forbiddenStatus=bundle.getString("forbiddenStatus","0")
        nickname=bundle.getString("nickname","")
    // in_type falls back to "1" here, while the field itself starts as "".
    in_type=bundle.getString("in_type","1")
     identify=bundle.getString("identify","9")
    }
    /**
     *                 在这里进行一些view的初始化
     */

  private  fun  init_view(dialog: Dialog?){


        // The cancel button only dismisses the dialog and calls nothing on the host.
        dialog?.findViewById<View>(R.id.idquxiao)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })//弹出框内部的取消按钮事件
// When identify is "2", the button reads 取消助理 and passes "9" to setzhuli. Any other value shows
// 设为助理 and passes "2", so one button switches between the two states.
if(identify=="2"){
    dialog?.findViewById<TextView>(R.id.id_setzhuli_text)?.setText("取消助理")

    // The cast throws ClassCastException if the dialog is hosted by a context that is not a
    // member_management; the same holds for every handler below.
    dialog?.findViewById<View>(R.id.id_setzhuli)?.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            (context as member_management).setzhuli(uid,ant_id,id,"9")//设置成蚂蚁
            dismiss()
        }
    })//弹出框内部的置为普通蚂蚁
}else{
    dialog?.findViewById<TextView>(R.id.id_setzhuli_text)?.setText("设为助理")
    dialog?.findViewById<View>(R.id.id_setzhuli)?.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {

          (context as member_management).setzhuli(uid,ant_id,id,"2")//设置成助理
            dismiss()
        }
    })//弹出框内部的设为助理
}




             dialog?.findViewById<View>(R.id.id_look_mainpage)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(context, ant_fangkezhongx::class.java)
                // Integer.parseInt throws NumberFormatException when uid is not a decimal integer;
                // the default "0" becomes 0.
                intent.putExtra("uid",Integer.parseInt(uid))
                startActivity(intent)
                dismiss()
            }
        })//弹出框内部的查看用户中心
        // tichuyiwo is the only host call that also receives nickname.
        dialog?.findViewById<View>(R.id.id_removeit)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                (context as member_management).tichuyiwo(nickname,uid,ant_id,id)
                dismiss()
            }
        })//弹出框内部的移除蚁窝

// Only "1" counts as followed; any other followStatus, including the default "0", shows 关注 and
// calls gotoattion.
if(followStatus=="1"){
    dialog?.findViewById<TextView>(R.id.id_attion_text)?.setText("取消关注")
    dialog?.findViewById<View>(R.id.id_attion)?.setOnClickListener(object :View.OnClickListener{
        override fun onClick(v: View?) {
            (context as member_management).cancelattion(uid,id)
            dismiss()
        }
    })//取消关注
}else{
    dialog?.findViewById<TextView>(R.id.id_attion_text)?.setText("关注")
    dialog?.findViewById<View>(R.id.id_attion)?.setOnClickListener(object :View.OnClickListener{
        override fun onClick(v: View?) {
            (context as member_management).gotoattion(uid,id)
            dismiss()
        }
    })//关注事件
}//关注状态 根据关注状态进行操作

        // Muting follows the same rule: forbiddenStatus "1" offers canceljinyan, and anything
        // else, including the default "0", offers jinyan.
        if(forbiddenStatus=="1"){
            dialog?.findViewById<TextView>(R.id.id_jinyan_text)?.setText("解除禁言")
            dialog?.findViewById<View>(R.id.id_jinyan)?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    (context as member_management).canceljinyan(uid,ant_id,id)
                    dismiss()
                }
            })//解除禁言
        }else{
            dialog?.findViewById<TextView>(R.id.id_jinyan_text)?.setText("禁言")
            dialog?.findViewById<View>(R.id.id_jinyan)?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    (context as member_management).jinyan(uid,ant_id,id)
                    dismiss()
                }
            })//禁言
        }//禁言状态
    }

}
