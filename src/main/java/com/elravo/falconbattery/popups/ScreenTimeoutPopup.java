/*
 * Presents seven screen timeout choices in a single-choice list with the current one checked. A
 * tap on a row hands the matching SettingMode.TimeOut to NewModeActivity and closes the dialog.
 * Row positions become timeouts through integerToTimeOut, so the label list, the adapter's checked
 * index and that switch must share one order. The close button dismisses without changing
 * anything.
 */
package com.elravo.falconbattery.popups;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.elravo.falconbattery.R;
import com.elravo.falconbattery.activities.NewModeActivity;
import com.elravo.falconbattery.adapters.ScreenTimeoutAdapter;
import com.elravo.falconbattery.models.SettingMode;

public class ScreenTimeoutPopup extends Dialog {
    @BindView(R.id.listTimeout)
    ListView listTimeout;

    private NewModeActivity activity;
    /**
     * Holds the constructor's value, which is used only to mark its row as checked.
     */
    private SettingMode.TimeOut selectedTimeout;

    public ScreenTimeoutPopup(NewModeActivity activity, SettingMode.TimeOut defaultValue) {
        super(activity);
        this.activity = activity;
        this.selectedTimeout = defaultValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_screen_timeout);
        ButterKnife.bind(this);
        String[] list = {"5s", "15s", "30s", "1 min", "2 min", "10 min", "30 min"};
        // selectedTimeout.toInt() is handed to the adapter as the checked row index, so it must
        // follow the same order as this list.
        ScreenTimeoutAdapter adapter = new ScreenTimeoutAdapter(getContext(), list, selectedTimeout.toInt());
        listTimeout.setAdapter(adapter);
        listTimeout.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    /**
     * btnPopClose2 has no field of its own and is bound only as a click target.
     */
    @OnClick(R.id.btnPopClose2)
    public void onClick() {
        dismiss();
    }

    @OnItemClick(R.id.listTimeout)
    void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row index is converted back to a timeout, e.g. tapping "1 min" at row 3 gives
        // TIME_OUT_1M.
        activity.setScreenTimeout(integerToTimeOut(position));
        dismiss();
    }

    /**
     * Maps row indexes 0 to 6 onto the timeouts in list order; any other value falls back to the 5
     * second timeout.
     */
    private SettingMode.TimeOut integerToTimeOut(int time) {
        SettingMode.TimeOut timeOut;
        switch (time) {
            case 0:
                timeOut = SettingMode.TimeOut.TIME_OUT_5S;
                break;
            case 1:
                timeOut = SettingMode.TimeOut.TIME_OUT_15S;
                break;
            case 2:
                timeOut = SettingMode.TimeOut.TIME_OUT_30S;
                break;
            case 3:
                timeOut = SettingMode.TimeOut.TIME_OUT_1M;
                break;
            case 4:
                timeOut = SettingMode.TimeOut.TIME_OUT_2M;
                break;
            case 5:
                timeOut = SettingMode.TimeOut.TIME_OUT_10M;
                break;
            case 6:
                timeOut = SettingMode.TimeOut.TIME_OUT_30M;
                break;
            default:
                timeOut = SettingMode.TimeOut.TIME_OUT_5S;
                break;
        }
        return timeOut;
    }
}
