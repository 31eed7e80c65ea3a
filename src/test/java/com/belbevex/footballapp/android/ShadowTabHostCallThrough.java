package com.belbevex.footballapp.android;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own TabHost and TabSpec run. Robolectric's default shadows keep the tabs in a list
 * of their own: they make no tab indicators, so getCurrentTabView() is null and the tab contents are
 * never shown. Both are registered for every test in robolectric.properties.
 */
@Implements(TabHost.class)
public class ShadowTabHostCallThrough extends ShadowViewGroup {

    /**
     * Empty shadow, so TabSpec's real methods run instead of Robolectric's list-keeping shadow.
     */
    @Implements(TabHost.TabSpec.class)
    public static class TabSpec {
    }
}
