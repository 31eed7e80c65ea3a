package com.belbevex.footballapp.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import com.github.paolorotolo.appintro.AppIntro2;
import com.belbevex.footballapp.android.R;
import com.belbevex.footballapp.android.activity.news.IntroSlideFragment;
import com.belbevex.footballapp.android.constant.ConstantPreference;

/**
 * Five intro slides, each given its own copy of the shared bundle.
 */
public class IntroActivity extends AppIntro2 {

    @Override
    public void init(@Nullable Bundle savedInstanceState) {

        Bundle bundle = new Bundle();

        //La lista de Fragments donde se mostrara todo es la siguiente
        bundle.putInt("img_slide",R.drawable.slide01);
        IntroSlideFragment slide_1 = new IntroSlideFragment();
        // Cloning is needed because the same bundle is changed for the next slide; without it
        // every slide would share the last image.
        slide_1.setArguments((Bundle)bundle.clone());

        bundle.putInt("img_slide",R.drawable.slide02);
        IntroSlideFragment slide_2 = new IntroSlideFragment();
        slide_2.setArguments((Bundle)bundle.clone());

        bundle.putInt("img_slide",R.drawable.slide03);
        IntroSlideFragment slide_3 = new IntroSlideFragment();
        slide_3.setArguments((Bundle)bundle.clone());

        bundle.putInt("img_slide",R.drawable.slide04);
        IntroSlideFragment slide_4 = new IntroSlideFragment();
        slide_4.setArguments((Bundle)bundle.clone());

        bundle.putInt("img_slide",R.drawable.slide05);
        IntroSlideFragment slide_5 = new IntroSlideFragment();
        slide_5.setArguments((Bundle)bundle.clone());

        // Slides appear in the order they are added here.
        addSlide(slide_1);
        addSlide(slide_2);
        addSlide(slide_3);
        addSlide(slide_4);
        addSlide(slide_5);

    }

    @Override
    public void onNextPressed() {
    }

    @Override
    public void onDonePressed() {
        // El tutorial no se vuelve a mostrar
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(ConstantPreference.SHOW_INTRO, false).commit();
        // MainActivity started the intro and is still below it: it comes back to the front, and
        // the intro is closed instead of a second main screen being opened.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onSlideChanged() {
    }
}
