package com.belbevex.footballapp.android.model;

import java.util.Date;

/**
 * One news item of the club. The video ids are empty or null when the news has no video.
 */
public class News {

	private String id;
	private String title;
	private String shortDescription;
	private String description;
	private String source;
	private String urlImage;
	private String dailyMotionId;
	private String youtubeId;
	private String urlVideo;
	/**
	 * Read through Utils.createGson, so the JSON text must match Utils.DATE_FORMAT, e.g.
	 * 2017-03-05T20:30:00. Any other shape fails the parse.
	 */
	private Date date;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getDescription() {
		return description;
	}

	public String getSource() {
		return source;
	}

	public String getUrlImage() {
		return urlImage;
	}

	public String getDailyMotionId() {
		return dailyMotionId;
	}

	public String getYoutubeId() {
		return youtubeId;
	}

	public String getUrlVideo() {
		return urlVideo;
	}

	public Date getDate() {
		return date;
	}
}
