/*
 * Click handler that opens All_book from response's fragment with code "-1", index "ranking" and,
 * as title, the showtitle of the TypesInfo held in typesInfo.
 */
package brisanix.think.com.aunt.view.fragment

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.view.fragment.fragment1_pack.All_book

import kotlin.jvm.internal.Ref

class BangdanRankingClick (val response: BookRankCallback,val typesInfo:Ref.ObjectRef<*>):View.OnClickListener{

    override fun onClick(v: View?) {

        val intent=Intent(response.fragment.activity,All_book::class.java)
        intent.putExtra("code","-1")
        // Element is read at click time; if it is not a TypesInfo, the title extra is null.
        intent.putExtra("title",(typesInfo.element as? recommentlistBean.TypesInfo)?.showtitle)
        intent.putExtra("index","ranking")
        response.fragment.startActivity(intent)
    }
}
