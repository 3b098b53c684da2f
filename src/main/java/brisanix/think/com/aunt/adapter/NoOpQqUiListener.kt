/*
 * Tencent tauth IUiListener whose complete, cancel and error callbacks all ignore their results.
 */
package brisanix.think.com.aunt.adapter

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

public class NoOpQqUiListener : IUiListener {
    override fun onComplete(response: Any?) {
    }

    override fun onCancel() {
    }

    override fun onError(error: UiError?) {
    }
}
