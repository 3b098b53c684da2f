/*
 * On click, starts Book_dakazhuanlan from owner.detail with the bean's types_teacher_id as the
 * "id" extra.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.bean.bean_ant_deatil
import brisanix.think.com.aunt.view.fragment.fragment1_pack.Book_dakazhuanlan

class DakaZhuanlanClickListener(
    private val owner: ItemDetailsInitTopCallback,
    private val bean: bean_ant_deatil?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val it_daka = Intent(owner.detail, Book_dakazhuanlan::class.java)
        // A null bean makes the id expression null; the activity is still started.
        it_daka.putExtra("id", bean?.types_teacher_id)
        owner.detail.startActivity(it_daka)
    }
}
