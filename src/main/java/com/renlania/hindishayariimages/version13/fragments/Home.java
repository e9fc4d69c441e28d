/*
 * Shows a paged list of posts for one subcategory, fetched from a web service with Volley, or an
 * offline screen with refresh and settings buttons when no connection is found. onCreateView
 * inflates the list layout and goes through defineViews and setupRecyclerView to fillList, which
 * posts the first request with "from" set to "0". Its response fills the shared itemList (a
 * placeholder row followed by posts), installs a DataAdapter and registers a load-more listener
 * that pages on through startLoadingMore. The response's "count" is also compared with the local
 * metadata row count, and a mismatch makes updataMetadata download and replace the stored
 * metadata. clickEvents maps taps on a row's child views to toggling favorites, sharing, opening
 * the editor or navigating, and showDialog and closeDialog share one progress dialog field that
 * onPause and onDestroy also close.
 */
package com.renlania.hindishayariimages.version13.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlania.hindishayariimages.R;
import com.renlania.hindishayariimages.version13.activities.Editor;
import com.renlania.hindishayariimages.version13.adapters.DataAdapter;
import com.renlania.hindishayariimages.version13.chatpackage.ChatActivity;
import com.renlania.hindishayariimages.version13.constants.Constants;
import com.renlania.hindishayariimages.version13.constants.Tags;
import com.renlania.hindishayariimages.version13.dbcontrollers.DBControllerFavorites;
import com.renlania.hindishayariimages.version13.dbcontrollers.DBControllerMetadata;
import com.renlania.hindishayariimages.version13.functions.ConnectionDetector;
import com.renlania.hindishayariimages.version13.interfaces.LoadAds;
import com.renlania.hindishayariimages.version13.listeners.OnLoadMoreListener;
import com.renlania.hindishayariimages.version13.listeners.RecyclerItemClickListener;
import com.renlania.hindishayariimages.version13.utils.PreferencesClass;
import com.renlania.hindishayariimages.version14.activities.MainActivity;
import com.renlania.hindishayariimages.version14.utils.AppController;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends Fragment {
    /**
     * Used both as the log tag and as the Volley request tag for the posts requests, so every page
     * request from this fragment is queued under the same tag.
     */
    private static final String TAG = Home.class.getSimpleName();
    /**
     * Assigned in onActivityCreated and read by the Volley callbacks, which check it for null
     * before touching the ad host or the local database.
     */
    private Context context;
    ConnectionDetector cd;
    /**
     * Overwritten by each connectivity check, in onCreateView and again before every further page
     * in startLoadingMore.
     */
    Boolean isInternetPresent = false;
    /**
     * Root of whichever layout onCreateView inflated; snackbars, norecords and defineViews all
     * look up their views inside it.
     */
    View view;
    /**
     * Runs the delayed load-more step and the deferred adapter notifications from
     * postAndNotifyAdapter.
     */
    private Handler handler = new Handler();
    private DataAdapter dataAdapter;
    /**
     * Shared by the adapter, the load-more code and the touch handlers: index 0 is the placeholder
     * row, a trailing null marks the loading row while a page is pending, and its size sets the
     * paging offset.
     */
    ArrayList<HashMap<String, String>> itemList;
    private RecyclerView recyclerView;
    /**
     * The one progress dialog managed by showDialog and closeDialog; updataMetadata keeps a
     * separate dialog of its own.
     */
    private ProgressDialog pd;
    /**
     * Set in onDestroy so that showDialog stops creating dialogs once the fragment is being torn
     * down.
     */
    private boolean mIsDestroyed = false;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Shown in place of the RecyclerView when the first response leaves the list empty.
     */
    private RelativeLayout tvEmptyView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isInternetOn();
        if (isInternetPresent) {
            view = inflater.inflate(R.layout.home, container, false);
            tvEmptyView = view.findViewById(R.id.empty_view);
            // The analytics instance is only used by the change-location touch handler in
            // clickEvents.
            mFirebaseAnalytics =  FirebaseAnalytics.getInstance(getActivity());

            defineViews();
            // No rows exist yet at this point; the row handlers read itemList by position when
            // they fire, and the first response calls clickEvents again.
            clickEvents(itemList);

        } else {
            // Offline branch: nothing is loaded, and recovery goes through recreating the activity
            // so onCreateView runs a fresh connectivity check.
            view = inflater.inflate(R.layout.no_internet_connection, container, false);
            TextView text = view.findViewById(R.id.no_internet);
            text.setText(R.string.no_internet);
            Button refresh = view.findViewById(R.id.button_refresh);
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recreating the host activity rebuilds this fragment and repeats the
                    // connection test and the first request.
                    getActivity().recreate();
                }
            });
            Button button = view.findViewById(R.id.setting_button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);

                }
            });

        }
        return view;
    }

    /**
     * Needs view to be inflated already, so it only runs on the online branch after the home
     * layout has been inflated.
     */
    private void defineViews() {
        recyclerView = view.findViewById(R.id.recycler_view);
        setupRecyclerView(recyclerView);

    }

    /**
     * Picks an area id and starts the first load; with arguments present it is the stored default
     * value, otherwise "0". That id only reaches the retry action of fillList's error snackbar.
     */
    private void setupRecyclerView(RecyclerView recyclerView) {

        // Tells the RecyclerView that adapter changes never alter its own size, so inserts and
        // removals do not force a full relayout of the parent.
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        if(getArguments() != null) {
            String areaId = new PreferencesClass(getContext()).getDefault_value();
            fillList(areaId);
        }
        else{
            String areaId = "0";
            fillList(areaId);
        }
    }

    /**
     * Shows the dialog, replaces itemList with a new list holding only the placeholder row, then
     * posts the first page request. Because the list is replaced, a retry from the error snackbar
     * discards any rows loaded before.
     */
    private void fillList(final  String areaId) {
        showDialog();
        itemList = new ArrayList<>();
        {
            // First row is a placeholder entry shown at the top of the list
            HashMap<String, String> hashMap = new HashMap<>();
            // Every value is an empty string apart from "id"; startLoadingMore subtracts this row
            // when it computes the paging offset.
            hashMap.put("id", "0");
            hashMap.put("networkToken", "");
            hashMap.put("profile_pic", "");
            hashMap.put("name", "");
            hashMap.put("date_time", "");
            hashMap.put("problum_name", "");
            hashMap.put("near_location", "");
            hashMap.put("problum_img", "");
            hashMap.put("problem_msg", "");
            hashMap.put("work_status", "");
            hashMap.put("support_count", "");
            hashMap.put("supported_feed", "");
            itemList.add(hashMap);
        }

        PreferencesClass preferencesClass = new PreferencesClass(getActivity());
        Map<String, String> params = new HashMap<String, String>();
        // The subcategory comes from the argument key "id"; startLoadingMore reads the same key,
        // so all pages belong to the same subcategory.
        String subcategory_id = getArguments().getString("id");
        params.put("subcategory_id", subcategory_id);
        params.put("userToken", preferencesClass.getUserToken());
        params.put("androidToken", preferencesClass.androidToken());
        // "from" is the offset into the server's posts; the first page always starts at "0".
        params.put("from", "0");

        // The params map becomes the JSON request body; Volley delivers both callbacks on the main
        // thread, so they can touch views directly.
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://shayari-api.example/apps/hindiapplications/api/app/version1.0/php/main/posts.php", new JSONObject(params),

                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        // The host activity is cast to LoadAds and asked for an ad each time a
                        // first page arrives.
                        LoadAds loadAds = (LoadAds) context;
                        loadAds.loadAd();
                        if (context != null) {
                            try {
                                final String count_string = response.getString("count");
                                DBControllerMetadata dbControllerMetadata = new DBControllerMetadata(context);
                                int count = dbControllerMetadata.getCount();
                                // The local count is turned into a decimal string and compared as
                                // text: local 12 against "12" matches and nothing happens, while
                                // "13", or even "012", starts updataMetadata.
                                if (Integer.toString(count).equals(count_string)) {
                                    Log.d(TAG, "Strings are equal" + count_string + count);
                                } else {
                                    Log.d(TAG, "Strings are not equal" + count_string + count);
                                    updataMetadata();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // createItemList appends to the same itemList and returns it, so
                            // loadingArrayList and itemList are one list shared by the adapter,
                            // the load-more step and the touch handlers.
                            ArrayList<HashMap<String, String>> loadingArrayList = createItemList(response, itemList);

                            dataAdapter = new DataAdapter(loadingArrayList,
                                    recyclerView, 0);

                            recyclerView.setAdapter(dataAdapter);
                            // When the list holds no rows the list is hidden, the empty view is
                            // shown and norecords wires up that view's controls.
                            if (itemList.isEmpty()) {
                                recyclerView.setVisibility(View.GONE);
                                tvEmptyView.setVisibility(View.VISIBLE);
                                norecords();
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                tvEmptyView.setVisibility(View.GONE);
                            }
                            dataAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    // null entry shows the loading row until the next page is requested
                                    itemList.add(null);
                                    // onLoadMore can be called during a scroll or layout pass, so
                                    // the insert notification for the null loading row goes
                                    // through postAndNotifyAdapter instead of being sent here.
                                    postAndNotifyAdapter(handler, recyclerView, dataAdapter);

                                    // After 2000 ms the loading row is taken off the end and the
                                    // next page is requested. With the placeholder, 10 posts and
                                    // the null row there are 12 entries; removing index 11 leaves
                                    // 11, notifyItemRemoved(11) matches the removed index, and
                                    // startLoadingMore sends "from" as "10".
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                itemList.remove(itemList.size() - 1);
                                                dataAdapter.notifyItemRemoved(itemList.size());
                                                startLoadingMore(itemList);
                                            } catch (ArrayIndexOutOfBoundsException e) {

                                            }

                                        }
                                    }, 2000);

                                }
                            });
                            // The dialog closes only after the adapter is installed, and
                            // clickEvents adds one more item touch listener for the rebuilt list.
                            closeDialog();
                            clickEvents(itemList);
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Only while the fragment is attached does it show the snackbar, whose
                        // retry rebuilds the list from the first page with the same area id; the
                        // error is logged in every case.
                        final Activity activity = getActivity();
                        if (activity != null && isAdded()) {
                            Snackbar.make(view, getString(R.string.slow_internet), Snackbar.LENGTH_LONG)
                                    .setAction(getString(R.string.retry), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            fillList(areaId);
                                        }
                                    })
                                    .show();
                            closeDialog();
                        }
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                    }
                });//end of jsonObject

        // Access the RequestQueue through your singleton class.
        AppController.getInstance().addToRequestQueue(jsonObjReq, TAG);

    }

    /**
     * Notifies the insert of the last row, which is the null loading row. If the RecyclerView is
     * in the middle of computing a layout, when notifying throws an IllegalStateException, it
     * posts itself again and retries until the layout pass has finished.
     */
    protected void postAndNotifyAdapter(final Handler handler, final RecyclerView recyclerView, final RecyclerView.Adapter adapter) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!recyclerView.isComputingLayout()) {
                    adapter.notifyItemInserted(itemList.size() - 1);
                } else {
                    postAndNotifyAdapter(handler, recyclerView, adapter);
                }
            }
        });
    }

    /**
     * Requests the next page, using the number of posts held as the offset, and appends its rows
     * to the shared list.
     */
    private void startLoadingMore(final ArrayList<HashMap<String, String>> itemList) {
        // The delayed runnable can fire after the fragment has left its activity; in that case
        // nothing is requested and setLoaded is not called.
        if (getActivity() != null) {
            cd = new ConnectionDetector(getContext());
            isInternetPresent = cd.isInternetOn();
            if (isInternetPresent) {
                // Row 0 is the placeholder, not a post, so the offset is the row count less one.
                // With the placeholder and 10 posts, "from" is "10".
                String start = Integer.toString(itemList.size() - 1);
                PreferencesClass preferencesClass = new PreferencesClass(getActivity());
                String subcategory_id = getArguments().getString("id");
                Map<String, String> params = new HashMap<String, String>();
                params.put("subcategory_id", subcategory_id);
                params.put("userToken", preferencesClass.getUserToken());
                params.put("androidToken", preferencesClass.androidToken());
                params.put("from", start);

                // Same endpoint and body keys as fillList, so only "from" differs between the
                // first page and later pages.
                final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                        "https://shayari-api.example/apps/hindiapplications/api/app/version1.0/php/main/posts.php", new JSONObject(params),

                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    // Each element is converted to a map, appended and reported
                                    // with its own insert notification at the new last index.
                                    JSONArray jsonArray = response.getJSONArray("response");

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        Gson gson = new Gson();
                                        HashMap<String, String> retMap = gson.fromJson(jsonObject.toString(), new TypeToken<HashMap<String, Object>>() {
                                        }.getType());
                                        itemList.add(retMap);
                                        dataAdapter.notifyItemInserted(itemList.size() - 1);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // setLoaded runs after the loop whether or not parsing threw, then
                                // the dialog is closed and one more item touch listener is added.
                                dataAdapter.setLoaded();
                                closeDialog();
                                clickEvents(itemList);

                            }
                        },
                        new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {

                                final Activity activity = getActivity();
                                // The retry action here does not repeat this page: it calls
                                // fillList with the stored default value, which reloads the list
                                // from the first page; setLoaded is not called on this path.
                                if (activity != null && isAdded()) {
                                    Snackbar.make(view, getString(R.string.slow_internet), Snackbar.LENGTH_LONG)
                                            .setAction(getString(R.string.retry), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    PreferencesClass preferencesClass = new PreferencesClass(getContext());
                                                    String default_string = preferencesClass.getDefault_value();
                                                    fillList(default_string);
                                                }
                                            })
                                            .show();

                                }
                                // closeDialog runs even when the fragment is detached; closeDialog
                                // itself only dismisses while an activity is present.
                                closeDialog();
                                VolleyLog.d(TAG, "Error: " + error.getMessage());
                            }
                        });//end of jsonObject

                // Access the RequestQueue through your singleton class.
                AppController.getInstance().addToRequestQueue(jsonObjReq, TAG);
            } else {
                // When offline, no request is sent; once the snackbar is gone, a later scroll may
                // ask again. The snackbar action opens system settings instead of retrying.
                Snackbar.make(view, getString(R.string.slow_internet), Snackbar.LENGTH_LONG)
                        .setAction(getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                            }
                        })
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                dataAdapter.setLoaded();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Appends rows in place and returns the same list it was given. On a JSONException, from a
     * missing "response" array or an element that is not an object, the loop stops there: with 5
     * elements where the fourth is not an object, only the first three are appended.
     */
    private ArrayList<HashMap<String, String>> createItemList(JSONObject response, ArrayList<HashMap<String, String>> itemList) {
        try {
            JSONArray jsonArray = response.getJSONArray("response");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Gson gson = new Gson();
                HashMap<String, String> retMap = gson.fromJson(jsonObject.toString(), new TypeToken<HashMap<String, Object>>() {
                }.getType());
                itemList.add(retMap);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemList;
    }

    /**
     * Adds a new item touch listener to the RecyclerView on each call. On a tap it looks up the
     * child views of the tapped row by id (a row may lack some of them, hence the null checks) and
     * sets touch listeners on them, replacing any listener set before. The handlers read the field
     * itemList at the moment they fire, not the list passed in.
     */
    private void clickEvents(final ArrayList<HashMap<String, String>> items) {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                CircleImageView circleImage = view.findViewById(R.id.subcategoryicon);
                final ImageButton fav_button = view.findViewById(R.id.add_to_fav);
                TextView nameText = view.findViewById(R.id.name);
                final Button share = view.findViewById(R.id.share);
                final Button image_button = view.findViewById(R.id.image_button);
                final RelativeLayout refresh_layout = view.findViewById(R.id.refreh_layout);
                final RelativeLayout add_layout = view.findViewById(R.id.add_layout);
                final RelativeLayout change_location_layout = view.findViewById(R.id.change_location);
                TextView area = view.findViewById(R.id.problem_name);
                if (add_layout != null) {
                    // The add layout, the round image and the name text consume every touch, so
                    // touches on them reach nothing else.
                    add_layout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                }
                if (fav_button != null) {
                    fav_button.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            switch (motionEvent.getActionMasked()) {

                                case MotionEvent.ACTION_DOWN:
                                    Log.d(TAG, "Action Down Event");

                                    break;

                                case MotionEvent.ACTION_UP:
                                    Log.d(TAG, "Action Up Event");
                                    // position is the index captured from the tap that installed
                                    // this listener, and "post_id" is the key for the favorites
                                    // table. An id already present is deleted, otherwise the whole
                                    // row map is inserted, and notifyItemChanged rebinds the row
                                    // so its favorite state is drawn again.
                                    HashMap<String, String> hashMap = itemList.get(position);
                                    DBControllerFavorites dbControllerFavorites = new DBControllerFavorites(getActivity());
                                    if (dbControllerFavorites.IsPresent(hashMap.get("post_id"))) {
                                        dbControllerFavorites.deleteRow(hashMap.get("post_id"));
                                        dataAdapter.notifyItemChanged(position);
                                        Log.d(TAG, "Removed From favorites" + dbControllerFavorites.getCount());
                                    } else {

                                        dbControllerFavorites.insertFavData(hashMap);
                                        dataAdapter.notifyItemChanged(position);
                                        Log.d(TAG, "Added to favorites" + dbControllerFavorites.getCount());
                                    }

                                    break;

                                case MotionEvent.ACTION_CANCEL:
                                    Log.d(TAG, "Action Cancel Event");
                                    break;

                                case MotionEvent.ACTION_BUTTON_PRESS:
                                    Log.d(TAG, "Button Press Event");
                                    break;

                                case MotionEvent.ACTION_BUTTON_RELEASE:
                                    Log.d(TAG, "Button Release Event");
                                    break;

                                default:
                                    break;
                            }
                            return true;
                        }
                    });
                }

                if (change_location_layout != null) {
                    change_location_layout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Only ACTION_UP acts; the other events are consumed so the view keeps
                            // the rest of the gesture. On release an analytics SIGN_UP event with
                            // the item name "Home" is logged before the chat screen opens.
                            if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                                return true;
                            }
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
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                                return true;
                            }
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            // CLEAR_TOP finishes any activities above an existing MainActivity in
                            // the task, so that instance comes back to the front instead of a new
                            // one being stacked.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            return true;
                        }
                    });
                }


                if (circleImage != null) {
                    circleImage.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                }
                if (nameText != null) {
                    nameText.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                }
                if (share != null) {
                    share.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                                return true;
                            }
                            HashMap<String, String> hashMap = itemList.get(position);
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            // The shared text is the row's "content" followed by a fixed line and
                            // Constants.APP_URL; a row without "content" gives null from
                            // HashMap.get, which the concatenation writes as "null".
                            sendIntent.putExtra(Intent.EXTRA_TEXT, hashMap.get("content") + "\n For more amazing shayaris Click on Link below:: \n " + Constants.APP_URL);
                            sendIntent.setType("text/plain");

                            Intent intent = Intent.createChooser(sendIntent, getResources().getText(R.string.send_to));
                            // NEW_TASK with CLEAR_TASK starts the chooser in a task of its own,
                            // cleared before it starts.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            startActivity(intent);
                            return true;
                        }
                    });
                }
                if (image_button != null) {
                    image_button.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getActionMasked()) {

                                case MotionEvent.ACTION_DOWN:
                                    Log.d(TAG, "Action Down Event");

                                    break;

                                case MotionEvent.ACTION_UP:
                                    Log.d(TAG, "Action Up Event");
                                    // The editor gets only the row's "content" as the "content"
                                    // extra.
                                    HashMap<String, String> hashMap = itemList.get(position);
                                    Intent intent = new Intent(getActivity(),
                                            Editor.class);
                                    intent.putExtra("content", hashMap.get("content"));
                                    startActivity(intent);

                                    break;

                                case MotionEvent.ACTION_CANCEL:
                                    Log.d(TAG, "Action Cancel Event");
                                    break;

                                case MotionEvent.ACTION_BUTTON_PRESS:
                                    Log.d(TAG, "Button Press Event");
                                    break;

                                case MotionEvent.ACTION_BUTTON_RELEASE:
                                    Log.d(TAG, "Button Release Event");
                                    break;

                                default:
                                    break;
                            }
                            return true;
                        }
                    });
                }
                if (area != null) {
                    area.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Returning false leaves the touch unconsumed, so the area text passes
                            // its events on unlike the other child views.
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
        // Dismisses the shared dialog so it does not stay on screen while the fragment is paused;
        // a response arriving later calls closeDialog again.
        closeDialog();
    }

    /**
     * Fills the empty view: the location text shows the stored default name, refresh returns to
     * MainActivity with CLEAR_TOP, and the change-location and add layouts get empty click
     * listeners, which makes them clickable without doing anything.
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
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        change_location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Any dialog still held in pd is dismissed first so that two dialogs never share the field.
     * Nothing is shown when the fragment is detached or onDestroy has already run.
     */
    private void showDialog() {
        if (getActivity() != null) {
            closeDialog();
            if (mIsDestroyed) {
                Log.d(TAG, "called onDestroy() already.");
            } else {

                pd = new ProgressDialog(getActivity());
                pd.setMessage("Loading.....");
                pd.setCancelable(false);
                pd.show();
            }
        }
    }

    /**
     * Dismisses only while an activity is present. The reference is kept, and dismissing a dialog
     * that is no longer showing does nothing, so repeated calls from callbacks, onPause and
     * onDestroy are harmless.
     */
    private void closeDialog() {
        if (pd != null) {
            if (getActivity() != null) {
                pd.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "called onDestroy");
        // The flag is set before closing so that a showDialog called after this point does not
        // open a new dialog.
        mIsDestroyed = true;
        closeDialog();
        super.onDestroy();
    }

    /**
     * Shows its own non-cancelable dialog, separate from pd, so closeDialog never touches it; only
     * this request's two callbacks dismiss it. The request sends the two tokens and is queued
     * under the metadata tag, not TAG.
     */
    private void updataMetadata() {
        if (getActivity() != null) {
            final ProgressDialog pd = new ProgressDialog(getActivity());
            pd.setMessage("Downloading Updates.....");
            pd.setCancelable(false);
            pd.show();
            PreferencesClass preferencesClass = new PreferencesClass(getActivity());
            Map<String, String> params = new HashMap<String, String>();
            params.put("androidToken", preferencesClass.androidToken());
            params.put("userToken", preferencesClass.getUserToken());

            final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://shayari-api.example/apps/hindiapplications/api/app/version1.0/php/main/update_metadata.php", new JSONObject(params),

                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(Tags.SPLASH_SCREEN_TAG, response.toString());
                            // The dialog is dismissed before the context check, so it closes even
                            // when context is null and the database step is skipped.
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                            if(context != null) {
                                JSONArray jsonArray;
                                try {
                                    String success = response.getString("success");
                                    // Only a "success" of "1" changes the database; any other
                                    // value leaves the stored metadata as it was.
                                    if (success.equals("1")) {

                                        // Replace the stored metadata with the downloaded rows
                                        DBControllerMetadata dbControllerMetadata = new DBControllerMetadata(context);
                                        // The table is emptied before the rows are inserted, so
                                        // the stored rows become exactly the downloaded ones and
                                        // the next count comparison sees the new total.
                                        dbControllerMetadata.deleteTable();
                                        jsonArray = response.getJSONArray("response");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            Gson gson = new Gson();
                                            HashMap<String, String> retMap = gson.fromJson(jsonObject1.toString(), new TypeToken<HashMap<String, Object>>() {
                                            }.getType());

                                            dbControllerMetadata.insertMetadata(retMap);

                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.d(TAG, "Error: " + error.getMessage());
                            // On error the dialog is dismissed only while the fragment has an
                            // activity; the error is logged in every case.
                            if (getActivity() != null)
                            {
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                    Log.d(Tags.SPLASH_SCREEN_TAG, ""+error);
                                }
                            }

                        }
                    });//end of jsonObject
            // Access the RequestQueue through your singleton class.
            AppController.getInstance().addToRequestQueue(jsonObjReq, Tags.GET_METADATA_TAG);
        }
    }
}
