package com.belbevex.footballapp.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.belbevex.footballapp.android.AppHarness;
import com.belbevex.footballapp.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    private static final int[] SWITCHES = {R.id.horaPartido, R.id.aviso30Min, R.id.alineacionesConfirmadas,
            R.id.inicioDescansoFinPartido, R.id.goles, R.id.cambiosDurantePartido, R.id.noticiasNuevas, R.id.videoNuevo};
    private static final String[] KEYS = {"FECHA_HORA_PARTIDO", "AVISO_30_MIN_ANTES", "ALINEACIONES_CONFIRMADAS",
            "INICIO_DESCANSO_FINAL_PARTIDO", "GOLES", "CAMBIOS_DURANTE_PARTIDO", "NOTICIAS_NUEVAS", "VIDEO_NEUVO"};

    private static MainActivity openSettings() {
        MainActivity activity = AppHarness.launch(new Intent());
        ((LinearLayout) activity.findViewById(R.id.navdrawerlist)).getChildAt(MainActivity.SETTING_POSITION_MENU).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String lastTopicChange() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseMessaging");
        String msg = logs.get(logs.size() - 1).msg;
        return msg.substring(0, msg.indexOf(" -> "));
    }

    @Test
    public void switchesStartOnAndEachTapStoresItAndFollowsItsTopic() {
        MainActivity activity = openSettings();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        for (int i = 0; i < SWITCHES.length; i++) {
            CheckBox box = (CheckBox) activity.findViewById(SWITCHES[i]);
            assertTrue(KEYS[i], box.isChecked());
            box.performClick();
            assertEquals(false, preferences.getBoolean(KEYS[i], true));
            assertEquals("unsubscribe " + KEYS[i] + "_1", lastTopicChange());
        }
        activity.findViewById(R.id.goles).performClick();
        assertEquals(true, preferences.getBoolean("GOLES", false));
        assertEquals("subscribe GOLES_1", lastTopicChange());

        // The next launch keeps the choices: no topic is subscribed again, the switches show them.
        ShadowLog.clear();
        activity = openSettings();
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").isEmpty());
        for (int i = 0; i < SWITCHES.length; i++) {
            assertEquals(KEYS[i], KEYS[i].equals("GOLES"), ((CheckBox) activity.findViewById(SWITCHES[i])).isChecked());
        }
    }
}
