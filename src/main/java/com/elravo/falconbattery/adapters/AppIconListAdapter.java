package com.elravo.falconbattery.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid adapter with one icon per item, reading the very list it was given, so a caller that
 * refills the list and sets the adapter again shows the new batch.
 */
public class AppIconListAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<Drawable> icons;

    public AppIconListAdapter(Context context, ArrayList<Drawable> icons) {
        this.mContext = context;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int i) {
        return icons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageView imageView = (ImageView) view;
        if (imageView == null) {
            int size = mContext.getResources().getDisplayMetrics().widthPixels / 6;
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        imageView.setImageDrawable(icons.get(i));
        return imageView;
    }
}
