/*
 * Checks OrderListActivity against canned answers from the TestKit.Api rule. The first test opens
 * the list for order status code 0, waits for a row and the title taken from the filter_order
 * answer, then checks the page request's params and the row's client name and phone. The second
 * test fills the first page with ten orders and then makes the next-page load fail twice: first
 * with a refusal, then with no canned answer. After each failure refresh is enabled again and the
 * failure footer stays offered for a retry of page 2.
 */
package com.vallavel.bkseller.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vallavel.bkseller.R;
import com.vallavel.bkseller.TestKit;
import com.vallavel.bkseller.network.CanYouUrl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;


@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
    @Rule
    public TestKit.Api api = new TestKit.Api();

    @Test
    public void theUnpaidTileListsEveryClientsUnpaidOrdersWithTheirNames() throws Exception {
        TestKit.login(7, "王小明");
        api.answer(CanYouUrl.filter_order, "{\"status\":0,\"data\":{\"OTypes\":"
                + "[{\"Code\":0,\"Name\":\"未支付\"},{\"Code\":2,\"Name\":\"已支付\"}],\"ORTypes\":[]}}");
        api.answer(CanYouUrl.get_order_page, "{\"status\":0,\"data\":{\"list\":["
                + "{\"Id\":41,\"ClientName\":\"韩梅梅\",\"PhoneNumber\":\"13900000004\",\"StatusName\":\"未支付\"}]}}");
        // Type 3 with code 0 selects the unpaid status, whose name "未支付" comes from the OTypes
        // list in the filter_order answer.
        Intent intent = new Intent().putExtra("type", 3).putExtra("code", 0);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        RecyclerView orders = activity.findViewById(R.id.recyclerview);
        // Waiting on both a row and the title covers the order page and the filter answer, which
        // can arrive in either order.
        TestKit.idleUntil(() -> orders.getChildCount() >= 1 && "未支付".equals(activity.getTitle().toString()));

        Map<String, String> sent = api.server.last(CanYouUrl.get_order_page).params;
        assertEquals("7", sent.get("sellerId"));
        // The request carries seller 7 from the login and clientId "0"; orderStatus is the
        // intent's code and profesStatus goes out as "-1".
        assertEquals("0", sent.get("clientId"));
        assertEquals("0", sent.get("orderStatus"));
        assertEquals("-1", sent.get("profesStatus"));
        TextView name = orders.getChildAt(0).findViewById(R.id.tv_customer_name);
        // The client name view is visible in rows of this list, and the row shows the name and
        // phone from the answer.
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("韩梅梅", name.getText().toString());
        assertEquals("13900000004",
                ((TextView) orders.getChildAt(0).findViewById(R.id.tv_customer_tel)).getText().toString());
    }

    /**
     * Counts every recorded get_order_page request, not just the latest, so each new page load
     * raises the count by one.
     */
    private int pagesAsked() {
        return (int) api.server.requests.stream().filter(r -> r.path.equals(CanYouUrl.get_order_page)).count();
    }

    @Test
    public void aRefusedOrFailedNextPageLeavesRefreshOnAndIsOfferedAgain() throws Exception {
        TestKit.login(7, "王小明");
        // Builds ten rows with Id 1 to 10 for the first page.
        StringBuilder rows = new StringBuilder("{\"Id\":1}");
        for (int id = 2; id <= 10; id++) {
            rows.append(",{\"Id\":").append(id).append('}');
        }
        api.answer(CanYouUrl.get_order_page, "{\"status\":0,\"data\":{\"list\":[" + rows + "]}}");
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView orders = activity.findViewById(R.id.recyclerview);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swiperefreshlayout);
        // Eleven items are the ten orders plus a footer row at position 10, which the test later
        // reads.
        TestKit.idleUntil(() -> orders.getAdapter().getItemCount() == 11);

        // The next-page answer is swapped for a non-zero status, so the load for page 2 is
        // refused.
        api.answer(CanYouUrl.get_order_page, "{\"status\":2,\"msg\":\"稍后再试\"}");
        // Scrolling to the footer triggers loading the next page.
        orders.scrollToPosition(10);
        // The wait needs both the second request and refresh re-enabled, so the refusal must turn
        // swipe-to-refresh back on.
        TestKit.idleUntil(() -> pagesAsked() == 2 && swipe.isEnabled());
        View footer = orders.getLayoutManager().findViewByPosition(10);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.load_more_fail).getVisibility());
        // Deleting the answer file named after the path under the rule's root removes the canned
        // answer, so the retry fails instead of being refused.
        new File(api.getRoot(), CanYouUrl.get_order_page + ".json").delete();
        footer.performClick();
        TestKit.idleUntil(() -> pagesAsked() == 3 && swipe.isEnabled());
        // The retry asks for page 2 again, since the refused page was never counted as loaded.
        assertEquals("2", api.server.last(CanYouUrl.get_order_page).params.get("pageNumber"));
    }
}
