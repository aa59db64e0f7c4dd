/*
 * Callback through which paddle tasks hand a paddle list back to PaddleLoader.
 */
package net.welravia.android.gabs2016.repository.dao;

import java.util.ArrayList;

import net.welravia.android.gabs2016.model.Paddle;

interface PaddleListCallback {
    void onPaddleListLoaded(ArrayList<Paddle> result);
}
