/*
 * A singleton that can be called as a function, returning a new PaymentModel on each call.
 */
package brisanix.think.com.aunt.customview

import brisanix.think.com.aunt.model.PaymentModel

internal object PaymentModelFactory:()-> PaymentModel {
    override fun invoke()= PaymentModel()
}
