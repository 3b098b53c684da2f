/*
 * Supplies a fresh fragment3Model on each call, as a no-argument function object.
 */
package brisanix.think.com.aunt.customview

import brisanix.think.com.aunt.model.fragment3Model

internal object GoodpayBottomFragment3ModelFactory : () -> fragment3Model {
    override fun invoke(): fragment3Model {
        return fragment3Model()
    }
}
