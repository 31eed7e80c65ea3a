/*
 * Shows a team's news as a paged list under a header carousel of its matches, and opens a tapped
 * item as a video or as a detail screen. onCreateView builds the view once and caches it. The news
 * list and the match carousel are each filled by a background task started through startTask. The
 * page task adds to the shared newsAdapter list, which the adapter reads directly, and
 * flagLoadingNews lets only one scroll-triggered page load run at a time. When the arguments come
 * from a notification holding one item, the list is skipped: that item is fetched and routed
 * through processSingleNews instead.
 */
package com.belbevex.footballapp.android.activity.news;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belbevex.footballapp.android.R;
import com.belbevex.footballapp.android.activity.BaseFragment;
import com.belbevex.footballapp.android.activity.DailyMotionFragment;
import com.belbevex.footballapp.android.activity.MainActivity;
import com.belbevex.footballapp.android.activity.MatchFragment;
import com.belbevex.footballapp.android.constant.ConstantNotification;
import com.belbevex.footballapp.android.constant.TournamentType;
import com.belbevex.footballapp.android.model.News;
import com.belbevex.footballapp.android.model.OptaMatch;
import com.belbevex.footballapp.android.model.opta.constant.PeriodScheduleOpta;
import com.belbevex.footballapp.android.service.NewsService;
import com.belbevex.footballapp.android.service.OptaMatchService;
import com.belbevex.footballapp.android.util.HttpUtil;
import com.belbevex.footballapp.android.util.ImageLoader;
import com.belbevex.footballapp.android.util.Utils;
import com.keyes.youtube.OpenYouTubePlayerActivity;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewsFragment extends BaseFragment{

	/**
	 * Set on every onCreateView that finds a connection, before the title and menu are updated.
	 */
	MainActivity mainActivity;
	/**
	 * Cached root view; later onCreateView calls return it, so the pages already loaded and the
	 * carousel survive while this fragment instance lives.
	 */
	View view;
	/**
	 * Footer row shown by FindNewsAsyncTask while a page loads and made invisible again when the
	 * page arrives.
	 */
	View loadingView;
	/**
	 * Backing list of NewsAdapter, which passes it to ArrayAdapter and reads it in getView and
	 * getCount; its size is also the paging offset.
	 */
	private List<News> newsAdapter;
	/**
	 * True from a page task's onPreExecute until its onPostExecute finishes; onScroll starts no
	 * new page while it is true.
	 */
	private Boolean flagLoadingNews;
	
	@Override
	public int getPositionMenu() {
		return MainActivity.NEWS_POSITION_MENU;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// A non-null result is returned as this fragment's view instead of the news screen; null
		// means the screen can be built.
		View sreturn = super.validateConnection(inflater, container, savedInstanceState);
		
		// Existe conexion a internet?
		if(sreturn == null){
			
			mainActivity = (MainActivity) getActivity();
			mainActivity.updateTitleAndMenu(getPositionMenu());
			
			// Reusing the cached view avoids adding a second header and footer and reloading the
			// first page.
			if(view!=null){
				return view;
			}else{
				final FragmentManager fragmentManager = getFragmentManager();
				
				// Notification path: "content" holds a JSON list of News. Only when it has exactly
				// one item is that item fetched by id and routed, and null is returned so no list
				// is built; any other content falls through to the normal list.
				if(getArguments()!=null && getArguments().containsKey(ConstantNotification.NEWS_ID)){
					Type listType = new TypeToken<List<News>>(){}.getType();
					List<News> news = Utils.createGson().fromJson(getArguments().getString("content"), listType);
					if(news!=null && !news.isEmpty() && news.size() == 1){
						// The arguments bundle is handed over so the task can drop NEWS_ID once
						// routing succeeds; the next onCreateView then builds the list instead of
						// repeating the route.
						new FindSingleNewsAsyncTask(this, fragmentManager, getArguments()).execute(news.get(0).getId());
						return null;
					}
				}
				
				view = inflater.inflate(R.layout.fragment_news, container, false);
				
				// Inflated without a parent because it becomes a list footer; invisible until a
				// load starts.
				loadingView = inflater.inflate(R.layout.fragment_loading, null);
				TextView labelLoading = (TextView) loadingView.findViewById(R.id.labelLoading);
				labelLoading.setText(getResources().getString(R.string.loadingNews));
				loadingView.setVisibility(View.INVISIBLE);
				
				// Must exist before NewsAdapter is constructed, because its constructor passes
				// this list to ArrayAdapter.
				newsAdapter = new ArrayList<News>();
				
				ListView listNews = (ListView) view.findViewById(R.id.listNews);
				final NewsAdapter adapter = new NewsAdapter(view.getContext());
				
				// Header and footer are added before setAdapter, which older Android versions
				// require.
				View header = getHeader(inflater, fragmentManager,view.getContext());
				// Passing false for isSelectable keeps the header and footer out of item clicks.
				listNews.addHeaderView(header, null, false);
				listNews.addFooterView(loadingView, null, false);
				
				listNews.setAdapter(adapter);
				// Cleared before the first load; the task's onPreExecute sets it again.
				flagLoadingNews = false;
				FindNewsAsyncTask findNewsAsyncTask = new FindNewsAsyncTask(adapter,listNews);
				startTask(findNewsAsyncTask, getTeamId());
				
				final ListView currentListNews = listNews;
				
				listNews.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
					}
					
					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// totalItemCount counts the header and footer too. Example:
						// firstVisibleItem 5 plus visibleItemCount 7 gives 12; with a header, 10
						// news items and a footer the total is 12, so the footer is on screen and
						// the next page is requested.
						if (!flagLoadingNews) {
							final int lastInScreen = firstVisibleItem + visibleItemCount;
							if (lastInScreen == totalItemCount
									&& totalItemCount != 0) {
								try {
									FindNewsAsyncTask findNewsAsyncTask = new FindNewsAsyncTask(
											adapter, currentListNews);
									startTask(findNewsAsyncTask, getTeamId());
								} catch (Exception e) {
								}
							}
						}

					}
				});
				
				listNews.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				    @Override
				    public void onItemClick(AdapterView<?> parent, View v,
				        int position, long id) {
				    	
				    	// The ids are read back from hidden TextViews in the row instead of from
				    	// the list. The header and the loading footer have no such views; they
				    	// are added not selectable, so they never get here.
				    	String newsId = ((TextView)v.findViewById(R.id.lblNewsIdHidden)).getText().toString();
				    	String newsYoutubeId = ((TextView)v.findViewById(R.id.newsYoutubeId)).getText().toString();
				    	String newsUrlVideo = ((TextView)v.findViewById(R.id.newsUrlVideo)).getText().toString();
				    	String newsDailyMotionVideoId = ((TextView)v.findViewById(R.id.newsDailyMotionVideoId)).getText().toString();
				    	
				    	// Row values arrive as strings, with "" for missing ones, which
				    	// processSingleNews treats as absent.
				    	processSingleNews(newsDailyMotionVideoId, newsYoutubeId, newsUrlVideo, newsId, fragmentManager);
				    	
				    }
				});
				
				setHasOptionsMenu(true);
				
				return view;
			}
		}else{
			return sreturn;
		}
	}
	
	/**
	 * Picks the first non-empty value among DailyMotion id, YouTube id and video URL; if all are
	 * null or empty it opens the detail screen for newsId. Example: a row with empty DailyMotion
	 * and YouTube ids but a video URL goes to an external video viewer. Each branch swallows its
	 * exceptions, so a failed launch does nothing.
	 */
	void processSingleNews(String newsDailyMotionVideoId, String newsYoutubeId, String newsUrlVideo, String newsId, FragmentManager fragmentManager){
		
		if(newsDailyMotionVideoId!=null && !newsDailyMotionVideoId.equals("")){
			
			try{
				DailyMotionFragment nextFrag= new DailyMotionFragment();
				Bundle bundle=new Bundle();
				// The bundle key is the text of the dailyMotionVideoId string resource, not a code
				// constant.
				bundle.putString(getResources().getString(R.string.dailyMotionVideoId), newsDailyMotionVideoId);
				nextFrag.setArguments(bundle);
				// Replaces the main content area and adds to the back stack, so Back returns to
				// this list.
				fragmentManager.beginTransaction().replace(R.id.content_frame, nextFrag)
				.addToBackStack("tag").commit();
			}catch(Exception e){}
			
		}else{
			
			if(newsYoutubeId!=null && !newsYoutubeId.equals("")){
				try{
					// The "ytv:" URI with the YouTube id is sent explicitly to
					// OpenYouTubePlayerActivity; no action is set.
					Intent intent = new Intent(null, Uri.parse("ytv:"+newsYoutubeId),getContext(), OpenYouTubePlayerActivity.class);
					startActivity(intent);
				}catch(Exception e){}
			}else{
				if(newsUrlVideo!=null && !newsUrlVideo.equals("")){
					try{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse(
								newsUrlVideo), "video/*");
						startActivity(intent);
					}catch(Exception e){}
				}else{
					try{
						// Fallback when the item carries no video of any kind.
						NewsDetailFragment nextFrag= new NewsDetailFragment();
						Bundle bundle=new Bundle();
						bundle.putString(getResources().getString(R.string.newsId), newsId);
						nextFrag.setArguments(bundle);
						fragmentManager.beginTransaction().replace(R.id.content_frame, nextFrag)
						.addToBackStack("tag").commit();
					}catch(Exception e){}
				}
			}
		}
		
	}
	
	/**
	 * Loads one News by id in the background, then routes it on the UI thread with the fragment
	 * and manager captured at creation.
	 */
	class FindSingleNewsAsyncTask extends AsyncTask<String, Void, News> {

		NewsFragment newsFragment;
		FragmentManager fragmentManager;
		Bundle bundle;
		
		public FindSingleNewsAsyncTask(NewsFragment newsFragment, FragmentManager fragmentManager, Bundle bundle) {
			this.newsFragment = newsFragment;
			this.fragmentManager = fragmentManager;
			this.bundle = bundle;
		}
		
		@Override
		protected News doInBackground(String... newsId) {
			News news = null;
			try{
				// Only the first id is used; a failed lookup returns null and onPostExecute then
				// does nothing.
				news = NewsService.findNews(newsId[0]);
			}catch(Exception e){}
			return news;
		}
		
		@Override
		protected void onPostExecute(News news) {
			if(news!=null){
				bundle.remove(ConstantNotification.NEWS_ID);
				newsFragment.processSingleNews(news.getDailyMotionId(), news.getYoutubeId(), news.getUrlVideo(), news.getId(), fragmentManager);
			}
		}
	}
	
	/**
	 * Loads one page of news for a team and appends it to newsAdapter, toggling the footer and
	 * flagLoadingNews around the load.
	 */
	class FindNewsAsyncTask extends AsyncTask<Object, Void, List<News>> {

		private NewsAdapter adapter;
		private ListView listNews;

		public FindNewsAsyncTask(NewsAdapter adapter, ListView listNews) {
			this.adapter = adapter;
			this.listNews = listNews;
		}
		
		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the UI thread before the background work, so the flag is
			// already set when the next onScroll arrives.
			flagLoadingNews = true;
			loadingView.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected List<News> doInBackground(Object... teamId) {
			List<News> news = null;
			try{
				// The first page asks for 10 items, until the list holds some. After that it calls
				// with 1 and the current size as the second and third arguments.
				if(newsAdapter.isEmpty()){
					news = NewsService.findNews((Integer)teamId[0], 0, 10);
				}else{
					news = NewsService.findNews((Integer)teamId[0], 1, newsAdapter.size());
				}
			}catch(Exception e){}
			// Null on any failure; onPostExecute then appends nothing but still clears the flag.
			return news;
		}
		
		@Override
		protected void onPostExecute(List<News> newNews) {
			try{
				loadingView.setVisibility(View.INVISIBLE);
				
				if(newNews!=null && !newNews.isEmpty()){
					// Appends to the shared backing list; notifyDataSetChanged afterwards makes
					// the ListView re-read getCount and the rows.
					newsAdapter.addAll(newNews);
				}
				adapter.notifyDataSetChanged();
				// Clearing the flag lets the next scroll to the bottom request another page.
				flagLoadingNews = false;
			}catch(Exception e){}
		}
	}
	
	/**
	 * Inflates the carousel header and starts its match load, returning at once; the task fills
	 * the header later, and if setup throws the header stays empty.
	 */
	private View getHeader(final LayoutInflater inflater,final FragmentManager fragmentManager,final Context context){
		View header = inflater.inflate(R.layout.fragment_matches_carrousel, null);
		try{
			final ImageLoader imageLoader = new ImageLoader(context);
			
			LinearLayout layout = (LinearLayout) header.findViewById(R.id.itemsMatchCarrousel);
			
			FindMatchesAsyncTask findMatchesAsyncTask = new FindMatchesAsyncTask(layout, inflater, imageLoader, fragmentManager);
			// The match task gets the Opta team id, not the id used for the news pages.
			startTask(findMatchesAsyncTask, getOptaTeamId());
		
		}catch(Exception e){}
		return header;
	}
	
	/**
	 * Fetches the team's preview matches, adds a slide per match to the carousel, scrolls to the
	 * current match and briefly shows the arrows.
	 */
	class FindMatchesAsyncTask extends AsyncTask<Object, Void, List<OptaMatch>> {
		
		private LayoutInflater inflater;
		private ImageLoader imageLoader;
		private LinearLayout layout;
		private FragmentManager fragmentManager;
		/**
		 * Written in doInBackground and read in onPostExecute to find which slide to scroll to.
		 */
		private Integer currentMatchId;
		
		public FindMatchesAsyncTask(LinearLayout layout,LayoutInflater inflater, ImageLoader imageLoader, FragmentManager fragmentManager) {
			this.layout = layout;
			this.inflater = inflater;
			this.imageLoader = imageLoader;
			this.fragmentManager = fragmentManager;
		}
		
		@Override
		protected List<OptaMatch> doInBackground(Object... teamsIds) {
			List<OptaMatch> optaMatchList = null;
			try{
				// The preview list is fetched first, so a failing findCurrentMatch keeps it.
				// currentMatchId stays null in that case.
				optaMatchList = OptaMatchService.findPreviewMatchesByTeam((Integer)teamsIds[0]);
				currentMatchId = OptaMatchService.findCurrentMatch(getOptaTeamId()).getOptaId();
			}catch(Exception ex){
				ex.printStackTrace();
				// Guarantees a non-null list, so onPostExecute can always read matches.size().
				if (optaMatchList == null)
					optaMatchList = new ArrayList<OptaMatch>();
			}
			return optaMatchList;
		}
		
		@Override
		protected void onPostExecute(final List<OptaMatch> matches) {
			
			super.onPostExecute(matches);
			
			// Skips all UI work when the fragment is no longer attached, since getResources and
			// getContext need an attached fragment.
			if (isAdded()) {
				
				// Image URL template; "ID_TEAM" is replaced by each team's id. It stays "" if the
				// lookup fails.
				String urlImages = "";
				try{
					urlImages = HttpUtil.getInstance().getUrlImages();
				}catch(Exception e){}
				
				// look for the arrow views in the surrounding frame
				final FrameLayout frameLayout = (FrameLayout) layout.getParent().getParent();
				final View leftArrow = frameLayout.findViewById(R.id.leftArrow);
				final View rightArrow = frameLayout.findViewById(R.id.rightArrow);			

				// One width slot per match. Only slides before the current match get their width
				// added, so the sum is the x offset of the current slide.
				final int scrollTo[] = new int[matches.size()];
				// Stays true until the current match is met, and false from then on.
				boolean doScroll = true;
				
				int i = 0;
				for (OptaMatch match: matches) {
					// i counts from 1, so slot i-1 belongs to the slide added in this pass.
					i++;
					scrollTo[i-1] = 0;

					final OptaMatch optaMatch = match;

					final View element = inflater
							.inflate(R.layout.fragment_matches_slide, null);

					// Opens MatchFragment for this match's Opta id; a match without one is only
					// logged.
					element.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								final Integer matchId = optaMatch.getOptaId();
								if (matchId != null) {

									Bundle bundle = new Bundle();
									bundle.putInt(getResources().getString(
											R.string.matchId), matchId);

									MatchFragment nextFrag = new MatchFragment();
									nextFrag.setArguments(bundle);

									fragmentManager
											.beginTransaction()
											.replace(R.id.content_frame,
													nextFrag)
											.addToBackStack("tag").commit();
								} else {
									Log.i("NewsFragment",
											"Se seleccion\u00f3 un partido con matchId null, id del partido: "
													+ optaMatch.getId());
								}
							} catch (Exception e) {
							}
						}
					});
					
					ImageView imageLocalIV = (ImageView) element.findViewById(R.id.teamImageLocalNextMatch);
					TextView nameLocalTV = (TextView) element.findViewById(R.id.teamNameLocalNextMatch);
					ImageView imageVisitorIV = (ImageView) element.findViewById(R.id.teamImageVisitorNextMatch);
					TextView nameVisitorTV = (TextView) element.findViewById(R.id.teamNameVisitorNextMatch);
					TextView matchDateTV = (TextView) element.findViewById(R.id.matchDate);
					TextView stadiumMatchTV = (TextView) element.findViewById(R.id.stadiumMatch);
					TextView roundMatchTV = (TextView) element.findViewById(R.id.roundMatch);
					TextView tournamentMatchTV = (TextView) element.findViewById(R.id.tournamentMatch);
					
					try{
						imageLoader.DisplayImage(urlImages.replace("ID_TEAM",match.getMatchInfo().getHome().getId().toString()),imageLocalIV);
						imageLoader.DisplayImage(urlImages.replace("ID_TEAM",match.getMatchInfo().getAway().getId().toString()),imageVisitorIV);
					}catch(Exception e){}
					
					try{
						nameLocalTV.setText(match.getMatchInfo().getHome().getName());
					}catch(Exception e){
						nameLocalTV.setText("");
					}
					
					try{
						nameVisitorTV.setText(match.getMatchInfo().getAway().getName());
					}catch(Exception e){
						nameVisitorTV.setText("");
					}
					
					try{
						// Spanish-locale date from a format held in resources; only the first
						// character is uppercased. On failure the date view is removed rather than
						// blanked.
						final SimpleDateFormat formatoDeFechaYMensaje = new SimpleDateFormat(getResources().getString(R.string.date_format_matches),new Locale("es", "ES"));
						String date = formatoDeFechaYMensaje.format(match.getMatchInfo().getDate());
						matchDateTV.setText(date.substring(0, 1).toUpperCase()+date.substring(1));
					}catch(Exception e){
						((ViewManager)matchDateTV.getParent()).removeView(matchDateTV);
					}
					
					try{
						// A null venue removes the stadium line; otherwise it is prefixed with
						// "Estadio ".
						if(match.getMatchInfo().getVenueName() == null){
							((ViewManager)stadiumMatchTV.getParent()).removeView(stadiumMatchTV);
						}else{
							stadiumMatchTV.setText("Estadio "+match.getMatchInfo().getVenueName());
						}	
					}catch(Exception e){
						((ViewManager)stadiumMatchTV.getParent()).removeView(stadiumMatchTV);
					}
					
					try{
						roundMatchTV.setText(match.getRoundText());
					}catch(Exception e){
						roundMatchTV.setText("");
					}
					
					try{
						// Maps the competition id to a TournamentType name; any exception along
						// the way leaves the text blank.
						tournamentMatchTV.setText(TournamentType.getByOptaId(match.getCompetition().getId().intValue()).getName());
					}catch(Exception e){
						tournamentMatchTV.setText("");
					}
					
					ImageView versusIV = (ImageView) element.findViewById(R.id.imageVersusMatch);
					ImageView liveMatchImageIV = (ImageView) element.findViewById(R.id.liveMatchImage);
					TextView minutesMatchTV = (TextView) element.findViewById(R.id.minutesMatch);
					TextView scoreLocalMatchTV = (TextView) element.findViewById(R.id.scoreLocalMatch);
					TextView scoreVisitorMatchTV = (TextView) element.findViewById(R.id.scoreVisitorMatch);
					
					// Each branch removes the views that do not apply to its period. PRE_MATCH
					// keeps "versus"; FULL_TIME keeps the scores; any other period, a missing one
					// too, is treated as live and shows the minute.
					if(PeriodScheduleOpta.PRE_MATCH.equals(match.getMatchInfo().getPeriod())){
						((ViewManager)scoreLocalMatchTV.getParent()).removeView(scoreLocalMatchTV);
						((ViewManager)scoreVisitorMatchTV.getParent()).removeView(scoreVisitorMatchTV);
						((ViewManager)minutesMatchTV.getParent()).removeView(minutesMatchTV);
						((ViewManager)liveMatchImageIV.getParent()).removeView(liveMatchImageIV);
					}else if(PeriodScheduleOpta.FULL_TIME.equals(match.getMatchInfo().getPeriod())){
						((ViewManager)versusIV.getParent()).removeView(versusIV);
						((ViewManager)minutesMatchTV.getParent()).removeView(minutesMatchTV);
						((ViewManager)liveMatchImageIV.getParent()).removeView(liveMatchImageIV);
						
						try{
							scoreLocalMatchTV.setText(match.getMatchInfo().getHome().getScoreDescription());
							scoreVisitorMatchTV.setText(match.getMatchInfo().getAway().getScoreDescription());
						}catch(Exception e){
							scoreLocalMatchTV.setText("");
							scoreVisitorMatchTV.setText("");
						}
						
					}else{
						((ViewManager)versusIV.getParent()).removeView(versusIV);
						try{
							minutesMatchTV.setText("Seguir en vivo ahora mismo, minuto "+match.getMatchInfo().getMinute().getLabel());
						}catch(Exception e){
							minutesMatchTV.setText("");
						}
						try{
							scoreLocalMatchTV.setText(match.getMatchInfo().getHome().getScoreDescription());
							scoreVisitorMatchTV.setText(match.getMatchInfo().getAway().getScoreDescription());
						}catch(Exception e){
							scoreLocalMatchTV.setText("");
							scoreVisitorMatchTV.setText("");
						}
					}

					// Slides are added in list order, so slot k matches child k.
					layout.addView(element);
					
					// get the width of each child, we will use it to
					// fix the scroll to the current match
					try {
						// A match with a null Opta id throws here; the catch skips its width
						// without changing doScroll. Example: matches A, B, C of width 300 with C
						// current gives slots [300, 300, 0].
						if (match.getOptaId().equals(currentMatchId)) {
							doScroll = false;
						}
						if (doScroll) {
							final int finalI = i;
							// Widths are read in a post because the element has not been measured
							// when it is added. These posts run before the layout.post below
							// because they are queued first on the same view (its own queue
							// until the list header is attached to the window).
							layout.post(new Runnable() {
								public void run() {
									scrollTo[(finalI - 1)] += element.getWidth();
								}
							});
						}
					} catch (Exception e) {
					}
				}
				
				// calculate the difference between the current width
				// of the HorizontalScrollView and the current match width of
				// one the items
				layout.post(new Runnable() {
					public void run() {
						try {
							int moveTo = 0;
							for (int j = 0; j < scrollTo.length; ++j) {
								moveTo += scrollTo[j];
							}
							final int widthFirstElement = scrollTo[0];

							final HorizontalScrollView horizontalScroll = (HorizontalScrollView) layout.getParent();

							final int finalMoveTo = moveTo;

							// Posted again on the scroll view so the scroll runs after its own
							// pending layout.
							horizontalScroll.post(new Runnable() {
								public void run() {
									try {
										WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
										Display display = wm.getDefaultDisplay();
										DisplayMetrics metrics = new DisplayMetrics();
										display.getMetrics (metrics);
										final int screenWidth = metrics.widthPixels;

										// Centers the current slide. Example: screen width 1080
										// and slide width 300 give diff 780 and increment 390;
										// with offset 600 the scroll goes to 600 - 390 + 7 = 217.
										final int diff = screenWidth - widthFirstElement;
										int increment = 0;
										if (diff > 1) {
											increment = diff / 2;
										}
										horizontalScroll.smoothScrollTo(
												finalMoveTo - increment + 7, 0);
										
										// set both arrows to visible 
										leftArrow.setVisibility(View.VISIBLE);
						        		rightArrow.setVisibility(View.VISIBLE);
									} catch (Exception e) {
									}
								}
							});
						} catch (Exception e) {
						}
					}
				});

				// set a timer to hide the arrows after 3 seconds
				final Handler mHandler = new Handler();
				Runnable mRunnable;
				mRunnable = new Runnable() {
					public void run() {
						// set the arrows to be gone
						leftArrow.setVisibility(View.GONE);
						rightArrow.setVisibility(View.GONE);
					}
				};
				// The 3000 ms count from onPostExecute, not from when the arrows were made
				// visible.
				mHandler.postDelayed(mRunnable, 3000);
			}
		}
	}
	
	/**
	 * Row views cached on the row through setTag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView image;
		ImageView idIconPlayerNews;
		TextView title;
		TextView date;
		TextView shortDescription;
		TextView id;
		TextView newsDailyMotionVideoId;
		TextView newsYoutubeId;
		TextView newsUrlVideo;
    }
	
	/**
	 * Reads items straight from the shared newsAdapter list rather than through ArrayAdapter's
	 * getItem.
	 */
	class NewsAdapter extends ArrayAdapter<News> {
		
		private ImageLoader imageLoader;

		NewsAdapter(Context context) {
			super(context, R.layout.listitem_news, newsAdapter);
			// One ImageLoader serves every row of the list.
			imageLoader = new ImageLoader(context);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View item = convertView;
			ViewHolder holder;
			final LayoutInflater inflater = LayoutInflater.from(getContext());

			// A null convertView means a new row must be inflated; otherwise the recycled row's
			// holder is reused.
			if (item == null) {

				holder = new ViewHolder();
				item = inflater.inflate(R.layout.listitem_news, null);

				holder.image = (ImageView) item.findViewById(R.id.imgNews);
				holder.idIconPlayerNews = (ImageView) item.findViewById(R.id.idIconPlayerNews);
				holder.title = (TextView) item.findViewById(R.id.lblTitleNews);
				holder.id = (TextView) item.findViewById(R.id.lblNewsIdHidden);
				holder.newsDailyMotionVideoId = (TextView) item.findViewById(R.id.newsDailyMotionVideoId);
				holder.newsYoutubeId = (TextView) item.findViewById(R.id.newsYoutubeId);
				holder.newsUrlVideo = (TextView) item.findViewById(R.id.newsUrlVideo);
				holder.date = (TextView) item.findViewById(R.id.lblDateNews);
				holder.shortDescription = (TextView) item.findViewById(R.id.lblShortDescriptionNews);

				item.setTag(holder);

			} else {

				holder = (ViewHolder) item.getTag();
			}
			
			// Built on every getView call from the date_format resource with the Spanish locale.
			final SimpleDateFormat sdf = new SimpleDateFormat(getResources().getString(R.string.date_format),new Locale("es","ES"));
			
			try{
				// Each field is set inside its own try, so one bad field blanks only itself. Every
				// field is written on every call, because a recycled row would otherwise keep the
				// previous item's values.
				holder.id.setText(newsAdapter.get(position).getId());
			}catch(Exception e){
				holder.id.setText("");
			}
			
			try{
				holder.title.setText(Html.fromHtml(newsAdapter.get(position).getTitle()));
			}catch(Exception e){
				holder.title.setText("");
			}
			
			try{
				holder.date.setText(sdf.format(newsAdapter.get(position).getDate()).toUpperCase());
			}catch(Exception e){
				holder.date.setText("");
			}
			
			try{
				holder.shortDescription.setText(Html.fromHtml(newsAdapter.get(position).getShortDescription()));
			}catch(Exception e){
				holder.shortDescription.setText("");
			}
			
			try{
				imageLoader.DisplayImage(newsAdapter.get(position).getUrlImage(), holder.image);
			}catch(Exception e){}
			
			try{
				// Null is stored as "", which processSingleNews treats as absent when the row is
				// tapped.
				holder.newsDailyMotionVideoId.setText((newsAdapter.get(position).getDailyMotionId()!=null)?newsAdapter.get(position).getDailyMotionId():"");
			}catch(Exception e){
				holder.newsDailyMotionVideoId.setText("");
			}
			
			try{
				holder.newsYoutubeId.setText((newsAdapter.get(position).getYoutubeId()!=null)?newsAdapter.get(position).getYoutubeId():"");
			}catch(Exception e){
				holder.newsYoutubeId.setText("");
			}
			
			try{
				holder.newsUrlVideo.setText((newsAdapter.get(position).getUrlVideo()!=null)?newsAdapter.get(position).getUrlVideo():"");
			}catch(Exception e){
				holder.newsUrlVideo.setText("");
			}
			
			try{
				boolean isVisible = true;
				
				// The icon is hidden only when all three video fields are null; an empty string
				// still counts as present here.
				if(newsAdapter.get(position).getYoutubeId()==null && newsAdapter.get(position).getUrlVideo()==null && newsAdapter.get(position).getDailyMotionId()==null){
					isVisible = false;
				}
				
				// INVISIBLE keeps the icon's space, so row layout does not shift.
				holder.idIconPlayerNews.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
			}catch(Exception e){}
			
			return item;
		}
		
		@Override
		public int getCount() {
			// The count comes from the shared list, so appended pages show after
			// notifyDataSetChanged.
			return newsAdapter.size();
		}
	}
	
	/**
	 * From Honeycomb on, plain execute runs tasks one after another; the thread pool lets the news
	 * page and match tasks run at the same time.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	void startTask(AsyncTask asyncTask, Object... params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		else
			asyncTask.execute(params);
	}
	
}
