/*
 * Checks DataKit's static helpers against the Robolectric application context: filter label
 * lookups that fall back to "全部", the sectioned list of customer labels, provinces parsed from the
 * cached address JSON, and customer ids serialised as a JSON array.
 */
package com.vallavel.bkseller.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.vallavel.bkseller.model.ClientFilter;
import com.vallavel.bkseller.model.Customer;
import com.vallavel.bkseller.model.LabelSection;
import com.vallavel.bkseller.model.OrderFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.qqtheme.framework.entity.Province;

@RunWith(RobolectricTestRunner.class)
public class DataKitTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void filterTextsFallBackToAll() {
        // The filters are static fields that other tests also set, so they are cleared before the
        // null case is checked.
        DataKit.clientFilter = null;
        DataKit.orderFilter = null;
        // With no filters loaded, every lookup gives "全部".
        assertEquals("全部", DataKit.textOnClientFilter(1, 40));
        assertEquals("全部", DataKit.textOnOrderFilter(3, 0));
        DataKit.clientFilter = JSON.parseObject("{\"Status\":[{\"Code\":40,\"Name\":\"意向客户\"}],\"Labels\":[]}",
                ClientFilter.class);
        DataKit.orderFilter = JSON.parseObject("{\"ORTypes\":[{\"Code\":2,\"Name\":\"待核销\"}]}", OrderFilter.class);
        // Only type 1 with a code listed under Status finds a name. Code 41 misses, and types 2
        // and 3 fall back even for code 40.
        assertEquals("意向客户", DataKit.textOnClientFilter(1, 40));
        assertEquals("全部", DataKit.textOnClientFilter(1, 41));
        assertEquals("全部", DataKit.textOnClientFilter(2, 40));
        assertEquals("全部", DataKit.textOnClientFilter(3, 40));
        // Order names come from ORTypes under type 4; types 3 and 9 give "全部" for the same code 2.
        assertEquals("待核销", DataKit.textOnOrderFilter(4, 2));
        assertEquals("全部", DataKit.textOnOrderFilter(3, 2));
        assertEquals("全部", DataKit.textOnOrderFilter(9, 2));
    }

    @Test
    public void sectionLabelsSkipEmptyGroupsAndMarkTheirGroup() {
        // Even an empty ClientFilter yields 7 fixed entries, with "新客户" at index 1 and id 60 at
        // index 6.
        List<LabelSection> none = DataKit.buildSectionLabelData(context, new ClientFilter());
        assertEquals(7, none.size());
        assertEquals("新客户", none.get(1).t.getName());
        assertEquals(60, none.get(6).t.getId());
        // One group and one label add 4 entries (7 to 11): a "集团客户" header at index 7, the group
        // at index 8 with pid 1, and label 5 at index 10 with pid 2.
        List<LabelSection> all = DataKit.buildSectionLabelData(context, JSON.parseObject(
                "{\"Groups\":[{\"Code\":1,\"Name\":\"集团一\"}],\"Labels\":[{\"Code\":5,\"Name\":\"老客户\"}]}",
                ClientFilter.class));
        assertEquals(11, all.size());
        assertEquals("集团客户", all.get(7).header);
        assertEquals(1, all.get(8).t.getPid());
        assertEquals(2, all.get(10).t.getPid());
        assertEquals(5, all.get(10).t.getId());
    }

    @Test
    public void provincesComeFromTheCachedAddressesOrNull() {
        // An empty string, malformed JSON and an empty array all give null, not an exception or an
        // empty list.
        SPUtils.put(context, "address", "");
        assertNull(DataKit.convertProvince(context));
        SPUtils.put(context, "address", "{not json");
        assertNull(DataKit.convertProvince(context));
        SPUtils.put(context, "address", "[]");
        assertNull(DataKit.convertProvince(context));
        // Each nested List maps one level down, from province to city to county.
        SPUtils.put(context, "address", "[{\"AreaId\":\"11\",\"AreaName\":\"北京\",\"List\":[{\"AreaId\":\"1101\","
                + "\"AreaName\":\"北京市\",\"List\":[{\"AreaId\":\"110101\",\"AreaName\":\"东城区\"}]}]}]");
        ArrayList<Province> provinces = DataKit.convertProvince(context);
        assertEquals("北京", provinces.get(0).getAreaName());
        assertEquals("北京市", provinces.get(0).getCities().get(0).getAreaName());
        assertEquals("110101", provinces.get(0).getCities().get(0).getCounties().get(0).getAreaId());
    }

    @Test
    public void selectedCustomersBecomeAJsonArrayOfIds() {
        Customer first = new Customer();
        first.setId(3);
        Customer second = new Customer();
        second.setId(7);
        // Ids keep the list's order; an empty list gives "[]".
        assertEquals("[3,7]", DataKit.buildIDS(Arrays.asList(first, second)));
        assertEquals("[]", DataKit.buildIDS(new ArrayList<Customer>()));
    }
}
