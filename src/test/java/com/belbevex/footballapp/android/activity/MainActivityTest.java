package com.belbevex.footballapp.android.activity;

import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbevex.footballapp.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsNewsTitleAndSixDrawerItems() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("SHOW_INTRO", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Noticias", ((Toolbar) activity.findViewById(R.id.appbar)).getTitle().toString());
        LinearLayout drawer = (LinearLayout) activity.findViewById(R.id.navdrawerlist);
        String[] labels = {"Noticias", "Partido", "Resultados", "Posiciones", "Configuración", "Calificar"};
        assertEquals(labels.length, drawer.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) drawer.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
    }
}
