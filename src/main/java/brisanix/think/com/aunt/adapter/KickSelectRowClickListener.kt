/*
 * Toggles select on the kick dialog in dialogDel and keeps id_login_select checked to match;
 * KickCommenterClickListener maps that flag to reason.
 */
package brisanix.think.com.aunt.adapter

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_tiren

class KickSelectRowClickListener(
    val dialogDel: kotlin.jvm.internal.Ref.ObjectRef<Any>) : android.view.View.OnClickListener {

    override fun onClick(v:android.view.View?) {
        // Example: with select true, the else branch unchecks the box and sets select to false.
        if(!(dialogDel.element as Myzidingyi_dialog_guifan_tiren).select){
            var id_login_select=(dialogDel.element as Myzidingyi_dialog_guifan_tiren).id_login_select
            id_login_select?.isChecked=true
            (dialogDel.element as Myzidingyi_dialog_guifan_tiren).select=true
        }else{
            var id_login_select=(dialogDel.element as Myzidingyi_dialog_guifan_tiren).id_login_select
            id_login_select?.isChecked=false
            (dialogDel.element as Myzidingyi_dialog_guifan_tiren).select=false
        }
    }
}
