/*
 * Holds the name and origin views of a stand section header; StandHeaderAdapter.bindHeader fills
 * them through the package-private fields.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.welravia.android.gabs2016.R;

public class StandHeaderViewHolder extends RecyclerView.ViewHolder {

    TextView nameView;
    TextView originView;

    public StandHeaderViewHolder(View itemView) {
        super(itemView);

        nameView = (TextView) itemView.findViewById(R.id.stand_detail_name);
        originView = (TextView) itemView.findViewById(R.id.stand_detail_origin);
    }
}
