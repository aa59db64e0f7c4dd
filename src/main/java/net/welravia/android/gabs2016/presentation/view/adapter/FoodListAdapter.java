/*
 * Food rows are built in onCreateViewHolder, which makes the adapter itself the click listener of
 * each food row and stores the holder as the view's tag. onClick reads that tag back to find the
 * tapped row's layout position and its item. The adapter keeps the caller's list reference, so
 * getFoods returns that same list, and changes to it need a notify call before they show. View
 * type 10 picks an empty-state layout instead of a food row.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.model.FoodListItem;

/**
 * Lists FoodListItem items as name and price rows and reports a row tap with its item through
 * OnFoodClickListener.
 */
public class FoodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final String TAG = FoodListAdapter.class.getSimpleName();

    private ArrayList<FoodListItem> foods;
    private OnFoodClickListener<FoodListItem> listener;

    public FoodListAdapter(ArrayList<FoodListItem> foods) {
        this.foods = foods;
        setHasStableIds(true);
    }

    public ArrayList<FoodListItem> getFoods() {
        return foods;
    }

    public void setListener(OnFoodClickListener<FoodListItem> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return foods.size();
    }

    @Override
    public long getItemId(int position) {
        // Stable ids come from the item's hashCode, so two items with equal hashCodes share an id.
        return foods.get(position).hashCode();
    }

    @Override
    public int getItemViewType(final int position) {
        // Type 10 is the only custom type, and onCreateViewHolder maps it to the empty_view
        // layout.
        return foods.size() == 0 ? 10 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FoodViewHolder) {
            FoodViewHolder foodViewHolder = (FoodViewHolder) holder;
            foodViewHolder.name.setText(foods.get(position).getName());
            float price = foods.get(position).getPrice();
            // Whole prices drop the decimals: 5.0 prints as Price: $5, while 4.5 prints as Price:
            // $4.50.
            DecimalFormat format = (price == (int) price) ? new DecimalFormat("#") : new DecimalFormat("0.00");
            String dietary = "Price: $" + format.format(price);
            foodViewHolder.dietary.setText(dietary);
        }
    }

    @Override
    public void onClick(View view) {

        if (listener != null) {
            // The tag cast holds because only food rows get this listener, and each of them gets
            // its FoodViewHolder as its tag.
            int position = ((FoodViewHolder) view.getTag()).getLayoutPosition();
            FoodListItem item = foods.get(position);
            listener.onItemClick(view, item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;

        if (viewType == 10) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view, parent, false);
            // The empty row gets no click listener, so onClick never sees its tag.
            viewHolder = new EmptyFoodViewHolder(this, itemView);
            itemView.setTag(viewHolder);

        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_list_item, parent, false);
            viewHolder = new FoodViewHolder(itemView);
            itemView.setOnClickListener(this);
            itemView.setTag(viewHolder);
        }

        return viewHolder;
    }
}
