/*
 * Contract a view exposes to its presenter: a Context and hooks to show and hide a loading
 * indicator.
 */
package net.welravia.android.gabs2016.presentation.view;

import android.content.Context;

public interface BaseView {

    Context getContext();

    void showLoading();

    void hideLoading();

}
