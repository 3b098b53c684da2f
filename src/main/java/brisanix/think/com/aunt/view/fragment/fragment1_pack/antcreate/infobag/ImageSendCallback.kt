/*
 * Finishes the image-message flow after ImageUploadCallback enqueues the file upload. A successful
 * response only dismisses the detail's dialog. On failure the dialog is also dismissed and a JSON
 * image message is built from upload.str and the detail's touid and chat_id. That message is sent
 * through jWebSClientService when the client is open. In both branches it is added to the chat
 * adapter as the user's own message, and then the list view is refreshed.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_bag.modle.item_ChatMessage.item_ChatMessage_2

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ImageSendCallback(upload: ImageUploadCallback) :Callback<AliInfo>{
    private val upload = upload
    override fun onFailure(call: Call<AliInfo>?, t: Throwable?) {
        upload.detail.getDialog()?.dismiss()
        functionClass.MyPrintln("失败", "$call,$t")
        val jsonObjcects = JSONObject()
        // The current time in milliseconds serves as msg_id for both the JSON message and the
        // local item, so the two carry the same id.
        val fp = System.currentTimeMillis().toString()
        try {
            jsonObjcects.put("msg_to", upload.detail.touid)
            jsonObjcects.put("content", upload.str.element)
            jsonObjcects.put("chat_id", upload.detail.chat_id)
            jsonObjcects.put("msg_type", "images")
            jsonObjcects.put("msg_id", fp)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        //chat是否在线
        if (upload.detail.client != null && upload.detail.client!!.isOpen) {
            //chat在线,直接发
            upload.detail.jWebSClientService!!.sendMsg(jsonObjcects.toString())
            val item_ChatMessage = item_ChatMessage_2()
            item_ChatMessage.content = upload.str.element
            item_ChatMessage.isself = true
            item_ChatMessage.avatar = upload.detail.me_head
            item_ChatMessage.types = "images"
            item_ChatMessage.msg_id = fp
            //上布局显示
            upload.detail.getAdapter_chatMessage()?.insertone(item_ChatMessage)
            upload.detail.initChatMsgListView()
        } else {
            val item_ChatMessage = item_ChatMessage_2()
            item_ChatMessage.content = upload.str.element
            item_ChatMessage.isself = true
            item_ChatMessage.avatar = upload.detail.me_head
            item_ChatMessage.types = "images"
            item_ChatMessage.msg_id = fp
            //上布局显示
            upload.detail.getAdapter_chatMessage()?.insertone(item_ChatMessage)
            upload.detail.initChatMsgListView()
        }
    }
    override fun onResponse(call: Call<AliInfo>?, response: Response<AliInfo>?) {
        functionClass.MyPrintln("成功", "$response")
        upload.detail.getDialog()?.dismiss()
    }
}
