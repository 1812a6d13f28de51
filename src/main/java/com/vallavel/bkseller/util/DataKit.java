/*
 * Holds app-wide search and filter state in static fields and turns raw filter data into display
 * values. Client label ids become names and colour resources, and filter codes become option
 * names. Selected customers become a JSON id array, and a cached area JSON string becomes a
 * province–city–county tree for the picker. The filter lookups read whichever ClientFilter or
 * OrderFilter was last assigned to the static fields, so a filter must be stored there before they
 * can return anything but the default "全部". Nothing here is synchronised; all state is shared
 * through plain static fields.
 */
package com.vallavel.bkseller.util;

import android.content.Context;
import android.text.TextUtils;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.vallavel.bkseller.R;
import com.vallavel.bkseller.model.AreaData;
import com.vallavel.bkseller.model.ClientFilter;
import com.vallavel.bkseller.model.Customer;
import com.vallavel.bkseller.model.CustomerPara;
import com.vallavel.bkseller.model.Label;
import com.vallavel.bkseller.model.LabelSection;
import com.vallavel.bkseller.model.OrderFilter;
import com.vallavel.bkseller.model.Param;
import com.vallavel.bkseller.model.SearchOrder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 辅助方法：初始化数据，获取和嵌套数据
 */

public class DataKit {


    /**
     * 向终端的客户列表页和订单列表页传的参数
     */
    public static CustomerPara searchParams = new CustomerPara();
    /**
     * Like searchParams, this is one instance created at class load and shared by every screen, so
     * a change made on one screen is seen by all others.
     */
    public static SearchOrder searchOrderParams = new SearchOrder();

    /**
     * 筛选客户的条件
     */
    public static ClientFilter clientFilter;
    /**
     * 筛选订单的条件
     */
    public static OrderFilter orderFilter;

    /**
     * 客户外延的显示
     * <p>
     * 标签ID：10-新客户 20-已联系 30-无意向客户 40-意向客户 50-成交客户 60-退款客户
     */
    public static String toClientName(int labelId) {
        // Any id not in the six cases falls through the switch and returns the empty string, so 35
        // or 70 gives "".
        String tag = "";
        switch (labelId) {
            case 10:
                tag = "新客户";
                break;
            case 20:
                tag = "已联系";
                break;
            case 30:
                tag = "无意向客户";
                break;
            case 40:
                tag = "意向客户";
                break;
            case 50:
                tag = "成交客户";
                break;
            case 60:
                tag = "退款客户";
                break;
        }
        return tag;
    }


    /**
     * 客户外延显示的背景颜色
     */
    public static int toLabelColor(int labelId) {
        // Unknown ids keep this default, so an id such as 70 gets the same colour as 20.
        int color = R.color.filter_label_contacted;
        switch (labelId) {
            case 10:
                color = R.color.filter_label_unconnected;
                break;
            case 20:
                color = R.color.filter_label_contacted;
                break;
            case 30:
                color = R.color.filter_label_uninterested;
                break;
            case 40:
                color = R.color.filter_label_interested;
                break;
            case 50:
                color = R.color.filter_label_signed;
                break;
            case 60:
                color = R.color.filter_label_unsigned;
                break;
        }
        return color;
    }


    /**
     * 构建标签和集团数据
     */
    public static List<LabelSection> buildSectionLabelData(Context context, ClientFilter searchCriteria) {
        List<LabelSection> datas = new ArrayList<>();
        //第一部分：状态数据
        datas.add(new LabelSection(true, "客户状态", false));
        // The loop below reads exactly six entries from each array, so both resources must hold at
        // least six items or an ArrayIndexOutOfBoundsException is thrown.
        int[] ids = context.getResources().getIntArray(R.array.client_type_ids);
        final String[] clientStatus = context.getResources().getStringArray(R.array.client_type_names);
        for (int i = 0; i < 6; i++) {
            // The first Label argument marks which section an entry belongs to: 0 for status here,
            // 1 for groups and 2 for labels below.
            datas.add(new LabelSection(new Label(0, ids[i], clientStatus[i])));
        }

        // searchCriteria must be non-null; a header is added only when its list has items, so an
        // empty group or label list leaves no empty heading.
        List<Param> groups = searchCriteria.getGroups();
        if (groups != null && groups.size() != 0) {//集团客户
            datas.add(new LabelSection(true, "集团客户", false));
            for (Param param : groups) {
                datas.add(new LabelSection(new Label(1, param.getCode(), param.getName())));
            }
        }
        List<Param> labels = searchCriteria.getLabels();
        if (labels != null && labels.size() != 0) {//客户标签
            datas.add(new LabelSection(true, "客户标签", false));
            for (Param param : labels) {
                datas.add(new LabelSection(new Label(2, param.getCode(), param.getName())));
            }
        }
        return datas;
    }

