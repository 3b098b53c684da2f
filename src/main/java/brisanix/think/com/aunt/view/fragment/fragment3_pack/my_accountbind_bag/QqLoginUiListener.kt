/*
 * Handles the result of a QQ login and turns it into a QQ binding on account. On success, it reads
 * openid, access_token and expires_in from the JSON response and stores them on account.mTencent.
 * It then requests the user's profile and passes the openid, nickname and avatar URL to
 * account.bindQQ. A cancel, a profile error or a JSON parse failure at either stage instead
 * re-enables the R.id.id_anquanmima_queren view.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbind_bag

import android.widget.TextView

import brisanix.think.com.aunt.QQapi.BaseUiListener
import brisanix.think.com.aunt.R

import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

import org.json.JSONException
import org.json.JSONObject

/**
 * QQ登录回调：保存授权信息，取得用户信息后绑定QQ
 *
 */
class QqLoginUiListener( val account: account_YZ):BaseUiListener()
{

    override fun onComplete(response: Any?) {
        super.onComplete(response)
        System.out.println("openid:"+response)
        try {
            val jo=response as JSONObject
            val openid=jo.getString("openid")
            val accessToken=jo.getString("access_token")
            val expires = jo.getString("expires_in")
            // The openid and token must be stored before UserInfo is built, because UserInfo takes
            // account.mTencent?.qqToken; if mTencent is null, both safe calls are skipped.
            account.mTencent?.setOpenId(openid)
            account.mTencent?.setAccessToken(accessToken, expires)
            val info = UserInfo(account, account.mTencent?.qqToken)
            // The profile request runs asynchronously, so this method returns before bindQQ is
            // called.
            info.getUserInfo(object : IUiListener {

                override fun onCancel() {
                    account.findViewById<TextView>(R.id.id_anquanmima_queren).isEnabled= true
                }

                override fun onComplete(userInfo: Any?) {
                    System.out.println("-----------------p0:" + userInfo)
                    try {
                        val json = userInfo as JSONObject
                        // The openid comes from the outer login response captured by this closure,
                        // while nickname and the figureurl_qq_2 image URL come from the profile
                        // response.
                        val nickname = json.getString("nickname")
                        val avatar=json.getString("figureurl_qq_2")
                        account.bindQQ(openid,nickname,avatar)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        account.findViewById<TextView>(R.id.id_anquanmima_queren).isEnabled= true
                    }
                }

                override fun onError(error: UiError?) {
                    account.findViewById<TextView>(R.id.id_anquanmima_queren).isEnabled= true
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
            account.findViewById<TextView>(R.id.id_anquanmima_queren).isEnabled= true
        }
    }

    /**
     * A cancelled login reaches neither bindQQ nor the profile request, so only the view is
     * re-enabled.
     */
    override fun onCancel() {
        super.onCancel()
        account.findViewById<TextView>(R.id.id_anquanmima_queren).isEnabled= true
    }
}
