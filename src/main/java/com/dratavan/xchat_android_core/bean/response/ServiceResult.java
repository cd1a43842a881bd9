/*
 * Wraps every server reply: callers check isSuccess, then read data or an error text.
 */
package com.dratavan.xchat_android_core.bean.response;

/**
 * The server's reply envelope: {code, message, data}; code 200 is success.
 */
public class ServiceResult<T> {

    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    /**
     * Lets client code give a reply its own code, such as 50010, so that getErrorMessage returns
     * the fixed text.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * Same as getMessage: the raw server text, without the fixed client-side texts.
     */
    public String getError() {
        return message;
    }

    /**
     * The client-side codes 50010 (no network) and 50011 (request failed) have fixed texts; other
     * codes give the server's message.
     */
    public String getErrorMessage() {
        if (code == 50010) {
            return "网络异常，请检查网络";
        }
        if (code == 50011) {
            return "请求失败，请稍后重试";
        }
        return message;
    }
}
