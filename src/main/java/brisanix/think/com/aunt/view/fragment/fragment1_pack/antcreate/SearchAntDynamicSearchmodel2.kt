/*
 * Each invoke() call builds a new searchmodel, so this serves wherever a () -> searchmodel is
 * expected.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import brisanix.think.com.aunt.model.searchmodel

/**
 * 创建searchmodel实例
 */

internal class SearchAntDynamicSearchmodel2 : Function0<searchmodel> {
    override fun invoke(): searchmodel {
        return searchmodel()
    }

}
