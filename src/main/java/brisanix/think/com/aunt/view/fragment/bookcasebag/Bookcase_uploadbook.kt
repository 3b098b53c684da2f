/*
 * Collects a book's details on two sliding pages and uploads them with a cover image to the
 * App.BookShelf_Bookinfo.Add service. On each edit, text watchers rerun fullone or fulltwo, which
 * grey out or enable Next and Submit. Tapping the cover checks storage permission and opens the
 * picker, and onActivityResult stores the chosen path in book_image. Next and back slide between
 * the pages, and currient tracks which page is showing. Submit disables itself and calls upload,
 * which compresses the cover with Luban and posts a multipart form. If compression fails, the
 * original file is posted instead, and the request's onFinish reruns fulltwo either way.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.customview.roundimage20
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.BookcaseModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.mynettest.net.UrlConstant

import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.JsonHttpResponseHandler
import com.loopj.android.http.RequestParams
import com.luck.picture.lib.entity.LocalMedia
import com.nostra13.universalimageloader.core.ImageLoader

import cz.msebera.android.httpclient.Header

import java.io.File
import java.net.URLConnection

import org.json.JSONArray
import org.json.JSONObject

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Page one (id_view_left) holds the cover and the six fields gated by fullone. Page two
 * (id_view_right) holds the three long fields gated by fulltwo. Submit sends fields from both
 * pages, including id_subtitle, id_all_pages and id_type_zhuangding, which neither check requires.
 */
class Bookcase_uploadbook : BaseActivity(), View.OnClickListener {
    val bookcaseModel by lazy {
        BookcaseModel()
    }
    /**
     * Which page is showing: 0 for the first page, 1 after Next slid in the second. onBackPressed
     * reads it to choose between closing the screen and sliding back. Only onClick and
     * onBackPressed assign it.
     */
    var currient = 0
    /**
     * The layout must be set before init_view and init_click, because both look views up by id.
     * Neither fullone nor fulltwo runs here, so the buttons keep the layout's initial state until
     * the first edit or image result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_bookcase_uploadbook)
        init_view()
        init_click()
    }

    /**
     * First-page fields report to linter and second-page fields to linter2, so each edit rechecks
     * only its own page's button. id_subtitle, id_all_pages and id_type_zhuangding get no watcher,
     * so editing them never changes either button.
     */
    private fun init_view() {
        (findViewById<EditText>(R.id.id_book_name)).addTextChangedListener(linter)
        (findViewById<EditText>(R.id.id_author_name)).addTextChangedListener(linter)
        (findViewById<EditText>(R.id.id_chubanshe)).addTextChangedListener(linter)
        (findViewById<EditText>(R.id.id_book_banci)).addTextChangedListener(linter)
        (findViewById<EditText>(R.id.id_book_isbn)).addTextChangedListener(linter)
        (findViewById<EditText>(R.id.id_book_price)).addTextChangedListener(linter)
        (findViewById<EditText>(R.id.id_book_dirs)).addTextChangedListener(linter2)
        (findViewById<EditText>(R.id.id_author_summary)).addTextChangedListener(linter2)
        (findViewById<EditText>(R.id.id_book_summary)).addTextChangedListener(linter2)
    }

