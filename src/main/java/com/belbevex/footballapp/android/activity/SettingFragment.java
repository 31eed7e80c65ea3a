package com.belbevex.footballapp.android.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.firebase.messaging.FirebaseMessaging;
import com.belbevex.footballapp.android.R;

/**
 * Stores the notification choices in the default shared preferences and keeps the Firebase topic
 * subscriptions matching each checkbox.
 */
public class SettingFragment extends BaseFragment {

    View view;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.updateTitleAndMenu(getPositionMenu());

        if(view != null){
            return view;
        }

        view = inflater.inflate(R.layout.fragment_setting, container, false);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // On first use, every switch except the new-video one is written as on. loadCheckboxes
        // also defaults to on, including for VIDEO_NEUVO, so a key that was never stored still
        // shows as checked.
        boolean firstTime = preferences.getBoolean("FIRST_TIME", true);
        editor = preferences.edit();

        if(firstTime){
            editor.putBoolean("FECHA_HORA_PARTIDO",true);
            editor.putBoolean("AVISO_30_MIN_ANTES",true);
            editor.putBoolean("ALINEACIONES_CONFIRMADAS",true);
            editor.putBoolean("INICIO_DESCANSO_FINAL_PARTIDO",true);
            editor.putBoolean("GOLES",true);
            editor.putBoolean("CAMBIOS_DURANTE_PARTIDO",true);
            editor.putBoolean("NOTICIAS_NUEVAS",true);
            editor.putBoolean("FIRST_TIME",false);
            editor.commit();
        }

        loadCheckboxes();
        return view;
    }

    /**
     * This is the click handler for the checkboxes. The preference key and the topic prefix must
     * match the spelling in loadCheckboxes exactly, including VIDEO_NEUVO.
     */
    public void onCheckboxClicked(View view) {

        boolean checked = ((CheckBox) view).isChecked();
        // An id that isn't listed leaves the topic empty, and that empty topic is still passed to
        // the subscribe or unsubscribe call below.
        String topic = "";

        switch(view.getId()) {
            case R.id.horaPartido:
                editor.putBoolean("FECHA_HORA_PARTIDO",checked);
                // Topics are named per team, for example GOLES_ followed by the team id, so
                // switching team needs subscriptions under the new id.
                topic = "FECHA_HORA_PARTIDO_" + getTeamId();
                break;
            case R.id.aviso30Min:
                editor.putBoolean("AVISO_30_MIN_ANTES",checked);
                topic = "AVISO_30_MIN_ANTES_" + getTeamId();
                break;
            case R.id.alineacionesConfirmadas:
                editor.putBoolean("ALINEACIONES_CONFIRMADAS",checked);
                topic = "ALINEACIONES_CONFIRMADAS_" + getTeamId();
                break;
            case R.id.inicioDescansoFinPartido:
                editor.putBoolean("INICIO_DESCANSO_FINAL_PARTIDO",checked);
                topic = "INICIO_DESCANSO_FINAL_PARTIDO_" + getTeamId();
                break;
            case R.id.goles:
                editor.putBoolean("GOLES",checked);
                topic = "GOLES_" + getTeamId();
                break;
            case R.id.cambiosDurantePartido:
                editor.putBoolean("CAMBIOS_DURANTE_PARTIDO",checked);
                topic = "CAMBIOS_DURANTE_PARTIDO_" + getTeamId();
                break;
            case R.id.noticiasNuevas:
                editor.putBoolean("NOTICIAS_NUEVAS",checked);
                topic = "NOTICIAS_NUEVAS_" + getTeamId();
                break;
            case R.id.videoNuevo:
                editor.putBoolean("VIDEO_NEUVO",checked);
                topic = "VIDEO_NEUVO_" + getTeamId();
                break;
        }

        // Only the topic for the checkbox that was clicked changes. Other topics aren't subscribed
        // again when this screen opens.
        if (checked) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
        else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }

        editor.commit();
    }

    private void loadCheckboxes() {

        CheckBox horaPartidoCB = (CheckBox) view.findViewById(R.id.horaPartido);
        horaPartidoCB.setChecked(preferences.getBoolean("FECHA_HORA_PARTIDO",true));

        CheckBox aviso30MinCB = (CheckBox) view.findViewById(R.id.aviso30Min);
        aviso30MinCB.setChecked(preferences.getBoolean("AVISO_30_MIN_ANTES",true));

        CheckBox alineacionesConfirmadasCB = (CheckBox) view.findViewById(R.id.alineacionesConfirmadas);
        alineacionesConfirmadasCB.setChecked(preferences.getBoolean("ALINEACIONES_CONFIRMADAS",true));

        CheckBox inicioDescansoFinPartidoCB = (CheckBox) view.findViewById(R.id.inicioDescansoFinPartido);
        inicioDescansoFinPartidoCB.setChecked(preferences.getBoolean("INICIO_DESCANSO_FINAL_PARTIDO",true));

        CheckBox golesCB = (CheckBox) view.findViewById(R.id.goles);
        golesCB.setChecked(preferences.getBoolean("GOLES",true));

        CheckBox cambiosDurantePartidoCB = (CheckBox) view.findViewById(R.id.cambiosDurantePartido);
        cambiosDurantePartidoCB.setChecked(preferences.getBoolean("CAMBIOS_DURANTE_PARTIDO",true));


        CheckBox noticiasNuevasCB = (CheckBox) view.findViewById(R.id.noticiasNuevas);
        noticiasNuevasCB.setChecked(preferences.getBoolean("NOTICIAS_NUEVAS",true));

        CheckBox videoNuevoCB = (CheckBox) view.findViewById(R.id.videoNuevo);
        videoNuevoCB.setChecked(preferences.getBoolean("VIDEO_NEUVO",true));
    }

    /**
     * Return the position of this menu option.
     */
    @Override
    public int getPositionMenu() {

        return MainActivity.SETTING_POSITION_MENU;
    }
}
