/*
 * Returns a new LoginModel on every invoke, as a no-argument function object.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao

import brisanix.think.com.aunt.model.LoginModel

/**
 * LoginModel 工厂类，用于创建 LoginModel 实例
 */
private object ChangtingbaoSendLoginModelFactory : Function0<LoginModel> {
    override fun invoke(): LoginModel {
        return LoginModel()
    }
}
