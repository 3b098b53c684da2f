/*
 * Click listener that dismisses the dialog in the Ref box, then switches MainActivity's myViewpage
 * ViewPager to another page.
 */
package brisanix.think.com.aunt

import android.view.View
import androidx.viewpager.widget.ViewPager
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import kotlin.jvm.internal.Ref

class PagerDialogClickListener(private val activity: MainActivity, private val dialog: Ref.ObjectRef<Myzidingyi_dialog_guifan?>) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.element?.dismiss()
        val pagechange = activity.findViewById<ViewPager>(R.id.myViewpage)
        // Index 2 selects the third page of the pager.
        pagechange.currentItem = 2
    }
}
