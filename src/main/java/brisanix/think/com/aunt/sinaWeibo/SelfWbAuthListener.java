package brisanix.think.com.aunt.sinaWeibo;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/**
 * Weibo authorization callbacks that only print the outcome. On success the method reports whether
 * the token's session is valid, and the token is neither stored nor passed on.
 */
public class SelfWbAuthListener implements WbAuthListener {
    @Override
    public void onSuccess(final Oauth2AccessToken oauth2AccessToken) {
        System.out.println("oauth2AccessToken:"+oauth2AccessToken.isSessionValid());

    }

    @Override
    public void cancel() {
        System.out.println("取消:");
    }

    @Override
    public void onFailure(WbConnectErrorMessage errorMessage) {
        System.out.println("失败:");
    }
}
