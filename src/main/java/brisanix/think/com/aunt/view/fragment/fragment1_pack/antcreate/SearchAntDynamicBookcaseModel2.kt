/*
 * Each invoke() call builds a new BookcaseModel, so this serves wherever a () -> BookcaseModel is
 * expected.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import brisanix.think.com.aunt.model.BookcaseModel

/**
 * 创建BookcaseModel实例
 */
internal class SearchAntDynamicBookcaseModel2 : Function0<BookcaseModel> {
    override fun invoke(): BookcaseModel {
        return BookcaseModel()
    }

}
