/*
 * Shows stored notification rows in a vertical RecyclerView and swaps to an empty-state layout
 * when there are none. onCreateView inflates the layout, then defineViews, setupRecyclerView and
 * fillList build the adapter over itemList, which the load-more callback and every row listener
 * share. Taps on a row install touch listeners on that row's child views. These listeners toggle a
 * favorite, share the text, open the editor, or start another screen, and most of them act only on
 * ACTION_UP. clickEvents runs from onCreateView, fillList and startLoadingMore, and each call adds
 * a further RecyclerItemClickListener.
 */
package com.renlania.hindishayariimages.version14.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.renlania.hindishayariimages.version13.listeners.OnLoadMoreListener;
import com.renlania.hindishayariimages.version13.listeners.RecyclerItemClickListener;
import com.renlania.hindishayariimages.version13.utils.PreferencesClass;
import com.renlania.hindishayariimages.version14.activities.MainActivity;
import com.renlania.hindishayariimages.version14.activities.NotificationActivity;
import com.renlania.hindishayariimages.version14.dbcontrollers.DBControllerNotifications;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class Notifications extends Fragment {
    private static final String TAG = Notifications.class.getSimpleName();
    private Context context;



    private RecyclerView recyclerView;
    private DataAdapter dataAdapter;
    ArrayList<HashMap<String, String>> itemList;
    private Handler handler = new Handler();
    private RelativeLayout tvEmptyView;
    /**
     * Root of the inflated layout, kept so that defineViews and norecords can look up child views
     * after onCreateView returns.
     */
    View view;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // The view field must be set before defineViews runs, because the lookups there and in
         // norecords go through it.
         view = inflater.inflate(R.layout.home, container, false);
        // tvEmptyView must be found before defineViews, because fillList switches its visibility
        // straight away.
        tvEmptyView = view.findViewById(R.id.empty_view);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        defineViews();
        clickEvents();
        return view;
    }


    private void defineViews() {
        recyclerView = view.findViewById(R.id.recycler_view);
        setupRecyclerView(recyclerView);

    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        fillList();

    }

    private void fillList() {
        itemList = new ArrayList<HashMap<String, String>>();
        DBControllerNotifications dbControllerNotifications = new DBControllerNotifications(getActivity());
        // itemList now refers to the list returned by the database controller, and that same list
        // object backs the adapter and all the position lookups below.
        itemList = dbControllerNotifications.getSingleNotRows();
        dataAdapter = new DataAdapter(itemList, recyclerView, 0);
        recyclerView.setAdapter(dataAdapter);
        // With no rows, the list is hidden and the empty layout is shown, and norecords wires up
        // that layout's buttons; otherwise the reverse visibility applies.
        if (itemList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
            norecords();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
        }
        // Load-more only shows and then hides a progress row: a null placeholder is appended, and
        // two seconds later it is removed again. No new rows are added here.
        dataAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //add null , so the adapter will check view_type and show progress bar at bottom
                itemList.add(null);
                // The insert notification is posted through the handler rather than sent directly,
                // so it goes through the layout check in postAndNotifyAdapter.
                postAndNotifyAdapter(handler, recyclerView, dataAdapter);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // remove progress item
                            itemList.remove(itemList.size() - 1);
                            // After the removal, size() equals the placeholder's old index (10 in
                            // the example above), which is the position the adapter must drop.
                            dataAdapter.notifyItemRemoved(itemList.size());
                            // Clears the adapter's loading state through startLoadingMore, so a
                            // later scroll can trigger load-more again.
                            startLoadingMore();
                        } catch (ArrayIndexOutOfBoundsException e) {
                        }
                    }
                }, 2000);
            }
        });
        clickEvents();
    }


    /**
     * Notifies the adapter of the newly appended last item. If the RecyclerView is in the middle
     * of a layout pass, it reposts itself to the handler and retries on a later message, because
     * RecyclerView refuses adapter change notifications during layout.
     */
    protected void postAndNotifyAdapter(final Handler handler, final RecyclerView recyclerView, final RecyclerView.Adapter adapter) {
        handler.post(new Runnable() {
            public void run() {
                if (!recyclerView.isComputingLayout()) {
                    // Uses the last index at the time this runs; with 11 items that is 10, the
                    // null placeholder.
                    adapter.notifyItemInserted(itemList.size() - 1);
                } else {
                    postAndNotifyAdapter(handler, recyclerView, adapter);
                }
            }
        });
    }


    private void startLoadingMore() {
        // setLoaded is called on the adapter before clickEvents adds another item listener.
        dataAdapter.setLoaded();
        clickEvents();
    }


    private void clickEvents() {

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override

            public void onItemClick(View view, final int position) {
                CircleImageView subcategoryIcon = view.findViewById(R.id.subcategoryicon);
                ImageButton fav_button = view.findViewById(R.id.add_to_fav);
                TextView name = view.findViewById(R.id.name);
                Button share = view.findViewById(R.id.share);
                Button image_button = view.findViewById(R.id.image_button);
                RelativeLayout refresh_layout = view.findViewById(R.id.refreh_layout);
                RelativeLayout add_layout = view.findViewById(R.id.add_layout);
                RelativeLayout change_location_layout = view.findViewById(R.id.change_location);
                TextView area = view.findViewById(R.id.problem_name);
                // Child listeners exist only after the row's first item click, and
                // setOnTouchListener replaces any listener set by an earlier click on the same
                // views. Null checks are needed because a given row layout may lack some of these
                // views.
                if (add_layout != null) {
                    add_layout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            // Returning true consumes every touch on this view without any action.
                            return true;
                        }
                    });
                }
                if (fav_button != null) {
                    fav_button.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {

                            // Only ACTION_UP changes data; the other cases only log. The listener
                            // returns true for every event, so the button consumes its whole
                            // gesture.
                            switch(motionEvent.getActionMasked()) {

                                case MotionEvent.ACTION_DOWN:
                                    Log.d(TAG,"Action Down Event");
                                    break;

                                case MotionEvent.ACTION_UP:
                                    Log.d(TAG,"Action Up Event");
                                    HashMap<String, String> hashMap = itemList.get(position);

                                    DBControllerFavorites dbControllerFavorites = new DBControllerFavorites(getActivity());
                                    // Toggles by post_id: an id already in favorites is deleted,
                                    // otherwise the whole row map is inserted. In both cases the
                                    // row is redrawn so the button can show the new state.
                                    if (dbControllerFavorites.IsPresent(hashMap.get("post_id")))
                                    {
                                        dbControllerFavorites.deleteRow(hashMap.get("post_id"));
                                        dataAdapter.notifyItemChanged(position);

                                    }else{
                                        dbControllerFavorites.insertFavData(hashMap);
                                        dataAdapter.notifyItemChanged(position);
                                    }
                                    break;

                                case MotionEvent.ACTION_CANCEL:
                                    Log.d(TAG,"Action Cancel Event");
                                    break;
                                case MotionEvent.ACTION_BUTTON_PRESS:
                                    Log.d(TAG,"Button Press Event");
                                    break;
                                case MotionEvent.ACTION_BUTTON_RELEASE:
                                    Log.d(TAG,"Button Release Event");
                                    break;

                            }
                            return true;
                        }
                    });
                }
                if (change_location_layout != null) {
                    change_location_layout.setOnTouchListener(new View.OnTouchListener() {
                        // Acts once a tap, on its ACTION_UP: logs SIGN_UP and starts ChatActivity.
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Events other than ACTION_UP are consumed without action, so one tap
                            // triggers one launch instead of one per move event.
                            if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                                return true;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Home");
                            // Logs the analytics event with the item name "Home" before opening
                            // the chat screen.
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
                            startActivity(new Intent(getActivity(), ChatActivity.class));
                            return true;
                        }
                    });
                }
                if (refresh_layout != null) {
                    refresh_layout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Acts only on ACTION_UP and opens NotificationActivity.
                            if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                                return true;
                            }
                            Intent intent = new Intent(getActivity(), NotificationActivity.class);
                            startActivity(intent);
                            return true;
                        }
                    });
                }
                if(subcategoryIcon !=null)
                {
                    subcategoryIcon.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            return true;
                        }
                    });
                }
                if (name !=null)
                {
                    name.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            return true;
                        }
                    });
                }
                if (share !=null)
                {
                    share.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                                return true;
                            }
                            HashMap<String, String> hashMap = itemList.get(position);
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            // The shared text is the row's content followed by a fixed message and
                            // Constants.APP_URL, separated by newlines.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, hashMap.get("content") + "\n For more amazing shayaris Click on Link below:: \n " + Constants.APP_URL);
                            sendIntent.setType("text/plain");
                            // Wraps the send intent in a chooser titled with R.string.send_to, so
                            // the user picks the app that receives the text.
                            Intent intent = Intent.createChooser(sendIntent, getResources().getText(R.string.send_to));
                            // Starts the chooser with NEW_TASK and CLEAR_TASK flags set.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                            return true;
                        }
                    });
                }
                if (image_button !=null)
                {
                    image_button.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                                return true;
                            }
                            HashMap<String, String> hashMap = itemList.get(position);

                            // Opens Editor with the row's content passed under the key "content".
                            Intent intent = new Intent(getActivity(), Editor.class);
                            intent.putExtra("content", hashMap.get("content"));
                            startActivity(intent);
                            return true;
                        }
                    });
                }
                if (area !=null)
                {
                    area.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            
                            // Returning false leaves the touch unconsumed, so the view's own
                            // handling still runs, unlike the other child listeners, which return
                            // true.
                            return false;
                        }
                    });
                }

            }
        }));
    }

    @Override
    public void onPause() {
        super.onPause();

    }
    /**
     * Sets up the empty-state layout. It fills location_value with the default name from
     * PreferencesClass and gives the refresh layout a click handler. It runs only from fillList
     * when there are no rows, so it relies on the view field already being inflated.
     */
    void norecords()
    {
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
                Intent intent = new Intent(getActivity(),MainActivity.class);
                // FLAG_CLEAR_TOP makes Android reuse an existing MainActivity in the task and
                // finish the activities above it, rather than always stacking a new copy.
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
        super.onDestroy();

    }
}
