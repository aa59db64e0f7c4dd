/*
 * Supplies sticky section headers for a StandListItem list. Rows with the same stand name get the
 * same header id, and each header shows that stand's name and origin. createHeaderHolder inflates
 * the header layout, and bindHeader fills it from the row at the given position.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;

import java.util.List;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.model.StandListItem;

/**
 * Groups StandListItem rows by stand name and shows the name and origin.
 */
public class StandHeaderAdapter implements StickyHeadersAdapter {

    private static final String TAG = StandHeaderAdapter.class.getSimpleName();

    private List<StandListItem> sections;

    public StandHeaderAdapter(List<StandListItem> sections) {
        this.sections = sections;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with equal names share a header, and different names with equal hash codes would
        // also merge into one. With no list, every position gets -1.
        return sections != null ? sections.get(position).getName().hashCode(): -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        StandHeaderViewHolder vh = createHeaderHolder(parent);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StandHeaderViewHolder vh = (StandHeaderViewHolder) holder;
        bindHeader(vh, position);
    }

    public void bindHeader(StandHeaderViewHolder vh, int position) {
        vh.nameView.setText(sections.get(position).getName());
        vh.originView.setText(sections.get(position).getOrigin());
    }

    public StandHeaderViewHolder createHeaderHolder(ViewGroup parent) {
        // Inflate the layout
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stand_list_section_header, parent, false);
        return new StandHeaderViewHolder(v);
    }
}
