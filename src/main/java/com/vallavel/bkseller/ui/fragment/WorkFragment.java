/*
 * Builds a seller dashboard screen: a two-column staggered grid whose items count customers and
 * orders, under a profile header with QR, coupon and order-kit shortcuts. buildData fills a fixed
 * ten-entry section list from the parallel iconIds/titleIds arrays, and onCreateView hands that
 * list to the adapter. onResume then fetches workbench counts, which refresh copies into the same
 * positions, and rebinds the profile from the shared user. An item tap's position indexes that
 * same list to choose the target list screen and its extras. onCreate separately loads client
 * filter criteria into DataKit when the inherited userId is positive.
 */
package com.vallavel.bkseller.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.vallavel.bkseller.R;
import com.vallavel.bkseller.adapter.WorkItemDecoration;
import com.vallavel.bkseller.adapter.WorkSectionAdapter;
import com.vallavel.bkseller.model.ClientFilter;
import com.vallavel.bkseller.model.Data;
import com.vallavel.bkseller.model.Result;
import com.vallavel.bkseller.model.User;
import com.vallavel.bkseller.model.WorkItem;
import com.vallavel.bkseller.model.WorkSection;
import com.vallavel.bkseller.model.Workbench;
import com.vallavel.bkseller.network.CanYouAPI;
import com.vallavel.bkseller.ui.CouponListActivity;
import com.vallavel.bkseller.ui.CustomerListActivity;
import com.vallavel.bkseller.ui.OrderKitActivity;
import com.vallavel.bkseller.ui.OrderListActivity;
import com.vallavel.bkseller.util.CanYouLog;
import com.vallavel.bkseller.util.DataKit;
import com.vallavel.bkseller.util.DialogUtil;
import com.vallavel.bkseller.util.LoginInterceptor;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.loopj.android.http.TextHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:工作台
 */
@NBSInstrumented
public class WorkFragment extends BaseFragment implements View.OnClickListener {
    /**
     * DATA
     */
    //事件id对应icon
    //占位的0
    private static int[] iconIds = {0
            , R.drawable.ic_work_item_1, R.drawable.ic_work_item_2, R.drawable.ic_work_item_3, R.drawable.ic_work_item_4
            , 1
            , R.drawable.ic_work_item_5, R.drawable.ic_work_item_6, R.drawable.ic_work_item_7, R.drawable.ic_work_item_8};
    //事件id对应title
    private static int[] titleIds = {0
            , R.string.work_item_customer_new, R.string.work_item_customer_will, R.string.work_item_customer_inviated, R.string.work_item_customer
            , 1
            , R.string.work_item_order_unpay, R.string.work_item_order_paid, R.string.work_item_order_appoint, R.string.work_item_order};


    /**
     * VIEW
     */
    private Toolbar toolbar;
    /**
     * Toolbar title and the message icon; the icon is forced visible and routed through onClick.
     */
    private TextView mTitle;
    private ImageView ivMsg;
    private RecyclerView recyclerView;
    /**
     * HEADVIEW
     */
    private View headView;
    /**
     * Header widgets are created in initHeadView and refilled by bindHead on every resume.
     */
    private CircleImageView ivPhoto;
    private TextView tvName;
    private TextView tvTel;
    private ImageView ivQR;
    private LinearLayout llCardVip;
    private LinearLayout llOrder;

    //数据
    private WorkSectionAdapter adapter;
    /**
     * Ten sections in array order: index 0 and 5 are headers, the rest are items whose counts
     * refresh overwrites.
     */
    private List<WorkSection> list;

    /**
     * Kept the same length as list so refresh can pair them by index; the header slots hold
     * placeholder zeros.
     */
    private List<Integer> countList;//客户数量等

    /**
     * Saved in onAttach so onClick can pass it to the QR dialog and the login interceptor.
     */
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Screen size in pixels, read once in onCreate and passed to the QR dialog in onClick.
     */
    private int width;
    private int height;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metric = new DisplayMetrics();
        // Reads the display through the host activity, so this needs the fragment to be attached,
        // which holds by onCreate.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;    // 屏幕宽度（像素）
        height = metric.heightPixels;  // 屏幕高度（像素）

