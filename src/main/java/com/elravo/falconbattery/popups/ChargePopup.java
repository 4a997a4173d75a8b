/*
 * A dialog that explains one of three charging phases: the step given to a constructor picks a
 * title and a description by index, both filled in onCreate once the layout is bound, and the
 * close button dismisses it.
 */
package com.elravo.falconbattery.popups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elravo.falconbattery.R;

public class ChargePopup extends Dialog {
    private final String[] titles = {"Fast charge", "Full charge", "Trickle charge"};
    private final String[] chargeSteps = {"Healthy charging - Step 1: Use constant current ro perform fast charge to 80%. Then select healthy charging to get full charge.",
            "Healthy charging - Step 2: Reduce charge current when almost fully charged. Then use impulse current to fully charge battery.",
            "Healthy charging - Step 3: Use trickle charge to keep electrons flowing inside the lithium battery, to make up for self-discharge and get longer battery life."};
    @BindView(R.id.btnPopClose3)
    ImageButton btnPopClose;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvChargePopup)
    TextView tvChargePopup;

    /**
     * One-based step from 1 to 3, kept unchecked until onCreate; step 2, for example, shows "Full
     * charge" with the second description, while 0 or 4 throws ArrayIndexOutOfBoundsException
     * there.
     */
    private final int step;

    public ChargePopup(Context context, int step) {
        super(context);
        this.step = step;
    }

    public ChargePopup(Context context, int themeResId, int step) {
        super(context, themeResId);
        this.step = step;
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_charge);
        // Binding must follow setContentView, since the views are looked up in the content just
        // set.
        ButterKnife.bind(this);

        tvTitle.setText(titles[step - 1]);
        tvChargePopup.setText(chargeSteps[step - 1]);
        // Lets the description scroll inside its TextView when it is longer than the view.
        tvChargePopup.setMovementMethod(new ScrollingMovementMethod());
    }

    @OnClick(R.id.btnPopClose3)
    public void onClick() {
        dismiss();
    }
}
