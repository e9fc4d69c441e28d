/*
 * Feeds a RecyclerView from a list of string maps, choosing each row's layout from its position
 * and from a list type fixed at construction. A null entry stands for a loading row, position 0 is
 * a header, every fifth later position is an app-download row, and the other rows are content.
 * Content rows are bound by HomeRecyclerHolder for type 0 or by ActivistsHolder for
 * PassedInfo.ACTIVIST. When a LinearLayoutManager is attached, a scroll listener asks the
 * OnLoadMoreListener for more data near the end of the list, then blocks further requests until
 * the owner calls setLoaded.
 */
package com.renlania.hindishayariimages.version13.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlania.hindishayariimages.R;
import com.renlania.hindishayariimages.version13.constants.PassedInfo;
import com.renlania.hindishayariimages.version13.holders.ActivistsHolder;
import com.renlania.hindishayariimages.version13.holders.HomeRecyclerHolder;
import com.renlania.hindishayariimages.version13.listeners.OnLoadMoreListener;
import com.renlania.hindishayariimages.version13.utils.PreferencesClass;

import java.util.ArrayList;
import java.util.HashMap;

public class DataAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * VIEW_PROG, VIEW_ITEM, VIEW_HEADER and VIEW_AD_DOWNLOAD are the four view-type codes that
     * getItemViewType returns and onCreateViewHolder dispatches on.
     */
    private final int VIEW_ITEM = 1;
    /**
     * Picks the content layout and holder, and whether the header hides its buttons; the values
     * handled are 0 and PassedInfo.ACTIVIST.
     */
    private final int type;
    private final int VIEW_PROG = 0;
    private final int VIEW_HEADER = 2;
    private final int VIEW_AD_DOWNLOAD=3;
    /**
     * Set from preferences in onCreateViewHolder and read when the header is bound, so it holds
     * whatever was stored when the latest holder was created.
     */
    private String default_value;
    /**
     * How many rows from the end the last visible row may be before the next page is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment a load is requested until setLoaded is called; while it is true,
     * scrolling requests nothing.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private ArrayList<HashMap<String, String>> homeList;

    public DataAdapter(ArrayList<HashMap<String, String>> homeList, RecyclerView recyclerView, int type) {
        this.homeList = homeList;
        this.type = type;

        // Paging only works with a LinearLayoutManager; with any other layout manager no scroll
        // listener is added, and this adapter never calls onLoadMore.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            // Example: with 20 items and the last visible row at position 15, 20
                            // <= 15 + 5 holds and a load starts; at position 14 it does not.
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold))

                            {
                                // End has been reached
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                // Set even when no listener is registered, so paging stays blocked
                                // until setLoaded is called.
                                loading = true;
                            }
                        }
                    });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 0 is the header, 1-4 are content, 5 is a download row, 6-9 are content
        // and 10 is a download row; a null entry anywhere, position 0 included, gives a progress
        // row.
        if (homeList.get(position) != null) {
            return position == 0
                    ?/*return Header View*/VIEW_HEADER
                    : position % 5 == 0 ? VIEW_AD_DOWNLOAD : /*return Content*/VIEW_ITEM;
        } else {
            return VIEW_PROG;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // The preference is re-read each time any holder is created, not only the header.
        PreferencesClass preferencesClass = new PreferencesClass(parent.getContext());
        default_value = preferencesClass.getDefaultName();
        if(viewType == VIEW_ITEM) {
            switch (type) {
                case 0:
                    View v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.home_item, parent, false);
                    vh = HomeRecyclerHolder.newInstance(v);
                    break;

                case PassedInfo.ACTIVIST:
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.activists, parent, false);
                    vh = ActivistsHolder.newInstance(view);
                    break;
            }
        }else if (viewType == VIEW_PROG) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);

            vh = new ProgressViewHolder(v);
        }else if (viewType == VIEW_HEADER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header, parent, false);

            // The type is passed on so the header can remove its location buttons for the activist
            // list.
            vh = new HeaderViewHolder(v,type);
        } else if (viewType == VIEW_AD_DOWNLOAD) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_download, parent, false);
            vh = new AppDownloadHolder(v,type);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HomeRecyclerHolder) {
            // Each value is looked up by key in the row map; a missing key gives null for that
            // argument.
            HashMap<String, String> home = homeList.get(position);
            ((HomeRecyclerHolder) holder).setitemtext(home.get("user_image"), home.get("user_name"), home.get("created_at"),
                    home.get("subcategory_name"), home.get("category_name"), home.get("image_url"), home.get("content"), home.get("post_id"));

        } else if(holder instanceof ProgressViewHolder) {

                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else if(holder instanceof ActivistsHolder) {
            HashMap<String, String> home = homeList.get(position);
            Log.d("hashmap", home.toString());
            ((ActivistsHolder) holder).setitemtext(home.get("subcategory_name"), home.get("category_name"), home.get("subcategory_icon"),
                    home.get("subcategory_type"), home.get("type_name"));
        } else if(holder instanceof AppDownloadHolder){
            // Download rows at positions 5, 10 and so on bind nothing, so the map entry at that
            // position is never shown.
            Log.d("Check out this","We are in App Download Holder");
        } else {
            Log.d("Check out this","We are i Header View");
            // Any holder not matched above is treated as the header; a null preference value falls
            // back to the fixed text below.
            if (default_value != null) {
                ((HeaderViewHolder)holder).change_layout.setText(default_value);
            } else {
                ((HeaderViewHolder)holder).change_layout.setText("+910000000000");
            }
        }


    }

    /**
     * The owner must call this after new rows are added or a load ends, otherwise the scroll
     * listener never requests another page.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        // Null placeholder entries are counted too, so an appended null shows as a progress row.
        return homeList.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onClick(View v) {

    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        private ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView change_layout;
        private final LinearLayout hide_buttons;

        private HeaderViewHolder(View v, int type) {
            super(v);
            change_layout = v.findViewById(R.id.location_value);
            hide_buttons = v.findViewById(R.id.change_location1);
            // For the activist list the change_location1 container is set to GONE, so it takes no
            // space in the header.
            switch (type) {
                case PassedInfo.ACTIVIST:
                    hide_buttons.setVisibility(View.GONE);
                    break;
            }
        }

    }

    private static class AppDownloadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView download_tv;
        private final RelativeLayout rl_downloadapp;
        Context context;

        private AppDownloadHolder(View v, int type) {
            super(v);
            context = v.getContext();
            download_tv = v.findViewById(R.id.ap_tv_kamaye);
            rl_downloadapp = v.findViewById(R.id.ad_rl_main);

            // The switch has only a default branch, so every type registers the click listener on
            // the whole row.
            switch (type) {

                default:
                    v.setOnClickListener(this);
                    break;
            }
        }

        @Override
        public void onClick(View v) {

            Log.d("Check out this","We are in App Download Click");

            // Open the store page of the promoted app
            String url = "https://play.google.com/store/apps/details?id=com.example.downloadapp&hl=en";
            // An ACTION_VIEW intent with the store URL lets the system pick an app to open it; it
            // is started from the row's own context.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            context.startActivity(i);
        }
    }
}
