/*
 * Shows a list of DataModel sections, each with a title header and a list of string-map rows, on
 * top of SectionedRecyclerViewAdapter. The section count and each section's item count come
 * straight from the models. Headers bind the model's title into a SectionViewHolder, and items
 * bind five map values into an ActivistsHolder. onCreateViewHolder maps -2 to a section title
 * holder, 2 to a HeaderViewHolder, and -1 or any other view type to an activists row.
 */
package com.renlania.hindishayariimages.version13.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlania.hindishayariimages.R;
import com.renlania.hindishayariimages.version13.constants.PassedInfo;
import com.renlania.hindishayariimages.version13.holders.ActivistsHolder;
import com.renlania.hindishayariimages.version13.model.DataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecyclerViewSectionAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder> {
    /**
     * -1 and -2 are the view-type codes that onCreateViewHolder handles for item rows and section
     * titles.
     */
    protected static final int VIEW_TYPE_ITEM = -1;
    protected static final int VIEW_TYPE_HEADER = -2;
    /**
     * A third code, 2, yields a HeaderViewHolder built on the same section title layout.
     */
    private static final int VIEW_HEADER=2;
    private List<DataModel> allData;

    public RecyclerViewSectionAdapter(List<DataModel> data) {
        allData = data;
    }

    @Override
    public int getSectionCount() {
        // There is one section per DataModel, so an empty list gives no sections.
        return allData.size();
    }

    @Override
    public int getItemCount(int section) {
        // Example: a model holding 3 maps makes its section show 3 rows under its title.
        return allData.get(section).getAllItemsInSection().size();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        String sectionName = allData.get(section).getHeaderTitle();
        // Header positions must have been created as SectionViewHolder, because the holder is cast
        // without a check.
        SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
        sectionViewHolder.sectionTitle.setText(sectionName);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int section, int relativePosition, int absolutePosition) {
        ArrayList<HashMap<String, String>> itemsInSection = allData.get(section).getAllItemsInSection();
        // relativePosition indexes the section's own list, not the whole adapter; missing keys
        // pass null to the holder.
        HashMap<String, String> hashMap = itemsInSection.get(relativePosition);
        ((ActivistsHolder) holder).setitemtext(hashMap.get("subcategory_name"), hashMap.get("category_name"), hashMap.get("subcategory_icon"),
                hashMap.get("subcategory_type"), hashMap.get("type_name"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_section, parent, false);
                holder = new SectionViewHolder(v);
                break;
            case VIEW_HEADER:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_section, parent, false);
                // The ACTIVIST type passed here changes nothing, because HeaderViewHolder's switch
                // has only a default branch.
                holder = new HeaderViewHolder(v, PassedInfo.ACTIVIST);
                break;
            case VIEW_TYPE_ITEM:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.activists, parent, false);
                holder = ActivistsHolder.newInstance(view);
                break;
            // Unknown view types fall back to the activists row layout, so every view type gets a
            // holder.
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.activists, parent, false);
                holder = ActivistsHolder.newInstance(view);
                break;
        }
        return holder;
    }


    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout refresh_layout;
        public final TextView change_layout;
        private final LinearLayout hide_buttons;

        /**
         * Keeps public references to the refresh layout and location text for callers; the type
         * argument is accepted but changes nothing.
         */
        public HeaderViewHolder(View v, int type) {
            super(v);
            refresh_layout = v.findViewById(R.id.refreh_layout);
            change_layout = v.findViewById(R.id.location_value);
            hide_buttons = v.findViewById(R.id.change_location1);
            switch (type) {
                default:
                    break;
            }
        }

    }

    /**
     * Holds the title TextView that onBindHeaderViewHolder fills with the section's header title.
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        final TextView sectionTitle;

        public SectionViewHolder(View itemView) {
            super(itemView);
            sectionTitle = itemView.findViewById(R.id.section_title);
        }
    }
}
