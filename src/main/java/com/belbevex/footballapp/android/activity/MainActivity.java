/*
 * Main screen: a navigation drawer of menu rows and a content frame whose fragment is swapped when
 * a row is tapped. onCreate shows the intro while its preference allows and subscribes to push
 * topics while FIRST_TIME reads true. It then builds the drawer rows and picks the first fragment
 * from a notification extra, or shows news. Each position constant serves as the row's view tag,
 * its child index in ndList and its index into options, so all three must stay aligned. isOnline
 * is used by BaseFragment before each screen builds its view.
 */
package com.belbevex.footballapp.android.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.belbevex.footballapp.android.R;
import com.belbevex.footballapp.android.activity.news.NewsFragment;
import com.belbevex.footballapp.android.constant.ConstantNotification;
import com.belbevex.footballapp.android.constant.ConstantPreference;

public class MainActivity extends AppCompatActivity {

    //Constantes que se utilizan para saber cual item en el menu lateral fue seleccionado
    public static final int NEWS_POSITION_MENU = 0;
    public static final int MATCH_POSITION_MENU = 1;
    public static final int RESULT_POSITION_MENU = 2;
    public static final int POSITION_POSITION_MENU = 3;
    public static final int SETTING_POSITION_MENU = 4;
    public static final int CALIFICATION_POSITION_MENU = 5;
    public static final int TEAM_POSITION_MENU = 6;
    public static final int GALLERY_POSITION_MENU = 7;
    /**
     * Sizes the options label array, which is indexed by the position constants.
     */
    public static final int MENU_SIZE = 6;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private ScrimInsetsFrameLayout sifl;
    private Toolbar toolbar;

    /**
     * Filled in onCreate before addItemToMenu reads it. It also supplies the action bar title for
     * each position.
     */
    final String[] options = new String[MENU_SIZE];

    MainActivity mainActivity;

    //Las opciones son las siguientes
    NewsFragment newsFragment = new NewsFragment();
    /**
     * These fragments are created once per activity and the same instance is reused on every
     * selection. Gallery and team get a new instance on each click instead.
     */
    MatchFragment matchFragment = new MatchFragment();
    ResultFragment resultFragment = new ResultFragment();
    PositionFragment positionFragment = new PositionFragment();
    SettingFragment settingFragment = new SettingFragment();

    private LinearLayout ndList;

