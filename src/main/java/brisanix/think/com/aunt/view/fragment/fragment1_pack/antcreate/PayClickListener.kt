/*
 * On click, passes owner.detail and the bean's types_ant pay_type, inHome, paycont_type, id
 * (twice) and camp_status to functionClass.tiaozhuan_toother_all.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View
import brisanix.think.com.aunt.bean.bean_ant_deatil
import brisanix.think.com.aunt.utils.functionClass

class PayClickListener(private val owner: ItemDetailsInitTopCallback, private val bean: bean_ant_deatil) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // If types_ant or any of these fields is null, a NullPointerException is thrown before the
        // call is made.
        functionClass.tiaozhuan_toother_all(
            owner.detail,
            bean.types_ant?.pay_type ?: throw NullPointerException(),
            bean.types_ant?.inHome ?: throw NullPointerException(),
            bean.types_ant?.paycont_type
                ?: throw NullPointerException(),
            bean.types_ant?.id ?: throw NullPointerException(),
            bean.types_ant?.id ?: throw NullPointerException(),
            bean.types_ant?.camp_status ?: throw NullPointerException()
        )
    }
}
