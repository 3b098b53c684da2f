/*
 * Returns a new fragment3Model on every invoke, so each call gives a separate instance.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao

import brisanix.think.com.aunt.model.fragment3Model

/**
 * fragment3Model 工厂类，用于创建 fragment3Model 实例
 */
private object ChangtingbaoSendFragment3ModelFactory : Function0<fragment3Model> {
    override fun invoke(): fragment3Model {
        return fragment3Model()
    }
}
