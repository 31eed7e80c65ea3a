/*
 * Shows standings tables for a team's competitions, with one swipeable tab per competition. On
 * first creation onCreateView reads an image URL template, measures the screen, inflates the
 * layout, sets up the TabHost and a fling detector, then starts FindTeamsTournamentAsyncTask. That
 * task loads the team's competitions, puts them in a fixed order by type and starts one
 * FindStagePositionTournamentAsyncTask for each. Each of those tasks adds a tab holding a spinner
 * of phases plus optional reclassification, decline and scorers entries, and picking an entry
 * rebuilds the rows below it. The tasks and listeners share the fragment's fields: tabs,
 * tabsScroll, inflater, imageLoader, urlImages, offsetMoveTabs and gesture.
 */
package com.belbevex.footballapp.android.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.belbevex.footballapp.android.R;
import com.belbevex.footballapp.android.constant.TournamentType;
import com.belbevex.footballapp.android.model.DeclinePosition;
import com.belbevex.footballapp.android.model.OptaCompetition;
import com.belbevex.footballapp.android.model.OptaCompetitionPosition;
import com.belbevex.footballapp.android.model.ReclassificationPosition;
import com.belbevex.footballapp.android.model.ScorersPosition;
import com.belbevex.footballapp.android.model.opta.position.OptaPositionPhase;
import com.belbevex.footballapp.android.model.opta.position.OptaPositionTeam;
import com.belbevex.footballapp.android.model.opta.position.OptaScorer;
import com.belbevex.footballapp.android.service.OptaCompetitionService;
import com.belbevex.footballapp.android.util.HttpUtil;
import com.belbevex.footballapp.android.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The root view is built once and cached in mainView, so returning to this fragment reuses the
 * tabs and does not fetch the data again.
 */
public class PositionFragment extends BaseFragment {

