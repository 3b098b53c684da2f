/*
 * Receives the result of compressing a comment image and, in both outcomes, asks the server for
 * upload authorization for filename. On success the compressed file goes on to
 * CompressedImageUploadCallback. On error, UncompressedImageUploadCallback receives only this
 * listener and works from the fields it holds. text and str are carried through for the later
 * gotoupload call.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment

import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass

import java.io.File

import top.zibin.luban.OnCompressListener

class CommentImageCompressListener(val fragment: group_item_details,
                                   val filename: String,
                                   val text: String,
                                   val str: String,
                                   val newFile: File
) : OnCompressListener {
    override fun onStart() {}
    override fun onSuccess(file: File?) {
        //压缩成功后调用，返回压缩后的图片文件
        val message = StringBuilder()
        message.append("文件信息").append(file?.path).append(",").append(file?.length())
        println(message.toString())
        val antModel = fragment.antModel
        val callbac = antModel.GetAuthorization(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], filename)
        callbac.enqueue(CompressedImageUploadCallback(this, file)) //这里就是先获取了 上传之前路径
    }

    /**
     * A failed compression does not stop the comment. The upload goes on without a compressed
     * file.
     */
    override fun onError(e: Throwable?) {
        val antModel = fragment.antModel
        val callbac = antModel.GetAuthorization(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], filename)
        callbac.enqueue(UncompressedImageUploadCallback(this))
    }

}
