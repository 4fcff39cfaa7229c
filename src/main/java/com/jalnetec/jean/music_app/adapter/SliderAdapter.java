/*
 * Pages through a list of drawable resource ids, showing one stretched image on each page. Each
 * page's ImageView is both the view added to the container and the key returned for it, and
 * destroyItem removes that view again.
 */
package com.jalnetec.jean.music_app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows one banner drawable a page.
 */
public class SliderAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<Integer> images;

    public SliderAdapter(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // position runs from 0 to getCount() minus one and indexes images directly.
        imageView.setImageResource(images.get(position));
        view.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
