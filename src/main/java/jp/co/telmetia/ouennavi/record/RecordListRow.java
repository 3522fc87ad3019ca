/*
 * Carries one athlete's entry under a location in the record list as strings plus an accent flag,
 * set by the code that builds the list. Only the runner id, name, time and accent can be read back
 * through this class.
 */
package jp.co.telmetia.ouennavi.record;

import java.io.Serializable;

/**
 * One athlete's row under a location in the record list. Serializable because the rows are saved in the instance state.
 */
public class RecordListRow implements Serializable {

    /**
     * Unset fields stay null (accent false). Any new field has to be Serializable too, or saving
     * the rows in the instance state fails.
     */
    private String runnerId;
    private String numbercard;
    private String name;
    private String time;
    private String rank;
    private String type;
    private boolean accent;

    public String getRunnerId() {
        return runnerId;
    }

    public void setRunnerId(String runnerId) {
        this.runnerId = runnerId;
    }

    public void setNumbercard(String numbercard) {
        this.numbercard = numbercard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isAccent() {
        return accent;
    }

    public void setAccent(boolean accent) {
        this.accent = accent;
    }
}
