/*
 * Click handler that opens book_introduce from response's fragment with the dyid of the first list
 * entry under "id".
 */
package brisanix.think.com.aunt.view.fragment

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce

import kotlin.jvm.internal.Ref

class BangdanBook1Of4ClickListener (val response: BookRankCallback,val list:Ref.ObjectRef<*>):View.OnClickListener{

    override fun onClick(v: View?) {

        val intent=Intent(response.fragment.activity,book_introduce::class.java)
        // The holder is read at click time; mismatched types pass a null id, and get(0) throws on
        // an empty list.
        val dyid=(list.element as? ArrayList<*>)?.get(0) as? recommentlistBean.recomentlist_item
        intent.putExtra("id",dyid?.dyid)
        response.fragment.startActivity(intent)
    }
}
