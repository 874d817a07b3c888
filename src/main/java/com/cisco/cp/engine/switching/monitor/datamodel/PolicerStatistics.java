/*
 * Holds a policer's in-profile and out-profile packet counts and reports each setter change to a
 * helper before storing it. The helper, a PolicerStatisticsHelper loaded by class name on first
 * use, reads the old value back through the getters, so each setter must call it before
 * overwriting the field. equals and hashCode use both counts and the superclass hash code.
 */
package com.cisco.cp.engine.switching.monitor.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * The Class PolicerStatistics.
 */
public class PolicerStatistics extends ManagedResource {

	public static final String INPROFILEPACKET = "inProfilePacket";
	public static final String OUTPROFILEPACKET = "outProfilePacket";

	/**
	 * The Enum ATTRIBUTE.
	 */
	public enum ATTRIBUTE { INPROFILEPACKET, OUTPROFILEPACKET
	}

	private int inProfilePacket;
	private int outProfilePacket;

	/** The helper. */
	private transient CounterPointObjectHelper PolicerStatisticsHelper;

	/**
	 * Instantiates a new policer statistics.
	 */
	public PolicerStatistics() {

	}

	/**
	 * Assigns the counts directly without going through the helper, so no change entry is recorded
	 * for these initial values.
	 */
	public PolicerStatistics(int inProfilePacket, int outProfilePacket) {
		super();
		this.inProfilePacket = inProfilePacket;
		this.outProfilePacket = outProfilePacket;
	}

	public int getInProfilePacket() {
		return inProfilePacket;
	}

	public void setInProfilePacket(int inProfilePacket) {
		// Called before the assignment below so the helper still sees the old count through
		// getInProfilePacket; the int is boxed to an Integer as the new value.
		this.getHelper().setAttribute(ATTRIBUTE.INPROFILEPACKET.ordinal(),
				inProfilePacket);
		this.inProfilePacket = inProfilePacket;
	}

	public int getOutProfilePacket() {
		return outProfilePacket;
	}

	public void setOutProfilePacket(int outProfilePacket) {
		this.getHelper().setAttribute(ATTRIBUTE.OUTPROFILEPACKET.ordinal(),
				outProfilePacket);
		this.outProfilePacket = outProfilePacket;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final PolicerStatistics rhs = (PolicerStatistics) obj;
		if (inProfilePacket != rhs.inProfilePacket)
			return false;
		if (outProfilePacket != rhs.outProfilePacket)
			return false;
		if (hashCode() != obj.hashCode())
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		// Example: with a superclass hash of 1, in-profile 2 and out-profile 3, the result is
		// 31*1+2 = 33, then 31*33+3 = 1026.
		int result = super.hashCode();
		result = PRIME * result + inProfilePacket;
		result = PRIME * result + outProfilePacket;
		return result;
	}

	@Override
	protected void clearAllChangeset() {
		@SuppressWarnings("unused")
		BridgeCounterPointObject bridge;
		bridge = null;
		super.clearAllChangeset();
	}

	/**
	 * Gets the helper.
	 *
	 * @return the helper
	 */
	private CounterPointObjectHelper getHelper() {
		// Built once and cached; as the field is transient, it is null again after Java
		// deserialization and is rebuilt here.
		if (this.PolicerStatisticsHelper == null) {
			String helperName = "com.cisco.cp.engine.switching.monitor.datamodel.PolicerStatisticsHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(
						new Class[] { PolicerStatistics.class }).newInstance(
								new Object[] { this });
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (ClassNotFoundException e) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Every failure above leaves obj null, so a failed load always ends in this
			// RuntimeException.
			if (obj instanceof CounterPointObjectHelper) {
				this.PolicerStatisticsHelper = (CounterPointObjectHelper) obj;
			}else{
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		return this.PolicerStatisticsHelper;
	}

}
