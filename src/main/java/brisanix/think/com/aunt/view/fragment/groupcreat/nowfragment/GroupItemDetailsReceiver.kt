/*
 * Handles two broadcasts for group_item_details. The mute action opens either a mute-days dialog
 * or an unmute confirmation, chosen by ant_forbidden. The comment-delete action reloads the list.
 * Each dialog is put into a Ref.ObjectRef before its listeners are attached, so the listeners
 * reach it through that shared holder.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan
import brisanix.think.com.aunt.utils.Sp
import kotlin.jvm.internal.Ref

/**
 * 监听 禁言/解除禁言 和 内部评论删除 的广播
 */


class GroupItemDetailsReceiver(val groupItemDetails: group_item_details) : BroadcastReceiver() {
    /**
     * Any other action is ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val s = intent.action
        if (s == Sp.dongtai_jingyan) {
            //表示回调回来了
            val dialogDel = Ref.ObjectRef<Any?>()
            // Only 0 opens the mute dialog. Any non-zero value, whatever its sign, leads to the
            // unmute confirmation.
            if (groupItemDetails.ant_forbidden == 0) {

                //如果是0则是没有禁言编辑禁言框  就是执行禁言代码
                val dialog = Myzidingyi_dialog_guifan_jinyan(groupItemDetails, "禁言天数", "", "确定", "取消")
                dialogDel.element = dialog
                dialog.show()
                // The days field's watcher and the plus and minus buttons all reach the same
                // dialog through dialogDel.
                dialog.id_center_2?.addTextChangedListener(MuteDaysCursorWatcher(dialogDel))
                //加号按钮 / 减号按钮
                dialog.id_add_but?.setOnClickListener(MuteDaysPlusClickListener(dialogDel))
                dialog.id_delete_but?.setOnClickListener(MuteDaysMinusClickListener(dialogDel))
                // Confirm sends "add" with the text of the days field.
                dialog.id_modify_ok2?.setOnClickListener(MuteConfirmClickListener(this, dialogDel))
                dialog.id_modify_cancal2?.setOnClickListener(MuteCancelClickListener(dialogDel))
            } else {

                //不为0 就是说明已经有禁言了，点击的时候说明是要解除禁言
                val dialog = Myzidingyi_dialog_guifan(groupItemDetails, "提示", "确定要解除 " + groupItemDetails.nickname + " 的禁言吗", "确定", "取消")
                dialogDel.element = dialog
                dialog.show()
                dialog.id_modify_ok2?.setOnClickListener(UnmuteConfirmClickListener(this, dialogDel))
                dialog.id_modify_cancal2?.setOnClickListener(UnmuteCancelClickListener(dialogDel))
            }
        } else if (s == Sp.neibupinglundelete) {
            groupItemDetails.init_list()
        }
    }

}
