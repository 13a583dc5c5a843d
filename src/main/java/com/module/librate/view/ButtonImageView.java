package com.module.librate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Image button of the image rate dialogs: its image is its background, with its word on top.
 */
public class ButtonImageView extends Button {

    public ButtonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
