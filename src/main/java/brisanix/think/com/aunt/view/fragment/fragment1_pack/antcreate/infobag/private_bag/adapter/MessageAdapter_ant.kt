/*
 * Binds the rows of one chat into a single row layout that holds five sections, turning on the
 * section that fits each message's type and whether the current user sent it. onBindViewHolder
 * routes each message by types and isself to four private binders. The two binders for the user's
 * own messages attach a long-press sheet. Its callback sends Chat_ChatCallBack through antModel
 * with the user values, chatid and the message ids. When the reply carries ret 200, the callback
 * removes the row from the shared collection and refreshes the whole list. Image rows load a
 * thumbnail, open a full-size ImagePreview on tap and offer saving on a long press there, and the
 * constructor Context must be a BaseActivity because every sheet is shown on its
 * supportFragmentManager.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_bag.adapter

import android.content.Context
import android.view.View
import android.widget.Toast

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.customview.finally_Bottom_push_talk
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.DynamicTimeFormat
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_bag.modle.item_ChatMessage.item_ChatMessage_2
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import cc.shinichi.library.ImagePreview

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * collection is the same list handed to the base adapter, so removing from it and then calling
 * notifyDataSetChanged is how rows leave the screen; every row inflates item_ant_chat_big.
 */
class MessageAdapter_ant(var collection: ArrayList<item_ChatMessage_2>, context: Context, chatid: String) : BaseRecyclerAdapter<item_ChatMessage_2>(collection, R.layout.item_ant_chat_big) {
    /**
     * Set once in init from the constructor argument and sent with every removal request, so all
     * requests from one adapter name the same chat.
     */
    var chatid : String;
    internal var format = DynamicTimeFormat()
    /**
     * Nullable, yet the preview code dereferences it with !! and the sheets cast it to
     * BaseActivity; any other Context makes those taps throw ClassCastException.
     */
    internal var myconent: Context?
    var antModel: AntModel = AntModel();




    /**
     * The type checks are separate ifs, but sys, text/sms and images cannot overlap, so at most
     * one binder runs; a message of any other type leaves the holder with no visibility or content
     * changes.
     */
    override fun onBindViewHolder(holder: SmartViewHolder, message: item_ChatMessage_2, index: Int) {
        println("============$message")
        if ("sys" == message.types) {
            onItemBindingSystem(holder, message)
        }
        //文字消息
        if ("text" == message.types || "sms" == message.types) {
            if (message.isself) {
                onItemBindingmine(holder, message, index)
            } else {
                onItemBindingOther(holder, message)
            }
        }
        //图片消息
        if ("images" == message.types) {
            if (message.isself) {
                onItemBindingMineimage(holder, message, index)
            } else {
                onItemBindingotherimage(holder, message)
            }
        }
    }

    /**
     * Incoming text only switches sections and fills content and avatar; no listeners are set, so
     * received messages offer no long-press sheet.
     */
    private fun onItemBindingOther(holder: SmartViewHolder, model: item_ChatMessage_2) {
        holder.visible(R.id.id_recyce_text )
        holder.gone(R.id.id_recyce_image )
        holder.gone(R.id.message_text_time )
        holder.gone(R.id.id_send_text )
        holder.gone(R.id.id_send_image )
        holder.text(R.id.jmui_avatar_iv_content, model.content)
        holder.image2(R.id.jmui_avatar_iv_head, model.avatar)
    }

