package com.ralvanix.infotech.iDialer.library;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_Bean;

import java.util.ArrayList;

/**
 * Contact list adapter for Ios_Pinned_Header: shows getOriginalList(), or the result of the last
 * search, in alphabet sections of the display name. Subclasses give the source list, the match
 * rule, the section title and the row view.
 */
public abstract class Ios_Search_PH_Adapter<T extends Ios_Contact_Bean> extends BaseAdapter
        implements Filterable, SectionIndexer, AbsListView.OnScrollListener {
    private ArrayList<T> contactListFiltered;
    private Ios_Array_Index<?> sectionIndexer;
    private Filter filter;
    private int pinnedHeaderBackgroundColor;
    private int pinnedHeaderTextColor;

    public abstract boolean doFilter(T item, CharSequence constraint);

    public abstract ArrayList<T> getOriginalList();

    public abstract CharSequence getSectionTitle(int sectionIndex);

    /**
     * A new index comes with a new source list, so the result of an earlier search is dropped.
     */
    public void setSectionIndexer(Ios_Array_Index<?> sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
        this.contactListFiltered = null;
    }

    public String[] generateContactNames(ArrayList<T> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            String name = list.get(i).getDisplayName();
            names[i] = name == null ? "" : name;
        }
        return names;
    }

    /** The rows shown: the last search result, or the whole source list. */
    public ArrayList<T> getContactListFiltered() {
        return contactListFiltered != null ? contactListFiltered : getOriginalList();
    }

    @Override
    public int getCount() {
        return getContactListFiltered().size();
    }

    @Override
    public T getItem(int position) {
        return getContactListFiltered().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    ArrayList<T> list = new ArrayList<>();
                    for (T item : getOriginalList()) {
                        if (doFilter(item, constraint)) {
                            list.add(item);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = list;
                    results.count = list.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    contactListFiltered = (ArrayList<T>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }

    @Override
    public Object[] getSections() {
        return sectionIndexer == null ? new Object[0] : sectionIndexer.getSections();
    }

    @Override
    public int getSectionForPosition(int position) {
        String name = getItem(position).getDisplayName();
        return Math.max(0, sectionIndexer.getSectionForName(name == null ? "" : name));
    }

    /** First row of that section, or of the next section with rows. */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            if (getSectionForPosition(i) >= sectionIndex) {
                return i;
            }
        }
        return Math.max(0, getCount() - 1);
    }

    /**
     * Shows the section title on the first row of a section and hides the divider under the
     * last one.
     */
    public void contactsList(TextView header, View divider, int position) {
        int section = getSectionForPosition(position);
        if (position == 0 || getSectionForPosition(position - 1) != section) {
            header.setText(getSectionTitle(section));
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
        }
        if (divider != null) {
            boolean lastOfSection = position + 1 < getCount() && getSectionForPosition(position + 1) != section;
            divider.setVisibility(lastOfSection ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void setPinnedHeaderBackgroundColor(int color) {
        this.pinnedHeaderBackgroundColor = color;
    }

    public void setPinnedHeaderTextColor(int color) {
        this.pinnedHeaderTextColor = color;
    }

    /** Fills the pinned header (a TextView) with the section of the row at the top. */
    public void configurePinnedHeader(TextView header, int position) {
        header.setText(getSectionTitle(getSectionForPosition(position)));
        header.setBackgroundColor(pinnedHeaderBackgroundColor);
        header.setTextColor(pinnedHeaderTextColor);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The header only follows positions, not the scroll state.
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof Ios_Pinned_Header) {
            ((Ios_Pinned_Header) view).configureHeaderView(firstVisibleItem);
        }
    }
}
