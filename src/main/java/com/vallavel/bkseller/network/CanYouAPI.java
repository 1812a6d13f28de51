/*
 * Wraps each server call in a static method that fills a RequestParams and passes it, with a path
 * from CanYouUrl, to HttpKit. Every method returns void, so the reply reaches the caller only
 * through the AsyncHttpResponseHandler it supplied. The class keeps no fields; the only shared
 * state it touches is DataKit.searchParams and DataKit.searchOrderParams, which getCustomerPage
 * and getClientidOrderList read at call time, so a caller sets search keys and the page index
 * there first. Most calls go through HttpKit.get, deleteRelation uses HttpKit.post, and upLoadFile
 * uses HttpKit.postY with a Context.
 */
package com.vallavel.bkseller.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.vallavel.bkseller.Config;
import com.vallavel.bkseller.model.OrderKitPara;
import com.vallavel.bkseller.util.CanyouTools;
import com.vallavel.bkseller.util.DataKit;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.List;

public class CanYouAPI {

    /**
     * 登陆
     *
     * @param mobile
     * @param captcha
     * @param asyncHttpResponseHandler
     */
    public static void login(String mobile, String captcha, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Starts from CanyouTools.getBaseParams() instead of an empty RequestParams, so whatever
        // base entries it supplies travel with phone and smscode. getVerificationCode does the
        // same, while the other methods here start empty.
        RequestParams params = CanyouTools.getBaseParams();
        params.put("phone", mobile);
        params.put("smscode", captcha);
        HttpKit.get(CanYouUrl.user_login, params, asyncHttpResponseHandler);
    }

    /**
     * 接收推送信息
     * @param sellers
     * @param device_token
     * @param asyncHttpResponseHandler
     */
    public static void pushRelation(String sellers, String device_token, AsyncHttpResponseHandler asyncHttpResponseHandler){
        RequestParams params = new RequestParams();
        params.put("account", sellers);
        params.put("device_token", device_token);
        // device_type 2 means Android, per the note in deleteRelation. Registration and removal
        // send the same device_type and app_type values.
        params.put("device_type", 2);
        params.put("app_type", 20);
        HttpKit.get(CanYouUrl.push_relation, params, asyncHttpResponseHandler);
    }

    /**
     * 取消设备与用户关联关系信息
     *
     * @param accounts
     * @param asyncHttpResponseHandler
     */
    public static void deleteRelation(String accounts, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        RequestParams params = new RequestParams();
        params.put("account", accounts);
        params.put("device_type", 2);   // 1ios,2android
        params.put("app_type", 20);
        // Unlike pushRelation, which sends with HttpKit.get, this removal goes through
        // HttpKit.post. The parameter set is otherwise the same, except that there is no
        // device_token.
        HttpKit.post(CanYouUrl.delete_relation, params, asyncHttpResponseHandler);
    }

    /**
     * 获取验证码
     *
     * @param mobile
     * @param asyncHttpResponseHandler
     */
    public static void getVerificationCode(String mobile, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        RequestParams params = CanyouTools.getBaseParams();
        params.put("phone", mobile);
        HttpKit.get(CanYouUrl.sms_code, params, asyncHttpResponseHandler);
    }


    /**
     * 用户头图
     *
     * @param sellerId
     * @param photoPath
     * @param asyncHttpResponseHandler
     */
    public static void updatePhoto(int sellerId, String photoPath, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        RequestParams params = new RequestParams();
        params.put("sellerId", sellerId);
        params.put("photoPath", photoPath);
        // Sends only a path string, not file contents; upLoadFile is the method here that
        // transmits a file.
        HttpKit.get(CanYouUrl.mine_modify_photo, params, asyncHttpResponseHandler);
    }

    /**
     * 获取销售信息详情
     *
     * @param sellerId
     */
    public static void getUser(int sellerId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        RequestParams params = new RequestParams();
        params.put("sellerId", sellerId);
        HttpKit.get(CanYouUrl.user_info, params, asyncHttpResponseHandler);
    }

    /**
     * 给客户打标签
     *
     * @param clientIds
     * @param clientType
     * @param asyncHttpResponseHandler
     */
    public static void mark(String clientIds, int clientType, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        RequestParams params = new RequestParams();
        // clientIds goes out as a single string exactly as passed. No joining or splitting of
        // several ids happens here, so the caller builds whatever format the server reads.
        params.put("clientIds", clientIds);
        params.put("clientType", clientType);
        HttpKit.get(CanYouUrl.set_customer_label, params, asyncHttpResponseHandler);
    }

    /**
     * 获取客户页搜索条件
     * @param sellerId
     * @param asyncHttpResponseHandler
     */
    public static void GetSearchCriteria(int sellerId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        RequestParams params = new RequestParams();
        params.put("sellerId", sellerId);
        HttpKit.get(CanYouUrl.filter_client, params, asyncHttpResponseHandler);
    }

    /**
     * 获取订单页搜索条件
     * @param asyncHttpResponseHandler
     */
    public static void getOrderFilter(AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Passes null rather than an empty RequestParams, unlike getProductList and getAddress, so
        // HttpKit.get receives no parameter object at all for this call.
        HttpKit.get(CanYouUrl.filter_order, null, asyncHttpResponseHandler);
    }

