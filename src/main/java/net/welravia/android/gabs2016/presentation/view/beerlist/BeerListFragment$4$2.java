package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.content.DialogInterface;

import net.welravia.android.gabs2016.R;

/**
 * Handles the character submenu. index is the top-level position (4) that opened it, and it
 * becomes filter.
 */
class BeerListFragment$4$2 implements DialogInterface.OnClickListener {
    final BeerListFragment$4 outer;
    final int index;

    BeerListFragment$4$2(BeerListFragment$4 outer, int index) {
        this.outer = outer;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Modes do not follow list order: positions 0 to 6 map to 8, 13, 9, 10, 11, 12 and 14.
        // Keep this table in the same order as the label list in BeerListFragment$4.
        switch (which) {
            case 0:
                outer.fragment.adapter.setMode(8);
                // The filter text is the localised label itself, so it changes with the device
                // language.
                outer.fragment.adapter.getFilter().filter(outer.fragment.e().getString(R.string.beer_flavour_profile_crisp));
                // savedSort keeps the character position handed back to the submenu when it
                // reopens. selectedBeerId, the complexity position, is cleared to -1.
                outer.fragment.savedSort = which;
                outer.fragment.selectedBeerId = -1;
                outer.fragment.filter = index;
                break;
            case 1:
                outer.fragment.adapter.setMode(13);
                outer.fragment.adapter.getFilter().filter(outer.fragment.e().getString(R.string.beer_flavour_profile_fruit_spice));
                outer.fragment.savedSort = which;
                outer.fragment.selectedBeerId = -1;
                outer.fragment.filter = index;
                break;
            case 2:
                outer.fragment.adapter.setMode(9);
                outer.fragment.adapter.getFilter().filter(outer.fragment.e().getString(R.string.beer_flavour_profile_hop));
                outer.fragment.savedSort = which;
                outer.fragment.selectedBeerId = -1;
                outer.fragment.filter = index;
                break;
            case 3:
                outer.fragment.adapter.setMode(10);
                outer.fragment.selectedBeerId = -1;
                outer.fragment.adapter.getFilter().filter(outer.fragment.e().getString(R.string.beer_flavour_profile_malt));
                outer.fragment.savedSort = which;
                outer.fragment.filter = index;
                break;
            case 4:
                outer.fragment.adapter.setMode(11);
                outer.fragment.selectedBeerId = -1;
                outer.fragment.adapter.getFilter().filter(outer.fragment.e().getString(R.string.beer_flavour_profile_roast));
                outer.fragment.savedSort = which;
                outer.fragment.filter = index;
                break;
            case 5:
                outer.fragment.adapter.setMode(12);
                outer.fragment.selectedBeerId = -1;
                outer.fragment.adapter.getFilter().filter(outer.fragment.e().getString(R.string.beer_flavour_profile_smoke));
                outer.fragment.savedSort = which;
                outer.fragment.filter = index;
                break;
            case 6:
                outer.fragment.adapter.setMode(14);
                outer.fragment.selectedBeerId = -1;
                outer.fragment.adapter.getFilter().filter(outer.fragment.e().getString(R.string.beer_flavour_profile_tart_funky));
                outer.fragment.savedSort = which;
                outer.fragment.filter = index;
                break;
            default:
                break;
        }

        dialog.dismiss();
    }
}
