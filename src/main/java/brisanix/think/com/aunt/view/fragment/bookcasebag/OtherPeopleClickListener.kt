/*
 * Handles a click on one "everyone is also viewing" entry. It starts a new Bookcase_detail from
 * the callback's activity and passes that entry's id, taken from pressBook at position i, as the
 * "id" extra.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.bean_bookcase_type_item

import java.util.ArrayList

/**
 * 大家还在看监听事件
 * @param outer 外部类
 */
class OtherPeopleClickListener(private val outer: OtherPeopleCallback, private val pressBook: ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>, private val i: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        //大家都在看的加载跳转
        //初始化跳转
        val intent = Intent(outer.bookcaseDetail, Bookcase_detail::class.java)
        //赋值ID
        intent.putExtra("id", pressBook[i].id)
        //开始跳转
        outer.bookcaseDetail.startActivity(intent)
    }
}
