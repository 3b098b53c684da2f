/*
 * Handles a tap on one entry of the bottom action popup owned by adapter_finally_bottom_push, with
 * bean as the entry's label picking the branch. Every branch reads per-item state from the adapter
 * (mContext, huifu_id, nickname, text_content and others) and dismisses the adapter's
 * chuxian_dialog when it is set. The "回复" branch hands the reply target to whichever detail screen
 * mContext turns out to be. "复制" and "举报" act directly. The other branches open a confirmation
 * dialog and wire its buttons to listener objects that reach the dialog through a shared
 * Ref.ObjectRef holder.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.text.ClipboardManager
import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_tiren
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.Ant_tip_off
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.wenda_item_details
import brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment.group_item_details
import kotlin.jvm.internal.Ref

/**
 * A null bean or a label matching no branch leaves onClick doing nothing, and the popup stays
 * open.
 */
class BottomPushOnClickListener(val adapter: adapter_finally_bottom_push, private val bean: String?) : View.OnClickListener {
    /**
     * Read-only alias that returns the same adapter instance passed to the constructor.
     */
    val outer: adapter_finally_bottom_push get() = adapter
    override fun onClick(v: View?) {
        when (bean) {
            "回复" -> {
                // 依次尝试各详情页，类型不符时转入下一个
                if (adapter.flag_nei) {
                    // With flag_nei set, the target is a nested reply, so pid, ta_uid as a string
                    // and nickname are passed along with huifu_id. A cast to the wrong screen
                    // throws ClassCastException, and the catch moves on to the next candidate.
                    try {
                        (adapter.mContext as ant_item_details).sousuoeditfouse_nei(adapter.pid, adapter.huifu_id, adapter.ta_uid.toString(), adapter.nickname)
                    } catch (e: Exception) {
                        // group_item_details is the last candidate and has no catch here, so if
                        // mContext is none of the three screens, the exception leaves onClick and
                        // the popup is not dismissed.
                        try {
                            (adapter.mContext as wenda_item_details).sousuoeditfouse_nei(adapter.pid, adapter.huifu_id, adapter.ta_uid.toString(), adapter.nickname)
                        } catch (e: Exception) {
                            (adapter.mContext as group_item_details).sousuoeditfouse_nei(adapter.pid, adapter.huifu_id, adapter.ta_uid.toString(), adapter.nickname)
                        }

                    }
                } else {
                    // A top-level reply passes only huifu_id to the screen's sousuoeditfouse.
                    try {
                        (adapter.mContext as ant_item_details).sousuoeditfouse(adapter.huifu_id)
                    } catch (e: Exception) {
                        try {
                            (adapter.mContext as wenda_item_details).sousuoeditfouse(adapter.huifu_id)
                        } catch (e: Exception) {
                            // The broadcast goes out as soon as the wenda_item_details cast fails,
                            // before the group_item_details cast is tried, so it is sent even when
                            // that last cast also fails.
                            val intent = Intent(Sp.group1_liuyan)
                            intent.putExtra("nickname", adapter.nickname)
                            intent.putExtra("type", adapter.type)
                            intent.putExtra("pid_new", adapter.pid_new)
                            adapter.mContext?.sendBroadcast(intent)
                            // Unlike the flag_nei path, a failure here is caught and only printed,
                            // so control still reaches the popup dismissal.
                            try {
                                (adapter.mContext as group_item_details).sousuoeditfouse(adapter.huifu_id)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }

                    }

                }
                // The popup is closed only after routing, so the screens' methods run while it is
                // still showing.
                if (adapter.chuxian_dialog != null)
                    adapter.chuxian_dialog!!.dismiss()
            }
            "复制" -> {
                // mContext must be non-null: a null context makes the safe call yield null, and
                // the cast to the non-null ClipboardManager type throws.
                val cm = adapter.mContext?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 将文本内容放到系统剪贴板里。
                cm.text = adapter.text_content
                Show_toast.showText(adapter.mContext, "复制至剪切板")
                if (adapter.chuxian_dialog != null)
                    adapter.chuxian_dialog!!.dismiss()
            }
            "删除" -> {
                // The popup is closed before the confirmation dialog opens, so the two are never
                // shown together.
                if (adapter.chuxian_dialog != null)
                    adapter.chuxian_dialog!!.dismiss()
                val adapter_finally_adapter_finally_bottom_push = this@BottomPushOnClickListener.adapter
                val dialog_title = "提示"
                val dialog_body = "确定删除此评论吗"
                val dialog_biao = "确定"
                val dialog_biao2 = "取消"
                // mContext!! throws if the context is null, and by then the popup has already been
                // dismissed.
                val diolg = Myzidingyi_dialog_guifan(adapter_finally_adapter_finally_bottom_push.mContext!!, dialog_title, dialog_body, dialog_biao, dialog_biao2)
                diolg!!.show()
                // The holder carries the shown dialog to the confirm listener, which is a separate
                // object and cannot see this local.
                val ref = Ref.ObjectRef<Any?>()
                ref.element = diolg
                // The confirm listener gets this listener and the holder, while cancel only
                // dismisses the same dialog.
                diolg.id_modify_ok2?.setOnClickListener(DeleteCommentClickListener(this, ref))
                diolg.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        diolg.dismiss()
                    }
                })
            }
            "举报" -> {
                if (adapter.chuxian_dialog != null)
                    adapter.chuxian_dialog!!.dismiss()
                // Ant_tip_off receives "comment" as category plus the comment's id, author
                // nickname, avatar and text as extras.
                val intent_tip_off = Intent(adapter.mContext, Ant_tip_off::class.java)
                intent_tip_off.putExtra("category", "comment")
                intent_tip_off.putExtra("id", adapter.huifu_id)//     评论id
                intent_tip_off.putExtra("nickname", adapter.nickname)//用户昵称
                intent_tip_off.putExtra("image", adapter.avatar)//图片
                intent_tip_off.putExtra("summary", adapter.text_content)//内容
                adapter.mContext?.startActivity(intent_tip_off)
            }
            "删除回复" -> {
                if (adapter.chuxian_dialog != null)
                    adapter.chuxian_dialog!!.dismiss()
                // Same flow as the comment delete, but confirmation goes to DeleteReplyClickListener.
                val adapter_finally_adapter_finally_bottom_push6 = this@BottomPushOnClickListener.adapter
                val dialog_title6 = "提示"
                val dialog_body6 = "确定删除此回复吗"
                val dialog_biao6 = "确定"
                val dialog_biao26 = "取消"
                val diolg6 = Myzidingyi_dialog_guifan(adapter_finally_adapter_finally_bottom_push6.mContext!!, dialog_title6, dialog_body6, dialog_biao6, dialog_biao26)
                diolg6!!.show()
                val ref6 = Ref.ObjectRef<Any?>()
                ref6.element = diolg6
                // This confirm listener is given the adapter itself, whereas the comment and
                // message delete listeners are given this listener.
                diolg6.id_modify_ok2?.setOnClickListener(DeleteReplyClickListener(adapter, ref6))
                diolg6.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        diolg6.dismiss()
                    }
                })
            }
            "删除留言" -> {
                if (adapter.chuxian_dialog != null)
                    adapter.chuxian_dialog!!.dismiss()
                // Same flow, with DeleteMessageClickListener on confirm.
                val adapter_finally_adapter_finally_bottom_push7 = this@BottomPushOnClickListener.adapter
                val dialog_title7 = "提示"
                val dialog_body7 = "确定删除此留言吗"
                val dialog_biao7 = "确定"
                val dialog_biao27 = "取消"
                val diolg7 = Myzidingyi_dialog_guifan(adapter_finally_adapter_finally_bottom_push7.mContext!!, dialog_title7, dialog_body7, dialog_biao7, dialog_biao27)
                diolg7!!.show()
                val ref7 = Ref.ObjectRef<Any?>()
                ref7.element = diolg7
                // The flow matches the comment delete, with its own body text and
                // DeleteMessageClickListener on confirm.
                diolg7.id_modify_ok2?.setOnClickListener(DeleteMessageClickListener(this, ref7))
                diolg7.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        diolg7.dismiss()
                    }
                })
            }
            "禁言" -> {
                if (adapter.chuxian_dialog != null)
                    adapter.chuxian_dialog!!.dismiss()
                val diolg8: Myzidingyi_dialog_guifan_jinyan
                diolg8 = Myzidingyi_dialog_guifan_jinyan(adapter.mContext!!, "禁言天数", "", "确定", "取消")
                diolg8.show()
                // The cursor starts at the end of the preset text. If id_center_2 is null, the
                // safe call skips the argument entirely; if it exists but its text is null, a
                // NullPointerException is thrown.
                diolg8.id_center_2?.setSelection(diolg8.id_center_2?.text?.length ?: throw NullPointerException())
                val ref8 = Ref.ObjectRef<Any>()
                ref8.element = diolg8
                // The text watcher and the increment and decrement buttons all receive the same
                // ref8, so each one acts on this one dialog instance.
                diolg8.id_center_2?.addTextChangedListener(CursorToEndTextWatcher(ref8))
                diolg8.id_add_but?.setOnClickListener(IncrementClickListener(ref8))
                diolg8.id_delete_but?.setOnClickListener(DecrementClickListener(ref8))
                // Confirm receives this listener along with the dialog holder, and cancel receives
                // only the holder.
                diolg8.id_modify_ok2?.setOnClickListener(MuteCommenterClickListener(this, ref8))
                diolg8.id_modify_cancal2?.setOnClickListener(DismissMuteDialogClickListener(ref8))
            }
            "解除禁言" -> {
                if (adapter.chuxian_dialog != null)
                    adapter.chuxian_dialog!!.dismiss()
                val diolg9: Myzidingyi_dialog_guifan
                // The body text embeds the commenter's nickname, read when the dialog is built.
                diolg9 = Myzidingyi_dialog_guifan(adapter.mContext!!, "提示", "确定要解除 ${adapter.nickname} 的禁言吗", "确定", "取消")
                diolg9.show()
                val ref9 = Ref.ObjectRef<Any>()
                ref9.element = diolg9
                // Confirm and cancel each get their own listener class, both sharing ref9.
                diolg9.id_modify_ok2?.setOnClickListener(UnmuteCommenterClickListener(this, ref9))
                diolg9.id_modify_cancal2?.setOnClickListener(DismissUnmuteDialogClickListener(ref9))
            }
            "设为助理" -> {
                if (adapter.chuxian_dialog != null)
                    adapter.chuxian_dialog!!.dismiss()
                val diolg10: Myzidingyi_dialog_guifan
                diolg10 = Myzidingyi_dialog_guifan(adapter.mContext!!, "提示", "确定设置 ${adapter.nickname} 为助理吗？", "确定", "取消")
                diolg10.show()
                val ref10 = Ref.ObjectRef<Any?>()
                ref10.element = diolg10
                // This follows the same confirm/cancel wiring as the unmute dialog, using
                // SetAdminClickListener and DismissDialogClickListener.
                diolg10.id_modify_ok2?.setOnClickListener(SetAdminClickListener(this, ref10))
                diolg10.id_modify_cancal2?.setOnClickListener(DismissDialogClickListener(ref10))
            }
            "取消助理" -> {
                if (adapter.chuxian_dialog != null)
                    adapter.chuxian_dialog!!.dismiss()
                val diolg11: Myzidingyi_dialog_guifan
                diolg11 = Myzidingyi_dialog_guifan(adapter.mContext!!, "提示", "确定取消 ${adapter.nickname} 的助理吗？", "确定", "取消")
                diolg11.show()
                val ref11 = Ref.ObjectRef<Any?>()
                ref11.element = diolg11
                // This mirrors the set-assistant branch, with CancelAdminClickListener and
                // DismissDelDialogClickListener sharing ref11.
                diolg11.id_modify_ok2?.setOnClickListener(CancelAdminClickListener(this, ref11))
                diolg11.id_modify_cancal2?.setOnClickListener(DismissDelDialogClickListener(ref11))
            }
            "踢出蚁窝"->{
                if (adapter.chuxian_dialog != null)
                    adapter.chuxian_dialog!!.dismiss()
                val diolg15: Myzidingyi_dialog_guifan_tiren
                // This dialog type exposes two selectable rows, each with a row target and a
                // separate checkbox-style target, in addition to confirm and cancel.
                diolg15 = Myzidingyi_dialog_guifan_tiren(adapter.mContext!!, "提示", "确定要将 ${adapter.nickname} 踢出蚁窝吗？", "确定", "取消")

                diolg15.show()
                val ref15 = Ref.ObjectRef<Any>()
                ref15.element = diolg15
                // All four selection listeners share ref15 with the confirm listener, so any
                // choice they record on the dialog is visible to KickCommenterClickListener when
                // the user confirms.
                diolg15.id_login_select_big?.setOnClickListener(KickSelectRowClickListener(ref15))
                diolg15.id_login_select?.setOnClickListener(KickSelectClickListener(ref15))
                diolg15.id_login_select_big2?.setOnClickListener(KickBlacklistRowClickListener(ref15))
                diolg15.id_login_select2?.setOnClickListener(KickBlacklistClickListener(ref15))
                // Only the confirm listener also receives this listener, which gives it a path to
                // the adapter's per-item state.
                diolg15.id_modify_ok2?.setOnClickListener(KickCommenterClickListener(this, ref15))
                diolg15.id_modify_cancal2?.setOnClickListener(DismissKickDialogClickListener(ref15))
            }
        }
    }
}
