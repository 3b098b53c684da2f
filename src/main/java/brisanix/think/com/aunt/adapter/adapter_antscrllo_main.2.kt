package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_detail
import brisanix.think.com.aunt.view.fragment.fragment1_pack.Book_dakazhuanlan
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce

class adapter_antscrllo_main(mContext : Context? ,var mDatas: List<ant_newsgetlist.ant_newsgetlist_item> ): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //传递一个上下文
    var mContext : Context? = null
    init {
        // The constructor parameter is copied into the property, which may be null; later calls
        // use !! and require it set.
        this.mContext=mContext //获得上下文
    }


    /*图书专栏*/
    // Fills the row's container for the item's type and attaches the matching click handler.
    fun bookzl(viewHolder: RecyclerView.ViewHolder, bean: ant_newsgetlist.ant_newsgetlist_item) {
        // Only ItemViewHolder is accepted; any other holder type throws here.
        val holder = viewHolder as ItemViewHolder
        // Rows are recycled, so the previous item's views are cleared first; without this, each
        // bind would stack another view into the same container.
        holder.id_big_view_tuijian?.removeAllViews()

        // A null or unknown type matches no branch and leaves the row empty. Each type matches at
        // most one branch, so one view is added.
        if ("camp".equals(bean.types)) {
            var onClick_camp=object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Every types_ant field used here must be non-null by click time, or the tap
                    // throws. The id is passed twice, and the last argument is the camp's own
                    // status.
                    functionClass.tiaozhuan_toother_all(mContext!!, bean.types_ant?.pay_type!!, bean.types_ant?.inHome!!, bean.types_ant?.paycont_type!!, bean.types_ant?.id!!, bean.types_ant?.id!!, bean.types_ant?.camp_status!! )
                }
            }
            // A null field becomes the text "null" through toString(), so a missing value shows as
            // that word rather than blank.
            functionClass.setAnt_listitem_main(mContext!!,holder.id_big_view_tuijian!!,bean.types_ant?.title.toString(),bean.types_ant?.avatar.toString(),bean.types_ant?.summary.toString(),bean.types_ant?.master?.nickname.toString(),onClick_camp,bean.types_ant?.paycont_type,bean.types_ant?.member_num.toString())
        }
        if ("ant".equals(bean.types)) {
            var onClick_camp=object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Same call as for camp, but the last argument is fixed at 1 instead of a camp
                    // status.
                    functionClass.tiaozhuan_toother_all(mContext!!, bean.types_ant?.pay_type!!, bean.types_ant?.inHome!!, bean.types_ant?.paycont_type!!, bean.types_ant?.id!!, bean.types_ant?.id!!, 1 )
                }
            }
            functionClass.setAnt_listitem_main(mContext!!,holder.id_big_view_tuijian!!,bean.types_ant?.title.toString(),bean.types_ant?.avatar.toString(),bean.types_ant?.summary.toString(),bean.types_ant?.master?.nickname.toString(),onClick_camp,bean.types_ant?.paycont_type,bean.types_ant?.member_num.toString())
        }
        /*返回书本*/
        if ("book".equals(bean.types)) {
            var onClick_book=object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var intent = Intent(mContext, book_introduce::class.java)
                    var id=bean.book_id
                    intent.putExtra("id", id)
                    mContext?.startActivity(intent)
                }
            }
            functionClass.setBookView_tuijian(mContext!!,holder.id_big_view_tuijian!!,bean.book?.booktitle.toString(),bean.book?.teacher_name.toString(),bean.book?.summary.toString(),bean.book?.list_img.toString(),bean.book?.clicks.toString(),bean.book?.textsuffix.toString(),bean.book?.bookfrom_msg.toString(),onClick_book)
        }
        if ("antnews".equals(bean.types)) {
            var  onclick=object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var i= Intent(mContext,ant_item_details::class.java)
                    // The "ant" extra is sent alongside the id to ant_item_details.
                    i.putExtra("ant","ant")
                    var id = bean.antnews?.id
                    i.putExtra("id",id)
                    mContext?.startActivity(i)
                }
            }
            functionClass.setdogtai_zhuafa(mContext!!,holder.id_big_view_tuijian!!, onclick,bean)
        }
        /*返回专栏*/
        if ("zl".equals(bean.types)) {
            var onzldetails=object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var intent= Intent(mContext,goodbook_introduce::class.java)
                    var id = bean.specialcolumn_id
                    intent.putExtra("id",id)
                    mContext?.startActivity(intent)
                }
            }
            functionClass.setGoodView_tuijian(mContext!!,holder.id_big_view_tuijian!!,bean.specialcolumn?.booktitle,bean.specialcolumn?.summary.toString(),bean.specialcolumn?.clicks.toString(),bean.specialcolumn?.textsuffix.toString(),bean.specialcolumn?.list_img.toString(),onzldetails)
        }

        if ("teacherbook".equals(bean.types)) {

            var onTeacher=object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var i= Intent(mContext,Book_dakazhuanlan::class.java)
                    var id = bean.types_teacher_id
                    i.putExtra("id",id)
                    mContext?.startActivity(i)
                }
            }
            functionClass.setBookzlView_tuijian(mContext!!,holder.id_big_view_tuijian!!,bean?.teacherbook?.name.toString(),bean.teacherbook?.summary.toString()
                ,bean.teacherbook?.avatar.toString(),bean.teacherbook?.studynum.toString(),bean.teacherbook?.studynum_msg.toString(),bean.teacherbook?.booknum.toString(),bean.teacherbook?.booknum_msg.toString(),onTeacher)
        }
        /*返回图书集*/
        if ("bookshelf".equals(bean.types)) {
            var onclick_bookzl=object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var intent= Intent(mContext,Bookcase_detail::class.java)
                    // Unlike the other branches, bookshelf is required non-null when tapped.
                    var  id=bean.bookshelf!!.id
                    intent.putExtra("id",id)
                    mContext?.startActivity(intent)
                }
            }
            functionClass.setbooktypelist4(mContext!!,holder.id_big_view_tuijian!!,bean.bookshelf,onclick_bookzl)
        }
    }
}
