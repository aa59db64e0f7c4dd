/*
 * Transition that animates a TextView's text size between captured start and end values. Text size
 * is recorded in pixels under one key for every TextView target; other targets record nothing.
 * createAnimator resets the view to the start size and animates to the end size through a Property
 * that writes pixels.
 */
package net.welravia.android.gabs2016.presentation.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.Property;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

@TargetApi(19)
public class TextSizeTransition extends Transition {
    /**
     * Returned by getTransitionProperties. Its single key must match the literal used in
     * captureValues and createAnimator.
     */
    private static final String[] transitionProperties = {
            "welravia:transition:textsize"
    };

    /**
     * Writes with COMPLEX_UNIT_PX because getTextSize returns pixels. The plain setTextSize(float)
     * treats the value as sp and would scale it again on every frame.
     */
    private static final Property<TextView, Float> textSizeProperty =
            new Property<TextView, Float>(Float.class, "textSize") {
                @Override
                public Float get(TextView view) {
                    return view.getTextSize();
                }

                @Override
                public void set(TextView view, Float value) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, value);
                }
            };

    /**
     * Non-TextView targets store nothing, so createAnimator finds no sizes for them and returns
     * null.
     */
    private void captureValues(TransitionValues transitionValues) {
        if (transitionValues.view instanceof TextView) {
            TextView view = (TextView) transitionValues.view;
            float textSize = view.getTextSize();
            transitionValues.values.put("welravia:transition:textsize", textSize);
        }
    }

    @Override
    public void captureEndValues(final TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureStartValues(final TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues,
                                   TransitionValues endValues) {
        // A view present in only one scene has nothing to animate between.
        if (startValues == null || endValues == null)
            return null;

        ObjectAnimator animator = null;
        Float startSize = (Float) startValues.values.get("welravia:transition:textsize");
        Float endSize = (Float) endValues.values.get("welravia:transition:textsize");
        // Equal sizes give no animator, so an unchanged view costs nothing.
        if (startSize != null && endSize != null && startSize.floatValue() != endSize.floatValue()) {
            TextView view = (TextView) endValues.view;
            // At this point the view already shows the end size. Setting the start size first
            // avoids a one-frame jump before the animator runs. Example: 24px to 48px sets 24px
            // and then animates up to 48px.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, startSize);
            animator = ObjectAnimator.ofFloat(view, textSizeProperty, startSize, endSize);
        }
        return animator;
    }

    @Override
    public String[] getTransitionProperties() {
        return transitionProperties;
    }
}
