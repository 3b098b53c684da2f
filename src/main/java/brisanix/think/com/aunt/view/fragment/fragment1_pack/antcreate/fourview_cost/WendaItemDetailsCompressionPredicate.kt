/*
 * Lets Luban compress an image path only when the path is non-empty and does not end in ".gif",
 * checked case-insensitively.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost

import android.text.TextUtils

import top.zibin.luban.CompressionPredicate

class WendaItemDetailsCompressionPredicate : CompressionPredicate {
    override fun apply(path: String?): Boolean {
        return if (TextUtils.isEmpty(path) || path?.toLowerCase()?.endsWith(".gif")!!) {
            //路径为空或为 gif 时不进行压缩
            false
        } else true
    }
}
