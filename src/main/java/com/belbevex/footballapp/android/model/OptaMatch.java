/*
 * Describes one scheduled match with its match info, competition, phase, round and a related
 * video. Besides accessors, getRoundText builds the round label shown to users from the phase
 * type, the competition id and the round number. That method reads phase, competition and round
 * together, so those fields must be set before calling it.
 */
package com.belbevex.footballapp.android.model;

import com.belbevex.footballapp.android.constant.TournamentType;
import com.belbevex.footballapp.android.model.newsRelated.NewsRelatedWin;
import com.belbevex.footballapp.android.model.opta.competition.CompetitionOpta;
import com.belbevex.footballapp.android.model.opta.competition.PhaseOpta;
import com.belbevex.footballapp.android.model.opta.schedule.OptaMatchInfo;
import com.belbevex.footballapp.android.model.opta.schedule.OptaRound;

public class OptaMatch {
	private String id;
	private Integer matchId;
	private Integer optaId;
	private OptaMatchInfo matchInfo;
	private CompetitionOpta competition;
	private PhaseOpta phase;
	private OptaRound round;
	private NewsRelatedWin videoWin;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getMatchId() {
		return matchId;
	}

	public void setMatchId(Integer matchId) {
		this.matchId = matchId;
	}

	public Integer getOptaId() {
		return optaId;
	}

	public void setOptaId(Integer optaId) {
		this.optaId = optaId;
	}

	public OptaMatchInfo getMatchInfo() {
		return matchInfo;
	}

	public void setMatchInfo(OptaMatchInfo matchInfo) {
		this.matchInfo = matchInfo;
	}

	public CompetitionOpta getCompetition() {
		return competition;
	}

	public void setCompetition(CompetitionOpta competition) {
		this.competition = competition;
	}

	public PhaseOpta getPhase() {
		return phase;
	}

	public void setPhase(PhaseOpta phase) {
		this.phase = phase;
	}

	public OptaRound getRound() {
		return round;
	}

	public void setRound(OptaRound round) {
		this.round = round;
	}

	public NewsRelatedWin getVideoWin() {
		return videoWin;
	}

	public void setVideoWin(NewsRelatedWin videoWin) {
		this.videoWin = videoWin;
	}

	@Override
	public String toString() {
		return "OptaMatch{" +
				"id=" + id +
				", matchId=" + matchId +
				", optaId=" + optaId +
				", matchInfo=" + matchInfo +
				", competition=" + competition +
				", phase=" + phase +
				", round=" + round +
				", videoWin=" + videoWin +
				'}';
	}

	/**
	 * Needs a non-null phase with a non-null type, and a non-null round whenever the text is
	 * rewritten; competition may be null and then leaves the phase type unchanged.
	 */
	public String getRoundText() {

		String roundText = getPhase().getType();

		// Matched without regard to case, and the original casing is kept in the league result
		// below.
		if (roundText.equalsIgnoreCase("Todos")) {
			if (competition != null
					&& (competition.getId().intValue() == TournamentType.LIGA.getOptaId() || competition.getId()
							.intValue() == TournamentType.LIGA.getOptaId2())) {

				roundText = roundText + " Contra Todos" + " - " + "Fecha "
						+ this.getRound().getNumber();
			} else if (competition != null
					&& competition.getId().intValue() == TournamentType.COPA.getOptaId()) {
				// For the cup, the phase type is dropped: round number 3 gives "Fase de Grupos -
				// Fecha 3".
				roundText = "Fase de Grupos" + " - " + "Fecha "
						+ this.getRound().getNumber();
			}

		} else if (roundText.equalsIgnoreCase("Ronda")
				&& competition != null
				&& competition.getId().intValue() == TournamentType.LIBERTADORES.getOptaId()) {
			// Only a "Ronda" phase in the Libertadores competition is rewritten; "Ronda" in any
			// other competition, like any unmatched phase type, is returned as it is.
			roundText = "Fase de Grupos" + " - " + "Fecha "
					+ this.getRound().getNumber();
		}

		return roundText;
	}
}
