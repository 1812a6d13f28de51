/*
 * Calls each CanYouAPI request method once and checks, from what the local ApiServer recorded,
 * that each reached its path with the expected method and parameters. The calls run one at a time:
 * step waits for each answer before the next call. One shared handler counts answers, successes
 * and failures alike, and step compares that count with its own count of calls. After the calls
 * the test waits for all 25 requests, waits a little longer so any late extra request can arrive,
 * and then asserts each path's last request.
 */
package com.vallavel.bkseller.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.loopj.android.http.TextHttpResponseHandler;
import com.vallavel.bkseller.TestKit;
import com.vallavel.bkseller.model.OrderKitPara;
import com.vallavel.bkseller.util.DataKit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import cz.msebera.android.httpclient.Header;
import sellerapi.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CanYouAPITest {
    /**
     * The rule gives each test a fresh answers folder and server and stops the server afterwards.
     */
    @Rule
    public TestKit.Api api = new TestKit.Api();
    /**
     * Incremented by the handler and read by the wait loop in step; volatile keeps every write
     * visible to the reader.
     */
    private volatile int answered;
    private int calls;
    /**
     * Counting failures as well as successes lets step go on when the server has no answer file
     * for a path.
     */
    private final TextHttpResponseHandler ignore = new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            answered++;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            answered++;
        }
    };

    /**
     * Waits for the answer to the call just made: loopj's client shares one HttpContext, and
     * calls that overlap can read each other's released connection.
     */
    private void step() throws InterruptedException {
        // The n-th step waits until n answers have arrived: after three calls, calls is 3 and the
        // loop runs until answered is 3.
        int expected = ++calls;
        TestKit.idleUntil(() -> answered == expected);
    }

    /** Asserts the last request to path: its method and name=value pairs. */
    private void sent(String path, String method, String... pairs) {
        // last gives the most recent request to that path; with no request it is null and the next
        // line throws.
        ApiServer.Request request = api.server.last(path);
        assertEquals(path, method, request.method);
        // pairs alternates names and values, so i moves by 2; with no pairs only the method is
        // checked.
        for (int i = 0; i < pairs.length; i += 2) {
            assertEquals(path + " " + pairs[i], pairs[i + 1], request.params.get(pairs[i]));
        }
    }

    @Test
    public void eachCallReachesItsPathWithItsParameters() throws Exception {
        // A three-byte file, so the upload has content to send.
        File photo = api.newFile("head.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Static search settings that the paged calls read: the customer page takes clientName and
        // pageNumber from searchParams, the order page takes keyword from searchOrderParams.
        DataKit.searchParams.setSearchKey("李");
        DataKit.searchParams.setPageIndex(2);
        DataKit.searchOrderParams.setKeyWords("检测");
        OrderKitPara para = new OrderKitPara();
        para.setProductId(12);
        para.setActivationCode("ACT");
        // Each call is followed by step, so no two requests overlap.
        CanYouAPI.login("138", "1234", ignore); step();
        CanYouAPI.getVerificationCode("139", ignore); step();
        CanYouAPI.pushRelation("138", "reg", ignore); step();
        CanYouAPI.deleteRelation("138", ignore); step();
        CanYouAPI.updatePhoto(7, "a.png", ignore); step();
        CanYouAPI.getUser(7, ignore); step();
        CanYouAPI.mark("[3]", 40, ignore); step();
        CanYouAPI.GetSearchCriteria(7, ignore); step();
        CanYouAPI.getOrderFilter(ignore); step();
        CanYouAPI.getCustomerPage(7, ignore); step();
        CanYouAPI.massMessage(7, "[3]", "你好", ignore); step();
        CanYouAPI.changeSellerPhone(7, "137", "5678", ignore); step();
        CanYouAPI.changeSellerName(7, "王", ignore); step();
        CanYouAPI.getServiceList(3, 2, ignore); step();
        CanYouAPI.addServiceRecord(7, 3, "回访", ignore); step();
        CanYouAPI.getClientidOrderList(7, 3, ignore); step();
        CanYouAPI.getCoupons(7, 1, 2, ignore); step();
        CanYouAPI.getWorkData(7, ignore); step();
        CanYouAPI.addBySeller(para, ignore); step();
        CanYouAPI.getProductList(ignore); step();
        CanYouAPI.getAddress(ignore); step();
        CanYouAPI.getClientDetail(3, ignore); step();
        CanYouAPI.markShare(9, ignore); step();
        CanYouAPI.upLoadFile(RuntimeEnvironment.getApplication(), photo.getPath(), ignore); step();
        // The empty file is not waited on; the total of 25 below, from 26 calls, shows it reaches
        // no path.
        CanYouAPI.upLoadFile(RuntimeEnvironment.getApplication(), api.newFile("empty.png").getPath(), ignore);
        CanYouAPI.feedback("好用", "138", Arrays.asList("a.png"), ignore); step();
        // Waiting for at least 25 and then 200 ms more lets a late extra request show up in the
        // exact count.
        TestKit.idleUntil(() -> api.server.requests.size() >= 25);
        Thread.sleep(200);
        assertEquals(25, api.server.requests.size());

        // from comes from the base parameters that login starts from.
        sent(CanYouUrl.user_login, "GET", "phone", "138", "smscode", "1234", "from", "2");
        sent(CanYouUrl.sms_code, "GET", "phone", "139", "from", "2");
        sent(CanYouUrl.push_relation, "GET", "account", "138", "device_token", "reg", "device_type", "2");
        // Of these calls, deleteRelation and the file upload are the ones sent as POST.
        sent(CanYouUrl.delete_relation, "POST", "account", "138", "device_type", "2", "app_type", "20");
        sent(CanYouUrl.mine_modify_photo, "GET", "sellerId", "7", "photoPath", "a.png");
        sent(CanYouUrl.user_info, "GET", "sellerId", "7");
        sent(CanYouUrl.set_customer_label, "GET", "clientIds", "[3]", "clientType", "40");
        sent(CanYouUrl.filter_client, "GET", "sellerId", "7");
        // The order filter call sends no parameters at all.
        assertTrue(api.server.last(CanYouUrl.filter_order).params.isEmpty());
        // pageSize 10 is added by the call itself; name and page come from the static search
        // settings.
        sent(CanYouUrl.get_my_customer, "GET", "clientName", "李", "pageNumber", "2", "pageSize", "10");
        sent(CanYouUrl.send_mass_message, "GET", "content", "你好", "clientIds", "[3]");
        sent(CanYouUrl.change_seller_phone, "GET", "phoneNumber", "137", "smsCode", "5678");
        sent(CanYouUrl.change_seller_name, "GET", "sellerName", "王");
        sent(CanYouUrl.get_service_record, "GET", "clientId", "3", "pageNumber", "2");
        sent(CanYouUrl.add_service_record, "GET", "userId", "7", "serviceContent", "回访");
        // keyword comes from searchOrderParams, and orderStatus -1 is added by the call.
        sent(CanYouUrl.get_order_page, "GET", "clientId", "3", "keyword", "检测", "orderStatus", "-1");
        sent(CanYouUrl.get_coupon_page, "GET", "isShared", "1", "pageNumber", "2");
        sent(CanYouUrl.work_data, "GET", "sellerId", "7");
        sent(CanYouUrl.add_by_seller, "GET", "productId", "12", "activationCode", "ACT");
        sent(CanYouUrl.get_product_list, "GET");
        sent(CanYouUrl.get_address, "GET");
        sent(CanYouUrl.get_client_detail, "GET", "clientId", "3");
        sent(CanYouUrl.coupon_share, "GET", "ccMapId", "9");
        // The upload sends the file under its own name, here "head.png".
        sent(CanYouUrl.user_photo_update, "POST", "filename", "head.png");
        // The attachment list is sent as JSON array text.
        sent(CanYouUrl.feedback, "GET", "attachments", "[\"a.png\"]", "from", "2");
    }
}
