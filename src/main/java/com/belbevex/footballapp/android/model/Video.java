package com.belbevex.footballapp.android.model;

/**
 * A video of a match.
 */
public class Video {
}
