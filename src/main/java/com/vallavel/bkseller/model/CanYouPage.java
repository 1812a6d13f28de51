/*
 * Generic wrapper for one page of results; list holds that page's items of type T.
 */
package com.vallavel.bkseller.model;

import java.util.List;

/**
 * 分页数据
 */
public class CanYouPage<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
