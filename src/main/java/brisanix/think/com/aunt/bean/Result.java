/*
 * Holds one decoded server reply as a generic carrier: the payment callbacks check ret first, read
 * data only when it is 200, and otherwise show msg.
 */
package brisanix.think.com.aunt.bean;

import com.google.gson.Gson;

/**
 * Envelope of every server answer: {ret, msg, data}. ret 200 means success.
 */
public class Result<T> {
    private int ret;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A fresh Gson writes the whole object, data included, as JSON; the callbacks log this
        // string.
        return new Gson().toJson(this);
    }
}
