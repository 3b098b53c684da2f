/*
 * A no-argument function object that returns a fresh fragment1Model on every invoke.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost

import brisanix.think.com.aunt.model.fragment1Model

object Fragment1ModelFactory : ()->fragment1Model{
    override fun invoke(): fragment1Model {
        return fragment1Model();
    }
}
