package net.welravia.android.gabs2016.presentation.view.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import net.welravia.android.gabs2016.model.Paddle;

/**
 * Callback class for touch interactions with RecyclerView
 *
 */
public class PaddleTouchCallback extends ItemTouchHelper.Callback {
    private static final String TAG = PaddleTouchCallback.class.getSimpleName();
    /**
     * The adapter and recycler view are kept so that swipe removal and its undo snackbar can reach
     * the list.
     */
    final PaddleListAdapter paddleAdapter;
    private boolean swipeEnabled = true;
    private boolean dragEnabled = true;
    RecyclerView recyclerView;

    public PaddleTouchCallback(PaddleListAdapter adapter, RecyclerView rv) {
        paddleAdapter = adapter;
        recyclerView = rv;
    }

    /**
     * Clear ViewHolder after moving a list item
     *
     * @param recyclerView recycler view this viewholder is sourced from
     * @param viewHolder   the ViewHolder that has moved
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // This restores the opacity that onChildDraw fades during a swipe. Without it, a recycled
        // view could stay faded.
        viewHolder.itemView.setAlpha(1.0f);

        if (viewHolder instanceof ActionCallback) {
            ((ActionCallback) viewHolder).onHide();
        }
    }

    /**
     * Determine possible movement flags based on grid or list mode
     *
     * @param recyclerView recycler view this viewholder is sourced from
     * @param viewHolder   the ViewHolder that has moved
     * @return flags of all possible drag directions in current layout mode
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // In grid mode items can be dragged in all four directions and cannot be swiped. In list
        // mode items drag vertically and swipe toward either horizontal edge.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    /**
     * Draw behaviour for ViewHolder that is being swiped or dragged
     *
     * @param canvas             canvas passed in to draw on
     * @param recyclerView       recycler view this viewholder is sourced from
     * @param viewHolder         the ViewHolder that is being dragged
     * @param dX                 X-axis value calculated by RecyclerView
     * @param dY                 Y-axis value calculated by RecyclerView
     * @param actionState        current action state, eg. {@link ItemTouchHelper#ACTION_STATE_SWIPE}
     * @param isCurrentlyActive  drag active (finger behind item)
     */
    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Opacity falls linearly with swipe distance. For example, at width 400 and dX 100,
            // alpha is 0.75, and it reaches 0 at full width.
            float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * Defines the behaviour when two ViewHolder's are dragged over each other
     *
     * @param recyclerView recycler view this viewholder is sourced from
     * @param source       the ViewHolder that has moved
     * @param target       the ViewHolder which is underneath the dragged item
     * @return false if moves are not allowed, otherwise true to signal movement is ok
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        // Items can only be dragged onto rows of the same view type.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        paddleAdapter.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
        return true;

    }

    /**
     * Calls ActionCallback interface to inform View of user action(s)
     *
     * @param viewHolder ViewHolder that has been selected
     * @param actionState current state as defined in {@link ItemTouchHelper} eg. ACTION_STATE_DRAG
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // onShow fires when any drag or swipe begins. The matching onHide comes from clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {

            if (viewHolder instanceof ActionCallback) {
                ((ActionCallback) viewHolder).onShow();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        // The position is captured before removal so that undo can reinsert the paddle at the same
        // index.
        final int adapterPosition = viewHolder.getAdapterPosition();
        final Paddle removedPaddle = paddleAdapter.getItem(adapterPosition);

        // The paddle is flagged as removed before leaving the list, and undo clears the flag.
        removedPaddle.setRemoved(true);

        // A duration of 0 is Snackbar.LENGTH_LONG.
        Snackbar.make(recyclerView, "Paddle Removed", 0)
                .setActionTextColor(Color.RED)
                .setAction("UNDO", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Undo shifts every other paddle at or after the removed paddle's position
                        // up by one. pos is also used as the list index, so each paddle's position
                        // must match its index.
                        for (Paddle pd : paddleAdapter.getItems()) {
                            int pos = pd.getPosition();
                            if (pos >= removedPaddle.getPosition() && pd.getId() != removedPaddle.getId()) {
                                pd.setPosition(pos + 1);
                                pd.setPositionChanged(true);
                                paddleAdapter.getItems().set(pos, pd);
                            }
                        }

                        removedPaddle.setRemoved(false);
                        // The paddle is reinserted at its old adapter index and dropped from the
                        // selected items.
                        paddleAdapter.getItems().add(adapterPosition, removedPaddle);
                        paddleAdapter.notifyItemInserted(adapterPosition);
                        recyclerView.scrollToPosition(adapterPosition);
                        paddleAdapter.getSelectedItems().remove(removedPaddle);
                    }
                }).show();
        // The paddle is removed after the snackbar is shown, and undo expects the list to no
        // longer hold it.
        paddleAdapter.removeItem(removedPaddle);
    }
}
