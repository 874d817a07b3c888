/*
 * Holds the settings of an outgoing dial plan on top of the base DialPlan: an access digit
 * translation, a class-of-restriction permission with its display name, and a caller ID number.
 * Each is a plain field, null until its setter is called. Equality checks only some of these
 * fields, alongside the base class state.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.model;

import com.cisco.cp.engine.voice.datamodel.CorPermission;

public class OutgoingDialPlan extends DialPlan {
	private DialPlanAccessDigitTranslation accessDigitTranslation = null;
	private CorPermission permission = null;
	private String permissionDisplayName = null;
	private String callerIDNumber = null;
	
	public OutgoingDialPlan() {
		super();
	}

	public DialPlanAccessDigitTranslation getAccessDigitTranslation() {
		return accessDigitTranslation;
	}

	public void setAccessDigitTranslation(DialPlanAccessDigitTranslation translation) {
		this.accessDigitTranslation = translation;
	}
	
	public String getCallerIDNumber() {
		return callerIDNumber;
	}

	public void setCallerIDNumber(String callerID) {
		this.callerIDNumber = callerID;
	}

	public CorPermission getPermission() {
		return permission;
	}

	public void setPermission(CorPermission perm) {
		this.permission = perm;
	}

	public String getPermissionDisplayName() {
		return permissionDisplayName;
	}

	public void setPermissionDisplayName(String displayName) {
		this.permissionDisplayName = displayName;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == null || !(obj instanceof OutgoingDialPlan))
			return false;
		OutgoingDialPlan outgoingDialPlan = (OutgoingDialPlan) obj;
		// Only the access digit translation, the permission display name (null-safe) and the
		// superclass state decide equality; permission and callerIDNumber are ignored. A null
		// accessDigitTranslation on this side always makes the result false, even against itself.
		boolean isEqual = (accessDigitTranslation != null && accessDigitTranslation.equals(outgoingDialPlan.getAccessDigitTranslation()) &&
				((permissionDisplayName == null && (outgoingDialPlan.getPermissionDisplayName() == null)) ||
						(permissionDisplayName != null && permissionDisplayName.equals(outgoingDialPlan
								.getPermissionDisplayName())))     && super.equals(outgoingDialPlan));
		return isEqual;
	}

}
