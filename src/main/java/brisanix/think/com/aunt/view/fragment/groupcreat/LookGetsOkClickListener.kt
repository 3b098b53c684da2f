/*
 * Closes the look-gets dialog on click; the ObjectRef must already hold that dialog, since a null
 * element fails the non-null cast.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.view.View

import brisanix.think.com.aunt.customview.group_lookGets_dialog

import kotlin.jvm.internal.Ref

class LookGetsOkClickListener internal constructor(private val dialogDel: Ref.ObjectRef<Any>) :
		View.OnClickListener {
    override fun onClick(v: View?) {
        (dialogDel.element as group_lookGets_dialog).dismiss()
    }

}
