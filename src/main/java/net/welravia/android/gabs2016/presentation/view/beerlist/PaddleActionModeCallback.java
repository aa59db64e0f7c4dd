/*
 * Drives the contextual action bar that a long press on a paddle item opens. Creation inflates a
 * menu holding a remove action. Preparation tints that icon white, hides the fab and marks action
 * mode active on the fragment. Choosing remove asks the presenter to clear that beer from the
 * paddle. Any choice, or the mode ending, drops the list's touch blocker, shows the fab again and
 * restores the red display state.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.graphics.drawable.Drawable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.model.Paddle;

class PaddleActionModeCallback implements ActionMode.Callback {

    final PaddleListFragment fragment;
    final Paddle paddle;
    /**
     * location and beerId come from the long click and are passed unchanged to clearBeerFromPaddle
     * and setDisplayState.
     */
    final int location;
    final long beerId;

    PaddleActionModeCallback(PaddleListFragment fragment, Paddle thePaddle, int location, long id) {
        this.fragment = fragment;
        this.paddle = thePaddle;
        this.location = location;
        this.beerId = id;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {

        switch (menuItem.getItemId()) {

            case R.id.action_beer_remove:

                // Drops the DisableTouchListener set on long press so the list takes touches
                // again.
                fragment.recyclerView.setOnTouchListener(null);
                PaddleListFragment.presenter.clearBeerFromPaddle(paddle, location, beerId);
                // onDestroyActionMode, triggered by finish below, repeats this reset and the other
                // resets in this method.
                fragment.adapter.setDisplayState(true, R.color.gabs_red, location, paddle.getPosition());
                fragment.actionModeActive = false;
                break;

            default:

                fragment.recyclerView.setOnTouchListener(null);
                fragment.actionModeActive = false;
                break;

        }

        fragment.fab.setVisibility(View.VISIBLE);
        actionMode.finish();
        return false;

    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {

        MenuInflater inflate = actionMode.getMenuInflater();
        inflate.inflate(R.menu.menu_paddle_beer_actions, menu);
        // Looked up again in onPrepareActionMode, which is the step that sets its icon and
        // visibility.
        fragment.removeMenuItem = menu.findItem(R.id.action_beer_remove);

        return true;

    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {

        fragment.actionModeActive = false;
        fragment.fab.setVisibility(View.VISIBLE);
        fragment.recyclerView.setOnTouchListener(null);
        fragment.adapter.setDisplayState(true, R.color.gabs_red, location, paddle.getPosition());

    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {

        fragment.removeMenuItem = menu.findItem(R.id.action_beer_remove);
        Drawable deleteDrawable = android.support.v4.content.res.ResourcesCompat.getDrawable(fragment.getResources(), R.drawable.ic_delete_white_24dp, null);
        Drawable tintedDrawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(deleteDrawable);
        android.support.v4.graphics.drawable.DrawableCompat.setTint(tintedDrawable, android.support.v4.content.res.ResourcesCompat.getColor(fragment.getResources(), android.R.color.white, null));
        menu.findItem(R.id.action_beer_remove).setIcon(tintedDrawable);
        // Clears the touch blocker as soon as the bar is prepared, so the list is usable while the
        // bar is up.
        fragment.recyclerView.setOnTouchListener(null);
        fragment.removeMenuItem.setVisible(true);
        fragment.actionModeActive = true;
        // GONE frees the fab's space; both exit paths and the fragment's onResume set it VISIBLE
        // again.
        fragment.fab.setVisibility(View.GONE);

        return true;

    }

}
