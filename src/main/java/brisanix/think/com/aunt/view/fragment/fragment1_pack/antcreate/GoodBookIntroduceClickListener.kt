/*
 * On click, starts goodbook_introduce from owner.detail with the bean's specialcolumn_id as the
 * "id" extra.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.bean.bean_ant_deatil
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce

class GoodBookIntroduceClickListener(
    private val owner: ItemDetailsInitTopCallback,
    private val bean: bean_ant_deatil?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val it_boolt = Intent(owner.detail, goodbook_introduce::class.java)
        // A null bean makes the id expression null; the activity is still started.
        it_boolt.putExtra("id", bean?.specialcolumn_id)
        owner.detail.startActivity(it_boolt)
    }

}
