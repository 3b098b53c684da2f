/*
 * Singleton factory whose invoke builds a new LoginModel on every call.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import brisanix.think.com.aunt.model.LoginModel

internal object BookIntroduceLoginModelFactory :  Function0<LoginModel> {
    override fun invoke(): LoginModel {
        return LoginModel()
    }
}
