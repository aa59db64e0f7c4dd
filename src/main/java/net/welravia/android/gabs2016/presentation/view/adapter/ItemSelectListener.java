/*
 * Callback that receives a selected view and the item behind it.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.view.View;

public interface ItemSelectListener<Beer> {
    void onItemSelected(View v, Beer beer);
}
