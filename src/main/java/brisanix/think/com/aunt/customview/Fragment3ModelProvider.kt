/*
 * Supplies a new fragment3Model instance each time it is invoked.
 */
package brisanix.think.com.aunt.customview

import brisanix.think.com.aunt.model.fragment3Model

internal object Fragment3ModelProvider : () -> fragment3Model {
    override fun invoke(): fragment3Model {
        return brisanix.think.com.aunt.model.fragment3Model()
    }
}
