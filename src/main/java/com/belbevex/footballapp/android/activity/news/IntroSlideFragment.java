/*
 * A single intro slide that inflates its layout and shows the drawable whose resource id arrives
 * in its arguments under img_slide.
 */
package com.belbevex.footballapp.android.activity.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belbevex.footballapp.android.R;

/**
 * Una diapositiva del tutorial: muestra la imagen recibida en "img_slide".
 */
public class IntroSlideFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must be set before the view is created; with none, getArguments() is null
        // and the lookup below throws a NullPointerException.
        View rootView = inflater.inflate(R.layout.fragment_intro_slide, container, false);
        ((ImageView) rootView.findViewById(R.id.introSlideImage)).setImageResource(getArguments().getInt("img_slide"));
        return rootView;
    }
}
