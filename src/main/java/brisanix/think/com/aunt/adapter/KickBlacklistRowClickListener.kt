/*
 * Toggles select2 on the kick dialog in dialogDel and checks or unchecks id_login_select2 to
 * match; KickCommenterClickListener turns that flag into is_nei.
 */
package brisanix.think.com.aunt.adapter

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_tiren

class KickBlacklistRowClickListener(
    val dialogDel: kotlin.jvm.internal.Ref.ObjectRef<Any>) : android.view.View.OnClickListener {
    override fun onClick(v:android.view.View?) {
        // Example: with select2 false, the box is checked and select2 becomes true, and the next
        // click reverses both.
        if(!(dialogDel.element as Myzidingyi_dialog_guifan_tiren).select2){
            var id_login_select2=(dialogDel.element as Myzidingyi_dialog_guifan_tiren).id_login_select2
            id_login_select2?.isChecked=true
            (dialogDel.element as Myzidingyi_dialog_guifan_tiren).select2=true
        }else{
            var id_login_select2=(dialogDel.element as Myzidingyi_dialog_guifan_tiren).id_login_select2
            id_login_select2?.isChecked=false
            (dialogDel.element as Myzidingyi_dialog_guifan_tiren).select2=false
        }
    }
}
