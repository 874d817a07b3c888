/*
 * Holds one time range entry as separate text fields for hour, minute, day, date, month and year,
 * plus six day slots and an int frequency. Accessors store and return values unchanged, without
 * parsing them or checking that the start comes before the end.
 */
package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * One entry of a time range: periodic (days and hours) or absolute (start and end date), all as text.
 */
public class trangeBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An int code chosen by the caller. It reads 0 until set, while every String field here reads
     * null until set.
     */
    private int frequency;
    /**
     * Hours and minutes are kept as text, so a value such as "09" keeps its leading zero and no
     * range such as 0 to 23 is enforced here.
     */
    private String starthour = null;
    private String startminute = null;
    private String endhour = null;
    private String endminute = null;
    /**
     * The start and end day are set independently of day1 to day6, and nothing in this class ties
     * them together.
     */
    private String startday = null;
    private String endday = null;
    /**
     * A full date is spread over separate date, month and year fields for both start and end. The
     * bean never combines or validates them, so an impossible day of a month is stored as given.
     */
    private String startdate = null;
    private String enddate = null;
    private String startmonth = null;
    private String endmonth = null;
    private String startyear = null;
    private String endyear = null;
    /**
     * day1 to day6 are independent text slots with no ordering or duplicate check; an unused slot
     * stays null.
     */
    private String day1 = null;
    private String day2 = null;
    private String day3 = null;
    private String day4 = null;
    private String day5 = null;
    private String day6 = null;

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getStarthour() {
        return starthour;
    }

    public void setStarthour(String starthour) {
        this.starthour = starthour;
    }

    public String getStartminute() {
        return startminute;
    }

    public void setStartminute(String startminute) {
        this.startminute = startminute;
    }

    public String getEndhour() {
        return endhour;
    }

    public void setEndhour(String endhour) {
        this.endhour = endhour;
    }

    public String getEndminute() {
        return endminute;
    }

    public void setEndminute(String endminute) {
        this.endminute = endminute;
    }

    public String getStartday() {
        return startday;
    }

    public void setStartday(String startday) {
        this.startday = startday;
    }

    public String getEndday() {
        return endday;
    }

    public void setEndday(String endday) {
        this.endday = endday;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getStartmonth() {
        return startmonth;
    }

    public void setStartmonth(String startmonth) {
        this.startmonth = startmonth;
    }

    public String getEndmonth() {
        return endmonth;
    }

    public void setEndmonth(String endmonth) {
        this.endmonth = endmonth;
    }

    public String getStartyear() {
        return startyear;
    }

    public void setStartyear(String startyear) {
        this.startyear = startyear;
    }

    public String getEndyear() {
        return endyear;
    }

    public void setEndyear(String endyear) {
        this.endyear = endyear;
    }

    /**
     * Each dayN getter returns exactly what its setter stored, including null, so callers must
     * handle unset slots.
     */
    public String getDay1() {
        return day1;
    }

    public void setDay1(String day1) {
        this.day1 = day1;
    }

    public String getDay2() {
        return day2;
    }

    public void setDay2(String day2) {
        this.day2 = day2;
    }

    public String getDay3() {
        return day3;
    }

    public void setDay3(String day3) {
        this.day3 = day3;
    }

    public String getDay4() {
        return day4;
    }

    public void setDay4(String day4) {
        this.day4 = day4;
    }

    public String getDay5() {
        return day5;
    }

    public void setDay5(String day5) {
        this.day5 = day5;
    }

    public String getDay6() {
        return day6;
    }

    public void setDay6(String day6) {
        this.day6 = day6;
    }
}
