/*
 * Singleton factory usable as a plain function; each call builds a new AntModel.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import brisanix.think.com.aunt.model.AntModel

object AntModelProvider: ()-> AntModel {
    override fun invoke(): AntModel {
        return AntModel()
    }

}
