/*
 * Receives the Event produced by EventDetailLoadTask, on the main thread.
 */
package net.welravia.android.gabs2016.repository.dao;

import net.welravia.android.gabs2016.model.Event;

interface EventLoadCallback {
    void onEventLoaded(Event mEvent);
}
