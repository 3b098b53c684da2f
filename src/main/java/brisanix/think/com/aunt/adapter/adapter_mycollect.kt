/*
 * Shows a user's collected items in a RecyclerView and lets each row be un-collected, re-collected
 * or opened. The constructor sets the list, context and inflater. onCreateViewHolder inflates a
 * row and ItemViewHolder finds its views, then onBindViewHolder fills the row from the bean at
 * that position. The two collect buttons call the add and delete requests on book_intrduceModel
 * and swap which button is visible. removedItems is shared by every row's callbacks and records
 * which beans were un-collected, so a recycled row shows the right button again.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.book_collectbean
import brisanix.think.com.aunt.bean.usercollect_bean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.book_intrduceModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class adapter_mycollect : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created on first access, which is the first click on either collect button.
     */
    val book_intrduceModel : book_intrduceModel by lazy { book_intrduceModel() }

    var mData: ArrayList<usercollect_bean.usercollect_bean_list>?=null
    var mContext: Context?=null
    var mInflater: LayoutInflater?=null
    /**
     * Holds the beans whose collection was deleted on the server. A bean is found here by its
     * equals, so removing it and adding it again only changes membership.
     */
    private val removedItems = HashSet<usercollect_bean.usercollect_bean_list?>()

    constructor (context: Context, list: ArrayList<usercollect_bean.usercollect_bean_list>){
        this.mData=list
        this.mContext=context
        mInflater = LayoutInflater.from(mContext)
    }

    /**
     * The constructor always sets mData, so the size is read from the list passed in.
     */
    override fun getItemCount(): Int {
        return mData?.size!!
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bean=mData?.get(position)
        val holder=viewHolder as ItemViewHolder
        // Holders are recycled, so both blocks are hidden first and then exactly one is shown for
        // this bean.
        holder.id_author_big?.visibility=View.GONE
        holder.id_price_big?.visibility=View.GONE
        // The type "book" shows author and source. Any other type, and also a null bean, shows the
        // price block.
        if (bean?.types.equals("book"))
        {
            holder.id_author_big?.visibility=View.VISIBLE
            holder.id_author_name?.text=bean?.teacher_name
            holder.id_bookfrom_msg?.text=bean?.bookfrom_msg
        }
        else {
            holder.id_price_big?.visibility=View.VISIBLE
            // An empty price_msg falls back to priceshow. For example, price_msg "" and priceshow
            // "12" displays "12". Any other price_msg is shown as it is.
            if (bean?.price_msg.equals("")) {
                holder.price?.text=bean?.priceshow
            } else {
                holder.price?.text=bean?.price_msg
            }
        }

        val instans= ImageLoader.getInstance()
        instans.displayImage(bean?.list_img,holder.image)
        holder.title?.text=(bean?.booktitle)
        holder.summer?.text=(bean?.summary)

        // Items start collected; ones the user has removed show the collect button instead.
        val collected = !removedItems.contains(bean)
        holder.id_click_collect?.visibility=if (collected) View.GONE else View.VISIBLE
        holder.id_click_collect_cancal?.visibility=if (collected) View.VISIBLE else View.GONE
        // Re-collect sends the user's two stored values from loginUpdata.getUser, then types, "0"
        // and dyid. On ret 200 it drops the bean from removedItems and swaps the buttons. Any
        // other ret shows the server's msg.
        holder.id_click_collect?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(pz: View?) {
                val callback=object :Callback<Result<book_collectbean>>{
                    override fun onResponse(call: Call<Result<book_collectbean>>?, response: Response<Result<book_collectbean>>?) {
                        functionClass.MyPrintln("书籍收藏成功", response?.body().toString())

                        if (response?.body()?.ret==200)
                        {
                            removedItems.remove(bean)
                            holder.id_click_collect?.visibility=View.GONE
                            holder.id_click_collect_cancal?.visibility=View.VISIBLE
                            Show_toast.showText(mContext,"收藏成功")
                        }

                        else
                            Show_toast.showText(mContext,response?.body()?.msg)
                    }

                    // A network failure is only logged, so the buttons stay as they were.
                    override fun onFailure(call: Call<Result<book_collectbean>>?, t: Throwable?) {
                        functionClass.MyPrintln("书籍收藏错误","${call},$t")
                    }
                }

                // The add request takes types before dyid, while the delete request takes dyid
                // before types.
                book_intrduceModel.UserCollectionAdd(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],bean?.types!!,"0",bean?.dyid!!).enqueue(callback)
            }
        })

        // Un-collect calls UserCollectionDelete. Only ret 200 changes state. Any other reply or
        // failure gives no message to the user.
        holder.id_click_collect_cancal?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(pz: View?) {
                val callback=object :Callback<Result<book_collectbean>>{
                    override fun onFailure(call: Call<Result<book_collectbean>>?, t: Throwable?) {
                        functionClass.MyPrintln("书籍取消收藏错误","${call},$t")
                    }

                    override fun onResponse(call: Call<Result<book_collectbean>>?, response: Response<Result<book_collectbean>>?) {
                        functionClass.MyPrintln("书籍取消收藏成功", response?.body().toString())
                        if (response?.body()?.ret==200)
                        {
                            // The captured holder is updated at once. removedItems makes a later
                            // rebind show the same button.
                            removedItems.add(bean)
                            holder.id_click_collect?.visibility=View.VISIBLE
                            holder.id_click_collect_cancal?.visibility=View.GONE
                            Show_toast.showText(mContext,"取消收藏成功")
                        }
                    }
                }

                book_intrduceModel.UserCollectionDelete(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],bean?.dyid!!,bean?.types!!).enqueue(callback)
            }



        })





        // Tapping the row opens book_introduce for a "book" and goodbook_introduce for any other
        // type. The row's dyid is passed as the "id" extra.
        holder.bit_view?.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(view: View?) {

                if (bean?.types.equals("book"))
                {
                    val intent= Intent(mContext,book_introduce::class.java)
                    // position is the value captured when this row was bound, so the dyid is read
                    // from mData at that index.
                    intent.putExtra("id",mData?.get(position)?.dyid)
                    mContext?.startActivity(intent)
                }
                else
                {
                    val intent= Intent(mContext,goodbook_introduce::class.java)
                    intent.putExtra("id",mData?.get(position)?.dyid)
                    mContext?.startActivity(intent)

                }


            }
        })
    }

    /**
     * Inflates layout_small_collect without attaching it to parent, which RecyclerView requires.
     * The inflater comes from the constructor.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view : View?=mInflater?.inflate(R.layout.layout_small_collect,parent,false)
        val viewHolder=ItemViewHolder(view!!)
        return viewHolder
    }

    /**
     * Looks up each child view once per inflated row. tag starts at -1 and changes only through
     * settag.
     */
    class ItemViewHolder : RecyclerView.ViewHolder {
        fun settag(tag: Int) {
            this.tag = tag
        }
        fun gettag(): Int {
            return tag
        }

        var tag = -1

        /**
         * The views cast with as must exist in the layout, or building the holder throws. The last
         * three lookups have no cast and may be null.
         */
        var id_bookfrom_msg: TextView? = itemView.findViewById(R.id.id_bookfrom_msg) as TextView
        var id_author_name: TextView? = itemView.findViewById(R.id.id_author_name) as TextView
        var id_author_big: View? = itemView.findViewById(R.id.id_author_big) as View
        var id_price_big: View? = itemView.findViewById(R.id.id_price_big) as View
        var image: ImageView? = itemView.findViewById(R.id.proimage) as ImageView
        var title: TextView? = itemView.findViewById(R.id.title) as TextView
        var summer: TextView? = itemView.findViewById(R.id.summary) as TextView
        var price: TextView? = itemView.findViewById(R.id.id_price) as TextView
        var id_click_collect: View? = itemView.findViewById(R.id.id_click_collect)
        var id_click_collect_cancal: View?=itemView.findViewById(R.id.id_click_collect_cancal)
        var bit_view:View?=itemView.findViewById(R.id.bit_view)

        constructor(itemView: View) : super(itemView)
    }

}
