/*
 * Three plain properties with getters and setters. The strings stay null and numberOfLines stays 0
 * until their setters run, and no setter validates its input.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

/*
 *  Phone display UI bean contains data used by phone display UI
 */
public class PhoneDisplayUIBean extends CPUIBean{

    private String displayName;
    /**
     * Primitive int. setNumberLines does no range check, so a negative value is accepted as given.
     */
    private int numberOfLines;
    private String phoneModel;

    public String getDisplayName()
    {
        return displayName;
    }
    
    public void setDisplayName(String displayName){
        this.displayName = displayName;
    }
    
    public int getNumberOfLines(){
        return numberOfLines;
    }

    public void setNumberOfLines(int numberOfLines){
        this.numberOfLines = numberOfLines;
    }

    public String getPhoneModel(){
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel){
        this.phoneModel = phoneModel;
    }
}
