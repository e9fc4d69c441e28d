/*
 * Row holder whose only view is an image view painted with a solid colour. newInstance finds that
 * view in the row, and setItemText applies the colour.
 */
package com.renlania.hindishayariimages.version13.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.renlania.hindishayariimages.R;

public class ColorHolder extends RecyclerView.ViewHolder {

    ImageView imageView;
    Context context;

    public ColorHolder(View itemView, ImageView imageView) {
        super(itemView);
        this.imageView = imageView;
        context = itemView.getContext();
    }

    public static ColorHolder newInstance(View itemView) {

        ImageView imageView = itemView.findViewById(R.id.recycle_item_color);

        return new ColorHolder(itemView, imageView);
    }

    /**
     * text must be a decimal ARGB integer, for example "-16777216", which is opaque black
     * (0xFF000000). Any other text makes Integer.parseInt throw NumberFormatException.
     */
    public void setItemText(String text) {
        Log.d(context.getClass().getSimpleName(), text);
        imageView.setBackgroundColor(Integer.parseInt(text));
    }

}