        // Filter criteria are only requested for a positive inherited userId; otherwise
        // DataKit.clientFilter keeps whatever it held.
        if (userId > 0) {
            //获取筛选刷选等参数
            getFilterParams(userId);
        }

    }

    public static WorkFragment newInstance() {
        WorkFragment fragment = new WorkFragment();
        return fragment;
    }

    /**
     * 初始化控件
     */
    private void initUI(LayoutInflater inflater, View view) {
        toolbar = view.findViewById(R.id.toolbar);
        ivMsg = view.findViewById(R.id.iv_message);
        ivMsg.setVisibility(View.VISIBLE);
        ivMsg.setOnClickListener(this);
        mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("工作台");

        recyclerView = view.findViewById(R.id.recyclerview);
        // Two vertical staggered columns; the header view added below sits above the grid.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new WorkItemDecoration());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);


        // Must run before the adapter is built, since the adapter takes list and refresh later
        // needs countList.
        buildData();
        adapter = new WorkSectionAdapter(R.layout.item_section_work, R.layout.work_section_head, list);

        initHeadView(inflater);
        // The header is built after recyclerView is assigned, because initHeadView inflates
        // against recyclerView's parent.
        adapter.addHeaderView(headView);

        recyclerView.setAdapter(adapter);


        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The reported position goes straight to goActivity, which treats it as an index
                // into list.
                goActivity(position);
            }
        });
    }

    private void initHeadView(LayoutInflater inflater) {
        // Passing the parent with attachToRoot false only supplies layout params; the adapter
        // attaches the view itself.
        headView = inflater.inflate(R.layout.head_view, (ViewGroup) recyclerView.getParent(), false);
        ivPhoto = headView.findViewById(R.id.civ_head);
        tvName = headView.findViewById(R.id.tv_name);
        tvTel = headView.findViewById(R.id.tv_tel);
        ivQR = headView.findViewById(R.id.iv_qr);

        ivQR.setOnClickListener(this);

        llCardVip = headView.findViewById(R.id.ll_card_vip);
        llOrder = headView.findViewById(R.id.ll_card_order);

        llCardVip.setOnClickListener(this);
        llOrder.setOnClickListener(this);
    }

    private void bindHead(User user) {
        // Glide loads the photo URL and shows the default head drawable if loading fails.
        Glide.with(getContext())
                .load(user.getPhoto())
                .error(R.drawable.head)
                .into(ivPhoto);
        tvName.setText(user.getSellerName());
        tvTel.setText(user.getPhoneNumber());
    }

    /**
     * 创建数据
     */
    private void buildData() {
        list = new ArrayList<>();
        countList = new ArrayList<>();

        for (int i = 0; i < iconIds.length; i++) {
            int iconId = iconIds[i];
            int titleId = titleIds[i];

            WorkSection section;

            // The marker 0 at index 0 and 1 at index 5 become section headers, so resource IDs in
            // the arrays must never equal 0 or 1.
            if (iconId == 0) {
                section = new WorkSection(true, "我的客户");
            } else if (iconId == 1) {
                section = new WorkSection(true, "客户订单");
            } else {
                // Items start with count 0 until refresh supplies server values.
                WorkItem item = new WorkItem(iconId, titleId, 0);
                section = new WorkSection(item);
            }
            list.add(section);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_work, null);
        // initUI gets the inflater argument so the header view is inflated the same way.
        initUI(inflater, root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Counts are refetched on every resume, so returning from a list screen shows fresh
        // numbers.
        if (userId > 0) {
            getWorkData();
        }

        //每次都要更新个人信息
        if (Data.getInstance().user != null) {
            bindHead(Data.getInstance().user);
        }

    }

    /**
     * 刷新Adapter
     */
    private void refresh(Workbench workbench) {
        // Rebuilt from scratch each time so the indices stay in step with list.
        countList.clear();
        //构造countlist的客户和订单
        countList.add(0);
        countList.add(workbench.getNewClientCount());
        countList.add(workbench.getInterestedClientCount());
        countList.add(workbench.getInvitedClientCount());
        countList.add(workbench.getTotalClientCount());

        // Placeholder for the "客户订单" header at index 5, keeping the order counts at indices 6 to
        // 9.
        countList.add(0);
        countList.add(workbench.getUnpaidOrderCount());
        countList.add(workbench.getPaidOrderCount());
        countList.add(workbench.getToAppointOrderCount());
        countList.add(workbench.getTotalOrderCount());

        for (int i = 0; i < countList.size(); i++) {
            WorkSection section = list.get(i);
            // Header sections carry no item, so only non-header entries receive counts; the zeros
            // at 0 and 5 are never written.
            if (!section.isHeader) {
                section.t.setCount(countList.get(i));
            }
        }

        // A full notify is used because up to eight items can change at once.
        adapter.notifyDataSetChanged();

    }

    /**
     * 通过position跳转到对应的activity
     * 页面需要传递一个intent 参数
     */
    private void goActivity(int pos) {
        WorkSection section = list.get(pos);

        if (!section.isHeader) {

            Intent intent = new Intent();

            // Positions 1 to 4 are customer items and 6 to 9 are order items; headers were
            // filtered out above.
            if (pos < 5) {
                //客户
                int type = pos == 3 ? 2 : 1;
                intent.putExtra("type", type);
                intent.putExtra("code", code(pos));
                intent.setClass(getContext(), CustomerListActivity.class);
            } else {
                // Example: pos 7 gives type 3 and code 2 and opens OrderListActivity; pos 8 and 9
                // give type 4.
                int type = pos == 6 || pos == 7 ? 3 : 4;
                intent.putExtra("type", type);
                intent.putExtra("code", code(pos));
                intent.setClass(getContext(), OrderListActivity.class);
            }
            startActivity(intent);
        }

    }

    /**
     * 1->命子客户
     * 2->意向客户
     * 3->受邀客户
     * 4->全部客户
     * 6->未支付
     * 7->已支付
     * 8->待核销
     * 9->全部订单
     */
    private int code(int pos) {
        // Positions with no case, here 4, keep this default of 0, the same value pos 6 sets
        // explicitly.
        int code = 0;

        switch (pos) {
            case 1:
                code = 10;
                break;
            case 2:
                code = 40;
                break;
            case 3:
                code = -1;
                break;
            case 6:
                code = 0;
                break;
            case 7:
                code = 2;
                break;
            case 8:
                code = 2;
                break;
            case 9:
                code = -1;
                break;
        }

        return code;
    }

    /**
     * 获取自己的工作数据-客户和订单
     */
    private void getWorkData() {

        // The response arrives asynchronously and is handled in onSuccess; failures are only
        // logged.
        CanYouAPI.getWorkData(userId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                CanYouLog.e(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Result<Workbench> result;
                try {
                    // The anonymous TypeReference keeps the generic Result<Workbench> type so
                    // fastjson can fill the nested data.
                    result = JSON.parseObject(responseString, new TypeReference<Result<Workbench>>() {
                    });
                } catch (JSONException e) {
                    // Malformed JSON shows an alert and stops, so the counts keep their earlier
                    // values.
                    AlertDialog("网络数据异常:(");
                    return;
                }

                if (result == null) {
                    AlertDialog("服务异常:(");
                } else if (result.getStatus() == 0) {
                    Workbench workbench = result.getData();
                    // A successful result with no data leaves the current counts as they are.
                    if (workbench != null) {
                        refresh(workbench);
                    }
                } else {
                    AlertDialog(result.getMsg());
                }
            }
        });

    }

    /**
     * 获取筛选时的条件
     */
    private void getFilterParams(int userId) {
        // Unlike getWorkData, every failure here is silent apart from logging.
        CanYouAPI.GetSearchCriteria(userId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                CanYouLog.e(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Result<ClientFilter> result;
                try {
                    result = JSON.parseObject(responseString, new TypeReference<Result<ClientFilter>>() {
                    });
                } catch (JSONException e) {
                    CanYouLog.e(e.getLocalizedMessage());
                    return;
                }

                // The result goes into the static DataKit.clientFilter, where other screens can
                // read it; on failure it keeps its previous value.
                if (result != null && result.getStatus() == 0) {
                    DataKit.clientFilter = result.getData();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every branch runs between this enter call and the exit call at the end, so a new case
        // must not return early.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_qr:
                DialogUtil dialog = new DialogUtil();
                // The dialog gets the inherited loginUser and the screen size measured in
                // onCreate.
                dialog.initDialogUI(mContext, loginUser, width, height);
                break;
            case R.id.ll_card_vip:
                Intent intent = new Intent(getContext(), CouponListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_card_order:
                Intent i = new Intent(getContext(), OrderKitActivity.class);
                startActivity(i);
                break;
            case R.id.iv_message:
                //通过interceptor判断是否登陆
                Bundle bun = new Bundle();
                // The target activity is named by its full class name, so renaming that class
                // needs this string updated; the interceptor decides whether to open it.
                LoginInterceptor.interceptor(mContext, "com.vallavel.bkseller.ui.MessageCenterActivity", bun);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
