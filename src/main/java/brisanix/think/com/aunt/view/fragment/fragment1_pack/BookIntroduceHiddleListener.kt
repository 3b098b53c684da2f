/*
 * Global-layout listener that, on each layout pass, copies the height of test_back into
 * book.height and posts a HiddleLayoutRunnable on id_mustthisview, which uses that height as its
 * scroll boundary.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout

import brisanix.think.com.aunt.R

/**
 *  查看布局树的监听
 */
class BookIntroduceHiddleListener(val book: book_introduce) : ViewTreeObserver.OnGlobalLayoutListener{
    override fun onGlobalLayout() {
        book.height = book.findViewById<LinearLayout>(R.id.test_back).height

        book.findViewById<RelativeLayout>(R.id.id_mustthisview).post(
                HiddleLayoutRunnable(this))
    }


}
