package net.welravia.android.gabs2016.presentation.view.presenter;

import java.lang.ref.WeakReference;

import net.welravia.android.gabs2016.presentation.view.activity.BaseActivityView;

/**
 * Keeps only a weak reference to its view so the view can be garbage-collected. setView swaps in a
 * fresh weak reference.
 */
public class WeakViewPresenter {

    private static final String TAG = WeakViewPresenter.class.getSimpleName();

    // A reference to the view.
    // We use a weak reference, so that if the view is recycled, the view can still be GCed.
    private WeakReference<BaseActivityView> viewRef;

    public WeakViewPresenter(BaseActivityView view) {
        this.viewRef = new WeakReference<>(view);
        new WeakViewPresenterHolder(this);
    }

    public void setView(BaseActivityView view) {
        this.viewRef = new WeakReference<>(view);
    }
}