    /**
     * Own text: the sections are switched first, then the long-press sheet is attached, then the
     * content and the send-status label are set. position is accepted, but removal finds the row
     * again by identity at reply time.
     */
    private fun onItemBindingmine(holder: SmartViewHolder, model: item_ChatMessage_2, position: Int) {
        println("============2$model")
        holder.gone(R.id.id_recyce_text )
        holder.gone(R.id.id_recyce_image )
        holder.gone(R.id.message_text_time )
        holder.visible(R.id.id_send_text )
        holder.gone(R.id.id_send_image )
        val id_send_text: View = holder.itemView.findViewById(R.id.id_send_text)
        // Attached on every bind; setOnLongClickListener replaces the earlier listener, so a
        // reused row keeps only the one that captures its current model.
        id_send_text.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                println("============$model")
                val run: finally_Bottom_push_talk = finally_Bottom_push_talk(1);
                run.setcopycotet(model.content)
                run.setillasd(object : finally_Bottom_push_talk.asdd {
                    override fun dosmor() {
                        val post_content: String;
                        val msg_id = model.msg_id
                        // A missing server id is sent as "0": id "" posts "0", and id "57" posts
                        // "57". msg_id goes along unchanged, even when it is "" or "-1".
                        post_content = if (model.id.equals("")) {
                            "0"
                        } else model.id
                        if (antModel != null) {
                            val call: Call<Result<AliInfo>>? = antModel.Chat_ChatCallBack(loginUpdata.getUser(functionClass.user_id).get(0),
                                    loginUpdata.getUser(functionClass.user_id).get(1),
                                    chatid,
                                    post_content
                                    ,model.msg_id
                            )
                            if (call != null) {
                                call.enqueue(object : Callback<Result<AliInfo>> {
                                    override  fun  onFailure (call: Call<Result<AliInfo>>, t: Throwable) {
                                    }

                                    override  fun  onResponse (call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                                        functionClass.MyPrintln("获取信息成功", response.body().toString())
                                        // Only ret 200 in the parsed body removes the row; a null
                                        // body, any other ret or a transport failure leave the
                                        // list as it was.
                                        if (response.body()?.ret==200){
                                            println(collection.size)
                                            // This removes the model itself, looked up at reply
                                            // time, not the index captured when the row was
                                            // bound. The full notifyDataSetChanged afterwards
                                            // rebinds every row with fresh positions.
                                            val current = collection.indexOfFirst { it === model }
                                            if (current >= 0) collection.removeAt(current)
                                            println(collection.size)

                                            notifyDataSetChanged()


                                        }
                                    }
                                })
                            }
                        }
                    }
                })
                // The sheet needs a FragmentManager, so this cast is what ties the adapter to a
                // BaseActivity host.
                run.show((myconent as BaseActivity).supportFragmentManager, "")
                return false
            }
        })
        holder.text(R.id.tv_content, model.content)
        holder.image2(R.id.jmui_avatar_iv_head3, model.avatar)

        // The status label has three outcomes. msg_id "" hides it, and msg_id "-1" shows the
        // send-failed text. Any other msg_id shows the sending text while zz is not "0" and hides
        // the label once zz is "0".
        if (!model.msg_id.equals("")){

            if (model.msg_id.equals("-1")){
                val viewById: View = holder.itemView.findViewById(R.id.send_status)
                // Only the failed and sending states write the tag; the hidden states leave
                // whatever tag an earlier bind of this view wrote.
                viewById.tag=model.msg_id

                holder.visible(R.id.send_status).text(R.id.send_status, "发送失败")
            }
            else{

                if (!model.zz.equals("0")){
                    val viewById: View = holder.itemView.findViewById(R.id.send_status)
                    viewById.tag=model.msg_id
                    holder.visible(R.id.send_status).text(R.id.send_status, "发送中...")
                }

                else{
                    holder.invisible(R.id.send_status)
                }

            }
        }
        else{
            holder.invisible(R.id.send_status)
        }

    }





    /**
     * Incoming image: the cell loads content plus Sp.MSGthumb_size, while the tap preview and the
     * save sheet both use content plus Sp.Common_Full_size, so the two URLs differ only in the
     * appended suffix.
     */
    private fun onItemBindingotherimage(holder: SmartViewHolder, model: item_ChatMessage_2) {
        holder.gone(R.id.id_recyce_text )
        holder.visible(R.id.id_recyce_image )
        holder.gone(R.id.message_text_time )
        holder.gone(R.id.id_send_text )
        holder.gone(R.id.id_send_image )
        holder.image2(R.id.jmui_avatar_iv_image, model.content + Sp.MSGthumb_size)
        holder.image2(R.id.jmui_avatar_iv_head2, model.avatar)

        val jmui_avatar_iv_image: View = holder.itemView.findViewById(R.id.jmui_avatar_iv_image)
        jmui_avatar_iv_image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A preview of one image, hence index 0; the long-press handler returns true to
                // report the press as handled.
                ImagePreview
                        .getInstance()
                        .setContext(myconent!!)
                        // 设置从第几张开始看（索引从0开始）
                        .setIndex(0)
                        .setImage(model.content + Sp.Common_Full_size)
                        // 是否可以拖拽关闭activity；
                        .setEnableDragClose(true)
                        // 是否可以上拉关闭activity；
                        .setEnableUpDragClose(true)
                        // 要加载的图片的时候，是加载原图or缩略图
                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                        // 查看原图的按钮是否显示，
                        .setShowDownButton(false)
                        // 长按监听，比如：长按后保守到本地
                        .setBigImageLongClickListener { activity, v, position ->
                            val savepicture_bottomclick: savepicture_bottomclick = savepicture_bottomclick();
                            // The save sheet gets its context from the pressed view inside the
                            // preview but is shown through the host BaseActivity's fragment
                            // manager.
                            savepicture_bottomclick.setcontext(v!!.context)
                            savepicture_bottomclick.setimagesrc(model.content + Sp.Common_Full_size)
                            savepicture_bottomclick.show((myconent as BaseActivity).supportFragmentManager, "")
                            return@setBigImageLongClickListener true
                        }
                        .start()
            }

        })

    }

    /**
     * Own image: shows the same thumbnail and preview as incoming images, placed on id_image_page.
     * It adds the long-press removal sheet from the text path, built with 2 instead of 1.
     */
    private fun onItemBindingMineimage(holder: SmartViewHolder, model: item_ChatMessage_2, position: Int) {
        holder.gone(R.id.id_recyce_text )
        holder.gone(R.id.id_recyce_image )
        holder.gone(R.id.message_text_time )
        holder.gone(R.id.id_send_text )
        holder.visible(R.id.id_send_image )

        holder.image2(R.id.jmui_avatar_iv_head4, model.avatar)
        // The long-press listener and the tap listener are both attached to this one view, the
        // image itself.
        val id_ant_head4: View = holder.itemView.findViewById(R.id.id_image_page)
        id_ant_head4.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                val bt: finally_Bottom_push_talk = finally_Bottom_push_talk(2);
                bt.setcopycotet(model.content)
                bt.setillasd(object : finally_Bottom_push_talk.asdd {
                    override fun dosmor() {
                        val post_content: String
                        // Same id rule as the text path: an empty id is sent as "0".
                        post_content = if (model.id.equals("")) {
                            "0"
                        } else model.id


                        if (antModel != null) {
                            val call: Call<Result<AliInfo>>? = antModel.Chat_ChatCallBack(loginUpdata.getUser(functionClass.user_id).get(0),
                                    loginUpdata.getUser(functionClass.user_id).get(1),
                                    chatid,
                                    post_content
                                    ,model.msg_id
                            )
                            if (call != null) {
                                call.enqueue(object : Callback<Result<AliInfo>> {
                                    override  fun  onFailure (call: Call<Result<AliInfo>>, t: Throwable) {
                                        // Called only for transport failures; a reply whose ret is
                                        // anything other than 200 reaches onResponse and shows
                                        // nothing.
                                        Toast.makeText(myconent, "删除失败", Toast.LENGTH_SHORT).show()
                                    }

                                    override  fun  onResponse (call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                                        functionClass.MyPrintln("获取信息成功", response.body().toString())
                                        if (response.body()?.ret==200){
                                            println(collection.size)
                                            // === compares references, so an equal-looking copy of
                                            // the message does not match. If the row is already
                                            // gone, indexOfFirst gives -1 and nothing is removed.
                                            // For example, a row bound at 4 is found at 3 after a
                                            // row above it has been removed.
                                            val current = collection.indexOfFirst { it === model }
                                            if (current >= 0) collection.removeAt(current)
                                            println(collection.size)
                                            notifyDataSetChanged()
                                        }
                                    }
                                })
                            }
                        }
                    }
                })
                bt.show((myconent as BaseActivity).supportFragmentManager, "")
                // Returning false leaves the long press unconsumed, so Android can still deliver
                // this view's click when the finger lifts, and that click opens the preview set
                // just below.
                return false
            }
        })

        holder.image2(R.id.id_image_page, model.content + Sp.MSGthumb_size)

        id_ant_head4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                ImagePreview
                        .getInstance()
                        .setContext(myconent!!)
                        // 设置从第几张开始看（索引从0开始）
                        .setIndex(0)
                        .setImage(model.content + Sp.Common_Full_size)
                        // 是否可以拖拽关闭activity；
                        .setEnableDragClose(true)
                        // 是否可以上拉关闭activity；
                        .setEnableUpDragClose(true)
                        // 要加载的图片的时候，是加载原图or缩略图
                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                        // 查看原图的按钮是否显示，
                        .setShowDownButton(false)
                        // 长按监听，比如：长按后保守到本地
                        .setBigImageLongClickListener { activity, v, position ->
                            val savepicture_bottomclick: savepicture_bottomclick = savepicture_bottomclick();
                            savepicture_bottomclick.setcontext(v!!.context)
                            savepicture_bottomclick.setimagesrc(model.content + Sp.Common_Full_size)
                            savepicture_bottomclick.show((myconent as BaseActivity).supportFragmentManager, "")
                            return@setBigImageLongClickListener true
                        }
                        .start()


            }
        })


    }

    /**
     * System rows show only message_text_time, with content as its text; the avatar and status
     * views are not touched.
     */
    private fun onItemBindingSystem(holder: SmartViewHolder, model: item_ChatMessage_2) {
        holder.gone(R.id.id_recyce_text )
        holder.gone(R.id.id_recyce_image )
        holder.gone(R.id.id_send_text )
        holder.gone(R.id.id_send_image )
        holder.visible(R.id.message_text_time ).text(R.id.message_text_time, model.content)
    }

    /**
     * init runs after the property initializers above, so format and antModel already exist when
     * the constructor values are stored.
     */
    init {
        myconent=context
        this.chatid=chatid
    }

    /**
     * Each position gets its own view type, so RecyclerView reuses a row view only for the same
     * position; N rows can use up to N distinct types.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
