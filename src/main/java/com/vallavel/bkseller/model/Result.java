/*
 * Generic envelope for an API response: status, an error text in msg and the payload as data of
 * type T. OrderListActivity only uses data when status is 0.
 */
package com.vallavel.bkseller.model;

/**
 * 接口返回：status 为 0 表示成功，否则 msg 为错误信息
 */
public class Result<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
}
