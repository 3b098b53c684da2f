/*
 * Supplies a new MainModel on each invoke, for use wherever a Function0 factory is expected.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbind_bag

import brisanix.think.com.aunt.model.MainModel

internal object account_YZMainmodelProvider : Function0<MainModel> {
    override fun invoke() = MainModel()
}
