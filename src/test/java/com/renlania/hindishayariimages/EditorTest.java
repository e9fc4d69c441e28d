/*
 * Checks the picture editor and the helpers that feed it. The Editor is started with a "content"
 * extra. The test reads the bitmap behind editor_image and counts pixels of one exact colour to
 * show the text was drawn, then redrawn in the colour of a tapped swatch. Other tests bind
 * RecyclerAdapter to colour and image lists built by ReturnHashMap, and show that createItemList
 * keeps only the rows parsed before the first entry that lacks a field.
 */
package com.renlania.hindishayariimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renlania.hindishayariimages.version13.activities.Editor;
import com.renlania.hindishayariimages.version13.adapters.RecyclerAdapter;
import com.renlania.hindishayariimages.version13.holders.ColorHolder;
import com.renlania.hindishayariimages.version13.holders.ImageHolder;
import com.renlania.hindishayariimages.version13.utils.ReturnHashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * The comparison is on the full ARGB int, so anti-aliased edge pixels blended with the
     * background are not counted. Only solid text pixels add to the total.
     */
    private static int count(Bitmap bitmap, int color) {
        int found = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    found++;
                }
            }
        }
        return found;
    }

    private static Bitmap picture(Editor editor) {
        // Assumes editor_image holds a BitmapDrawable. Any other drawable type would throw
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.editor_image)).getDrawable()).getBitmap();
    }

    @Test
    public void drawsTheTextOnThePictureAndRedrawsItInTheTappedColour() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Editor.class).putExtra("content", "Dil ki baat\nzubaan pe aayi");
        Editor editor = Robolectric.buildActivity(Editor.class, intent).setup().get();
        Bitmap first = picture(editor);
        // The top-left corner lies outside the text, so it shows the background colour #FFECB3.
        assertEquals(Color.parseColor("#FFECB3"), first.getPixel(0, 0));
        // A threshold above 20, rather than an exact count, is enough to show text was drawn
        // without depending on font size or rendering.
        assertTrue(count(first, Color.BLACK) > 20);
        assertEquals(0, count(first, Color.RED));

        // Color.RED is the eighth swatch.
        TestBackend.tapRow(editor.findViewById(R.id.color_list), 7);
        // Idling runs the work that the tap posted to the main looper, so the picture read next is
        // the redrawn one.
        shadowOf(editor.getMainLooper()).idle();
        Bitmap red = picture(editor);
        assertTrue(count(red, Color.RED) > 20);
        // No black pixels remain, so the tap redraws the picture from scratch instead of painting
        // red text over the old one.
        assertEquals(0, count(red, Color.BLACK));
    }

    @Test
    public void drawableToBitmapDrawsTheDrawable() {
        assertEquals(Color.BLUE, ReturnHashMap.drawableToBitmap(new ColorDrawable(Color.BLUE)).getPixel(0, 0));
    }

    @Test
    public void recyclerAdapterBindsColourSwatchesAndImageRows() throws Exception {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The int passed with the list picks the holder type. With 12, onCreateViewHolder gives a
        // ColorHolder; with 11 it gives an ImageHolder, as asserted below.
        RecyclerAdapter colors = new RecyclerAdapter(ReturnHashMap.ceateColorList(), 12);
        RecyclerView.ViewHolder swatch = colors.onCreateViewHolder(parent, 0);
        // Position 2 of ceateColorList is Color.BLUE, which becomes the swatch's background
        // ColorDrawable.
        colors.onBindViewHolder(swatch, 2);
        assertTrue(swatch instanceof ColorHolder);
        assertEquals(Color.BLUE, ((ColorDrawable) swatch.itemView.getBackground()).getColor());

        ArrayList<HashMap<String, String>> images = ReturnHashMap.createItemList(new JSONObject(
                "{\"response\":[{\"id\":1,\"thumbnail_url\":\"http://127.0.0.1:1/t.png\",\"original_url\":\"o\"}]}"));
        RecyclerAdapter imageAdapter = new RecyclerAdapter(images, 11);
        RecyclerView.ViewHolder image = imageAdapter.onCreateViewHolder(parent, 0);
        imageAdapter.onBindViewHolder(image, 0);
        assertTrue(image instanceof ImageHolder);
        assertEquals(1, imageAdapter.getItemCount());
    }

    @Test
    public void createItemListKeepsTheRowsBeforeABadEntry() throws Exception {
        // The third entry has no original_url. Parsing stops there, so the list keeps ids 1 and 2,
        // and the valid fourth entry is dropped too.
        ArrayList<HashMap<String, String>> items = ReturnHashMap.createItemList(new JSONObject("{\"response\":["
                + "{\"id\":1,\"thumbnail_url\":\"t1\",\"original_url\":\"o1\"},"
                + "{\"id\":2,\"thumbnail_url\":\"t2\",\"original_url\":\"o2\"},"
                + "{\"id\":3,\"thumbnail_url\":\"t3\"},"
                + "{\"id\":4,\"thumbnail_url\":\"t4\",\"original_url\":\"o4\"}]}"));
        assertEquals(2, items.size());
        assertEquals("2", items.get(1).get("id"));
        assertEquals("o2", items.get(1).get("original_url"));
    }
}
