/*
 * Groups a time range's name and status with its list of trangeBean entries. The entry list is the
 * only field that does not start as null.
 */
package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Time range: its name, status and entries (trangeBean); the entry list starts empty.
 */
public class timeBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name = null;
    private String status = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Starts as an empty ArrayList, so a new bean can be read and added to through
     * getTimerangeentry without a null check. setTimerangeentry replaces it with the caller's own
     * list, which may be null.
     */
    private List<trangeBean> timerangeentry = new ArrayList<trangeBean>();

    public List<trangeBean> getTimerangeentry() {
        return timerangeentry;
    }

    public void setTimerangeentry(List<trangeBean> timerangeentry) {
        this.timerangeentry = timerangeentry;
    }
}
