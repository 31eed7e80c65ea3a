/*
 * Describes one scheduled match: its id, date, an OptaMinute, a PeriodScheduleOpta period, the
 * venue name, an official, and the home and away OptaTeam. RoundsMatches keeps these in a map per
 * round, and each field is a plain mutable value set one at a time, so a partly filled match is
 * possible.
 */
package com.belbevex.footballapp.android.model.opta.schedule;

import com.belbevex.footballapp.android.model.opta.constant.PeriodScheduleOpta;

import java.util.Date;

public class OptaMatchInfo {
    private Integer id;
    /**
     * java.util.Date is mutable, and the getter and setter pass the same object, so changing a
     * returned Date changes this match's date too.
     */
    private Date date;
    private OptaMinute minute;
    private PeriodScheduleOpta period;
    private String venueName;
    private String official;
    private OptaTeam home;
    private OptaTeam away;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public OptaMinute getMinute() {
        return minute;
    }

    public void setMinute(OptaMinute minute) {
        this.minute = minute;
    }

    public PeriodScheduleOpta getPeriod() {
        return period;
    }

    public void setPeriod(PeriodScheduleOpta period) {
        this.period = period;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getOfficial() {
        return official;
    }

    public void setOfficial(String official) {
        this.official = official;
    }

    public OptaTeam getHome() {
        return home;
    }

    public void setHome(OptaTeam home) {
        this.home = home;
    }

    public OptaTeam getAway() {
        return away;
    }

    public void setAway(OptaTeam away) {
        this.away = away;
    }

    @Override
    public String toString() {
        // The date prints through Date.toString, which uses the JVM's default time zone.
        return "Schedule{" +
                "id=" + id +
                ", date=" + date +
                ", minute=" + minute +
                ", period=" + period +
                ", venueName=" + venueName +
                ", official=" + official +
                ", home=" + home +
                ", away=" + away +
                '}';
    }
}
