/*
 * Listens for book-shop broadcasts and passes each recognised action to the BookShop fragment it
 * holds. Actions cover refreshing, collecting, liking a bookshelf comment, bumping a like count in
 * list_jijiang, and reloading after login or logout. A like request goes out through the
 * fragment's bookcaseModel. Its result lands in BookShopZanCallback, which reaches the fragment
 * again through this receiver's shop property.
 */
package brisanix.think.com.aunt.view.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.bean_bookcase_type_item.bean_bookcase_type_item_item
import brisanix.think.com.aunt.customview.ObservableScrollView
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

class BookShopBroadcastReceiver(val shop: BookShop) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Sp.onRefresh_bookshop) {
            // The view!! throws if the fragment's view is gone, so this assumes the receiver only
            // gets broadcasts while that view exists.
            shop.view!!.findViewById<ObservableScrollView>(R.id.sv_contentView).scrollTo(0,0)
            shop.init_data()

        } else if (intent.action == Sp.bookcase_soucang) {
            // A missing "int" extra reads as 0, so an intent without it still takes the collect
            // path.
            val which = intent.getIntExtra("int",0)

            if (which==0) {
                val position = intent.getIntExtra("p1",0)
                val collection_status = intent.getIntExtra("collection_status",0)
                val bookcase_id = intent.getIntExtra("id",0)
                shop.soucang(collection_status,bookcase_id,position)
            }

        }  else if (intent.action == Sp.gotozanbookcase) {
            val position = intent.getIntExtra("p1",0)
            val aid = intent.getIntExtra("id",0)

            // With no login, it calls ifHasrecord on the host activity and sends no request; the
            // host must be a BaseActivity or the cast throws.
            if (!functionClass.loginYesorNo()){
                if (!functionClass.loginYesorNo()){
                    (shop.activity as BaseActivity).ifHasrecord()
                }
                return
            }

            // The position is handed to the callback so that it can redraw that same row once the
            // server answers.
            shop.bookcaseModel.BookShelf_CommentZan(loginUpdata.getUser(functionClass.user_id)!![0],loginUpdata.getUser(functionClass.user_id)!![1] ,aid).enqueue(
               BookShopZanCallback(this,position)
            )


        } else if (intent.action == Sp.listdianzantoupiao) {
            val position = intent.getIntExtra("p1",0)
            (shop.list_jijiang[position] as bean_bookcase_type_item_item).like_status = true
            // like_status is already set, so a non-numeric count keeps its text but still shows as
            // liked; "12" becomes "13".
            try {
                (shop.list_jijiang[position] as bean_bookcase_type_item_item).like_num_show = (Integer.parseInt((shop.list_jijiang[position] as bean_bookcase_type_item_item).like_num_show)+1).toString()
            }catch (e:Exception){
                e.printStackTrace()
            }

            shop.adapterTounilike.notifyItemChanged(position)
        } else if (intent.action == Sp.login_info_updata) {
            shop.init_data()
        } else if (intent.action == Sp.loginout_info_updata) {
            shop.init_data()
        }
    }




}
