/*
 * Singleton function object that returns a new PaymentModel each time it is invoked.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao

import brisanix.think.com.aunt.model.PaymentModel

internal object ChangtingbaoSendPaymentModel2 : () -> PaymentModel {
    override fun invoke(): PaymentModel = PaymentModel()
}
