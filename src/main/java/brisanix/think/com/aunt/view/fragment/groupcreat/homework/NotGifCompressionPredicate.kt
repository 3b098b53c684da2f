/*
 * Lets the Luban compressor process only non-empty paths that do not end in .gif, ignoring case.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.homework

import android.text.TextUtils

import top.zibin.luban.CompressionPredicate

class NotGifCompressionPredicate : CompressionPredicate {
    override fun apply(path: String?): Boolean {
        return !TextUtils.isEmpty(path) && !path?.toLowerCase()?.endsWith(".gif")!!
    }

}
