/*
 * Handles the broadcast actions of the book detail screen it is built with, switching on the
 * intent action in onReceive. Sharing saves a screenshot of the main scroll view and opens
 * sharebookcase2. Reply actions set the screen's reply target fields before calling judge.
 * Deleting opens a confirmation dialog wired to DeleteConfirmListener and DeleteCancelListener.
 * Actions matching no case are ignored.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.utils_java
import java.io.File

class BookcaseBroadcastReceiver(val bookcaseDetail: Bookcase_detail) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when(intent.action){
            Sp.sharebookcasedetail->{
                //跳转到分享页面
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From Android M on, writing the screenshot needs WRITE_EXTERNAL_STORAGE at
                    // runtime; without it this broadcast only requests it with code 200 and
                    // neither saves nor shares.
                    if (ContextCompat.checkSelfPermission(bookcaseDetail, Manifest.permission.WRITE_EXTERNAL_STORAGE) !== PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(bookcaseDetail, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
                    } else {
                        //保存图片到本地
                        val image = utils_java().compressImage2(bookcaseDetail, utils_java.getScrollViewBitmap(bookcaseDetail.findViewById(R.id.id_main_scrollview)),"书籍缓存")
                        // The File wraps the returned path so a tap on the top bar can report
                        // whether the saved image exists.
                        val file= File(image)

                        bookcaseDetail.findViewById<Topnavigationbar>(R.id.id_topbar).setOnClickListener(FileClickListener(this,file))

                        val intent= Intent(bookcaseDetail,sharebookcase2::class.java)
                        intent.putExtra("image",image)
                        intent.putExtra("id",bookcaseDetail.book_id)
                        bookcaseDetail.startActivity(intent)

                    }
                }else{
                    //保存图片到本地
                    val image = utils_java().compressImage2(bookcaseDetail, utils_java.getScrollViewBitmap(bookcaseDetail.findViewById(R.id.id_main_scrollview)),"书籍缓存")
                    // Below M, storage access is granted at install time, so this path saves and
                    // shares without a check and gives the top bar no file listener.
                    val intent= Intent(bookcaseDetail,sharebookcase2::class.java)
                    intent.putExtra("image",image)
                    intent.putExtra("id",bookcaseDetail.book_id)
                    bookcaseDetail.startActivity(intent)
                }
            }
            Sp.refrebookdetail_comment->{
                bookcaseDetail.init_detail()
                bookcaseDetail.init_bookcomment()
            }
            // For a nested reply, the comment id comes from parentid and the reply targets come
            // from pid and uid; any missing extra becomes 0.
            Sp.bookcase_huifu_nei->{
                bookcaseDetail.pinglun_id=intent.getIntExtra("parentid",0)
                bookcaseDetail.hfid=intent.getIntExtra("pid",0)
                bookcaseDetail.hfuid=intent.getIntExtra("uid",0)
                bookcaseDetail.judge()
            }
            Sp.bookcase_huifu->{
                bookcaseDetail.pinglun_id=intent.getIntExtra("pid",0)
                // A top-level reply clears hfid and hfuid so a target left over from an earlier
                // nested reply is not reused.
                bookcaseDetail.hfid=  0
                bookcaseDetail.hfuid=  0
                bookcaseDetail.judge()
            }
            Sp.bookcase_copy->{
                val text=intent.getStringExtra("content")
                functionClass.copytext(bookcaseDetail,text)
            }
            Sp.bookcase_delete->{
                //删除评论
                val id=intent.getIntExtra("id",0)
                // Deletion waits for confirmation; the id read above, 0 when absent, goes to
                // DeleteConfirmListener.
                val dialog= Myzidingyi_dialog_guifan(context,"提示","确定删除此评论吗","确定","取消")
                dialog!!.show()
                // The dialog's buttons are nullable, so a missing button simply gets no listener.
                dialog!!.id_modify_ok2?.setOnClickListener(DeleteConfirmListener(this,id,dialog))
                dialog!!.id_modify_cancal2?.setOnClickListener(DeleteCancelListener(dialog))
            }
        }
    }
}
