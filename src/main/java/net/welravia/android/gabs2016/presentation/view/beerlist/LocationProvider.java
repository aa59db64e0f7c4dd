/*
 * Lets a host activity supply the current location as an int.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

public interface LocationProvider {

    public int getCurrentLocation();
}
