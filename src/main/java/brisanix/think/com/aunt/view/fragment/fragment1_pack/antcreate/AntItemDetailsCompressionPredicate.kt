/*
 * Lets Luban compress only paths that are non-empty and do not end in ".gif", in any letter case.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.text.TextUtils

import top.zibin.luban.CompressionPredicate

class AntItemDetailsCompressionPredicate : CompressionPredicate {
    override fun apply(path: String?): Boolean {
        return !(TextUtils.isEmpty(path)
                || path?.toLowerCase()?.endsWith(".gif")!!)
    }
}
