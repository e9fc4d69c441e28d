/*
 * Lists the saved favorites from the local favorites table in a vertical list when online, or
 * shows a no-connection screen with refresh and settings buttons when not. On the online path,
 * onCreateView finds the empty view, then builds the list through defineViews, setupRecyclerView
 * and fillList, and finally attaches item handlers in clickEvents. itemList is shared by the
 * adapter and the handlers. Removing a favorite deletes its database row, removes it from itemList
 * and notifies the adapter, in that order. Other taps share a row's text, open it in the editor,
 * open chat after an analytics event, or return to MainActivity. An empty table hides the list and
 * wires the empty-view controls in norecords.
 */
package com.renlania.hindishayariimages.version13.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlania.hindishayariimages.R;
import com.renlania.hindishayariimages.version13.activities.Editor;
import com.renlania.hindishayariimages.version13.adapters.DataAdapter;
import com.renlania.hindishayariimages.version13.chatpackage.ChatActivity;
import com.renlania.hindishayariimages.version13.constants.Constants;
import com.renlania.hindishayariimages.version13.dbcontrollers.DBControllerFavorites;
import com.renlania.hindishayariimages.version13.functions.ConnectionDetector;
import com.renlania.hindishayariimages.version13.listeners.RecyclerItemClickListener;
import com.renlania.hindishayariimages.version13.utils.PreferencesClass;
import com.renlania.hindishayariimages.version14.activities.MainActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Favorites Fragment
 */

public class FavoritesFragment extends Fragment {

    /**
     * Created in fillList over itemList; the favorite-removal handler notifies it of each removed
     * position.
     */
    private DataAdapter dataAdapter;
    private RecyclerView recyclerView;
    /**
     * Rows read from the favorites table. The touch handlers read this field, not clickEvents'
     * parameter, so they see the list as it is at the moment of the touch.
     */
    ArrayList<HashMap<String, String>> itemList;

    View view;
    private FirebaseAnalytics mFirebaseAnalytics;
    ConnectionDetector cd;
    /**
     * Set once per onCreateView call; it decides which layout is inflated.
     */
    Boolean isInternetPresent = false;

    /**
     * Looked up before defineViews runs, because fillList toggles its visibility and calls
     * norecords.
     */
    private RelativeLayout tvEmptyView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The connection check alone decides whether the favorites list is built at all.
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isInternetOn();
        if (isInternetPresent) {
            view = inflater.inflate(R.layout.home, container, false);
            tvEmptyView = view.findViewById(R.id.empty_view);
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            defineViews();
            // This must run after defineViews, because it registers on recyclerView, which
            // defineViews assigns.
            clickEvents(itemList);

        } else {
            view = inflater.inflate(R.layout.no_internet_connection, container, false);
            TextView tv = view.findViewById(R.id.no_internet);
            tv.setText(R.string.no_internet);

            Button button_refresh = view.findViewById(R.id.button_refresh);
            button_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recreating the host activity reruns the connection check and the layout
                    // choice.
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

    private void defineViews() {
        recyclerView = view.findViewById(R.id.recycler_view);
        setupRecyclerView(recyclerView);

    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager viewManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(viewManager);

        // Whether or not arguments are present, the list is filled the same way.
        if (getArguments() != null) {
            fillList();
        } else {
            fillList();
        }

    }

    private static final String TAG = FavoritesFragment.class.getSimpleName();

    /**
     * Reads every favorite row with a fresh controller, builds the adapter over it, and switches
     * between the list and the empty view.
     */
    private void fillList() {
        DBControllerFavorites dbControllerFavorites = new DBControllerFavorites(getActivity());

        itemList = new ArrayList<>();
        // Replaces the empty list created on the line before with the table's rows.
        itemList = dbControllerFavorites.getAllRows();
        // Logs the full row list at debug level.
        Log.d(TAG, itemList.toString());
        dataAdapter = new DataAdapter(itemList, recyclerView, 0);

        // Assign the adapter to the RecyclerView
        recyclerView.setAdapter(dataAdapter);

        // With no rows the list is hidden and the empty view shown; otherwise the reverse, so
        // exactly one of the two is visible.
        if (itemList.isEmpty()) {
            // display a message when there are no favorites
            recyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
            // Only reached when there are no favorites; it expects location_value, refreh_layout,
            // change_location and add_layout in the inflated layout.
            norecords();
        } else {
            // When there are records, display the list and hide the empty view
            recyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
        }

    }


    /**
     * Each item click attaches touch listeners to that item's child views and captures the clicked
     * position. A later click on the same item replaces them.
     */
    private void clickEvents(final ArrayList<HashMap<String, String>> items) {

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        CircleImageView subcategoryIcon = view.findViewById(R.id.subcategoryicon);
                        ImageButton fav_button = view.findViewById(R.id.add_to_fav);
                        TextView nameView = view.findViewById(R.id.name);
                        Button share = view.findViewById(R.id.share);
                        Button image_button = view.findViewById(R.id.image_button);
                        RelativeLayout refresh_layout = view.findViewById(R.id.refreh_layout);
                        RelativeLayout add_layout = view.findViewById(R.id.add_layout);
                        RelativeLayout change_location_layout = view.findViewById(R.id.change_location);
                        TextView area = view.findViewById(R.id.problem_name);
                        // Returning true consumes every touch on this child, so none of its events
                        // go on to the view's own handling.
                        if (add_layout != null) {
                            add_layout.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {

                                    return true;
                                }
                            });
                        }


