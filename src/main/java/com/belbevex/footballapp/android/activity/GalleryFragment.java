/*
 * Screen that shows the gallery layout, unless BaseFragment's connection checks substitute an
 * error layout.
 */
package com.belbevex.footballapp.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbevex.footballapp.android.R;

public class GalleryFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.validateConnection(inflater,container,savedInstanceState);
        // A null result means both the connectivity and service checks passed.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
        }
        return rootView;
    }

    @Override
    public int getPositionMenu() {
        return MainActivity.GALLERY_POSITION_MENU;
    }
}
