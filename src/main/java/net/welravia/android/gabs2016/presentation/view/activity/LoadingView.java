/*
 * Callbacks that show or hide loading progress and report whether a load succeeded, with a
 * message.
 */
package net.welravia.android.gabs2016.presentation.view.activity;

public interface LoadingView {

	void setLoading(boolean loading);
	void setLoadingStatus(boolean success, String message);
}
