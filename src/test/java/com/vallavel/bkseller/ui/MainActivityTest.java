/*
 * Builds MainActivity with no user and walks its four tabs, checking which fragment fills
 * R.id.container and what the toolbar title reads for each tab. On the workbench tab it counts the
 * list's items and reads the first tile, and on the last tab it counts the menu entries and reads
 * the login prompt. A second test starts five other screens and compares each action bar title
 * with the expected text.
 */
package com.vallavel.bkseller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.vallavel.bkseller.R;
import com.vallavel.bkseller.model.Data;
import com.vallavel.bkseller.ui.fragment.FindFragment;
import com.vallavel.bkseller.ui.fragment.MineFragment;
import com.vallavel.bkseller.ui.fragment.ProductFragment;
import com.vallavel.bkseller.ui.fragment.WorkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheWorkbenchAndEachTabShowsItsPage() {
        // Clearing the shared user makes the run start logged out, which the last tab's login
        // prompt relies on.
        Data.getInstance().user = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());

        assertTrue(current(activity) instanceof WorkFragment);
        assertEquals("工作台", title(activity));
        RecyclerView work = activity.findViewById(R.id.recyclerview);
        // head view, "我的客户", four tiles, "客户订单", four tiles
        assertEquals(11, work.getAdapter().getItemCount());
        // measure(0, 0) passes unspecified specs, and layout then gives the list 1080 by 4000
        // pixels, so the row at position 2 is laid out and findViewByPosition does not return
        // null.
        work.measure(0, 0);
        work.layout(0, 0, 1080, 4000);
        // Position 2 is the first tile, after the head view at 0 and the first section header at
        // 1.
        TextView firstTile = work.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_title);
        assertEquals("新客户", firstTile.getText().toString());
        TextView firstCount = work.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_count);
        assertEquals("0", firstCount.getText().toString());

        tabs.getTabAt(1).select();
        // Selecting a tab only queues the fragment change, so pending transactions are run before
        // current reads the container.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(current(activity) instanceof ProductFragment);
        assertEquals("产品", title(activity));

        tabs.getTabAt(2).select();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(current(activity) instanceof FindFragment);
        assertEquals("发现", title(activity));

        tabs.getTabAt(3).select();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(current(activity) instanceof MineFragment);
        RecyclerView menu = activity.findViewById(R.id.recyclerview);
        // The last tab's menu has eight entries.
        assertEquals(8, menu.getAdapter().getItemCount());
        TextView login = activity.findViewById(R.id.tv_mine_login);
        assertEquals("点击登录", login.getText().toString());
    }

    @Test
    public void theScreensOfThisAppsLaterPartsOpenWithTheirTitles() {
        List<Class<? extends AppCompatActivity>> screens = Arrays.asList(MessageCenterActivity.class, MyProfilesActivity.class, SettingActivity.class,
                OrderKitActivity.class, RecommendActivity.class);
        String[] titles = {"消息中心", "我的资料", "设置", "下单", "推荐给朋友"};
        // The screens and titles lists both hold five entries and are paired by index.
        for (int i = 0; i < titles.length; i++) {
            AppCompatActivity screen = Robolectric.buildActivity(screens.get(i)).setup().get();
            assertEquals(titles[i], screen.getSupportActionBar().getTitle().toString());
        }
    }

    /**
     * Gives whichever fragment currently fills R.id.container in the activity's support fragment
     * manager.
     */
    private static Object current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Reads the toolbar_title TextView, not the activity's own title, because the tabs set the
     * text there.
     */
    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }
}
