/*
 * A no-argument function object that returns a new AntModel on each call.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost

import brisanix.think.com.aunt.model.AntModel

object AntModelFactory : ()-> AntModel{
    override fun invoke(): AntModel {
        return AntModel();
    }
}
