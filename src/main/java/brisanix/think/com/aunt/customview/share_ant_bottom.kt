/*
 * Shows a dialog anchored to the bottom of the screen. Its rows of share and action items depend
 * on an id code and on whether the content's uid matches the signed-in user. Callers fill the
 * public fields and call setId before the dialog is created. onSaveInstanceState writes those
 * fields to a Bundle, and onCreateDialog reads them back through setpanduan, so the two must keep
 * the same keys. After laying out the window, onCreateDialog calls init_view, which picks one of
 * four builders to fill up to three horizontal RecyclerViews with bean_share_item lists. Each
 * adapter passes through setdata, so every row gets the same dialog and content fields before it
 * is attached.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_share_open
import brisanix.think.com.aunt.bean.bean_share_item
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.functionClass

import java.util.ArrayList

class share_ant_bottom : DialogFragment() {
    //全局对象
    val antModel: AntModel by lazy { AntModel() }

    //idcancel
    var id_cancel:View?=null
    var id_edit_head:View?=null
    // 只通过 setId / getId_2 访问，避免与 Fragment.getId() 冲突
    private var id:String = ""
    /**
     * Compared in init_view with the first value of the signed-in user's record. A match shows the
     * own-content menu whatever the id code is. setdata also hands this value to every adapter.
     */
    var uid:String = ""
        get() {
            return field
        }
    /**
     * Only the value "2" matters in the shown code. manager_fun shows the cancel-assistant item
     * for it and the set-assistant item for any other value, including the restored default "0".
     */
    var taid:String=""
        get() {
            return field
        }
    var istop:String ="0"
        get(){
            return field
        }
    /**
     * Passed to every adapter by setdata. It is saved and restored under the key current_id, with
     * "0" as the fallback when the key is missing.
     */
    var id1:String=""
        get(){
            return field
        }
    /**
     * Read by shidel_fun. False adds the block item and true adds the unblock item, in every
     * second row except the own-content one.
     */
    var shield:Boolean = false
    var ant_id:String = ""
    var nickname = ""
    /**
     * Read by jinyan_fun. Only the exact string "0" counts as not muted and shows the mute item.
     * Any other value shows the unmute item.
     */
    var ant_forbidden:String="0"
    /**
     * Handed to every adapter by setdata. When restored it is read from the key antnews and falls
     * back to "antnews" if that key is missing.
     */
    var category = ""//antnews
    var image = ""
    var summary = ""
    var guanzhu_b = false //false为关注他
    /**
     * now_types and qanda_id reach an adapter only in functionA1_cost, through settypes. The other
     * builders never pass them on.
     */
    var now_types = ""
    var qanda_id = ""
    var pay_type = false
    /**
     * Forwarded to every adapter by setdata through setflag_zuoye_flag, after the dialog and
     * content fields have been set.
     */
    var flag_zuoye_flag = false

    /**
     * Each builder looks these three up again from the dialog's content view. function_new and
     * functionA1_cost hide the third row, while functionB1 and functionB2 make it visible and fill
     * it.
     */
    var RecyclerViewId1:RecyclerView?=null
    var RecyclerViewId2:RecyclerView?=null
    var RecyclerViewId3:RecyclerView?=null

    /**
     * activity!! throws if the fragment is not attached, so this must only run while it has a host
     * activity. The dialog uses the BottomDialog style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        // Restores the values saved in onSaveInstanceState when the fragment is recreated.
        if (savedInstanceState != null) {
            // This runs before init_view, so after recreation the menu is built from the restored
            // values rather than the field defaults. A fresh dialog has no saved state and keeps
            // whatever the caller set.
            setpanduan(savedInstanceState)
        }
        // The title feature has to be requested before setContentView, because a window refuses
        // feature requests once its content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(R.layout.layout_share_ant_bottom)
        //绑定键值
        id_cancel=dialog.findViewById(R.id.id_cancel)
        // dismiss goes through the DialogFragment, so the fragment is removed together with the
        // dialog.
        id_cancel?.setOnClickListener { dismiss() }
        // 设置可以点击其他区域可以退出
        dialog.setCanceledOnTouchOutside(true)

        dialog.window!!.setWindowAnimations(R.style.AnimBottom)

        // dialogView的属性
        val lp = dialog.window!!.attributes
        // Anchored to the bottom at full screen width. The height wraps the visible rows, so a row
        // set to GONE takes no space.
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        // The attributes object is assigned back to the window so that the gravity and size
        // changes take effect.
        dialog.window!!.attributes = lp
        // Called last because the builders find their RecyclerViews in the content view set above,
        // and they need every field already restored.
        init_view(dialog)
        return dialog
    }

    /**
     * Must be called before the dialog is created, because init_view reads id only once, inside
     * onCreateDialog. With the initial empty string no branch matches, and the rows get no
     * adapters.
     */
    fun setId(id:String){
        this.id = id
    }

    /**
     * Saves every field that setpanduan reads back, so a recreated dialog rebuilds the same menu.
     * Views and adapters are not saved; init_view builds them again from these values.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same keys that setpanduan reads.
        outState.putString("now_types", now_types)
        outState.putString("qanda_id", qanda_id)
        outState.putString("my_ant_identify", id)
        outState.putString("current_uid", uid)
        outState.putString("ta_ant_identify", taid)
        outState.putBoolean("isfollow", guanzhu_b)
        outState.putString("istop", istop)
        outState.putString("current_id", id1)
        outState.putBoolean("shield", shield)
        outState.putString("ant_id", ant_id)
        outState.putString("ta_nickname", nickname)
        outState.putString("ant_forbidden", ant_forbidden)
        outState.putString("antnews", category)
        outState.putString("ta_head_avatar", image)
        outState.putString("ta_summary", summary)
        outState.putBoolean("pay_type", pay_type)
        outState.putBoolean("flag_zuoye_flag", flag_zuoye_flag)
    }

    //这里看我写的switch
    fun setpanduan(bundle: Bundle) {
        println("出现bundle" + bundle.toString())
        // Each default applies only when its key is missing from the bundle. For example, a
        // missing my_ant_identify gives id "0", which leads to functionA1_cost or function_new.
        this.now_types = bundle.getString("now_types", "")
        this.qanda_id=bundle.getString("qanda_id","")
        this.id = bundle.getString("my_ant_identify", "0")
        this.uid = bundle.getString("current_uid", "0")
        this.taid = bundle.getString("ta_ant_identify", "0")
        // getBoolean without a default returns false when the key is missing. So a missing
        // isfollow or shield reads as not followed or not blocked.
        this.guanzhu_b = bundle.getBoolean("isfollow")
        this.istop = bundle.getString("istop", "0")
        this.id1=bundle.getString("current_id", "0")
        this.shield=bundle.getBoolean("shield")
        this.ant_id=bundle.getString("ant_id","0")
        this.nickname=bundle.getString("ta_nickname","0")
        this.ant_forbidden=bundle.getString("ant_forbidden","0")
        this.category=bundle.getString("antnews","antnews")
        this.image=bundle.getString("ta_head_avatar","")
        this.summary=bundle.getString("ta_summary","")
        this.pay_type=bundle.getBoolean("pay_type",false)
        this.flag_zuoye_flag=bundle.getBoolean("flag_zuoye_flag",false)
    }
    /**
     * Branches on id. "0", "9" and "10" lead to function_new, "1" to functionB1 and "2" to
     * functionB2, but in each branch a uid equal to the signed-in user's id selects
     * functionA1_cost instead. For example, id "1" with uid "42" gives functionA1_cost when the
     * signed-in id is "42", and functionB1 when it is "7". Any other id fills no row.
     */
    private fun init_view(dialog: Dialog) {
        //这里switch如果不使用id，
        //需要主动控制哪些选项可以进入方法一，哪些必须进入方法2,如果逻辑不够严谨会出现bug
        when(id){
            "0"->{
                // Each branch reads the signed-in user's record again and compares its first
                // element with uid by string equality.
                if(uid==loginUpdata.getUser(functionClass.user_id)[0]){
                    //自己操作自己
                    functionA1_cost(dialog)
                }else{
                    function_new(dialog)
                }
            }
            "9"->{
                if(uid==loginUpdata.getUser(functionClass.user_id)[0]){
                    //自己操作自己
                    functionA1_cost(dialog)
                }else{
                    function_new(dialog)
                }
            }
            "10"->{
                if(uid==loginUpdata.getUser(functionClass.user_id)[0]){
                    //自己操作自己
                    functionA1_cost(dialog)
                }else{
                    function_new(dialog)
                }
            }
            "1"->{
                if(uid==loginUpdata.getUser(functionClass.user_id)[0]){
                    //自己操作自己
                    functionA1_cost(dialog)
                }else{
                    // Used for someone else's content under code "1". This adds the third
                    // moderation row, which includes the assistant toggle.
                    functionB1(dialog,"9")
                }
            }
            "2"->{
                if(uid==loginUpdata.getUser(functionClass.user_id)[0]){
                    //自己操作自己
                    functionA1_cost(dialog)
                }else{
                    // Used for someone else's content under code "2". The third row here has
                    // delete, mute and kick, but no assistant toggle.
                    functionB2(dialog,"9")
                }
            }
        }
    }

    /**
     * Builds two rows for someone else's content. The first holds the four share targets. The
     * second holds forward, copy link, block or unblock, and report.
     */
    private fun function_new(dialog: Dialog?){
        //转发到微信好友 id icon_share_weixfriend
        RecyclerViewId1 = dialog?.findViewById<RecyclerView>(R.id.RecyclerViewId1)
        val mLayoutManager1 = LinearLayoutManager(activity)
        // SAir1里面纵横布局
        mLayoutManager1.orientation = LinearLayoutManager.HORIZONTAL
        RecyclerViewId1?.layoutManager = mLayoutManager1
        RecyclerViewId2 = dialog?.findViewById<RecyclerView>(R.id.RecyclerViewId2)
        val mLayoutManager2 = LinearLayoutManager(activity)
        // SAir1里面纵横布局
        mLayoutManager2.orientation = LinearLayoutManager.HORIZONTAL
        RecyclerViewId2?.layoutManager = mLayoutManager2

        RecyclerViewId3=dialog?.findViewById<RecyclerView>(R.id.RecyclerViewId3)
        // GONE rather than INVISIBLE, so the unused third row adds no height to the dialog, whose
        // height wraps its content.
        RecyclerViewId3?.visibility= View.GONE

        var list1:ArrayList<bean_share_item> = ArrayList()
        // Each index adds exactly one item, so the index order is the on-screen order: index 0
        // puts the first share target at the left.
        for(i in 0..3){
            when(i){
                0->{
                    //转发微信
                    val item=bean_share_item();
                    item.name="微信";item.id=R.mipmap.icon_share_weixfriend;list1.add(item)
                }
                1->{
                    //转发到朋友圈 id icon_share_weixline
                    val item=bean_share_item();item.id=R.mipmap.icon_share_weixline;item.name="朋友圈";list1.add(item)
                }
                2->{
                    //转发到微博 id icon_share_weibo
                    val item=bean_share_item();item.id=R.mipmap.icon_share_weibo;item.name="微博";list1.add(item)
                }
                3->{
                    //转发到qq id icon_share_qq
                    val item=bean_share_item();item.id=R.mipmap.icon_share_qq;item.name="QQ";list1.add(item)
                }
            }
        }
        var myAdapter_share_open = adapter_share_open(activity!!, list1) // 创建Adapter 类的实例
        // The shared fields reach the adapter before it is attached to the RecyclerView, so the
        // first bind already has them.
        setdata(myAdapter_share_open,dialog)
        RecyclerViewId1?.adapter = myAdapter_share_open // 设置Adapter
        var list2:ArrayList<bean_share_item> = ArrayList()
        for(i in 0..3){
            when(i){
                0->{
                    againsend_line(list2)
                }
                1->{
                    copy_line(list2)
                }
                2->{
                    // The label and icon depend on shield, which is read at the moment the list is
                    // built.
                    shidel_fun(list2)
                }
                3->{
                    jubao_fun(list2)
                }
            }
        }
        var myAdapter_share_open1 = adapter_share_open(activity!!, list2) // 创建Adapter 类的实例
        setdata(myAdapter_share_open1,dialog)
        RecyclerViewId2?.adapter = myAdapter_share_open1 // 设置Adapter

    }

    /**
     * 自己操作自己时的选项
     */
    private fun functionA1_cost(dialog: Dialog?){
        // Own content gets the same share row. Its second row swaps block and report for edit and
        // delete, and the third row stays hidden.
        RecyclerViewId1 = dialog?.findViewById<RecyclerView>(R.id.RecyclerViewId1)
        val mLayoutManager1 = LinearLayoutManager(activity)
        // SAir1里面纵横布局
        mLayoutManager1.orientation = LinearLayoutManager.HORIZONTAL
        RecyclerViewId1?.layoutManager = mLayoutManager1
        val list1:ArrayList<bean_share_item> =ArrayList()
        for(i in 0..3){
            when(i){
                0->{
                    //转发微信
                    val item=bean_share_item();item.name="微信";item.id=R.mipmap.icon_share_weixfriend;list1.add(item)
                }
                1->{
                    //转发到朋友圈 id icon_share_weixline
                    val item=bean_share_item();item.id=R.mipmap.icon_share_weixline;item.name="朋友圈";list1.add(item)
                }
                2->{
                    //转发到微博 id icon_share_weibo
                    val item=bean_share_item();item.id=R.mipmap.icon_share_weibo;item.name="微博";list1.add(item)
                }
                3->{
                    //转发到qq id icon_share_qq
                    val item=bean_share_item();item.id=R.mipmap.icon_share_qq;item.name="QQ";list1.add(item)
                }
            }
        }
        var myAdapter_share_open = adapter_share_open(activity!!, list1) // 创建Adapter 类的实例
        setdata(myAdapter_share_open,dialog)
        RecyclerViewId1?.adapter = myAdapter_share_open // 设置Adapter

        RecyclerViewId2 = dialog?.findViewById<RecyclerView>(R.id.RecyclerViewId2)
        val mLayoutManager2 = LinearLayoutManager(activity)
        // SAir1里面纵横布局
        mLayoutManager2.orientation = LinearLayoutManager.HORIZONTAL
        RecyclerViewId2?.layoutManager = mLayoutManager2

        RecyclerViewId3=dialog?.findViewById<RecyclerView>(R.id.RecyclerViewId3)
        RecyclerViewId3?.visibility= View.GONE

        var list2:ArrayList<bean_share_item> = ArrayList()
        for(i in 0..3){
            when(i){
                0->{
                    againsend_line(list2)
                }
                1->{
                    copy_line(list2)
                }
                2-> {
                    edit_line(list2)
                }
                3->{
                    delete_line(list2)
                }
            }
        }
        var myAdapter_share_open1 = adapter_share_open(activity!!, list2) // 创建Adapter 类的实例
        // Only the own-content adapter learns now_types and qanda_id. settypes runs before
        // setdata, and both run before the adapter is attached.
        myAdapter_share_open1.settypes(now_types,qanda_id)
        setdata(myAdapter_share_open1,dialog)
        RecyclerViewId2?.adapter = myAdapter_share_open1 // 设置Adapter
    }

    /**
     * 控制b
     * 控制两层
     */
    private fun functionB1(dialog: Dialog?,taid:String){
        // Fills three rows of four items each. The third row holds the assistant toggle, delete,
        // the mute toggle and kick.
        RecyclerViewId1 = dialog?.findViewById<RecyclerView>(R.id.RecyclerViewId1)
        val mLayoutManager1 = LinearLayoutManager(activity)
        // SAir1里面纵横布局
        mLayoutManager1.orientation = LinearLayoutManager.HORIZONTAL
        RecyclerViewId1?.layoutManager = mLayoutManager1
        var list1:ArrayList<bean_share_item> = ArrayList()
        for(i in 0..3){
            when(i){
                0->{
                    //转发微信
                    val item=bean_share_item();item.name="微信";item.id=R.mipmap.icon_share_weixfriend;list1.add(item)
                }
                1->{
                    //转发到朋友圈 id icon_share_weixline
                    val item=bean_share_item();item.id=R.mipmap.icon_share_weixline;item.name="朋友圈";list1.add(item)
                }
                2->{
                    //转发到微博 id icon_share_weibo
                    val item=bean_share_item();item.id=R.mipmap.icon_share_weibo;item.name="微博";list1.add(item)
                }
                3->{
                    //转发到qq id icon_share_qq
                    val item=bean_share_item();item.id=R.mipmap.icon_share_qq;item.name="QQ";list1.add(item)
                }
            }
        }
        var myAdapter_share_open = adapter_share_open(activity!!, list1) // 创建Adapter 类的实例
        setdata(myAdapter_share_open,dialog)
        RecyclerViewId1?.adapter = myAdapter_share_open // 设置Adapter

        RecyclerViewId2 = dialog?.findViewById<RecyclerView>(R.id.RecyclerViewId2)
        val mLayoutManager2 = LinearLayoutManager(activity)
        // SAir1里面纵横布局
        mLayoutManager2.orientation = LinearLayoutManager.HORIZONTAL
        RecyclerViewId2?.layoutManager = mLayoutManager2
        var list2:ArrayList<bean_share_item> = ArrayList()
        for(i in 0..3){
            when(i){
                0->{
                    againsend_line(list2)
                }
                1->{
                    copy_line(list2)
                }
                2->{
                    shidel_fun(list2)
                }
                3->{
                    jubao_fun(list2)
                }
            }
        }
        var myAdapter_share_open1 = adapter_share_open(activity!!, list2) // 创建Adapter 类的实例
        setdata(myAdapter_share_open1,dialog)
        RecyclerViewId2?.adapter = myAdapter_share_open1 // 设置Adapter



        RecyclerViewId3=dialog?.findViewById<RecyclerView>(R.id.RecyclerViewId3)
        val mLayoutManager3 = LinearLayoutManager(activity)
        // SAir1里面纵横布局
        mLayoutManager3.orientation = LinearLayoutManager.HORIZONTAL
        // Visibility is set here explicitly rather than relying on how the layout declares the
        // third row.
        RecyclerViewId3?.visibility=View.VISIBLE
        RecyclerViewId3?.layoutManager = mLayoutManager3

        var list3:ArrayList<bean_share_item> = ArrayList()

        for(i in 0..3){
            when(i){
                0->{
                    // The label depends on taid: "2" shows cancel assistant, anything else shows
                    // set assistant.
                    manager_fun(list3)
                }
                1->{
                    delete_line(list3)
                }
                2->{
                    jinyan_fun(list3)
                }
                3->{
                    tichu_yiwo(list3)
                }
            }
        }
        var myAdapter_share_open2 = adapter_share_open(activity!!, list3) // 创建Adapter 类的实例
        setdata(myAdapter_share_open2,dialog)
        RecyclerViewId3?.adapter = myAdapter_share_open2 // 设置Adapter
    }

    /**
     * 控制b(下级)
     * 控制两层
     */
    private fun functionB2(dialog: Dialog?,taid:String){
        // Builds the same first two rows as functionB1. Its third row leaves out the assistant
        // toggle.
        RecyclerViewId1 = dialog?.findViewById<RecyclerView>(R.id.RecyclerViewId1)
        val mLayoutManager1 = LinearLayoutManager(activity)
        // SAir1里面纵横布局
        mLayoutManager1.orientation = LinearLayoutManager.HORIZONTAL
        RecyclerViewId1?.layoutManager = mLayoutManager1
        val list1:ArrayList<bean_share_item> =ArrayList()
        for(i in 0..3){
            when(i){
                0->{
                    //转发微信
                    val item=bean_share_item();item.name="微信";item.id=R.mipmap.icon_share_weixfriend;list1.add(item)
                }
                1->{
                    //转发到朋友圈 id icon_share_weixline
                    val item=bean_share_item();item.id=R.mipmap.icon_share_weixline;item.name="朋友圈";list1.add(item)
                }
                2->{
                    //转发到微博 id icon_share_weibo
                    val item=bean_share_item();item.id=R.mipmap.icon_share_weibo;item.name="微博";list1.add(item)
                }
                3->{
                    //转发到qq id icon_share_qq
                    val item=bean_share_item();item.id=R.mipmap.icon_share_qq;item.name="QQ";list1.add(item)
                }
            }
        }
        var myAdapter_share_open = adapter_share_open(activity!!, list1) // 创建Adapter 类的实例
        setdata(myAdapter_share_open,dialog)
        RecyclerViewId1?.adapter = myAdapter_share_open // 设置Adapter

        RecyclerViewId2 = dialog?.findViewById<RecyclerView>(R.id.RecyclerViewId2)
        val mLayoutManager2 = LinearLayoutManager(activity)
        // SAir1里面纵横布局
        mLayoutManager2.orientation = LinearLayoutManager.HORIZONTAL
        RecyclerViewId2?.layoutManager = mLayoutManager2

        var list2:ArrayList<bean_share_item> = ArrayList()
        for(i in 0..3){
            when(i){
                0->{
                    againsend_line(list2)
                }
                1->{
                    copy_line(list2)
                }
                2->{
                    shidel_fun(list2)
                }
                3->{
                    jubao_fun(list2)
                }
            }
        }
        var myAdapter_share_open1 = adapter_share_open(activity!!, list2) // 创建Adapter 类的实例

        setdata(myAdapter_share_open1,dialog)
        RecyclerViewId2?.adapter = myAdapter_share_open1 // 设置Adapter

        RecyclerViewId3=dialog?.findViewById<RecyclerView>(R.id.RecyclerViewId3)
        val mLayoutManager3 = LinearLayoutManager(activity)
        // SAir1里面纵横布局
        mLayoutManager3.orientation = LinearLayoutManager.HORIZONTAL
        RecyclerViewId3?.visibility=View.VISIBLE
        RecyclerViewId3?.layoutManager = mLayoutManager3

        var list3:ArrayList<bean_share_item> = ArrayList()
        // Index 3 has no branch, so list3 ends with three items: delete, then mute or unmute, then
        // kick.
        for(i in 0..3){
            when(i){
                0->{
                    delete_line(list3)
                }
                1->{
                    jinyan_fun(list3)
                }
                2->{
                    tichu_yiwo(list3)
                }
            }
        }
        var myAdapter_share_open2 = adapter_share_open(activity!!, list3) // 创建Adapter 类的实例
        setdata(myAdapter_share_open2,dialog)
        RecyclerViewId3?.adapter = myAdapter_share_open2 // 设置Adapter
    }

    /**
     * 封装，传递值到adapter
     *
     * @param adapter
     */
    fun setdata(adapter:adapter_share_open,dialog: Dialog?){
        // A null dialog throws before any adapter field is set. The builders always pass the
        // dialog created in onCreateDialog.
        if(dialog != null) {
            adapter.setthisdata(dialog, uid, id1, ant_id, category)
        }else{
            throw NullPointerException()
        }
        // The display name, avatar and summary go to the adapter after the dialog fields.
        adapter.setthisnickname(nickname,image,summary)
        adapter.setflag_zuoye_flag(flag_zuoye_flag)
    }
    /**
     * Returns the value stored by setId, or the value restored by setpanduan. This gives callers
     * read access without a getter on id.
     */
    fun getId_2():String{
        return this.id
    }

    /**
     * 设为精华 / 取消精华
     *
     * @param list3
     */
    private fun top_fun(list3:ArrayList<bean_share_item>){
        if(istop=="0") {
            val item_l3= bean_share_item();item_l3.name="设为精华";item_l3.id=R.mipmap.icon_share_istop;list3.add(item_l3)
        }else{
            val item_l3= bean_share_item();item_l3.name="取消精华";item_l3.id=R.mipmap.icon_share_istop_on;list3.add(item_l3)
        }

    }

    /**
     * id_3
     * 剔除蚁窝
     */
    private fun tichu_yiwo(list3:ArrayList<bean_share_item>) {
        // This item has no state-dependent label, so functionB1 and functionB2 show the same kick
        // item.
        val item_l3= bean_share_item();item_l3.name="踢出蚁窝";item_l3.id=R.mipmap.icon_share_tichu;list3.add(item_l3)

    }

    /**
     * 禁言他，id_3
     *
     * @param list3
     */
    private fun jinyan_fun(list3:ArrayList<bean_share_item>) {
        // Only the exact string "0" counts as not muted. The restored default "0" therefore shows
        // the mute item.
        if(ant_forbidden=="0") {
            val item_l3= bean_share_item();item_l3.name="禁言TA";item_l3.id=R.mipmap.icon_share_jingyan;list3.add(item_l3)
        }else{
            val item_l3= bean_share_item();item_l3.name="解除禁言";item_l3.id=R.mipmap.icon_share_unjingyan;list3.add(item_l3)
        }
    }

    /**
     * 设为助理
     *
     * @param list3
     */
    private fun manager_fun(list3:ArrayList<bean_share_item>) {
        if(taid=="2") {
            val item_l3= bean_share_item();item_l3.name="取消助理";item_l3.id=R.mipmap.icon_share_cancel_manager;list3.add(item_l3)
        }else{
            val item_l3= bean_share_item();item_l3.name="设为助理";item_l3.id=R.mipmap.icon_share_cancel_manager_set;list3.add(item_l3)
        }

    }

    private fun jubao_fun(list2:ArrayList<bean_share_item>){
        // The report item has a fixed label and icon. function_new, functionB1 and functionB2 each
        // put it last in the second row.
        val item_l2= bean_share_item();item_l2.name="举报";item_l2.id=R.mipmap.icon_jubao;list2.add(item_l2)
    }
    private fun remove_fun(list2:ArrayList<bean_share_item>){
        val item_l2= bean_share_item();item_l2.name="移除";item_l2.id=R.mipmap.icon_jubao;list2.add(item_l2)
    }
    private fun shidel_fun(list2:ArrayList<bean_share_item>){
        // When shield is false, the block item is added. When it is true, the unblock item with a
        // different icon is added.
        if(!shield) {//未拉黑
            val item_l2= bean_share_item();item_l2.name="拉黑TA";item_l2.id=R.mipmap.icon_share_pingbi;list2.add(item_l2)
        }else{
            val item_l2= bean_share_item();item_l2.name="取消拉黑";item_l2.id=R.mipmap.icon_share_ping_un;list2.add(item_l2)
        }
    }
    /**
     * 不用id来判定，用guanzhu_b来判定是否关注
     *
     * @param list2
     */
    private fun attion_fun(list2:ArrayList<bean_share_item>) {
        if(guanzhu_b){//关注状态
            val item_l2= bean_share_item();item_l2.name="取消关注";item_l2.id=R.mipmap.icon_share_guanzhuun;list2.add(item_l2)

        }else
            {
                //关注
                val item_l2= bean_share_item();item_l2.name="关注TA";item_l2.id=R.mipmap.icon_share_guanzhu;list2.add(item_l2)
        }

    }
    private fun delete_line(list:ArrayList<bean_share_item>){
        // The same delete item appears in the own-content second row and in both moderation third
        // rows.
        val item_l= bean_share_item();item_l.name="删除动态";item_l.id=R.mipmap.icon_share_delete;list.add(item_l)
    }
    private fun edit_line(list:ArrayList<bean_share_item>){
        val item_l= bean_share_item();item_l.name="编辑动态";item_l.id=R.mipmap.icon_bianjidongtai_small;list.add(item_l)
    }
    private fun againsend_line(list:ArrayList<bean_share_item>){
        //转发动态
        val item_l= bean_share_item();item_l.name="转发动态";item_l.id=R.mipmap.icon_zhuanfa_red;list.add(item_l)
    }
    /**
     * Adds the copy-link item. It reads no state, so every builder gets the identical item in the
     * second slot of the second row.
     */
    fun copy_line(list:ArrayList<bean_share_item>) {
        val item = bean_share_item()
        item.name = "复制链接"
        item.id = R.mipmap.icon_share_copyline
        list.add(item)
    }
}
