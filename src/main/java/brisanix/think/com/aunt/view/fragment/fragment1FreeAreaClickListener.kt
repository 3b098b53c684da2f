/*
 * Click listener that opens book_introduce from the given fragment1, passing its dyid under the
 * "id" extra.
 */
package brisanix.think.com.aunt.view.fragment

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce

class fragment1FreeAreaClickListener(val fragment: fragment1, val dyid:String?): View.OnClickListener{
    override fun onClick(v: View?) {
        val intent = Intent(fragment.activity, book_introduce::class.java)
        intent?.putExtra("id",dyid?.toString())
        fragment.startActivity(intent)
    }
}
