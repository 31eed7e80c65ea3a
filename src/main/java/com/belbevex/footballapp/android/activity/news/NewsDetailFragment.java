/*
 * Shows one news item in detail. onCreateView first lets the base class check the connection, then
 * builds the detail layout once, reads the news id from the arguments and starts
 * FindNewsAsyncTask. It caches the built view in root, so later calls on the same fragment reuse
 * it without fetching again. The task adds a loading view before the fetch and loads the News off
 * the UI thread through NewsService. On success it fills the date, texts, source and image, then
 * removes the loading view; on cancel, a null result or a missing activity it only removes the
 * loading view.
 */
package com.belbevex.footballapp.android.activity.news;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbevex.footballapp.android.R;
import com.belbevex.footballapp.android.activity.BaseFragment;
import com.belbevex.footballapp.android.activity.MainActivity;
import com.belbevex.footballapp.android.model.News;
import com.belbevex.footballapp.android.service.NewsService;
import com.belbevex.footballapp.android.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class NewsDetailFragment extends BaseFragment{

	/**
	 * Cached content view. Once it is set, onCreateView returns it directly, so the fetch runs
	 * only the first time this fragment instance builds its view.
	 */
	View root;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    						 Bundle savedInstanceState) {

        View v;
    	// The early return skips the title and menu update and leaves root unset, so the next call
    	// checks the connection again and can still load the news.
    	v = super.validateConnection(inflater, container, savedInstanceState);
    	// En caso de que no exista conexión
    	if(v != null)
    		return v;
    	
    	MainActivity activity = (MainActivity) getActivity();
        activity.updateTitleAndMenu(getPositionMenu());
    	
        if(root != null){
        	v = root;
        }else{
	        View rootView = inflater.inflate(R.layout.fragment_news_detail, container, false);
	        Bundle b = getArguments();
	        // The argument key is itself a string resource, so the caller must store the id under
	        // that same resource text. getArguments() must not be null here.
	        String newsId = b.getString(getResources().getString(R.string.newsId));
	        new FindNewsAsyncTask(rootView, inflater).execute(newsId);
	        root = rootView;
	        v = rootView;
        }
        
        return v;
    }
     
    class FindNewsAsyncTask extends AsyncTask<String, Void, News>{
    	
    	private LinearLayout layoutDetailNews;
    	private View root, loadingView;
    	
    	public FindNewsAsyncTask(View v, LayoutInflater inflater){
    		root = v;
    		layoutDetailNews = (LinearLayout) v.findViewById(R.id.layoutNewsDetail);
    		// Inflated with no parent, so it stays detached until onPreExecute adds it to the
    		// detail layout.
    		loadingView = inflater.inflate(R.layout.fragment_loading, null);
        	TextView labelLoading = (TextView) loadingView.findViewById(R.id.labelLoading);
        	labelLoading.setText(getResources().getString(R.string.loadingNewsDetail));
    	}
    	
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		layoutDetailNews.addView(loadingView);
    	}

		@Override
		protected News doInBackground(String... newsId) {
			// Only the first id passed to execute() is used.
			return NewsService.findNews(newsId[0]);
		}
		
		@Override
		protected void onPostExecute(News n) {
			super.onPostExecute(n);
			//Check detect the MainActivity change
			if(getActivity() == null || n == null) {
				layoutDetailNews.removeView(loadingView);
				return;
			}
			TextView dateTV = (TextView) root.findViewById(R.id.lblDateNewsDetail);
			ImageView imageIV = (ImageView) root.findViewById(R.id.imgNewsDetail);
			TextView titleTV = (TextView) root.findViewById(R.id.lblTitleNewsDetail);
			TextView shortDescriptionTV = (TextView) root.findViewById(R.id.lblShorDescriptionNewsDetail);
			TextView descriptionTV = (TextView) root.findViewById(R.id.lblDescriptionNewsDetail);
			TextView sourceTV = (TextView) root.findViewById(R.id.lblSourceDetail);
			
			// The pattern comes from resources and the locale is fixed to Spanish, so month and
			// day names come out in Spanish and are then upper-cased.
			SimpleDateFormat sdf = new SimpleDateFormat(getResources().getString(R.string.date_format), 
														new Locale("es", "ES"));
			
			dateTV.setText(sdf.format(n.getDate()).toUpperCase());
			// Title and both descriptions are HTML and are rendered through Html.fromHtml rather
			// than shown as raw markup.
			titleTV.setText(Html.fromHtml(n.getTitle()));
			shortDescriptionTV.setText(Html.fromHtml(n.getShortDescription()));
			descriptionTV.setText(Html.fromHtml(n.getDescription()));
			sourceTV.setText(getResources().getString(R.string.news_detail_source) + n.getSource());
			
			ImageLoader imageLoader = new ImageLoader(root.getContext());
			imageLoader.DisplayImage(n.getUrlImage(), imageIV);
			// The loading view is removed only after every field has been filled.
			layoutDetailNews.removeView(loadingView);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			layoutDetailNews.removeView(loadingView);
		}
    }

	@Override
	public int getPositionMenu() {
		// The menu position that onCreateView passes to updateTitleAndMenu.
		return MainActivity.NEWS_POSITION_MENU;
	}
}
