/*
 * Tests MineFragment, the last tab of MainActivity, at a tall 400 by 1400 dp screen. mine selects
 * that tab, runs pending transactions and waits until its eight menu rows are laid out, and next
 * reads the class of the next started activity. Logged out, the avatar, the login text and menu
 * row 3 each lead to the login screen; after login and a pause and resume, the name appears, rows
 * 1, 5 and 7 and the avatar open their screens and row 3 shows a dialog.
 */
package com.vallavel.bkseller.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.vallavel.bkseller.R;
import com.vallavel.bkseller.TestKit;
import com.vallavel.bkseller.model.Data;
import com.vallavel.bkseller.ui.LoginForWebActivity;
import com.vallavel.bkseller.ui.MainActivity;
import com.vallavel.bkseller.ui.MyProfilesActivity;
import com.vallavel.bkseller.ui.RecommendActivity;
import com.vallavel.bkseller.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class MineFragmentTest {

    private static MainActivity mine(ActivityController<MainActivity> controller) throws Exception {
        ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabAt(3).select();
        controller.get().getSupportFragmentManager().executePendingTransactions();
        RecyclerView menu = controller.get().findViewById(R.id.recyclerview);
        // getChildCount counts laid-out views, not adapter items, so this waits for layout and not
        // just data.
        TestKit.idleUntil(() -> menu.getChildCount() == 8);
        return controller.get();
    }

    private static String next(MainActivity main) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call returns
        // the activity started after the previous call.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutItAsksToLogInAndItsAvatarOpensTheLogin() throws Exception {
        Data.getInstance().user = null;
        MainActivity main = mine(Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.tv_mine_login)).getText().toString());
        main.findViewById(R.id.profile_image).performClick();
        assertEquals(LoginForWebActivity.class.getName(), next(main));
        main.findViewById(R.id.tv_mine_login).performClick();
        assertEquals(LoginForWebActivity.class.getName(), next(main));
        // Logged out, menu row 3 also leads to the login screen.
        TestKit.tap(main.findViewById(R.id.recyclerview), 3);
        assertEquals(LoginForWebActivity.class.getName(), next(main));
    }

    @Test
    public void loggedInItShowsTheNameAndItsEntriesOpenTheirScreens() throws Exception {
        Data.getInstance().user = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mine(controller);
        TestKit.login(7, "王小明");
        // The login happens after the fragment is shown, and pausing and resuming is what gets the
        // new name on screen.
        controller.pause().resume();
        assertEquals("王小明", ((TextView) main.findViewById(R.id.tv_mine_login)).getText().toString());

        RecyclerView menu = main.findViewById(R.id.recyclerview);
        TestKit.tap(menu, 1);
        assertEquals(MyProfilesActivity.class.getName(), next(main));
        TestKit.tap(menu, 5);
        assertEquals(RecommendActivity.class.getName(), next(main));
        TestKit.tap(menu, 7);
        assertEquals(SettingActivity.class.getName(), next(main));
        TestKit.tap(menu, 3);
        // Logged in, row 3 shows a dialog containing iv_card rather than starting an activity.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_card));
        main.findViewById(R.id.profile_image).performClick();
        assertEquals(MyProfilesActivity.class.getName(), next(main));
    }
}
