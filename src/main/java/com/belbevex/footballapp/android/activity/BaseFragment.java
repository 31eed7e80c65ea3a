/*
 * Base class for the app's screens that first checks that the device is online and that the HTTP
 * services respond. Subclasses call validateConnection from onCreateView. A non-null result is an
 * error layout to show as is, while null means the subclass should inflate its own layout. The
 * class also reads team identifiers from string resources.
 */
package com.belbevex.footballapp.android.activity;

import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbevex.footballapp.android.R;
import com.belbevex.footballapp.android.util.HttpUtil;

public abstract class BaseFragment extends Fragment{

    /**
     * Returns the no-internet layout when offline, or the no-service layout when the HttpUtil
     * check reports false or throws. It returns null when both checks pass. The host activity must
     * be a MainActivity, or the cast throws ClassCastException.
     */
    public View validateConnection(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){

        View rootView;

        boolean availability = ((MainActivity)getActivity()).isOnline();
        if (!availability) {
            Log.i("timeout", "No hay internet");
            rootView = inflater.inflate(R.layout.fragment_no_internet, container, false);
            return rootView;
        }else{
            //Verificamos que los servicios esten ok
            StrictMode.ThreadPolicy getThePolicy = StrictMode.getThreadPolicy();
            // The thread policy is relaxed to permit everything only around the HttpUtil check.
            // The saved policy is put back on every exit path.
            StrictMode.ThreadPolicy tp = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(tp);
            try {
                if (!HttpUtil.getInstance().isOk()) {
                    Log.i("timeout", "Servicios caidos");
                    StrictMode.setThreadPolicy(getThePolicy);
                    rootView = inflater.inflate(R.layout.fragment_no_service, container, false);
                    return rootView;
                }
            } catch (Exception e) {
                // Any exception from the check counts as the services being down, so the error
                // layout is shown instead of the failure propagating.
                Log.i("timeout", "Servicios caidos");
                StrictMode.setThreadPolicy(getThePolicy);
                rootView = inflater.inflate(R.layout.fragment_no_service, container, false);
                return rootView;
            }
            StrictMode.setThreadPolicy(getThePolicy);
        }
        return null;
    }

    public abstract int getPositionMenu();

    /**
     * The team_id resource must hold a decimal integer, otherwise Integer.valueOf throws
     * NumberFormatException.
     */
    public Integer getTeamId() {
        return Integer.valueOf(getResources().getString(R.string.team_id));
    }
    public Integer getOptaTeamId() {
        return Integer.valueOf(getResources().getString(R.string.opta_team_id));
    }
}
