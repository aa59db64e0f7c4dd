/*
 * The sticky-header library calls getHeaderId for each row, onCreateViewHolder to make a header
 * view and onBindViewHolder to fill it. Rows with the same id are drawn under one header. Both the
 * id and the title come from the group field that sortMode selects, so they agree.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.model.FoodListItem;

/**
 * Supplies section headers for FoodListItem rows. sortMode 1 groups by secondary group; 0 and any
 * other value group by primary group.
 */
public class SectionHeaderAdapter implements com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter {
    private static final String TAG = SectionHeaderAdapter.class.getSimpleName();
    private List<FoodListItem> items;
    private int sortMode = 0;
    /**
     * Holds the text placed before the group name for sortMode values other than 0.
     */
    private String prefix = "";
    
    public SectionHeaderAdapter(List<FoodListItem> items, int sortMode) {
        this.items = items;
        this.sortMode = sortMode;
    }
    
    @Override
    public long getHeaderId(int i) {
        // The id is the group string's hashCode, so equal group names give equal ids.
        long id;
        switch (sortMode) {
            case 0:
                id = items.get(i).getPrimaryGroup().hashCode();
                break;
            case 1:
                id = items.get(i).getSecondaryGroup().hashCode();
                break;
            default:
                id = items.get(i).getPrimaryGroup().hashCode();
                break;
        }
        return id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because createHeaderViewHolder always returns this type.
        bindHeader((SectionHeaderViewHolder)holder, i);
    }

    public void bindHeader(SectionHeaderViewHolder holder, int position) {
        String title = prefix;

        switch (sortMode) {
            case 0:
                // Mode 0 replaces the prefix with the primary group, while other modes append the
                // group to the prefix.
                title = items.get(position).getPrimaryGroup();
                break;
            case 1:
                title += items.get(position).getSecondaryGroup();
                break;
            default:
                title += items.get(position).getPrimaryGroup();
        }


        holder.title.setText(String.valueOf(title));
    }

    public SectionHeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        // Create layout for the section header
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_section_header, parent, false);

        return new SectionHeaderViewHolder(view);
    }

}