                        if (fav_button != null) {
                            fav_button.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    // Each handler below acts once a tap, on its ACTION_UP, and
                                    // consumes the gesture's other events.
                                    if (motionEvent.getActionMasked() != MotionEvent.ACTION_UP) {
                                        return true;
                                    }
                                    // position is the one captured at click time. After a removal,
                                    // the positions of later rows shift down by one until those
                                    // items are clicked again.
                                    HashMap<String, String> hashMap = itemList.get(position);
                                    DBControllerFavorites dbControllerFavorites = new DBControllerFavorites(getActivity());

                                    // The database row is deleted by post_id before the in-memory
                                    // row is removed, so the table and itemList change together.
                                    dbControllerFavorites.deleteRow(hashMap.get("post_id"));

                                    itemList.remove(position);
                                    // Removing the row and then notifying the adapter at the same
                                    // index keeps the adapter's count in step with itemList.
                                    dataAdapter.notifyItemRemoved(position);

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
                                    // The SIGN_UP event is logged with item name "Home" before the
                                    // chat screen opens.
                                    Bundle bundle = new Bundle();
                                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Home");
                                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
                                    startActivity(new Intent(getActivity(), ChatActivity.class));

                                    return true;
                                }
                            });
                        }

                        if (refresh_layout != null) {
                            refresh_layout.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if (motionEvent.getActionMasked() != MotionEvent.ACTION_UP) {
                                        return true;
                                    }
                                    // Goes to the version14 MainActivity. CLEAR_TOP reuses an
                                    // instance already in the back stack and drops the activities
                                    // above it.
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);

                                    return true;
                                }
                            });
                        }


                        // The icon and the name (next block) consume all their touches and take no
                        // action.
                        if (subcategoryIcon != null) {
                            subcategoryIcon.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {

                                    return true;
                                }
                            });
                        }

                        if (nameView != null) {
                            nameView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {

                                    return true;
                                }
                            });
                        }

                        if (share != null) {
                            share.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if (motionEvent.getActionMasked() != MotionEvent.ACTION_UP) {
                                        return true;
                                    }
                                    HashMap<String, String> hashMap = itemList.get(position);

                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    // The shared text is the row's content followed by a
                                    // promotional line and Constants.APP_URL, sent as plain text.
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, hashMap.get("content")
                                            + "\n For more amazing shayaris Click on Link below:: \n " + Constants.APP_URL);
                                    sendIntent.setType("text/plain");
                                    // A chooser lets the user pick the receiving app. NEW_TASK
                                    // together with CLEAR_TASK starts it in a fresh task.
                                    Intent intent = Intent.createChooser(sendIntent, getResources().getText(R.string.send_to));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);

                                    return true;
                                }
                            });
                        }


                        if (image_button != null) {
                            image_button.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if (motionEvent.getActionMasked() != MotionEvent.ACTION_UP) {
                                        return true;
                                    }
                                    HashMap<String, String> hashMap = itemList.get(position);

                                    // The editor receives only the row's content text, under the
                                    // key "content".
                                    Intent intent = new Intent(getActivity(), Editor.class);
                                    intent.putExtra("content", hashMap.get("content"));
                                    startActivity(intent);

                                    return true;
                                }
                            });
                        }


                        if (area != null) {
                            area.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    // Returning false leaves this view's touch events unconsumed,
                                    // so they continue to the view's own handling.
                                    return false;
                                }
                            });
                        }
                    }
                })
        );
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Wires the empty-state controls. location_value shows the default name stored in preferences,
     * and refreh_layout opens MainActivity; the other two controls get click listeners that take
     * no action.
     */
    void norecords() {
        PreferencesClass preferencesClass = new PreferencesClass(getContext());
        String default_value = preferencesClass.getDefaultName();
        TextView change_layout = view.findViewById(R.id.location_value);
        RelativeLayout refresh_layout = view.findViewById(R.id.refreh_layout);
        RelativeLayout change_location_layout = view.findViewById(R.id.change_location);
        RelativeLayout add_layout = view.findViewById(R.id.add_layout);

        change_layout.setText(default_value);

        refresh_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        change_location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Logs each destroy at debug level before the framework teardown runs.
        Log.d(TAG, "called onDestroy");
        super.onDestroy();
    }
}
