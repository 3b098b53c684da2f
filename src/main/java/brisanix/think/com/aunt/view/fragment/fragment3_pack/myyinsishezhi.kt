/*
 * Privacy settings screen. Four rows open the system's application details page for this app. The
 * remaining row asks for confirmation in a dialog before calling pleasexuanfuc. The back arrow in
 * the top bar closes the page.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.view.originalpack.BaseActivity

//----------我的隐私设置
class myyinsishezhi : BaseActivity(),View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_myyinsizhece_view)
        init_click()
    }
    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.click_set1).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.click_set2).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.click_set3).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.click_set4).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.click_set5).setOnClickListener(this)
        // As on other pages, the back view is found inside the Topnavigationbar.
        findViewById<Topnavigationbar>(R.id.id_top_bar).findViewById<View>(R.id.fragment_top_bar_back).setOnClickListener(this)
    }
    override fun onClick(v: View?) {
         when(v?.id){
             R.id.fragment_top_bar_back->{
                 onBackPressed()
             }
             // Rows 1, 3, 4 and 5 all lead to the same system page.
             R.id.click_set1->{
                 goIntentSetting()
             }
             R.id.click_set5->{
                 goIntentSetting()
             }
             R.id.click_set3->{
                 goIntentSetting()
             }
             R.id.click_set4->{
                 goIntentSetting()

             }
             R.id.click_set2->{
                 // Building or showing the dialog is wrapped so that a failure is printed and does
                 // not propagate out of onClick.
                 try {
                     AlertDialog.Builder(this).setTitle("提示").setMessage("开启悬浮窗权限以使用悬浮窗")
                             .setPositiveButton("确定", {dialog, which ->
                                 pleasexuanfuc()
                                 // Confirm runs pleasexuanfuc first, then dismisses the dialog.
                                 // Cancel only dismisses it.
                                 dialog.dismiss()
                             }).setNegativeButton("取消", {dialog, which ->
                         dialog.dismiss()
                     }).create().show()
                 }catch (e:Exception){
                     e.printStackTrace()
                 }
             }

         }
    }
    //    打开系统应用信息界面
    private fun goIntentSetting() {
        val intent = Intent()
        // The action string is the platform's application details settings action.
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        // Builds the URI "package:" plus this app's own packageName, so the system opens the
        // details of this app and not another one.
        val uri = Uri.fromParts("package", packageName, null)
        intent.setData(uri)
        try {
            // If no activity handles the intent, the exception is caught and printed, and the page
            // stays open.
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
