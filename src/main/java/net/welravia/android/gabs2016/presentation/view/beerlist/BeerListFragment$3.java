package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.content.DialogInterface;
import android.support.v7.a.u;

class BeerListFragment$3 implements DialogInterface.OnClickListener {
    final BeerListFragment fragment;

    BeerListFragment$3(BeerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // sort keeps the raw list position; getSortOrder maps it to the value applySort takes.
        fragment.sort = ((u) dialog).a().getCheckedItemPosition();
        fragment.applySort(fragment.getSortOrder(fragment.sort));
        dialog.dismiss();
    }
}
