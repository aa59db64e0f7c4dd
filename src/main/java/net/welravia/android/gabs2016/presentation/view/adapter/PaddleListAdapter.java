/*
 * Shows paddles as rows of five beer slots and turns taps on those slots into callbacks. Each bind
 * colours every slot from the state given to setDisplayState. bindCountControls then attaches new
 * tap and long-press handlers that dispatch to the listeners from setItemListener and
 * setItemLongListener, and those handlers read selectionMode at tap time. moveItem and removeItem
 * change the shared list in place, rewrite each shifted paddle's stored position to its new list
 * index and mark it modified. removeItem and addItem also read that stored position as a list
 * index. Listeners must be set before the first slot tap, because the dispatch methods call them
 * directly.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.model.Paddle;

public class PaddleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final String TAG = PaddleListAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<Paddle> items;
    /**
     * These are static, so every adapter shares the two colours and each constructor reloads them.
     */
    private static int redColor;
    private static int greenColor;
    /**
     * This is the column 0 to 4 that keeps its type colour in the focus row while the adapter is
     * disabled; a negative value keeps all five.
     */
    private int highlightColumn;
    /**
     * This is the one row that may keep type colours while the adapter is disabled.
     */
    private int focusPosition;
    private PaddleItemListener<Paddle> itemListener;
    private PaddleItemLongListener<Paddle> longListener;
    /**
     * When true, slot taps report the paddle and slot instead of ids, and rows get no row click
     * listener.
     */
    boolean selectionMode = false;
    /**
     * Gathers every paddle passed to removeItem; nothing in this class clears it.
     */
    private ArrayList<Paddle> selectedItems;
    private final PaddleListMarker config;

    private boolean enabled = true;
    /**
     * Holds a colour resource id, not a colour value; onBindViewHolder resolves it through
     * ResourcesCompat.getColor.
     */
    private int defaultTextColor;

    /**
     * This add icon is tinted dark grey and shared by every add slot in every row.
     */
    Drawable addIcon;

    /**
     * Reports the paddle and slot; every selection-mode tap goes through here.
     */
    final void dispatchItemClick(View v, Paddle item, int number) {
        itemListener.onItemClick(v, item, number);
    }

    /**
     * Sends only the id; callers pass the slot's beer id.
     */
    private void dispatchClickById(View v, long paddle_id) {
        itemListener.onItemClick(v, paddle_id);
    }

    /**
     * Passes the paddle's stored list position as the paddle_id argument; addClick goes no
     * further.
     */
    private void dispatchNamedClick(View v, Paddle item, int number, String addClick) {
        itemListener.onItemClick(v, item.getPosition(), number);
    }

    /**
     * Reorders the arguments into the listener's item, number, id parameter order.
     */
    private void dispatchItemLongClick(View v, Paddle item, long paddleId, int number) {
        longListener.onItemLongClick(v, item, number, paddleId);
    }

    /**
     * Loads the shared colours and the tinted add icon once, and turns on stable ids, which
     * getItemId backs with paddle ids.
     */
    public PaddleListAdapter(Context context, ArrayList<Paddle> items, boolean selectionMode, PaddleListMarker config) {
        this.items = items;
        this.context = context;
        redColor = ResourcesCompat.getColor(this.context.getResources(), R.color.gabs_red, null);
        greenColor = ResourcesCompat.getColor(this.context.getResources(), R.color.gabs_green, null);
        this.selectionMode = selectionMode;
        selectedItems = new ArrayList<>();
        this.config = config;

        setHasStableIds(true);

        addIcon = DrawableCompat.wrap(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_add_white_24dp, null));
        DrawableCompat.setTint(addIcon, ResourcesCompat.getColor(context.getResources(), android.R.color.darker_gray, null));

    }

    /**
     * Fades the view from transparent to opaque over 500 ms.
     */
    private void animateFadeIn(View view) {
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(500);
        view.startAnimation(fadeInAnimation);
    }

    /**
     * Sets up one slot, number 0 to 4: a positive count shows the count text and hides the add
     * icon, and a zero count does the reverse. Handlers are set anew on each bind, so a recycled
     * row reports the paddle it now shows.
     */
    private void bindCountControls(final Paddle item, final TextView beer, FrameLayout beerFrame, final ImageView addBeerImg, final int number) {
        if (item.getBeerNumber(number) > 0) {
            beer.setVisibility(View.VISIBLE);
            addBeerImg.setVisibility(View.GONE);
            beer.setClickable(true);
            addBeerImg.setClickable(false);
            beer.setText(String.valueOf(item.getBeerNumber(number)));
            beer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectionMode is read at tap time, not bind time, and the count is checked
                    // again, so a slot emptied since binding sends nothing.
                    if (!selectionMode) {
                        if (item.getBeerNumber(number) > 0) {
                            dispatchClickById(v, item.getBeerId(number));
                        }
                    } else {
                        dispatchItemClick(v, item, number);
                    }
                }
            });
            
            beer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long presses report the beer id in both modes and are consumed.
                    dispatchItemLongClick(v, item, item.getBeerId(number), number);
                    return true;
                }

            });

        } else {
            beer.setClickable(false);
            addBeerImg.setClickable(true);
            beer.setText("");
            beer.setVisibility(View.GONE);
            addBeerImg.setVisibility(View.VISIBLE);

            addBeerImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionMode) {
                        dispatchItemClick(v, item, number);
                    } else {
                        // Outside selection mode, an empty slot reports the paddle's position and
                        // slot, not an id.
                        dispatchNamedClick(v, item, number, "Beer");
                    }
                }
            });

        }
    }

    public ArrayList<Paddle> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Stable ids rely on each paddle having its own id.
        return items.get(position).getId();
    }

    @Override
    public int getItemViewType(final int position) {
        // 999 arises only for an empty list; onCreateViewHolder inflates the same row layout for
        // every type.
        return items.size() == 0 ? 999 : super.getItemViewType(position);
    }

    public Paddle getItem(int position) {
        return items.get(position);
    }

    /**
     * Replaces the list reference and rebinds all rows.
     */
    public void setItems(ArrayList<Paddle> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Inserts at the paddle's own position, which must be between 0 and the size; the other
     * paddles' stored positions stay as they were.
     */
    public void addItem(Paddle item) {
        items.add(item.getPosition(), item);
        notifyItemInserted(item.getPosition());
    }

    public void setItemListener(PaddleItemListener<Paddle> itemListener) {
        this.itemListener = itemListener;
    }

    public void setItemLongListener(PaddleItemLongListener<Paddle> longListener) {
        this.longListener = longListener;
    }

    /**
     * Sets the colour state that onBindViewHolder reads and rebinds every row; defaultColor is a
     * colour resource id.
     */
    public void setDisplayState(boolean enabled, int defaultColor, int highlightColumn, int focusPosition) {
        this.enabled = enabled;
        this.defaultTextColor = defaultColor;
        this.highlightColumn = highlightColumn;
        this.focusPosition = focusPosition;
        notifyDataSetChanged();
    }

    /**
     * Moves an item by swapping neighbours one step at a time, renumbering both paddles at each
     * step. For example, moving 1 to 3 swaps 1 with 2 and then 2 with 3, so the moved paddle ends
     * at index 3 with position 3, and the two paddles it passed become 1 and 2. The method always
     * returns true.
     */
    public boolean moveItem(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);

                Paddle p1 = items.get(i);
                int index = items.indexOf(p1);
                p1.setPosition(index);
                p1.setModified(true);
                items.set(index, p1);

                Paddle p2 = items.get(i + 1);
                index = items.indexOf(p2);
                p2.setPosition(index);
                p2.setModified(true);
                items.set(index, p2);


            }

        } else {
            // Moving toward the front mirrors the loop above; equal positions run no swaps but
            // still send a move notice.
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);

                Paddle p1 = items.get(i);
                int index = items.indexOf(p1);
                p1.setPosition(index);
                p1.setModified(true);

                items.set(index, p1);

                Paddle p2 = items.get(i - 1);
                index = items.indexOf(p2);
                p2.setPosition(index);
                p2.setModified(true);
                items.set(index, p2);
            }
        }

        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    /**
     * Looks the paddle up by its stored position, so that position must match its list index. For
     * example, removing position 2 from positions 0 to 3 leaves the paddles at 0, 1 and 3 in the
     * list; the loop then sets the last one's position to 2 and writes it back at index 2.
     */
    public void removeItem(Paddle paddle) {
        Paddle p = getItems().get(paddle.getPosition());

        // Removed paddles collect in selectedItems, which getSelectedItems returns.
        selectedItems.add(p);

        items.remove(p.getPosition());
        for (Paddle i : getItems()) {
            int n = i.getPosition();
            if (n >= p.getPosition()) {
                i.setPosition(n - 1);
                i.setModified(true);
                items.set(n - 1, i);
            }
        }
        // p keeps its old position because it left the list before the loop, so the removed row
        // index is still right.
        notifyItemRemoved(p.getPosition());
    }

    public ArrayList<Paddle> getItems() {
        return items;
    }

    /**
     * Row taps do nothing here; the slot controls set in bindCountControls handle taps.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_paddle_even, parent, false);
        RecyclerView.ViewHolder viewHolder = new PaddleViewHolder(view);

        // The row itself gets a click listener only outside selection mode.
        if (!selectionMode) {
            view.setOnClickListener(this);
        }
        view.setTag(viewHolder);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // font feeds only the fifth slot's Cider colour, where it equals gabs_green.
        int font = R.color.gabs_green;
        Paddle item = items.get(position);

        if (holder instanceof PaddleViewHolder) {
            PaddleViewHolder paddleHolder = (PaddleViewHolder) holder;

            // Hidden paddles are made invisible rather than gone, so the row keeps its space.
            if (!item.isHidden()) {
                paddleHolder.paddleContainer.setVisibility(View.VISIBLE);

                paddleHolder.beerNumText1.setEnabled(this.enabled);
                paddleHolder.beerNumText2.setEnabled(this.enabled);
                paddleHolder.beerNumText3.setEnabled(this.enabled);
                paddleHolder.beerNumText4.setEnabled(this.enabled);
                paddleHolder.beerNumText5.setEnabled(this.enabled);
                paddleHolder.addBeerIcon1.setEnabled(this.enabled);
                paddleHolder.addBeerIcon2.setEnabled(this.enabled);
                paddleHolder.addBeerIcon3.setEnabled(this.enabled);
                paddleHolder.addBeerIcon4.setEnabled(this.enabled);
                paddleHolder.addBeerIcon5.setEnabled(this.enabled);
                paddleHolder.addBeerIcon1.setImageDrawable(addIcon);
                paddleHolder.addBeerIcon2.setImageDrawable(addIcon);
                paddleHolder.addBeerIcon3.setImageDrawable(addIcon);
                paddleHolder.addBeerIcon4.setImageDrawable(addIcon);
                paddleHolder.addBeerIcon5.setImageDrawable(addIcon);
                paddleHolder.framePaddleHandle.setEnabled(this.enabled);

                // Enabled rows colour each slot by type: Cider is green and any other type is red.
                if (this.enabled) {
                    paddleHolder.beerNumText1.setTextColor(item.getBeerType(0).equals("Cider") ? greenColor : redColor);
                    paddleHolder.beerNumText2.setTextColor(item.getBeerType(1).equals("Cider") ? greenColor : redColor);
                    paddleHolder.beerNumText3.setTextColor(item.getBeerType(2).equals("Cider") ? greenColor : redColor);
                    paddleHolder.beerNumText4.setTextColor(item.getBeerType(3).equals("Cider") ? greenColor : redColor);
                    paddleHolder.beerNumText5.setTextColor(item.getBeerType(4).equals("Cider") ? greenColor : redColor);

                } else {
                    // When disabled, rows other than focusPosition show every slot in the default
                    // colour.
                    if (position != focusPosition) {
                        paddleHolder.beerNumText1.setTextColor(ResourcesCompat.getColor(context.getResources(), defaultTextColor, null));
                        paddleHolder.beerNumText2.setTextColor(ResourcesCompat.getColor(context.getResources(), defaultTextColor, null));
                        paddleHolder.beerNumText3.setTextColor(ResourcesCompat.getColor(context.getResources(), defaultTextColor, null));
                        paddleHolder.beerNumText4.setTextColor(ResourcesCompat.getColor(context.getResources(), defaultTextColor, null));
                        paddleHolder.beerNumText5.setTextColor(ResourcesCompat.getColor(context.getResources(), defaultTextColor, null));

                    } else {
                        // In the focus row, a non-negative highlightColumn keeps the type colour
                        // only in that column. For example, 2 leaves the third slot red or green
                        // and sets the other four to the default colour. A negative value keeps
                        // all five type colours.
                        if (highlightColumn >= 0 && highlightColumn != 0) {
                            paddleHolder.beerNumText1.setTextColor(ResourcesCompat.getColor(context.getResources(), defaultTextColor, null));
                        } else {
                            paddleHolder.beerNumText1.setTextColor(ResourcesCompat.getColor(context.getResources(), (item.getBeerType(0).equals("Cider") ? R.color.gabs_green : R.color.gabs_red), null));
                        }

                        if (highlightColumn >= 0 && highlightColumn != 1) {
                            paddleHolder.beerNumText2.setTextColor(ResourcesCompat.getColor(context.getResources(), defaultTextColor, null));
                        } else {
                            paddleHolder.beerNumText2.setTextColor(ResourcesCompat.getColor(context.getResources(), (item.getBeerType(1).equals("Cider") ? R.color.gabs_green : R.color.gabs_red), null));
                        }

                        if (highlightColumn >= 0 && highlightColumn != 2) {
                            paddleHolder.beerNumText3.setTextColor(ResourcesCompat.getColor(context.getResources(), defaultTextColor, null));
                        } else {
                            paddleHolder.beerNumText3.setTextColor(ResourcesCompat.getColor(context.getResources(), (item.getBeerType(2).equals("Cider") ? R.color.gabs_green : R.color.gabs_red), null));
                        }

                        if (highlightColumn >= 0 && highlightColumn != 3) {
                            paddleHolder.beerNumText4.setTextColor(ResourcesCompat.getColor(context.getResources(), defaultTextColor, null));
                        } else {
                            paddleHolder.beerNumText4.setTextColor(ResourcesCompat.getColor(context.getResources(), (item.getBeerType(3).equals("Cider") ? R.color.gabs_green : R.color.gabs_red), null));
                        }

                        if (highlightColumn >= 0 && highlightColumn != 4) {
                            paddleHolder.beerNumText5.setTextColor(ResourcesCompat.getColor(context.getResources(), defaultTextColor, null));
                        } else {
                            paddleHolder.beerNumText5.setTextColor(ResourcesCompat.getColor(context.getResources(), (!item.getBeerType(4).equals("Cider") ? R.color.gabs_red : font), null));
                        }
                    }
                }

                // Slot handlers are bound only for visible paddles.
                bindCountControls(item, paddleHolder.beerNumText1, paddleHolder.framePaddle1, paddleHolder.addBeerIcon1, 0);
                bindCountControls(item, paddleHolder.beerNumText2, paddleHolder.framePaddle2, paddleHolder.addBeerIcon2, 1);
                bindCountControls(item, paddleHolder.beerNumText3, paddleHolder.framePaddle3, paddleHolder.addBeerIcon3, 2);
                bindCountControls(item, paddleHolder.beerNumText4, paddleHolder.framePaddle4, paddleHolder.addBeerIcon4, 3);
                bindCountControls(item, paddleHolder.beerNumText5, paddleHolder.framePaddle5, paddleHolder.addBeerIcon5, 4);

            } else {
                paddleHolder.paddleContainer.setVisibility(View.INVISIBLE);
            }

            // Every bind replays the fade, including for invisible rows and for rebinds after
            // setDisplayState.
            animateFadeIn(paddleHolder.itemView);
        }
    }
}
