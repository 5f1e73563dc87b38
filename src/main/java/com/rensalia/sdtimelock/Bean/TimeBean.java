/*
 * A plain holder passed between TimeBeanSqlUtil and its callers. TimeBeanSqlUtil.add fills in the
 * id after the insert, and AlarmUtil schedules from the time string.
 */
package com.rensalia.sdtimelock.Bean;

/**
 * One timed lock: its "HH:mm:ss" time and whether it is enabled. A null id means not stored yet.
 */
public class TimeBean {
    private Long id;
    private String time;
    /**
     * Stored and read back with the row, but AlarmUtil computes alarm moments from the time
     * string, not from this value.
     */
    private long timeLong;
    private String remark;
    private boolean enable;

    /**
     * Arguments come in the same order as the table columns that searchAll reads by index.
     */
    public TimeBean(Long id, String time, long timeLong, String remark, boolean enable) {
        this.id = id;
        this.time = time;
        this.timeLong = timeLong;
        this.remark = remark;
        this.enable = enable;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public String getRemark() {
        return remark;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
