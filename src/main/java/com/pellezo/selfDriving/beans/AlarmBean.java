package com.pellezo.selfDriving.beans;

import java.util.List;

/**
 * One practice reminder: time text "h:m", repeat days (0 = Monday .. 6 = Sunday), trigger time in
 * milliseconds and whether it is switched on. Stored as JSON under "EDIT_ALARMS_JSON".
 */
public class AlarmBean {
    private String time;
    private List<Integer> repeat;
    private long timemilin;
    private boolean open;

    public AlarmBean(String time, List<Integer> repeat, long timemilin) {
        this.time = time;
        this.repeat = repeat;
        this.timemilin = timemilin;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<Integer> getRepeat() {
        return repeat;
    }

    public void setRepeat(List<Integer> repeat) {
        this.repeat = repeat;
    }

    public long getTimemilin() {
        return timemilin;
    }

    public void setTimemilin(long timemilin) {
        this.timemilin = timemilin;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
