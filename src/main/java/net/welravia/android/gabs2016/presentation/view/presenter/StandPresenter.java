/*
 * Connects a check-in view to stand actions. Each public action shows the view's loading state and
 * then hands off to one shared callback, whose two methods hide loading and pass the result to the
 * view. The view is held through a weak reference that setView replaces. Every method calls get()
 * on it directly, so a view must be set and still be reachable whenever an action or a callback
 * runs.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

import java.lang.ref.WeakReference;

import net.welravia.android.gabs2016.model.Paddle;
import net.welravia.android.gabs2016.presentation.view.CheckInView;
import net.welravia.android.gabs2016.repository.dao.PaddleLoader;

public class StandPresenter {
    private final static String TAG = StandPresenter.class.getSimpleName();

    WeakReference<CheckInView> view;
    private StandCallback listener;

    public StandPresenter(CheckInView view) {
        this.view = new WeakReference<>(view);

        // The anonymous callback reads StandPresenter.this.view on every call, so it always talks
        // to whichever view was set most recently.
        this.listener = new StandCallback() {
            @Override
            public void onStandUpdated(int festivalId, int festivalId1, long id, int num, String origin) {
                hideLoading();
                StandPresenter.this.view.get().showCheckInResult(festivalId, festivalId1, id, num, origin);
            }

            @Override
            public void onStandIdReceived(long id) {
                hideLoading();
                StandPresenter.this.view.get().showBeer(id);
            }

        };
    }

    private void showLoading() {
        view.get().showLoading();
    }

    final void hideLoading() {
        view.get().hideLoading();
    }

    public void updateStand(int festivalId, int festivalId1, long id, int num, int rating, String note) {
        showLoading();
        // Reports back in the same call, so the loading state is shown and hidden again at once.
        // The note goes into the callback's origin slot.
        listener.onStandUpdated(festivalId, festivalId1, id, num, note);
    }

    public void saveStand(Paddle paddle, int festivalId) {
        showLoading();
        // Loading stays visible until the callback passed to this loader is invoked, since nothing
        // else here hides it.
        new PaddleLoader(view.get().getContext(), listener, festivalId).createPaddle(paddle);
    }

    public void setView(CheckInView view) {
        // Later callback results go to this view, because the callback reads this field rather
        // than a captured copy.
        this.view = new WeakReference<>(view);
    }
}
