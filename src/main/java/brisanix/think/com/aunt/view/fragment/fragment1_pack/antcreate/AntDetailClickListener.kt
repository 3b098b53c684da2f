/*
 * On click, starts ant_item_details from owner.detail, passing the fixed extra "ant" and the
 * bean's antnews id as "id".
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.bean.bean_ant_deatil

class AntDetailClickListener(private val owner: ItemDetailsInitTopCallback, private val bean: bean_ant_deatil?) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val intent_other = Intent(owner.detail, ant_item_details::class.java)
        intent_other.putExtra("ant", "ant")
        // If bean or antnews is null, the id expression evaluates to null.
        intent_other.putExtra("id", bean?.antnews?.id)
        owner.detail.startActivity(intent_other)
    }
}
