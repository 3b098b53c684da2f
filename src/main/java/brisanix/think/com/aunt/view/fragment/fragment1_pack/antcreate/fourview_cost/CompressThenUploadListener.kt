/*
 * Receives the result of an image compression and, whether it succeeded or failed, asks
 * owner.antModel for upload authorization for filename.element, passing the first two entries of
 * the current user's record. The reply goes to CompressedUploadCallback with the compressed file
 * on success, or to UncompressedUploadCallback on error. The Ref holders are read only when a
 * callback runs, so their element values at that moment are used.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost

import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass

import java.io.File

import kotlin.jvm.internal.Ref

import top.zibin.luban.OnCompressListener

class CompressThenUploadListener(val owner: wenda_item_details,
                              val filename: Ref.ObjectRef<String>,
                              val text: String,
                              val str: Ref.ObjectRef<String>,
                              val newFile: Ref.ObjectRef<File>) : OnCompressListener {
    /**
     * A compression failure does not stop the upload: authorization is still requested, and
     * UncompressedUploadCallback sends the uncompressed newFile.
     */
    override fun onError(e: Throwable?) {
        owner.antModel
                .GetAuthorization(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],filename.element)
                .enqueue(UncompressedUploadCallback(this))
    }

    override fun onStart() {
    }

    /**
     * file may be null; it is handed on unchanged and becomes the upload body.
     */
    override fun onSuccess(file: File?) {
        println("文件信息" + file?.path + "," + file?.length())

        owner.antModel
                .GetAuthorization(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],filename.element)
                .enqueue(CompressedUploadCallback(this, file  ))
    }
}
