/*
 * Shows service records as a vertical timeline, with each row giving the service time and the
 * content, prefixed by the name of the person who served. The item view type is the timeline
 * position type, and it is passed into the view holder, which lets the row draw its line segment
 * for first, middle, last or single rows.
 */
package com.vallavel.bkseller.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallavel.bkseller.R;
import com.vallavel.bkseller.adapter.viewholder.ServiceViewHolder;
import com.vallavel.bkseller.model.ServiceRecord;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.vipulasri.timelineview.TimelineView;

import java.util.List;

public class ServiceAdapter extends BaseQuickAdapter<ServiceRecord, ServiceViewHolder> {
    private List list;

    public ServiceAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        this.list = data;
    }

    @Override
    protected void convert(ServiceViewHolder helper, ServiceRecord item) {
        // Replaces each space in the service time with a line break, so a date and a time stack on
        // two lines.
        helper.setText(R.id.tv_service_time, item.getServiceTime().replace(" ", "\n"))
                .setText(R.id.tv_service_content, "【" + item.getRealName() + "】" + item.getServiceContent());


    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends on the row's place in the list, so the first and last rows get
        // different timeline segments.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    protected ServiceViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Sets the base adapter's context and inflater from the parent before inflating. The
        // layout used is always list_item_service, whatever layout id was passed to the
        // constructor.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(R.layout.list_item_service, parent, false);
        return new ServiceViewHolder(view, viewType);
    }
}
