/*
 * Holds one title view, looked up once by R.id.title when the holder wraps its row.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.presentation.view.EdmondsansTextView;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    /**
     * This field is package-private so code in this package sets it directly.
     */
    EdmondsansTextView title;

    public TitleViewHolder(View view) {
        super(view);

        title = (EdmondsansTextView) view.findViewById(R.id.title);
    }
}
