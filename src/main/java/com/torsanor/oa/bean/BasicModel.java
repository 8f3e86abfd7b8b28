package com.torsanor.oa.bean;

/**
 * Envelope of every server response: {"status":1,"msg":"...","data":{...}}. status 1 means
 * success; BaseSubscriber treats 6 and 8 as an expired session.
 */
public class BasicModel<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
