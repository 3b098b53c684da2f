/*
 * Singleton function object returning a fresh fragment3Model on each invocation.
 */
package brisanix.think.com.aunt.customview

import brisanix.think.com.aunt.model.fragment3Model

internal object Fragment3ModelInitializer : () -> fragment3Model {
    override fun invoke(): fragment3Model {
        return fragment3Model()
    }
}
