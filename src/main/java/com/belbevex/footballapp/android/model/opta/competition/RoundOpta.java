package com.belbevex.footballapp.android.model.opta.competition;

import com.belbevex.footballapp.android.model.opta.schedule.OptaRound;

/**
 * A round of a phase in the competition summary; the same data as the schedule's OptaRound.
 */
public class RoundOpta extends OptaRound {
}
