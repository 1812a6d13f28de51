/*
 * Stores what an order search needs between calls, with plain accessors and no validation of any
 * value.
 */
package com.vallavel.bkseller.model;

public class SearchOrder {
    /**
     * 搜索关键词
     */
    private String keyWords;
    /**
     * 业务状态
     */
    private int searchOrderStates = -1;
    /**
     * 交付状态
     */
    private int searchProfesStatus = -1;

    /**
     * pageIndex starts at 0 and keyWords at null, while both status fields above start at -1, so a
     * fresh object is distinct from one whose status was set to 0.
     */
    private int pageIndex;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getSearchProfesStatus() {
        return searchProfesStatus;
    }

    public void setSearchProfesStatus(int searchProfesStatus) {
        this.searchProfesStatus = searchProfesStatus;
    }

    public int getSearchOrderStates() {
        return searchOrderStates;
    }

    public void setSearchOrderStates(int searchOrderStates) {
        this.searchOrderStates = searchOrderStates;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }
}
