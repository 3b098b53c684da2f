/*
 * Tells the Luban compressor to skip GIF files and empty or null paths; every other path, in any
 * letter case, is compressed.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment

import android.text.TextUtils

import top.zibin.luban.CompressionPredicate

class NotGifCompressionPredicate : CompressionPredicate {
    override fun apply(path: String?): Boolean {
        return if (TextUtils.isEmpty(path)) {
            false
        } else !path!!.toLowerCase().endsWith(".gif")
    }

}
