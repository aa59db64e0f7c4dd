/*
 * Callback that hands a newly created paddle id back to PaddleLoader.
 */
package net.welravia.android.gabs2016.repository.dao;

interface PaddleIdCallback {
    void onPaddleIdLoaded(long newId);
}
