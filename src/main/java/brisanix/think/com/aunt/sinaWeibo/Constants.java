package brisanix.think.com.aunt.sinaWeibo;

import brisanix.think.com.aunt.utils.Sp;

/**
 * Holds the Weibo login settings: the app key, the redirect page and the comma-separated
 * permission scope requested at authorization. APP_KEY is read from Sp only once, when this
 * interface is first initialized, so later changes there are not seen.
 */
public interface Constants {
    /**
     * 您的 APPKEY
     */
    public static final String APP_KEY = Sp.INSTANCE.getSina_key();

    /**
     * 您的应用的回调页
     */
    public static final String REDIRECT_URL = "http://www.sina.com";

    /**
     * 应用当前需要申请的权限
     */
    public static final String SCOPE =
            "email,"
                    + "direct_messages_read,"
                    + "direct_messages_write,"
                    + "friendships_groups_read,"
                    + "friendships_groups_write,"
                    + "statuses_to_me_read,"
                    + "follow_app_official_microblog,"
                    + "invitation_write";

}
