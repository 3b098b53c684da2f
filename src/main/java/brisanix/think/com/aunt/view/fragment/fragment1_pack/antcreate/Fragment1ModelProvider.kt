/*
 * Singleton usable as a () -> fragment1Model function; every call constructs a separate
 * fragment1Model.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import brisanix.think.com.aunt.model.fragment1Model

object Fragment1ModelProvider : () -> fragment1Model {
    override fun invoke(): fragment1Model {
        return fragment1Model()
    }

}
