// Stand-in for the QQ SDK's QQToken: the open id and access token of a QQ session.
package com.tencent.connect.auth;

public class QQToken {
    private String openId;
    private String accessToken;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
