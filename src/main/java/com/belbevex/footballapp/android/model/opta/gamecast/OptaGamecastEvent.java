/*
 * Holds one event of a match gamecast: an id, a TypeEventGameCastOpta type, the time as minute,
 * second and a ready-made minute label, a text, the period, the team id and the OptaGamecastPlayer
 * involved. It is a plain mutable holder; nothing ties minuteLabel to minute and second, or teamId
 * to player, so each must be set on its own.
 */
package com.belbevex.footballapp.android.model.opta.gamecast;

import com.belbevex.footballapp.android.model.opta.constant.TypeEventGameCastOpta;

public class OptaGamecastEvent {
    private Long id;
    private TypeEventGameCastOpta type;
    /**
     * Minute and second are separate boxed Longs with no range check; for example, a time of 45:30
     * needs setMinute(45L) and setSecond(30L), and either may be left null.
     */
    private Long minute;
    private Long second;
    private String minuteLabel;
    private String text;
    private Long period;
    private Long teamId;
    private OptaGamecastPlayer player;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public TypeEventGameCastOpta getType() {
        return type;
    }

    public void setType(TypeEventGameCastOpta type) {
        this.type = type;
    }

    public Long getMinute() {
        return minute;
    }

    public void setMinute(Long minute) {
        this.minute = minute;
    }

    public Long getSecond() {
        return second;
    }

    public void setSecond(Long second) {
        this.second = second;
    }

    public String getMinuteLabel() {
        return minuteLabel;
    }

    public void setMinuteLabel(String minuteLabel) {
        this.minuteLabel = minuteLabel;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getPeriod() {
        return period;
    }

    public void setPeriod(Long period) {
        this.period = period;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public OptaGamecastPlayer getPlayer() {
        return player;
    }

    public void setPlayer(OptaGamecastPlayer player) {
        this.player = player;
    }

    @Override
    public String toString() {
        // The nested player prints through OptaGamecastPlayer.toString, and any unset field prints
        // as null.
        return "OptaGamecastEvent{" +
                "id=" + id +
                ", type=" + type +
                ", minute=" + minute +
                ", second=" + second +
                ", minuteLabel=" + minuteLabel +
                ", text=" + text +
                ", period=" + period +
                ", teamId=" + teamId +
                ", player=" + player +
                '}';
    }
}
