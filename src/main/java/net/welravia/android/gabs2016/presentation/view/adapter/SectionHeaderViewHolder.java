/*
 * Holds the title view of one sticky section header, found once by R.id.title.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.presentation.view.EdmondsansTextView;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    /**
     * This field is package-private so SectionHeaderAdapter sets the text directly.
     */
    EdmondsansTextView title;

    public SectionHeaderViewHolder(View view) {
        super(view);

        title = (EdmondsansTextView) view.findViewById(R.id.title);
    }
}
