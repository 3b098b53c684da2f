/*
 * On click, builds a Chat_DelAllChatMsg call from the first two loginUpdata.getUser entries and
 * detail.chat_id, then enqueues it with a ChatDeleteCallback. A null antModel sends nothing.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag

import android.view.View

import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass

class ChatDeleteClickListener(detail: private_letter_detail) :View.OnClickListener{
    val detail = detail
    override fun onClick(v: View?) {
        val call = detail.antModel?.Chat_DelAllChatMsg(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], detail.chat_id)
        call?.enqueue(ChatDeleteCallback(this))
    }
}
