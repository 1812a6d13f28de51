/*
 * Tabbed home screen: four tabs are built from TITLES in order, and selecting a tab replaces the
 * container's fragment with a new instance for that position. The first tab is shown at start, and
 * reselecting a tab does nothing.
 */
package com.vallavel.bkseller.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.vallavel.bkseller.R;
import com.vallavel.bkseller.ui.fragment.FindFragment;
import com.vallavel.bkseller.ui.fragment.MineFragment;
import com.vallavel.bkseller.ui.fragment.ProductFragment;
import com.vallavel.bkseller.ui.fragment.WorkFragment;

/**
 * 主界面：工作台、产品、发现、我的 四个标签
 */
public class MainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {
    /**
     * The order matters: entry i must match case i in show, so entry 2 is the find tab.
     */
    private static final int[] TITLES = {R.string.title_work, R.string.title_product, R.string.title_find,
            R.string.title_mine};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TabLayout tabs = findViewById(R.id.tabs);
        for (int title : TITLES) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.addOnTabSelectedListener(this);
        // Called directly because the first added tab is selected before the listener is
        // registered, so no onTabSelected call comes for it.
        show(0);
    }

    private void show(int tab) {
        Fragment fragment;
        switch (tab) {
            case 1:
                fragment = ProductFragment.newInstance();
                break;
            case 2:
                fragment = FindFragment.newInstance();
                break;
            case 3:
                fragment = MineFragment.newInstance();
                break;
            // Position 0, and any unknown position, falls back to the work tab.
            default:
                fragment = WorkFragment.newInstance();
        }
        // A new fragment is made on every switch, so the tab's earlier state is not kept.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        show(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
