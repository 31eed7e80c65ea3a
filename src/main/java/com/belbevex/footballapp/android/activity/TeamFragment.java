/*
 * Shows the team screen from a fixed layout, or the view returned by the connection check when
 * that check returns one.
 */
package com.belbevex.footballapp.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbevex.footballapp.android.R;

public class TeamFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewNotInternet = super.validateConnection(inflater, container, savedInstanceState);
        if (viewNotInternet != null) return viewNotInternet;

        // Unlike the other fragments here, it does not update the title or keep its view, so each
        // call inflates a new layout.
        return inflater.inflate(R.layout.fragment_team, container, false);
    }

    /**
     * Return the position of this menu option.
     */
    @Override
    public int getPositionMenu() {
        return MainActivity.TEAM_POSITION_MENU;
    }
}
