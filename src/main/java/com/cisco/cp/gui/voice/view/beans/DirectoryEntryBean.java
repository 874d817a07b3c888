package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

/**
 * Directory Enrtries
 * 
 */
public class DirectoryEntryBean extends CPUIBean 
{
    /**
     * Starts at -1 before a position is set. Because it is an Integer, the setter also accepts
     * null. Name and number start null.
     */
    private Integer position = -1;
    private String number    = null;
    private String name      = null;
    

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }
    /**
     * @param deName The name to set.
     */
    public void setName(String deName) {
        this.name = deName;
    }
    /**
     * @return Returns the number.
     */
    public String getNumber() {
        return number;
    }
    /**
     * @param deNumber The number to set.
     */
    public void setNumber(String deNumber) {
        this.number = deNumber;
    }
    /**
     * @return Returns the position.
     */
    public Integer getPosition() {
        return position;
    }
    /**
     * @param dePosition The position to set.
     */
    public void setPosition(Integer dePosition) {
        this.position = dePosition;
    }
}
