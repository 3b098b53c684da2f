/*
 * Lists category options, styles the option whose typecode matches the current category, and sends
 * a category update when an option is tapped. A tap calls AntModel with the two values loginUpdata
 * returns for the current user, plus ant_id and the tapped typecode. A response with ret 200
 * closes the hosting Ant_type_list activity; any other response shows the server's msg as a toast,
 * and a network failure is only logged. Each holder is styled and wired once, guarded by its tag
 * together with one view type per position.
 */
package brisanix.think.com.aunt.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack.Ant_type_list

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class adapter_anttypelist(context: Context, list: ArrayList<tabselect_bean.tabselect_bean_item>,category:String,id:String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the caller's list, read by position only.
     */
    var mData: ArrayList<tabselect_bean.tabselect_bean_item>? = null
    var mInflater: LayoutInflater? = null
    var mContext: Context?=null
    var category:String=""
    var ant_id:String=""
    init {
        this.mData=list
        this.mContext = context
        this.mInflater = LayoutInflater.from(mContext)
        this.category = category
        this.ant_id = id
    }

    override fun getItemCount(): Int {
        // One row per item, with no extra cells.
        return mData!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val myHolder = holder as ItemViewHolder
        val bean = mData?.get(position)
        // each holder is bound only once
        if(myHolder.gettag()==1){
            return
        }
        // After the first bind the tag is 1, so later binds return at once. Because
        // getItemViewType gives each position its own type, RecyclerView only reuses a holder for
        // the same position, so its text and style still match.
        myHolder.settag(1)
        if(myHolder.id_type_text!=null){
            myHolder.id_type_text!!.setText(bean?.title)
        }
        // A null typecode never equals category, so it takes the normal style. With category "A",
        // the item with typecode "A" gets the main color at 20sp bold, and every other item gets
        // the default color at 18sp normal.
        if (category.equals(bean?.typecode)){
            myHolder.id_type_text?.setTextColor(this.mContext?.resources?.getColor(R.color.color_main_all)!!)
            myHolder.id_type_text?.setTextSize(20f)
            myHolder.id_type_text?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }else{
            myHolder.id_type_text?.setTextColor(this.mContext?.resources?.getColor(R.color.default_textColor)!!)
            myHolder.id_type_text?.setTextSize(18f)
            myHolder.id_type_text?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
        myHolder.id_big_click?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // The user lookup runs twice; its items 0 and 1 become the first two arguments. If
                // bean or typecode is null, toString() sends the text "null".
                antModel.AntHome_AntHomeUpdateCategory(loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1),ant_id,bean?.typecode.toString()).enqueue(object:Callback<Result<AliInfo>>{
                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                        // On failure the call and the error are only logged, and the screen stays
                        // open.
                        functionClass.MyPrintln("点击失败",call.toString()+","+t.toString())
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                        functionClass.MyPrintln("点击成功",response?.body()?.toString().toString())
                        // ret 200 means success. mContext must be an Ant_type_list activity, or
                        // the cast throws ClassCastException.
                        if (response?.body()?.ret==200){
                            (mContext as Ant_type_list).finish()
                        }else{
                            // Any other ret, or a missing body, shows the server message as a
                            // toast.
                            Show_toast.showText(mContext,response?.body()?.msg)
                        }
                    }

                })
            }
        })
    }
    /**
     * Holds the title text and the larger tap area; the tag records whether the holder has been
     * bound.
     */
    class ItemViewHolder (itemView:View):RecyclerView.ViewHolder(itemView){
        var id_type_text:TextView? = null
        var tag:Int = -1
        var id_big_click:View? = null
        fun settag(tag:Int){
            this.tag = tag
        }
        fun gettag():Int{
            return this.tag
        }
        init {
            id_type_text = itemView.findViewById(R.id.id_type_text) as TextView?
            id_big_click = itemView.findViewById(R.id.id_big_click)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view:View? = mInflater?.inflate(R.layout.layout_antypelist_item,parent,false)
        return ItemViewHolder(view!!)
    }

    /**
     * AntModel is created on first use, then shared by every tap on this adapter.
     */
    val antModel: AntModel by lazy {
        AntModel()
    }

    // each position gets its own view type
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
