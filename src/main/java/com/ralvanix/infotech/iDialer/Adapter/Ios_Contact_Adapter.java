/*
 * Ios_Contact_Adapter shows contacts in a sectioned list that can be searched, building on
 * Ios_Search_PH_Adapter, which supplies filtering and section headers. setData and refresh replace
 * the backing list and build a new Ios_Array_Index from generateContactNames. After that, refresh
 * either repaints the list or runs the current query again. Each row binds the display name and
 * leaves the section header and divider to contactsList. A tap on a name is routed from
 * onContactClick through handleContactClick and notifyContactClick to the Ios_Contact listener
 * given to the constructor.
 */
package com.ralvanix.infotech.iDialer.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_Bean;
import com.ralvanix.infotech.iDialer.R;
import com.ralvanix.infotech.iDialer.MultiClickListener;
import com.ralvanix.infotech.iDialer.library.Ios_Array_Index;
import com.ralvanix.infotech.iDialer.library.Ios_Search_PH_Adapter;

import java.util.ArrayList;
import java.util.Locale;

public class Ios_Contact_Adapter extends Ios_Search_PH_Adapter<Ios_Contact_Bean> {
    private final LayoutInflater inflater;
    private ArrayList<Ios_Contact_Bean> mContacts = new ArrayList<>();



    private final Ios_Contact contactListener;

    /**
     * An item matches when the query is empty, or when its original name or its phone number
     * contains the query, ignoring case in the default locale. For example, the query "123"
     * matches the number "+1 123 4567" even when the name does not match. An empty or null name is
     * skipped, so the number is still checked.
     */
    @Override
    public boolean doFilter(Ios_Contact_Bean ios_contact_bean, CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return true;
        }
        String originalName = ios_contact_bean.getOriginalName();
        String phoneNumber = ios_contact_bean.getPhoneNumber();
        if (!TextUtils.isEmpty(originalName) && originalName.toLowerCase(Locale.getDefault()).contains(charSequence.toString().toLowerCase(Locale.getDefault()))) {
            return true;
        }
        return !TextUtils.isEmpty(phoneNumber) && phoneNumber.toLowerCase(Locale.getDefault()).contains(charSequence.toString().toLowerCase(Locale.getDefault()));
    }

    /**
     * Returns the field itself, not a copy, so this is the list last passed to setData or refresh.
     */
    @Override
    public ArrayList<Ios_Contact_Bean> getOriginalList() {
        return this.mContacts;
    }

    /**
     * The cast holds only while the indexer set in setData or refresh yields AlphaBetSection
     * objects; any other section type throws ClassCastException here.
     */
    @Override
    public CharSequence getSectionTitle(int i) {
        return ((Ios_Array_Index.AlphaBetSection) getSections()[i]).getName();
    }

    /**
     * setData runs before the inflater is assigned, which works because setData touches only the
     * list and the section indexer.
     */
    public Ios_Contact_Adapter(Context context, ArrayList<Ios_Contact_Bean> arrayList, Ios_Contact contactListener) {
        this.contactListener = contactListener;
        setData(arrayList);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A static entry point, so the adapter must be passed in explicitly; it only forwards to the
     * private handler.
     */
    public static void onContactClick(Ios_Contact_Adapter adapter, Ios_Contact_Bean ios_contact_bean, View view) {
        adapter.handleContactClick(ios_contact_bean, view);
    }

    private void handleContactClick(Ios_Contact_Bean ios_contact_bean, View view) {
        notifyContactClick(ios_contact_bean, view);
    }

    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is no recycled row, so the layout is inflated and its views are
        // cached in a ViewHolder stored as the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = this.inflater.inflate(R.layout.item_contact_list, viewGroup, false);
            viewHolder.txt_ConName = (TextView) view.findViewById(R.id.txt_ConName);
            viewHolder.divider = view.findViewById(R.id.divider);
            viewHolder.txt_conShort_Name = (TextView) view.findViewById(R.id.txt_conShort_Name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final Ios_Contact_Bean item = getItem(i);
        viewHolder.txt_ConName.setText(item.getDisplayName());
        // A fresh listener is attached on every bind so that a recycled row reports the item it
        // shows now, not the item it was created for.
        viewHolder.txt_ConName.setOnClickListener(new MultiClickListener(2, this, item));
        // Uses position i, the position in the current filtered list, to decide the header letter
        // and the divider for this row.
        contactsList(viewHolder.txt_conShort_Name, viewHolder.divider, i);
        return view;
    }

    /**
     * With a non-empty query the filter runs again over the new list, so the rows stay narrowed to
     * the search. With an empty query a plain notify repaints everything.
     */
    public void refresh(ArrayList<Ios_Contact_Bean> arrayList, String str) {
        this.mContacts = arrayList;
        setSectionIndexer(new Ios_Array_Index<>(generateContactNames(arrayList), true));
        if (TextUtils.isEmpty(str)) {
            notifyDataSetChanged();
        } else {
            getFilter().filter(str);
        }
    }

    /**
     * Unlike refresh, this does not notify the list, so the caller must repaint if rows are
     * already on screen.
     */
    public void setData(ArrayList<Ios_Contact_Bean> arrayList) {
        this.mContacts = arrayList;
        setSectionIndexer(new Ios_Array_Index<>(generateContactNames(arrayList), true));
    }

    public static class ViewHolder {
        public View divider;
        public TextView txt_ConName;
        public TextView txt_conShort_Name;

        private ViewHolder() {
        }
    }

    /**
     * contactListener is not checked for null, so a null listener given to the constructor throws
     * on the first click.
     */
    public void notifyContactClick(Ios_Contact_Bean ios_contact_bean, View view) {
        this.contactListener.onViewClick(ios_contact_bean);
    }

    public interface Ios_Contact {
        void onViewClick(Ios_Contact_Bean ios_contact_bean);
    }
}
