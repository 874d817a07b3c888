package com.cisco.cp.engine.switching.monitor.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * implement class for DSCPStatistics
 * 
 * 
 */
public class DSCPStatistics extends ManagedResource {

	/**
	 * Attribute names, one per field and per ATTRIBUTE constant, spelled like the field.
	 */
	public static final String DSCP = "dscp";
	public static final String INCOMINGPACKET = "incomingPacket";
	public static final String OUTGOINGPACKET = "outgoingPacket";

	/**
	 * Enum identifiers for all Attributes in DSCPStatistics
	 */
	public enum ATTRIBUTE {
		/**
		 * The ordinals double as changeset attribute keys (DSCP=0, INCOMINGPACKET=1,
		 * OUTGOINGPACKET=2), so reordering or inserting constants changes the keys the helper
		 * matches on.
		 */
		DSCP, INCOMINGPACKET, OUTGOINGPACKET
	}

	/**
	 * The DSCP
	 */
	private int dscp;

	/**
	 * The incoming packet
	 */
	private int incomingPacket;

	/**
	 * The outgoing packet
	 */
	private int outgoingPacket;

	/* Class helper for setters and changeset */
	private transient CounterPointObjectHelper DSCPStatisticsHelper;

	/**
	 * Constructor for DSCPStatistics.
	 */
	public DSCPStatistics() {
	}

	/**
	 * Constructor for DSCPStatistics with specified parameters.
	 * 
	 * @param dscp
	 *            The DSCP
	 * @param incomingPacket
	 *            The incoming packet
	 * @param outgoingPacket
	 *            The outgoing packet
	 */
	public DSCPStatistics(int dscp, int incomingPacket, int outgoingPacket) {
		this.dscp = dscp;
		this.incomingPacket = incomingPacket;
		this.outgoingPacket = outgoingPacket;
	}

	/**
	 * get the DSCP
	 * 
	 * @return The DSCP
	 *         
	 */
	public int getDscp() {
		return this.dscp;
	}

	/**
	 * set the DSCP
	 * 
	 * @param dscp
	 *            The DSCP
	          
	 */
	public void setDscp(int dscp) {
		// This must run before the field is written: the helper reads the old value through
		// getDscp() and records a change only if the new one differs.
		getHelper().setAttribute(ATTRIBUTE.DSCP.ordinal(), dscp);
		this.dscp = dscp;
	}

	/**
	 * get the incoming packet
	 * 
	 * @return The incoming packet
	 *         
	 */
	public int getIncomingPacket() {
		return this.incomingPacket;
	}

	/**
	 * set the incoming packet
	 * 
	 * @param incomingPacket
	 *            The incoming packet
	          
	 */
	public void setIncomingPacket(int incomingPacket) {
		// Same ordering rule as setDscp.
		getHelper().setAttribute(ATTRIBUTE.INCOMINGPACKET.ordinal(), incomingPacket);
		this.incomingPacket = incomingPacket;
	}

	/**
	 * get the outgoing packet
	 * 
	 * @return The outgoing packet
	 *         
	 */
	public int getOutgoingPacket() {
		return this.outgoingPacket;
	}

	/**
	 * set the outgoing packet
	 * 
	 * @param outgoingPacket
	 *            The outgoing packet
	          
	 */
	public void setOutgoingPacket(int outgoingPacket) {
		// Same ordering rule as setDscp.
		getHelper().setAttribute(ATTRIBUTE.OUTGOINGPACKET.ordinal(), outgoingPacket);
		this.outgoingPacket = outgoingPacket;
	}

	/*
	 * @inheritDoc
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		if (getClass() != obj.getClass()) {
			return false;
		}

		final DSCPStatistics rhs = (DSCPStatistics) obj;
		if (this.dscp != rhs.dscp) {
			return false;
		}
		if (this.incomingPacket != rhs.incomingPacket) {
			return false;
		}
		if (this.outgoingPacket != rhs.outgoingPacket) {
			return false;
		}
		// Equal fields are not enough: hashCode() also folds in super.hashCode(), and that part
		// must match too.
		if (this.hashCode() != obj.hashCode()) {
			return false;
		}

		return true;

	}

	/*
	 * @inheritDoc
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {

		final int PRIME = 31;
		// Example with super.hashCode() of 1 and fields 2, 3, 4: 31+2=33, 31*33+3=1026,
		// 31*1026+4=31810. Large values overflow and wrap silently.
		int result = super.hashCode();

		result = PRIME * result + this.dscp;
		result = PRIME * result + this.incomingPacket;
		result = PRIME * result + this.outgoingPacket;

		return result;
	}

	/**
	 * technology specific clearChangeSet()
	 * 
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	/**
	 * The helper is built lazily by reflection, through its constructor that takes this object.
	 * The field is transient, so after deserialization it is rebuilt on the next setter call.
	 */
	private CounterPointObjectHelper getHelper() {
		if (this.DSCPStatisticsHelper == null) {
			final String helperName = "com.cisco.cp.engine.switching.monitor.datamodel.DSCPStatisticsHelper";

			Object obj = null;
			// Any caught failure leaves obj null, so the check below throws.
			try {
				obj = Class.forName(helperName).getConstructor(
						new Class[] { DSCPStatistics.class }).newInstance(new Object[] { this });
			} catch (InstantiationException ie) {

			} catch (IllegalAccessException iae) {

			} catch (ClassNotFoundException cne) {

			} catch (IllegalArgumentException iea) {
				iea.printStackTrace();
			} catch (SecurityException se) {
				se.printStackTrace();
			} catch (InvocationTargetException ite) {
				ite.printStackTrace();
			} catch (NoSuchMethodException nse) {
				nse.printStackTrace();
			}

			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}

			this.DSCPStatisticsHelper = (CounterPointObjectHelper) obj;
		}
		return this.DSCPStatisticsHelper;
	}
}
