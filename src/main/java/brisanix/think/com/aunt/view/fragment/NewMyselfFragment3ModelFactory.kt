/*
 * Acts as a no-argument function that returns a new fragment3Model on each call.
 */
package brisanix.think.com.aunt.view.fragment

import brisanix.think.com.aunt.model.fragment3Model

internal object NewMyselfFragment3ModelFactory : () -> fragment3Model {
    override fun invoke(): fragment3Model {
        return fragment3Model()
    }

}
