/*
 * Row holder with a single image view. newInstance finds that view in the row, and setItemText
 * loads an image into it with Picasso.
 */
package com.renlania.hindishayariimages.version13.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.renlania.hindishayariimages.R;
import com.squareup.picasso.Picasso;

public class ImageHolder extends RecyclerView.ViewHolder {

    ImageView imageView;
    Context context;

    public ImageHolder(View itemView, ImageView imageView) {
        super(itemView);
        this.imageView = imageView;
        context = itemView.getContext();
    }

    public static ImageHolder newInstance(View itemView) {

        ImageView imageView = itemView.findViewById(R.id.recycle_item);

        return new ImageHolder(itemView, imageView);
    }

    /**
     * text is passed to Picasso unchanged, so it must be a full URI or path that Picasso can load.
     * It is also logged under the context's class name.
     */
    public void setItemText(String text) {
        Log.d(context.getClass().getSimpleName(), text);
        Picasso.with(context).load(text).into(imageView);
    }

}
