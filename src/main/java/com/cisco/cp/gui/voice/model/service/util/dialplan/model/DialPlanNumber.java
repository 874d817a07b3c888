/*
 * Abstract number form whose subclasses supply equality, cloning and text output.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.model;

public abstract class DialPlanNumber {


	public abstract boolean equals(Object obj);
	public abstract DialPlanNumber clone();
	public abstract String toString();
}
