/*
 * Lets the user narrow a customer search. It fetches the filter labels from the server and shows
 * them as grouped sections in a two-column grid, keeps at most one picked label per pid, and reads
 * a keyword plus a start and end date from text fields. Submit copies all of these into the shared
 * DataKit.searchParams and then notifies the host activity through OnFragmentInteractionListener.
 * Reset only clears the on-screen choices. mData, mSelectedItems and mSelectedItemPos are created
 * in onCreateView before the label request is sent, and each change to them is followed by a
 * notify call on sectionAdapter.
 */
package com.vallavel.bkseller.ui.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.vallavel.bkseller.R;
import com.vallavel.bkseller.adapter.SectionAdapter;
import com.vallavel.bkseller.model.ClientFilter;
import com.vallavel.bkseller.model.CustomerPara;
import com.vallavel.bkseller.model.LabelSection;
import com.vallavel.bkseller.model.Result;
import com.vallavel.bkseller.network.CanYouAPI;
import com.vallavel.bkseller.util.CanYouLog;
import com.vallavel.bkseller.util.CanyouTools;
import com.vallavel.bkseller.util.DataKit;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.loopj.android.http.TextHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public class FilterFragment extends BaseFragment implements View.OnTouchListener,View.OnClickListener {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private View root;
    private RecyclerView recyclerView;
    private EditText edtKey, edtStartDate, edtEndDate;
    /**
     * Text of the three fields, copied only in submit, so they hold whatever was last submitted.
     */
    private String edtKeyStr, edtStartDateStr, edtEndDateStr;
    private Button btnSubmit, btnReset;

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    private SectionAdapter sectionAdapter;

    private OnFragmentInteractionListener mListener;
    /**
     * Labels from the server, flattened into header and item entries; the item click handler
     * indexes it with the adapter position.
     */
    private List<LabelSection> mData;
    /**
     * Picked non-header labels, at most one per pid; buildSelectedItemPos keeps this rule by
     * dropping any earlier pick with the same pid.
     */
    private List<LabelSection> mSelectedItems;
    /**
     * Indexes into mData of the picked labels, rebuilt from mSelectedItems after each pick and
     * passed to the SectionAdapter constructor.
     */
    private List<Integer> mSelectedItemPos;

    public FilterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FilterFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static FilterFragment newInstance(String param1, String param2) {
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_filter, container, false);
        recyclerView = root.findViewById(R.id.recyclerview);
        // Two columns, filled as a vertical list.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        edtStartDate = root.findViewById(R.id.edt_date_start);
        edtEndDate = root.findViewById(R.id.edt_date_end);
        edtKey = root.findViewById(R.id.edt_key);

        // The end date opens its picker only through onTouch, while the start date also has click
        // and focus listeners that open the same picker.
        edtEndDate.setOnTouchListener(this);
        edtStartDate.setOnTouchListener(this);
        edtStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                CanyouTools.openDatePicker(getContext(), edtStartDate);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        edtStartDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    CanyouTools.openDatePicker(getContext(), edtStartDate);
                }
            }
        });
        btnReset = root.findViewById(R.id.btn_reset);
        btnSubmit = root.findViewById(R.id.btn_submit);

        btnReset.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Header clicks also reach buildSelectedItemPos, which ignores them.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                LabelSection mySection = mData.get(position);
                buildSelectedItemPos(mySection);
            }
        });

        // The lists must exist before the adapter is built and before getFilterParams sends its
        // request, because the response handler clears and refills mData.
        mData = new ArrayList<>();
        mSelectedItems = new ArrayList<>();
        mSelectedItemPos = new ArrayList<>();
        sectionAdapter = new SectionAdapter(R.layout.item_section_label, R.layout.label_section_head, mData, mSelectedItemPos);
        recyclerView.setAdapter(sectionAdapter);

        // userId is not declared in this class; it is inherited from the superclass.
        getFilterParams(userId);

        return root;
    }

    /**
     * Makes label the single pick for its pid, then rebuilds mSelectedItemPos by finding, for each
     * pick, the first non-header entry in mData with the same id. Example: with a pick of pid 1,
     * id 5 at index 3, clicking pid 1, id 8 at index 6 drops id 5, adds id 8 and leaves
     * mSelectedItemPos as [6]. Clicking a label that is already picked removes it and adds it
     * back, so it stays picked.
     */
    private void buildSelectedItemPos(LabelSection label) {
        if (!label.isHeader) {
            // Only one selected item per group
            Iterator<LabelSection> iterator = mSelectedItems.iterator();
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // loop walks the same list it changes.
            while (iterator.hasNext()) {
                if(label.t.getPid() == iterator.next().t.getPid()) {
                    iterator.remove();
                }
            }

            mSelectedItems.add(label);

            // Positions are recomputed from scratch rather than adjusted, so they stay in the same
            // order as mSelectedItems.
            mSelectedItemPos.clear();
            int count = mData.size();
            for (LabelSection item : mSelectedItems) {
                int id = item.t.getId();
                for (int i = 0; i < count; i++) {
                    if(!mData.get(i).isHeader && id == mData.get(i).t.getId()) {
                        mSelectedItemPos.add(i);
                        break;
                    }
                }
            }
            // The whole grid is redrawn because the positions of both the dropped pick and the new
            // pick may have changed.
            sectionAdapter.notifyDataSetChanged();
            CanYouLog.i(label.t.getName());
        }
    }

    private void buildSelectedItemPos(LabelSection label, int pos) {
        if (!label.isHeader) {
            int size = mSelectedItems.size();
            for (int i = 0; i < size; i++) {
                if (label.t.getPid() == mSelectedItems.get(i).t.getPid()) {
                    mSelectedItems.remove(i);
                    mSelectedItemPos.remove(i);
                    sectionAdapter.notifyItemChanged(mSelectedItemPos.get(i));
                }
            }
            if(!mSelectedItemPos.contains(pos)) {
                mSelectedItems.add(label);
                mSelectedItemPos.add(pos);
                sectionAdapter.notifyItemChanged(pos);
            }
            CanYouLog.i(label.t.getName());
        }
    }

    /**
     * Tells the host (OnFragmentInteractionListener) that a search was submitted.
     */
    public void onButtonPressed(Uri uri) {
        // Does nothing when the host activity does not implement the listener, because onAttach
        // then leaves mListener null.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mListener is set only when the context implements the interface, so any other host gets
        // no submit callbacks.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference on detach stops callbacks from reaching an activity the fragment
        // has left.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket the switch for the instrumentation engine, and every
        // path reaches the exit call.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btn_reset:
                reset();
                break;
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN opens a picker. Returning true for every event consumes the touch, so
        // the date fields do not go on to handle it themselves.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            switch (view.getId()) {
                case R.id.edt_date_start:
                    CanyouTools.openDatePicker(getActivity(), edtStartDate);
                    break;
                case R.id.edt_date_end:
                    CanyouTools.openDatePicker(getActivity(), edtEndDate);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Clears the picks and the field text and redraws the grid, but leaves DataKit.searchParams
     * and the host untouched; the cleared state takes effect only on the next submit.
     */
    private void reset() {
        mSelectedItems.clear();
        mSelectedItemPos.clear();
        edtKey.setText("");
        edtStartDate.setText("");
        edtEndDate.setText("");
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the field texts and the selected label of each group (status, group, tag; 0 when none)
     * into DataKit.searchParams, then tells the host to search again.
     */
    private void submit() {
        edtKeyStr = edtKey.getText().toString();
        edtStartDateStr = edtStartDate.getText().toString();
        edtEndDateStr = edtEndDate.getText().toString();

        // para refers to the shared object itself, so the setters below change
        // DataKit.searchParams directly.
        CustomerPara para = DataKit.searchParams;
        para.setSearchKey(edtKeyStr);
        para.setStartTime(edtStartDateStr);
        para.setEndTime(edtEndDateStr);
        // The index is the pid: 0 feeds the client type, 1 the group and 2 the label, so every pid
        // must be 0 to 2 or the write throws ArrayIndexOutOfBoundsException. Example: a single
        // pick with pid 1 and id 7 gives [0, 7, 0].
        int[] picked = new int[3];
        for (LabelSection item : mSelectedItems) {
            picked[item.t.getPid()] = item.t.getId();
        }
        para.setClientType(picked[0]);
        para.setGroupId(picked[1]);
        para.setLabelId(picked[2]);
        // The host receives a null Uri; the call only signals that new search parameters are in
        // place.
        onButtonPressed(null);
    }

    /**
     * 获取筛选条件
     * @param userId
     */
    private void getFilterParams(int userId) {
        // The request runs asynchronously, and the handler changes mData only when the response
        // arrives.
        CanYouAPI.GetSearchCriteria(userId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure is only logged, and the grid keeps whatever labels it already has.
                CanYouLog.e(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The anonymous TypeReference subclass carries the full generic type
                // Result<ClientFilter>, so fastjson can build the nested data object.
                Result<ClientFilter> result = JSON.parseObject(responseString, new TypeReference<Result<ClientFilter>>() {
                });
                // Only status 0 replaces the labels. Any other status keeps the current mData.
                if (result.getStatus() == 0) {
                    mData.clear();
                    mData.addAll(DataKit.buildSectionLabelData(getContext(), result.getData()));
                    sectionAdapter.notifyDataSetChanged();
                }
            }
        });

    }
}
