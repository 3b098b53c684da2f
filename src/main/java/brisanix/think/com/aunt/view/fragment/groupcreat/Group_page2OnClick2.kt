package brisanix.think.com.aunt.view.fragment.groupcreat

import android.view.View

/**
 * Clicks do nothing. Setting it still makes the view clickable.
 */
class Group_page2OnClick2 : View.OnClickListener {

    override fun onClick(view: View?) {

    }
}
