/*
 * Singleton function object returning a fresh PaymentModel on each invocation.
 */
package brisanix.think.com.aunt.customview

import brisanix.think.com.aunt.model.PaymentModel

internal object PaymentModelInitializer : () -> PaymentModel {
    override fun invoke(): PaymentModel {
        return PaymentModel()
    }
}
