/*
 * These are PaddleListAdapter's tap callbacks: paddle and slot, list position and slot, or a
 * single beer id.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.view.View;

public interface PaddleItemListener<PaddleListModel> {
    void onItemClick(View v, PaddleListModel item, int number);
    void onItemClick(View v, int paddle_id, int number);
    void onItemClick(View v, long paddle_id);
}
