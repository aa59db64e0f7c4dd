/*
 * Presenter for the stand list. requestItem shows the loading indicator and starts a new
 * StandRepository with a listener created once in the constructor. That listener hides loading and
 * hands the stands to the view. showItem passes a beer straight to the view. Each call reads
 * mView.get() directly, so a live view must be attached.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.welravia.android.gabs2016.model.BeerListItem;
import net.welravia.android.gabs2016.model.StandListItem;
import net.welravia.android.gabs2016.presentation.view.beerlist.StandListView;
import net.welravia.android.gabs2016.repository.dao.StandRepository;

/**
 * Loads StandListItem items through StandRepository for an StandListView. The loading indicator stays up until
 * onStandsReceived arrives.
 */
public class StandListPresenter {
    private final static String TAG = StandListPresenter.class.getSimpleName();

    /**
     * Weak so the presenter does not keep the view alive. setView reattaches a new one.
     */
    WeakReference<StandListView> mView;
    private StandListCallback listener;

    public StandListPresenter(StandListView view) {
        this.mView = new WeakReference<>(view);

        // The listener looks up mView when the stands arrive, so a load started before setView
        // reports to the new view.
        this.listener = new StandListCallback() {

            @Override
            public void onStandsReceived(ArrayList<StandListItem> stands) {
                // Hiding comes before showStands, so the list appears without the indicator.
                hideLoading();
                mView.get().showStands(stands);
            }

        };
    }

    private void showLoading() {
        mView.get().showLoading();
    }

    final void hideLoading() {
        mView.get().hideLoading();
    }

    private void loadItem(int id) {
        showLoading();
        fetchItem(id);
    }

    private void fetchItem(int id) {
        // A new repository is made for each request, using the current view's context.
        new StandRepository(mView.get().getContext(), listener).loadStands(id);
    }

    public void requestItem(int id) {
        loadItem(id);
    }

    public void showItem(BeerListItem item) {
        mView.get().showItem(item);
    }

    public void setView(StandListView view) {
        this.mView = new WeakReference<>(view);
    }
}
