/*
 * One cell of the work grid: icon and title are resource ids fixed in the constructor, while count
 * is the only mutable field, so a new number can be set in place.
 */
package com.vallavel.bkseller.model;

/**
 * 工作台的一项：图标、标题（资源id）和数量
 */
public class WorkItem {
    private int icon;
    private int title;
    private int count;

    public WorkItem(int icon, int title, int count) {
        this.icon = icon;
        this.title = title;
        this.count = count;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
