/*
 * Function object whose invoke returns a new fragment1Model on every call.
 */
package brisanix.think.com.aunt

import brisanix.think.com.aunt.model.fragment1Model

object Fragment1ModelProvider : () -> fragment1Model{
    override fun invoke() = fragment1Model()
}
