/*
 * Receives the result of a Luban image compression and, whether it succeeds or fails, asks the
 * fragment's model for upload authorization for the name held in filename. On success the
 * compressed file is passed with this listener to HomeworkUploadCallback. On error only this
 * listener is passed, to UploadInfoCallback.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.homework

import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass

import java.io.File

import kotlin.jvm.internal.Ref

import top.zibin.luban.OnCompressListener

/**
 * The Ref holders are read only when a callback runs, so the callbacks see the values their
 * element fields hold at that time.
 */
class HomeworkCompressListener(val fragment: group_homework_status, val filename: Ref.ObjectRef<String>, val text: String, val str: Ref.ObjectRef<String>, val newFile: Ref.ObjectRef<Any?>) : OnCompressListener {
    override fun onStart() {
    }

    //压缩完成后回调该方法
    override fun onSuccess(file: File?) {
        //回传成功时，会告诉我们压缩后文件所在路径
        println("文件信息${file?.getPath()},${file?.length()}")

        // The first two entries of getUser's result for the current user id go as the first two
        // arguments, and the file name goes as the third.
        fragment.antModel.GetAuthorization(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],filename.element).enqueue(
            HomeworkUploadCallback(this,file)
        )
    }

    //压缩过程中发生异常时回调该方法
    override fun onError(e: Throwable?) {
        fragment.antModel.GetAuthorization(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],filename.element).enqueue(
            UploadInfoCallback(this)
        )



    }
}
