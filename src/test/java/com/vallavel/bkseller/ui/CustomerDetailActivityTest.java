/*
 * Drives the customer detail screen for customer 3 while seller 7 is logged in. Setup puts the
 * customer into Data, writes answers for the order page and the service record page, and waits
 * until both lists are laid out. The tests check the title and how amounts, names and records are
 * shown; that the record list asks for its next page once however often it is scrolled, and asks
 * again after a failure; and which button each delivery status shows and which address each one
 * opens.
 */
package com.vallavel.bkseller.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vallavel.bkseller.R;
import com.vallavel.bkseller.TestKit;
import com.vallavel.bkseller.model.Customer;
import com.vallavel.bkseller.model.Data;
import com.vallavel.bkseller.network.CanYouUrl;
import com.vallavel.bkseller.ui.fragment.ServiceListFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;


/**
 * The tall screen lays out all three orders and the records together, so every row the tests look
 * up has a view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CustomerDetailActivityTest {
    @Rule
    public TestKit.Api api = new TestKit.Api();
    private CustomerDetailActivity activity;
    private RecyclerView orders;

    @Before
    public void start() throws Exception {
        TestKit.login(7, "王小明");
        Customer customer = new Customer();
        customer.setId(3);
        customer.setClientName("李雷");
        // The activity reads its customer from this static field: the title and the clientId sent
        // come from it.
        Data.customerDetail = customer;
        // Three orders with ProfesStatus 3, 2 and 1; order 32 has an empty price and order 33
        // none, and only order 31 has a contract attachment.
        api.answer(CanYouUrl.get_order_page, "{\"status\":0,\"data\":{\"list\":["
                + "{\"Id\":31,\"ProductName\":\"基因检测\",\"ProfesStatus\":3,\"ProductPrice\":\"1234567.5\","
                + "\"PaidAmount\":\"100\",\"ContractAttach\":\"http://127.0.0.1:18080/c.pdf\",\"ClientName\":\"李雷\"},"
                + "{\"Id\":32,\"ProfesStatus\":2,\"ProductPrice\":\"\"},{\"Id\":33,\"ProfesStatus\":1}]}}");
        api.answer(CanYouUrl.get_service_record, "{\"status\":0,\"data\":{\"list\":["
                + "{\"RealName\":\"王小明\",\"ServiceContent\":\"回访\",\"ServiceTime\":\"2026-12-01 10:00\"}]}}");
        activity = Robolectric.buildActivity(CustomerDetailActivity.class).setup().get();
        // Both panels contain a list with the same id, so each lookup goes through its own
        // container.
        orders = activity.findViewById(R.id.order_container).findViewById(R.id.recyclerview);
        RecyclerView records = activity.findViewById(R.id.service_container).findViewById(R.id.recyclerview);
        TestKit.idleUntil(() -> orders.getChildCount() >= 3 && records.getChildCount() == 1);
    }

    /**
     * Finds a view inside the order row at the given adapter position.
     */
    private View order(int position, int view) {
        return orders.getLayoutManager().findViewByPosition(position).findViewById(view);
    }

    /**
     * Clicks the view, checks that ContentActivity was started, and returns the url extra it was
     * given.
     */
    private String opened(View button) {
        button.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void showsTheCustomersOrdersAndServiceRecords() {
        // The title is the customer's name.
        assertEquals("李雷", activity.getTitle().toString());
        // Both lists ask for customer 3's data.
        assertEquals("3", api.server.last(CanYouUrl.get_order_page).params.get("clientId"));
        assertEquals("3", api.server.last(CanYouUrl.get_service_record).params.get("clientId"));
        // "1234567.5" is shown with grouping separators and two decimals after the ￥ sign.
        assertEquals("￥1,234,567.50", ((TextView) order(0, R.id.tv_order_amount)).getText().toString());
        // An empty price shows the sign alone.
        assertEquals("￥", ((TextView) order(1, R.id.tv_order_amount)).getText().toString());
        // The customer's name is hidden in the rows of this screen.
        assertEquals(View.GONE, order(0, R.id.tv_customer_name).getVisibility());
        RecyclerView records = activity.findViewById(R.id.service_container).findViewById(R.id.recyclerview);
        // A record shows the author in 【】 before its content.
        assertEquals("【王小明】回访",
                ((TextView) records.getChildAt(0).findViewById(R.id.tv_service_content)).getText().toString());
        // The space in ServiceTime becomes a line break, putting the date above the time.
        assertEquals("2026-12-01\n10:00",
                ((TextView) records.getChildAt(0).findViewById(R.id.tv_service_time)).getText().toString());
    }

    @Test
    public void recordsAskForANextPageOnceAtTheBottomAndAFailedOneAgain() throws Exception {
        // Each record holds 30 lines of text, so ten records run past the screen and scrolling can
        // reach the end.
        String record = "{\"RealName\":\"王小明\",\"ServiceTime\":\"2026-12-01 10:00\",\"ServiceContent\":\"" + String.join("\\n", Collections.nCopies(30, "回访"))
                + "\"}";
        // A full page of ten records.
        api.answer(CanYouUrl.get_service_record, "{\"status\":0,\"data\":{\"list\":["
                + String.join(",", Collections.nCopies(10, record)) + "]}}");
        View panel = activity.findViewById(R.id.service_container);
        RecyclerView records = panel.findViewById(R.id.recyclerview);
        SwipeRefreshLayout swipe = panel.findViewById(R.id.swiperefreshlayout);
        ((ServiceListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.service_container)).onRefresh();
        TestKit.idleUntil(() -> records.getAdapter().getItemCount() == 10);

        // With the answer gone, the next page fails.
        new File(api.getRoot(), CanYouUrl.get_service_record + ".json").delete();
        // Baseline for counting the requests the scrolling below adds.
        int asked = api.server.requests.size();
        // Scrolling to the bottom asks for the next page.
        records.scrollBy(0, 100000);
        records.scrollBy(0, -10);
        records.scrollBy(0, 10);   // more scrolls while the page is on its way
        // The failure re-enables pull-to-refresh and stops the spinner; the wait holds until both
        // have happened.
        TestKit.idleUntil(() -> swipe.isEnabled() && !swipe.isRefreshing());
        // Three scrolls made only one request.
        assertEquals(asked + 1, api.server.requests.size());
        // One record as the answer to the retry.
        api.answer(CanYouUrl.get_service_record, "{\"status\":0,\"data\":{\"list\":[" + record + "]}}");
        // Moving away from the bottom and back again makes the retry.
        records.scrollBy(0, -10);
        records.scrollBy(0, 10);
        // The ten records plus the retried one.
        TestKit.idleUntil(() -> records.getAdapter().getItemCount() == 11);
        // The retry asks for page 2 again, the page that failed.
        assertEquals("2", api.server.last(CanYouUrl.get_service_record).params.get("pageNumber"));
    }

    @Test
    public void eachOrderShowsTheButtonsOfItsDeliveryStatus() {
        // Row 0 (status 3) shows the sampling button, row 1 (status 2) the appointment button and
        // row 2 (status 1) order detail.
        int[] shown = {R.id.tv_sampling, R.id.tv_appointment, R.id.tv_order_detail};
        for (int row = 0; row < 3; row++) {
            for (int button : shown) {
                // Each row shows only its own button and hides the other two.
                assertEquals(button == shown[row] ? View.VISIBLE : View.GONE, order(row, button).getVisibility());
            }
        }
        // The agreement button shows only for the order that has a contract attachment.
        assertEquals(View.VISIBLE, order(0, R.id.tv_agreement).getVisibility());
        assertEquals(View.GONE, order(1, R.id.tv_agreement).getVisibility());
        // The agreement opens the attachment address as it came from the server.
        assertEquals("http://127.0.0.1:18080/c.pdf", opened(order(0, R.id.tv_agreement)));
        // The other buttons build their web address from WEB_URL and the order id.
        assertEquals(CanYouUrl.WEB_URL + "/seller/appoint/detail?orderId=31", opened(order(0, R.id.tv_sampling)));
        assertEquals(CanYouUrl.WEB_URL + "/customer/appoint/appoint_station?orderId=32",
                opened(order(1, R.id.tv_appointment)));
        assertEquals(CanYouUrl.WEB_URL + "/seller/order/detail?orderId=33", opened(order(2, R.id.tv_order_detail)));
        // Tapping the row itself opens the order detail page.
        assertEquals(CanYouUrl.WEB_URL + "/seller/order/detail?orderId=32", opened(order(1, R.id.rl_order)));
    }
}
