package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * A COR call type (custom COR name).
 */
public class CorCallTypeBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name = null;

    public CorCallTypeBean() {
    }

    /**
     * objID goes into the oid field inherited from CPUIBean.
     */
    public CorCallTypeBean(int objID, String nm) {
        oid = objID;
        name = nm;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
