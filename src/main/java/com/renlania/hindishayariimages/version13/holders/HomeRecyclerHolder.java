/*
 * Row holder for a post card, showing the poster's picture and name, a time, a bold title with a
 * location, an optional post image with a loading spinner, the message and a favourite button.
 * setitemtext fills all of these on each bind. It reads the favourite state from the local
 * favourites database by post id, and loads images with Picasso from fixed base addresses plus the
 * given file names. The message background gets a new random light colour on every bind, so it can
 * change each time a row is rebound.
 */
package com.renlania.hindishayariimages.version13.holders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlania.hindishayariimages.R;
import com.renlania.hindishayariimages.version13.dbcontrollers.DBControllerFavorites;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Random;

public class HomeRecyclerHolder extends RecyclerView.ViewHolder {
    private ImageView my_imgview_profile_img, my_imgview_problum_img;
    private TextView my_tv_name, my_tv_datetime, my_tv_problum_name, my_tv_problem_msg;
    private ProgressBar progressBar;
    private ImageButton fav_button;
    /**
     * Taken from the row view, and used both for Picasso and for the favourites database.
     */
    private final Context context;

    /**
     * Private, so holders can be made only through newInstance, which looks up the views.
     */
    private HomeRecyclerHolder(View itemView, ImageView profile_pic, TextView name, TextView datetime,
                               TextView problum_name, ImageView problum_img, TextView problem_msg, ProgressBar progressBar, ImageButton fav_button) {
        super(itemView);
        this.my_imgview_profile_img = profile_pic;
        this.my_tv_name = name;
        this.my_tv_datetime = datetime;
        this.my_tv_problum_name = problum_name;
        this.my_imgview_problum_img = problum_img;
        this.my_tv_problem_msg = problem_msg;
        this.progressBar = progressBar;
        this.fav_button = fav_button;
        context = itemView.getContext();
    }

    public static HomeRecyclerHolder newInstance(View itemView) {
        ImageView profile_img = itemView.findViewById(R.id.subcategoryicon);
        TextView name = itemView.findViewById(R.id.name);
        TextView date_time = itemView.findViewById(R.id.time_date);
        TextView problum_name = itemView.findViewById(R.id.problem_name);
        ImageView problum_img = itemView.findViewById(R.id.problem_image);
        TextView problum_msg = itemView.findViewById(R.id.problem_msg);
        ImageButton fav_button = itemView.findViewById(R.id.add_to_fav);
        ProgressBar progressBar = itemView.findViewById(R.id.loading_image);

        return new HomeRecyclerHolder(itemView, profile_img, name, date_time, problum_name, problum_img, problum_msg, progressBar, fav_button);
    }

    /**
     * profile_pic and problum_img are file names appended to base addresses. A problum_img that is
     * null or is the text "null" means the post has no image.
     */
    public void setitemtext(String profile_pic, String name, String datetime, String problum_name, String near_location,
                            String problum_img, String problum_msg, String post_id) {

        String profile_url = "http://media.example/apps/hindiapplications/api/app/version1.0/images/profileimages/" + profile_pic;

        Picasso.with(context).load(profile_url).into(my_imgview_profile_img, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });


        // A new controller is created on every bind to check whether post_id is saved as a
        // favourite.
        DBControllerFavorites dbControllerFavorites = new DBControllerFavorites(context);

        // Favourites get a fill of (230, 74, 25) and other posts a light grey of (217, 217, 217).
        // Both branches set a colour, so a recycled button never keeps the previous post's state.
        if (dbControllerFavorites.IsPresent(post_id)) {
            int color = Color.argb(255, 230, 74, 25);
            // The button background must be a GradientDrawable, or this cast fails. mutate gives
            // this button its own drawable state, so recolouring one row's button does not
            // recolour other buttons built from the same resource.
            GradientDrawable sd = (GradientDrawable) fav_button.getBackground().mutate(); // Get the background
            sd.setColor(color);    //Set color
        } else {
            int color = Color.argb(255, 217, 217, 217);
            GradientDrawable sd = (GradientDrawable) fav_button.getBackground().mutate(); // Get the background
            sd.setColor(color);
        }



        // A null or empty datetime shows a fixed placeholder text instead.
        if (datetime != null && !datetime.equals("")) {
            my_tv_datetime.setText(datetime);
        } else {
            my_tv_datetime.setText("2016-10-04 12:28:38");
        }

        if (problum_img != null && !problum_img.equals("null")) {

            // The image stays hidden and the spinner shows until onSuccess swaps them. On error
            // both are taken away, as for a post with no image.
            my_imgview_problum_img.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Picasso.with(context).load("http://media.example/apps/hindiapplications/api/app/version1.0/images/postimages/" + problum_img)
                    .into(my_imgview_problum_img, new Callback() {
                        @Override
                        public void onSuccess() {
                            my_imgview_problum_img.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onError() {
                            my_imgview_problum_img.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        } else {
            my_imgview_problum_img.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }

        // Loads the profile picture again with an error fallback, so a picture that fails to load
        // shows the default user icon.
        Picasso.with(context).load("http://media.example/apps/hindiapplications/api/app/version1.0/images/profileimages/" + profile_pic)
                .error(R.drawable.default_user_icon).into(my_imgview_profile_img);
        my_tv_name.setText(name);

        // The name and location are placed inside bold tags. For example, "Road" and "Delhi" give
        // "<b>Road</b> at <b>Delhi</b>", which fromHtml renders as two bold words.
        String s = "<b>" + problum_name + "</b> at <b>" + near_location + "</b>";

        my_tv_problum_name.setText(Html.fromHtml(s));
        my_tv_problem_msg.setText(problum_msg);

        // Each bind picks a new colour, so the same post can get a different background after it
        // is scrolled away and back.
        my_tv_problem_msg.setBackgroundColor(getRandomColor());
    }

    /**
     * Averages white with a random RGB triple, so each channel falls between 127 and 255 and the
     * colour is always light. For example, draws of 0, 100 and 255 give (127, 177, 255). The
     * generator is seeded with the current millisecond, so rows bound in the same millisecond get
     * the same colour.
     */
    private int getRandomColor() {

        Random mRandom = new Random(System.currentTimeMillis());


        int baseRed = Color.red(Color.WHITE);
        int baseGreen = Color.green(Color.WHITE);
        int baseBlue = Color.blue(Color.WHITE);


        int red = (baseRed + mRandom.nextInt(256)) / 2;
        int green = (baseGreen + mRandom.nextInt(256)) / 2;
        int blue = (baseBlue + mRandom.nextInt(256)) / 2;

        return Color.rgb(red, green, blue);
    }

}
