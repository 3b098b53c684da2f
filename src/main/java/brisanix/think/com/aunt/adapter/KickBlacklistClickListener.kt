/*
 * Flips the select2 flag of the kick dialog held in dialogDel and mirrors it onto the dialog's
 * id_login_select2 checkbox, so KickCommenterClickListener later sends is_nei as 1 or 0.
 */
package brisanix.think.com.aunt.adapter

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_tiren

class KickBlacklistClickListener(
    val dialogDel: kotlin.jvm.internal.Ref.ObjectRef<Any>) : android.view.View.OnClickListener {

    /**
     * Same toggle as KickBlacklistRowClickListener: select2 flips and id_login_select2 follows. The request reads the
     * flag.
     */
    override fun onClick(v:android.view.View?) {
        // The cast is non-nullable, so dialogDel must already hold the dialog; the flag still
        // flips when the checkbox view is null.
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
