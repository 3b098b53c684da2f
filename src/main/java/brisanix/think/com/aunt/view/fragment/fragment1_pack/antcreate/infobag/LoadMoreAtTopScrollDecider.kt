/*
 * Allows load-more under the same test the adapter uses for refresh, so loading is triggered at
 * the top of the content.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag

import android.view.View

import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter

class LoadMoreAtTopScrollDecider : ScrollBoundaryDeciderAdapter() {
    override fun canLoadMore(content: View): Boolean {
        return super.canRefresh(content)
    }
}
