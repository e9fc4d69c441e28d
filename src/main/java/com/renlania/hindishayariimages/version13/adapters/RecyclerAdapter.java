/*
 * Binds a list of string maps into one of two cell layouts, chosen once by the code given at
 * construction. Code 11 inflates item_recycler and binds each map's "thumbnail_url" through
 * ImageHolder, and code 12 inflates item_recycler_color and binds "color_code" through
 * ColorHolder. onCreateViewHolder records the chosen code in layout_code and onBindViewHolder
 * reads it, so binding depends on a holder having been created first.
 */
package com.renlania.hindishayariimages.version13.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlania.hindishayariimages.R;
import com.renlania.hindishayariimages.version13.holders.ColorHolder;
import com.renlania.hindishayariimages.version13.holders.ImageHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = RecyclerAdapter.class.getSimpleName();
    private ArrayList<HashMap<String, String>> mItemList;
    /**
     * Layout code from the constructor; the switch in onCreateViewHolder handles 11 and 12.
     */
    int mcode;
    int layout_code;

    public RecyclerAdapter(ArrayList<HashMap<String, String>> itemList, int code) {
        Log.d(TAG, itemList.toString());
        mItemList = itemList;
        mcode = code;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        // For any code other than 11 or 12 this bare View is wrapped in a ColorHolder and
        // layout_code becomes 0, so rows are created but nothing is bound.
        View view = new View(context);

        switch (mcode) {

            case 11:
                view = LayoutInflater.from(context).inflate(R.layout.item_recycler, parent, false);
                layout_code = mcode;
                break;
            case 12:
                view = LayoutInflater.from(context).inflate(R.layout.item_recycler_color, parent, false);
                layout_code = mcode;
                break;
            default:

                layout_code = 0;

                break;


        }
        return (layout_code == 11) ? ImageHolder.newInstance(view) : layout_code == 12 ? ColorHolder.newInstance(view) : ColorHolder.newInstance(view);


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HashMap<String, String> hm = mItemList.get(position);

        if (layout_code == 11) {
            String url = hm.get("thumbnail_url");
            Log.d(TAG, url);
            ImageHolder imageHolder = (ImageHolder) viewHolder;
            imageHolder.setItemText(url);
        }
        if (layout_code == 12) {
            String color_code = hm.get("color_code");

            ColorHolder imageHolder = (ColorHolder) viewHolder;
            imageHolder.setItemText(color_code);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mItemList == null ? 0 : mItemList.size();
    }
}
