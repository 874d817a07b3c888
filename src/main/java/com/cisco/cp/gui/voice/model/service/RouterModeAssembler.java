/*
 * Converts between the RouterMode data object and the RouterModeBean view bean. modeToBean copies
 * the OID, the mode and the CME-supported flag. beanToMode copies only the mode, so the OID and
 * the flag are not carried back. Both directions keep mode values 1 to 8 and map any other value
 * to 3.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.voice.datamodel.RouterMode;
import com.cisco.cp.gui.voice.view.beans.RouterModeBean;

class RouterModeAssembler {

	RouterModeBean modeToBean(RouterMode routerMode) {
		RouterModeBean routerModeBean = new RouterModeBean();
		// A null RouterMode yields a bean with its default field values.
		if( null != routerMode ) {
			routerModeBean.setOid(routerMode.getOID());
			routerModeBean.setRouterMode(modeToInt(routerMode));
			routerModeBean.setCmeSupported(routerMode.isCmeSupported());
		}
		return routerModeBean;
	}
	
	RouterMode beanToMode(RouterModeBean routerModeBean) {
		RouterMode routerMode = new RouterMode();
		// routerModeBean must not be null, because intToMode reads from it and would throw a
		// NullPointerException.
		routerMode.setRouterMode(intToMode(routerModeBean));
		return routerMode;
	}
	
	// known modes 1..8 are kept, anything else falls back to 3
	private int intToMode(RouterModeBean routerModeBean) {
		// Any value outside 1 to 8 keeps this default, e.g. 0 or 9 becomes 3.
		int result = 3;

		if (routerModeBean.getRouterMode() == 1) {
			result = 1;
		} 
		else if (routerModeBean.getRouterMode() == 2) {
			result = 2;
		}
		else if (routerModeBean.getRouterMode() == 3) {
			result = 3;
		}
		else if (routerModeBean.getRouterMode() == 4) {
			result = 4;
		}
		else if (routerModeBean.getRouterMode() == 5) {
			result = 5;
		}
		else if (routerModeBean.getRouterMode() == 6) {
			result = 6;
		}
		else if (routerModeBean.getRouterMode() == 7) {
			result = 7;
		}
		else if (routerModeBean.getRouterMode() == 8) {
			result = 8;
		}
		
		return result;		
	}
	
	// known modes 1..8 are kept, anything else falls back to 3
	private int modeToInt(RouterMode routerMode) {
		// Same rule as intToMode, e.g. a stored mode of 12 is shown in the bean as 3.
		int result = 3;
		if(routerMode.getRouterMode() == 1) {
			result = 1;
		}
		else if (routerMode.getRouterMode() == 2) {
			result = 2;
		}
		else if (routerMode.getRouterMode() == 3) {
			result = 3;
		}
		else if (routerMode.getRouterMode() == 4) {
			result = 4;
		}
		else if (routerMode.getRouterMode() == 5) {
			result = 5;
		}
		else if (routerMode.getRouterMode() == 6) {
			result = 6;
		}
		else if (routerMode.getRouterMode() == 7) {
			result = 7;
		}
		else if (routerMode.getRouterMode() == 8) {
			result = 8;
		}
		
		return result;
	}
}
