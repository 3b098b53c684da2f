/*
 * Supplies a new fragment3Model on each invoke, for use wherever a Function0 factory is expected.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbind_bag

import brisanix.think.com.aunt.model.fragment3Model

internal object account_YZFragment3ModelProvider : Function0<fragment3Model> {
    override fun invoke() = fragment3Model()
}
