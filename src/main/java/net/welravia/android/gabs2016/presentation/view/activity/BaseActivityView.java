/*
 * Marker view type for activities that adds nothing to BaseView.
 */
package net.welravia.android.gabs2016.presentation.view.activity;

import net.welravia.android.gabs2016.presentation.view.BaseView;

public interface BaseActivityView extends BaseView {
}
