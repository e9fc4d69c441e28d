/*
 * Shows a sectioned grid of subcategories when the device is online, or a no-connection screen
 * with refresh and settings buttons when it is not. On the online path, control runs from
 * onCreateView to defineViews, then setupRecyclerView, then populateSampleData, and clickEvents
 * runs last, after the adapter is set. populateSampleData fills two structures in step:
 * allSampleData holds one DataModel per section for the adapter, and flatItemList is a flat list
 * that the tap handler indexes by adapter position. Tapping a subcategory opens ContentActivity
 * with its id and name; tapping the change_location child opens the chat screen after logging an
 * analytics event.
 */
package com.renlania.hindishayariimages.version13.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlania.hindishayariimages.R;
import com.renlania.hindishayariimages.version13.activities.ContentActivity;
import com.renlania.hindishayariimages.version13.adapters.RecyclerViewSectionAdapter;
import com.renlania.hindishayariimages.version13.chatpackage.ChatActivity;
import com.renlania.hindishayariimages.version13.dbcontrollers.DBControllerMetadata;
import com.renlania.hindishayariimages.version13.functions.ConnectionDetector;
import com.renlania.hindishayariimages.version13.listeners.RecyclerItemClickListener;
import com.renlania.hindishayariimages.version13.model.DataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Categories extends Fragment {

    /**
     * One header entry with empty strings for each section, followed by that section's subcategory
     * rows. An index here therefore matches a flat grid position: if Trending has 4 rows, index 0
     * is the Trending header, 1 to 4 are its rows, and 5 is the Latest header.
     */
    public ArrayList<HashMap<String, String>> flatItemList = new ArrayList<>();

    /**
     * Root view inflated in onCreateView, either the home layout or the no-connection layout.
     * defineViews looks up recycler_view inside it, so that call is made only on the home path.
     */
    View view;
    private FirebaseAnalytics mFirebaseAnalytics;
    ConnectionDetector cd;
    /**
     * Checked once per onCreateView call, and the chosen layout is not swapped later. The refresh
     * button recreates the activity so the check runs again.
     */
    Boolean isInternetPresent = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isInternetOn();
        if (isInternetPresent) {
            view = inflater.inflate(R.layout.home, container, false);
            // The analytics instance is only obtained on the online path, which is the only path
            // where the chat touch handler that uses it is attached.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            defineViews();
        } else {
            view = inflater.inflate(R.layout.no_internet_connection, container, false);
            TextView tv = view.findViewById(R.id.no_internet);
            tv.setText(R.string.no_internet);
            Button button_refresh = view.findViewById(R.id.button_refresh);
            button_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recreating the host activity rebuilds this fragment's view, repeating the
                    // connection check and the layout choice.
                    getActivity().recreate();
                }
            });
            Button setting_button = view.findViewById(R.id.setting_button);
            setting_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the system settings screen, using request code 0.
                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                }
            });
        }

        return view;
    }


    /**
     * the recyclerView
     */
    RecyclerView recyclerView;
    /**
     * One DataModel per section, in the order Trending, Latest, Categories; this is the list the
     * section adapter renders.
     */
    List<DataModel> allSampleData;

    public void defineViews() {
        recyclerView = view.findViewById(R.id.recycler_view);
        setupRecyclerView(recyclerView);
    }

    /**
     * sets up the recyclerview
     *
     * @param recyclerView
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        // The span count comes from an integer resource, so the number of grid columns can vary by
        // resource qualifier.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.grid_span_1));
        recyclerView.setLayoutManager(gridLayoutManager);
        // Building the data needs a Context for the database controllers. When the fragment is
        // detached, the grid keeps its layout manager but gets no adapter and no click handling.
        if (getActivity() != null) {
            allSampleData = new ArrayList<DataModel>();
            populateSampleData();
            RecyclerViewSectionAdapter recyclerViewSectionAdapter = new RecyclerViewSectionAdapter(allSampleData);
            recyclerView.setAdapter(recyclerViewSectionAdapter);
            // Registered after the adapter is set, using the same list the adapter was built from.
            clickEvents(allSampleData);
        }
    }


    /**
     * the click Events
     *
     * @param sampleData
     */
    private void clickEvents(final List<DataModel> sampleData) {
        // Each item click attaches touch listeners to the child layouts of the tapped item view
        // and captures that click's position. A later click replaces the listeners on the same
        // child views.
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        RelativeLayout rl = view.findViewById(R.id.activist_rl);
                        RelativeLayout change_location_layout = view.findViewById(R.id.change_location);
                        // Either child may be missing from a given item view, so each one is
                        // checked for null before a listener is attached.
                        if (rl != null) {
                            rl.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    // One tap opens the subcategory once, on its ACTION_UP.
                                    if (motionEvent.getActionMasked() != MotionEvent.ACTION_UP) {
                                        return true;
                                    }
                                    Intent intent = new Intent(getActivity(), ContentActivity.class);
                                    // position indexes flatItemList, which must stay aligned with
                                    // the adapter's flat positions.
                                    HashMap<String, String> hashMap = flatItemList.get(position);
                                    // ContentActivity receives the row's sub_id as "id". Header
                                    // entries carry empty strings, so resolving a header position
                                    // would pass empty values.
                                    intent.putExtra("id", hashMap.get("sub_id"));
                                    intent.putExtra("subcategory_name", hashMap.get("subcategory_name"));
                                    // CLEAR_TOP reuses a ContentActivity already in the back
                                    // stack, closing the activities above it, instead of stacking
                                    // another one.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    return true;
                                }
                            });
                        }

                        if (change_location_layout != null) {
                            change_location_layout.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if (motionEvent.getActionMasked() != MotionEvent.ACTION_UP) {
                                        return true;
                                    }
                                    // The SIGN_UP event is logged with item name "Categories"
                                    // before the chat screen is started.
                                    Bundle bundle = new Bundle();
                                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Categories");
                                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
                                    startActivity(new Intent(getActivity(), ChatActivity.class));

                                    return true;
                                }
                            });
                        }
                    }
                })
        );
    }


    /**
     * here we add some sample data into recycler adapter
     */
    private void populateSampleData() {
        // The loop index selects both the header title and the query used for that section.
        String[] section_array = {"Trending", "Latest", "Categories"};
        for (int i = 0; i <= section_array.length - 1; i++) {

            // This placeholder fills the header's slot in flatItemList, so the rows that follow
            // line up with their grid positions.
            HashMap<String, String> headerEntry = new HashMap<>();
            headerEntry.put("sub_id", "");
            headerEntry.put("subcategory_name", "");
            headerEntry.put("language_name", "");
            headerEntry.put("category_name", "");

            flatItemList.add(headerEntry);
            DataModel dm = new DataModel();
            dm.setHeaderTitle(section_array[i]);
            ArrayList<HashMap<String, String>> singleItem = new ArrayList<HashMap<String, String>>();
            // Sections 0 and 1 pass the arguments "2" and "3" to getAllSubCategories; section 2
            // calls the overload that takes no argument.
            switch (i) {
                case 0:
                    // Queried twice, once for the section and once for the flat index. Both calls
                    // must use the same argument, or positions in flatItemList drift from the grid.
                    singleItem.addAll(new DBControllerMetadata(getActivity()).getAllSubCategories("2"));
                    flatItemList.addAll(new DBControllerMetadata(getActivity()).getAllSubCategories("2"));
                    break;
                case 1:
                    singleItem.addAll(new DBControllerMetadata(getActivity()).getAllSubCategories("3"));
                    flatItemList.addAll(new DBControllerMetadata(getActivity()).getAllSubCategories("3"));
                    break;

                case 2:
                    singleItem.addAll(new DBControllerMetadata(getActivity()).getAllSubCategories());
                    flatItemList.addAll(new DBControllerMetadata(getActivity()).getAllSubCategories());
                    break;
                default:
                    break;
            }
            // The section takes its own list of rows; flatItemList received the same rows from a
            // separate query.
            dm.setAllItemsInSection(singleItem);
            allSampleData.add(dm);
        }
    }

}
