/*
 * Backs a ListView of running apps with one checkbox per row. Which apps are chosen is kept in
 * each ApplicationInfo's selected flag, not in the adapter. getView binds a new or recycled row,
 * and the checkbox listener writes each click back into the item found through the position stored
 * in the checkbox tag. getSelectedList then scans the whole list for flagged items.
 */
package com.elravo.falconbattery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elravo.falconbattery.R;
import com.elravo.falconbattery.models.ApplicationInfo;
import com.elravo.falconbattery.utils.Utils;

import java.util.ArrayList;

public class BackgroundAppAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<ApplicationInfo> appInfoList;
    /**
     * One list instance is reused: each getSelectedList call clears and refills it, so a list
     * returned earlier changes with every later call.
     */
    private final ArrayList<ApplicationInfo> selectedApp = new ArrayList<>();

    public BackgroundAppAdapter(Context context, ArrayList<ApplicationInfo> dataList) {
        this.mContext = context;
        // The caller's list is held, not copied, so changes to it show up on the next getCount or
        // getView.
        appInfoList = dataList;
    }

    public ArrayList<ApplicationInfo> getSelectedList() {
        selectedApp.clear();
        for (int i = 0; i < getCount(); i++) {
            if (appInfoList.get(i).isSelected()) {
                selectedApp.add(appInfoList.get(i));
            }
        }

        return selectedApp;
    }

    @Override
    public int getCount() {
        return appInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return appInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids don't follow an item if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_app_kill, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
            // Registered once per inflated row, it reads the tag at click time, so after recycling
            // it updates whichever item the row currently shows.
            holder.cbApply.setOnClickListener(v -> {
                CheckBox cb = (CheckBox) v;
                ApplicationInfo info = appInfoList.get((Integer) v.getTag());
                info.setSelected(cb.isChecked());
            });
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ApplicationInfo info = appInfoList.get(i);
        holder.ivAppIcon.setImageDrawable(info.getAppIcon());
        holder.tvAppName.setText(info.getAppName());
        // Apps whose package isn't a recommended running app are set selected every time their row
        // is bound. For example, a non-recommended item with selected false shows checked the next
        // time it is displayed.
        if (!Utils.isRecommendRunningApp(info.getPackageName())) {
            info.setSelected(true);
        }
        holder.cbApply.setChecked(info.isSelected());
        // The tag must be refreshed on every bind because the listener above finds the item
        // through it.
        holder.cbApply.setTag(i);

        return view;
    }

    public static class ViewHolder {
        @BindView(R.id.imgApp)
        ImageView ivAppIcon;
        @BindView(R.id.tvAppName)
        TextView tvAppName;
        @BindView(R.id.cbAppApply)
        CheckBox cbApply;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
