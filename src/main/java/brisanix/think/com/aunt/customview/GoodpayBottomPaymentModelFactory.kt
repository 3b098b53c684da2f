/*
 * A no-argument function object returning a new PaymentModel on each call.
 */
package brisanix.think.com.aunt.customview

import brisanix.think.com.aunt.model.PaymentModel

internal object GoodpayBottomPaymentModelFactory : () -> PaymentModel {
    override fun invoke(): PaymentModel {
        return PaymentModel()
    }
}
