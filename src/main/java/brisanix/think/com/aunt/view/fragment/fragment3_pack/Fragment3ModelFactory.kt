/*
 * Builds a new fragment3Model on every invoke, as a () -> fragment3Model function.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import brisanix.think.com.aunt.model.fragment3Model

internal object Fragment3ModelFactory : () -> fragment3Model {
    override fun invoke(): fragment3Model {
        return fragment3Model()
    }
}
