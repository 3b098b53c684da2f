/*
 * Each invoke call builds and returns a fresh AntModel.
 */
package brisanix.think.com.aunt.view.fragment

import brisanix.think.com.aunt.model.AntModel

internal object NewMyselfAntModelFactory : () -> AntModel {
    override fun invoke(): AntModel {
        return AntModel()
    }

}
