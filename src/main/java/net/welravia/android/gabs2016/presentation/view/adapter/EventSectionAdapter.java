/*
 * Supplies sticky section headers for an EventListItem list. Mode 1 groups rows by venue name, and
 * mode 0 or any other mode groups them by session number. getHeaderId gives rows of one group the
 * same id, and bindHeader writes the title into a TitleViewHolder from createHeaderHolder, so both
 * methods must use the same key for each mode.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;

import java.util.List;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.model.EventListItem;

public class EventSectionAdapter implements StickyHeadersAdapter {

    private static final String TAG = EventSectionAdapter.class.getSimpleName();

    private List<EventListItem> sessions;
    private int mode;
    /**
     * Text placed before every title; it starts empty and nothing here changes it.
     */
    private String prefix = "";

    public EventSectionAdapter(List<EventListItem> sessions, int mode) {
        this.sessions = sessions;
        this.mode = mode;
    }

    @Override
    public long getHeaderId(int position) {
        long index = 0;
        switch (mode) {
            case 0:
                // The session number itself is the header id, so session 3 gives id 3.
                index = sessions.get(position).getSession();
                break;
            case 1:
                // Rows with equal venue names share a header; sortByName in EventListAdapter keeps
                // them adjacent.
                index = sessions.get(position).getVenueName().hashCode();
                break;
            default:
                index = sessions.get(position).getSession();
                break;
        }
        return index;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TitleViewHolder vh = createHeaderHolder(parent);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TitleViewHolder vh = (TitleViewHolder) holder;
        bindHeader(vh, position);
    }

    public void bindHeader(TitleViewHolder vh, int position) {
        String title = prefix;
        switch (mode) {
            case 0:
                // Mode 0 titles read like Session 3, while the default case shows only the bare
                // number.
                title += "Session "+sessions.get(position).getSession();
                break;
            case 1:
                title += sessions.get(position).getVenueName();
                break;
            default:
                title += sessions.get(position).getSession();
                break;
        }
        vh.title.setText(String.valueOf(title));
    }

    public TitleViewHolder createHeaderHolder(ViewGroup parent) {
        // Inflate the layout
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_section_header, parent, false);
        return new TitleViewHolder(v);
    }
}
