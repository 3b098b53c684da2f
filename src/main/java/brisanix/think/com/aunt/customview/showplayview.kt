/*
 * Shows a centered, full-width dialog with the layout_showplayview content. When the dialog is
 * dismissed, it calls hidlerdialog_playview on the Context it was built with, casting that Context
 * first to book_introduce and then to book_detail_chagegood.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_detail_chagegood
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce

class showplayview(mycontext: Context) : Dialog(mycontext,R.style.ActionSheetDialogStyle) {

    var mycontext: Context
    /**
     * The Context is kept so the dismiss listener can cast it to the host screen later.
     */
    init {
        this.mycontext=mycontext
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_showplayview)
        init_thing()
        init_view()
        // Property initializers run during construction, before onCreate, so listener is already
        // non-null here.
        setOnDismissListener(listener)// 监听窗口的关闭事件
    }

    var id_big_view:LinearLayout?=null
    private fun init_view() {
        id_big_view=findViewById(R.id.id_big_view)
    }

    /**
     * The window's attributes are read, edited and assigned back so the dialog spans the screen
     * width and wraps its content height.
     */
    private fun init_thing() {
        val dialogWindow = this.getWindow()!!
        dialogWindow.setGravity(Gravity.CENTER)
        val attributes = dialogWindow.attributes
        attributes.width = LinearLayout.LayoutParams.MATCH_PARENT
        attributes.height =LinearLayout.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = attributes
    }

    var listener: DialogInterface.OnDismissListener = object :  DialogInterface.OnDismissListener  {
        override fun onDismiss(dialog: DialogInterface?) {
            // When the host is not a book_introduce, the cast throws ClassCastException. Any
            // exception in this block, including one from hidlerdialog_playview itself, leads to
            // the book_detail_chagegood cast.
            try {
                (mycontext as book_introduce).hidlerdialog_playview()
            }
            catch (e:Exception)
            {
                (mycontext as book_detail_chagegood).hidlerdialog_playview()
            }

        }

    }
}
