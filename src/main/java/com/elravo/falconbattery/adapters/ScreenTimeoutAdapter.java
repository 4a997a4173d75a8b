/*
 * Supplies rows for a timeout list. Each row is inflated once and keeps its ViewHolder in the view
 * tag. On every bind a row gets the label for its position and a checkbox ticked only at
 * checkedPosition. The checked row is fixed when the adapter is built, so showing another choice
 * takes a new adapter.
 */
package com.elravo.falconbattery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elravo.falconbattery.R;

/**
 * Adapter for a single-choice list of timeout labels. checkedPosition is the index of the row
 * shown checked.
 */
public class ScreenTimeoutAdapter extends BaseAdapter {
    private final Context context;
    private final String[] timeouts;
    private final int checkedPosition;

    /**
     * If checkedPosition is outside 0..data.length-1, no row is checked.
     */
    public ScreenTimeoutAdapter(Context context, String[] data, int checkedPosition) {
        this.context = context;
        // The array is held as given, so edits to its entries show on the next redraw.
        this.timeouts = data;
        this.checkedPosition = checkedPosition;
    }

    @Override
    public int getCount() {
        return timeouts.length;
    }

    @Override
    public Object getItem(int i) {
        return timeouts[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, final ViewGroup parent) {
        ScreenTimeoutAdapter.ViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_screeen_timeout_list, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ScreenTimeoutAdapter.ViewHolder) v.getTag();
        }
        holder.tvTimeout.setText(timeouts[i]);
        // setChecked runs for every row, which matters with recycling: a reused view that was
        // checked is unchecked unless it now shows checkedPosition. For example, with three labels
        // and checkedPosition 1, only row 1 is ticked.
        holder.cbTimeoutOn.setChecked(i == checkedPosition);

        return v;
    }

    public static class ViewHolder {
        @BindView(R.id.tvTimeout)
        TextView tvTimeout;
        @BindView(R.id.cbTimeoutOn)
        CheckBox cbTimeoutOn;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
