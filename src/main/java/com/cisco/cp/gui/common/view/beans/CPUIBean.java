/*
 * Base UI bean with a public int oid, default 0, and getClassName returning the name of the
 * runtime subclass.
 */
package com.cisco.cp.gui.common.view.beans;

public class CPUIBean {    
    
    public int oid = 0;
    
    public String getClassName() {
       return this.getClass().getName();
    }

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }
    
    
}
