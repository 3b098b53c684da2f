/*
 * Singleton factory that builds a fresh MainModel on every call.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import brisanix.think.com.aunt.model.MainModel

object AntHomeLeaderMainModel : () -> MainModel {
    override fun invoke() = MainModel()
}
