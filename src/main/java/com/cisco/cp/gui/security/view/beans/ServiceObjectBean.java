/*
 * Empty serializable base for service beans that adds nothing beyond CPUIBean.
 */
package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class ServiceObjectBean extends CPUIBean implements Serializable {

	public ServiceObjectBean() {
		super();
	}
    
}
