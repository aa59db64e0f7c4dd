package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.content.DialogInterface;
import android.support.v7.a.v;

import net.welravia.android.gabs2016.R;

/**
 * Handles the top-level filter menu. filter holds the chosen top-level position, while savedSort
 * and selectedBeerId hold submenu positions, with -1 meaning none.
 */
class BeerListFragment$4 implements DialogInterface.OnClickListener {
    final BeerListFragment fragment;

    BeerListFragment$4(BeerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                fragment.adapter.setMode(0);
                // Positions 0, 1, 2 and 7 pass empty filter text and differ only by mode (0, 1, 2
                // and 18).
                fragment.adapter.getFilter().filter("");
                fragment.filter = which;
                fragment.selectedBeerId = -1;
                fragment.savedSort = -1;
                break;
            case 1:
                fragment.adapter.setMode(1);
                fragment.adapter.getFilter().filter("");
                fragment.selectedBeerId = -1;
                fragment.filter = which;
                fragment.savedSort = -1;
                break;
            case 2:
                fragment.adapter.setMode(2);
                fragment.adapter.getFilter().filter("");
                fragment.filter = which;
                fragment.selectedBeerId = -1;
                fragment.savedSort = -1;
                break;
            case 3:
                // The submenus set mode, text and filter themselves. Closing one without a choice
                // runs no listener, so the previous filter stays in place.
                dialog.dismiss();
                v dialogBuilder = new v(fragment.d(), R.style.AppCompatAlertDialogStyle);
                dialogBuilder.a("Choose complexity");
                dialogBuilder.a(new String[]{fragment.e().getString(R.string.beer_complexity_easy),
                        fragment.e().getString(R.string.beer_complexity_moderate),
                        fragment.e().getString(R.string.beer_complexity_more)}, fragment.selectedBeerId, new BeerListFragment$4$1(this, which));
                dialogBuilder.b().show();
                break;
            case 4:
                dialog.dismiss();
                dialogBuilder = new v(fragment.d(), R.style.AppCompatAlertDialogStyle);
                dialogBuilder.a("Choose character");
                dialogBuilder.a(new String[]{fragment.e().getString(R.string.beer_flavour_profile_crisp),
                        fragment.e().getString(R.string.beer_flavour_profile_fruit_spice),
                        fragment.e().getString(R.string.beer_flavour_profile_hop),
                        fragment.e().getString(R.string.beer_flavour_profile_malt),
                        fragment.e().getString(R.string.beer_flavour_profile_roast),
                        fragment.e().getString(R.string.beer_flavour_profile_smoke),
                        fragment.e().getString(R.string.beer_flavour_profile_tart_funky)}, fragment.savedSort, new BeerListFragment$4$2(this, which));
                dialogBuilder.b().show();
                break;
            case 5:
                fragment.adapter.setMode(16);
                // "Beer" and "Cider" are fixed English filter texts, paired with modes 16 and 17.
                fragment.adapter.getFilter().filter("Beer");
                fragment.savedSort = -1;
                fragment.selectedBeerId = -1;
                fragment.filter = which;
                break;
            case 6:
                fragment.adapter.setMode(17);
                fragment.adapter.getFilter().filter("Cider");
                fragment.savedSort = -1;
                fragment.selectedBeerId = -1;
                fragment.filter = which;
                break;
            case 7:
                fragment.adapter.setMode(18);
                fragment.adapter.getFilter().filter("");
                fragment.filter = which;
                fragment.selectedBeerId = -1;
                fragment.savedSort = -1;
                break;
            default:
                break;
        }

        // This is reached for every position, unknown ones included, so the menu always closes.
        dialog.dismiss();
    }
}
