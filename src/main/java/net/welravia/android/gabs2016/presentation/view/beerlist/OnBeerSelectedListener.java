/*
 * Callback through which a pick-mode beer list reports the tapped beer.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

public interface OnBeerSelectedListener {
	public void onBeerSelected(int activityMode, long id, int number, String name);
}
