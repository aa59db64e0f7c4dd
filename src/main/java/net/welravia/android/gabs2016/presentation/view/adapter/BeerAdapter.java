/*
 * Feeds a RecyclerView with beer rows and keeps two lists: visibleBeers, which every count, bind,
 * click and sort reads, and allBeers, the source the filter draws from. The sort methods reorder
 * visibleBeers in place and then refresh the whole view. getFilter builds a Filter whose
 * performFiltering picks items by the current filterMode, and whose publishResults swaps in the
 * new list and then tells updateListener. The mode is read when performFiltering runs, so
 * setFilterMode has to be called before filter() for the mode to apply. A click on a row goes to
 * the selection listener if one is set, otherwise to the secondary listener.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Pattern;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.util.VenueHelper;
import net.welravia.android.gabs2016.model.BeerListItem;

/**
 * Adapter for GABS list of beers
 *
 */
public class BeerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, Filterable {

    private static final String TAG = BeerAdapter.class.getSimpleName();
    /**
     * Stays null until the filter first runs, then holds the list that was visible at that moment.
     * Every later filter selects from it, so one filter result never narrows the next.
     */
    ArrayList<BeerListItem> allBeers;
    /**
     * Backs the count, binding, clicks and sorts; publishResults replaces it with a new list each
     * time the filter runs.
     */
    ArrayList<BeerListItem> visibleBeers;
    BeerFilterListener updateListener;
    /**
     * Read by performFiltering: 0 shows all, 1 and 2 split items by position, 18 keeps pinned
     * items, and any other value goes through the constraint-based branch.
     */
    int filterMode = 0;
    private ItemSelectListener<BeerListItem> itemClickListener;
    private ItemClickListener<BeerListItem> secondaryClickListener;
    /**
     * Matches any single character that is not an ASCII digit; it is compiled once here so binding
     * does not recompile it for each row.
     */
    private Pattern nonDigitPattern;

    /**
     * The given list is stored, not copied, so the sort methods reorder the caller's list until
     * the first filter result replaces it. Stable ids make RecyclerView rely on getItemId.
     */
    public BeerAdapter(ArrayList<BeerListItem> beers, BeerFilterListener listener) {
        visibleBeers = beers;
        updateListener = listener;
        nonDigitPattern = Pattern.compile("[^0-9]");
        setHasStableIds(true);
    }

    public ArrayList<BeerListItem> getVisibleBeers() {
        return visibleBeers;
    }

    // allow parent to set filter mode
    public void setFilterMode(int filter) {
        filterMode = filter;
    }

