package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Bean for a smartport role (macro) name; base of the role beans.
 */
public class SmartPortBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Name of the smartport role.
    private String name = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
