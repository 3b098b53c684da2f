/*
 * A singleton that can be called as a function, returning a new fragment3Model on each call.
 */
package brisanix.think.com.aunt.customview

import brisanix.think.com.aunt.model.fragment3Model

internal object Fragment3ModelFactory:()-> fragment3Model {
    override fun invoke()=fragment3Model()
}
