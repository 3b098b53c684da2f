/*
 * Acts as a no-argument factory that builds a new fragment1Model on every invoke.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import brisanix.think.com.aunt.model.fragment1Model

internal object Fragment1ModelInit : () -> fragment1Model {
    override fun invoke(): fragment1Model {
        return fragment1Model()
    }
}
