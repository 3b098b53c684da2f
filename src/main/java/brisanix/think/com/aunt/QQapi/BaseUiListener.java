/*
 * Implements the Tencent IUiListener callbacks: it prints the completion response or the error to
 * standard output and does nothing on cancel.
 */
package brisanix.think.com.aunt.QQapi;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class BaseUiListener implements IUiListener{

    @Override
    public void onComplete(Object response) {
        System.out.println("qq登录分享相关："+response.toString());
    }

    @Override
    public void onError(UiError uiError) {
        System.out.println("qq登录分享相关：uiError"+uiError);
    }

    @Override
    public void onCancel() {

    }
}
