/*
 * Holds the title view of a beer list section header; BeerSectionAdapter.bindHeader sets its text
 * directly through the package-private field.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.presentation.view.EdmondsansTextView;

public class SectionTitleViewHolder extends RecyclerView.ViewHolder {

    EdmondsansTextView titleView;

    public SectionTitleViewHolder(View itemView) {
        super(itemView);

        titleView = (EdmondsansTextView) itemView.findViewById(R.id.title);
    }
}
