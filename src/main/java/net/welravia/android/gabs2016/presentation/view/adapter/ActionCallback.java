/*
 * Declares two callbacks that take no arguments, one for showing and one for hiding.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

public interface ActionCallback {
    void onShow();
    void onHide();
}
