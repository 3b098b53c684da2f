package brisanix.think.com.aunt.view.fragment.fragment1_pack

import brisanix.think.com.aunt.model.PaymentModel

/**
 * PaymentModelInitializer 是一个单例对象，用于创建并返回PaymentModel实例。
 */
internal object PaymentModelInitializer : () -> PaymentModel {

    /**
     * invoke方法用于调用并返回一个PaymentModel实例。
     *
     * @return PaymentModel 返回一个PaymentModel实例。
     */
    override fun invoke() = PaymentModel()
}