	/**
	 * One third of the screen width in pixels. It is subtracted from the selected tab's x so the
	 * tab strip scrolls that tab to about a third of the way in; on a 1080 px screen the offset is
	 * 360, so a tab at x=900 scrolls to 540.
	 */
	private int offsetMoveTabs;
	/**
	 * Kept from onCreateView because the async tasks and spinner listeners inflate rows long after
	 * onCreateView has returned.
	 */
	private LayoutInflater inflater;
	private TabHost tabs;
	private HorizontalScrollView tabsScroll;
	/**
	 * One loader, shared by every crest image in every tab.
	 */
	private ImageLoader imageLoader;
	/**
	 * Non-null once the layout has been built; from then on onCreateView returns it as is.
	 */
	private View mainView;
	/**
	 * Template in which "ID_TEAM" is replaced by a team id to get that team's crest image URL.
	 */
	private String urlImages;
	/**
	 * One detector, fed by every view passed to addGesture, so a swipe anywhere on the page
	 * changes the tab.
	 */
	private GestureDetector gesture;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A non-null result from the base class is returned unchanged, and no layout is built.
		View validateView = super.validateConnection(inflater, container, savedInstanceState);
		if (validateView == null) {
			MainActivity mainActivity = (MainActivity) getActivity();
			// Runs on every creation, including when the cached view is reused, so the title and
			// menu always match this screen.
			mainActivity.updateTitleAndMenu(this.getPositionMenu());
			
			// Verificar si esta nulo el mainView para crear el layout
			if (mainView != null) {
				// Reuse the cached root, so no new tabs are added and no new tasks are started.
				validateView = mainView;
			} else {
				//find urlImages
				try {
					// If the image URL cannot be read, urlImages stays null. The guarded image
					// calls below then only print a stack trace.
					urlImages = HttpUtil.getInstance().getUrlImages();
				} catch (Exception e) {
				}
				
				//Obtner el ancho de la pantalla
				WindowManager wm = (WindowManager) getContext().getSystemService(
						Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				DisplayMetrics metrics = new DisplayMetrics();
				display.getMetrics(metrics);
				// Width in raw pixels, the same unit that getX and scrollX use in switchTabs.
				int screenWidth = metrics.widthPixels;
				
				//calcular el desplazamiento de los tabs
				offsetMoveTabs = screenWidth/3;

				// Stored before any task is started, because the tasks inflate their tab content
				// through this field.
				this.inflater = inflater;
				//Crear el layout de la fragment position principal
				mainView = this.inflater.inflate(R.layout.fragment_position, container, false);

				imageLoader = new ImageLoader(mainView.getContext());

				tabs = (TabHost) mainView.findViewById(android.R.id.tabhost);
				// A TabHost found by id needs setup() before tabs can be added to it.
				tabs.setup();
				
				// The scroll view that wraps the tab strip; switchTabs and the tab-change listener
				// animate its scrollX.
				this.tabsScroll = (HorizontalScrollView) mainView.findViewById(R.id.tabsScroll);
				
				gesture = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener () {
					// Returning true on down lets the detector keep receiving the gesture;
					// otherwise the touch listener would return false and onFling would never
					// fire.
					@Override
					public boolean onDown(MotionEvent e) { return true; }
					
					// A fling only counts as a tab swipe when it is mostly horizontal, longer than
					// 120 px and faster than 100 px/s.
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
							float velocityY) {
						try {
							// More than 40 px of vertical drift means the gesture is treated as
							// vertical and ignored.
							if (Math.abs(e1.getY() - e2.getY()) > 40) return false;
							
							//evento left
							 if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX)>100) {
								 switchTabs(false);
							 }
							//evento right
							else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX)>100) {
								switchTabs(true);
							}
						} catch (Exception e) {
						}
						// The base listener returns false, so a fling is never reported as
						// consumed, even after it changed the tab.
						return super.onFling(e1, e2, velocityX, velocityY);
					}
				
				});
				
				// The root only gets the touches that no child handles; rows get their own
				// listeners later.
				addGesture(mainView);
				
				// Runs off the UI thread; tabs appear only when the nested tasks finish.
				new FindTeamsTournamentAsyncTask(mainView.getContext()).execute();
				
				validateView = mainView;
			}
		}
		return validateView;
	}
	
	/**
	 * true moves to the previous tab and wraps from the first to the last; false moves to the next
	 * tab and wraps from the last to the first. With 4 tabs and tab 3 current, false selects tab
	 * 0. The strip then scrolls to the new tab.
	 */
	public void switchTabs(boolean direction) {
		if (direction) {
			if (this.tabs.getCurrentTab() == 0) {
				this.tabs.setCurrentTab(this.tabs.getTabWidget().getTabCount()-1);
			} else {
				this.tabs.setCurrentTab(this.tabs.getCurrentTab()-1);
			}
		} else {
			if (this.tabs.getCurrentTab() != (this.tabs.getTabWidget().getTabCount()-1)) {
				this.tabs.setCurrentTab(this.tabs.getCurrentTab()+1);
			} else {
				this.tabs.setCurrentTab(0);
			}
		}
		// getX is relative to the tab widget, so this is the tab's offset inside the scrolled
		// strip.
		int x = (int) this.tabs.getCurrentTabView().getX();
		ObjectAnimator objectAnimator = ObjectAnimator.ofInt(
				this.tabsScroll, "scrollX", x-offsetMoveTabs).setDuration(250);
		objectAnimator.start();
	}

	@Override
	public int getPositionMenu() {
		return MainActivity.POSITION_POSITION_MENU;
	}
	
	/**
	 * Each view's touches are forwarded to the shared detector. setOnTouchListener replaces any
	 * listener the view already had.
	 */
	private void addGesture(View... views) {
		try {
			for (View view : views) {
				try {
					// Any error in one view is swallowed, so the rest of the views still get the
					// listener.
					view.setOnTouchListener(new View.OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							return gesture.onTouchEvent(event);
						}
					});
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Loads the competitions for the team id from resources, sorts them by type and starts one
	 * standings task per competition.
	 */
	class FindTeamsTournamentAsyncTask extends AsyncTask<Void, Void, List<OptaCompetition>> {
		
		private Context context;

		public FindTeamsTournamentAsyncTask(Context context) {
			this.context = context;
		}
		@Override
		protected List<OptaCompetition> doInBackground(Void... params) {
			// Runs on a background thread. The opta_team_id string resource must parse as an
			// integer, or Integer.valueOf throws.
			return OptaCompetitionService.findTeamsTournament(Integer.valueOf(getResources().getString(R.string.opta_team_id)));
		}

		/**
		 * Runs on the UI thread. Builds the order LIGA, SURAMERICANA, TORNEO, COPA, LIBERTADORES,
		 * then any other types in their original order. Example: [COPA1, LIGA1, X, LIGA2] becomes
		 * [LIGA1, LIGA2, COPA1, X].
		 */
		@Override
		protected void onPostExecute(List<OptaCompetition> tournaments) {
			List<OptaCompetition> orderedTournaments = new ArrayList<OptaCompetition>();
			removeTournaments(tournaments, orderedTournaments, TournamentType.LIGA);
			removeTournaments(tournaments, orderedTournaments, TournamentType.SURAMERICANA);
			removeTournaments(tournaments, orderedTournaments, TournamentType.TORNEO);
			removeTournaments(tournaments, orderedTournaments, TournamentType.COPA);
			removeTournaments(tournaments, orderedTournaments, TournamentType.LIBERTADORES);
			// After the five removals only competitions of other types are left in the input list.
			orderedTournaments.addAll(tournaments);
			
			for (OptaCompetition tournament: orderedTournaments) {
				// Each task creates its own tab when it finishes. A competition whose standings
				// come back null gets no tab.
				new FindStagePositionTournamentAsyncTask(this.context, tournament).execute(tournament);
			}
			
			// Set after the tasks are started, so each later tab change, by tap or by switchTabs,
			// scrolls the strip to the selected tab.
			tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
				
				@Override
				public void onTabChanged(String tabId) {
					int x = (int) tabs.getCurrentTabView().getX();
					ObjectAnimator objectAnimator = ObjectAnimator.ofInt(
							tabsScroll, "scrollX", x-offsetMoveTabs).setDuration(250);
					objectAnimator.start();
				}
			});
		}
		
		/**
		 * Moves every competition of the given type from tournaments to the end of
		 * tournamentOrdered and keeps their relative order. The input list must be modifiable.
		 */
		private void removeTournaments(List<OptaCompetition> tournaments, List<OptaCompetition> tournamentOrdered, TournamentType type) {
			// Matches are collected first and removed afterwards, because removing during the
			// for-each loop would throw ConcurrentModificationException.
			List<OptaCompetition> tournamentsToRemove = new ArrayList<OptaCompetition>();
			for (OptaCompetition tournament: tournaments) {
				if (tournament.getType().equals(type)) {
					tournamentOrdered.add(tournament);
					tournamentsToRemove.add(tournament);
				}
			}
			tournaments.removeAll(tournamentsToRemove);
		}
	}
	
	/**
	 * Fetches one competition's standings and turns them into a tab with a spinner and a row list.
	 */
	class FindStagePositionTournamentAsyncTask extends AsyncTask<OptaCompetition, Void, AllTournamentPositions> {

		private Context context;
		/**
		 * Used by onPostExecute to name the tab. doInBackground reads the competition passed to
		 * execute instead; the caller passes the same object to both.
		 */
		private OptaCompetition tournament;
		
		public FindStagePositionTournamentAsyncTask(Context context, OptaCompetition tournament) {
			this.context = context;
			this.tournament = tournament;
		}
		
		@Override
		protected AllTournamentPositions doInBackground(OptaCompetition... tournaments) {
			AllTournamentPositions allTournamentPositions = new AllTournamentPositions();
			// Standings are looked up by competition id and season id.
			allTournamentPositions.stagePositions = OptaCompetitionService.findStagePositionByTournament(tournaments[0].getSumaryOpta().getCompetition().getId(), tournaments[0].getSumaryOpta().getCompetition().getSeasonId());
			return allTournamentPositions;
		}
		@Override
		protected void onPostExecute(final AllTournamentPositions allTournamentPositions) {
			
			// A null result (nothing fetched) adds no tab for this competition.
			if (allTournamentPositions.stagePositions != null) {
				//Crear el tab con el nombre del torneo del equipo
				TabHost.TabSpec tab1 = tabs.newTabSpec(tournament.getSumaryOpta().getCompetition().getId().toString());
				tab1.setIndicator(tournament.getType().name());
				// Inflated without a parent, because the TabHost attaches it when it asks the
				// factory for the content.
				final View view = inflater.inflate(R.layout.fragment_position_tournament, null, false);
				final Spinner optionPositionTournament = (Spinner) view.findViewById(R.id.optionPositionTournament);
				addGesture(view);
				tab1.setContent(new PreExistingViewFactory(view));
				
				int increment = 0;
				List<OptionTournament> additionalOptions = new ArrayList<PositionFragment.OptionTournament>();
				if (allTournamentPositions.stagePositions.getReclassification() != null ) {
					// Extra entries are told apart by id "3", "4" and "5" in onItemSelected. Their
					// type numbers are stored but never read there.
					additionalOptions.add(new OptionTournament("3", "Reclasificación", 1));
					increment++;
				}
				if (allTournamentPositions.stagePositions.getDecline() != null) {
					additionalOptions.add(new OptionTournament("4", "Decenso", 2));
					increment++;
				}
				if (allTournamentPositions.stagePositions.getScorers() != null) {
					additionalOptions.add(new OptionTournament("5", "Goleadores", 3));
					increment++;
				}
				//Limpiar data vacia
				Map<String, OptaPositionPhase> phases = allTournamentPositions.stagePositions.getPositions().getPhases();
				List<String> remove = new ArrayList<String>();
				for (Map.Entry<String, OptaPositionPhase> entry : phases.entrySet()) {
					if (entry.getValue().getTeams() == null || entry.getValue().getTeams().isEmpty()) {
						remove.add(entry.getKey());
					}
				}
				for (String r: remove) {
					phases.remove(r);
				}
				
				// Phases come first, then the extras. With 2 non-empty phases plus
				// reclassification and scorers, the array has 4 entries and increment is 2.
				final OptionTournament[] options = new OptionTournament[phases.size()+increment];
				int i = 0;
				// Phase entries follow the map's iteration order and carry the phase as data, with
				// type 0.
				for (OptaPositionPhase stagePosition: phases.values()) {
					options[i] = new OptionTournament(stagePosition.getPhase().getId().toString(), stagePosition.getPhase().getRoundText(allTournamentPositions.stagePositions.getType()), 0, stagePosition);
					i++;
				}
				for (OptionTournament additionalOption: additionalOptions) {
					options[i] = additionalOption;
					i++;
				}
				
				// ArrayAdapter shows each entry's toString, which is its name.
				final ArrayAdapter<OptionTournament> adapter = new ArrayAdapter<OptionTournament>(context, R.layout.simple_spinner_item, options);
				optionPositionTournament.setAdapter(adapter);
				optionPositionTournament.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parentView,
							View selectedItemView, int position, long id) {
						
						// Every selection clears the list and rebuilds it from the stored
						// standings; nothing is fetched again. The container gets the swipe
						// listener again each time.
						LinearLayout listTournamentPosition = (LinearLayout) view.findViewById(R.id.listTournamentPosition);
						listTournamentPosition.removeAllViews();
						addGesture(listTournamentPosition);
						// Reclassification table: the header and every row hide the PG column with
						// GONE, so the columns still line up.
						if ("3".equals(options[position].id)) {
							//Agregar El Header
							final View headers = inflater.inflate(R.layout.listitem_tournament_position, null);
							TextView headerTeamPosition = (TextView) headers.findViewById(R.id.lblTeamPosition);
							ImageView headerImgTeamPosition = (ImageView) headers.findViewById(R.id.imgTeamPosition);
							TextView headerTeamNamePosition = (TextView) headers.findViewById(R.id.lblTeamNamePosition);
							TextView headerTeamMatchPlayed = (TextView) headers.findViewById(R.id.lblTeamMatchPlayed);
							TextView headerTeamMatchWon = (TextView) headers.findViewById(R.id.lblTeamMatchWon);
							TextView headerTeamGoalsScored = (TextView) headers.findViewById(R.id.lblTeamGoalsScored);
							TextView headerTeamGoalsDifference = (TextView) headers.findViewById(R.id.lblTeamGoalsDifference);
							TextView headerTeamPoints = (TextView) headers.findViewById(R.id.lblTeamPoints);
							
							headerTeamPosition.setVisibility(LinearLayout.INVISIBLE);
							headerImgTeamPosition.setVisibility(LinearLayout.INVISIBLE);
							headerTeamNamePosition.setText("Equipo");
							headerTeamMatchPlayed.setText("PJ");
							headerTeamMatchWon.setVisibility(LinearLayout.GONE);
							headerTeamGoalsScored.setText("GF");
							headerTeamGoalsDifference.setText("GD");
							headerTeamPoints.setText("PT");
							
							listTournamentPosition.addView(headers);
							
							// Rows alternate colours starting with #E8E8E8: i=0 uses the even
							// colour, i=1 white, and so on; i++ moves on per row.
							int i = 0;
							for(final Map.Entry<String, OptaPositionTeam> entry: allTournamentPositions.stagePositions.getReclassification().getTeams().entrySet()) {
								final OptaPositionTeam teamPosition = entry.getValue();
								final String teamId = entry.getKey();
								final View teamPositionTournamet = inflater.inflate(R.layout.listitem_tournament_position, null);
								String colorEven = "#E8E8E8";
								String colorOdd = "#FFFFFF";
								//colorear las filas
								teamPositionTournamet.setBackgroundColor(
										Color.parseColor( i++ % 2 != 0 ? colorOdd : colorEven ));
								
								final TextView lblTeamPosition = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamPosition);
								final ImageView imgTeamPosition = (ImageView) teamPositionTournamet.findViewById(R.id.imgTeamPosition);
								final TextView lblTeamNamePosition = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamNamePosition);
								final TextView lblTeamMatchPlayed = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamMatchPlayed);
								final TextView lblTeamMatchWon = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamMatchWon);
								final TextView lblTeamGoalsScored = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamGoalsScored);
								final TextView lblTeamGoalsDifference = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamGoalsDifference);
								final TextView lblTeamPoints = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamPoints);
								
								// Each cell forwards its touches to the detector too, so a swipe
								// that starts on any cell still changes the tab.
								addGesture(lblTeamPosition, imgTeamPosition, lblTeamNamePosition, lblTeamMatchPlayed,
										lblTeamGoalsScored, lblTeamGoalsDifference, lblTeamPoints);
								
								try {
									// Crest URL comes from the team id map key. A failure is only
									// logged and the row is still added without an image.
									imageLoader.DisplayImage(urlImages.replace("ID_TEAM", teamId), imgTeamPosition);
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								lblTeamPosition.setText(Integer.toString(teamPosition.getPos()));
								lblTeamNamePosition.setText(teamPosition.getName());
								lblTeamMatchPlayed.setText(Integer.toString(teamPosition.getPj()));
								lblTeamMatchWon.setVisibility(LinearLayout.GONE);
								lblTeamGoalsScored.setText(Integer.toString(teamPosition.getGf()));
								lblTeamGoalsDifference.setText(Integer.toString(teamPosition.getGd()));
								lblTeamPoints.setText(Integer.toString(teamPosition.getPt()));
								
								listTournamentPosition.addView(teamPositionTournamet);
							}
						} else if ("4".equals(options[position].id)) {
							//agregar el header
							final View headers = inflater.inflate(R.layout.listitem_tournament_position, null);
							TextView headerTeamPosition = (TextView) headers.findViewById(R.id.lblTeamPosition);
							ImageView headerImgTeamPosition = (ImageView) headers.findViewById(R.id.imgTeamPosition);
							TextView headerTeamNamePosition = (TextView) headers.findViewById(R.id.lblTeamNamePosition);
							TextView headerTeamMatchPlayed = (TextView) headers.findViewById(R.id.lblTeamMatchPlayed);
							TextView headerTeamMatchWon = (TextView) headers.findViewById(R.id.lblTeamMatchWon);
							TextView headerTeamGoalsScored = (TextView) headers.findViewById(R.id.lblTeamGoalsScored);
							TextView headerTeamGoalsDifference = (TextView) headers.findViewById(R.id.lblTeamGoalsDifference);
							TextView headerTeamPoints = (TextView) headers.findViewById(R.id.lblTeamPoints);
							
							headerTeamPosition.setVisibility(LinearLayout.INVISIBLE);
							headerImgTeamPosition.setVisibility(LinearLayout.INVISIBLE);
							headerTeamNamePosition.setText("Equipo");
							headerTeamMatchPlayed.setText("PJ");
							headerTeamMatchWon.setVisibility(LinearLayout.INVISIBLE);
							headerTeamMatchWon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,0));
							headerTeamGoalsScored.setVisibility(LinearLayout.GONE);
							headerTeamGoalsDifference.setText("GD");
							headerTeamPoints.setText("PT");
							
							listTournamentPosition.addView(headers);
							
							int i = 0;
							for(final Map.Entry<String, OptaPositionTeam> entry: allTournamentPositions.stagePositions.getDecline().getTeams().entrySet()) {
								final OptaPositionTeam teamPosition = entry.getValue();
								final String teamId = entry.getKey();
								final View teamPositionTournamet = inflater.inflate(R.layout.listitem_tournament_position, null);
								String colorEven = "#E8E8E8";
								String colorOdd = "#FFFFFF";
								//colorear las filas
								teamPositionTournamet.setBackgroundColor(
										Color.parseColor( i++ % 2 != 0 ? colorOdd : colorEven ));
								
								final TextView lblTeamPosition = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamPosition);
								final ImageView imgTeamPosition = (ImageView) teamPositionTournamet.findViewById(R.id.imgTeamPosition);
								final TextView lblTeamNamePosition = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamNamePosition);
								final TextView lblTeamMatchPlayed = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamMatchPlayed);
								final TextView lblTeamMatchWon = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamMatchWon);
								final TextView lblTeamGoalsScored = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamGoalsScored);
								final TextView lblTeamGoalsDifference = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamGoalsDifference);
								final TextView lblTeamPoints = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamPoints);
								
								addGesture(lblTeamPosition, imgTeamPosition, lblTeamNamePosition, lblTeamMatchPlayed,
										lblTeamGoalsScored, lblTeamGoalsDifference, lblTeamPoints);
								
								try {
									imageLoader.DisplayImage(urlImages.replace("ID_TEAM", teamId), imgTeamPosition);
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								lblTeamPosition.setText(Integer.toString(teamPosition.getPos()));
								lblTeamNamePosition.setText(teamPosition.getName());
								lblTeamMatchPlayed.setText(Integer.toString(teamPosition.getPj()));
								lblTeamMatchWon.setVisibility(LinearLayout.GONE);
								lblTeamGoalsScored.setVisibility(LinearLayout.GONE);
								lblTeamGoalsDifference.setText(Integer.toString(teamPosition.getGd()));
								lblTeamPoints.setText(Integer.toString(teamPosition.getPt()));
								
								listTournamentPosition.addView(teamPositionTournamet);
							}
						} else if ( "5".equals(options[position].id)) {
							//Agregar el header
							final View headers = inflater.inflate(R.layout.listitem_tournament_scorers, null);
							final TextView headerTeamPosition = (TextView) headers.findViewById(R.id.lblScorersPosition);
							final ImageView headerImgTeamPosition = (ImageView) headers.findViewById(R.id.imgTeamScorersPosition);
							final TextView headerTeamNamePosition = (TextView) headers.findViewById(R.id.lblNameScorer);
							final TextView headerTeamMatchPlayed = (TextView) headers.findViewById(R.id.lblScorerGoals);
							
							headerTeamPosition.setVisibility(LinearLayout.INVISIBLE);
							headerImgTeamPosition.setVisibility(LinearLayout.INVISIBLE);
							headerTeamNamePosition.setText("Jugador");
							headerTeamMatchPlayed.setText("Goles");
							
							listTournamentPosition.addView(headers);
							
							int i = 0;
							for(final Map.Entry<String, OptaScorer> entry: allTournamentPositions.stagePositions.getScorers().getScorers().entrySet()) {
								final OptaScorer scorer = entry.getValue();
								String colorEven = "#E8E8E8";
								String colorOdd = "#FFFFFF";
								final View scorersPositionView = inflater.inflate(R.layout.listitem_tournament_scorers, null);
								scorersPositionView.setBackgroundColor( Color.parseColor(i++ % 2 != 0 ? colorOdd : colorEven)); 
								
								final TextView lblTeamPosition = (TextView) scorersPositionView.findViewById(R.id.lblScorersPosition);
								final ImageView imgTeamPosition = (ImageView) scorersPositionView.findViewById(R.id.imgTeamScorersPosition);
								final TextView lblTeamNamePosition = (TextView) scorersPositionView.findViewById(R.id.lblNameScorer);
								final TextView lblTeamMatchPlayed = (TextView) scorersPositionView.findViewById(R.id.lblScorerGoals);
								
								addGesture(lblTeamPosition, imgTeamPosition, lblTeamNamePosition, lblTeamMatchPlayed);
								// getPos and getGoals are objects converted with toString, unlike
								// the int stats of team rows.
								lblTeamPosition.setText(scorer.getPos().toString());
								try {
									// Here the crest comes from the scorer's own team id, not from
									// a map key.
									imageLoader.DisplayImage(urlImages.replace("ID_TEAM", scorer.getTeamId().toString()), imgTeamPosition);
								} catch (Exception e) {
									e.printStackTrace();
								}
								lblTeamNamePosition.setText(scorer.getName());
								lblTeamMatchPlayed.setText(scorer.getGoals().toString());
								listTournamentPosition.addView(scorersPositionView);
							}
						} else if (options[position].data != null) {
							OptaPositionPhase positionPhases = (OptaPositionPhase)options[position].data;
							int k = 1;
							// With groups, each group gets a "Llave N" title, a header and its
							// teams in the group list's order.
							if (positionPhases.getGroups() != null) {
								for (Map.Entry<String, List<Integer>> entry: positionPhases.getGroups().entrySet()) {
									String groupId = entry.getKey();
									// A group keyed "A" (compared ignoring case, so "a" too) is
									// skipped and gets no title or table.
									if (groupId.compareToIgnoreCase("A") == 0) {
										continue;
									}
									List<Integer> stageGroupPosition = entry.getValue();
									int i = 0;
									//Pintar los llaves
									if (positionPhases.getGroups() != null) {
										TextView tv = new TextView(context);
										// k counts only the groups shown, so groups A, B, C become
										// Llave 1 for B and Llave 2 for C.
										tv.setText("Llave " + k++);
										tv.setGravity(Gravity.CENTER);
										tv.setPadding(0, 5, 0, 0);
										tv.setTextSize(18);
										listTournamentPosition.addView(tv);
									}

									//Agregar el header
									final View headers = inflater.inflate(R.layout.listitem_tournament_position, null);
									TextView headerTeamPosition = (TextView) headers.findViewById(R.id.lblTeamPosition);
									ImageView headerImgTeamPosition = (ImageView) headers.findViewById(R.id.imgTeamPosition);
									TextView headerTeamNamePosition = (TextView) headers.findViewById(R.id.lblTeamNamePosition);
									TextView headerTeamMatchPlayed = (TextView) headers.findViewById(R.id.lblTeamMatchPlayed);
									TextView headerTeamMatchWon = (TextView) headers.findViewById(R.id.lblTeamMatchWon);
									TextView headerTeamGoalsScored = (TextView) headers.findViewById(R.id.lblTeamGoalsScored);
									TextView headerTeamGoalsDifference = (TextView) headers.findViewById(R.id.lblTeamGoalsDifference);
									TextView headerTeamPoints = (TextView) headers.findViewById(R.id.lblTeamPoints);

									headerTeamPosition.setVisibility(LinearLayout.INVISIBLE);
									headerImgTeamPosition.setVisibility(LinearLayout.INVISIBLE);
									headerTeamNamePosition.setText("Equipo");
									headerTeamMatchPlayed.setText("PJ");
									headerTeamMatchWon.setText("PG");
									headerTeamGoalsScored.setText("GF");
									headerTeamGoalsDifference.setText("GD");
									headerTeamPoints.setText("PT");

									listTournamentPosition.addView(headers);
									for(Integer teamIdGroups: stageGroupPosition) {
										// Each id in the group list is expected to be a key, as a
										// string, in the phase's team map.
										final OptaPositionTeam teamPosition = positionPhases.getTeams().get(teamIdGroups.toString());
										final View teamPositionTournamet = inflater.inflate(R.layout.listitem_tournament_position, null);
										String colorEven = "#E8E8E8";
										String colorOdd = "#FFFFFF";
										//colorear las filas
										teamPositionTournamet.setBackgroundColor(
												Color.parseColor( i++ % 2 != 0 ? colorOdd : colorEven ));

										final TextView lblTeamPosition = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamPosition);
										final ImageView imgTeamPosition = (ImageView) teamPositionTournamet.findViewById(R.id.imgTeamPosition);
										final TextView lblTeamNamePosition = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamNamePosition);
										final TextView lblTeamMatchPlayed = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamMatchPlayed);
										final TextView lblTeamMatchWon = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamMatchWon);
										final TextView lblTeamGoalsScored = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamGoalsScored);
										final TextView lblTeamGoalsDifference = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamGoalsDifference);
										final TextView lblTeamPoints = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamPoints);

										addGesture(lblTeamPosition, imgTeamPosition, lblTeamNamePosition, lblTeamMatchPlayed, lblTeamMatchWon,
												lblTeamGoalsScored, lblTeamGoalsDifference, lblTeamPoints);
										
										try {
											imageLoader.DisplayImage(urlImages.replace("ID_TEAM", teamIdGroups.toString()), imgTeamPosition);
										} catch (Exception e) {
											e.printStackTrace();
										}

										lblTeamPosition.setText(Integer.toString(teamPosition.getPos()));
										lblTeamNamePosition.setText(teamPosition.getName());
										lblTeamMatchPlayed.setText(Integer.toString(teamPosition.getPj()));
										lblTeamMatchWon.setText(Integer.toString(teamPosition.getPg()));
										lblTeamGoalsScored.setText(Integer.toString(teamPosition.getGf()));
										lblTeamGoalsDifference.setText(Integer.toString(teamPosition.getGd()));
										lblTeamPoints.setText(Integer.toString(teamPosition.getPt()));

										listTournamentPosition.addView(teamPositionTournamet);
									}	
								}
							} else {
								//Agregar el header
								final View headers = inflater.inflate(R.layout.listitem_tournament_position, null);
								TextView headerTeamPosition = (TextView) headers.findViewById(R.id.lblTeamPosition);
								ImageView headerImgTeamPosition = (ImageView) headers.findViewById(R.id.imgTeamPosition);
								TextView headerTeamNamePosition = (TextView) headers.findViewById(R.id.lblTeamNamePosition);
								TextView headerTeamMatchPlayed = (TextView) headers.findViewById(R.id.lblTeamMatchPlayed);
								TextView headerTeamMatchWon = (TextView) headers.findViewById(R.id.lblTeamMatchWon);
								TextView headerTeamGoalsScored = (TextView) headers.findViewById(R.id.lblTeamGoalsScored);
								TextView headerTeamGoalsDifference = (TextView) headers.findViewById(R.id.lblTeamGoalsDifference);
								TextView headerTeamPoints = (TextView) headers.findViewById(R.id.lblTeamPoints);

								headerTeamPosition.setVisibility(LinearLayout.INVISIBLE);
								headerImgTeamPosition.setVisibility(LinearLayout.INVISIBLE);
								headerTeamNamePosition.setText("Equipo");
								headerTeamMatchPlayed.setText("PJ");
								headerTeamMatchWon.setText("PG");
								headerTeamGoalsScored.setText("GF");
								headerTeamGoalsDifference.setText("GD");
								headerTeamPoints.setText("PT");

								listTournamentPosition.addView(headers);

								int i = 0;
								for(final Map.Entry<String, OptaPositionTeam> entry: positionPhases.getTeams().entrySet()) {
									final OptaPositionTeam teamPosition = entry.getValue();
									final String teamId = entry.getKey();
									final View teamPositionTournamet = inflater.inflate(R.layout.listitem_tournament_position, null);
									String colorEven = "#E8E8E8";
									String colorOdd = "#FFFFFF";
									//colorear las filas
									teamPositionTournamet.setBackgroundColor(
											Color.parseColor( i++ % 2 != 0 ? colorOdd : colorEven ));

									final TextView lblTeamPosition = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamPosition);
									final ImageView imgTeamPosition = (ImageView) teamPositionTournamet.findViewById(R.id.imgTeamPosition);
									final TextView lblTeamNamePosition = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamNamePosition);
									final TextView lblTeamMatchPlayed = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamMatchPlayed);
									final TextView lblTeamMatchWon = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamMatchWon);
									final TextView lblTeamGoalsScored = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamGoalsScored);
									final TextView lblTeamGoalsDifference = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamGoalsDifference);
									final TextView lblTeamPoints = (TextView) teamPositionTournamet.findViewById(R.id.lblTeamPoints);

									addGesture(lblTeamPosition, imgTeamPosition, lblTeamNamePosition, lblTeamMatchPlayed, lblTeamMatchWon,
											lblTeamGoalsScored, lblTeamGoalsDifference, lblTeamPoints);
									
									try {
										imageLoader.DisplayImage(urlImages.replace("ID_TEAM", teamId), imgTeamPosition);
									} catch (Exception e) {
										e.printStackTrace();
									}

									lblTeamPosition.setText(Integer.toString(teamPosition.getPos()));
									lblTeamNamePosition.setText(teamPosition.getName());
									lblTeamMatchPlayed.setText(Integer.toString(teamPosition.getPj()));
									lblTeamMatchWon.setText(Integer.toString(teamPosition.getPg()));
									lblTeamGoalsScored.setText(Integer.toString(teamPosition.getGf()));
									lblTeamGoalsDifference.setText(Integer.toString(teamPosition.getGd()));
									lblTeamPoints.setText(Integer.toString(teamPosition.getPt()));

									listTournamentPosition.addView(teamPositionTournamet);
								}
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {
					}
				});

				// Selects the last phase entry, and the spinner's listener then builds its table.
				// With 3 phases and 2 extras the length is 5 and index 2, the third phase, is
				// selected.
				optionPositionTournament.setSelection(options.length-increment-1);
				// The tab is added only after its spinner and listener are ready.
				tabs.addTab(tab1);
			}
		}
	}
	
	/**
	 * Supplies an already-built view as a tab's content and returns the same view for every tag.
	 */
	class PreExistingViewFactory implements TabHost.TabContentFactory {
	    private final View preExisting;
	    protected PreExistingViewFactory(View view) {
	        preExisting = view;
	    }
	    @Override
	    public View createTabContent(String tag) {
	        return preExisting;
	    }
	}
	
	/**
	 * Result holder for FindStagePositionTournamentAsyncTask. In this fragment only stagePositions
	 * is assigned; the other fields are only read by toString.
	 */
	static class AllTournamentPositions {
		OptaCompetition tournament;
		OptaCompetitionPosition stagePositions;
		ReclassificationPosition reclassificationPosition;
		DeclinePosition declinePosition;
		ScorersPosition scorersPosition;
		
		@Override
		public String toString() {
			return "AllTournamentPositions{" +
					"tournament=" + tournament +
					", stagePositions=" + stagePositions +
					", reclassificationPosition=" + reclassificationPosition +
					", declinePosition=" + declinePosition +
					", scorersPosition=" + scorersPosition +
					'}';
		}
	}
	
	/**
	 * A spinner entry. id picks the branch in onItemSelected, toString gives the shown name, and
	 * data holds the OptaPositionPhase for phase entries and stays null for the extras.
	 */
	class OptionTournament {
		String id;
		String name;
		int type;
		Object data;

		public OptionTournament(String id, String name, int type) {
			this.id = id;
			this.name = name;
			this.type = type;
		}
		
		public OptionTournament(String id, String name, int type, Object data) {
			this.id = id;
			this.name = name;
			this.type = type;
			this.data = data;
		}
		
		@Override
		public String toString() {
			return name;
		}
	}
}
