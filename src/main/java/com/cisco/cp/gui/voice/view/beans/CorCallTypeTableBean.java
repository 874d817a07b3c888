package com.cisco.cp.gui.voice.view.beans;

/**
 * Row of the COR call type table.
 */
public class CorCallTypeTableBean extends CorCallTypeBean {

    private static final long serialVersionUID = 1L;

    public CorCallTypeTableBean() {
    }

    public CorCallTypeTableBean(int objID, String nm) {
        super(objID, nm);
    }
}
