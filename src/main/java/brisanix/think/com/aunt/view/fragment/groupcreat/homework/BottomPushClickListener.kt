/*
 * Opens a correct_homework_Bottom_push sheet on click. The sheet is filled from the homework
 * item's complete, good and bad point counts, its canDo open flag and bad_ext_showtext, and is
 * shown through the host activity's fragment manager.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.homework

import android.view.View

import brisanix.think.com.aunt.bean.bean_group_homework_item
import brisanix.think.com.aunt.customview.correct_homework_Bottom_push

class BottomPushClickListener(
    private val initTop: TopInfoCallback,
    private val bean: bean_group_homework_item.bean_group_homework_item_item?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Calling toString on a null chain yields the text "null", so a missing bean or task still
        // passes strings to setdata.
        val finalHasCompleted = bean?.ant_tasks?.complete_points.toString()
        val finalWell = bean?.ant_tasks?.good_points.toString()
        val finalImprove = bean?.ant_tasks?.bad_points.toString()
        val finalSpecialCanDo = bean?.canDo?.open
        val bottomPush = correct_homework_Bottom_push()
        bottomPush.setdata(
            finalHasCompleted, finalWell,
            finalImprove,
            finalSpecialCanDo,
            bean?.bad_ext_showtext.toString()
        )
        bottomPush.show(initTop.activity.supportFragmentManager, "")
    }

}
