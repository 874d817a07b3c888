/*
 * Base for state machine actions: the subclasses shown set _name, which toString reports, and call
 * a setup overload at the start of exec.
 */
package com.cisco.vpnsc.dcs.stm;

import com.cisco.vpnsc.dcs.DCSConstants;
import com.cisco.vpnsc.dcs.DCSException;

/**
 * BaseAction adds common functionality to policy actions
 */
public abstract class BaseAction implements Action, DCSConstants {

	protected String _name = "";

	public abstract void exec(State state) throws DCSException;

    protected void setup() { setup(null); }
    protected void setup(Object arg) { setup(new Object[] {arg}); }
    protected void setup(Object arg1, Object arg2) {setup(new Object[] {arg1,arg2});}
	/**
	 * Each element must be non-null, since toString is called on it; setup() resolves to this
	 * overload with a null array, so nothing is read.
	 */
	protected void setup(Object[] args) {
		StringBuffer sb = null;
		if ( args != null ) {
			sb = new StringBuffer();
			for(int j=0; j<args.length; j++){
				sb.append(" " + args[j].toString() );
			}
		}
	}

	/**
	 * @return the name of this action
	 */
	public String toString() {
		return "Action name=" + _name;
	}
}
