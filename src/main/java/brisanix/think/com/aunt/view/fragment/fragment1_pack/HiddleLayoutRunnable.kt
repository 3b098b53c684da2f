/*
 * Runnable posted by BookIntroduceHiddleListener that installs a scroll listener on my_scrllview.
 * The listener swaps the large top bar id_big_top and the small title text_id by comparing the
 * scroll offset with book.height. While id_play_item is visible, it also calls book.showView or
 * book.hiddle when the offset crosses a stop threshold.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.customview.ScrllViewTranspael
import brisanix.think.com.aunt.utils.functionClass

internal class   HiddleLayoutRunnable(val listener:BookIntroduceHiddleListener ): Runnable {
    override fun run() {
        val book = listener.book
        //首先是我们需要判断的停止高度
        var MustStopViewY =book.findViewById<RelativeLayout>(R.id.id_mustthisview).top -functionClass.dip2px(44f,book)
        book.findViewById<ScrllViewTranspael>(R.id.my_scrllview)
                .setScrollViewListener(object :ScrllViewTranspael.ScrollViewListener{
            override fun onScrollChanged(scrollView: ScrllViewTranspael?, x: Int, y: Int, oldx: Int, oldy: Int) {
            //功能1   当滑动高度超过 超过1 个布局 ,然后没到 书籍简介的那个Text的高度的时候 讲 大的顶部布局隐藏不显示，然后设置底部一个小的顶部布局
                if (y >functionClass.dip2px(20f,book)&&y<= book.height){
                    book.findViewById<LinearLayout>(R.id.id_big_top)?.visibility= View.GONE
                    book.findViewById<TextView>(R.id.text_id)?.visibility=View.VISIBLE
                }
                // At y equal to book.height both blocks match, and this later one wins, leaving
                // the big top visible.
                if (y >functionClass.dip2px(20f,book)&&y>= book.height){
                    book.findViewById<LinearLayout>(R.id.id_big_top)?.visibility= View.VISIBLE
                    book.findViewById<TextView>(R.id.text_id)?.visibility=View.GONE
                }
            ///功能2  当视图间距小于停止高度的时候， 底部 小顶部显示隐藏
                // id_play_item
                if(book.findViewById<RelativeLayout>(R.id.id_play_item)?.getVisibility()== View.VISIBLE){//这是布局很小的显示状态
                    if (y>=MustStopViewY){
                        // flag_height makes showView run once per upward crossing and hiddle once
                        // per return below the threshold.
                        if( book.flag_height){
                            return
                        }else{
                            book.flag_height=true
                            book.showView()
                        }
                    }else{
                        if(book.flag_height){
                            book.flag_height=false
                            book.hiddle()
                        }
                    }
                }
            }
        })
    }
}
