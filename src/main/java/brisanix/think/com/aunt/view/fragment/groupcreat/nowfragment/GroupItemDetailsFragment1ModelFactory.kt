/*
 * Supplies a new fragment1Model each time it is invoked, for code that takes a no-argument
 * function object.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment

import brisanix.think.com.aunt.model.fragment1Model

internal object GroupItemDetailsFragment1ModelFactory : () -> fragment1Model {
    override fun invoke(): fragment1Model {
        return fragment1Model()
    }

}