    /**
     * One listener is shared by every drawer row. It tells rows apart by the Integer tag set in
     * addItemToMenu.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int pos = (Integer)view.getTag();

            boolean addFragment = true;
            Fragment fragment = null;
            switch (pos)
            {
                case NEWS_POSITION_MENU: fragment = newsFragment; break;
                case MATCH_POSITION_MENU: fragment = matchFragment; break;
                case RESULT_POSITION_MENU: fragment = resultFragment; break;
                case POSITION_POSITION_MENU: fragment = positionFragment;break;
                case SETTING_POSITION_MENU: fragment = settingFragment;break;
                case GALLERY_POSITION_MENU: fragment = new GalleryFragment();break;
                case TEAM_POSITION_MENU: fragment = new TeamFragment();break;
                // The rating row opens the store listing instead of swapping a fragment. It tries
                // the market: URI first and falls back to the web URL when no activity can handle
                // it.
                case CALIFICATION_POSITION_MENU:
                    addFragment = false;
                    String appPackageName = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    break;
                default: fragment = newsFragment; break;
            }
            if(addFragment) {
                // Adding to the back stack lets Back return to the previous screen; onBackPressed
                // checks that stack count.
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack("tag").commit();
                updateTitleAndMenu(pos);
            }
            // The drawer closes for every row, including the rating row.
            drawerLayout.closeDrawer(sifl);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Mostrar el tutorial de la aplicación
        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean(ConstantPreference.SHOW_INTRO, true)){
            Intent intent = new Intent(this, IntroActivity.class);
            startActivity(intent);
        }

        //En esta parte se suscribe a las notificaciones push
        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean(ConstantPreference.FIRST_TIME, true)){

            String teamId = getResources().getString(R.string.team_id);

            // Each topic name is a constant, then SEP, then the team_id resource. For example,
            // GOLES + SEP + team id gives one topic per notification kind for this team.
            FirebaseMessaging.getInstance().subscribeToTopic(ConstantPreference.FECHA_HORA_PARTIDO + ConstantPreference.SEP + teamId);
            FirebaseMessaging.getInstance().subscribeToTopic(ConstantPreference.AVISO_30_MIN_ANTES + ConstantPreference.SEP + teamId);
            FirebaseMessaging.getInstance().subscribeToTopic(ConstantPreference.ALINEACIONES_CONFIRMADAS + ConstantPreference.SEP + teamId);
            FirebaseMessaging.getInstance().subscribeToTopic(ConstantPreference.INICIO_DESCANSO_FINAL_PARTIDO + ConstantPreference.SEP + teamId);
            FirebaseMessaging.getInstance().subscribeToTopic(ConstantPreference.GOLES + ConstantPreference.SEP + teamId);
            FirebaseMessaging.getInstance().subscribeToTopic(ConstantPreference.CAMBIOS_DURANTE_PARTIDO + ConstantPreference.SEP + teamId);
            FirebaseMessaging.getInstance().subscribeToTopic(ConstantPreference.NOTICIAS_NUEVAS + ConstantPreference.SEP + teamId);
            FirebaseMessaging.getInstance().subscribeToTopic(ConstantPreference.VIDEO_NUEVO + ConstantPreference.SEP + teamId);
        }

        setContentView(R.layout.activity_main);

        mainActivity = this;

        sifl = (ScrimInsetsFrameLayout)findViewById(R.id.scrimInsetsFrameLayout);
        toolbar = (Toolbar)findViewById(R.id.appbar);
        // The toolbar must become the support action bar before getSupportActionBar is used below,
        // or it would return null.
        setSupportActionBar(toolbar);


        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.mipmap.ic_launcher);

        ndList = (LinearLayout) findViewById(R.id.navdrawerlist);

        // Labels have to be set before the addItemToMenu calls, which read options[option] for the
        // row text.
        options[NEWS_POSITION_MENU] = getResources().getString(R.string.news_item_menu);
        options[MATCH_POSITION_MENU] = getResources().getString(R.string.match_item_menu);
        options[RESULT_POSITION_MENU] = getResources().getString(R.string.result_item_menu);
        options[POSITION_POSITION_MENU] = getResources().getString(R.string.position_item_menu);
        options[SETTING_POSITION_MENU] = getResources().getString(R.string.setting_item_menu);
        options[CALIFICATION_POSITION_MENU] = getResources().getString(R.string.calification_item_menu);

        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Rows are appended in position order 0 to 5, so the child index in ndList equals the
        // position constant that highlightMenuItem relies on.
        addItemToMenu(li, NEWS_POSITION_MENU,R.drawable.news);
        addItemToMenu(li, MATCH_POSITION_MENU,R.drawable.matches);
        addItemToMenu(li, RESULT_POSITION_MENU,R.drawable.calendar);
        addItemToMenu(li, POSITION_POSITION_MENU,R.drawable.positions);
        addItemToMenu(li, SETTING_POSITION_MENU,R.drawable.config);
        addItemToMenu(li, CALIFICATION_POSITION_MENU,R.drawable.calification);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                R.string.openDrawer,
                R.string.closeDrawer) {

            /** Called when a drawer has settled in a completely open state */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            /** Called when a drawer has settled in a completely closed state */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };

        // Set the drawer toggle as the DrawerListener
        drawerLayout.setDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //Iniciar el fragment de acuerdo al extra recibido en el intent
        if(getIntent().hasExtra(ConstantNotification.FRAGMENT_TO_SHOW)){
            // A notification can choose the first screen. The whole extras bundle is passed on as
            // the fragment's arguments, and this first transaction is not added to the back stack.
            String fragmentToShow = getIntent().getStringExtra(ConstantNotification.FRAGMENT_TO_SHOW);
            if(fragmentToShow.equals(ConstantNotification.MATCH_FRAGMENT)){
                //Iniciar el match fragment
                MatchFragment matchFragmentTem = new MatchFragment();
                matchFragmentTem.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, matchFragmentTem).commit();
                updateTitleAndMenu(MATCH_POSITION_MENU);
            }else if(fragmentToShow.equals(ConstantNotification.NEWS_FRAGMENT)){
                //Iniciar el news fragment
                newsFragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, newsFragment).commit();
                updateTitleAndMenu(NEWS_POSITION_MENU);
            }
        }else {

            // On recreation the fragment manager restores the previous fragment itself, so news is
            // added only on a fresh start to avoid placing a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, newsFragment).commit();
                updateTitleAndMenu(NEWS_POSITION_MENU);
            }
        }

    }


    private void addItemToMenu(LayoutInflater li,int option,int iconDrawable){
        // Each row is inflated without a parent, labelled from options, tagged with its position,
        // appended to ndList and wired to the shared listener.
        View view = li.inflate(R.layout.drawer_list_item, null);
        ((TextView) view.findViewById(R.id.name)).setText(options[option]);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(iconDrawable);
        view.setTag(option);
        ndList.addView(view);
        view.setOnClickListener(clickListener);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toggle consumes home-button taps to open or close the drawer.
        if(drawerToggle.onOptionsItemSelected(item)){
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The drawer closes first. If fragment transactions are stacked, Back pops one. Otherwise
        // the first press only sets the flag and shows a toast, and a second press within 2000 ms
        // exits. After 2 s the posted Runnable clears the flag again.
        drawerLayout.closeDrawer(sifl);
        if(getSupportFragmentManager().getBackStackEntryCount() != 0) {
            super.onBackPressed();
        }else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
            } else {
                doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Por favor, presione una vez mas si desea salir", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }
    }

    /**
     * Set on the first Back press at an empty back stack and reset by the delayed Runnable.
     */
    boolean doubleBackToExitPressedOnce = false;

    private void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Controlar cual es el item seleccionado de acuerdo a la posición
     * @param pos
     */
    private void highlightMenuItem(int pos) {
        // All rows are reset to white, then the row at pos is painted primary. pos must be a valid
        // child index of ndList.
        int childCount = ndList.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View v = ndList.getChildAt(i);
            v.setBackgroundColor(getResources().getColor(R.color.color_white));
        }
        ndList.getChildAt(pos).setBackgroundColor(getResources().getColor(R.color.color_primary));
    }

    public void updateTitleAndMenu(int positionMenu) {
        // Keeps highlight and title in sync; positionMenu indexes both ndList children and
        // options.
        highlightMenuItem(positionMenu);
        setActionBarTitle(options[positionMenu]);
    }

    public void onCheckboxClicked(View view){
        // Forwards to the shared settingFragment instance held by this activity.
        settingFragment.onCheckboxClicked(view);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Verifica si existe o no conexion a Internet.
     * @return true si hay conexión, false en caso contrario.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which yields false. A
        // network that is still connecting already counts as online.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

}
