package brisanix.think.com.aunt.bean;

import java.io.IOException;

/**
 * Thrown by the response converter when the server answers ret 410 or 457; Retrofit hands it to
 * onFailure, where callers read ret and msg.
 */
public class ResultException extends IOException {
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
