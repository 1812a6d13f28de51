/*
 * One option in a filter list: Code is the numeric value and Name is the text shown for it.
 */
package com.vallavel.bkseller.model;

/**
 * 筛选条件的一项
 */
public class Param {
    private int Code;
    private String Name;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
