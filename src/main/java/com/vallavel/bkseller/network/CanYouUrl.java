/*
 * Collects, as string constants, the server paths and base addresses used by the network calls.
 * API_DOMAIN and WEB_URL are read from string resources through MyApplication.mContext during
 * class initialization, while every other field is a compile-time constant.
 */
package com.vallavel.bkseller.network;

import com.vallavel.bkseller.MyApplication;
import com.vallavel.bkseller.R;

public final class CanYouUrl {

    /*************** API域名 ************/
    public static final String API_DOMAIN = MyApplication.mContext.getString(R.string.API_DOMAIN);
    /**
     * The literal path constants are inlined where they are used and do not trigger class
     * initialization, but the first read of API_DOMAIN or WEB_URL does. MyApplication.mContext
     * must be set by then; otherwise a NullPointerException during static initialization surfaces
     * as an ExceptionInInitializerError.
     */
    public static final String WEB_URL = MyApplication.mContext.getString(R.string.WEB_URL);

    /*************** 图片路径 ************/
    public static final String IMG_URL = "http://cdn.shop.example/";

    /********* 用户相关api *********/
    public static final String user_login = "/api/seller/login";   // 登录
    /**
     * push_relation and delete_relation share the /api/jpush prefix and are used as a pair by
     * pushRelation and deleteRelation in CanYouAPI.
     */
    public static final String push_relation = "/api/jpush/relate"; // 推送信息
    public static final String delete_relation = "/api/jpush/delete";   // 推送信息
    public static final String sms_code = "/api/captcha";    // 验证码
    public static final String mine_modify_photo = "/api/seller/updatephoto";  // 修改用户头像

    public static final String user_info = "/api/seller/getdetail";    // 获取用户信息

    /************ 搜索相关api ************/
    public static final String filter_client = "/api/paramcode/customer_filtrate";  // 客户页搜索条件
    public static final String filter_order = "/api/paramcode/order_filtrate";   // 订单页搜索条件

    /************ 客户相关api ************/
    public static final String set_customer_label = "/api/client/update_type";  // 给客户标记标签 (无效客户、明星客\意向客户)

    public static final String work_data = "/api/seller/getworkdata";   // 获取工作台数据

    /************ 我的客户api ************/
    public static final String get_my_customer = "/api/client/getpage_by_seller";   // 获取我的客户

    public static final String send_mass_message = "/api/servicerecord/mass";  // 群发消息


    public static final String change_seller_phone = "/api/seller/updatemobile";  // 更换号码


    public static final String change_seller_name = "/api/seller/updatename";  // 修改销售人员姓名

    public static final String get_service_record = "/api/servicerecord/getpage";  // 获取服务记录
    public static final String add_service_record = "/api/servicerecord/add";  // 添加服务记录

    /************ 网页 ************/

    public static final String m_html_about = "/seller/about_us";  // 关于我们
    /**
     * Paths starting with /seller/ or /customer/ name web pages rather than /api/ endpoints, and
     * none of the path constants carries a host.
     */
    public static final String m_help_center = "/seller/help_center";   // 帮助中心
    public static final String m_promotion = "/seller/mine/promotion";       // 我的促销
    public static final String m_find = "/customer/find";       // 发现


    public static final String get_order_page = "/api/order/getpage";    // 获取订单列表
    public static final String m_product = "/seller/repository"; // 销售仓库h5

    public static final String m_message = "/customer/message"; // 群发消息

    public static final String get_coupon_page = "/api/coupon/getpage_by_seller";  // 获取优惠券列表
    public static final String coupon_share  = "/api/coupon/seller_share";  // 优惠券共享

    public static final String get_client_detail = "/api/client/getdetail";  // 获取客户详情

    public static final String get_product_list = "/api/product/getdroplist";  // 获取产品列表
    public static final String get_address = "/api/paramcode/get_area";  // 获取地址列表

    public static final String add_by_seller = "/api/order/add_by_seller";   // 销售新增订单

    /**
     * Ends with ? so a query string can be appended directly; for example, adding id=5 gives
     * /mine/order?id=5.
     */
    public static final String web_mine_order = "/mine/order?";    // 我的订单

    /**
     * Unlike the other request paths, this one lies outside /api/; CanYouAPI.upLoadFile posts
     * files to it.
     */
    public static final String user_photo_update = "/upload/app_upload";  // 上传文件
    public static final String feedback = "/api/feedback/add_app";  // 意见反馈
}
