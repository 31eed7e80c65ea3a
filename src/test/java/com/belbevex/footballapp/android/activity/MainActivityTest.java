package com.belbevex.footballapp.android.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbevex.footballapp.android.AppHarness;
import com.belbevex.footballapp.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsNewsTitleAndSixDrawerItems() {
        MainActivity activity = AppHarness.launch(new Intent());

        assertEquals("Noticias", ((Toolbar) activity.findViewById(R.id.appbar)).getTitle().toString());
        LinearLayout drawer = (LinearLayout) activity.findViewById(R.id.navdrawerlist);
        String[] labels = {"Noticias", "Partido", "Resultados", "Posiciones", "Configuración", "Calificar"};
        assertEquals(labels.length, drawer.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) drawer.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
    }
}
