package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.customview.Banner_fastread
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

import com.google.gson.JsonArray

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Binds the fast-read banner section of Book_dakazhuanlan from a Retrofit response and wires item
 * clicks to FastReadingDetail.
 */
internal class BannerResponseCallback(owner: Book_dakazhuanlan) : Callback<Result<recommentlistBean>> {
    private val owner: Book_dakazhuanlan

    init {
        this.owner=owner
    }
    public override fun onResponse(call: Call<Result<recommentlistBean>>?, response: Response<Result<recommentlistBean>>?) {
        functionClass.MyPrintln("解读速递成功",response?.body().toString())
        // A missing body also lands here, since a null ret is not 200; the toast then gets a null
        // msg.
        if (response?.body()?.ret != 200){
            Show_toast.showText(owner,response?.body()?.msg)
        }else{
            try {
                val typesInfo:recommentlistBean.TypesInfo ?=response?.body()?.data?.typesInfo
                // Any status other than "1", including a missing typesInfo, hides the whole
                // section and leaves the title and banner as they were.
                if(typesInfo?.status!="1"){
                    (owner.findViewById<RelativeLayout>(R.id.id_main_jiedusudi) as RelativeLayout?)?.setVisibility(View.GONE)
                    return
                }else{
                    (owner.findViewById<RelativeLayout>(R.id.id_main_jiedusudi) as RelativeLayout?)?.setVisibility(View.VISIBLE)
                }
                (owner.findViewById<TextView>(R.id.id_main_jiedusudi_title) as TextView).setText(typesInfo?.showtitle)
                // Only an empty list hides the section; a null list is not equal to 0, so the
                // section stays visible.
                if (response?.body()?.data?.list?.size==0){
                    (owner.findViewById<RelativeLayout>(R.id.id_main_jiedusudi) as RelativeLayout?)?.setVisibility(View.GONE)
                    return
                }else{
                    (owner.findViewById<RelativeLayout>(R.id.id_main_jiedusudi) as RelativeLayout?)?.setVisibility(View.VISIBLE)
                }
                //实现点击进入阅读速递详情页
                (owner.findViewById<Banner_fastread>(R.id.id_banner_fastread) as Banner_fastread).setViewUrls(response?.body()?.data?.list)
                (owner.findViewById<Banner_fastread>(R.id.id_banner_fastread) as Banner_fastread).setOnBannerItemClickListener(
                        Banner_fastread.OnBannerItemClickListener { position ->
                            val menuId = beanClass.getinstance()?.getMenuId()
                            val menuTitle = beanClass.getinstance()?.getTitle()
                            val menuSpecialOrRecommend = beanClass.getinstance()?.getSpecialOrRecommend()
                            // The list is reread from the captured response at click time; it is
                            // the same list handed to setViewUrls, so position indexes it
                            // directly.
                            val `val` = response?.body()?.data?.list
                            if (`val`?.size == 0) {
                                return@OnBannerItemClickListener
                            }
                            val id = `val`!![position].id
                            val title = `val`!![position].title
                            val show_title = `val`!![position].show_title
                            val presenter = `val`!![position].presenter
                            val tag = `val`!![position].types
                            val tag_jiedu = `val`!![position].tag
                            val hits = `val`!![position].hits
                            val likenum = `val`!![position].likenum
                            val releasedate = `val`!![position].releasedate
                            // With an empty beanClass entry the detail opens at once; otherwise it
                            // opens only when check_showtime_forfastrading returns false, and a
                            // message asks to enter during live time.
                            if (beanClass.getinstance()?.isEmpty() as Boolean) {
                                val intent = Intent(owner, (FastReadingDetail::class.java as Class<*>?))
                                intent.putExtra("id", id)
                                intent.putExtra("zhuanlan_first", menuId)
                                intent.putExtra("title_first", menuTitle)
                                intent.putExtra("specialOrRecommend", menuSpecialOrRecommend)
                                intent.putExtra("title_second", title)
                                intent.putExtra("show_title", show_title)
                                intent.putExtra("presenter", presenter)
                                intent.putExtra("tag", tag)
                                intent.putExtra("jiedu_tag", tag_jiedu)
                                intent.putExtra("hits", hits)
                                intent.putExtra("likenum", likenum)
                                intent.putExtra("releasedate", releasedate)
                                intent.putExtra("pay_status_Q","推荐解读")
                                intent.putExtra("teach_father","9999")
                                owner.startActivity(intent)
                            } else if (!(owner.check_showtime_forfastrading(beanClass.getinstance()?.getTeach_json() as JsonArray))){
                                // Same extras as the branch above; keep both lists in step.
                                val intent = Intent(owner, (FastReadingDetail::class.java as Class<*>?))
                                intent.putExtra("id", id)
                                intent.putExtra("zhuanlan_first", menuId)
                                intent.putExtra("title_first", menuTitle)
                                intent.putExtra("specialOrRecommend", menuSpecialOrRecommend)
                                intent.putExtra("title_second", title)
                                intent.putExtra("show_title", show_title)
                                intent.putExtra("presenter", presenter)
                                intent.putExtra("tag", tag)
                                intent.putExtra("jiedu_tag", tag_jiedu)
                                intent.putExtra("hits", hits)
                                intent.putExtra("likenum", likenum)
                                intent.putExtra("releasedate", releasedate)
                                intent.putExtra("pay_status_Q","推荐解读")
                                intent.putExtra("teach_father","9999")
                                owner.startActivity(intent)
                            }else{
                                functionClass.showMessage(owner,"请在直播时间进入")
                            }
                        }
                )

            }catch (e:Exception){
                // Covers only the binding above; exceptions thrown inside the click listener
                // happen later, on click, and are not caught here.
                e.printStackTrace()
            }

        }
    }

    /**
     * Failure is only logged; the section keeps whatever visibility and content it had.
     */
    public override fun onFailure(call: Call<Result<recommentlistBean>>?, t: Throwable?) {
        functionClass.MyPrintln("解读速递失败",call.toString()+","+t.toString())
    }
}
