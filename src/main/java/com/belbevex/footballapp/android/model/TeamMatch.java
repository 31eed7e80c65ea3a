package com.belbevex.footballapp.android.model;

/**
 * Team as one side of a match.
 */
public class TeamMatch extends Team {
}
