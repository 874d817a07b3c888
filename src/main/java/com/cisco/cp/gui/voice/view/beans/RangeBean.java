/*
 * A serializable bean with no fields of its own, only a fixed serialization version id.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class RangeBean extends CPUIBean implements Serializable {

	private static final long serialVersionUID = 183265L;
    
}
