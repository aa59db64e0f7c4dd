/*
 * Wraps one WeakViewPresenter in a final field; WeakViewPresenter's constructor creates one for
 * each instance.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

class WeakViewPresenterHolder {

    final WeakViewPresenter presenter;

    WeakViewPresenterHolder(WeakViewPresenter presenter) {
        this.presenter = presenter;
    }
}
