// Stand-in for the QQ SDK's IUiListener: told the outcome of a QQ login, share or user-info request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
