/*
 * Draws the intent's "content" text over the editor background picture and offers a horizontal row
 * of colour swatches; tapping one redraws the text in that colour. Every redraw starts from a new
 * mutable copy of the background, so earlier colours never show through. onCreate draws once with
 * position 0, so the picture has text before any tap.
 */
package com.renlania.hindishayariimages.version13.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;

import com.renlania.hindishayariimages.R;
import com.renlania.hindishayariimages.version13.adapters.RecyclerAdapter;
import com.renlania.hindishayariimages.version13.listeners.RecyclerItemClickListener;
import com.renlania.hindishayariimages.version13.utils.ReturnHashMap;

/**
 * Draws the "content" text on a picture, in the colour of the tapped swatch.
 */
public class Editor extends AppCompatActivity {

    /**
     * Added to returnPaint's base size of 12.
     */
    private static final float TEXT_SIZE = 12f;

    private ImageView imageView;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor);
        // Null when the extra is absent; drawText then has no lines to draw and shows the bare
        // background.
        content = getIntent().getStringExtra("content");
        imageView = findViewById(R.id.editor_image);

        RecyclerView colorList = findViewById(R.id.color_list);
        colorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The tapped position is passed straight to drawText as the colour index, so the order of
        // this swatch list decides which colour each tap picks.
        colorList.setAdapter(new RecyclerAdapter(ReturnHashMap.ceateColorList(), 12));
        colorList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                drawText(position);
            }
        }));
        // The first draw uses the colour at position 0, so the picture appears with text before
        // any tap.
        drawText(0);
    }

    /**
     * Draws each line of the text centred on a fresh copy of the picture, in the colour at
     * position of ReturnHashMap.color.
     */
    private void drawText(int position) {
        // The copy must be mutable because a Canvas can only draw on a mutable bitmap. Copying
        // anew on each call means the previous colour's text is never underneath.
        Bitmap bitmap = ReturnHashMap.drawableToBitmap(ContextCompat.getDrawable(this, R.drawable.editor_background))
                .copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        TextPaint paint = ReturnHashMap.returnPaint(TEXT_SIZE, position);
        // String.split drops trailing empty strings, so "a\nb" gives two lines and "a\n" gives
        // one.
        String[] lines = content == null ? new String[0] : content.split("\n");
        float lineHeight = paint.getFontSpacing();
        // Centres the block of lines vertically. Half the space left over after lines.length times
        // lineHeight is the block's top, and subtracting ascent (a negative value) moves down to
        // the first baseline. For example, height 400, spacing 20 and 3 lines give (400 - 60) / 2
        // = 170, plus the ascent's size.
        float y = (bitmap.getHeight() - lineHeight * lines.length) / 2 - paint.ascent();
        for (String line : lines) {
            // x is the bitmap's horizontal middle; how each line sits around it depends on the
            // alignment of the paint from returnPaint.
            canvas.drawText(line, bitmap.getWidth() / 2f, y, paint);
            y += lineHeight;
        }
        imageView.setImageBitmap(bitmap);
    }
}