    /**
     * 获取我的客户信息
     * @param sellerId
     * @param asyncHttpResponseHandler
     */
    public static void getCustomerPage(int sellerId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        RequestParams params = new RequestParams();
        params.put("sellerId", sellerId);
        // All filter values are read from the shared DataKit.searchParams when the call is made,
        // so a change made there afterwards does not affect a request already built.
        params.put("clientName", DataKit.searchParams.getSearchKey());
        params.put("clientType", DataKit.searchParams.getClientType());
        params.put("groupId", DataKit.searchParams.getGroupId());
        params.put("labelId", DataKit.searchParams.getLabelId());
        params.put("startDate", DataKit.searchParams.getStartTime());
        params.put("endDate", DataKit.searchParams.getEndTime());
        // The page number comes from shared state, while the size is the fixed Config.pageSize.
        // Loading the next page means advancing the page index in DataKit.searchParams before
        // calling again.
        params.put("pageNumber", DataKit.searchParams.getPageIndex());
        params.put("pageSize", Config.pageSize);
        HttpKit.get(CanYouUrl.get_my_customer, params, asyncHttpResponseHandler);
    }

    /**
     * 客户群发
     *
     * @param userId
     * @param clientIds
     * @param userContent
     * @param asyncHttpResponseHandler
     */
    public static void massMessage(int userId, String clientIds, String userContent, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        RequestParams params = new RequestParams();
        // The userId argument is sent under the key sellerId.
        params.put("sellerId", userId);
        params.put("clientIds", clientIds);
        params.put("content", userContent);
        HttpKit.get(CanYouUrl.send_mass_message, params, asyncHttpResponseHandler);
    }

    /**
     * 更换销售手机号码
     * @param sellerId
     * @param phoneNumber
     * @param smsCode
     * @param asyncHttpResponseHandler
     */
    public static void changeSellerPhone(int sellerId, String phoneNumber,String smsCode, AsyncHttpResponseHandler asyncHttpResponseHandler) {

        RequestParams params=new RequestParams();
        params.put("sellerId",sellerId);
        params.put("phoneNumber",phoneNumber);
        // smsCode is forwarded as given; getVerificationCode is the method here that asks the
        // server to send a code to a phone.
        params.put("smsCode",smsCode);
        HttpKit.get(CanYouUrl.change_seller_phone,params,asyncHttpResponseHandler);
    }

    /**
     * 修改销售人员姓名
     *
     * @param sellerId
     * @param sellerName
     */
    public static void changeSellerName(int sellerId, String sellerName, AsyncHttpResponseHandler asyncHttpResponseHandler) {

        RequestParams params = new RequestParams();
        params.put("sellerId", sellerId);
        params.put("sellerName", sellerName);
        HttpKit.get(CanYouUrl.change_seller_name, params, asyncHttpResponseHandler);

    }

    /**
     * 获取服务记录
     * @param clientId
     * @param pageIndex
     * @param asyncHttpResponseHandler
     */
    public static void getServiceList(int clientId, int pageIndex, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        RequestParams params = new RequestParams();
        params.put("clientId", clientId);
        // Unlike getCustomerPage, the page number comes from the argument rather than from shared
        // state; the size is still Config.pageSize.
        params.put("pageNumber", pageIndex);
        params.put("pageSize",Config.pageSize);
        HttpKit.get(CanYouUrl.get_service_record, params, asyncHttpResponseHandler);
    }

    /**
     * 增加服务记录
     *
     * @param userid 销售人员ID
     * @param clientId 客户表ID
     * @param serviceContent 服务内容
     * @param asyncHttpResponseHandler
     */
    public static void addServiceRecord(int userid, int clientId, String serviceContent, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        RequestParams params = new RequestParams();
        // The userid argument goes out under the key userId, whereas most other calls here name
        // the seller sellerId.
        params.put("userId", userid);
        params.put("clientId", clientId);
        params.put("serviceContent", serviceContent);
        HttpKit.get(CanYouUrl.add_service_record, params, asyncHttpResponseHandler);
    }

    /**
     * 根据客户ID获取订单列表
     *
     * @param clientId
     * @param asyncHttpResponseHandler
     */
    public static void getClientidOrderList(int sellerId, int clientId, AsyncHttpResponseHandler asyncHttpResponseHandler){
        RequestParams params = new RequestParams();
        params.put("sellerId", sellerId);
        params.put("clientId", clientId);
        // sellerId and clientId come from the arguments, while order status, delivery status,
        // keyword and page come from DataKit.searchOrderParams as it stands at call time.
        params.put("orderStatus", DataKit.searchOrderParams.getSearchOrderStates());
        params.put("profesStatus", DataKit.searchOrderParams.getSearchProfesStatus());
        params.put("keyword", DataKit.searchOrderParams.getKeyWords());
        params.put("pageNumber", DataKit.searchOrderParams.getPageIndex());
        params.put("pageSize", Config.pageSize);
        HttpKit.get(CanYouUrl.get_order_page, params, asyncHttpResponseHandler);
    }

