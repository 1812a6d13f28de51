/*
 * Drives the whole app under Robolectric against the local ApiServer serving the sample answers.
 * It opens MainActivity, taps the message icon to reach the login screen, fills in phone and code
 * and logs in, then waits for the workbench requests and data and prints each visible text. It
 * then switches to the Mine tab and prints the login line and the menu. The server is stopped in
 * finally so its port is released even when a wait times out.
 */
package com.vallavel.bkseller;

import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vallavel.bkseller.network.CanYouUrl;
import com.vallavel.bkseller.ui.LoginForWebActivity;
import com.vallavel.bkseller.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

import sellerapi.ApiServer;

/**
 * The start (README): runs the app under Robolectric, its host here, against the API stand-in on
 * stubs/sellerapi/sample; logs in through the login screen and prints what the workbench and Mine show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class RunApp {

    @Test
    public void run() throws Exception {
        // Requests the app sends to API_DOMAIN are answered from the files in this folder.
        ApiServer server = new ApiServer(new File("stubs/sellerapi/sample"), CanYouUrl.API_DOMAIN);
        try {
            // setup takes the activity through create, start, resume and a first layout.
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            main.get().findViewById(R.id.iv_message).performClick();
            // The tap only records the started intent, so the test builds the login activity from
            // it itself.
            LoginForWebActivity login = Robolectric.buildActivity(LoginForWebActivity.class,
                    shadowOf(main.get()).getNextStartedActivity()).setup().get();
            ((EditText) login.findViewById(R.id.edt_phone)).setText("13800000000");
            login.findViewById(R.id.btn_code).performClick();
            ((EditText) login.findViewById(R.id.edt_code)).setText("123456");
            login.findViewById(R.id.btn_login).performClick();
            // Login is done once the login activity finishes itself; idleUntil fails the run after
            // 10 s.
            TestKit.idleUntil(login::isFinishing);
            // Pausing and resuming makes the fragments' onResume run again, which rereads Data's
            // user now that one is logged in.
            main.pause().resume();
            TabLayout tabs = main.get().findViewById(R.id.tabs);
            // Selecting another tab and then the first makes the workbench tab be selected again
            // after the login.
            tabs.getTabAt(3).select();
            tabs.getTabAt(0).select();
            RecyclerView work = main.get().findViewById(R.id.recyclerview);
            // Both the workbench data and the client filter must have reached the server before
            // the rows are read.
            TestKit.idleUntil(() -> server.last(CanYouUrl.work_data) != null
                    && server.last(CanYouUrl.filter_client) != null);
            // Row 2's count starts as "0"; a different value shows the answer has been bound.
            TestKit.idleUntil(() -> !"0".equals(text(work.getChildAt(2).findViewById(R.id.tv_count))));
            System.out.println("== Workbench");
            print(work);
            tabs.getTabAt(3).select();
            // The fragment switch is queued; running it now puts Mine's views in the tree before
            // the lookup below.
            main.get().getSupportFragmentManager().executePendingTransactions();
            RecyclerView mine = main.get().findViewById(R.id.recyclerview);
            TestKit.idleUntil(() -> mine.getChildCount() > 0);
            System.out.println("== Mine");
            // Printed apart from the list because it sits outside the RecyclerView.
            System.out.println(text(main.get().findViewById(R.id.tv_mine_login)));
            print(mine);
        } finally {
            // Stopped even when an assertion or timeout throws, so the next run can start its
            // server.
            server.stop();
        }
    }

    /**
     * Walks the tree depth first and prints only visible TextViews, EditTexts included; group
     * visibility is not checked, so texts inside a hidden group still print when they are visible
     * themselves.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println(text(view));
        } else if (view instanceof ViewGroup && !(view instanceof TextView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static String text(View view) {
        // Throws ClassCastException for a view that is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
