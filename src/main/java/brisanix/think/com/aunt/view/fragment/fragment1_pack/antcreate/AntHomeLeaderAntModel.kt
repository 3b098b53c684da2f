/*
 * Singleton factory that builds a fresh AntModel on every call.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import brisanix.think.com.aunt.model.AntModel

//包装Model的创建方法
object AntHomeLeaderAntModel : () -> AntModel {
    override fun invoke() = AntModel()
}
