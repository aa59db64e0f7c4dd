/*
 * Long-press callback; PaddleListAdapter passes the paddle, the slot index 0 to 4 and that slot's
 * beer id.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.view.View;

public interface PaddleItemLongListener<PaddleListModel> {
    void onItemLongClick(View v, PaddleListModel item, int number, long paddle_id);
}
