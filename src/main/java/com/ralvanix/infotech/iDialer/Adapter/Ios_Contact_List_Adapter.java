/*
 * Ios_Contact_List_Adapter shows contacts with their name, number, section header and a check icon
 * that marks whether each contact is selected. The selection comes from one of two lists of number
 * strings. arrayListc is used when checkBlockActivity is true, and arrayListd, passed in by the
 * caller, is used otherwise. A match needs the exact same number string, because it uses
 * List.contains. Filtering and sections come from Ios_Search_PH_Adapter, fed by setData.
 */
package com.ralvanix.infotech.iDialer.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.ralvanix.infotech.iDialer.Async_task.Ios_Async_Task;
import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_Bean;
import com.ralvanix.infotech.iDialer.R;
import com.ralvanix.infotech.iDialer.library.Ios_Array_Index;
import com.ralvanix.infotech.iDialer.library.Ios_Search_PH_Adapter;
import com.ralvanix.infotech.iDialer.views.Ios_Circular_Contact_View;

import java.util.ArrayList;
import java.util.Locale;

public class Ios_Contact_List_Adapter  extends Ios_Search_PH_Adapter<Ios_Contact_Bean>
{
    private final String getVideoURI;

    /**
     * Numbers shown as selected in block mode. The list starts empty and nothing in this class
     * adds to it.
     */
    public ArrayList<String> arrayListc = new ArrayList();
    private ArrayList<Ios_Contact_Bean> allListContacts = new ArrayList();
    public Context context;
    /**
     * Numbers shown as selected outside block mode. The caller's list is kept by reference, so
     * changes made to it show up on the next bind.
     */
    public ArrayList<String> arrayListd;
    /**
     * A boxed Boolean read with booleanValue(), so a null value throws on the first getView.
     */
    private Boolean checkBlockActivity;
    /**
     * Read once from resources in the constructor.
     */
    private  final int[] PHOTO_TEXT_BACKGROUND_COLORS;
    private final int CONTACT_PHOTO_IMAGE_SIZE;
    public LayoutInflater layoutInflater;
    public static ArrayList<Ios_Contact_Bean> adfiltered ;


    /**
     * An empty query keeps every contact. Otherwise the original name is tried first and the phone
     * number second, each as a substring match in lower case for the default locale.
     */
    @Override
    public boolean doFilter(Ios_Contact_Bean contact, final CharSequence constraint) {
        if (TextUtils.isEmpty(constraint)) {
            return true;
        }
        String displayName = contact.getOriginalName();
        String phoneNumbers = contact.getPhoneNumber();
        if ((!TextUtils.isEmpty(displayName) && displayName.toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase(Locale.getDefault())))) {
            return true;
        } else if (!TextUtils.isEmpty(phoneNumbers) && phoneNumbers.toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase(Locale.getDefault()))) {
            return true;
        }
        return false;
    }

    @Override
    public ArrayList<Ios_Contact_Bean> getOriginalList() {
        return allListContacts;
    }

    /**
     * setData runs before context and layoutInflater are set, which works because setData uses
     * neither of them.
     */
    public Ios_Contact_List_Adapter(Context context2, ArrayList<Ios_Contact_Bean> allListContacts, ArrayList<String> arrayListd, Boolean checkBlockActivity, String getVideoURI) {
        this.getVideoURI = getVideoURI;
        this.arrayListd = arrayListd;
        this.checkBlockActivity = checkBlockActivity;
        setData(allListContacts);

        context = context2;
        layoutInflater = LayoutInflater.from(context2);
        PHOTO_TEXT_BACKGROUND_COLORS = context2.getResources().getIntArray(R.array.contacts_text_background_colors);
        // The size is resolved to whole pixels from a dimension resource.
        CONTACT_PHOTO_IMAGE_SIZE = context2.getResources().getDimensionPixelSize(
                R.dimen.list_item__contact_imageview_size);
    }

    @Override
    public CharSequence getSectionTitle(int sectionIndex) {
        Ios_Array_Index.AlphaBetSection section = (Ios_Array_Index.AlphaBetSection) getSections()[sectionIndex];
        return section.getName();
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_all_select_contact, parent, false);
            holder.contact_image = (Ios_Circular_Contact_View) convertView.findViewById(R.id.contact_image);
            // The text colour is set only when the row is first created, because it is the same
            // for every row.
            holder.contact_image.getTextView().setTextColor(Color.WHITE);
            holder.txt_listContact_name = (TextView) convertView.findViewById(R.id.txt_listContact_name);
            holder.txt_listContact_number = (TextView) convertView.findViewById(R.id.txt_listContact_number);
            holder.txt_header = (TextView) convertView.findViewById(R.id.txt_header);
            holder.iv_contact_set = (ImageView) convertView.findViewById(R.id.iv_contact_set);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Ios_Contact_Bean contact = getItem(position);
        String name = contact.getDisplayName();
        String number = contact.getPhoneNumber();
        holder.txt_listContact_name.setText(name);
        holder.txt_listContact_number.setText(number);
        TextUtils.isEmpty(contact.getPhotoId());
        // null is passed as the divider because this row layout has only a header view.
        contactsList(holder.txt_header, null, position);
        // Chooses the selection list by mode. For example, in block mode with "12345" in
        // arrayListc, a row whose number is "12345" shows the selected icon, but a row showing
        // "123 45" does not.
        if (checkBlockActivity.booleanValue()) {
            if (arrayListc.contains(number)) {
                holder.iv_contact_set.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_check_selected, context.getApplicationContext().getTheme()));
            } else {
                holder.iv_contact_set.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_check_unselected, context.getApplicationContext().getTheme()));
            }
        } else if (arrayListd.contains(number)) {
            holder.iv_contact_set.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_check_selected, context.getApplicationContext().getTheme()));
        } else {
            holder.iv_contact_set.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_check_unselected, context.getApplicationContext().getTheme()));
        }
        // Outside block mode this checks arrayListd again and sets the same icon the earlier
        // branch already chose, so the visible result is the same.
        if (!checkBlockActivity.booleanValue()) {
            if (arrayListd.contains(number)) {
                holder.iv_contact_set.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_check_selected, context.getApplicationContext().getTheme()));
            } else {
                holder.iv_contact_set.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_check_unselected, context.getApplicationContext().getTheme()));
            }
        }
        return convertView;
    }

    public static class ViewHolder {
        public Ios_Circular_Contact_View contact_image;
        public ImageView iv_contact_set;
        public TextView txt_header;
        public TextView txt_listContact_name;
        public TextView txt_listContact_number;
        public Ios_Async_Task<Void, Void, Bitmap> updateTask;

        private ViewHolder() {
        }
    }

    /**
     * Replaces the list by reference and builds a new section index from it. It does not call
     * notifyDataSetChanged itself.
     */
    public void setData(ArrayList<Ios_Contact_Bean> contact) {
        this.allListContacts = contact;
        setSectionIndexer(new Ios_Array_Index<>(generateContactNames(contact), true));
    }
}