    /**
     * 构建选中客户的ID
     */
    public static String buildIDS(List<Customer> selectedCustomers) {
        // An empty list gives a zero-length array, serialised as "[]"; customers with ids 3 and 7
        // give "[3,7]".
        int length = selectedCustomers.size();
        int[] ids = new int[length];
        for (int i = 0; i < length; i++) {
            Customer customer = selectedCustomers.get(i);
            ids[i] = customer.getId();
        }
        //返回集合对象的字符串型
        return JSON.toJSONString(ids);
    }


    /**
     * Returns the name of the order option whose code matches: type 3 searches getOTypes and type
     * 4 searches getORTypes. Any other type, a null filter, an empty list or no matching code
     * gives "全部". For example, type 3 with code 2 against options (1,"A") and (2,"B") returns "B".
     */
    public static String textOnOrderFilter(int type, int code) {
        String content = "全部";
        if (orderFilter != null) {
            if (type == 3) {
                List<Param> otypes = orderFilter.getOTypes();
                if (otypes == null || otypes.size() == 0) return content;
                for (Param param : otypes) {
                    if (param.getCode() == code) {
                        content = param.getName();
                        break;
                    }
                }
            } else if (type == 4) {
                List<Param> orTypes = orderFilter.getORTypes();
                if (orTypes == null || orTypes.size() == 0) return content;
                for (Param param : orTypes) {
                    if (param.getCode() == code) {
                        content = param.getName();
                        break;
                    }
                }
            }
        }
        return content;
    }

    /**
     * Same lookup against clientFilter: type 1 searches the statuses and type 2 the labels, and
     * every miss returns "全部". If codes repeat, the first match wins.
     */
    public static String textOnClientFilter(int type, int code) {
        String content = "全部";
        if (clientFilter != null) {
            if (type == 1) {
                List<Param> statuses = clientFilter.getStatus();
                if (statuses == null || statuses.size() == 0) return content;
                for (Param param : statuses) {
                    if (param.getCode() == code) {
                        content = param.getName();
                        break;
                    }
                }
            } else if (type == 2) {
                List<Param> labels = clientFilter.getLabels();
                if (labels == null || labels.size() == 0) return content;
                for (Param param : labels) {
                    if (param.getCode() == code) {
                        content = param.getName();
                        break;
                    }
                }
            }
        }
        return content;
    }

    //省市区数据
    public static ArrayList<Province> convertProvince(Context context) {
        // The area tree is read as a JSON string stored under the key "address"; an absent or
        // empty value returns null rather than an empty list.
        String province = (String) SPUtils.get(context, "address", "");
        if (TextUtils.isEmpty(province)) return null;

        List<AreaData> provinces = null;
        try {
            provinces = JSON.parseObject(province, new TypeReference<List<AreaData>>() {
            });
        } catch (JSONException e) {
            CanYouLog.e(e.getLocalizedMessage());
        }
        if (provinces == null || provinces.size() == 0) return null;
        ArrayList<Province> result = new ArrayList<>();
        Province temp;
        City tempCity;
        County tempCounty;
        List<AreaData> areas;
        // Copies the three-level AreaData tree into Province, City and County objects, keeping
        // each node's id and name and the original order.
        for (AreaData areaData : provinces) {
            temp = new Province();
            temp.setAreaId(areaData.getAreaId());
            temp.setAreaName(areaData.getAreaName());
            List<City> cities = new ArrayList<>();
            for (AreaData city : areaData.getList()) {//市遍历
                tempCity = new City();
                tempCity.setAreaId(city.getAreaId());
                tempCity.setAreaName(city.getAreaName());
                List<County> counties = new ArrayList<>();
                areas = city.getList();
                for (AreaData area : areas) {//区遍历
                    tempCounty = new County();
                    tempCounty.setAreaId(area.getAreaId());
                    tempCounty.setAreaName(area.getAreaName());
                    counties.add(tempCounty);
                }
                tempCity.setCounties(counties);//区
                cities.add(tempCity);
            }
            temp.setCities(cities);//市
            result.add(temp);
        }
        return result;
    }
}
