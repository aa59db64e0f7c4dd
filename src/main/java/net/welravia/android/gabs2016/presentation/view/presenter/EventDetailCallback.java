/*
 * Delivers one loaded Event back to EventDetailPresenter.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

import net.welravia.android.gabs2016.model.Event;

public interface EventDetailCallback {

    void onEventLoaded(Event event);
}
