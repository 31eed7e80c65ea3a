/*
 * Shows a list of match results in one of two modes: team mode when roundId is null, or round mode
 * for one round, with a header naming the tournament, stage and round. onCreateView builds the
 * list once and keeps the view for later calls, then starts FindMatchesAsyncTask. That task loads
 * the matches and the current match off the UI thread, swaps them into the shared matches field
 * and scrolls to the current one. The same roundId is read in onCreateView, MatchesAdapter and the
 * task: it picks the service call, the row layout and whether a header shifts list positions by
 * one. Tapping a row opens MatchFragment; in team mode each row's button opens a new
 * ResultFragment in round mode for that match's round.
 */
package com.belbevex.footballapp.android.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belbevex.footballapp.android.R;
import com.belbevex.footballapp.android.constant.TournamentType;
import com.belbevex.footballapp.android.model.OptaMatch;
import com.belbevex.footballapp.android.model.opta.constant.PeriodScheduleOpta;
import com.belbevex.footballapp.android.service.OptaMatchService;
import com.belbevex.footballapp.android.util.HttpUtil;
import com.belbevex.footballapp.android.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ResultFragment extends BaseFragment {

    /**
     * Rows read by MatchesAdapter. onPostExecute replaces this field with a new list, so the
     * adapter must read the field each time and not the list it was built with.
     */
    private List<OptaMatch> matches;
    /**
     * Root view kept across onCreateView calls; once set, later calls return it without inflating
     * again or starting a new load.
     */
    View view;
    /**
     * Template URL for team crests; getView replaces each ID_TEAM in it with a team id.
     */
    private String urlImages;

    /**
     * Null selects team mode; any other value is the round whose matches are listed.
     */
    private Integer roundId;
    private String roundName;
    private String stageName;
    private String tournamentName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When the connection check returns a view, that view is shown instead and nothing below
        // runs.
        View viewNotInternet = super.validateConnection(inflater, container, savedInstanceState);
        if (viewNotInternet != null) return viewNotInternet;

        final MainActivity mainActivity = (MainActivity) getActivity();
        // The title and menu are updated before the cached-view check, so they are refreshed even
        // when the old view is reused.
        mainActivity.updateTitleAndMenu(getPositionMenu());

        if(view != null){
            return view;
        }

        view = inflater.inflate(R.layout.fragment_result, container, false);
        // Starts empty so the adapter can be created and shown before the background load
        // finishes.
        matches = new ArrayList<>();
        final ListView listResults = (ListView) view.findViewById(R.id.listResults);

        try{
            // roundId ends up null only if this block throws, for example when no arguments bundle
            // was set. A missing ROUND_ID key makes getInt return 0, which selects round mode with
            // round 0.
            roundId = getArguments().getInt(getResources().getString(R.string.ROUND_ID));
            roundName = getArguments().getString(getResources().getString(R.string.ROUND_NAME));
            stageName = getArguments().getString(getResources().getString(R.string.STAGE_NAME));
            tournamentName = getArguments().getString(getResources().getString(R.string.TOURNAMENT_NAME));
        } catch (Exception e){
            roundId = null;
        }

        // Set before the call so that a throwing HttpUtil leaves an empty template and the
        // fragment still opens.
        urlImages = "";
        try{
            urlImages=HttpUtil.getInstance().getUrlImages();
        } catch (Exception e){}

        final MatchesAdapter adapter = new MatchesAdapter(view.getContext());
        listResults.setAdapter(null);
        if(roundId != null){
            // In round mode the header takes list position 0, so every match row sits one position
            // below its index in matches.
            listResults.addHeaderView(getHeader(view.getContext()));
        }
        listResults.setAdapter(adapter);

        listResults.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // the header row has no match behind it
                if (roundId != null && position < 1) {
                    return;
                }
                // Maps the list position back to a matches index. Example in round mode: tapping
                // position 3 opens matches.get(2); in team mode it opens matches.get(3).
                Integer matchId = matches.get(roundId == null ? position : position - 1).getOptaId();
                // A match without an Opta id cannot open the detail screen, so the tap is only
                // logged with the match's own id.
                if(matchId != null){
                    Bundle bundle = new Bundle();
                    bundle.putInt(getResources().getString(R.string.matchId),matchId);

                    MatchFragment fragment = new MatchFragment();
                    fragment.setArguments(bundle);
                    // The detail screen replaces the content frame and is put on the back stack,
                    // so Back returns here and the cached view is reused.
                    getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack("tag").commit();
                } else {
                    Log.i("ResultFragment","Se seleccionó un partido con matchId null, id del partido: "
                            + matches.get(roundId != null ? position -1 : position).getId());
                }
            }
        });

        // getOptaTeamId is passed in both modes: team mode uses it for the list, and both modes
        // use it to find the current match to scroll to.
        new FindMatchesAsyncTask(adapter, listResults).execute(getOptaTeamId());
        return view;
    }

    /**
     * Builds the round-mode header: centred, black, 15sp text inside a CardView. Example:
     * tournament "Liga", stage "1" and round "Jornada 5" give "Resultados Liga 1 Jornada 5".
     */
    public View getHeader(Context context) {

        TextView textView= new TextView(context);
        textView.setText("Resultados " + tournamentName + " " + stageName + " " + roundName);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        CardView cardView= new CardView(context);
        cardView.removeAllViews();
        cardView.addView(textView);
        return cardView;
    }

    /**
     * Return the position of this menu option.
     */
    @Override
    public int getPositionMenu() {
        return MainActivity.RESULT_POSITION_MENU;
    }

    /**
     * Holds the child views of one row so that a recycled row skips the findViewById calls; it is
     * stored in the row's tag.
     */
    static class ViewHolder {
        ImageView imageLocalIV;
        TextView nameLocalTV;
        ImageView imageVisitorIV;
        TextView nameVisitorTV;
        TextView matchDateTV;
        TextView stadiumMatchTV;
        TextView roundMatchTV;
        TextView tournamentMatchTV;
        LinearLayout centerLayoutMatch;
        Button viewRoundDetailsBtn;
    }

    /**
     * Binds each OptaMatch to a row. getCount and getView read the outer matches field instead of
     * the list passed to super, because onPostExecute assigns a new list to that field.
     */
    class MatchesAdapter extends ArrayAdapter<OptaMatch> {

        private ImageLoader imageLoader;

        MatchesAdapter(Context context) {
            // The layout id given here is not used to build rows, because getView inflates its own
            // layouts.
            super(context, R.layout.fragment_matches_results_team, matches);
            imageLoader = new ImageLoader(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row=convertView;
            LayoutInflater inflater = LayoutInflater.from(getContext());

            ViewHolder holder = null;
            if(row == null){
                holder=new ViewHolder();
                // Team and round modes inflate different row layouts with the same view ids.
                // roundId is set only in onCreateView, so a recycled row always comes from the
                // same mode.
                if (roundId == null) {
                    row = inflater.inflate(R.layout.fragment_matches_results_team, null);
                }
                else {
                    row = inflater.inflate(R.layout.fragment_matches_results_round, null);
                }

                holder.imageLocalIV=(ImageView)row.findViewById(R.id.teamImageLocalNextMatch);
                holder.nameLocalTV=(TextView)row.findViewById(R.id.teamNameLocalNextMatch);
                holder.imageVisitorIV=(ImageView)row.findViewById(R.id.teamImageVisitorNextMatch);
                holder.nameVisitorTV=(TextView)row.findViewById(R.id.teamNameVisitorNextMatch);
                holder.matchDateTV=(TextView)row.findViewById(R.id.matchDate);
                holder.stadiumMatchTV=(TextView)row.findViewById(R.id.stadiumMatch);
                holder.roundMatchTV=(TextView)row.findViewById(R.id.roundMatch);
                holder.tournamentMatchTV=(TextView)row.findViewById(R.id.tournamentMatch);
                holder.centerLayoutMatch=(LinearLayout)row.findViewById(R.id.centerLayoutMatch);

                holder.viewRoundDetailsBtn=(Button) row.findViewById(R.id.viewRoundDetailsBtn);
                row.setTag(holder);
            } else{
                holder=(ViewHolder)row.getTag();
            }

            // position is an adapter index, so the header offset does not apply here.
            final OptaMatch match = matches.get(position);

            // Only team mode sets up the round button. Its listener captures this match's round so
            // that the new ResultFragment opens in round mode.
            if (roundId == null) {

                holder.viewRoundDetailsBtn.setText(
                        String.format(getResources().getString(R.string.view_round_detail), match.getRoundText())
                );
                //put variables inside local vars to have the access to it from the inner class
                final Integer roundIdFinal = match.getRound().getId();
                final String roundNameFinal = match.getRoundText();
                // Stage name is the phase number as text, so a null phase or phase number throws
                // here.
                final String stageNameFinal = match.getPhase().getNumber().toString();
                final String tournamentNameFinal = match.getCompetition().getName();

                holder.viewRoundDetailsBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(getResources().getString(R.string.ROUND_ID),roundIdFinal);
                        bundle.putString(getResources().getString(R.string.ROUND_NAME),roundNameFinal);
                        bundle.putString(getResources().getString(R.string.STAGE_NAME),stageNameFinal);
                        bundle.putString(getResources().getString(R.string.TOURNAMENT_NAME),tournamentNameFinal);

                        ResultFragment fragment = new ResultFragment();
                        fragment.setArguments(bundle);
                        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack("tag").commit();
                    }
                });
            }


            // Replaces the ID_TEAM placeholder with the home team's id to load its crest into the
            // left image.
            imageLoader.DisplayImage(
                    urlImages.replace("ID_TEAM",match.getMatchInfo().getHome().getId().toString()),
                    holder.imageLocalIV);

            imageLoader.DisplayImage(
                    urlImages.replace("ID_TEAM",match.getMatchInfo().getAway().getId().toString()),
                    holder.imageVisitorIV);

            holder.nameLocalTV.setText(match.getMatchInfo().getHome().getName());
            holder.nameVisitorTV.setText(match.getMatchInfo().getAway().getName());

            // If the date can't be formatted, the date view is hidden; a recycled row shows it again
            // for a match with a date. The stadium view works the same way.
            try {
                // Formats the date with the Spanish locale and then upper-cases only the first
                // character. An empty formatted string makes substring throw, and the date view is
                // then hidden.
                String date=new SimpleDateFormat(getResources().getString(R.string.date_format_matches), new Locale("es","ES")).format(match.getMatchInfo().getDate());
                holder.matchDateTV.setText(date.substring(0, 1).toUpperCase() + date.substring(1));
                holder.matchDateTV.setVisibility(View.VISIBLE);
            } catch(Exception e){
                holder.matchDateTV.setVisibility(View.GONE);
            }

            try {
                if(match.getMatchInfo().getVenueName()==null){
                    holder.stadiumMatchTV.setVisibility(View.GONE);
                } else {
                    holder.stadiumMatchTV.setText("Estadio " + match.getMatchInfo().getVenueName());
                    holder.stadiumMatchTV.setVisibility(View.VISIBLE);
                }
            } catch(Exception e){
                holder.stadiumMatchTV.setVisibility(View.GONE);
            }

            // On failure the text is cleared so that a recycled row does not keep the previous
            // match's round.
            try {
                holder.roundMatchTV.setText(match.getRoundText());
            } catch (Exception e){
                holder.roundMatchTV.setText("");
            }

            // assign tournament text
            try {
                // Looks up TournamentType by the competition's Opta id; any exception in the
                // lookup leaves the text empty.
                holder.tournamentMatchTV.setText(TournamentType.getByOptaId(
                        match.getCompetition().getId().intValue()).getName());
            } catch (Exception e){
                holder.tournamentMatchTV.setText("");
            }

            // The centre area is rebuilt on every bind. PRE_MATCH shows the not-started view,
            // FULL_TIME shows the final score, and any other period, including null, shows the
            // live score and minute.
            if(PeriodScheduleOpta.PRE_MATCH.equals(match.getMatchInfo().getPeriod())){
                View viewNotStarted=inflater.inflate(R.layout.fragment_matches_results_center_not_started,null);
                // Cleared first because a recycled row still holds the centre view of its previous
                // match.
                holder.centerLayoutMatch.removeAllViews();
                holder.centerLayoutMatch.addView(viewNotStarted);
            } else if(PeriodScheduleOpta.FULL_TIME.equals(match.getMatchInfo().getPeriod())){
                View viewFinished=inflater.inflate(R.layout.fragment_matches_results_center_finished,null);
                TextView scoreLocalMatchTV=(TextView)viewFinished.findViewById(R.id.scoreLocalMatch);
                TextView scoreVisitorMatchTV=(TextView)viewFinished.findViewById(R.id.scoreVisitorMatch);

                try{
                    scoreLocalMatchTV.setText(match.getMatchInfo().getHome().getScoreDescription());
                    scoreVisitorMatchTV.setText(match.getMatchInfo().getAway().getScoreDescription());
                } catch (Exception e){
                    scoreLocalMatchTV.setText("");
                    scoreVisitorMatchTV.setText("");
                }
                holder.centerLayoutMatch.removeAllViews();
                holder.centerLayoutMatch.addView(viewFinished);
            } else {
                View viewStarted=inflater.inflate(R.layout.fragment_matches_results_center_started,null);
                TextView scoreLocalMatchTV=(TextView)viewStarted.findViewById(R.id.scoreLocalMatch);
                TextView scoreVisitorMatchTV=(TextView)viewStarted.findViewById(R.id.scoreVisitorMatch);

                TextView minutesMatchTV=(TextView)viewStarted.findViewById(R.id.minutesMatch);
                try{
                    // The minute label is appended to a fixed Spanish prompt; a missing minute
                    // leaves the line empty rather than half-filled.
                    minutesMatchTV.setText("Seguir en vivo ahora mismo, minuto " + match.getMatchInfo().getMinute().getLabel());
                } catch (Exception e){
                    minutesMatchTV.setText("");
                }

                try{
                    scoreLocalMatchTV.setText(match.getMatchInfo().getHome().getScoreDescription());
                    scoreVisitorMatchTV.setText(match.getMatchInfo().getAway().getScoreDescription());
                } catch (Exception e){
                    scoreLocalMatchTV.setText("");
                    scoreVisitorMatchTV.setText("");
                }
                holder.centerLayoutMatch.removeAllViews();
                holder.centerLayoutMatch.addView(viewStarted);
            }

            return row;
        }

        @Override
        public int getCount() {
            return matches.size();
        }
    }

    /**
     * Loads the matches off the UI thread, then scrolls the list to the current match. The list is
     * put in matches only in onPostExecute, on the UI thread, as the ListView requires.
     */
    class FindMatchesAsyncTask extends AsyncTask<Object, Void, OptaMatch>{

        private MatchesAdapter adapter;
        private ListView listResults;
        /**
         * Filled in doInBackground and copied to matches only on the UI thread.
         */
        private List<OptaMatch> loadedMatches;

        public FindMatchesAsyncTask(MatchesAdapter adapter, ListView listResults){
            this.adapter=adapter;
            this.listResults=listResults;
        }

        @Override
        protected OptaMatch doInBackground(Object... teamsIds) {

            if (roundId == null) {
                // teamsIds[0] must be an Integer, or the cast throws in the background thread.
                loadedMatches = OptaMatchService.findPreviewMatchesByTeam((Integer) teamsIds[0]);
            }
            else {
                loadedMatches = OptaMatchService.findPreviewMatchesByRound(roundId);
            }

            // The current match is fetched in both modes and is passed to onPostExecute to choose
            // the scroll position.
            return OptaMatchService.findCurrentMatch((Integer) teamsIds[0]);
        }

        @Override
        protected void onPostExecute(OptaMatch nextMatch) {
            super.onPostExecute(nextMatch);
            matches = loadedMatches;
            // Makes the list call getCount again, which now reads the new list.
            adapter.notifyDataSetChanged();

            //position the next match in the list
            try {
                // Stops at the first match with the same Opta id. Any exception, such as a null
                // nextMatch or a null Opta id, ends the search with no selection made.
                for (int i = 0; i < matches.size() ; i++) {
                    if(matches.get(i).getOptaId().equals(nextMatch.getOptaId())){
                        // In round mode the header sits at list position 0, so the match rows
                        // are shifted by the header count.
                        listResults.setSelection(i + listResults.getHeaderViewsCount());
                        return;
                    }
                }
            } catch (Exception e){}
        }
    }
}
