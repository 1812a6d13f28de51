/*
 * Query sent for the customer list: keyword, client type, group, label, time range and a 1-based
 * page number. The int filters default to 0, which means no limit.
 */
package com.vallavel.bkseller.model;

/**
 * 客户列表的查询条件，0 为不限
 */
public class CustomerPara {
    private String searchKey;
    private int clientType;
    private int groupId;
    private int labelId;
    private String startTime;
    private String endTime;
    /**
     * Starts at 1; CustomerListActivity resets it to 1 on refresh and adds one per extra page, so
     * the third page sends 3. On a failed load the value is rolled back, but never below 1.
     */
    private int pageIndex = 1;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
