/*
 * Tells Luban to compress a file only when its path is non-empty and does not end in ".gif" in any
 * letter case.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.text.TextUtils

import top.zibin.luban.CompressionPredicate

class UploadImagePredicate:CompressionPredicate {
    /**
     * 判断文件是否需要压缩
     * @param path    文件路径
     * *
     * @return true：需要压缩，false：不需要压缩
     */
    override fun apply(path: String?): Boolean {
        return !(TextUtils.isEmpty(path) || path!!.toLowerCase().endsWith(".gif"))
    }
}
