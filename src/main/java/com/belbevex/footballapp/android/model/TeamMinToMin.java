/*
 * Extends TeamMatch with a display color and a coach for the minute-by-minute view, with plain
 * accessors only.
 */
package com.belbevex.footballapp.android.model;

public class TeamMinToMin extends TeamMatch {
	private String color;
	private CoachMinToMin coach;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public CoachMinToMin getCoach() {
		return coach;
	}

	public void setCoach(CoachMinToMin coach) {
		this.coach = coach;
	}

	@Override
	public String toString() {
		// Prints only the two fields declared here, not the inherited TeamMatch ones.
		return "TeamMinToMinWRW{" +
				"color=" + color +
				", coach=" + coach +
				'}';
	}
}
