package brisanix.think.com.aunt.adapter

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

/**
 * All three handlers are empty: completion, cancel and errors are ignored.
 */
public class NoOpQqUiListener : IUiListener {
    override fun onComplete(p0: Any?) {
    }

    override fun onCancel() {
    }

    override fun onError(p0: UiError?) {
    }
}
