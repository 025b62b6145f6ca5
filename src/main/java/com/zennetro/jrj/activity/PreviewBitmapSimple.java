/*
 * Shows a swipeable preview of bitmaps held in static lists on JavaScriptObject and keeps a title
 * label in step with the current page. onCreate binds the two text views and gives the pager an
 * adapter that builds one ImageView per bitmap on demand. It sets the first title itself, because
 * the page listener only fires on later page changes.
 */
package com.zennetro.jrj.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennetro.jrj.R;
import com.zennetro.jrj.entity.JsHtml.JavaScriptObject;

/**
 * Preview of the sample images the page handed to JavaScriptObject.androidPreviewSampleImage:
 * one page per image in JavaScriptObject.sampleBitmaps, with its title from JavaScriptObject.titles, and
 * one close button. The static lists must be filled before this activity starts.
 */
public class PreviewBitmapSimple extends AppCompatActivity {
    private TextView preview_simple_no;
    private TextView preview_simple_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_simple_bitmap);
        preview_simple_no= (TextView) findViewById(R.id.preview_simple_no);
        preview_simple_title = (TextView) findViewById(R.id.preview_simple_title);
        ViewPager pager = (ViewPager) findViewById(R.id.preview_simple_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Page count comes from the bitmap list, and each selected index is also read from
                // titles, so titles must be at least as long.
                return JavaScriptObject.sampleBitmaps.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key returned by instantiateItem is the ImageView itself, so identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setImageBitmap(JavaScriptObject.sampleBitmaps.get(position));
                // Views exist only for pages the pager keeps alive and are removed again in
                // destroyItem.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                preview_simple_title.setText(JavaScriptObject.titles.get(position));
            }
        });
        // Page 0 triggers no onPageSelected, so its title is set here; the guard avoids get(0) on
        // an empty list.
        if (!JavaScriptObject.titles.isEmpty()) {
            preview_simple_title.setText(JavaScriptObject.titles.get(0));
        }

        preview_simple_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
