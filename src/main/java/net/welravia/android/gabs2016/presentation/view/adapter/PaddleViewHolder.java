/*
 * Holds the views of one paddle row so binding code can reach them directly: five beer slots, each
 * with a frame, a number label and an add-beer icon, plus a handle frame and the outer container.
 * The constructor does every lookup once, when the row is created. It implements ActionCallback,
 * so PaddleTouchCallback calls onShow when a drag or swipe starts and onHide when the row is
 * cleared; both are empty here.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.welravia.android.gabs2016.R;

/**
 * ViewHolder class for a paddle row with five beer slots
 *
 */
public class PaddleViewHolder extends RecyclerView.ViewHolder implements ActionCallback {
    /**
     * Number labels for slots 1 to 5, in the same order as the frames.
     */
    public TextView beerNumText1;
    public TextView beerNumText2;
    public TextView beerNumText3;
    public TextView beerNumText4;
    public TextView beerNumText5;
    /**
     * Add-beer icons for slots 1 to 5.
     */
    public ImageView addBeerIcon1;
    public ImageView addBeerIcon2;
    public ImageView addBeerIcon3;
    public ImageView addBeerIcon4;
    public ImageView addBeerIcon5;
    public LinearLayout paddleContainer;
    public FrameLayout framePaddle1;
    public FrameLayout framePaddle2;
    public FrameLayout framePaddle3;
    public FrameLayout framePaddle4;
    public FrameLayout framePaddle5;
    /**
     * Frame for the row's handle, separate from the five beer slots.
     */
    public FrameLayout framePaddleHandle;

    public PaddleViewHolder(View itemView) {
        super(itemView);
        framePaddle1 = (FrameLayout) itemView.findViewById(R.id.framePaddleBeer1);
        framePaddle2 = (FrameLayout) itemView.findViewById(R.id.framePaddleBeer2);
        framePaddle3 = (FrameLayout) itemView.findViewById(R.id.framePaddleBeer3);
        framePaddle4 = (FrameLayout) itemView.findViewById(R.id.framePaddleBeer4);
        framePaddle5 = (FrameLayout) itemView.findViewById(R.id.framePaddleBeer5);
        framePaddleHandle = (FrameLayout) itemView.findViewById(R.id.framePaddleHandle);
        // Each slot's inner layout is found first because every slot reuses the ids tv_beer_num
        // and row_paddle_add_beer. Searching within the slot returns that slot's own views, while
        // findViewById on the whole row would return the first match each time.
        RelativeLayout paddleBeer1 = (RelativeLayout) itemView.findViewById(R.id.paddleBeer1txt);
        RelativeLayout paddleBeer2 = (RelativeLayout) itemView.findViewById(R.id.paddleBeer2txt);
        RelativeLayout paddleBeer3 = (RelativeLayout) itemView.findViewById(R.id.paddleBeer3txt);
        RelativeLayout paddleBeer4 = (RelativeLayout) itemView.findViewById(R.id.paddleBeer4txt);
        RelativeLayout paddleBeer5 = (RelativeLayout) itemView.findViewById(R.id.paddleBeer5txt);
        beerNumText1 = (TextView) paddleBeer1.findViewById(R.id.tv_beer_num);
        beerNumText2 = (TextView) paddleBeer2.findViewById(R.id.tv_beer_num);
        beerNumText3 = (TextView) paddleBeer3.findViewById(R.id.tv_beer_num);
        beerNumText4 = (TextView) paddleBeer4.findViewById(R.id.tv_beer_num);
        beerNumText5 = (TextView) paddleBeer5.findViewById(R.id.tv_beer_num);
        addBeerIcon1 = (ImageView) paddleBeer1.findViewById(R.id.row_paddle_add_beer);
        addBeerIcon2 = (ImageView) paddleBeer2.findViewById(R.id.row_paddle_add_beer);
        addBeerIcon3 = (ImageView) paddleBeer3.findViewById(R.id.row_paddle_add_beer);
        addBeerIcon4 = (ImageView) paddleBeer4.findViewById(R.id.row_paddle_add_beer);
        addBeerIcon5 = (ImageView) paddleBeer5.findViewById(R.id.row_paddle_add_beer);

        paddleContainer = (LinearLayout) itemView.findViewById(R.id.container);
    }

    /**
     * Left empty, so starting a drag or swipe changes nothing beyond what PaddleTouchCallback
     * itself draws.
     */
    @Override
    public void onShow() {

    }

    /**
     * Also empty; the alpha reset in PaddleTouchCallback.clearView is the only visual restore.
     */
    @Override
    public void onHide() {

    }
}
