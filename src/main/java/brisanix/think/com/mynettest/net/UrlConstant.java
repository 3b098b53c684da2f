package brisanix.think.com.mynettest.net;

/**
 * Server addresses and fixed ids. The server address comes from a setting: system property or
 * environment variable aunt.base_url (AUNT_BASE_URL), else http://127.0.0.1:{aunt.server.port}/
 * with port 8765 by default.
 */
public class UrlConstant {

    public static String BASE_URL = baseUrl();

    /** Upload store: files are PUT to data_wanxiang + key. */
    public static String data_wanxiang = BASE_URL + "files/";

    /** Public prefix under which uploaded keys are read back. */
    public static String wanxiang_pingjie = data_wanxiang;

    /** Key prefix of uploaded ID photos. */
    public static String real_name = "realname/";

    /** Sent on login and register: 0 for the release build. */
    public static String betaType = "0";

    /** Sent on the update check: the platform whose versions are asked for. */
    public static String versiontype = "android";

    /** Ids of the special ant homes the server keeps: the official reading home and two ids no other home has. */
    public static String lead_ant_id = "1";
    public static String yinanzazheng = "998";
    public static String teshu_ant_id = "999";

    /** The chat socket: "chat" under the server address, with ws in place of http, on the port after the server's. */
    public static String chatUrl() {
        java.net.URI base = java.net.URI.create(BASE_URL);
        int port = base.getPort() != -1 ? base.getPort() : ("https".equalsIgnoreCase(base.getScheme()) ? 443 : 80);
        return base.getScheme().replaceFirst("http", "ws") + "://" + base.getHost() + ":" + (port + 1) + base.getPath() + "chat";
    }

    public static String getWanxiang_pingjie() {
        return wanxiang_pingjie;
    }

    private static String setting(String name) {
        String value = System.getProperty(name);
        if (value == null || value.isEmpty()) {
            value = System.getenv(name.toUpperCase().replace('.', '_'));
        }
        return value == null || value.isEmpty() ? null : value;
    }

    private static String baseUrl() {
        String url = setting("aunt.base_url");
        if (url == null) {
            String port = setting("aunt.server.port");
            url = "http://127.0.0.1:" + (port == null ? "8765" : port) + "/";
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
