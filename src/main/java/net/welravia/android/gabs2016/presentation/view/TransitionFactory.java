/*
 * Static builders for activity transitions. One is a fade that leaves the system bars alone. The
 * other is a shared-element set that runs bounds and text-size changes together on one view,
 * selected both by id and by a transition name read from a string resource.
 */
package net.welravia.android.gabs2016.presentation.view;

import static android.os.Build.VERSION_CODES.LOLLIPOP;

import android.annotation.TargetApi;
import android.content.Context;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;

public final class TransitionFactory {

    @TargetApi(19)
    public static Transition createFadeTransition() {
        Fade fade = new Fade();
        // Excluding the status and navigation bar backgrounds keeps them from fading along with
        // the content.
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        return fade;
    }


    /**
     * Requires Lollipop; the String overload of addTarget, which matches by transition name, is
     * only there from that level on.
     */
    @TargetApi(LOLLIPOP)
    public static Transition createSharedElementTransition(Context context, View view,
                                                           int sharedElementNameResId) {
        TransitionSet transitionSet = new TransitionSet();
        // ORDERING_TOGETHER runs ChangeBounds and TextSizeTransition in parallel, so the view
        // resizes while its text scales.
        transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);

        ChangeBounds changeBounds = new ChangeBounds();
        // Targets are added both by view id and by transition name, so the view is matched by
        // either one.
        changeBounds.addTarget(view.getId());
        changeBounds.addTarget(context.getString(sharedElementNameResId));
        transitionSet.addTransition(changeBounds);

        TextSizeTransition textSizeTransition = new TextSizeTransition();
        textSizeTransition.addTarget(view.getId());
        textSizeTransition.addTarget(context.getString(sharedElementNameResId));
        transitionSet.addTransition(textSizeTransition);

        return transitionSet;
    }

}
