/*
 * Inflates screen_done in onCreate, then binds done_animation through Butter Knife, which needs
 * the content set first, and starts the frame animation placed as that view's background.
 */
package com.elravo.falconbattery.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elravo.falconbattery.R;

/**
 * Shows the done view and plays its frame animation.
 */
public class DoneDialog extends Dialog {
    @BindView(R.id.done_animation)
    ImageView doneAnimation;

    public DoneDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_done);
        ButterKnife.bind(this);
        // The background must be set before it is read back, and the cast requires animation_done
        // to be an AnimationDrawable or it throws ClassCastException.
        doneAnimation.setBackgroundResource(R.drawable.animation_done);
        ((AnimationDrawable) doneAnimation.getBackground()).start();
    }
}
