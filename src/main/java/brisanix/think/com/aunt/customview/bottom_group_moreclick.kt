/*
 * A bottom-sheet dialog that shows a set of action rows chosen by an integer flag. Each row either
 * broadcasts an intent, starts an activity, or starts a change of the head image. Callers must
 * call setflag and setmyid before the dialog is created, because init_view reads both while
 * onCreateDialog runs. The head-image path is requestcamera, then opImag (pick, square crop,
 * compress), then textload. textload shows a blocking dialog, gets upload credentials for a
 * generated filename, uploads the file with them, and then calls AntHome_AntHomeUpdateAvatar with
 * the image URL. newFile2, imagepath and dialogzz carry state between these steps.
 */
package brisanix.think.com.aunt.customview

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.uploadImage_getinfo
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.net.GsonDConverterFactory
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.group_set_nearer
import brisanix.think.com.mynettest.net.ApiService
import brisanix.think.com.mynettest.net.UrlConstant

import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener

import com.nanchen.compresshelper.CompressHelper
import com.yalantis.ucrop.model.AspectRatio

import java.io.File
import java.io.IOException

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class bottom_group_moreclick : DialogFragment(){
    /**
     * Read only inside init_view during onCreateDialog, so changing it after the dialog is built
     * changes no row. A value with no branch, such as 0 or 10, leaves every row at its
     * layout-default visibility.
     */
    var flag=1
    /**
     * Used three ways: parsed to an int for the set_nearer extra, put into the upload filename,
     * and sent to the avatar update. A non-numeric value makes Integer.parseInt throw when the
     * id_set_nearer row is tapped.
     */
    var myid = "0"
/**
 * The blocking progress dialog from textload. It is replaced on each call, and each exit of the
 * upload chain dismisses it.
 */
var    dialogzz: Dialog?= null
    /**
     * Built on first use, which in this class is the first call to textload.
     */
    val antModel by lazy { AntModel() }
/**
 * The compressed image written in cropAfter. textload reads it later as the upload body, so it
 * must be set before textload runs.
 */
var newFile2: File? = null
    /**
     * Set in cropAfter to the cropped path with "file:/" put in front.
     */
    var   imagepath=""
    /**
     * Anchors the dialog to the bottom edge at full width and content height, with its own enter
     * and exit animation. The dialog is built before init_view so the rows can be looked up in it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog= Dialog(activity!!,R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must come before init_view, because every findViewById there searches this layout.
        dialog.setContentView(R.layout.layout_bottom_group_moreclick);
        dialog.setCanceledOnTouchOutside(true)
        val  window=dialog.getWindow()!!;
        window.setWindowAnimations( R.style.AnimBottom);
        // The attributes object is edited and then assigned back to window.attributes so the
        // gravity and size take effect.
        val lp=window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width =WindowManager.LayoutParams.MATCH_PARENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes=lp;
        init_view(dialog)
        return dialog
    }

   fun  setflag(flagaa:Int){
        flag=flagaa
    }
    fun  setmyid(id:String){
        myid=id
    }
    /**
     * Works in two phases. First it makes the rows for the current flag visible; then it wires
     * click listeners on every row id, visible or not. Each lookup uses a safe call, so an id that
     * is not in the layout is skipped rather than failing.
     */
    private fun init_view(dialog:Dialog?) {
        // Branches only set rows to VISIBLE and never hide any. For example, flag 2 shows
        // id_share_friend and id_outGroup, while flag 3 shows eight rows.
        when (flag) {
            1 -> {
                dialog?.findViewById<View>(R.id.id_share_friend)?.visibility = View.VISIBLE
            }
            2 -> {
                dialog?.findViewById<View>(R.id.id_share_friend)?.visibility = View.VISIBLE
                dialog?.findViewById<View>(R.id.id_outGroup)?.visibility = View.VISIBLE
            }
            3 -> {
                dialog?.findViewById<View>(R.id.id_share_tuiguang)?.visibility = View.VISIBLE
                dialog?.findViewById<View>(R.id.id_free_yaoqing)?.visibility = View.VISIBLE
                dialog?.findViewById<View>(R.id.id_set_nearer)?.visibility = View.VISIBLE
                dialog?.findViewById<View>(R.id.id_chage_price)?.visibility = View.VISIBLE
                dialog?.findViewById<View>(R.id.id_look_member)?.visibility = View.VISIBLE
                dialog?.findViewById<View>(R.id.id_look_gets)?.visibility = View.VISIBLE
                dialog?.findViewById<View>(R.id.id_chage_head)?.visibility = View.VISIBLE
                dialog?.findViewById<View>(R.id.id_jiesan_camp)?.visibility = View.VISIBLE
            }
            4 -> {
                dialog?.findViewById<View>(R.id.id_share_friend)?.visibility = View.VISIBLE

            }
            5 -> {
                dialog?.findViewById<View>(R.id.id_share_friend)?.visibility = View.VISIBLE

            }
            6 -> {
                dialog?.findViewById<View>(R.id.id_share_friend)?.visibility = View.VISIBLE
            }
            7 -> {
                dialog?.findViewById<View>(R.id.id_share_tuiguang)?.visibility = View.VISIBLE
                dialog?.findViewById<View>(R.id.id_click_xiaoxi)?.visibility = View.VISIBLE
                dialog?.findViewById<View>(R.id.id_click_tallset)?.visibility = View.VISIBLE
                dialog?.findViewById<View>(R.id.id_chage_head)?.visibility = View.VISIBLE
            }
            -98 -> {
                // -98 and -99 show the same two rows and differ only in the label text. The
                // id_Forbidden_click handler compares that label to decide which broadcast flag to
                // send.
                dialog?.findViewById<View>(R.id.id_delete_it)?.visibility = View.VISIBLE
                dialog?.findViewById<View>(R.id.id_Forbidden_click)?.visibility = View.VISIBLE
                dialog?.findViewById<TextView>(R.id.id_Forbidden_click_text)?.text = "取消禁言"
            }
            -99 -> {
                dialog?.findViewById<View>(R.id.id_delete_it)?.visibility = View.VISIBLE
                dialog?.findViewById<View>(R.id.id_Forbidden_click)?.visibility = View.VISIBLE
                dialog?.findViewById<TextView>(R.id.id_Forbidden_click_text)?.text = "禁言"
            }
            8 -> {
                dialog?.findViewById<View>(R.id.id_share_friend)?.visibility = View.VISIBLE
                dialog?.findViewById<View>(R.id.id_click_xiaoxi)?.visibility = View.VISIBLE
                dialog?.findViewById<View>(R.id.id_outGroup)?.visibility = View.VISIBLE
            }
            9 -> {
                dialog?.findViewById<View>(R.id.id_share_tuiguang)?.visibility = View.VISIBLE
                dialog?.findViewById<View>(R.id.id_free_yaoqing)?.visibility = View.VISIBLE
                dialog?.findViewById<View>(R.id.id_set_nearer)?.visibility = View.VISIBLE
                dialog?.findViewById<View>(R.id.id_chage_price)?.visibility = View.VISIBLE
                dialog?.findViewById<View>(R.id.id_tiaozhaun_camp)?.visibility = View.VISIBLE
                dialog?.findViewById<View>(R.id.id_jiesan_camp)?.visibility = View.VISIBLE
            }

        }
        // Closes the sheet without sending anything.
        dialog?.findViewById<View>(R.id.id_close_dialog)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        dialog?.findViewById<View>(R.id.id_set_nearer)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // The id is sent as an int extra "ant_id", so myid must parse as an integer here.
                val intent=Intent(context,group_set_nearer::class.java)
                intent.putExtra("ant_id",Integer.parseInt(myid))
                startActivity(intent)
                dismiss()
            }
        })
        dialog?.findViewById<View>(R.id.id_delete_it)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // Receivers of Sp.wenda_more tell the actions apart by the "flag" extra. This row
                // sends 1, and the id_Forbidden_click row sends 2 or 3.
                val intent=Intent(Sp.wenda_more)
                intent.putExtra("flag",1)
                context?.sendBroadcast(intent)
                dismiss()
            }
        })
        dialog?.findViewById<View>(R.id.id_Forbidden_click)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // The label written in init_view selects the branch. The -99 label matches and
                // sends flag 2; the -98 label, or any other text, sends flag 3. The !! throws if
                // the layout has no id_Forbidden_click_text view.
                if(dialog?.findViewById<TextView>(R.id.id_Forbidden_click_text)!!.text.equals("禁言")){
                    val intent=Intent(Sp.wenda_more)
                    intent.putExtra("flag",2)
                    context?.sendBroadcast(intent)
                    dismiss()
                }else{
                    val intent=Intent(Sp.wenda_more)
                    intent.putExtra("flag",3)
                    context?.sendBroadcast(intent)
                    dismiss()
                }
            }
        })
        // Sends a broadcast with no extras. The broadcast reaches context only if the fragment is
        // still attached after dismiss.
        dialog?.findViewById<View>(R.id.id_outGroup)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
                val intent = Intent(Sp.group_myquitgroup_goto)
                context?.sendBroadcast(intent)
            }
        })
        // No flag branch makes this row visible, so it can be tapped only if the layout shows it
        // by default.
        dialog?.findViewById<View>(R.id.id_joinGroup)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
               dismiss()
            }
        })
        dialog?.findViewById<View>(R.id.id_share_tuiguang)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
                val intent = Intent(Sp.group_sharetuiguang_goto)
                context?.sendBroadcast(intent)
            }
        })
        dialog?.findViewById<View>(R.id.id_click_xiaoxi)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
                val intent = Intent(Sp.group_xiaoxiset)
                context?.sendBroadcast(intent)
            }
        })
        dialog?.findViewById<View>(R.id.id_click_tallset)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
                val intent = Intent(Sp.group_tallset)
                context?.sendBroadcast(intent)
            }
        })
        dialog?.findViewById<View>(R.id.id_free_yaoqing)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val intent=Intent(Sp.group_freeyaoq_goto)
                context?.sendBroadcast(intent)
                dismiss()
            }
        })
        // No flag branch makes this row visible either. Like id_joinGroup, it appears only through
        // the layout default.
        dialog?.findViewById<View>(R.id.id_edit_intro)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
                val intent = Intent(Sp.group_editintro_goto)
                context?.sendBroadcast(intent)
            }
        })
        dialog?.findViewById<View>(R.id.id_chage_price)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
                val intent = Intent(Sp.group_editprice_goto)
                context?.sendBroadcast(intent)
            }
        })
        dialog?.findViewById<View>(R.id.id_look_member)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
               dismiss()
                val intent = Intent(Sp.group_lookmember_goto)
                context?.sendBroadcast(intent)
            }
        })
        dialog?.findViewById<View>(R.id.id_look_gets)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
               dismiss()
                val intent = Intent(Sp.group_lookgets_goto)
                context?.sendBroadcast(intent)
            }
        })
        dialog?.findViewById<View>(R.id.id_share_friend)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
              val intent=Intent(Sp.group_sharefriend_goto)
                context?.sendBroadcast(intent)
                dismiss()
            }
        })
        // Unlike the other rows, this one does not dismiss. The sheet stays open through the pick
        // and upload, and the avatar-update response closes it.
        dialog?.findViewById<View>(R.id.id_chage_head)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
             requestcamera()
            }
        })
        dialog?.findViewById<View>(R.id.id_tiaozhaun_camp)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val intent=Intent(Sp.itiaozhaun_camp)
                context?.sendBroadcast(intent)
                dismiss()
            }
        })
        dialog?.findViewById<View>(R.id.id_jiesan_camp)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val intent=Intent(Sp.jiesaixunly)
                context?.sendBroadcast(intent)
                dismiss()
            }
        })
    }
    /**
     * On API 23 and above, if the storage permission is missing, it requests the permission with
     * request code 200 and returns without opening the gallery. A later tap, once permission is
     * granted, reaches opImag. Below API 23 the permission is granted at install, so the gallery
     * opens directly.
     */
    private fun requestcamera(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this!!.activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
              ActivityCompat.requestPermissions(this!!.activity!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
            } else {
              opImag()
            }
        } else {
            opImag()
        }
    }
    private fun opImag() {
// Opens a single-pick gallery with cropping, offering only a 1:1 ratio at 750 by 750. The
// subscribed onEvent does nothing; the cropped result arrives through the cropAfter listener
// registered below.
RxGalleryFinal.with(this!!.activity!!).image().radio().crop()
        .cropAspectRatioOptions(0, AspectRatio("1:1", 750f, 750f))
        .imageLoader(ImageLoaderType.UNIVERSAL).subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
    override fun onEvent(imageRadioResultEvent: ImageRadioResultEvent) {

    }
}).openGallery()
      // Registered on the shared RxGalleryListener instance after openGallery is called. In
      // cropAfter, t.toString() is taken as the path of the cropped file.
      RxGalleryListener.getInstance().setRadioImageCheckedListener(object :IRadioImageCheckedListener{
          override fun cropAfter(t: Any) {
              try{
                  imagepath="file:/"+t.toString()
                 val s=t.toString()
                  val sourceFile = File(s)
                 // Compresses at quality 90 into a new file. The cropped source is then deleted,
                 // so only newFile2 remains. Any exception, such as a missing file, skips textload
                 // and shows the toast instead.
                 newFile2 = CompressHelper.Builder(this@bottom_group_moreclick.activity!!)//压缩
                          .setQuality(90)
                          .build()
                          .compressToFile(sourceFile)
                  if (sourceFile.exists()) {
                      sourceFile.delete()                 //删除原图
                  }
                  textload()
              }catch (e:Exception){
                  e.printStackTrace()
                  Show_toast.showText(context,"图片不存在，请选择其他图片")
              }

          }

          override fun isActivityFinish(): Boolean {
return true
          }
      })
    }
    /**
     * Runs the two-step upload. It gets credentials for a new object name, sends newFile2 to that
     * name, and then records the image URL through the avatar update. It ends by broadcasting on
     * success and closing both dialogs.
     */
    private fun textload(){
        // Not cancelable, so the user cannot close it in the middle of the chain. Each branch
        // below dismisses it.
        dialogzz=Dialog(activity!!, R.style.dialog)
        dialogzz?.setContentView(R.layout.layout_dialog)
        dialogzz?.setCancelable(false);
        dialogzz?.show()
        // Seconds since the epoch. With myid "12" and mytime "1700000000", filename is
        // "/Files/Ant_Headimgs/12_1700000000_headimg.jpg". The same filename is used for the
        // credential request, the upload URL and imageUrl, so all three name one object.
        val mytime = (System.currentTimeMillis()/1000).toString()
        val filename="/Files/Ant_Headimgs/" + myid + "_"+mytime+"_"+"headimg.jpg"
        val imageUrl= UrlConstant.wanxiang_pingjie + filename
        // The first two entries of the stored user record are passed on every request in this
        // chain.
        antModel.GetAuthorization(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],filename).enqueue(object : Callback<Result<uploadImage_getinfo>> {
            override fun onFailure(call: Call<Result<uploadImage_getinfo>>?, t: Throwable?) {
             try{
                 // The dialog is dismissed before the cast. A throwable that is not a
                 // ResultException falls into the catch and is only printed, and the dialog still
                 // closes.
                 dialogzz?.dismiss()
                 var e = t as ResultException
                 functionClass.totalfunction(this@bottom_group_moreclick.activity!!, e.ret, e.msg)
             }catch (e:Exception){
                 e.printStackTrace()
             }
                functionClass.MyPrintln("获取上传之前失败", call.toString() + "," + t.toString())
            }

            override fun onResponse(call: Call<Result<uploadImage_getinfo>>?, response: Response<Result<uploadImage_getinfo>>?) {
                functionClass.MyPrintln("获取上传之前成功", response?.body().toString())
                val result1: Result<uploadImage_getinfo>? = response?.body()
                // Only ret 200 goes on to the upload. Any other ret, or a missing body, closes the
                // progress dialog without a message.
                if (result1?.ret == 200) {
                    val authorization: String? = response?.body()?.data?.Authorization
                    val xCosSecurityToken: String? = response?.body()?.data?.XCosSecurityToken
                    // A separate Retrofit instance is built for each upload, with its own plain
                    // OkHttp client and base URL data_wanxiang. uploadUrl is a full URL to the
                    // same filename, and it is passed to uploadimg together with the returned
                    // credentials.
                    val retrofit = Retrofit.Builder()
                            .baseUrl(UrlConstant.data_wanxiang)
                            .addConverterFactory(GsonDConverterFactory.create())
                            .client(OkHttpClient.Builder().build())
                            .build()
                    val uploadUrl = UrlConstant.data_wanxiang+filename
                    // The body streams the file held in newFile2 at the moment this line runs.
                    val wcrfile = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), newFile2)
                    //创建 网络请求接口 的实例
                    val request = retrofit.create(ApiService::class.java)
                    val upload:retrofit2.Call<AliInfo>
                    upload = request.uploadimg(uploadUrl,  authorization!!,xCosSecurityToken!!,"image/jpeg",wcrfile)

                    upload.enqueue(object : Callback<AliInfo> {
                        override fun onFailure(call: retrofit2.Call<AliInfo>?, t: Throwable?) {
                            functionClass.MyPrintln("失败", call.toString() + "," + t.toString())
                            // The store answers a stored image with an empty body, which the
                            // converter fails on, so only an I/O error means the image was not stored.
                            if (t is IOException) {
                                dialogzz?.dismiss()
                                Show_toast.showText(activity, "修改失败")
                                return
                            }
                            // Runs when the failure was not an I/O error. It records imageUrl,
                            // which is built on wanxiang_pingjie, not on the data_wanxiang URL the
                            // file was sent to.
                            antModel.AntHome_AntHomeUpdateAvatar(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],myid,imageUrl).enqueue(object : Callback<Result<AliInfo>> {
                                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                    try{
                                        dialogzz?.dismiss()
                                        var e = t as ResultException
                                        functionClass.totalfunction(this@bottom_group_moreclick.activity!!, e.ret, e.msg)

                                    }catch (e:Exception){
                                        e.printStackTrace()
                                    }
                                }

                                // Needs ret 200 and a status above zero. Then it broadcasts
                                // Sp.edited_anthead and calls sendbor. A status that is null or
                                // not a number throws inside the try and is only printed. In every
                                // case both dialogs are closed afterwards.
                                override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                                    val result1 = response?.body()?.ret
                                    if (result1 == null || result1 != 200) {
                                        Show_toast.showText(activity, response?.body()?.msg)              //操作失败
                                    } else {
                                        val result = response?.body()?.data?.status
                                        try{
                                            // A status of "1" sends both broadcasts, while "0" or
                                            // "-1" shows the failure toast.
                                            if(result!!.toInt() >0){
                                                      val intent =Intent(Sp.edited_anthead);
                                            activity?.sendBroadcast(intent);

                                                sendbor()

                                            } else {    //其他
                                                Show_toast.showText(this@bottom_group_moreclick.activity!!,"修改失败");

                                            }

                                        }catch (e:Exception){
                                            e.printStackTrace()
                                        }
                                    }
                                    // Runs after every branch above, so the progress dialog and
                                    // the sheet both close, whatever the result.
                                    dialogzz?.dismiss()
                                    dismiss()
                                }
                            })

                        }


                        // A non-2xx status closes the progress dialog, shows a toast and skips the
                        // avatar update. A 2xx status goes on to the same update that onFailure
                        // runs for non-I/O errors.
                        override fun onResponse(call: retrofit2.Call<AliInfo>?, response: Response<AliInfo>?) {
                            functionClass.MyPrintln("成功",response?.toString().toString())
                            if (response?.isSuccessful != true) {
                                dialogzz?.dismiss()
                                Show_toast.showText(activity, "修改失败")
                                return
                            }
                            // Same request and handling as in onFailure: the avatar update with
                            // imageUrl, followed by the broadcasts and dismissals.
                            antModel.AntHome_AntHomeUpdateAvatar(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],myid,imageUrl).enqueue(object : Callback<Result<AliInfo>> {
                                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                    try{
                                        dialogzz?.dismiss()
                                        var e = t as ResultException
                                        functionClass.totalfunction(this@bottom_group_moreclick.activity!!, e.ret, e.msg)

                                    }catch (e:Exception){
                                        e.printStackTrace()
                                    }
                                }

                                override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                                    val result1 = response?.body()?.ret
                                    if (result1 == null || result1 != 200) {
                                        Show_toast.showText(activity, response?.body()?.msg)              //操作失败
                                    } else {
                                        val result = response?.body()?.data?.status
                                        try{
                                            // Same check as in the onFailure path: a status above
                                            // zero broadcasts, and anything else shows the toast.
                                            if(result!!.toInt() >0){
                                                      val intent =Intent(Sp.edited_anthead);
                                            activity?.sendBroadcast(intent);

                                                sendbor()

                                            } else {    //其他
                                                Show_toast.showText(this@bottom_group_moreclick.activity!!,"修改失败");

                                            }

                                        }catch (e:Exception){
                                            e.printStackTrace()
                                        }
                                    }
                                    // Both dialogs close here too, whether the update succeeded or
                                    // not.
                                    dialogzz?.dismiss()
                                    dismiss()
                                }
                            })
                        }
                    })
                } else {
                    dialogzz?.dismiss()
                }

            }
        })

    }

    /**
     * Sends Sp.add_lasted_bor with no extras. If the fragment is no longer attached, activity is
     * null and nothing is sent.
     */
    fun sendbor() {
        val intent = Intent(Sp.add_lasted_bor)
        activity?.sendBroadcast(intent)
    }
}
