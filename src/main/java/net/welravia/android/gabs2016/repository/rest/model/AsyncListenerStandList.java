/*
 * Callbacks a stand fetch uses to hand back a full list, an update list with its Last-Modified
 * value, or a failure.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import java.util.List;

interface AsyncListenerStandList {

    void saveStandList(List<FestivalStand> list);
    void updateStands(List<FestivalStand> list, String lastModified);
    void failure();
}
