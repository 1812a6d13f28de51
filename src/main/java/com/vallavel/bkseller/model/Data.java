/*
 * Process-wide state: one instance holds the logged-in user, while static fields hold push
 * registration flags and the customer picked for the detail screen.
 */
package com.vallavel.bkseller.model;

/**
 * 全局数据
 */
public class Data {
    /**
     * Built eagerly when the class loads, so getInstance never returns null.
     */
    private static final Data instance = new Data();

    /**
     * 登录的销售，未登录为 null
     */
    public User user;

    public static String message;
    public static String regId;
    public static String alias;
    public static boolean isBind;
    public static boolean needUpdateRelation;
    public static boolean needRefreshLogin;
    /**
     * 选中的客户
     */
    public static Customer customerDetail;

    public static Data getInstance() {
        return instance;
    }
}
