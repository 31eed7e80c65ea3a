package com.belbevex.footballapp.android.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Panel of the navigation drawer that holds the menu list.
 */
public class ScrimInsetsFrameLayout extends FrameLayout {

    /**
     * Inflation constructor; it adds nothing, so this lays out exactly as a FrameLayout.
     */
    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