    /**
     * 获取优惠券(type 作为 isShared 参数，按是否共享筛选)
     *
     * @param asyncHttpResponseHandler
     */
    public static void getCoupons(int sellerId,int type, int pageIndex, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        RequestParams params = new RequestParams();
        params.put("sellerId", sellerId);
        // sellerId, type and pageIndex all come from the arguments, with the size fixed at
        // Config.pageSize.
        params.put("isShared", type);
        params.put("pageNumber", pageIndex);
        params.put("pageSize", Config.pageSize);
        HttpKit.get(CanYouUrl.get_coupon_page, params, asyncHttpResponseHandler);
    }

    /**
     * 获取工作台数据
     *
     * @param sellerId
     * @param asyncHttpResponseHandler
     */
    public static void getWorkData(int sellerId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        RequestParams params = new RequestParams();
        params.put("sellerId", sellerId);
        HttpKit.get(CanYouUrl.work_data, params, asyncHttpResponseHandler);
    }

    /**
     * 销售新增订单
     *
     * @param para
     * @param asyncHttpResponseHandler
     */
    public static void addBySeller(OrderKitPara para, AsyncHttpResponseHandler asyncHttpResponseHandler){
        RequestParams params = new RequestParams();
        // Copies nine values from para into parameters one by one. para must not be null, because
        // the first getter call on null throws a NullPointerException before any request is sent.
        params.put("sellerId", para.getSellerId());
        params.put("productId", para.getProductId());
        params.put("clientId", para.getClientId());
        params.put("phone", para.getPhone());
        params.put("clientName", para.getClientName());
        params.put("idNumber", para.getIdNumber());
        params.put("district", para.getDistrict());
        params.put("address", para.getAddress());
        params.put("activationCode", para.getActivationCode());
        HttpKit.get(CanYouUrl.add_by_seller, params, asyncHttpResponseHandler);
    }

    /**
     * 获取销售新增订单可选商品
     *
     * @param asyncHttpResponseHandler
     */
    public static void getProductList(AsyncHttpResponseHandler asyncHttpResponseHandler){
        RequestParams params = new RequestParams();
        // An empty RequestParams is passed, so the request carries no arguments; getAddress does
        // the same.
        HttpKit.get(CanYouUrl.get_product_list, params, asyncHttpResponseHandler);

    }

    /**
     * 获取地址
     *
     * @param asyncHttpResponseHandler
     */
    public static void getAddress(AsyncHttpResponseHandler asyncHttpResponseHandler){
        RequestParams params = new RequestParams();
        HttpKit.get(CanYouUrl.get_address, params, asyncHttpResponseHandler);
    }

    /**
     * 获取客户详情
     *
     * @param clientId
     * @param asyncHttpResponseHandler
     */
    public static void getClientDetail(int clientId, AsyncHttpResponseHandler asyncHttpResponseHandler){
        RequestParams params = new RequestParams();
        params.put("clientId", clientId);
        // clientId is the only parameter; no seller id is sent with it.
        HttpKit.get(CanYouUrl.get_client_detail, params, asyncHttpResponseHandler);
    }

    /**
     * 标记一个用户的某张券已经共享
     *
     * @param ccMapId
     * @param asyncHttpResponseHandler
     */
    public static void markShare(int ccMapId, AsyncHttpResponseHandler asyncHttpResponseHandler){
        RequestParams params = new RequestParams();
        // Only ccMapId identifies the entry to mark; no seller id is sent.
        params.put("ccMapId", ccMapId);
        HttpKit.get(CanYouUrl.coupon_share, params, asyncHttpResponseHandler);
    }

    /**
     * 上传文件
     *
     * @param localFile
     * @param asyncHttpResponseHandler
     */
    public static void upLoadFile(Context context, String localFile, AsyncHttpResponseHandler asyncHttpResponseHandler) throws Exception {
        File f = new File(localFile);
        // The request is sent only when the file exists and has at least one byte. A missing or
        // 0-byte file returns without calling HttpKit, so the handler never receives a callback in
        // that case.
        if (f.exists() && f.length() > 0) {
            RequestParams params = new RequestParams();
            // The file is added under the key filename, so the params carry a file part rather
            // than a text value.
            params.put("filename", f);
            HttpKit.postY(context, CanYouUrl.user_photo_update, params, asyncHttpResponseHandler);
        }
    }


    /**
     * 反馈
     * @param content  内容
     * @param phone 联系号码
     * @param imgs  反馈图片
     */
    public static void feedback(String content, String phone,List<String> imgs,AsyncHttpResponseHandler asyncHttpResponseHandler){

        RequestParams params=new RequestParams();
        params.put("content",content);
        params.put("phone", phone);
        params.put("from", 2);   // 来源  商家App
        // The image list is serialised with fastjson into one JSON array string, so two entries
        // a.png and b.png go out as ["a.png","b.png"] under attachments.
        params.put("attachments", JSON.toJSONString(imgs));
        HttpKit.get(CanYouUrl.feedback, params, asyncHttpResponseHandler);

    }
}
