package com.elravo.falconbattery.popups;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.elravo.falconbattery.R;
import com.elravo.falconbattery.activities.MainActivity;
import com.elravo.falconbattery.utils.Constant;

/**
 * Asks the user to rate the app. Rate opens the store page and stores 3 under the rate-us key,
 * which stops all further prompts; Later only closes the dialog.
 */
public class RatingPopup extends Dialog {

    public RatingPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_rating);
        findViewById(R.id.btnRate).setOnClickListener(view -> {
            getContext().getSharedPreferences(MainActivity.SETTINGS, Context.MODE_PRIVATE).edit()
                    .putInt(Constant.sharePreference_key_rate_us, 3).apply();
            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getContext().getPackageName())));
            dismiss();
        });
        findViewById(R.id.btnLater).setOnClickListener(view -> dismiss());
    }
}
