/*
 * Drives CustomerListActivity under Robolectric against JSON answers registered on the TestKit.Api
 * rule, then checks what the screen shows and which params the recorded requests carried. start
 * logs in a seller, seeds DataKit.clientFilter and the filter_client answer with the same
 * CRITERIA, answers the customer list with one row and launches the activity for status code 40.
 * It then waits for that row and the filter request, opens the filter panel through the options
 * item and waits for the panel's label grid. The tests cover the initial listing and a filtered
 * search, single choice within a label group and reset, touch handling on the keyword and date
 * fields, and opening a customer's detail.
 */
package com.vallavel.bkseller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vallavel.bkseller.R;
import com.vallavel.bkseller.TestKit;
import com.vallavel.bkseller.model.ClientFilter;
import com.vallavel.bkseller.model.Data;
import com.vallavel.bkseller.network.CanYouUrl;
import com.vallavel.bkseller.util.DataKit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CustomerListActivityTest {
    /**
     * One status, one group and two labels; the same JSON seeds the cached DataKit.clientFilter
     * and the filter_client answer, so the panel gets the same content whichever of the two the
     * activity reads.
     */
    private static final String CRITERIA = "{\"Status\":[{\"Code\":40,\"Name\":\"意向客户\"}],"
            + "\"Groups\":[{\"Code\":1,\"Name\":\"集团一\"}],\"Labels\":[{\"Code\":5,\"Name\":\"老客户\"},{\"Code\":6,\"Name\":\"新标签\"}]}";
    /**
     * Answers requests by CanYouUrl path with canned JSON and records each request with its
     * params; an answer must be registered before the screen sends that request.
     */
    @Rule
    public TestKit.Api api = new TestKit.Api();
    private CustomerListActivity activity;
    /**
     * The filter panel's list shares the id R.id.recyclerview with the customer list, so it is
     * looked up inside filter_container; a plain activity.findViewById could return the customer
     * list instead.
     */
    private RecyclerView labels;

    @Before
    public void start() throws Exception {
        TestKit.login(7, "王小明");
        DataKit.clientFilter = JSON.parseObject(CRITERIA, ClientFilter.class);
        api.answer(CanYouUrl.filter_client, "{\"status\":0,\"data\":" + CRITERIA + "}");
        api.answer(CanYouUrl.get_my_customer, "{\"status\":0,\"data\":{\"list\":["
                + "{\"Id\":3,\"ClientName\":\"李雷\",\"PhoneNumber\":\"13900000003\",\"ClientType\":40}]}}");
        // Code 40 matches the one status in CRITERIA, which is why the first test expects that
        // status's name as the title and "40" as clientType.
        Intent intent = new Intent().putExtra("type", 1).putExtra("code", 40);
        activity = Robolectric.buildActivity(CustomerListActivity.class, intent).setup().get();
        RecyclerView customers = activity.findViewById(R.id.recyclerview);
        // Waits for both the first page and the filter request, so every test starts with the list
        // filled and the filter data fetched.
        TestKit.idleUntil(() -> customers.getChildCount() == 1 && api.server.last(CanYouUrl.filter_client) != null);
        activity.onOptionsItemSelected(new RoboMenuItem());
        labels = activity.findViewById(R.id.filter_container).findViewById(R.id.recyclerview);
        // Taps and picked below address positions of this laid-out grid, so the wait ensures those
        // rows exist as views.
        TestKit.idleUntil(() -> labels.getChildCount() == 12);
    }

    /**
     * A label counts as chosen when its R.id.tv child is VISIBLE; findViewByPosition gives null
     * for a row that is not laid out, so position must be one of the laid-out rows.
     */
    private boolean picked(int position) {
        return labels.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsTheTilesCustomersAndSearchesAgainWithTheSubmittedFilter() throws Exception {
        assertEquals("意向客户", activity.getTitle().toString());
        // The opening request asks for page 1 of the status given by the intent's code extra.
        Map<String, String> first = api.server.last(CanYouUrl.get_my_customer).params;
        assertEquals("40", first.get("clientType"));
        assertEquals("1", first.get("pageNumber"));
        View row = ((RecyclerView) activity.findViewById(R.id.recyclerview)).getChildAt(0);
        assertEquals("李雷", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("意向客户", ((TextView) row.findViewById(R.id.tv_label)).getText().toString());

        TestKit.tap(labels, 5);   // 成交客户 (50)
        TestKit.tap(labels, 10);  // 老客户 (5)
        ((EditText) activity.findViewById(R.id.edt_key)).setText("李");
        activity.findViewById(R.id.btn_submit).performClick();
        // api.server.last keeps returning the earlier request until the new one arrives, so the
        // wait keys on the keyword appearing in clientName.
        TestKit.idleUntil(() -> "李".equals(api.server.last(CanYouUrl.get_my_customer).params.get("clientName")));
        Map<String, String> filtered = api.server.last(CanYouUrl.get_my_customer).params;
        assertEquals("50", filtered.get("clientType"));
        assertEquals("5", filtered.get("labelId"));
        // No group was tapped, so groupId goes out as "0" next to the chosen status and label.
        assertEquals("0", filtered.get("groupId"));
        // Submitting also hides the filter panel again.
        assertEquals(View.GONE, activity.findViewById(R.id.filter_container).getVisibility());
    }

    @Test
    public void oneLabelStaysPickedPerGroupAndResetClearsThem() {
        // Tapping 10 and then 11 leaves only 11 picked, so the two share a group; 1 stays picked
        // next to 11, so it belongs to another group.
        TestKit.tap(labels, 10);
        TestKit.tap(labels, 11);
        TestKit.tap(labels, 1);
        assertTrue(picked(11) && picked(1));
        assertEquals(false, picked(10));
        activity.findViewById(R.id.btn_reset).performClick();
        // After reset the rows are rebound, and a forced measure and layout at the current size
        // makes them show the new state before picked reads them.
        labels.measure(View.MeasureSpec.makeMeasureSpec(labels.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(labels.getHeight(), View.MeasureSpec.EXACTLY));
        labels.layout(labels.getLeft(), labels.getTop(), labels.getRight(), labels.getBottom());
        assertEquals(false, picked(11) || picked(1));
    }

    @Test
    public void theKeywordTakesTouchesAndTheDateFieldsOpenThePicker() {
        EditText key = activity.findViewById(R.id.edt_key);
        long now = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the same point form a tap, which should focus the field
        // without opening a date picker.
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(key.isFocused());
        assertEquals(false, ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        View start = activity.findViewById(R.id.edt_date_start);
        // Down, move and up on the start-date field form one gesture, and exactly one shown dialog
        // means the picker opens once per gesture rather than once per event.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            start.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, action, 5, 6, 0));
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        assertEquals(1, ShadowDialog.getShownDialogs().size());   // one picker for one tap
    }

    @Test
    public void tappingACustomerOpensItsRecords() throws Exception {
        api.answer(CanYouUrl.get_client_detail,
                "{\"status\":0,\"data\":{\"Id\":3,\"ClientName\":\"李雷\"}}");
        activity.onOptionsItemSelected(new RoboMenuItem());
        TestKit.tap(activity.findViewById(R.id.recyclerview), 0);
        // Data.customerDetail is set only after the detail answer is handled, so the wait covers
        // the whole round trip; clientId must be 3, the Id of the tapped row.
        TestKit.idleUntil(() -> Data.customerDetail != null);
        assertEquals("3", api.server.last(CanYouUrl.get_client_detail).params.get("clientId"));
        assertEquals(CustomerDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
