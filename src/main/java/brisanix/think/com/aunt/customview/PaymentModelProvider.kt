/*
 * Supplies a new PaymentModel instance each time it is invoked.
 */
package brisanix.think.com.aunt.customview

import brisanix.think.com.aunt.model.PaymentModel

internal object PaymentModelProvider : () -> PaymentModel {
    override fun invoke(): PaymentModel {
        return brisanix.think.com.aunt.model.PaymentModel()
    }
}
