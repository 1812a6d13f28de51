/*
 * Shows the account screen: a header with the name and photo under a collapsing app bar, and a
 * list of four entries (profile, QR code, recommend to friends, settings), each preceded by a
 * blank header row. onAttach stores the context, onCreate records the screen size for the QR code
 * dialog, onCreateView builds the views and the list through initUI, and onResume redraws the
 * header from userId and loginUser, which come from the superclass. Clicks on the header, the
 * message icon and the list rows either open a screen directly or go through LoginInterceptor, and
 * list rows are handled by fixed positions.
 */
package com.vallavel.bkseller.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vallavel.bkseller.R;
import com.vallavel.bkseller.adapter.ListItemDecoration;
import com.vallavel.bkseller.adapter.MineGroup;
import com.vallavel.bkseller.ui.LoginForWebActivity;
import com.vallavel.bkseller.ui.MyProfilesActivity;
import com.vallavel.bkseller.ui.SettingActivity;
import com.vallavel.bkseller.ui.view.MineItemGroup;
import com.vallavel.bkseller.ui.view.MineRvItem;
import com.vallavel.bkseller.util.DialogUtil;
import com.vallavel.bkseller.util.LoginInterceptor;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的界面
 */
@NBSInstrumented
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView recyclerview;
    private ImageView ivMineLogin, ivMessage;
    private TextView tvMineLogin, tvMine;

    /**
     * Kept from onAttach and used for Glide, the layout manager, the item decoration and the
     * dialog.
     */
    private Context mContext;
    /**
     * Screen size in pixels, read in onCreate and handed to the QR code dialog.
     */
    private int width, height;

    /**
     * Rows for the adapter, refilled by refresh; the list is created with the fragment and reused
     * when the view is rebuilt.
     */
    private List<MineItemGroup> list = new ArrayList<>();

    private MineGroup adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        this.initUI(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics metric = new DisplayMetrics();
        // getActivity() is available here because onCreate runs after onAttach.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;  // 屏幕宽度（像素）
        height = metric.heightPixels;  // 屏幕高度（像素）
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawn on every resume, so a login or profile edit made in another screen shows when
        // the user returns.
        loginUI();
    }

    private void initUI(View view) {
        tvMineLogin = view.findViewById(R.id.tv_mine_login);
        ivMineLogin = view.findViewById(R.id.profile_image);
        ivMessage = view.findViewById(R.id.iv_msg);
        tvMine = view.findViewById(R.id.toolbar_title);
        tvMineLogin.setOnClickListener(this);
        ivMineLogin.setOnClickListener(this);
        ivMessage.setOnClickListener(this);

        //appbar的滚动隐藏
        AppBarLayout app_bar = view.findViewById(R.id.app_bar);
        // The toolbar title is shown on entering COLLAPSED and hidden only when leaving COLLAPSED
        // for the middle range; reaching EXPANDED changes only the state. Example: with a scroll
        // range of 300, an offset of -300 counts as collapsed and -150 as intermediate.
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when fully expanded and reaches -getTotalScrollRange() when
                // fully collapsed. The state starts null, so the first callback always sets it.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开

                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        tvMine.setVisibility(View.VISIBLE);
                        state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            tvMine.setVisibility(View.GONE);
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                    }
                }
            }
        });
        // refresh fills list before the adapter is built from it, and because it clears the list
        // first, a rebuilt view does not get duplicate rows.
        this.refresh();
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.addItemDecoration(new ListItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        adapter = new MineGroup(R.layout.mine_rv_item, R.layout.mine_rv_item_head, list);
        recyclerview.setAdapter(adapter);
        recyclerview.addOnItemTouchListener(itemClickListener);
        adapter.notifyDataSetChanged();


    }

    /**
     * Titles for my profile, my QR code, recommend to friends and settings. touxiang holds the
     * matching icons by index and must be at least as long.
     */
    final String[] items = new String[]{"我的资料", "我的二维码", "推荐给朋友", "设置"};
    final int[] touxiang = new int[]{R.drawable.ic_my_profile, R.drawable.ic_card, R.drawable.ic_recommend,
            R.drawable.ic_my_settings};

    /**
     * Builds four item rows, then inserts the same blank header object at 0, 2, 4 and 6. Trace:
     * [A, B, C, D] becomes [H, A, B, C, D], then [H, A, H, B, C, D], then [H, A, H, B, H, C, D],
     * then [H, A, H, B, H, C, H, D], which puts the items at positions 1, 3, 5 and 7 as
     * itemClickListener expects.
     */
    private void refresh() {
        list.clear();
        for (int i = 0; i < items.length; i++) {
            MineRvItem item = new MineRvItem();
            item.setItemTitle(items[i]);
            item.setItemIcon(touxiang[i]);
            list.add(new MineItemGroup(item));
        }
        MineItemGroup head = new MineItemGroup(true, "");
        list.add(0, head);
        list.add(2, head);
        list.add(4, head);
        list.add(6, head);
    }

    /**
     * Positions follow the layout built by refresh: 1 is profile, 3 QR code, 5 recommend and 7
     * settings; header rows at even positions fall through the switch.
     */
    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Bundle bun = new Bundle();
            switch (position) {
                case 1:
                    // LoginInterceptor takes the target activity as a class-name string, while
                    // jumpActivity takes the class itself.
                    LoginInterceptor.interceptor(getActivity(), "com.vallavel.bkseller.ui.MyProfilesActivity", bun);
                    break;
                case 3:
                    // The QR code dialog needs a logged-in user; with userId 0 or less, the login
                    // page opens instead.
                    if (userId > 0) {
                        DialogUtil dialog = new DialogUtil();
                        dialog.initDialogUI(mContext, loginUser,width,height);
                    } else {
                        jumpActivity(LoginForWebActivity.class);
                    }
                    break;
                case 5:
                    LoginInterceptor.interceptor(getActivity(), "com.vallavel.bkseller.ui.RecommendActivity", bun);
                    break;
                case 7:
                    jumpActivity(SettingActivity.class);
                    break;
            }
        }
    };

    /**
     * Handles three cases. Logged in with a seller name shows the name and the photo, falling back
     * to the head drawable if loading fails. Logged in without a name shows the edit prompt and
     * leaves the image as it is. Logged out shows the login prompt and the default head image.
     */
    public void loginUI() {
        if (userId > 0) {
            if (!TextUtils.isEmpty(loginUser.getSellerName())) {
                tvMineLogin.setText(loginUser.getSellerName());
                Glide.with(mContext).load(loginUser.getPhoto())
                        .error(R.drawable.head)
                        .into(ivMineLogin);
            } else {
                tvMineLogin.setText(R.string.mine_click_edit);
            }
        } else {
            tvMineLogin.setText(R.string.mine_click_login);
            Glide.with(mContext).load(R.drawable.head).into(ivMineLogin);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.profile_image:
                // With no logged-in user (userId 0 or less), the image opens the login page;
                // otherwise it opens the profile page.
                if (userId <= 0) {
                    jumpActivity(LoginForWebActivity.class);
                } else {
                    jumpActivity(MyProfilesActivity.class);
                }
                break;
            case R.id.tv_mine_login:
                if (userId <= 0) {
                    Bundle bun = new Bundle();
                    LoginInterceptor.interceptor(getActivity(), "com.vallavel.bkseller.ui.MyProfilesActivity", bun);
                } else {
                    jumpActivity(MyProfilesActivity.class);
                }
                break;


            // The message center always goes through LoginInterceptor, whatever the login state.
            case R.id.iv_msg:
                Bundle bun = new Bundle();
                LoginInterceptor.interceptor(mContext, "com.vallavel.bkseller.ui.MessageCenterActivity", bun);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Last app bar range reported to the offset listener; it stays null until the first callback.
     */
    private CollapsingToolbarLayoutState state;

    /**
     * Lets the offset listener act only when the range changes, not on every scroll step.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,//完全展开
        COLLAPSED,//折叠
        INTERNEDIATE//中间态-在展开和折叠变化过程的过程中
    }
}
