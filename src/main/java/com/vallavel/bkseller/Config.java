package com.vallavel.bkseller;

/**
 * 应用配置
 */
public class Config {
    /**
     * 每页条数
     */
    public static final int pageSize = 10;
}
