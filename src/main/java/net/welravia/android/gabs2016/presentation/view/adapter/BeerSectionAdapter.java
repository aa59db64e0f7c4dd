/*
 * Supplies sticky section headers for a list of BeerListItem, grouping rows by a key that sortMode
 * picks: 1 is section, 2 style, 3 user rating, 4 complexity, 5 flavour profile, and any other
 * value section. getHeaderId turns each row's key into a long, so rows with equal keys share one
 * header. bindHeader writes the matching title into a SectionTitleViewHolder built by
 * createHeaderHolder. The list is held by reference and should be ordered by the same key so that
 * each group forms one run of rows.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;

import java.util.List;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.util.VenueHelper;
import net.welravia.android.gabs2016.model.BeerListItem;

public class BeerSectionAdapter implements StickyHeadersAdapter {

    private static final String TAG = BeerSectionAdapter.class.getSimpleName();

    private List<BeerListItem> beers;
    private int sortMode;

    public BeerSectionAdapter(List<BeerListItem> beers, int sortMode) {
        this.beers = beers;
        this.sortMode = sortMode;
    }

    @Override
    public long getHeaderId(int position) {
        // -1 is returned when there is no list.
        long index = -1;
        if (beers != null) {
            switch (sortMode) {
                case 1:
                    index = beers.get(position).getSection().hashCode();
                    break;
                case 2:
                    // A null style hashes as the string Unknown, so it joins any rows whose style
                    // is literally Unknown.
                    index = beers.get(position).getStyle() != null ? beers.get(position).getStyle().hashCode() : "Unknown".hashCode();
                    break;
                case 3:
                    // Ratings become tenths, truncated: 4.5 gives 45 and 4.55 also gives 45, so
                    // both fall under one header.
                    index = (long) (beers.get(position).getUserRating() * 10);
                    break;
                case 4:
                    index = beers.get(position).getComplexity().hashCode();
                    break;
                case 5:
                    // A null flavour profile hashes as Unknown, the same as for style in case 2.
                    index = beers.get(position).getFlavourProfile() != null ? beers.get(position).getFlavourProfile().hashCode() : "Unknown".hashCode();
                    break;
                default:
                    index = beers.get(position).getSection().hashCode();
                    break;
            }
        }
        return index;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        SectionTitleViewHolder vh = createHeaderHolder(parent);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionTitleViewHolder vh = (SectionTitleViewHolder) holder;
        bindHeader(vh, position);
    }

    /**
     * The cases must match getHeaderId so that each title goes with its grouping.
     */
    public void bindHeader(SectionTitleViewHolder vh, int position) {
        String title = "";
        switch (sortMode) {
            case 1:
                title = beers.get(position).getSection();
                break;
            case 2:
                // Concatenating with an empty string turns a null style into the text null instead
                // of throwing.
                title = "" + beers.get(position).getStyle();
                break;
            case 3:
                // The title comes from VenueHelper.getRatingStars applied to the raw rating, while
                // the header id uses truncated tenths.
                title = "" + VenueHelper.getRatingStars(beers.get(position).getUserRating());
                break;
            case 4:
                title = "" + beers.get(position).getComplexity();
                break;
            case 5:
                // Example: a parent of Fruity with a profile of Citrus reads Fruity (Citrus); a
                // null or Unknown parent shows only the profile.
                if (beers.get(position).getParentFlavourProfile() != null && !beers.get(position).getParentFlavourProfile().equals("Unknown")) {
                    title = "" + beers.get(position).getParentFlavourProfile() + " (" + beers.get(position).getFlavourProfile() + ")";
                } else {
                    title = "" + beers.get(position).getFlavourProfile();
                }
                break;
            default:
                title = "" + beers.get(position).getSection();
                break;
        }
        vh.titleView.setText(String.valueOf(title));
    }

    public SectionTitleViewHolder createHeaderHolder(ViewGroup parent) {
        // Inflate the layout
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_section_header, parent, false);
        return new SectionTitleViewHolder(v);
    }
}
