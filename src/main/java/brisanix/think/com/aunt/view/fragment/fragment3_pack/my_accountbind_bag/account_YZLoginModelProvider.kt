/*
 * Supplies a new LoginModel on each invoke, for use wherever a Function0 factory is expected.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbind_bag

import brisanix.think.com.aunt.model.LoginModel

internal object account_YZLoginModelProvider : Function0<LoginModel> {
    override fun invoke() = LoginModel()
}
