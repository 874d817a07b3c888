package com.cisco.cp.engine.switching.monitor.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * implement class for CosStatistics
 * 
 * 
 */
public class CosStatistics extends ManagedResource {

	/**
	 * Attribute names, one per field and per ATTRIBUTE constant, spelled like the field.
	 */
	public static final String COS = "cos";
	public static final String INCOMINGPACKET = "incomingPacket";
	public static final String OUTGOINGPACKET = "outgoingPacket";

	/**
	 * Enum identifiers for all Attributes in CosStatistics
	 */
	public enum ATTRIBUTE {
		/**
		 * The ordinals double as changeset attribute keys (COS=0, INCOMINGPACKET=1,
		 * OUTGOINGPACKET=2), so reordering or inserting constants changes the keys the helper
		 * matches on.
		 */
		COS, INCOMINGPACKET, OUTGOINGPACKET
	}

	/**
	 * The COS
	 */
	private int cos;

	/**
	 * The incoming packet
	 */
	private int incomingPacket;

	/**
	 * The outgoing packet
	 */
	private int outgoingPacket;

	/* Class helper for setters and changeset */
	private transient CounterPointObjectHelper CosStatisticsHelper;

	/**
	 * Constructor for CosStatistics.
	 */
	public CosStatistics() {
	}

	/**
	 * Constructor for CosStatistics with specified parameters.
	 * 
	 * @param cos
	 *            The COS
	 * @param incomingPacket
	 *            The incoming packet
	 * @param outgoingPacket
	 *            The outgoing packet
	 */
	public CosStatistics(int cos, int incomingPacket, int outgoingPacket) {
		this.cos = cos;
		this.incomingPacket = incomingPacket;
		this.outgoingPacket = outgoingPacket;
	}

	/**
	 * get the COS
	 * 
	 * @return The COS
	 *         
	 */
	public int getCos() {
		return this.cos;
	}

	/**
	 * set the COS
	 * 
	 * @param cos
	 *            The COS
	          
	 */
	public void setCos(int cos) {
		// This must run before the field is written: the helper reads the old value through
		// getCos() and records a change only if the new one differs.
		getHelper().setAttribute(ATTRIBUTE.COS.ordinal(), cos);
		this.cos = cos;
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
		// Same ordering rule as setCos.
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
		// Same ordering rule as setCos.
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

		final CosStatistics rhs = (CosStatistics) obj;
		if (this.cos != rhs.cos) {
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

		result = PRIME * result + this.cos;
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
		if (this.CosStatisticsHelper == null) {
			final String helperName = "com.cisco.cp.engine.switching.monitor.datamodel.CosStatisticsHelper";

			Object obj = null;
			// Any caught failure leaves obj null, so the check below throws.
			try {
				obj = Class.forName(helperName).getConstructor(
						new Class[] { CosStatistics.class }).newInstance(new Object[] { this });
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

			this.CosStatisticsHelper = (CounterPointObjectHelper) obj;
		}
		return this.CosStatisticsHelper;
	}
}
