/*
 * Immutable filter tag, set once in the constructor: pid picks its group, and id and name identify
 * the tag within that group.
 */
package com.vallavel.bkseller.model;

/**
 * 筛选标签：pid 为所在分组（0 状态，1 集团，2 标签）
 */
public class Label {
    private int pid;
    private int id;
    private String name;

    public Label(int pid, int id, String name) {
        this.pid = pid;
        this.id = id;
        this.name = name;
    }

    public int getPid() {
        return pid;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
