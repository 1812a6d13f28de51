/*
 * Holds one row of the Mine menu as a title string and an int icon, both set after construction;
 * until then they are null and 0.
 */
package com.vallavel.bkseller.ui.view;

/**
 * 我的界面菜单项
 */
public class MineRvItem {
    private String itemTitle;
    private int itemIcon;

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public int getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(int itemIcon) {
        this.itemIcon = itemIcon;
    }
}
