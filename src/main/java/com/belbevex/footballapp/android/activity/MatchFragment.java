/*
 * Shows one football match on a tabbed screen. onCreateView builds the view once, works out the
 * match id from the fragment arguments and starts FindMatchMinToMinAsyncTask, which loads a match
 * summary and its minute-by-minute detail off the main thread. On the main thread, onPostExecute
 * fills the header. Depending on whether gamecast events and team formations came back, it also
 * fills the live list, events, statistics, line-up and info panels, and initTabs then adds only
 * the tabs whose panels were filled. The fields matchId, matchD and matchMinToMin are written by
 * the background task and read by every process method, so those methods assume doInBackground has
 * already finished.
 */
package com.belbevex.footballapp.android.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.belbevex.footballapp.android.R;
import com.belbevex.footballapp.android.constant.ConstantNotification;
import com.belbevex.footballapp.android.constant.MatchState;
import com.belbevex.footballapp.android.model.OptaMatch;
import com.belbevex.footballapp.android.model.OptaMatchDetail;
import com.belbevex.footballapp.android.model.opta.constant.EventTypeFormationOpta;
import com.belbevex.footballapp.android.model.opta.constant.PeriodScheduleOpta;
import com.belbevex.footballapp.android.model.opta.constant.SideFormationOpta;
import com.belbevex.footballapp.android.model.opta.constant.TypeEventGameCastOpta;
import com.belbevex.footballapp.android.model.opta.formation.OptaFormationEvent;
import com.belbevex.footballapp.android.model.opta.formation.OptaFormationPlayer;
import com.belbevex.footballapp.android.model.opta.formation.OptaFormationTeam;
import com.belbevex.footballapp.android.model.opta.gamecast.OptaGamecastEvent;
import com.belbevex.footballapp.android.model.opta.schedule.OptaTeam;
import com.belbevex.footballapp.android.service.OptaMatchService;
import com.belbevex.footballapp.android.util.HttpUtil;
import com.belbevex.footballapp.android.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MatchFragment extends BaseFragment {

    /**
     * Configured by initTabs after loading; the tab-change listener also reads it, going through
     * thisFragment, to find the selected tab's position.
     */
    private TabHost tabs;
    /**
     * Detailed match data, assigned in onPostExecute only when the background load returned a
     * non-null result; every process method that reads schedule, gamecast or formation goes
     * through this field.
     */
    private OptaMatchDetail matchMinToMin;
    /**
     * Match summary written by doInBackground; when it stays null, onPostExecute does nothing at
     * all. The video button listener reads it for the video path.
     */
    private OptaMatch matchD;
    /**
     * Zero means no specific match was requested; doInBackground then looks up the team's current
     * match and overwrites this with that match's id, which the refresh button later passes on.
     */
    private Integer matchId;
    /**
     * A third of the screen width in pixels, subtracted from the selected tab's x position when
     * the tab strip scrolls. For example, a 1080 px wide screen gives 360, so a tab at x = 900
     * scrolls the strip to 540 and lands roughly a third of the way in from the left edge.
     */
    private int offsetMoveTabs;
    /**
     * Both arrows are hidden in onPreExecute and shown again only when at least one data tab
     * besides the info tab will exist.
     */
    private ImageView leftArrow;
    private ImageView rightArrow;
    /**
     * Horizontal strip that holds the tab indicators; the tab-change listener animates its
     * scrollX.
     */
    private HorizontalScrollView tabsScroll;

    /**
     * Set in onCreateView before any listener is created; the tab-change listener reaches the tabs
     * field through it.
     */
    private MatchFragment thisFragment;

    /**
     * Resources of the inflated main view; drawables whose ids are looked up by name with
     * getIdentifier are loaded through it.
     */
    private Resources resources;
    private String packageName;
    /**
     * Header image for the home team's stadium, filled in processHeader with a per-team drawable
     * or the default one.
     */
    private ImageView imgLocalStadium;
    /**
     * Loads the two team images in the header from URLs built out of a template.
     */
    private ImageLoader imageLoader;
    /**
     * Starts invisible and becomes visible only when the loaded detail reports first half, half
     * time or second half.
     */
    private FloatingActionButton updateMatchButton;

    /**
     * Overlay added on top of the match layout; it is visible from onPreExecute until
     * onPostExecute has processed a found match.
     */
    private View loadingView;
    /**
     * Frame container from the match layout into which loadingView is added, so the overlay sits
     * above the match content.
     */
    private FrameLayout matchFragmentLinearLayout;

    /**
     * Inflated once and kept. Later calls to onCreateView return it unchanged, so the background
     * load is not started again and the panels are not rebuilt or duplicated.
     */
    private View mainView;

    /**
     * When validateConnection returns a view, that view is returned and nothing else runs.
     * Otherwise the activity's title and menu are updated, and the cached mainView is either
     * returned or built for the first time. Building measures the screen, inflates the layout,
     * adds the loading overlay, resolves matchId, starts the background task and wires the refresh
     * and video buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View returnView = super.validateConnection(inflater, container, savedInstanceState);

        if (returnView == null) {
            // The cast requires the hosting activity to be MainActivity; any other host throws
            // ClassCastException here.
            final MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.updateTitleAndMenu(getPositionMenu());

            // Reuse path: returning to this fragment, for example from the back stack, keeps every
            // panel that was already filled and does not reload.
            if (mainView != null) {
                returnView = mainView;
            } else {
                // Captured before the listeners below are created, because the tab-change listener
                // set later in initTabs reads the tabs field through it.
                thisFragment = this;
                //Obtiene el ancho de pantalla para calcular el desplazamiento de las pestañas
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                int ancho = metrics.widthPixels;
                // Integer division, so widths that are not multiples of three round down. For
                // example, 1080 px gives 360 and 1081 px also gives 360.
                offsetMoveTabs = ancho / 3;

                mainView = inflater.inflate(R.layout.fragment_match, container, false);
                matchFragmentLinearLayout = (FrameLayout) mainView.findViewById(R.id.matchFragment);
                // Inflated with container as the parent for layout params but not attached, so
                // loadingView already has layout params whose top margin can be changed before it
                // is added to the frame.
                loadingView = inflater.inflate(R.layout.fragment_loading, container, false);

                TextView labelLoading = (TextView) loadingView.findViewById(R.id.labelLoading);
                labelLoading.setText(getResources().getString(R.string.loadingMatch));

                // Starts invisible; onPreExecute makes it visible just before the background work
                // runs.
                loadingView.setVisibility(View.INVISIBLE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadingView.getLayoutParams();
                // The margin is set in raw pixels, so the overlay sits 100 px below the top of the
                // frame on every screen density.
                layoutParams.topMargin = 100;
                loadingView.setLayoutParams(layoutParams);

                matchFragmentLinearLayout.addView(loadingView);

                updateMatchButton = (FloatingActionButton) mainView.findViewById(R.id.updateMatchButton);
                // Hidden until onPostExecute sees a period in which the match is being played.
                updateMatchButton.setVisibility(View.INVISIBLE);

                leftArrow = (ImageView) mainView.findViewById(R.id.leftArrow);
                rightArrow = (ImageView) mainView.findViewById(R.id.rightArrow);
                tabsScroll = (HorizontalScrollView) mainView.findViewById(R.id.tabsScroll);

                resources = mainView.getResources();
                imgLocalStadium = (ImageView) mainView.findViewById(R.id.imgLocalStadium);
                packageName = getActivity().getPackageName();

                imageLoader = new ImageLoader(mainView.getContext());

                //Obtiene uno o otro valor dependiendo de desde donde se llame al fragment
                try {
                    // The id comes from one of two sources. One is an int stored under the matchId
                    // string resource key, which is the key this class's own refresh button
                    // writes. The other is a String under ConstantNotification.MATCH_ID, parsed
                    // with Integer.valueOf. Null arguments or a non-numeric string throw, and the
                    // catch falls back to 0, which makes the task look up the team's current match
                    // instead.
                    if (getArguments().containsKey(getResources().getString(R.string.matchId))) {
                        matchId = getArguments().getInt(getResources().getString(R.string.matchId));
                    } else if (getArguments().containsKey(ConstantNotification.MATCH_ID)) {
                        matchId = Integer.valueOf(getArguments().getString(ConstantNotification.MATCH_ID));
                    } else {
                        matchId = 0;
                    }
                } catch (Exception e) {
                    matchId = 0;
                }

                // The live list; processMinToMin later gives it an adapter built over the sorted
                // gamecast events.
                ListView listMatchDetails = (ListView) mainView.findViewById(R.id.listDetailMatch);

                // Containers for tabs two to five. The background task inflates each panel later
                // and appends it to its container, so these must exist before the task is created.
                LinearLayout eventsLayout = (LinearLayout) mainView.findViewById(R.id.tab2);
                LinearLayout statisticLayout = (LinearLayout) mainView.findViewById(R.id.tab3);
                LinearLayout alignmentLayout = (LinearLayout) mainView.findViewById(R.id.tab4);
                LinearLayout cardLayout = (LinearLayout) mainView.findViewById(R.id.tab5);

                // The task receives views that belong to mainView, so it can only be created after
                // the layout is inflated. It runs once per built mainView.
                FindMatchMinToMinAsyncTask findMatchMinToMinAsyncTask = new FindMatchMinToMinAsyncTask(listMatchDetails, mainView.getContext(), eventsLayout, inflater, statisticLayout, alignmentLayout, cardLayout);
                findMatchMinToMinAsyncTask.execute();

                // Refreshing does not reload in place. It builds a new MatchFragment with the
                // current matchId and swaps it into the content frame on the back stack, and the
                // new instance then runs its own full load. If the original call had no id,
                // matchId by now holds the id the task resolved.
                updateMatchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle args = new Bundle();
                        // Uses the same key that the first branch of the argument lookup reads as
                        // an int.
                        args.putInt(getResources().getString(R.string.matchId), matchId);

                        MatchFragment matchFragment = new MatchFragment();
                        matchFragment.setArguments(args);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.content_frame, matchFragment).addToBackStack("tag").commit();
                    }
                });

                Button videoBtn = (Button) mainView.findViewById(R.id.videoBtn);
                // Opens the match video in a WebViewFragment that replaces this fragment on the
                // back stack.
                videoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            WebViewFragment nextFrag = new WebViewFragment();
                            Bundle args = new Bundle();
                            // If matchD is still null, or has no video, the call throws and the
                            // empty catch swallows it, so the tap does nothing. When a loaded
                            // summary has no video, processVideo hides this button.
                            args.putString(getResources().getString(R.string.urlWin), matchD.getVideoWin().getPath());
                            nextFrag.setArguments(args);
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.content_frame, nextFrag).addToBackStack("tag").commit();

                        } catch (Exception e) {

                        }

                    }
                });

                // From now on mainView is non-null, so later calls take the reuse path above.
                returnView = mainView;
            }
        }

        return returnView;
    }

    /**
     * Loads the summary and detail for matchId on a background thread. Back on the main thread it
     * fills the header and each panel into the layouts given to the constructor, then builds the
     * tabs. It writes the fragment fields matchD, matchId and matchMinToMin, and the process
     * methods read them afterwards.
     */
    class FindMatchMinToMinAsyncTask extends AsyncTask<Void, Void, OptaMatchDetail> {

        private ListView listMatchDetails;
        private Context context;
        private LayoutInflater inflater;
        private LinearLayout eventsLayout;
        private LinearLayout statisticLayout;
        private LinearLayout alignmentLayout;
        private LinearLayout cardLayout;

        /**
         * Stores the target views and the inflater; every panel is inflated with this inflater and
         * appended to one of these layouts.
         */
        public FindMatchMinToMinAsyncTask(ListView listMatchDetails, Context context, LinearLayout eventsLayout,
                                          LayoutInflater inflater, LinearLayout statisticLayout, LinearLayout alignmentLayout,
                                          LinearLayout cardLayout) {
            this.listMatchDetails = listMatchDetails;
            this.context = context;
            this.eventsLayout = eventsLayout;
            this.inflater = inflater;
            this.statisticLayout = statisticLayout;
            this.alignmentLayout = alignmentLayout;
            this.cardLayout = cardLayout;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
            leftArrow.setVisibility(View.INVISIBLE);
        }

        @Override
        protected OptaMatchDetail doInBackground(Void... params) {
            //Sin id de partido, obtiene el partido actual del equipo
            if (matchId == 0) {
                // When no current match is found, the method returns before findMinToMin is called
                // and matchId stays 0.
                matchD = OptaMatchService.findCurrentMatch(getOptaTeamId());
                if (matchD == null)
                    return null;
                matchId = matchD.getOptaId();
            } else {
                List<OptaMatch> found = OptaMatchService.findMatchByMatchId(matchId);
                // An empty result leaves matchD null even though findMinToMin is still called;
                // onPostExecute then changes nothing, and the loading overlay shown in
                // onPreExecute stays on screen.
                matchD = found.isEmpty() ? null : found.get(0);
            }
            return OptaMatchService.findMinToMin(matchId);
        }

        @Override
        protected void onPostExecute(OptaMatchDetail result) {
            //Si existe partido
            if (matchD != null) {
                //Determina si ya tiene detalle al minuto esta actualizado
                boolean isMinToMin = result != null;
                if (isMinToMin) {
                    matchMinToMin = result;

                    // Events count only when the list is non-empty. Formations need only a
                    // non-null team map, which may still be empty. initTabs repeats these two
                    // tests, so both places must stay in step or a tab would show an empty panel.
                    boolean thereIsEvents = matchMinToMin.getGamecast() != null && matchMinToMin.getGamecast().getEvents() != null && !matchMinToMin.getGamecast().getEvents().isEmpty();
                    boolean thereIsFormations = matchMinToMin.getFormation() != null && matchMinToMin.getFormation().getTeams() != null;

                    // The video button and header are filled whenever detail exists, whatever else
                    // is missing.
                    processVideo();
                    processHeader(isMinToMin);

                    // Sorting happens here, in place, before processStatistics walks the same
                    // list; the counts do not depend on the order.
                    if (thereIsEvents)
                        processMinToMin();

                    // The events panel is built from formation player events, not from the
                    // gamecast, which is why it is gated on formations.
                    if (thereIsFormations)
                        processEvents();

                    if (thereIsEvents)
                        processStatistics();

                    if (thereIsFormations)
                        processAlignments();

                    // The info panel is built whenever detail exists, so the info tab always has
                    // content.
                    processCard(isMinToMin);

                    // Pre-match, full time and any other period leave the refresh button hidden,
                    // so only a match in play can be reloaded from here.
                    if (matchMinToMin.getSchedule().getPeriod().equals(PeriodScheduleOpta.FIRST_HALF) ||
                            matchMinToMin.getSchedule().getPeriod().equals(PeriodScheduleOpta.SECOND_HALF) ||
                            matchMinToMin.getSchedule().getPeriod().equals(PeriodScheduleOpta.HALF_TIME))
                        updateMatchButton.setVisibility(View.VISIBLE);

                    loadingView.setVisibility(View.INVISIBLE);
                    // With neither events nor formations only the info tab exists, so scrolling
                    // arrows would have nothing to scroll to.
                    if (thereIsEvents || thereIsFormations) {
                        rightArrow.setVisibility(View.VISIBLE);
                        leftArrow.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Without detail, the header is filled from the summary's match info instead
                    // of the detail's schedule.
                    processHeader(isMinToMin);
                    loadingView.setVisibility(View.INVISIBLE);
                }

                // Runs whenever a summary was found; it receives the same flag as the header, so
                // without detail only the info tab is created.
                initTabs(isMinToMin);
            }
        }

        /**
         * Hides the video button when the summary has no video; otherwise the button shows the
         * video's title, and the listener set in onCreateView opens the video's path.
         */
        public void processVideo() {
            //Find video view elements
            Button videoBtn = (Button) mainView.findViewById(R.id.videoBtn);
            if (matchD.getVideoWin() == null) {
                videoBtn.setVisibility(View.INVISIBLE);
            } else {
                videoBtn.setText(matchD.getVideoWin().getTitle());
            }
        }

        /**
         * Fills the header from the detail's schedule when isMinToMin is true and from the
         * summary's match info otherwise; the round text always comes from the summary. Nothing is
         * done when the fragment is no longer attached, because getResources would throw at that
         * point.
         */
        public void processHeader(Boolean isMinToMin) {
            //Find header view elements
            if (isAdded()) {
                OptaTeam teamLocal = null;
                OptaTeam teamVisitor = null;
                Date dateMatch = null;
                String stadium = null;
                String roundText = null;
                PeriodScheduleOpta period = null;
                String minute = null;

                //Asing values to fill header information
                if (isMinToMin) {
                    teamLocal = matchMinToMin.getSchedule().getHome();
                    teamVisitor = matchMinToMin.getSchedule().getAway();
                    dateMatch = matchMinToMin.getSchedule().getDate();
                    stadium = matchMinToMin.getSchedule().getVenueName();
                    roundText = matchD.getRoundText();
                    period = matchMinToMin.getSchedule().getPeriod();
                    minute = matchMinToMin.getSchedule().getMinute().getLabel();
                } else {
                    teamLocal = matchD.getMatchInfo().getHome();
                    teamVisitor = matchD.getMatchInfo().getAway();
                    dateMatch = matchD.getMatchInfo().getDate();
                    stadium = matchD.getMatchInfo().getVenueName();
                    roundText = matchD.getRoundText();
                    period = matchD.getMatchInfo().getPeriod();
                    minute = matchD.getMatchInfo().getMinute().getLabel();
                }

                //Images
                String stadiumUri = "@drawable/estadio_" + teamLocal.getId();

                int imgStadiumResource = getResources().getIdentifier(stadiumUri, null, packageName);
                if (imgStadiumResource != 0) {
                    imgLocalStadium.setImageDrawable(resources.getDrawable(imgStadiumResource));
                } else {
                    imgStadiumResource = getResources().getIdentifier("@drawable/estadio_default", null, packageName);
                    imgLocalStadium.setImageDrawable(resources.getDrawable(imgStadiumResource));
                }
                ImageView imageLocalIV = (ImageView) mainView.findViewById(R.id.teamImageLocalNextMatch);
                ImageView imageVisitorIV = (ImageView) mainView.findViewById(R.id.teamImageVisitorNextMatch);
                TextView matchDateTV = (TextView) mainView.findViewById(R.id.matchDate);
                TextView stadiumMatchTV = (TextView) mainView.findViewById(R.id.stadiumMatch);
                TextView roundMatchTV = (TextView) mainView.findViewById(R.id.roundMatch);

                try {
                    // The image URL template contains the text ID_TEAM, which is replaced by each
                    // team's id. An exception in either call skips the images that have not been
                    // displayed yet and leaves the rest of the header unaffected.
                    String urlImages = HttpUtil.getInstance().getUrlImages();
                    imageLoader.DisplayImage(urlImages.replace("ID_TEAM", teamLocal.getId().toString()), imageLocalIV);
                    imageLoader.DisplayImage(urlImages.replace("ID_TEAM", teamVisitor.getId().toString()), imageVisitorIV);
                } catch (Exception e) {
                }

                // Formats with a pattern from string resources and a Spanish locale, then
                // uppercases only the first character, because that locale produces lowercase day
                // and month names.
                SimpleDateFormat sdf = new SimpleDateFormat(getResources().getString(R.string.date_format_matches), new Locale("es", "ES"));
                String date = sdf.format(dateMatch);
                matchDateTV.setText(date.substring(0, 1).toUpperCase() + date.substring(1));
                stadiumMatchTV.setText("Estadio " + stadium);
                roundMatchTV.setText(roundText);

                ImageView versusIV = (ImageView) mainView.findViewById(R.id.imageVersusMatch);
                TextView minutesMatchTV = (TextView) mainView.findViewById(R.id.minutesMatch);
                TextView scoreLocalMatchTV = (TextView) mainView.findViewById(R.id.scoreLocalMatch);
                TextView scoreVisitorMatchTV = (TextView) mainView.findViewById(R.id.scoreVisitorMatch);

                //Set values dependig on match state
                scoreLocalMatchTV.setVisibility(!period.equals(MatchState.NOT_STARTED) ? View.VISIBLE : View.INVISIBLE);
                scoreVisitorMatchTV.setVisibility(!period.equals(MatchState.NOT_STARTED) ? View.VISIBLE : View.INVISIBLE);
                // One of three layouts is chosen. Pre-match removes both scores and the minute and
                // shows the versus image. Full time removes the versus image and the minute and
                // shows the scores. Any other period removes the versus image and shows both the
                // minute and the scores. The views are detached from their parents rather than
                // hidden, so this can run only once per built mainView, which holds because the
                // task runs once per build.
                if (period.equals(PeriodScheduleOpta.PRE_MATCH)) {
                    //If match is not started
                    ViewManager viewManagerScoreLocal = (ViewManager) scoreLocalMatchTV.getParent();
                    viewManagerScoreLocal.removeView(scoreLocalMatchTV);
                    ViewManager viewManagerScoreVisitor = (ViewManager) scoreVisitorMatchTV.getParent();
                    viewManagerScoreVisitor.removeView(scoreVisitorMatchTV);
                    ViewManager viewManagerMinute = (ViewManager) minutesMatchTV.getParent();
                    viewManagerMinute.removeView(minutesMatchTV);
                    versusIV.setVisibility(View.VISIBLE);
                } else if (period.equals(PeriodScheduleOpta.FULL_TIME)) {
                    //If match is finished
                    ViewManager viewManagerVersus = (ViewManager) versusIV.getParent();
                    viewManagerVersus.removeView(versusIV);
                    ViewManager viewManagerMinute = (ViewManager) minutesMatchTV.getParent();
                    viewManagerMinute.removeView(minutesMatchTV);
                    try {
                        // Any failure while reading either score blanks both score labels, so one
                        // side never shows a score while the other is blank.
                        scoreLocalMatchTV.setText(teamLocal.getScoreDescription());
                        scoreVisitorMatchTV.setText(teamVisitor.getScoreDescription());
                    } catch (Exception e) {
                        scoreLocalMatchTV.setText("");
                        scoreVisitorMatchTV.setText("");
                    }
                } else {
                    //If match is in progress
                    ViewManager viewManagerVersus = (ViewManager) versusIV.getParent();
                    viewManagerVersus.removeView(versusIV);
                    try {
                        // Produces text such as "Minuto 37" from the period minute's label.
                        minutesMatchTV.setText("Minuto " + minute);
                    } catch (Exception e) {
                        minutesMatchTV.setText("");
                    }
                    try {
                        scoreLocalMatchTV.setText(teamLocal.getScoreDescription());
                        scoreVisitorMatchTV.setText(teamVisitor.getScoreDescription());
                    } catch (Exception e) {
                        scoreLocalMatchTV.setText("");
                        scoreVisitorMatchTV.setText("");
                    }
                }
            }
        }

        /**
         * Sorts the gamecast events in place for the live list, then moves one LINEUP event to the
         * end and hands the same list to MatchDetailAdapter. Because the list inside matchMinToMin
         * itself is reordered, anything that reads it later sees this order.
         */
        private void processMinToMin() {
            if (matchMinToMin.getGamecast() != null && matchMinToMin.getGamecast().getEvents() != null) {
                Collections.sort(matchMinToMin.getGamecast().getEvents(), new Comparator<OptaGamecastEvent>() {
                    @Override
                    public int compare(OptaGamecastEvent event1, OptaGamecastEvent event2) {
                        int result = 0;
                        // LINEUP events sort after everything else, and an END_14 event in first
                        // position sorts before the other. When periods differ, the later period
                        // comes first. Within a period, the higher minute comes first and then the
                        // higher second. For example, 67' comes before 10', and 30:40 before
                        // 30:15. A missing type gives 0, and a missing period or minute gives 1.
                        if (event1.getType() != null && event2.getType() != null) {

                            if (event1.getType().equals(TypeEventGameCastOpta.LINEUP))
                                result = event2.getType().equals(TypeEventGameCastOpta.LINEUP) ? 0 : 1;
                            else if (event2.getType().equals(TypeEventGameCastOpta.LINEUP))
                                result = -1;
                            else if (event1.getType().equals(TypeEventGameCastOpta.END_14))
                                result = -1;
                            else if (event1.getPeriod() != null && event2.getPeriod() != null) {
                                if (event1.getPeriod() != event2.getPeriod())
                                    return event2.getPeriod().compareTo(event1.getPeriod());
                                else {
                                    if (event1.getMinute() != null && event2.getMinute() != null) {
                                        if (event1.getMinute() > event2.getMinute())
                                            result = -1;
                                        else if (event1.getMinute() < event2.getMinute())
                                            result = 1;
                                        else
                                            result = event2.getSecond().compareTo(event1.getSecond());
                                    } else
                                        result = 1;
                                }
                            } else
                                result = 1;
                        }
                        return result;
                    }
                });

                //This event Type should always be at bottom
                OptaGamecastEvent lineup = null;
                // Only the first LINEUP found is moved, and removing it before appending keeps it
                // in the list exactly once, at the end.
                for (OptaGamecastEvent event : matchMinToMin.getGamecast().getEvents()) {
                    if (TypeEventGameCastOpta.LINEUP.equals(event.getType())) {
                        lineup = event;
                        break;
                    }
                }
                if (lineup != null) {
                    matchMinToMin.getGamecast().getEvents().remove(lineup);
                    matchMinToMin.getGamecast().getEvents().add(lineup);
                }

                // The adapter shows the list in its current sorted order, one row per event.
                MatchDetailAdapter matchDetailAdapter = new MatchDetailAdapter(context, matchMinToMin.getGamecast().getEvents());
                listMatchDetails.setAdapter(matchDetailAdapter);
            }
        }

        /**
         * Builds the events panel, which has home and away columns for goals, cards and
         * substitutions. It walks every team in the formation map twice, first its starters and
         * then its substitutes, reading each player's own event list. Goals and cards are taken
         * from both groups, and substitutions only from substitutes. Each item goes to the local
         * column when the team's side equals HOME and to the visitor column otherwise, in the
         * map's iteration order.
         */
        private void processEvents() {
            View fragmentEvents = inflater.inflate(R.layout.fragment_matches_events, null);

            LinearLayout localGoalsLayout = (LinearLayout) fragmentEvents.findViewById(R.id.localGoalsLayout);
            LinearLayout visitorGoalsLayout = (LinearLayout) fragmentEvents.findViewById(R.id.visitorGoalsLayout);
            LinearLayout localCardsLayout = (LinearLayout) fragmentEvents.findViewById(R.id.localCardsLayout);
            LinearLayout visitorCardsLayout = (LinearLayout) fragmentEvents.findViewById(R.id.visitorCardsLayout);
            LinearLayout localChangesLayout = (LinearLayout) fragmentEvents.findViewById(R.id.localChangesLayout);
            LinearLayout visitorChangesLayout = (LinearLayout) fragmentEvents.findViewById(R.id.visitorChangesLayout);

            if (matchMinToMin.getFormation() != null && matchMinToMin.getFormation().getTeams() != null) {
                // First pass, over starters. Despite the variable name, localTeam is whichever
                // team the entry holds, home or away.
                for (Map.Entry<String, OptaFormationTeam> teams : matchMinToMin.getFormation().getTeams().entrySet()) {
                    OptaFormationTeam localTeam = teams.getValue();
                    if (localTeam.getPlayers() != null && localTeam.getPlayers().getStart() != null) {
                        for (Map.Entry<String, OptaFormationPlayer> players : localTeam.getPlayers().getStart().entrySet()) {
                            OptaFormationPlayer player = players.getValue();

                            if (player.getEvents() != null) {
                                for (OptaFormationEvent event : player.getEvents()) {
                                    if (event.getType().equals(EventTypeFormationOpta.GOAL)) {
                                        View itemGoal = inflater.inflate(R.layout.listitem_goal_card_event_match, null);

                                        ImageView imgGoalCardEventMatch = (ImageView) itemGoal.findViewById(R.id.imgGoalCardEventMatch);
                                        TextView lblDescriptionGoalCardEventMatch = (TextView) itemGoal.findViewById(R.id.lblDescriptionGoalCardEventMatch);
                                        TextView lblMinuteGoalCardEventMatch = (TextView) itemGoal.findViewById(R.id.lblMinuteGoalCardEventMatch);

                                        try {
                                            // The ball drawable is resolved by name each time; any
                                            // failure leaves the item's image as inflated and
                                            // still adds the item.
                                            int imgIdOpenResource = getResources().getIdentifier("@drawable/ball", null, packageName);
                                            imgGoalCardEventMatch.setImageDrawable(resources.getDrawable(imgIdOpenResource));
                                        } catch (Exception e) {
                                        }
                                        try {
                                            lblDescriptionGoalCardEventMatch.setText(player.getName());
                                        } catch (Exception e) {
                                            lblDescriptionGoalCardEventMatch.setText("");
                                        }
                                        try {
                                            // Minutes are shown with a trailing apostrophe, for
                                            // example time 23 gives "23'".
                                            lblMinuteGoalCardEventMatch.setText(event.getTime() + "'");
                                        } catch (Exception e) {
                                            lblMinuteGoalCardEventMatch.setText("");
                                        }

                                        // Goals are split by the team's formation side, not by
                                        // comparing team ids.
                                        if (localTeam.getSide().equals(SideFormationOpta.HOME))
                                            localGoalsLayout.addView(itemGoal);
                                        else
                                            visitorGoalsLayout.addView(itemGoal);
                                    }

                                    if (event.getType().equals(EventTypeFormationOpta.RED_CARD) || event.getType().equals(EventTypeFormationOpta.YELLOW_CARD)) {
                                        View itemCard = inflater.inflate(R.layout.listitem_goal_card_event_match, null);

                                        ImageView imgGoalCardEventMatch = (ImageView) itemCard.findViewById(R.id.imgGoalCardEventMatch);
                                        TextView lblDescriptionGoalCardEventMatch = (TextView) itemCard.findViewById(R.id.lblDescriptionGoalCardEventMatch);
                                        TextView lblMinuteGoalCardEventMatch = (TextView) itemCard.findViewById(R.id.lblMinuteGoalCardEventMatch);

                                        try {
                                            // Red cards get the redcard drawable; every other card
                                            // reaching this branch is yellow and gets yellowcard.
                                            int idCard = event.getType().equals(EventTypeFormationOpta.RED_CARD) ?
                                                    getResources().getIdentifier("@drawable/redcard", null, packageName) :
                                                    getResources().getIdentifier("@drawable/yellowcard", null, packageName);
                                            imgGoalCardEventMatch.setImageDrawable(resources.getDrawable(idCard));
                                        } catch (Exception e) {
                                        }
                                        try {
                                            lblDescriptionGoalCardEventMatch.setText(player.getName());
                                        } catch (Exception e) {
                                            lblDescriptionGoalCardEventMatch.setText("");
                                        }
                                        try {
                                            lblMinuteGoalCardEventMatch.setText(event.getTime() + "'");
                                        } catch (Exception e) {
                                            lblMinuteGoalCardEventMatch.setText("");
                                        }

                                        try {
                                            if (localTeam.getSide().equals(SideFormationOpta.HOME))
                                                localCardsLayout.addView(itemCard);
                                            else
                                                visitorCardsLayout.addView(itemCard);
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Second pass, over substitutes. It repeats the goal and card handling and adds
            // substitutions, which appear only in this pass.
            if (matchMinToMin.getFormation() != null && matchMinToMin.getFormation().getTeams() != null) {
                for (Map.Entry<String, OptaFormationTeam> teams : matchMinToMin.getFormation().getTeams().entrySet()) {
                    // The map key is kept here so that the replaced starter can be found in the
                    // same team's starters.
                    String idTeam = teams.getKey();
                    OptaFormationTeam localTeam = teams.getValue();
                    if (localTeam.getPlayers() != null && localTeam.getPlayers().getSub() != null) {
                        for (Map.Entry<String, OptaFormationPlayer> players : localTeam.getPlayers().getSub().entrySet()) {
                            OptaFormationPlayer player = players.getValue();

                            if (player.getEvents() != null) {
                                for (OptaFormationEvent event : player.getEvents()) {
                                    if (event.getType().equals(EventTypeFormationOpta.GOAL)) {
                                        View itemGoal = inflater.inflate(R.layout.listitem_goal_card_event_match, null);

                                        ImageView imgGoalCardEventMatch = (ImageView) itemGoal.findViewById(R.id.imgGoalCardEventMatch);
                                        TextView lblDescriptionGoalCardEventMatch = (TextView) itemGoal.findViewById(R.id.lblDescriptionGoalCardEventMatch);
                                        TextView lblMinuteGoalCardEventMatch = (TextView) itemGoal.findViewById(R.id.lblMinuteGoalCardEventMatch);

                                        try {
                                            int imgIdOpenResource = getResources().getIdentifier("@drawable/ball", null, packageName);
                                            imgGoalCardEventMatch.setImageDrawable(resources.getDrawable(imgIdOpenResource));
                                        } catch (Exception e) {
                                        }
                                        try {
                                            lblDescriptionGoalCardEventMatch.setText(player.getName());
                                        } catch (Exception e) {
                                            lblDescriptionGoalCardEventMatch.setText("");
                                        }
                                        try {
                                            lblMinuteGoalCardEventMatch.setText(event.getTime() + "'");
                                        } catch (Exception e) {
                                            lblMinuteGoalCardEventMatch.setText("");
                                        }

                                        if (localTeam.getSide().equals(SideFormationOpta.HOME))
                                            localGoalsLayout.addView(itemGoal);
                                        else
                                            visitorGoalsLayout.addView(itemGoal);
                                    }

                                    if (event.getType().equals(EventTypeFormationOpta.RED_CARD) || event.getType().equals(EventTypeFormationOpta.YELLOW_CARD)) {
                                        View itemCard = inflater.inflate(R.layout.listitem_goal_card_event_match, null);

                                        ImageView imgGoalCardEventMatch = (ImageView) itemCard.findViewById(R.id.imgGoalCardEventMatch);
                                        TextView lblDescriptionGoalCardEventMatch = (TextView) itemCard.findViewById(R.id.lblDescriptionGoalCardEventMatch);
                                        TextView lblMinuteGoalCardEventMatch = (TextView) itemCard.findViewById(R.id.lblMinuteGoalCardEventMatch);

                                        try {
                                            int idCard = event.getType().equals(EventTypeFormationOpta.RED_CARD) ?
                                                    getResources().getIdentifier("@drawable/redcard", null, packageName) :
                                                    getResources().getIdentifier("@drawable/yellowcard", null, packageName);
                                            imgGoalCardEventMatch.setImageDrawable(resources.getDrawable(idCard));
                                        } catch (Exception e) {
                                        }
                                        try {
                                            lblDescriptionGoalCardEventMatch.setText(player.getName());
                                        } catch (Exception e) {
                                            lblDescriptionGoalCardEventMatch.setText("");
                                        }
                                        try {
                                            lblMinuteGoalCardEventMatch.setText(event.getTime() + "'");
                                        } catch (Exception e) {
                                            lblMinuteGoalCardEventMatch.setText("");
                                        }

                                        try {
                                            if (localTeam.getSide().equals(SideFormationOpta.HOME))
                                                localCardsLayout.addView(itemCard);
                                            else
                                                visitorCardsLayout.addView(itemCard);
                                        } catch (Exception e) {
                                        }
                                    }

                                    // Substitutions are only read from the substitutes' events.
                                    // The substitute's own name goes into the in label, and the
                                    // starter found under event.getPlayerOut in the same team goes
                                    // into the out label.
                                    if (event.getType().equals(EventTypeFormationOpta.SUBSTITUTION)) {
                                        View itemChange = inflater.inflate(R.layout.listitem_change_event_match, null);

                                        TextView lblChangeInEventMatch = (TextView) itemChange.findViewById(R.id.lblChangeInEventMatch);
                                        TextView lblChangeOutEventMatch = (TextView) itemChange.findViewById(R.id.lblChangeOutEventMatch);
                                        TextView lblMinuteChangeEventMatch = (TextView) itemChange.findViewById(R.id.lblMinuteChangeEventMatch);

                                        try {
                                            lblChangeInEventMatch.setText(player.getName());
                                            // The starters map is keyed by the string form of
                                            // getPlayerOut. A missing team, starters map or player
                                            // throws, and then both names are blanked while the
                                            // minute is still filled in below.
                                            OptaFormationPlayer substitutePlayer = matchMinToMin.getFormation().getTeams().get(idTeam).getPlayers().getStart().get(event.getPlayerOut().toString());
                                            lblChangeOutEventMatch.setText(substitutePlayer.getName());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            lblChangeInEventMatch.setText("");
                                            lblChangeOutEventMatch.setText("");
                                        }
                                        try {
                                            lblMinuteChangeEventMatch.setText(event.getTime() + "'");
                                        } catch (Exception e) {
                                            lblMinuteChangeEventMatch.setText("");
                                        }

                                        try {
                                            if (localTeam.getSide().equals(SideFormationOpta.HOME))
                                                localChangesLayout.addView(itemChange);
                                            else
                                                visitorChangesLayout.addView(itemChange);
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The panel is appended even when no goal, card or substitution was found, so the tab
            // then shows empty columns.
            eventsLayout.addView(fragmentEvents);
        }

        /**
         * Counts ten event kinds for each side from the gamecast: three yellow-card types add to
         * the yellow count and two red-card types to the red count. It then inflates the
         * statistics panel and, after layout, writes each pair of counts and a two-colour bar
         * through setValuesAndLayout. It is only called when thereIsEvents is true, so the event
         * list is non-null here.
         */
        private void processStatistics() {

            Integer localGoalsHead = 0;
            Integer visitorGoalsHead = 0;
            Integer localCorners = 0;
            Integer visitorCorners = 0;
            Integer localOffsides = 0;
            Integer visitorOffsides = 0;
            Integer localShotsDirect = 0;
            Integer visitorShotsDirect = 0;
            Integer localShotsStick = 0;
            Integer visitorShotsStick = 0;
            Integer localShotsDesv = 0;
            Integer visitorShotsDesv = 0;
            Integer localFaults = 0;
            Integer visitorFaults = 0;
            Integer localCardsYellow = 0;
            Integer visitorCardsYellow = 0;
            Integer localCardsRed = 0;
            Integer visitorCardsRed = 0;
            Integer localChanges = 0;
            Integer visitorChanges = 0;

            for (OptaGamecastEvent event : matchMinToMin.getGamecast().getEvents()) {
                // Events without a type are skipped and count toward nothing.
                if (event.getType() == null)
                    continue;

                if (event.getType().equals(TypeEventGameCastOpta.GOAL)) {
                    // increaseLocalVisitor returns new values rather than changing its Integer
                    // arguments, because Integer is immutable, so both counters must be reassigned
                    // from the returned array.
                    Integer[] res = increaseLocalVisitor(event, localGoalsHead, visitorGoalsHead);
                    localGoalsHead = res[0];
                    visitorGoalsHead = res[1];
                } else if (event.getType().equals(TypeEventGameCastOpta.CORNER)) {
                    Integer[] res = increaseLocalVisitor(event, localCorners, visitorCorners);
                    localCorners = res[0];
                    visitorCorners = res[1];
                } else if (event.getType().equals(TypeEventGameCastOpta.OFFSIDE)) {
                    Integer[] res = increaseLocalVisitor(event, localOffsides, visitorOffsides);
                    localOffsides = res[0];
                    visitorOffsides = res[1];
                } else if (event.getType().equals(TypeEventGameCastOpta.ATTEMPT_SAVED)) {
                    Integer[] res = increaseLocalVisitor(event, localShotsDirect, visitorShotsDirect);
                    localShotsDirect = res[0];
                    visitorShotsDirect = res[1];
                } else if (event.getType().equals(TypeEventGameCastOpta.POST)) {
                    Integer[] res = increaseLocalVisitor(event, localShotsStick, visitorShotsStick);
                    localShotsStick = res[0];
                    visitorShotsStick = res[1];
                } else if (event.getType().equals(TypeEventGameCastOpta.MISS)) {
                    Integer[] res = increaseLocalVisitor(event, localShotsDesv, visitorShotsDesv);
                    localShotsDesv = res[0];
                    visitorShotsDesv = res[1];
                } else if (event.getType().equals(TypeEventGameCastOpta.FREE_KICK_LOST)) {
                    Integer[] res = increaseLocalVisitor(event, localFaults, visitorFaults);
                    localFaults = res[0];
                    visitorFaults = res[1];
                } else if (event.getType().equals(TypeEventGameCastOpta.YELLOW_CARD) || event.getType().equals(TypeEventGameCastOpta.SECONDYELLOW_CARD) || event.getType().equals(TypeEventGameCastOpta.YELLOW_CARD2)) {
                    Integer[] res = increaseLocalVisitor(event, localCardsYellow, visitorCardsYellow);
                    localCardsYellow = res[0];
                    visitorCardsYellow = res[1];
                } else if (event.getType().equals(TypeEventGameCastOpta.RED_CARD) || event.getType().equals(TypeEventGameCastOpta.RED_CARD2)) {
                    Integer[] res = increaseLocalVisitor(event, localCardsRed, visitorCardsRed);
                    localCardsRed = res[0];
                    visitorCardsRed = res[1];
                } else if (event.getType().equals(TypeEventGameCastOpta.SUBSTITUTION)) {
                    Integer[] res = increaseLocalVisitor(event, localChanges, visitorChanges);
                    localChanges = res[0];
                    visitorChanges = res[1];
                }
            }

            final View fragmentStatistics = inflater.inflate(R.layout.fragment_matches_statistics, null);

            final LinearLayout layoutParentStatistics = (LinearLayout) fragmentStatistics.findViewById(R.id.layoutParentStatistics);

            // Final copies are needed because the anonymous layout listener below can only capture
            // final local variables.
            final Integer finalLocalGoalsHead = localGoalsHead;
            final Integer finalVisitorGoalsHead = visitorGoalsHead;
            final Integer finalLocalCorners = localCorners;
            final Integer finalVisitorCorners = visitorCorners;
            final Integer finalVisitorOffsides = visitorOffsides;
            final Integer finalLocalOffsides = localOffsides;
            final Integer finalVisitorShotsDirect = visitorShotsDirect;
            final Integer finalLocalShotsDirect = localShotsDirect;
            final Integer finalLocalShotsStick = localShotsStick;
            final Integer finalVisitorShotsStick = visitorShotsStick;
            final Integer finalVisitorShotsDesv = visitorShotsDesv;
            final Integer finalLocalShotsDesv = localShotsDesv;
            final Integer finalVisitorFaults = visitorFaults;
            final Integer finalLocalFaults = localFaults;
            final Integer finalLocalCardsYellow = localCardsYellow;
            final Integer finalVisitorCardsYellow = visitorCardsYellow;
            final Integer finalVisitorCardsRed = visitorCardsRed;
            final Integer finalLocalCardsRed = localCardsRed;
            final Integer finalVisitorChanges = visitorChanges;
            final Integer finalLocalChanges = localChanges;

            final Integer primaryColorValue;
            final Integer secondaryColorValue;

            // Compares the home team's id with the team id from string resources. When they match,
            // the home bar gets the darker grey #A6A6A6 and the away bar the lighter one. In every
            // other case, including when neither team matches, the colours are swapped.
            if (Integer.valueOf(resources.getString(R.string.opta_team_id)).equals(matchMinToMin.getSchedule().getHome().getId())) {
                primaryColorValue = Color.parseColor("#A6A6A6");
                secondaryColorValue = Color.parseColor("#D6D6D6");
            } else {
                primaryColorValue = Color.parseColor("#D6D6D6");
                secondaryColorValue = Color.parseColor("#A6A6A6");
            }


            // Filling is deferred to a global layout callback of the panel, because the bars need
            // laid-out rows; each row's own width is read by the listener that setValuesAndLayout
            // attaches.
            layoutParentStatistics.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    TextView statisticLocalGoalHead = (TextView) fragmentStatistics.findViewById(R.id.statisticLocalGoalHead);
                    TextView statisticVisitorGoalHead = (TextView) fragmentStatistics.findViewById(R.id.statisticVisitorGoalHead);
                    LinearLayout layoutGoalsHead = (LinearLayout) fragmentStatistics.findViewById(R.id.layoutGoalHead);
                    setValuesAndLayout(finalLocalGoalsHead, finalVisitorGoalsHead, statisticLocalGoalHead, statisticVisitorGoalHead, layoutGoalsHead, primaryColorValue, secondaryColorValue);

                    TextView statisticLocalCorner = (TextView) fragmentStatistics.findViewById(R.id.statisticLocalCorner);
                    TextView statisticVisitorCorner = (TextView) fragmentStatistics.findViewById(R.id.statisticVisitorCorner);
                    LinearLayout layoutCorner = (LinearLayout) fragmentStatistics.findViewById(R.id.layoutCorner);
                    setValuesAndLayout(finalLocalCorners, finalVisitorCorners, statisticLocalCorner, statisticVisitorCorner, layoutCorner, primaryColorValue, secondaryColorValue);

                    TextView statisticLocalOffside = (TextView) fragmentStatistics.findViewById(R.id.statisticLocalOffside);
                    TextView statisticVisitorOffside = (TextView) fragmentStatistics.findViewById(R.id.statisticVisitorOffside);
                    LinearLayout layoutOffside = (LinearLayout) fragmentStatistics.findViewById(R.id.layoutOffside);
                    setValuesAndLayout(finalLocalOffsides, finalVisitorOffsides, statisticLocalOffside, statisticVisitorOffside, layoutOffside, primaryColorValue, secondaryColorValue);

                    TextView statisticLocalShotDirect = (TextView) fragmentStatistics.findViewById(R.id.statisticLocalShotDirect);
                    TextView statisticVisitorShotDirect = (TextView) fragmentStatistics.findViewById(R.id.statisticVisitorShotDirect);
                    LinearLayout layoutShotDirect = (LinearLayout) fragmentStatistics.findViewById(R.id.layoutShotDirect);
                    setValuesAndLayout(finalLocalShotsDirect, finalVisitorShotsDirect, statisticLocalShotDirect, statisticVisitorShotDirect, layoutShotDirect, primaryColorValue, secondaryColorValue);

                    TextView statisticLocalShotStick = (TextView) fragmentStatistics.findViewById(R.id.statisticLocalShotStick);
                    TextView statisticVisitorShotStick = (TextView) fragmentStatistics.findViewById(R.id.statisticVisitorShotStick);
                    LinearLayout layoutShotStick = (LinearLayout) fragmentStatistics.findViewById(R.id.layoutShotStick);
                    setValuesAndLayout(finalLocalShotsStick, finalVisitorShotsStick, statisticLocalShotStick, statisticVisitorShotStick, layoutShotStick, primaryColorValue, secondaryColorValue);

                    TextView statisticLocalShotDesv = (TextView) fragmentStatistics.findViewById(R.id.statisticLocalShotDesv);
                    TextView statisticVisitorShotDesv = (TextView) fragmentStatistics.findViewById(R.id.statisticVisitorShotDesv);
                    LinearLayout layoutShotDesv = (LinearLayout) fragmentStatistics.findViewById(R.id.layoutShotDesv);
                    setValuesAndLayout(finalLocalShotsDesv, finalVisitorShotsDesv, statisticLocalShotDesv, statisticVisitorShotDesv, layoutShotDesv, primaryColorValue, secondaryColorValue);

                    TextView statisticLocalFaults = (TextView) fragmentStatistics.findViewById(R.id.statisticLocalFaults);
                    TextView statisticVisitorFaults = (TextView) fragmentStatistics.findViewById(R.id.statisticVisitorFaults);
                    LinearLayout layoutFaults = (LinearLayout) fragmentStatistics.findViewById(R.id.layoutFaults);
                    setValuesAndLayout(finalLocalFaults, finalVisitorFaults, statisticLocalFaults, statisticVisitorFaults, layoutFaults, primaryColorValue, secondaryColorValue);

                    TextView statisticLocalCardYellow = (TextView) fragmentStatistics.findViewById(R.id.statisticLocalCardYellow);
                    TextView statisticVisitorCardYellow = (TextView) fragmentStatistics.findViewById(R.id.statisticVisitorCardYellow);
                    LinearLayout layoutCardYellow = (LinearLayout) fragmentStatistics.findViewById(R.id.layoutCardYellow);
                    setValuesAndLayout(finalLocalCardsYellow, finalVisitorCardsYellow, statisticLocalCardYellow, statisticVisitorCardYellow, layoutCardYellow, primaryColorValue, secondaryColorValue);

                    TextView statisticLocalCardRed = (TextView) fragmentStatistics.findViewById(R.id.statisticLocalCardRed);
                    TextView statisticVisitorCardRed = (TextView) fragmentStatistics.findViewById(R.id.statisticVisitorCardRed);
                    LinearLayout layoutCardRed = (LinearLayout) fragmentStatistics.findViewById(R.id.layoutCardRed);
                    setValuesAndLayout(finalLocalCardsRed, finalVisitorCardsRed, statisticLocalCardRed, statisticVisitorCardRed, layoutCardRed, primaryColorValue, secondaryColorValue);

                    TextView statisticLocalChanges = (TextView) fragmentStatistics.findViewById(R.id.statisticLocalChanges);
                    TextView statisticVisitorChanges = (TextView) fragmentStatistics.findViewById(R.id.statisticVisitorChanges);
                    LinearLayout layoutChanges = (LinearLayout) fragmentStatistics.findViewById(R.id.layoutChanges);
                    setValuesAndLayout(finalLocalChanges, finalVisitorChanges, statisticLocalChanges, statisticVisitorChanges, layoutChanges, primaryColorValue, secondaryColorValue);

                }
            });

            // The panel is attached here, and the layout callback above fires only after it has
            // been attached and laid out.
            statisticLayout.addView(fragmentStatistics);
        }

        /**
         * Builds the line-up panel. For each team, starters and substitutes are merged and sorted
         * by formation place with place 0 last, then striped in two alternating greys. The first
         * eleven rows go to the holders column and the rest to the alternates column, on the home
         * or away side by comparing the map key with the home team id.
         */
        private void processAlignments() {
            View fragmentAlignment = inflater.inflate(R.layout.fragment_matches_alignment, null);

            TextView localName = (TextView) fragmentAlignment.findViewById(R.id.localName);
            TextView visitorName = (TextView) fragmentAlignment.findViewById(R.id.visitorName);
            localName.setText(matchMinToMin.getSchedule().getHome().getName());
            visitorName.setText(matchMinToMin.getSchedule().getAway().getName());

            LinearLayout localHolders = (LinearLayout) fragmentAlignment.findViewById(R.id.localHolders);
            LinearLayout visitorHolders = (LinearLayout) fragmentAlignment.findViewById(R.id.visitorHolders);
            LinearLayout localAlternates = (LinearLayout) fragmentAlignment.findViewById(R.id.localAlternates);
            LinearLayout visitorAlternates = (LinearLayout) fragmentAlignment.findViewById(R.id.visitorAlternates);

            String colorEven = "#E8E8E8";
            String colorOdd = "#E3E3E3";


            //Players without formation place go to the end
            final Comparator comparator = new Comparator<OptaFormationPlayer>() {
                @Override
                public int compare(OptaFormationPlayer playerMinToMin, OptaFormationPlayer t1) {
                    int result = 0;
                    try {
                        // When either place is 0 the comparison is reversed, so 0 sorts after any
                        // positive place: places 3 and 0 give 0.compareTo(3) = -1, which puts 3
                        // first. Otherwise the order is ascending, so 2 comes before 5. A null
                        // place throws during unboxing, and the catch returns 0, which treats the
                        // pair as equal.
                        result = playerMinToMin.getFormationPlace() == 0 || t1.getFormationPlace() == 0
                                ? t1.getFormationPlace().compareTo(playerMinToMin.getFormationPlace())
                                : playerMinToMin.getFormationPlace().compareTo(t1.getFormationPlace());
                    } catch (Exception e) {
                    }

                    return result;
                }
            };

            if (matchMinToMin.getFormation() != null && matchMinToMin.getFormation().getTeams() != null) {
                for (Map.Entry<String, OptaFormationTeam> teams : matchMinToMin.getFormation().getTeams().entrySet()) {
                    String idTeam = teams.getKey();
                    OptaFormationTeam localTeam = teams.getValue();
                    // The counter restarts for each team, so striping and the eleven-player split
                    // apply per team.
                    int playerNum = 0;
                    if (localTeam.getPlayers() != null && localTeam.getPlayers().getStart() != null) {
                        // Substitutes are added only when starters exist; a team without starters
                        // adds no rows at all.
                        ArrayList<OptaFormationPlayer> allPlayers = new ArrayList<OptaFormationPlayer>(localTeam.getPlayers().getStart().values());
                        if (localTeam.getPlayers().getSub() != null)
                            allPlayers.addAll(localTeam.getPlayers().getSub().values());
                        Collections.sort(allPlayers, comparator);

                        for (OptaFormationPlayer player : allPlayers) {
                            // The post-increment uses the old value for the colour, so the first
                            // player gets the even colour and the counter then reads 1. That makes
                            // the first player 1 and the eleventh 11 in the holders test below,
                            // while the twelfth, at 12, becomes an alternate.
                            String color = playerNum++ % 2 == 0 ? colorEven : colorOdd;
                            View itemPlayer;

                            // Map keys are strings, so the home id is compared through toString;
                            // any key that differs lands in the visitor columns.
                            if (idTeam.equals(matchMinToMin.getSchedule().getHome().getId().toString()))
                                itemPlayer = inflater.inflate(R.layout.listitem_match_alignment_local, null);
                            else
                                itemPlayer = inflater.inflate(R.layout.listitem_match_alignment_visitor, null);

                            itemPlayer.setBackgroundColor(Color.parseColor(color));

                            TextView playerNumberAlignment = (TextView) itemPlayer.findViewById(R.id.playerNumberAlignment);
                            TextView playerNameAlignment = (TextView) itemPlayer.findViewById(R.id.playerNameAlignment);

                            try {
                                playerNumberAlignment.setText(player.getShirtNumber());
                                playerNameAlignment.setText(player.getName());
                            } catch (Exception e) {
                                playerNumberAlignment.setText("");
                                playerNameAlignment.setText("");
                            }
                            //The first eleven players are the holders
                            if (playerNum < 12) {
                                // A captain, one whose getCaptain equals 1, gets a © after the
                                // name on the home side and before it on the away side, so the
                                // mark sits toward the middle of the panel. For example, "Name"
                                // becomes "Name ©" for home and "© Name" for away.
                                if (idTeam.equals(matchMinToMin.getSchedule().getHome().getId().toString())) {
                                    playerNameAlignment.setText(playerNameAlignment.getText() + (player.getCaptain() != null && player.getCaptain() == 1l ? " ©" : ""));
                                    localHolders.addView(itemPlayer);
                                } else {
                                    playerNameAlignment.setText((player.getCaptain() != null && player.getCaptain() == 1l ? "© " : "") + playerNameAlignment.getText());
                                    visitorHolders.addView(itemPlayer);
                                }
                            } else {
                                if (idTeam.equals(matchMinToMin.getSchedule().getHome().getId().toString()))
                                    localAlternates.addView(itemPlayer);
                                else
                                    visitorAlternates.addView(itemPlayer);
                            }
                        }
                    }
                }
            }
            // Appended even when there are no formations, since this method is only reached after
            // that check in onPostExecute.
            alignmentLayout.addView(fragmentAlignment);
        }

        /**
         * Inflates the info panel and fills referee and venue from the detail's schedule. Any
         * failure leaves the labels as inflated, and the panel is still added so the info tab
         * always has content.
         */
        public void processCard(Boolean isMinToMin) {
            View fragmentCard = inflater.inflate(R.layout.fragment_matches_card, null);

            TextView cardReferee = (TextView) fragmentCard.findViewById(R.id.cardReferee);
            TextView cardStadium = (TextView) fragmentCard.findViewById(R.id.cardStadium);

            try {
                String referee = matchMinToMin.getSchedule().getOfficial();
                String stadium = matchMinToMin.getSchedule().getVenueName();
                cardReferee.setText(referee);
                cardStadium.setText(stadium);
            } catch (Exception e) {
            }
            cardLayout.addView(fragmentCard);
        }

        /**
         * Returns a two-element array [local, visitor] copied from the arguments, with one side
         * increased by one. The home side is increased when the event's team id equals the home
         * team's id by int value, and the visitor side otherwise. For example, with home id 10 and
         * counts 2 and 1, an event for team 10 gives {3, 1} and one for team 20 gives {2, 2}. A
         * null id throws, and the counts come back unchanged.
         */
        private Integer[] increaseLocalVisitor(OptaGamecastEvent event, Integer localValue, Integer visitorValue) {
            Integer[] toRet = new Integer[]{localValue, visitorValue};
            try {
                if (event.getTeamId().intValue() == matchMinToMin.getSchedule().getHome().getId().intValue())
                    toRet[0]++;
                else
                    toRet[1]++;
            } catch (Exception ex) {
            }

            return toRet;
        }

        /**
         * Shows both counts and paints the row as two stacked colour layers. The primary layer
         * fills the whole row, and the secondary layer is inset from the left by the local share
         * of the width, so the visible primary part grows with the local count.
         */
        private void setValuesAndLayout(Integer localValue, Integer visitorValue, TextView localTextView,
                                        TextView visitorTextView, final LinearLayout layout, int primaryColor, int secundaryColor) {
            try {
                localTextView.setText(localValue.toString());
                visitorTextView.setText(visitorValue.toString());
            } catch (Exception ex) {
                localTextView.setText("");
                localTextView.setText("");
            }

            final Double finalDoublePercentLocal;
            Double doublePercentLocal;
            // Both values come from the counting loop and are never null, so unboxing for the sum
            // is fine here.
            Integer valueTotal = localValue + visitorValue;
            // With no events on either side, the bar splits evenly at 0.5 instead of dividing by
            // zero.
            if (valueTotal == 0)
                doublePercentLocal = 0.5;
            else
                doublePercentLocal = (Double.valueOf(localValue.toString()) / valueTotal);
            finalDoublePercentLocal = doublePercentLocal;

            GradientDrawable gradientLocal = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{primaryColor, primaryColor});
            GradientDrawable gradientVisitor = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{secundaryColor, secundaryColor});
            final LayerDrawable layerList = new LayerDrawable(new Drawable[]{gradientLocal, gradientVisitor});
            layerList.setLayerInset(0, 0, 0, 0, 0);

            // setBackground and removeOnGlobalLayoutListener exist only from API 16, so older
            // devices get a plain primary colour without the split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The width is known only after layout, which is why the inset is set in
                        // this callback. For example, a share of 0.75 in a 400 px row gives an
                        // inset of 300, leaving 300 px primary on the left and 100 px secondary on
                        // the right.
                        final int widthLayout = layout.getWidth();
                        layerList.setLayerInset(1, Double.valueOf(widthLayout * finalDoublePercentLocal).intValue(), 0, 0, 0);
                        layout.setBackground(layerList);

                        //Remove listener after use
                        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } else {
                layout.setBackgroundColor(primaryColor);
            }
        }
    }

    /**
     * Adapts the sorted gamecast event list to rows that each show one minute label and one event
     * entry. Rows are recycled through a MatchDetailViewHolder stored as the view's tag.
     */
    class MatchDetailAdapter extends ArrayAdapter<OptaGamecastEvent> {
        public MatchDetailAdapter(Context context, List<OptaGamecastEvent> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MatchDetailViewHolder matchDetailViewHolder = null;

            View item = convertView;
            LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());

            // A new row gets a holder stored as its tag; a recycled row reuses the holder,
            // avoiding new findViewById lookups.
            if (item == null) {
                matchDetailViewHolder = new MatchDetailViewHolder();
                item = layoutInflater.inflate(R.layout.listitem_match, null);
                matchDetailViewHolder.lblMinuteMatchDetail = (TextView) item.findViewById(R.id.lblMinuteMatchDetail);
                matchDetailViewHolder.listDetailMatchMinute = (LinearLayout) item.findViewById(R.id.listDetailMatchMinute);
                item.setTag(matchDetailViewHolder);
            } else {
                matchDetailViewHolder = (MatchDetailViewHolder) item.getTag();
            }

            OptaGamecastEvent optaGamecastEvent = this.getItem(position);
            matchDetailViewHolder.lblMinuteMatchDetail.setText(optaGamecastEvent.getMinuteLabel());
            // A recycled row still holds the previous event's entry, so the container is cleared
            // before the new entry is added, leaving exactly one entry per row.
            matchDetailViewHolder.listDetailMatchMinute.removeAllViews();
            // The entry view is inflated fresh on every call, so visibility changes to its image
            // never carry over between events.
            View itemMinuteEvent = layoutInflater.inflate(R.layout.listitem_match_minute, null);
            ImageView imgDetailMatchDetail = (ImageView) itemMinuteEvent.findViewById(R.id.imgDetailMatchDetail);
            TextView lblDescriptionMatchDetail = (TextView) itemMinuteEvent.findViewById(R.id.lblDescriptionMatchDetail);
            lblDescriptionMatchDetail.setText(optaGamecastEvent.getText());

            try {
                // The icon comes from the event type. A null icon id hides the image, and a null
                // type throws, which the empty catch turns into an entry with its image as
                // inflated.
                if (optaGamecastEvent.getType().getIconDrawableId() != null)
                    imgDetailMatchDetail.setImageDrawable(getResources().getDrawable(optaGamecastEvent.getType().getIconDrawableId()));
                else
                    imgDetailMatchDetail.setVisibility(View.INVISIBLE);
            } catch (Exception ex) {

            }
            matchDetailViewHolder.listDetailMatchMinute.addView(itemMinuteEvent);

            return item;
        }
    }

    @Override
    public int getPositionMenu() {
        return MainActivity.MATCH_POSITION_MENU;
    }

    /**
     * After loading, this may be the id resolved for the team's current match rather than the one
     * passed in the arguments.
     */
    public Integer getMatchId() {
        return matchId;
    }


    /**
     * Holds a row's minute label and entry container so that recycled rows reuse them without
     * repeating findViewById.
     */
    static class MatchDetailViewHolder {
        TextView lblMinuteMatchDetail;
        LinearLayout listDetailMatchMinute;
    }

    /**
     * Sets up the TabHost and adds tabs in a fixed order: live, events, statistics, line-ups and
     * info. Tabs whose data is absent are skipped, using the same tests onPostExecute used to
     * decide which panels to fill; without detail, only the info tab is created. A notification
     * argument can choose the starting tab.
     */
    private void initTabs(boolean isMinToMin) {
        // A TabHost using this id must have setup() called before tabs are added, because this
        // screen is not a TabActivity.
        this.tabs = (TabHost) mainView.findViewById(android.R.id.tabhost);
        tabs.setup();

        if (isMinToMin) {
            //Add the tabs that have data

            int posToSelectTab = 0;
            // position is never changed, so both the live choice and the default choice select the
            // first tab present.
            int position = 0;
            // positionEvents and positionAlignment count the tabs added before the events and
            // line-up tabs. For example, with both events and formations, live is 0, events 1,
            // statistics 2 and line-ups 3, giving 1 and 3. With formations alone, events is 0 and
            // line-ups 1, giving 0 and 1.
            int positionEvents = 0;
            int positionAlignment = 0;
            boolean thereIsEvents = matchMinToMin.getGamecast() != null && matchMinToMin.getGamecast().getEvents() != null && !matchMinToMin.getGamecast().getEvents().isEmpty();
            boolean thereIsFormations = matchMinToMin.getFormation() != null && matchMinToMin.getFormation().getTeams() != null;

            if (thereIsEvents) {
                TabHost.TabSpec spriteSpecMinToMin = tabs.newTabSpec("mitab1");
                spriteSpecMinToMin.setContent(R.id.tab1);
                spriteSpecMinToMin.setIndicator("Directo");
                tabs.addTab(spriteSpecMinToMin);
                positionEvents++;
                positionAlignment++;
            }

            if (thereIsFormations) {
                TabHost.TabSpec spriteSpecEvents = tabs.newTabSpec("mitab2");
                spriteSpecEvents.setContent(R.id.tab2);
                spriteSpecEvents.setIndicator("Eventos");
                tabs.addTab(spriteSpecEvents);
                positionAlignment++;
            }
            if (thereIsEvents) {
                TabHost.TabSpec spriteSpecStadistics = tabs.newTabSpec("mitab3");
                spriteSpecStadistics.setContent(R.id.tab3);
                spriteSpecStadistics.setIndicator("Estadisticas");
                tabs.addTab(spriteSpecStadistics);
                positionAlignment++;
            }

            if (thereIsFormations) {
                TabHost.TabSpec spriteSpecAlignment = tabs.newTabSpec("mitab4");
                spriteSpecAlignment.setContent(R.id.tab4);
                spriteSpecAlignment.setIndicator("Alineaciones");
                tabs.addTab(spriteSpecAlignment);
            }
            // The info tab is added last in every case, because its panel is always filled.
            TabHost.TabSpec spriteSpecCard = tabs.newTabSpec("mitab5");
            spriteSpecCard.setContent(R.id.tab5);
            spriteSpecCard.setIndicator("Ficha");
            tabs.addTab(spriteSpecCard);

            // Arguments from a notification can ask for a particular panel. Live and video both
            // map to index 0, alignments to the line-up index and changes to the events index. Any
            // other value, or no such argument, selects position.
            if (getArguments() != null && getArguments().containsKey(ConstantNotification.SUB_FRAGMENT_TO_SHOW)) {
                String subFragmentToShow = getArguments().getString(ConstantNotification.SUB_FRAGMENT_TO_SHOW);
                if (subFragmentToShow.equals(ConstantNotification.SUB_MATCH_FRAGMENT_MIN_TO_MIN)) {
                    posToSelectTab = position;
                } else if (subFragmentToShow.equals(ConstantNotification.SUB_MATCH_FRAGMENT_VIDEO)) {
                    posToSelectTab = 0;
                } else if (subFragmentToShow.equals(ConstantNotification.SUB_MATCH_FRAGMENT_ALIGNMENTS)) {
                    posToSelectTab = positionAlignment;
                } else if (subFragmentToShow.equals(ConstantNotification.SUB_MATCH_FRAGMENT_CHANGES)) {
                    posToSelectTab = positionEvents;
                } else {
                    posToSelectTab = position;
                }
            } else {
                posToSelectTab = position;
            }
            // On each tab change, the strip scrolls over 250 ms so that the selected tab sits
            // offsetMoveTabs pixels from its left edge. For example, a tab at x = 900 with an
            // offset of 360 scrolls to 540.
            tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    final int x = (int) thisFragment.tabs.getCurrentTabView().getX();
                    ObjectAnimator animator = ObjectAnimator.ofInt(tabsScroll, "scrollX", x - offsetMoveTabs).setDuration(250);
                    animator.start();
                }
            });

            // The selection is made after the listener is set, so a non-zero starting tab also
            // scrolls the strip. Selecting index 0, which is already current after the first
            // addTab, changes nothing and so does not scroll.
            tabs.setCurrentTab(posToSelectTab);
        } else {
            // Without detail, the only tab is the info tab; its panel was never filled in this
            // path, so it shows the layout as inflated.
            TabHost.TabSpec spriteSpecCard = tabs.newTabSpec("mitab5");
            spriteSpecCard.setContent(R.id.tab5);
            spriteSpecCard.setIndicator("Ficha");
            tabs.addTab(spriteSpecCard);
            tabs.setCurrentTab(0);
        }
    }
}
