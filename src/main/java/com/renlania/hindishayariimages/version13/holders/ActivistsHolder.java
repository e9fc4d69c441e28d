/*
 * Row holder for a list that shows a name, a second line of text, a circular icon loaded by
 * Picasso and an optional coloured type label. newInstance looks up the four views in the inflated
 * row and passes them to the constructor. The adapter then calls setitemtext on each bind, which
 * sets every view again so that a recycled row shows only the new data.
 */
package com.renlania.hindishayariimages.version13.holders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.renlania.hindishayariimages.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivistsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private static final String TAG = ActivistsHolder.class.getSimpleName();
    CircleImageView subcategory_icon;
    Context context;
    TextView my_tv_name, my_tv_post, my_tv_type_name;

    /**
     * Takes the context from the row view and uses it for colours and image loading.
     */
    public ActivistsHolder(View itemView, TextView my_tv_name, TextView my_tv_post, CircleImageView subcategory_icon, TextView my_tv_type_name) {
        super(itemView);
        this.my_tv_name = my_tv_name;
        this.my_tv_post = my_tv_post;
        this.subcategory_icon = subcategory_icon;
        this.my_tv_type_name = my_tv_type_name;
        context = itemView.getContext();
    }

    /**
     * Finds the views once here so that binding does not repeat findViewById. If an id is missing
     * from the row layout, the matching field ends up null.
     */
    public static ActivistsHolder newInstance(View itemView) {

        TextView my_tv_name = itemView.findViewById(R.id.category_name);
        TextView my_tv_post = itemView.findViewById(R.id.subcategory_name);
        TextView my_tv_type_name = itemView.findViewById(R.id.subcategory_type);

        CircleImageView subcategory_icon = itemView.findViewById(R.id.subcategoryicon);

        return new ActivistsHolder(itemView, my_tv_name, my_tv_post, subcategory_icon, my_tv_type_name);
    }

    /**
     * icon_url is a file name appended to the icons base address, not a full URL. type_name is
     * shown only for the type ids "2" and "3".
     */
    public void setitemtext(String name, String post, String icon_url,String type_id, String type_name) {


        my_tv_name.setText(name);
        my_tv_post.setText(post);

        // A switch on a String throws NullPointerException when type_id is null. Any id other than
        // "2" or "3", such as "1", hides the label with GONE so that it takes no space in the row.
        switch (type_id) {
            case "3":
                my_tv_type_name.setVisibility(View.VISIBLE);
                my_tv_type_name.setText(type_name);
                my_tv_type_name.setBackgroundColor(ContextCompat.getColor(context,R.color.accent));
                break;
            // Types "2" and "3" each set their background colour, so a reused holder does not keep
            // the colour of its earlier row.
            case "2":
                my_tv_type_name.setVisibility(View.VISIBLE);
                my_tv_type_name.setText(type_name);
                my_tv_type_name.setBackgroundColor(ContextCompat.getColor(context,R.color.green_600));
                break;
            default:
                my_tv_type_name.setVisibility(View.GONE);
                break;
        }

        // If the icon fails to load, the error callback shows the default avatar drawable instead.
        Picasso.with(context)
                .load("http://media.example/apps/hindiapplications/api/app/version1.0/images/icons/" + icon_url)
                .into(subcategory_icon, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "Loading Successful");
                    }

                    @Override
                    public void onError() {
                        subcategory_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_avatar));
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }
}