    /**
     * Only onTextChanged acts: it calls fullone on every change, deletions included, so Next
     * tracks the fields as the user types.
     */
    var linter = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            fullone()
        }

    }

    /**
     * Same pattern as linter, but it reruns fulltwo, so only Submit's state follows these three
     * fields.
     */
    var linter2 = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            fulltwo()
        }

    }

    /**
     * The image check comes first: while book_image is empty, Next stays grey and disabled
     * whatever the fields hold. Otherwise all six first-page fields must be non-empty. For
     * example, with five filled but id_book_price empty, Next stays disabled. Text is compared
     * with the empty string, so a field holding only spaces counts as filled.
     */
    fun fullone() {
        if(book_image==""){
            findViewById<TextView>(R.id.id_click_next).background= resources.getDrawable(R.drawable.back_90cir_e0e0e0)
            findViewById<TextView>(R.id.id_click_next).setTextColor(resources.getColor(R.color.color_select_uint))
            findViewById<TextView>(R.id.id_click_next).setEnabled(false)
        }else{
            var one = findViewById<EditText>(R.id.id_book_name)
                    .text.toString() != ""
            var two = findViewById<EditText>(R.id.id_author_name)
                    .text.toString() != ""
            var three = findViewById<EditText>(R.id.id_chubanshe)
                    .text.toString() != ""
            var four = findViewById<EditText>(R.id.id_book_banci)
                    .text.toString() != ""
            var five = findViewById<EditText>(R.id.id_book_isbn)
                    .text.toString() != ""
            var six = findViewById<EditText>(R.id.id_book_price)
                    .text.toString() != ""
            if (one&&two&&three&&four&&five&&six ) {
                findViewById<TextView>(R.id.id_click_next).background= resources.getDrawable(R.drawable.back_90cir_ffdc00)
                findViewById<TextView>(R.id.id_click_next).setTextColor(resources.getColor(R.color.black))
                findViewById<TextView>(R.id.id_click_next).setEnabled(true)
            } else {
                findViewById<TextView>(R.id.id_click_next).background= resources.getDrawable(R.drawable.back_90cir_e0e0e0)
                findViewById<TextView>(R.id.id_click_next).setTextColor(resources.getColor(R.color.color_select_uint))
                findViewById<TextView>(R.id.id_click_next).setEnabled(false)
            }
        }
    }

    /**
     * Enables Submit only when id_author_summary, id_book_dirs and id_book_summary are all
     * non-empty; book_image is not checked here. It also runs from each upload handler's onFinish,
     * which is how Submit, disabled in onClick, becomes tappable again after a request ends.
     */
    fun fulltwo() {
        var one = findViewById<EditText>(R.id.id_author_summary)
                .text.toString() != ""
        var two = findViewById<EditText>(R.id.id_book_dirs)
                .text.toString() != ""
        var three = findViewById<EditText>(R.id.id_book_summary)
                .text.toString() != ""
        if (one && two && three) {
            findViewById<TextView>(R.id.id_submit).background= resources.getDrawable(R.drawable.back_90cir_ffdc00)
            findViewById<TextView>(R.id.id_submit).setTextColor(resources.getColor(R.color.black))
            findViewById<TextView>(R.id.id_submit).setEnabled(true)
        } else {
            findViewById<TextView>(R.id.id_submit).background= resources.getDrawable(R.drawable.back_90cir_e0e0e0)
            findViewById<TextView>(R.id.id_submit).setTextColor(resources.getColor(R.color.color_select_uint))
            findViewById<TextView>(R.id.id_submit).setEnabled(false)
        }
    }

    /**
     * On API 23 and up, the runtime storage permission is checked first. If it is missing, it is
     * requested with request code 200 and chooseImage is not called in this pass. Below 23 the
     * chooser opens directly.
     */
    fun beforechooessimage() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 缺少权限时, 申请存储权限
                var ss = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ActivityCompat.requestPermissions(this, ss, 200);
            } else {
                chooseImage()
            }
        } else {
            chooseImage()
        }
    }

    /**
     * Local path of the chosen cover; empty means none chosen yet. Only onActivityResult assigns
     * it. fullone reads it to gate Next, chooseImage passes it to the picker, and upload
     * compresses and sends it.
     */
    var book_image = ""
    /**
     * With a cover already chosen, it is wrapped in a LocalMedia and passed to
     * functionClass.selectMatisse along with 1. With no cover the list stays empty.
     */
    private fun chooseImage() {
        //选取图片
        val li = ArrayList<LocalMedia>()
        if (book_image != "") {
            val localMedia = LocalMedia()
            localMedia.setRealPath(book_image)
            li.add(localMedia)
        }
        functionClass.selectMatisse(this, 1, li)
    }

    /**
     * Only RESULT_OK with request code 188 updates the cover. The selectItems extra goes through
     * functionClass.str2localmedia, each real path is collected, and the first one becomes
     * book_image and is shown in id_book_image. fullone runs after the when in every case, so a
     * cancelled pick also rechecks Next against the current state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    val array = data!!.getStringArrayListExtra("selectItems")
                    val list = functionClass.str2localmedia(array)
                    val path = ArrayList<String>()
                    for (i in 0..(list.size - 1)) {
                        path.add(list.get(i).realPath)
                    }
                    book_image = path.get(0)
                    ImageLoader.getInstance().displayImage("file:/"+book_image,findViewById<roundimage20>(R.id.id_book_image))
                }
            }
        }
        fullone()
    }

    /**
     * super.init_click runs BaseActivity's own setup first. id_right1 is looked up inside the
     * Topnavigationbar, so its own id is what reaches onClick.
     */
    override fun init_click() {
        super.init_click()
        findViewById<Topnavigationbar>(R.id.id_topbar).findViewById<View>(R.id.id_right1).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_next).setOnClickListener(this)
        findViewById<roundimage20>(R.id.id_book_image).setOnClickListener(this)
        findViewById<TextView>(R.id.id_submit).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_book_image -> {
                beforechooessimage()
            }
            // Routing through onBackPressed gives this control the same page-aware behaviour as
            // the system back key.
            R.id.id_right1 -> {
                onBackPressed()
            }
            // Submit is disabled before upload starts, so repeated taps cannot queue duplicate
            // posts while compression or the request is running. fulltwo, called from the
            // handlers' onFinish, enables it again.
            R.id.id_submit -> {
                findViewById<TextView>(R.id.id_submit).setEnabled(false)
                upload()
            }
            // Slides the first page out to the left and the second in, then sets currient to 1 so
            // back returns to the first page instead of closing.
            R.id.id_click_next -> {
                functionClass.setanimgone_toleft(findViewById<NestedScrollView>(R.id.id_view_left))
                functionClass.setanimvisible_toleft(findViewById<NestedScrollView>(R.id.id_view_right))
                currient = 1
            }
        }
    }

    /**
     * With currient 0 the activity closes as usual. With 1, the slide is reversed: the first page
     * comes back from the left and the second leaves to the right. currient is then reset to 0, so
     * leaving from the second page takes two back presses. Any other value does nothing, but only
     * 0 and 1 are ever assigned.
     */
    override fun onBackPressed() {
        when (currient) {
            0 -> {
                super.onBackPressed()
            }
            1 -> {
                functionClass.setanimvisible_toright(findViewById<NestedScrollView>(R.id.id_view_left))
                functionClass.setanimgone_toright(findViewById<NestedScrollView>(R.id.id_view_right))
                currient = 0
            }
        }
    }

    /**
     * f is kept as the uncompressed original so onError can fall back to it. Both listener
     * callbacks build the same form and the same handlers; they differ only in the attached file:
     * the compressed file on success, f on error. Any change to the form must be made in both.
     */
    fun upload(){
        val f: File
        f = File(book_image);
        // ignoreBy(100) leaves images of 100 KB or less uncompressed. The filter keeps empty paths
        // and names ending in .gif out of compression. launch() starts the work, and the result
        // arrives through the listener.
        Luban.with(this)
                .load(f)
                .ignoreBy(100)  // 忽略不压缩图片的大小
                .filter { path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")) } //设置压缩规则
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(file: File?) {
                        // A fresh client per upload. false leaves the library's
                        // NoHttpResponseException workaround off, and 80 and 443 are the HTTP and
                        // HTTPS ports.
                        var client= AsyncHttpClient(false, 80, 443)
                        val url = UrlConstant.BASE_URL+"?service=App.BookShelf_Bookinfo.Add"
                        val params = RequestParams()  // 创建 RequestParams
                        params.put("client", Sp.ANDROID_ID)
                        // loginUpdata.getUser is called with functionClass.user_id: element 0 is
                        // sent as user_id and element 1 as token.
                        params.put("user_id", loginUpdata.getUser(functionClass.user_id)[0])
                        params.put("token", loginUpdata.getUser(functionClass.user_id)[1])
                        // Fields are read from the views only now, after compression, so edits
                        // made while compressing are included. Optional fields are sent even when
                        // empty.
                        params.put("book_name",findViewById<EditText>(R.id.id_book_name).text.toString())
                        params.put("book_subtitle",findViewById<EditText>(R.id.id_subtitle).text.toString())
                        params.put("book_author",findViewById<EditText>(R.id.id_author_name).text.toString())
                        params.put("book_press",findViewById<EditText>(R.id.id_chubanshe).text.toString())
                        params.put("book_reference_data",findViewById<EditText>(R.id.id_book_banci).text.toString())
                        params.put("book_isbn",findViewById<EditText>(R.id.id_book_isbn).text.toString())
                        params.put("book_price",findViewById<EditText>(R.id.id_book_price).text.toString())
                        params.put("book_pages",findViewById<EditText>(R.id.id_all_pages).text.toString())
                        params.put("book_binding",findViewById<EditText>(R.id.id_type_zhuangding).text.toString())
                        params.put("book_dirs",findViewById<EditText>(R.id.id_book_dirs).text.toString())
                        params.put("book_author_summary",findViewById<EditText>(R.id.id_author_summary).text.toString())
                        params.put("book_summary",findViewById<EditText>(R.id.id_book_summary).text.toString())
                        // The MIME type comes from the file name's extension via the JDK file name
                        // map, which returns null for an unknown extension.
                        val contentType = URLConnection.getFileNameMap().getContentTypeFor(file?.absolutePath);// 获取文件MimeType
                        params.put("book_image", file, contentType)
                        functionClass.MyPrintln("上传信息参数："+url,"")
                        //开始请求
                        client.post(url, params, object : JsonHttpResponseHandler() {
                            // onFinish runs after success and after every failure, so Submit is
                            // re-enabled whenever the three second-page fields are still filled.
                            // After a successful upload, finish() has already been called.
                            override fun onFinish() {
                                super.onFinish()
                                fulltwo()
                            }

                            // Only a body whose ret is 200 shows the success toast and closes the
                            // screen. Any other ret falls through the when with no message and
                            // leaves the form open. A body without an integer ret makes getInt
                            // throw, and the catch shows the failure toast instead.
                            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, response: JSONObject?) {
                                super.onSuccess(statusCode, headers, response)
                                functionClass.MyPrintln("上传图片", response?.toString() + "")
                                try {
                                    var ret = response?.getInt("ret")
                                    var msg = response?.getString("msg")
                                    when (ret) {
                                        200 -> {
                                            Show_toast.showText(this@Bookcase_uploadbook,"上传成功")
                                            finish()
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Show_toast.showText(this@Bookcase_uploadbook,"上传失败")
                                }
                            }

                            // The three onFailure overloads handle a failure body that arrived as
                            // plain text, as a JSON object or as a JSON array. Each appends the
                            // body to the failure text, so a missing body shows up as the word
                            // null.
                            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseString: String?, throwable: Throwable?) {
                                super.onFailure(statusCode, headers, responseString, throwable)
                                functionClass.MyPrintln("上传图片2", "上传失败1" + responseString)
                                Show_toast.showText(this@Bookcase_uploadbook,"上传失败"+responseString)
                            }

                            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
                                super.onFailure(statusCode, headers, throwable, errorResponse)
                                Show_toast.showText(this@Bookcase_uploadbook,"上传失败"+errorResponse)
                                functionClass.MyPrintln("上传图片2", "上传失败2" + errorResponse)
                            }

                            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONArray?) {
                                super.onFailure(statusCode, headers, throwable, errorResponse)
                                Show_toast.showText(this@Bookcase_uploadbook,"上传失败"+errorResponse)
                                functionClass.MyPrintln("上传图片3", "上传失败3" + errorResponse)
                            }
                        })
                    }

                    // Compression failed, so the same request is built and sent with the original
                    // file f. From here on it mirrors onSuccess above, handlers included.
                    override fun onError(e: Throwable?) {
                        var client= AsyncHttpClient(false, 80, 443)
                        val url = UrlConstant.BASE_URL+"?service=App.BookShelf_Bookinfo.Add"
                        val params = RequestParams()  // 创建 RequestParams
                        params.put("client", Sp.ANDROID_ID)
                        params.put("user_id", loginUpdata.getUser(functionClass.user_id)[0])
                        params.put("token", loginUpdata.getUser(functionClass.user_id)[1])
                        params.put("book_name",findViewById<EditText>(R.id.id_book_name).text.toString())
                        params.put("book_subtitle",findViewById<EditText>(R.id.id_subtitle).text.toString())
                        params.put("book_author",findViewById<EditText>(R.id.id_author_name).text.toString())
                        params.put("book_press",findViewById<EditText>(R.id.id_chubanshe).text.toString())
                        params.put("book_reference_data",findViewById<EditText>(R.id.id_book_banci).text.toString())
                        params.put("book_isbn",findViewById<EditText>(R.id.id_book_isbn).text.toString())
                        params.put("book_price",findViewById<EditText>(R.id.id_book_price).text.toString())
                        params.put("book_pages",findViewById<EditText>(R.id.id_all_pages).text.toString())
                        params.put("book_binding",findViewById<EditText>(R.id.id_type_zhuangding).text.toString())
                        params.put("book_dirs",findViewById<EditText>(R.id.id_book_dirs).text.toString())
                        params.put("book_author_summary",findViewById<EditText>(R.id.id_author_summary).text.toString())
                        params.put("book_summary",findViewById<EditText>(R.id.id_book_summary).text.toString())
                        // The type is taken from f's path, matching the file attached on the next
                        // line rather than any compressed copy.
                        val contentType = URLConnection.getFileNameMap().getContentTypeFor(f.absolutePath);// 获取文件MimeType
                        params.put("book_image", f, contentType)
                        functionClass.MyPrintln("上传信息参数："+url,"")
                        //开始请求
                        client.post(url, params, object : JsonHttpResponseHandler() {
                            override fun onFinish() {
                                super.onFinish()
                                fulltwo()
                            }

                            // Same rule as the compressed path: ret 200 closes the screen, other
                            // values leave it open, and a malformed body shows the failure toast.
                            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, response: JSONObject?) {
                                super.onSuccess(statusCode, headers, response)
                                functionClass.MyPrintln("上传图片", response?.toString() + "")
                                try {
                                    var ret = response?.getInt("ret")
                                    var msg = response?.getString("msg")
                                    when (ret) {
                                        200 -> {
                                            Show_toast.showText(this@Bookcase_uploadbook,"上传成功")
                                            finish()
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Show_toast.showText(this@Bookcase_uploadbook,"上传失败")
                                }
                            }

                            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseString: String?, throwable: Throwable?) {
                                super.onFailure(statusCode, headers, responseString, throwable)
                                functionClass.MyPrintln("上传图片2", "上传失败1" + responseString)
                                Show_toast.showText(this@Bookcase_uploadbook,"上传失败"+responseString)
                            }

                            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
                                super.onFailure(statusCode, headers, throwable, errorResponse)
                                Show_toast.showText(this@Bookcase_uploadbook,"上传失败"+errorResponse)
                                functionClass.MyPrintln("上传图片2", "上传失败2" + errorResponse)
                            }

                            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONArray?) {
                                super.onFailure(statusCode, headers, throwable, errorResponse)
                                Show_toast.showText(this@Bookcase_uploadbook,"上传失败"+errorResponse)
                                functionClass.MyPrintln("上传图片3", "上传失败3" + errorResponse)
                            }
                        })
                    }
                }).launch();
    }
}
