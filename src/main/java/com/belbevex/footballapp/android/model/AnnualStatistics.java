package com.belbevex.footballapp.android.model;

/**
 * One season's statistics of a team in the decline table.
 */
public class AnnualStatistics {
}
