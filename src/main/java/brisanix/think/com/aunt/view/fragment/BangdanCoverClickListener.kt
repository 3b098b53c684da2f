/*
 * Click handler that starts book_introduce from response's fragment, passing the dyid of list item
 * 0, the same entry as the first book, as "id".
 */
package brisanix.think.com.aunt.view.fragment

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce

import kotlin.jvm.internal.Ref

class BangdanCoverClickListener (val response: BookRankCallback,val list:Ref.ObjectRef<*>):View.OnClickListener{

    override fun onClick(v: View?) {

        val intent=Intent(response.fragment.activity,book_introduce::class.java)
        // Element is read on each click; wrong types yield null, an empty list throws.
        val dyid=(list.element as? ArrayList<*>)?.get(0)as? recommentlistBean.recomentlist_item
        intent.putExtra("id",dyid?.dyid)
        response.fragment.startActivity(intent)
    }
}
