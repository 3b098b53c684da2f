/*
 * On click, opens ant_fangkezhongx for the homework's author, passing the item's user uid as the
 * "uid" extra.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.homework

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.bean_group_homework_item
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx

import java.io.Serializable

class UserProfileClickListener(
    private val initTop: TopInfoCallback,
    private val bean: bean_group_homework_item.bean_group_homework_item_item?
) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(initTop.activity, ant_fangkezhongx::class.java)
        // A null bean or user puts a null uid extra instead of failing.
        intent.putExtra("uid", bean?.user?.uid as Serializable?)
        initTop.activity.startActivity(intent)
    }
}
