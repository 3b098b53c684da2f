/*
 * Flips the select flag of the kick dialog in dialogDel and sets its id_login_select checkbox to
 * match, so KickCommenterClickListener sends reason "yes" when the flag is set and "no" when it is
 * clear.
 */
package brisanix.think.com.aunt.adapter

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_tiren

class KickSelectClickListener(
    val dialogDel: kotlin.jvm.internal.Ref.ObjectRef<Any>) : android.view.View.OnClickListener {
    /**
     * Same toggle as KickSelectRowClickListener: select flips and id_login_select follows. The request reads the
     * flag.
     */
    override fun onClick(v:android.view.View?) {
        // dialogDel must already hold a Myzidingyi_dialog_guifan_tiren because the cast is
        // non-nullable, and a null checkbox leaves only the flag changed.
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
