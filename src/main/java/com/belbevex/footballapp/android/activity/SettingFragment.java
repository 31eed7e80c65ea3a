/*
 * Shows a team's notification switches, stores each one as a boolean preference and subscribes to
 * or unsubscribes from the matching Firebase Cloud Messaging topic when it is toggled.
 * onCreateView inflates the layout once, writes the defaults on first run and then sets the
 * checkboxes from the stored values. onCheckboxClicked writes through the editor created in
 * onCreateView, so it needs that method to have run first. Each topic is the preference key, then
 * ConstantPreference.SEP, then getTeamId().
 */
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
import com.belbevex.footballapp.android.constant.ConstantPreference;

public class SettingFragment extends BaseFragment {

    /**
     * Root view kept across onCreateView calls; once set, later calls return it and do not reload
     * the checkboxes from preferences.
     */
    View view;
    /**
     * Created in onCreateView and reused by every checkbox click, each of which commits it.
     */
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
        // also defaults to on, including for VIDEO_NUEVO, so a key that was never stored still
        // shows as checked.
        boolean firstTime = preferences.getBoolean(ConstantPreference.FIRST_TIME, true);
        editor = preferences.edit();

        if(firstTime){
            editor.putBoolean(ConstantPreference.FECHA_HORA_PARTIDO,true);
            editor.putBoolean(ConstantPreference.AVISO_30_MIN_ANTES,true);
            editor.putBoolean(ConstantPreference.ALINEACIONES_CONFIRMADAS,true);
            editor.putBoolean(ConstantPreference.INICIO_DESCANSO_FINAL_PARTIDO,true);
            editor.putBoolean(ConstantPreference.GOLES,true);
            editor.putBoolean(ConstantPreference.CAMBIOS_DURANTE_PARTIDO,true);
            editor.putBoolean(ConstantPreference.NOTICIAS_NUEVAS,true);
            // FIRST_TIME is cleared in the same commit, so the defaults are written only on the
            // first run.
            editor.putBoolean(ConstantPreference.FIRST_TIME,false);
            editor.commit();
        }

        loadCheckboxes();
        return view;
    }

    /**
     * This is the click handler for the checkboxes. The preference key and the topic prefix are
     * the same ConstantPreference names that loadCheckboxes reads.
     */
    public void onCheckboxClicked(View view) {

        boolean checked = ((CheckBox) view).isChecked();
        String topic = "";

        // Each case stores the new state under its key and builds the topic from the same key.
        // Example: the goles box gives GOLES, then SEP, then the team id.
        switch(view.getId()) {
            case R.id.horaPartido:
                editor.putBoolean(ConstantPreference.FECHA_HORA_PARTIDO,checked);
                topic = ConstantPreference.FECHA_HORA_PARTIDO + ConstantPreference.SEP + getTeamId();
                break;
            case R.id.aviso30Min:
                editor.putBoolean(ConstantPreference.AVISO_30_MIN_ANTES,checked);
                topic = ConstantPreference.AVISO_30_MIN_ANTES + ConstantPreference.SEP + getTeamId();
                break;
            case R.id.alineacionesConfirmadas:
                editor.putBoolean(ConstantPreference.ALINEACIONES_CONFIRMADAS,checked);
                topic = ConstantPreference.ALINEACIONES_CONFIRMADAS + ConstantPreference.SEP + getTeamId();
                break;
            case R.id.inicioDescansoFinPartido:
                editor.putBoolean(ConstantPreference.INICIO_DESCANSO_FINAL_PARTIDO,checked);
                topic = ConstantPreference.INICIO_DESCANSO_FINAL_PARTIDO + ConstantPreference.SEP + getTeamId();
                break;
            case R.id.goles:
                editor.putBoolean(ConstantPreference.GOLES,checked);
                topic = ConstantPreference.GOLES + ConstantPreference.SEP + getTeamId();
                break;
            case R.id.cambiosDurantePartido:
                editor.putBoolean(ConstantPreference.CAMBIOS_DURANTE_PARTIDO,checked);
                topic = ConstantPreference.CAMBIOS_DURANTE_PARTIDO + ConstantPreference.SEP + getTeamId();
                break;
            case R.id.noticiasNuevas:
                editor.putBoolean(ConstantPreference.NOTICIAS_NUEVAS,checked);
                topic = ConstantPreference.NOTICIAS_NUEVAS + ConstantPreference.SEP + getTeamId();
                break;
            case R.id.videoNuevo:
                editor.putBoolean(ConstantPreference.VIDEO_NUEVO,checked);
                topic = ConstantPreference.VIDEO_NUEVO + ConstantPreference.SEP + getTeamId();
                break;
        }

        // The topic follows the new state: checked subscribes and unchecked unsubscribes. The
        // preference is committed after the request, without waiting for its outcome.
        if (checked) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
        else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }

        editor.commit();
    }

    /**
     * Every key is read with a default of true, so a switch whose key was never stored shows as
     * on.
     */
    private void loadCheckboxes() {

        CheckBox horaPartidoCB = (CheckBox) view.findViewById(R.id.horaPartido);
        horaPartidoCB.setChecked(preferences.getBoolean(ConstantPreference.FECHA_HORA_PARTIDO,true));

        CheckBox aviso30MinCB = (CheckBox) view.findViewById(R.id.aviso30Min);
        aviso30MinCB.setChecked(preferences.getBoolean(ConstantPreference.AVISO_30_MIN_ANTES,true));

        CheckBox alineacionesConfirmadasCB = (CheckBox) view.findViewById(R.id.alineacionesConfirmadas);
        alineacionesConfirmadasCB.setChecked(preferences.getBoolean(ConstantPreference.ALINEACIONES_CONFIRMADAS,true));

        CheckBox inicioDescansoFinPartidoCB = (CheckBox) view.findViewById(R.id.inicioDescansoFinPartido);
        inicioDescansoFinPartidoCB.setChecked(preferences.getBoolean(ConstantPreference.INICIO_DESCANSO_FINAL_PARTIDO,true));

        CheckBox golesCB = (CheckBox) view.findViewById(R.id.goles);
        golesCB.setChecked(preferences.getBoolean(ConstantPreference.GOLES,true));

        CheckBox cambiosDurantePartidoCB = (CheckBox) view.findViewById(R.id.cambiosDurantePartido);
        cambiosDurantePartidoCB.setChecked(preferences.getBoolean(ConstantPreference.CAMBIOS_DURANTE_PARTIDO,true));


        CheckBox noticiasNuevasCB = (CheckBox) view.findViewById(R.id.noticiasNuevas);
        noticiasNuevasCB.setChecked(preferences.getBoolean(ConstantPreference.NOTICIAS_NUEVAS,true));

        CheckBox videoNuevoCB = (CheckBox) view.findViewById(R.id.videoNuevo);
        videoNuevoCB.setChecked(preferences.getBoolean(ConstantPreference.VIDEO_NUEVO,true));
    }

    /**
     * Return the position of this menu option.
     */
    @Override
    public int getPositionMenu() {

        return MainActivity.SETTING_POSITION_MENU;
    }
}
