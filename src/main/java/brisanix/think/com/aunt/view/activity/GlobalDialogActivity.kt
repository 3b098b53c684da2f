/*
 * Activity for a global dialog; onCreate only runs BaseActivity's setup and sets no layout.
 */
package brisanix.think.com.aunt.view.activity

import android.os.Bundle

import brisanix.think.com.aunt.view.originalpack.BaseActivity

/*
* 全局弹窗activity
*/
class GlobalDialogActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
