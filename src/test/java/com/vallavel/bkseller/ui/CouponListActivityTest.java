/*
 * Drives the coupon list against the local ApiServer with user 7 logged in. The helper coupons
 * rewrites the answer file for the page path, so whatever page number is asked, the next answer
 * holds the rows it wrote; pagesAsked counts the page requests the server recorded. The tests
 * cover paging until a short page ends the list, sharing a coupon and reloading, a separate page
 * count for each list, retrying a failed page from the footer, the empty view, and a refused
 * answer shown in a dialog.
 */
package com.vallavel.bkseller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vallavel.bkseller.R;
import com.vallavel.bkseller.TestKit;
import com.vallavel.bkseller.network.CanYouUrl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sellerapi.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {
    @Rule
    public TestKit.Api api = new TestKit.Api();

    @Before
    public void start() throws Exception {
        // Stores a logged-in user with id 7 in Data before any activity is built.
        TestKit.login(7, "王小明");
    }

    /**
     * Writes rows with ids first to first + count - 1: coupons(11, 3) gives ids 11, 12 and 13;
     * with count 0 the list is empty.
     */
    private void coupons(int first, int count) throws Exception {
        List<String> rows = new ArrayList<>();
        for (int i = first; i < first + count; i++) {
            rows.add("{\"CcMapId\":" + i + ",\"Title\":\"体检卡" + i + "\",\"Amount\":100,\"EndTime\":\"2027-01-01\"}");
        }
        // Each call replaces the previous answer for this path.
        api.answer(CanYouUrl.get_coupon_page,
                "{\"status\":0,\"data\":{\"list\":[" + String.join(",", rows) + "]}}");
    }

    private int pagesAsked() {
        int asked = 0;
        for (ApiServer.Request request : api.server.requests) {
            // Only requests to the coupon page path are counted.
            asked += request.path.equals(CanYouUrl.get_coupon_page) ? 1 : 0;
        }
        return asked;
    }

    @Test
    public void listsTwoPagesAndASharedCouponIsMarkedThenReloaded() throws Exception {
        coupons(1, 10);
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // 10 coupons plus the load-more footer make 11 items.
        TestKit.idleUntil(() -> list.getAdapter().getItemCount() == 11);
        // The list asks for coupons with isShared 1.
        assertEquals("1", api.server.last(CanYouUrl.get_coupon_page).params.get("isShared"));
        TextView title = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_title);
        assertEquals("体检卡1", title.getText().toString());

        coupons(11, 3);
        // Bringing the footer at position 10 into view asks for the next page.
        list.scrollToPosition(10);
        // The 3 new rows join the 10, plus the footer: 14.
        TestKit.idleUntil(() -> list.getAdapter().getItemCount() == 14);
        assertEquals("2", api.server.last(CanYouUrl.get_coupon_page).params.get("pageNumber"));
        // The footer now sits at 13; bringing it into view ends the list.
        list.scrollToPosition(13);
        // a short page was the last: the footer goes, and no third page is asked for
        TestKit.idleUntil(() -> list.getAdapter().getItemCount() == 13);
        // One request for each of the two pages.
        assertEquals(2, pagesAsked());

        // The reload after sharing gets 10 rows again, so the count ends at 11.
        coupons(1, 10);
        api.answer(CanYouUrl.coupon_share, "{\"status\":0,\"data\":true}");
        list.scrollToPosition(0);
        TestKit.idleUntil(() -> list.getLayoutManager().findViewByPosition(0) != null);
        int before = pagesAsked();
        // Share on the first row, the coupon with id 1.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_share).performClick();
        // The share goes through a chooser; the intent wrapped inside it carries the text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("share_invite?invite=1&"));
        TestKit.idleUntil(() -> api.server.last(CanYouUrl.coupon_share) != null);
        // The share is reported with the same coupon's ccMapId.
        assertEquals("1", api.server.last(CanYouUrl.coupon_share).params.get("ccMapId"));
        TestKit.idleUntil(() -> pagesAsked() > before);
        // After sharing, the list is reloaded from page 1.
        assertEquals("1", api.server.last(CanYouUrl.get_coupon_page).params.get("pageNumber"));
        TestKit.idleUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void eachListPagesOnItsOwnAndAFailedPageIsOfferedAgain() throws Exception {
        coupons(1, 10);
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // 10 rows plus footer.
        TestKit.idleUntil(() -> list.getAdapter().getItemCount() == 11);
        coupons(11, 10);
        list.scrollToPosition(10);
        // Two full pages of 10 plus the footer: 21.
        TestKit.idleUntil(() -> list.getAdapter().getItemCount() == 21);
        Robolectric.buildActivity(CouponListActivity.class).setup();   // a second list starts on its page 1
        // The second list's request makes 3 in all; the first list is still on its page 2.
        TestKit.idleUntil(() -> pagesAsked() == 3);

        // With the answer file gone, the server fails this path.
        new File(api.getRoot(), CanYouUrl.get_coupon_page + ".json").delete();
        list.scrollToPosition(20);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swiperefreshlayout);
        // The failed page re-enables pull-to-refresh, so the wait holds until the failure has been
        // handled.
        TestKit.idleUntil(() -> pagesAsked() == 4 && swipe.isEnabled());
        // The failed request had asked for page 3.
        assertEquals("3", api.server.last(CanYouUrl.get_coupon_page).params.get("pageNumber"));
        View footer = list.getLayoutManager().findViewByPosition(20);
        // The footer now shows its failed state.
        assertEquals(View.VISIBLE, footer.findViewById(R.id.load_more_fail).getVisibility());
        coupons(21, 3);
        // Tapping the footer retries with the answer restored.
        footer.performClick();
        TestKit.idleUntil(() -> list.getAdapter().getItemCount() == 24);
        // The retry asks for page 3 again, and its 3 rows give 20 + 3 + footer = 24.
        assertEquals("3", api.server.last(CanYouUrl.get_coupon_page).params.get("pageNumber"));
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyViewAndARefusalTheServersMessage() throws Exception {
        // A first page with no rows.
        coupons(1, 0);
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // With no rows the list holds only the empty view.
        TestKit.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("暂无数据", ((TextView) list.getChildAt(0)).getText().toString());

        // A refusal: a non-zero status with the server's message.
        api.answer(CanYouUrl.get_coupon_page, "{\"status\":3,\"msg\":\"无权查看\"}");
        Robolectric.buildActivity(CouponListActivity.class).setup();
        // The refusal appears in a dialog, not in the list.
        TestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("无权查看", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message))
                .getText().toString());
    }
}
