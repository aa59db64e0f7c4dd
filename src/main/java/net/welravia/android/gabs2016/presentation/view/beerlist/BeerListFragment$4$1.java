package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.content.DialogInterface;

/**
 * Handles the complexity submenu. index is the top-level position (3) that opened it, and which is
 * the complexity choice.
 */
class BeerListFragment$4$1 implements DialogInterface.OnClickListener {
    final BeerListFragment$4 outer;
    final int index;

    BeerListFragment$4$1(BeerListFragment$4 outer, int index) {
        this.outer = outer;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                outer.fragment.adapter.setMode(5);
                // These filter texts are fixed English strings, unlike the character submenu,
                // which uses string resources.
                outer.fragment.adapter.getFilter().filter("Easier drinking");
                // selectedBeerId keeps the complexity position handed back to the submenu when it
                // reopens. savedSort, the character position, is cleared to -1.
                outer.fragment.savedSort = -1;
                outer.fragment.selectedBeerId = which;
                outer.fragment.filter = index;
                break;
            case 1:
                outer.fragment.adapter.setMode(6);
                outer.fragment.adapter.getFilter().filter("Moderately challenging");
                outer.fragment.savedSort = -1;
                outer.fragment.selectedBeerId = which;
                outer.fragment.filter = index;
                break;
            case 2:
                outer.fragment.adapter.setMode(7);
                outer.fragment.adapter.getFilter().filter("More challenging");
                outer.fragment.savedSort = -1;
                outer.fragment.selectedBeerId = which;
                outer.fragment.filter = index;
                break;
            default:
                break;
        }

        dialog.dismiss();
    }
}
