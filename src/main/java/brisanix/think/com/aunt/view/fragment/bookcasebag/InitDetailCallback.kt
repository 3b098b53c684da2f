/*
 * Fills the Bookcase_detail activity from a Retrofit book-detail response: it copies selected
 * fields into the activity's properties, sets texts, icons and visibility on its views, and
 * rebuilds four dynamic lists (tags, reading recommendations, the author's other books, press
 * books). Only a body whose ret is 200 changes the screen, and a failure is only logged. Each list
 * row gets a click listener built from this callback, an ObjectRef holding the whole list and the
 * row index. Each list's container is emptied before rows are added, so a repeated response
 * replaces rows instead of appending duplicates.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_bookinfogetbyid
import brisanix.think.com.aunt.customview.bookmostcolorpingfen
import brisanix.think.com.aunt.customview.roundimage20
import brisanix.think.com.aunt.utils.functionClass

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.jvm.internal.Ref

/**
 * 获取书籍详情的回调处理函数
 * @param bookcaseDetail 书籍详情页面的Activity
 */
class InitDetailCallback(val bookcaseDetail : Bookcase_detail) : Callback<Result<bean_bookinfogetbyid>> {
    /**
     * A network or conversion failure is only logged, so the screen keeps whatever it showed
     * before.
     */
    override fun onFailure(call: Call<Result<bean_bookinfogetbyid>>, t: Throwable) {
        //消息打印
        functionClass.MyPrintln("获取书籍详情失败", call.toString() + "," + t.toString())
    }
    
    
    /**
     * 处理响应数据
     */
    override fun onResponse(call: Call<Result<bean_bookinfogetbyid>>, response: Response<Result<bean_bookinfogetbyid>>) {
        // The log runs before the status check, so non-200 bodies are logged too; a null body
        // prints as "null".
        functionClass.MyPrintln("获取书籍详情分类", response.body().toString())
        
        //如果获取成功
        if (response.body()?.ret == 200) {
            //初始化书籍信息
            val bookInfo = response.body()?.data?.bookInfo
            
            //初始化书籍数据
            
            //当前书籍是否被当前用户收藏
            bookcaseDetail.collection_status = bookInfo?.collection_status ?: throw NullPointerException()
            
            // The line above throws NullPointerException when bookInfo or collection_status is
            // missing, so no view is touched in that case; past it bookInfo is known non-null,
            // which is why like_status is later read without a safe call. A status of 0 means not
            // collected, and any other value shows the collected icon.
            if (bookcaseDetail.collection_status == 0) {
                //如果没有被收藏
                bookcaseDetail.findViewById<ImageView>(R.id.id_book_collect_img).setImageResource(R.mipmap.icon_add_bookcase_imageblack)
            } else {
                //如果已经被收藏
                bookcaseDetail.findViewById<ImageView>(R.id.id_book_collect_img).setImageResource(R.mipmap.icon_detel_collect)
            }
            
            //设置评分数
            try {
                //如果当前数字可以被转换成浮点数字
                bookcaseDetail.findViewById<bookmostcolorpingfen>(R.id.id_ping_all).shownumber((bookInfo?.score_show ?: throw NullPointerException()).toFloat())
                // toFloat throws for text that is not a number, for example "abc", and a null
                // score_show throws NullPointerException; both land in the catch below. A score of
                // "8.5" sets the meter to 8.5 with 15sp text.
                bookcaseDetail.findViewById<TextView>(R.id.id_score_show).setTextSize(15f)
                
            } catch (e: Exception) {
                //如果当前获取的评分信息不能转化成float
                bookcaseDetail.findViewById<bookmostcolorpingfen>(R.id.id_ping_all).shownumber(0f)
                // Fallback: the meter shows 0 and the score text drops to 13sp.
                bookcaseDetail.findViewById<TextView>(R.id.id_score_show).setTextSize(13f)
            }
            
            // toString on a null value gives the string "null", so the stored property never holds
            // null, while the view itself receives the raw, possibly null, value.
            bookcaseDetail.book_image = bookInfo?.book_image.toString()
            //设置图片
            ImageLoader.getInstance().displayImage(bookInfo?.book_image, bookcaseDetail.findViewById<roundimage20>(R.id.id_mukuan1_head))
            
            
            bookcaseDetail.book_name = bookInfo?.book_name.toString()
            //设置图书名字
            bookcaseDetail.findViewById<TextView>(R.id.id_bookname).text = bookInfo?.book_name
            
            //设置图书别名
            //副标题为空时隐藏控件，否则显示副标题
            if ("" == bookInfo?.book_subtitle) {
                //如果副标题是空
                //隐藏控件
                bookcaseDetail.findViewById<LinearLayout>(R.id.id_othername_big).visibility = View.GONE
            } else {
                //显示控件，放置名字
                bookcaseDetail.findViewById<LinearLayout>(R.id.id_othername_big).visibility = View.VISIBLE
                // Only an exact empty string hides the row; a null subtitle is not equal to "", so
                // it reaches this branch and the row is shown.
                bookcaseDetail.findViewById<TextView>(R.id.id_othername).text = bookInfo?.book_subtitle
            }
            
            bookcaseDetail.book_author = bookInfo?.book_author.toString()
            //设置作者
            bookcaseDetail.findViewById<TextView>(R.id.id_author).text = bookInfo?.book_author
            //设置出版社
            bookcaseDetail.findViewById<TextView>(R.id.id_chubanshe).text = bookInfo?.book_press
            
            // Stored after the press TextView is set; the order does not matter, since neither
            // step reads the other.
            bookcaseDetail.book_press = bookInfo?.book_press.toString()
            //设置分数
            bookcaseDetail.findViewById<TextView>(R.id.id_score_show).text = bookInfo?.score_show.toString()
            
            //设置ISBN
            bookcaseDetail.findViewById<TextView>(R.id.id_book_isbn).text = bookInfo?.book_isbn
            //设置书籍喜欢数
            bookcaseDetail.findViewById<TextView>(R.id.id_like_num).text = bookInfo?.book_like_num
            //设置评论数
            bookcaseDetail.findViewById<TextView>(R.id.id_book_comment_num).text = bookInfo?.book_comment_num
            // A user_score of "0" means the user has not rated yet. Then the label reads "评分", the
            // points text is cleared and both icons use the unrated images.
            bookcaseDetail.user_score = bookInfo?.user_score.toString()
            //设置用户打分
            //设置用户评分信息
            if ("0" == bookInfo?.user_score) {
                //设置评分内容显示
                bookcaseDetail.findViewById<TextView>(R.id.id_book_score_num).text = "评分"
                //去掉积分显示
                bookcaseDetail.findViewById<TextView>(R.id.id_zan_num_text_1).text = ""
                //更换图标背景
                bookcaseDetail.findViewById<ImageView>(R.id.id_pingfen_use).setImageResource(R.mipmap.icon_pingfen_whirt)
                // Second icon of the unrated pair; both icons must switch together with the rated
                // branch below.
                bookcaseDetail.findViewById<ImageView>(R.id.id_zan_num_btn1).setImageResource(R.mipmap.icon_all_pingfen)
            } else {
                // A user_score of "8" puts "8 分" in both this label and the points text, and both
                // icons switch to their "2" variants.
                bookcaseDetail.findViewById<TextView>(R.id.id_book_score_num).text = bookInfo?.user_score + " 分"
                bookcaseDetail.findViewById<ImageView>(R.id.id_pingfen_use).setImageResource(R.mipmap.icon_pingfen_whirt2)
                bookcaseDetail.findViewById<TextView>(R.id.id_zan_num_text_1).text = bookInfo?.user_score + " 分"
                bookcaseDetail.findViewById<ImageView>(R.id.id_zan_num_btn1).setImageResource(R.mipmap.icon_all_pingfen2)
            }
            
            bookcaseDetail.book_summary = bookInfo?.book_summary.toString()
            // The check reads the stored string, so a null summary becomes "null" and keeps the
            // panel visible; only an empty summary hides it.
            if (bookcaseDetail.book_summary == "") {
                bookcaseDetail.findViewById<LinearLayout>(R.id.id_click_book_jianjie).visibility = View.GONE
            } else {
                bookcaseDetail.findViewById<LinearLayout>(R.id.id_click_book_jianjie).visibility = View.VISIBLE
            }
            //设置书籍介绍
            bookcaseDetail.findViewById<TextView>(R.id.id_booksummary).text = bookInfo?.book_summary
            
            
            //设置目录
            bookcaseDetail.book_dirs = bookInfo?.book_dirs.toString()
            // Same rule as the summary: only an exact empty string hides the table-of-contents
            // panel.
            if (bookcaseDetail.book_dirs == "") {
                bookcaseDetail.findViewById<LinearLayout>(R.id.id_click_bir).visibility = View.GONE
            } else {
                bookcaseDetail.findViewById<LinearLayout>(R.id.id_click_bir).visibility = View.VISIBLE
            }
            // The TextView takes the raw value and not the stored string, so a null value shows no
            // text here.
            bookcaseDetail.findViewById<TextView>(R.id.id_book_dirs).text = bookInfo?.book_dirs
            
            //设置作者简介
            bookcaseDetail.book_author_summary = bookInfo?.book_author_summary.toString()
            // Hides the author-introduction panel only when the stored string is empty.
            if (bookcaseDetail.book_author_summary == "") {
                bookcaseDetail.findViewById<LinearLayout>(R.id.id_click_author).visibility = View.GONE
            } else {
                bookcaseDetail.findViewById<LinearLayout>(R.id.id_click_author).visibility = View.VISIBLE
            }
            bookcaseDetail.findViewById<TextView>(R.id.id_book_author_summary).text = bookInfo?.book_author_summary
            
            
            //设置评论和喜欢
            bookcaseDetail.findViewById<TextView>(R.id.id_collection_num_text).text = bookInfo?.book_like_num
            //设置点赞的情况
            bookcaseDetail.like_status = bookInfo.like_status
            // like_status drives three views together: the button's selected state, the count's
            // text color and the heart icon. Keep both branches in step when changing one.
            if (bookInfo.like_status) {
                //如果已经点赞
                bookcaseDetail.findViewById<Button>(R.id.id_click_collect_but).isSelected = true
                //设置点赞数量字体颜色改变
                bookcaseDetail.findViewById<TextView>(R.id.id_collection_num_text).setTextColor(bookcaseDetail.resources.getColor(R.color.default_textColor19))
                //修改按钮背景
                bookcaseDetail.findViewById<ImageView>(R.id.id_white_love).setImageResource(R.mipmap.icon_aixin_white2)
                
            } else {
                //如果没有点赞
                bookcaseDetail.findViewById<Button>(R.id.id_click_collect_but).isSelected = false
                //设置点赞数量字体颜色改变
                bookcaseDetail.findViewById<TextView>(R.id.id_collection_num_text).setTextColor(bookcaseDetail.resources.getColor(R.color.color_select_uint))
                //修改按钮背景
                bookcaseDetail.findViewById<ImageView>(R.id.id_white_love).setImageResource(R.mipmap.icon_aixin_white)
            }
            //设置评论回复数
            bookcaseDetail.findViewById<TextView>(R.id.id_reply_num).text = bookInfo?.book_comment_num
            
            
            //设置标签配置
            val tags_show = bookInfo?.tags_show
            // tags_show gives the displayed labels, and book_tag, split on commas, gives mTags.
            var tag = bookInfo?.book_tag
            // A null book_tag throws here through !!. For example "a,b,c" becomes ["a","b","c"].
            // Each tag row's listener gets this whole list plus its own position i, so the
            // position refers to both tags_show and mTags.
            var mTags = tag!!.split(",")
            
            
            //设置显示类型
            //清空类型中所有内容
            bookcaseDetail.findViewById<LinearLayout>(R.id.id_bookdetail_type).removeAllViews()
            
            //循环设置标签
            for (i in 0..(tags_show?.size ?: throw NullPointerException()) - 1) {
                //初始化标签显示内容
                var type_item = View.inflate(bookcaseDetail, R.layout.layout_bookdetail_type_item, null)
                //放置类型书籍中
                type_item.findViewById<TextView>(R.id.id_tag_text).text = tags_show[i]
                
                //设置类型点击事件
                type_item.setOnClickListener(BookTagClickListener(this, Ref.ObjectRef<Any?>().apply { element = mTags }, i))
                
                //放进父亲控件中
                bookcaseDetail.findViewById<LinearLayout>(R.id.id_bookdetail_type).addView(type_item)
            }
            
            
            //设置阅读推荐
            var readbook = response.body()?.data?.readBook
            // Cleared before the emptiness check, so an empty result also removes rows left by an
            // earlier response.
            bookcaseDetail.findViewById<LinearLayout>(R.id.id_readview_big).removeAllViews()
            // A null list gives a null size, which is not 0, so it takes the else branch and the
            // elvis throws NullPointerException there; only an empty list hides the section.
            if (readbook?.size == 0) {
                //如果没有数据
                //如果当前阅读推荐是空，就直接把控件隐藏
                bookcaseDetail.findViewById<LinearLayout>(R.id.id_readBook).visibility = View.GONE
            } else {
                // The section is shown before the rows are built; every row is added to
                // id_readview_big inside this visible block.
                bookcaseDetail.findViewById<LinearLayout>(R.id.id_readBook).visibility = View.VISIBLE
                
                //添加推荐阅读
                for (i in 0..(readbook?.size ?: throw NullPointerException()) - 1) {
                    // Inflated with no parent, so the row keeps its own layout and is attached by
                    // addView at the end of the loop. A clicks value of 12 shows "12人已读".
                    var readview = View.inflate(bookcaseDetail, R.layout.layout_bookcaseread, null)
                    //设置阅读头像
                    var readhead = readview.findViewById<ImageView>(R.id.id_readhead)
                    //设置教师名称
                    var teachername = readview.findViewById<TextView>(R.id.id_teachername)
                    //设置阅读量
                    var clicknum = readview.findViewById<TextView>(R.id.id_clicknum)
                    
                    //设置图片情况
                    ImageLoader.getInstance().displayImage(readbook[i].teacher_avatar, readhead)
                    //设置教师姓名
                    teachername.text = readbook[i].teacher_name
                    //设置阅读人数
                    clicknum.text = "${readbook[i].clicks}人已读"
                    //添加阅读设置点击事件
                    readview.setOnClickListener(ReadBookClickListener(this, Ref.ObjectRef<Any?>().apply { element = readbook }, i))
                    
                    //添加视图控件到父控件
                    bookcaseDetail.findViewById<LinearLayout>(R.id.id_readview_big).addView(readview)
                }
            }
            
            
            //设置作者其他作品
            var authorBook = response.body()?.data?.authorBook
            //清空作者其他推荐
            bookcaseDetail.findViewById<LinearLayout>(R.id.id_otheranthorbook).removeAllViews()
            // Same null and empty handling as the reading list: an empty list hides the section,
            // and a null list throws in the loop bound below.
            if (authorBook?.size == 0) {
                //如果没有推荐内容，使控件隐藏
                bookcaseDetail.findViewById<LinearLayout>(R.id.id_anthorotherbook).visibility = View.GONE
            } else {
                //有推荐内容的时候
                bookcaseDetail.findViewById<LinearLayout>(R.id.id_anthorotherbook).visibility = View.VISIBLE
                
                // Each row is filled by functionClass.setFreeView with the book's image and name.
                // The row view itself gets the click listener, which receives the list and the
                // index.
                for (i in 0..(authorBook?.size ?: throw NullPointerException()) - 1) {
                    //初始化添加控件
                    var authorbookView = View.inflate(bookcaseDetail, R.layout.layout_freearea, null)
                    //放置数据
                    functionClass.setFreeView(bookcaseDetail, authorbookView.findViewById<LinearLayout>(R.id.id_father_view), authorBook[i].book_image, authorBook[i].book_name, 0)
                    
                    //设置点击事件
                    authorbookView.setOnClickListener(AuthorBookClickListener(this, Ref.ObjectRef<Any?>().apply { element = authorBook }, i))
                    
                    //放置控件
                    bookcaseDetail.findViewById<LinearLayout>(R.id.id_otheranthorbook).addView(authorbookView)
                }
            }
            
            //设置同一系列书籍
            var pressBook = response.body()?.data?.pressBook
            // Unlike the author list, the click listener is handed to
            // functionClass.setsishushudan2 along with the whole item, instead of being set on the
            // inflated row here.
            bookcaseDetail.findViewById<LinearLayout>(R.id.id_otherversionbook).removeAllViews()
            //如果没有系列图书
            if (pressBook?.size == 0) {
                //隐藏系列图书控件
                bookcaseDetail.findViewById<LinearLayout>(R.id.id_bookotherbook).visibility = View.GONE
            } else {
                //显示系列图书控件
                bookcaseDetail.findViewById<LinearLayout>(R.id.id_bookotherbook).visibility = View.VISIBLE
                //初始化视图控件
                for (i in 0..(pressBook?.size ?: throw NullPointerException()) - 1) {
                    //添加图书
                    var authorbookView = View.inflate(bookcaseDetail, R.layout.layout_freearea, null)
                    //放置数据
                    functionClass.setsishushudan2(bookcaseDetail, authorbookView.findViewById<LinearLayout>(R.id.id_father_view), pressBook[i], PressBookClickListener(this, Ref.ObjectRef<Any?>().apply { element = pressBook }, i))
                    
                    //放置控件
                    bookcaseDetail.findViewById<LinearLayout>(R.id.id_otherversionbook).addView(authorbookView)
                }
            }
        }
    }
}
