/*
 * Drives MainActivity under Robolectric to check the seller's workbench end to end. Each test
 * registers canned JSON for server URLs through api.answer, signs a seller in with TestKit.login,
 * then opens the activity. The first test reads the tile counts from work_data and the tiles'
 * launch intents. The second follows the header buttons, decoding the card dialog's QR bitmap with
 * ZXing. The third checks that a non-zero status shows the server's msg in a dialog.
 */
package com.vallavel.bkseller.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.vallavel.bkseller.R;
import com.vallavel.bkseller.TestKit;
import com.vallavel.bkseller.network.CanYouUrl;
import com.vallavel.bkseller.ui.CouponListActivity;
import com.vallavel.bkseller.ui.CustomerListActivity;
import com.vallavel.bkseller.ui.MainActivity;
import com.vallavel.bkseller.ui.MessageCenterActivity;
import com.vallavel.bkseller.ui.OrderKitActivity;
import com.vallavel.bkseller.ui.OrderListActivity;
import com.vallavel.bkseller.util.DataKit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class WorkFragmentTest {
    /**
     * A new rule instance per test, so answers and recorded requests from one test do not reach
     * the next.
     */
    @Rule
    public TestKit.Api api = new TestKit.Api();

    /**
     * setup() runs create, start, resume and visible, so the fragment is attached and its first
     * request is sent before the caller looks.
     */
    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads the tv_count text of the tile at an adapter position; it throws NullPointerException
     * if that tile has no view yet.
     */
    private static String count(RecyclerView work, int position) {
        return ((TextView) work.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_count))
                .getText().toString();
    }

    @Test
    public void showsTheSellersCountsAndOpensTheListsOfItsTiles() throws Exception {
        // Eight counts, each distinct so that a tile showing the wrong field fails its assertion.
        api.answer(CanYouUrl.work_data, "{\"status\":0,\"data\":{\"NewClientCount\":25,"
                + "\"InterestedClientCount\":11,\"InvitedClientCount\":8,\"TotalClientCount\":9,\"UnpaidOrderCount\":45,"
                + "\"PaidOrderCount\":35,\"ToAppointOrderCount\":23,\"TotalOrderCount\":36}}");
        // The single Status entry (code 40) is what the interested-customers tile later sends as
        // its code extra.
        api.answer(CanYouUrl.filter_client,
                "{\"status\":0,\"data\":{\"Status\":[{\"Code\":40,\"Name\":\"意向客户\"}]}}");
        // Seller id 7 must come back as the sellerId parameter of the work_data request.
        TestKit.login(7, "王小明");
        MainActivity main = open();
        RecyclerView work = main.findViewById(R.id.recyclerview);
        // The response arrives asynchronously; "25" at position 2 shows the counts are bound.
        TestKit.idleUntil(() -> "25".equals(count(work, 2)));

        assertEquals("王小明", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        String[] counts = {"25", "11", "8", "9", "45", "35", "23", "36"};
        // Pairs each count with its tile, e.g. i = 4 checks "45" (UnpaidOrderCount) at position 7;
        // positions 6 and below 2 are not checked.
        int[] positions = {2, 3, 4, 5, 7, 8, 9, 10};
        for (int i = 0; i < counts.length; i++) {
            assertEquals(counts[i], count(work, positions[i]));
        }
        assertEquals("7", api.server.last(CanYouUrl.work_data).params.get("sellerId"));
        // The client filter comes from its own request, so wait for it before reading labels from
        // it.
        TestKit.idleUntil(() -> DataKit.clientFilter != null);
        assertEquals("意向客户", DataKit.textOnClientFilter(1, 40));

        // Position 3 holds InterestedClientCount; its intent carries type 1 and the filter's code
        // 40.
        TestKit.tap(work, 3);
        Intent customers = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomerListActivity.class.getName(), customers.getComponent().getClassName());
        assertEquals(1, customers.getIntExtra("type", 0));
        assertEquals(40, customers.getIntExtra("code", 0));
        TestKit.tap(work, 7);
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(3, orders.getIntExtra("type", 0));
        // The default -9 tells a code extra of 0 apart from a missing extra.
        assertEquals(0, orders.getIntExtra("code", -9));
    }

    @Test
    public void headerButtonsOpenTheCardDialogWithAQrCodeAndTheirScreens() throws Exception {
        // Client id 1007 is the value that must end up in the invite query of the QR code.
        TestKit.login(7, "王小明").setClientId(1007);
        MainActivity main = open();

        main.findViewById(R.id.iv_qr).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The QR image is read back as a Bitmap from the dialog's iv_card drawable.
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_card)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies the ARGB pixels so that RGBLuminanceSource, HybridBinarizer and QRCodeReader can
        // decode them; decode throws if no code is found, failing the test.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("http://www.sellerapp.example/wechat/main/share_invite?invite=1007", text);
        assertEquals("王小明", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        // Closes the dialog before the header buttons are clicked.
        dialog.findViewById(R.id.iv_close).performClick();

        main.findViewById(R.id.ll_card_vip).performClick();
        assertEquals(CouponListActivity.class.getName(), next(main));
        main.findViewById(R.id.ll_card_order).performClick();
        assertEquals(OrderKitActivity.class.getName(), next(main));
        main.findViewById(R.id.iv_message).performClick();
        assertEquals(MessageCenterActivity.class.getName(), next(main));
    }

    @Test
    public void aRefusedWorkbenchShowsTheServersMessage() throws Exception {
        api.answer(CanYouUrl.work_data, "{\"status\":2,\"msg\":\"账号已停用\"}");
        TestKit.login(7, "王小明");
        open();
        // The error dialog is shown after the response, so wait for it; android.R.id.message is
        // the standard AlertDialog message view.
        TestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
        assertEquals("账号已停用", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message))
                .getText().toString());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls give the
     * activities in the order they were started; if none was started, this throws
     * NullPointerException.
     */
    private static String next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }
}
