/*
 * Each invoke() call builds a new AntModel, so this serves wherever a () -> AntModel is expected.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import brisanix.think.com.aunt.model.AntModel

/**
 * 创建AntModel实例
 */

internal class SearchAntDynamicAntModel2 : Function0<AntModel> {
    override fun invoke(): AntModel {
        return AntModel()
    }

}