    // update the rating of the visible beer with the given id
    public void setBeerVolumeById(long itemId, float volumeIn) {

        // Only visibleBeers is searched, so an item hidden by the current filter is not updated.
        // Filter results hold the same objects as allBeers, so a rating set here also shows there.
        // The loop stops at the first id match.
        for (BeerListItem beer : visibleBeers) {

            if (beer.getId() == itemId) {
                int index = visibleBeers.indexOf(beer);
                beer.setUserRating(volumeIn);
                visibleBeers.set(index, beer);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void setSecondaryClickListener(ItemClickListener<BeerListItem> secondaryClickListener) {
        this.secondaryClickListener = secondaryClickListener;
    }

    public void setItemClickListener(ItemSelectListener<BeerListItem> listener) {
        this.itemClickListener = listener;
    }

    // implement ArrayList sort methods here
    public void sortByOrigin() {
        // Orders by getStyle with nulls last: for a null style on lhs and a style such as "IPA" on
        // rhs the comparator returns 1, which places lhs after rhs.
        Collections.sort(visibleBeers, new Comparator<BeerListItem>() {
            @Override
            public int compare(BeerListItem lhs, BeerListItem rhs) {
                if (lhs.getStyle() != null && rhs.getStyle() != null)
                    return lhs.getStyle().compareTo(rhs.getStyle());
                else
                    // Drinks without a style go last.
                    return lhs.getStyle() == null ? (rhs.getStyle() == null ? 0 : 1) : -1;
            }
        });
        // this notification will refresh the recyclerview
        notifyDataSetChanged();
    }

    public void sortByAbv() {
        Collections.sort(visibleBeers, new Comparator<BeerListItem>() {
            @Override
            public int compare(BeerListItem lhs, BeerListItem rhs) {
                // Sorts ascending by user rating; Float.compareTo puts 3.5 before 4.0 and ranks
                // NaN above every other value.
                return Float.valueOf(lhs.getUserRating()).compareTo(rhs.getUserRating());
            }
        });
        notifyDataSetChanged();
    }

    public void sortByAbvDescending() {
        Collections.sort(visibleBeers, new Comparator<BeerListItem>() {
            @Override
            public int compare(BeerListItem lhs, BeerListItem rhs) {
                // Swapping the operands gives descending order, so the highest rating comes first.
                return Float.valueOf(rhs.getUserRating()).compareTo(lhs.getUserRating());
            }
        });
        notifyDataSetChanged();
    }

    public void sortByGroupAndNumber() {
        Collections.sort(visibleBeers, new Comparator<BeerListItem>() {
            @Override
            public int compare(BeerListItem lhs, BeerListItem rhs) {
                int ret;
                // Section decides first. Only within the same section does the number break the
                // tie, and it is compared as an Integer, so 2 sorts before 10.
                ret = lhs.getSection().compareTo(rhs.getSection());
                if (ret == 0)
                    return Integer.valueOf(lhs.getNum()).compareTo(Integer.valueOf(rhs.getNum()));
                else
                    return ret;
            }
        });
        notifyDataSetChanged();

    }

    public void sortByType() {
        Collections.sort(visibleBeers, new Comparator<BeerListItem>() {
            @Override
            public int compare(BeerListItem lhs, BeerListItem rhs) {
                // Uses the natural order of the complexity value, with no tie-breaker.
                return lhs.getComplexity().compareTo(rhs.getComplexity());
            }
        });
        notifyDataSetChanged();
    }

    public void sortByStyle() {
        Collections.sort(visibleBeers, new Comparator<BeerListItem>() {
            @Override
            public int compare(BeerListItem lhs, BeerListItem rhs) {
                int ret;

                // Drinks without a parent flavour profile go last.
                if (lhs.getParentFlavourProfile() == null || rhs.getParentFlavourProfile() == null)
                    return lhs.getParentFlavourProfile() == null ? (rhs.getParentFlavourProfile() == null ? 0 : 1) : -1;
                // Both parent profiles are non-null here. Equal parents fall back to comparing the
                // specific flavour profile.
                ret = lhs.getParentFlavourProfile().compareTo(rhs.getParentFlavourProfile());
                if (ret == 0)
                    return lhs.getFlavourProfile().compareTo(rhs.getFlavourProfile());
                else
                    return ret;
            }
        });
        notifyDataSetChanged();

    }

    public void sortByName() {
        Collections.sort(visibleBeers, new Comparator<BeerListItem>() {
            @Override
            public int compare(BeerListItem lhs, BeerListItem rhs) {
                // Upper-casing both names makes the order case-insensitive, so "ale" and "Ale"
                // compare equal and keep their current relative order, because Collections.sort is
                // stable.
                return lhs.getName().toUpperCase().compareTo(rhs.getName().toUpperCase());
            }
        });
        notifyDataSetChanged();
    }

    public void sortByNameDescending() {
        Collections.sort(visibleBeers, new Comparator<BeerListItem>() {
            @Override
            public int compare(BeerListItem lhs, BeerListItem rhs) {
                // The operands are swapped for Z-to-A order, which is still case-insensitive.
                return rhs.getName().toUpperCase().compareTo(lhs.getName().toUpperCase());
            }
        });
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter. Android's Filter runs performFiltering on a worker
        // thread and publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                // create empty array to be used for results
                ArrayList<BeerListItem> tempList = new ArrayList<>();

                // fall back to the current list when no full list is stored yet
                if (allBeers == null) {
                    // On the first run the list visible at that moment becomes the lasting source
                    // for all later filtering.
                    allBeers = visibleBeers;
                }

                // if we are using a special filter then apply here based on allBeers array else use constaint passed into method
                if (filterMode != 0 && filterMode != 1 &&
                        filterMode != 2 && filterMode != 18) {
                    // In this branch a null or empty constraint shows everything, even for the
                    // fixed-category modes 5 to 17. Those modes narrow the list only when some
                    // non-empty text is passed.
                    if (constraint != null && constraint.length() != 0) {
                        //only if we have data populated
                        if (allBeers != null & allBeers.size() > 0) {
                            for (BeerListItem bli : allBeers) {
                                // 5-7: complexity, 8-14: flavour profile, 16-17: drink type, otherwise name/brewery search
                                switch (filterMode) {
                                    case 5:
                                        // Complexity is matched against the label VenueHelper
                                        // returns for level 0; modes 6 and 7 use levels 1 and 2.
                                        if (bli.getComplexity().equals(VenueHelper.getDifficultyLabel(0)))
                                            tempList.add(bli);
                                        break;
                                    case 6:
                                        if (bli.getComplexity().equals(VenueHelper.getDifficultyLabel(1)))
                                            tempList.add(bli);
                                        break;
                                    case 7:
                                        if (bli.getComplexity().equals(VenueHelper.getDifficultyLabel(2)))
                                            tempList.add(bli);
                                        break;
                                    case 16:
                                        // Drink-type checks are exact and case-sensitive. A null
                                        // description matches neither mode 16 nor mode 17.
                                        if (bli.getBeerDescription() != null)
                                            if (bli.getBeerDescription().equals("Beer"))
                                                tempList.add(bli);
                                        break;
                                    case 17:
                                        if (bli.getBeerDescription() != null)
                                            if (bli.getBeerDescription().equals("Cider"))
                                                tempList.add(bli);
                                        break;
                                    case 9:
                                        // Flavour modes match when either the parent or the
                                        // specific profile equals the label. Calling equals on the
                                        // literal keeps a null profile from being dereferenced.
                                        if ("Hoppy".equals(bli.getParentFlavourProfile()) ||
                                                "Hoppy".equals(bli.getFlavourProfile())
                                                )
                                            tempList.add(bli);
                                        break;
                                    case 10:
                                        if ("Malty".equals(bli.getParentFlavourProfile()) ||
                                                "Malty".equals(bli.getFlavourProfile()))
                                            tempList.add(bli);
                                        break;
                                    case 11:
                                        if ("Roasty".equals(bli.getParentFlavourProfile()) ||
                                                "Roasty".equals(bli.getFlavourProfile()))
                                            tempList.add(bli);
                                        break;
                                    case 12:
                                        if ("Smoky".equals(bli.getParentFlavourProfile()) ||
                                                "Smoky".equals(bli.getFlavourProfile()))
                                            tempList.add(bli);
                                        break;
                                    case 13:
                                        if ("Fruity/Spicy".equals(bli.getParentFlavourProfile()) ||
                                                "Fruity/Spicy".equals(bli.getFlavourProfile()))
                                            tempList.add(bli);
                                        break;
                                    case 14:
                                        if ("Tart/Funky".equals(bli.getParentFlavourProfile()) ||
                                                "Tart/Funky".equals(bli.getFlavourProfile()))
                                            tempList.add(bli);
                                        break;
                                    case 8:
                                        if ("Crisp".equals(bli.getParentFlavourProfile()) ||
                                                "Crisp".equals(bli.getFlavourProfile()))
                                            tempList.add(bli);
                                        break;
                                    default:
                                        // Any mode not listed, such as 3, 4 or 15, lands here. It
                                        // keeps items whose name or brewery contains the
                                        // constraint, ignoring case, so "ale" matches "Pale Ale".
                                        String search = constraint.toString();
                                        if (bli.getName().toLowerCase().contains(search.toLowerCase()) ||
                                                bli.getBreweryName().toLowerCase().contains(search.toLowerCase()))
                                            tempList.add(bli);
                                        break;
                                }
                            }
                        }
                    } else {
                        tempList.addAll(allBeers);
                    }
                } else if (filterMode == 0) {
                    // show all beers
                    tempList.addAll(allBeers);
                } else {
                    // Only modes 1, 2 and 18 reach this loop. Mode 1 keeps items with position 0,
                    // mode 2 keeps items with a positive position, and mode 18 keeps pinned items.
                    for (BeerListItem bli1 : allBeers) {
                        switch (filterMode) {
                            case 1:
                                if (bli1.getPosition() == 0)
                                    tempList.add(bli1);
                                break;
                            case 2:
                                if (bli1.getPosition() > 0)
                                    tempList.add(bli1);
                                break;
                            case 18:
                                if (bli1.isPinned())
                                    tempList.add(bli1);
                                break;
                        }
                    }

                }

                // The result is always a fresh list, never allBeers itself, so later sorts on
                // visibleBeers do not reorder the filter source.
                filterResults.values = tempList;
                filterResults.count = tempList.size();

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // clear the current rows when the filter matched nothing
                if (results.count == 0) {
                    // On an empty result the old rows are announced as removed while visibleBeers
                    // still holds them, so getItemCount reports the old size.
                    notifyItemRangeRemoved(0, getItemCount());
                    visibleBeers = (ArrayList<BeerListItem>) results.values;
                } else {
                    visibleBeers = (ArrayList<BeerListItem>) results.values;
                }
                // A full refresh follows in both branches, and updateListener is told only after
                // the new list is in place.
                notifyDataSetChanged();
                updateListener.onChanged();

            }
        };
    }

    @Override
    public int getItemCount() {
        return visibleBeers.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from BeerListItem.hashCode widened to long, so they are only as stable as that
        // hash.
        return visibleBeers.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // 999 is the empty view type
        if (visibleBeers.size() == 0) {
            // 999 makes onCreateViewHolder inflate the empty layout; otherwise every row uses the
            // default type from super.
            return 999;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Empty-view holders are skipped, so only beer rows get filled in.
        if (holder instanceof BeerItemViewHolder) {
            final BeerItemViewHolder beerVH = (BeerItemViewHolder) holder;
            beerVH.name.setText(visibleBeers.get(position).getName());
            if (visibleBeers.get(position).getBeerDescription() != null) {
                // The number is green for "Cider" and red for any other description or for none.
                if (visibleBeers.get(position).getBeerDescription().equals("Cider"))
                    beerVH.number.setTextColor(ResourcesCompat.getColor(
                            beerVH.number.getContext().getResources(), R.color.gabs_green, null));
                else
                    beerVH.number.setTextColor(ResourcesCompat.getColor(
                            beerVH.number.getContext().getResources(), R.color.gabs_red, null));
            } else
                beerVH.number.setTextColor(ResourcesCompat.getColor(
                        beerVH.number.getContext().getResources(), R.color.gabs_red, null));
            // Position 0 shows the plain number. Any other position shows "S" plus the digits of
            // the section, so a section "Stand 12" becomes "S12".
            if (visibleBeers.get(position).getPosition() == 0)
                beerVH.number.setText(String.valueOf(visibleBeers.get(position).getNum()));
            else
                beerVH.number.setText("S" + nonDigitPattern.matcher(visibleBeers.get(position).getSection()).replaceAll(""));
            beerVH.brewery.setText(visibleBeers.get(position).getBreweryName());
            // Scratched wins over sold out: a scratched item never shows the sold-out icon.
            if (visibleBeers.get(position).isScratched()) {
                beerVH.scratchedIcon.setVisibility(View.VISIBLE);
                beerVH.soldOutIcon.setVisibility(View.GONE);
            } else {
                beerVH.scratchedIcon.setVisibility(View.GONE);
                if (visibleBeers.get(position).isSoldOut())
                    beerVH.soldOutIcon.setVisibility(View.VISIBLE);
                else
                    beerVH.soldOutIcon.setVisibility(View.GONE);

            }
            // The transition name ties the number view to its adapter position, so position 4
            // gives "4num", and a recycled view takes the name of its current position.
            ViewCompat.setTransitionName(beerVH.number, String.valueOf(position) + "num");
        }

    }

    @Override
    public void onClick(View v) {
        // The tag is the holder stored in onCreateViewHolder. Only beer rows get this listener, so
        // the cast holds.
        RecyclerView.ViewHolder holder = (BeerItemViewHolder) v.getTag();
        // The layout position indexes visibleBeers as it is currently drawn.
        int pos = holder.getLayoutPosition();
        BeerListItem selectedBeer = visibleBeers.get(pos);
        // The select listener takes priority. The secondary listener fires only when no select
        // listener is set, and with neither set the click does nothing.
        if (itemClickListener != null) {
            itemClickListener.onItemSelected(v, selectedBeer);
        } else if (secondaryClickListener != null) {
            secondaryClickListener.onItemClick(v, selectedBeer);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemView;

        if (viewType == 999) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty_view, parent, false);
            // The empty view gets no click listener, so onClick never receives its holder.
            viewHolder = new EmptyTextViewHolder(this, itemView);
            itemView.setTag(viewHolder);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.beer_list_item, parent, false);
            viewHolder = new BeerItemViewHolder(itemView);
            itemView.setOnClickListener(this);
            itemView.setTag(viewHolder);

        }
        return viewHolder;
    }
}
