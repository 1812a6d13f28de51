/*
 * Tree node for picking a region: each node carries an id, a name and its child regions in List,
 * so province, city and district nest inside one another recursively.
 */
package com.vallavel.bkseller.model;

import java.util.List;

/**
 * 省市区数据，list 为下一级
 */
public class AreaData {
    private String AreaId;
    private String AreaName;
    private List<AreaData> List;

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String areaId) {
        AreaId = areaId;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public List<AreaData> getList() {
        return List;
    }

    public void setList(List<AreaData> list) {
        List = list;
    }
}
