/*
 * Shows a single DailyMotion video in a DMWebVideoView after the connection checks of BaseFragment
 * pass. The video id comes from the fragment arguments. The view's pause and resume are driven by
 * the fragment lifecycle.
 */
package com.belbevex.footballapp.android.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbevex.footballapp.android.R;

public class DailyMotionFragment extends BaseFragment {

    private DMWebVideoView mVideoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.validateConnection(inflater,container,savedInstanceState);
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_dailymotion, container, false);

            String videoId = "";
            try {
                // The argument key is itself read from a string resource. When the fragment has no
                // arguments, the resulting exception is swallowed and the id stays an empty
                // string.
                videoId = getArguments().getString(getResources().getString(R.string.dailyMotionVideoId));
            } catch (Exception e) {
            }

            mVideoView = (DMWebVideoView) rootView.findViewById(R.id.dmWebVideoView);
            mVideoView.setVideoId(videoId, true);
            // Activa el fullScreen nativo
            mVideoView.setAllowAutomaticNativeFullscreen(true);
        }

        return rootView;
    }

    @Override
    public int getPositionMenu() {
        // Reports the news position, so it shares the news slot in the drawer.
        return MainActivity.NEWS_POSITION_MENU;
    }

    @Override
    public void onPause() {
        super.onPause();
        // mVideoView stays null when an error layout was shown instead, so the null check keeps
        // pause and resume from failing on those screens.
        if (Build.VERSION.SDK_INT >= 11 && mVideoView != null) {
            mVideoView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 11 && mVideoView != null) {
            mVideoView.onResume();
        }
    }
}
