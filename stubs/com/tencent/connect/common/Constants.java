// Stand-in for the QQ SDK's Constants: the request code of a QQ call, as the callers pair it with result 11101.
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_API = 10100;
}
