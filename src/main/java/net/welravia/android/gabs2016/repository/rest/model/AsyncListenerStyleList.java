/*
 * Callbacks a style fetch uses to hand back the fetched list or report failure.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import java.util.List;

interface AsyncListenerStyleList {

    void saveStyleList(List<Style> list);
    void failure();
}
