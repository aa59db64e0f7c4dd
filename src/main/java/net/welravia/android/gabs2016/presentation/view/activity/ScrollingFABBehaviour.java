/*
 * A coordinator layout behaviour that ties a floating action button to any app bar in the same
 * layout, moving the button down as the app bar scrolls. The action bar height is read once at
 * construction and used as the scale for that movement.
 */
package net.welravia.android.gabs2016.presentation.view.activity;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

import net.welravia.android.gabs2016.util.VenueHelper;

public class ScrollingFABBehaviour extends CoordinatorLayout.Behavior<FloatingActionButton> {

    private int mToolbarHeight;

    public ScrollingFABBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mToolbarHeight = VenueHelper.getActionBarHeight(context);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    // slides the button off the bottom in proportion to how far the app bar has scrolled
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            // Example: with a 40 px button, a 16 px bottom margin, a 112 px bar height and the app
            // bar at y = -56, the offset is -(16 + 40) * (-56 / 112) = 28 px downward. The
            // division is done in float.
            child.setTranslationY(-(((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin + child.getHeight()) * (dependency.getY() / mToolbarHeight));
        }
        return true;
    }
}
