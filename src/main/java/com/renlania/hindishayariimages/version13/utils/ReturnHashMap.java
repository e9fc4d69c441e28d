package com.renlania.hindishayariimages.version13.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnHashMap {

    private static final String TAG = ReturnHashMap.class
            .getSimpleName();

    //For Text color details
    public static int [] color = { Color.BLACK, Color.WHITE, Color.BLUE, Color.DKGRAY,
            Color.GRAY, Color.GREEN, Color.LTGRAY, Color.RED, Color.YELLOW,Color.MAGENTA,
            Color.CYAN
    };

    /**
     *
     * @param response - JSON response holding the "response" array of items
     * @return ArrayList of item HashMaps with id, thumbnail_url and original_url
     */
    public static ArrayList<HashMap<String, String>> createItemList(JSONObject response) {

        ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();
        Log.d(TAG, "In the ArrayList");
        // A missing "response" array yields an empty list. A bad entry stops the loop and keeps
        // only the items before it, so this never returns null.
        try {
            JSONArray jsonArray = response.getJSONArray("response");

            for (int i = 0; i < jsonArray.length(); i++) {

                HashMap<String, String> hashMap = new HashMap<String, String>();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int id = jsonObject.getInt("id");
                String thumbnail_url = jsonObject.getString("thumbnail_url");
                String original_url = jsonObject.getString("original_url");

                // Map values are strings, so the id is stored as its decimal text.
                hashMap.put("id", Integer.toString(id));
                hashMap.put("thumbnail_url", thumbnail_url);
                hashMap.put("original_url",original_url);
                itemList.add(hashMap);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemList;
    }

    /**
     * Used to return the Hashmap for the Color Fragment list
     * @return ArrayList of containing the Hashmap
     */

    public static ArrayList<HashMap<String, String>> ceateColorList(){

        ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();
        for (int aColor : color) {

            Log.d(TAG, "In the Color List");
            HashMap<String, String> hashMap = new HashMap<String, String>();
            // Stored as the signed ARGB int in decimal. For example, Color.BLACK becomes
            // "-16777216" and Color.WHITE becomes "-1".
            hashMap.put("color_code",Integer.toString(aColor));
            itemList.add(hashMap);
        }
        return itemList;
    }

    /**
     * Converts the Drawable to bitmap
     * @param drawable - Drawable to be converted into Bitmap
     * @return bitmap Image
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Log.d(TAG, "In the Bitmap Drawable");
        // The drawable must be non-null. An existing backing bitmap is returned as is, not copied.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if(bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables with no intrinsic size report -1, so a 1x1 bitmap is used instead of an
        // invalid size.
        if(drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        // The drawable is drawn over the whole bitmap, so the picture is not left blank.
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     *
     * @param textSize - value added to the base text size
     * @param position - the position of the color chosen
     * @return a TextPaint using the chosen color
     */
    public static TextPaint returnPaint(float textSize, int position){
        Log.d(TAG, "In the Text Paint");
        TextPaint paintText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // position must be 0 to 10 because color has 11 entries; otherwise this throws
        // ArrayIndexOutOfBoundsException.
        paintText.setColor(color[position]);
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setAntiAlias(true);
        // textSize is an offset from 12. For example, 4f gives 16 pixels.
        paintText.setTextSize(12f + textSize);
        // The shadow uses the text color, offset 3 px right and down with a 3 px blur radius.
        paintText.setShadowLayer(3f, 3f, 3f, color[position]);

        return paintText;

    }

}
