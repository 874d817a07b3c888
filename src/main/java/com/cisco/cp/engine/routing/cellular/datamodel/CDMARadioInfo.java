/*
 * A data-model object for a radio reading of a CDMA modem, holding three string attributes and a
 * link to one CDMACellularModem. Each setter, and each of the associate and dissociate methods,
 * first reports the change to a helper and only then assigns the field, so the helper still sees
 * the previous value as the old one. The helper is built lazily by reflection from
 * CDMARadioInfoHelper's constructor that takes this object. It is kept in a transient field, so it
 * is left out of Java serialization and rebuilt on first use afterwards.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class CDMARadioInfo extends CounterPointObject {

	public static final String RSSI = "rssi";
	public static final String ECIO = "ecio";
	public static final String SERVICENAME = "serviceName";
	public static final String CDMAMODEM = "cdmaModem";
	private String rssi;
	private String ecio;
	private String serviceName;
	private CDMACellularModem cdmaModem;
	
	private transient CounterPointObjectHelper CDMARadioInfoHelper;
	
	// Default constructor
	public CDMARadioInfo() 
	{
		super();
	}
	
	public CDMARadioInfo(String serviceName) {
		super();
		this.serviceName = serviceName;
	}
	
	/*
	 *  RSSI 
	 */
	public String getRssi() {
		return rssi;
	}

	public void setRssi(String rssi) {
		// The helper call comes before the assignment so that the helper reads the previous rssi
		// as the old value.
		getHelper().setAttribute(ATTRIBUTE.RSSI.ordinal(), rssi);
		this.rssi = rssi;
	}
	
	/*
	 *  Ecio
	 */
	public String getEcio() {
		return ecio;
	}

	public void setEcio(String ecio) {
		getHelper().setAttribute(ATTRIBUTE.ECIO.ordinal(), ecio);
		this.ecio = ecio;
	}
	
	/*
	 *  Service Name
	 */
	public String getServiceName() {
		return serviceName;
	}
	
	public void setServiceName(String serviceName) {
		getHelper().setAttribute(ATTRIBUTE.SERVICENAME.ordinal(), serviceName);
		this.serviceName = serviceName;
	}
	
	/*
	 *  CDMA Modem  
	 */
	public CDMACellularModem getCdmaModem() {
		return cdmaModem;
	}
	
	public void associateCdmaModem(CDMACellularModem cdmaModem) {
		// A null modem is ignored. Otherwise an ADD is recorded under the CDMAMODEM key before the
		// field is set, and a modem already linked is replaced without a DELETE entry.
		if (cdmaModem != null) {
			getHelper().addToCollection(ATTRIBUTE.CDMAMODEM.ordinal(), cdmaModem);
			this.cdmaModem = cdmaModem;			
		}
	}
	
	public void dissociateCdmaModem() {
		// A DELETE is recorded only while a modem is linked, so a second call in a row adds no
		// entry.
		if (cdmaModem != null) {
			getHelper().removeFromCollection(ATTRIBUTE.CDMAMODEM.ordinal(), cdmaModem);
			this.cdmaModem = null;
		}
	}

	
	/**
	 * The ordinals are the attribute keys passed to the helper, and CDMARadioInfoHelper tests
	 * against the same ordinals, so the order of the constants is part of the key contract.
	 */
	public enum ATTRIBUTE {
		RSSI,
		ECIO,
		SERVICENAME,
		CDMAMODEM;
		
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CDMARadioInfo rhs = (CDMARadioInfo)obj;
		// The three strings are compared null-safely; cdmaModem takes no part in equality.
		if (rssi == null)
		{
			if (rhs.rssi != null)
				return false;
		}
		else if (!rssi.equals(rhs.rssi))
			return false;
		if (ecio == null)
		{
			if (rhs.ecio != null)
				return false;
		}
		else if (!ecio.equals(rhs.ecio))
			return false;
		if (serviceName == null)
		{
			if (rhs.serviceName!= null)
				return false;
		}
		else if (!serviceName.equals(rhs.serviceName))
			return false;
		// Once the strings match, the hash codes must match too; hashCode folds in
		// super.hashCode(), so objects with equal strings can still differ by whatever the
		// parent's hash covers.
		return hashCode() == obj.hashCode();
	}
	
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// With all three strings null, the result is 31*(31*(31*h)) = 29791*h for the parent hash
		// h; int overflow wraps silently.
		result = PRIME * result + (rssi == null ? 0 : rssi.hashCode());
		result = PRIME * result + (ecio == null ? 0 : ecio.hashCode());
		result = PRIME * result + (serviceName == null ? 0 : serviceName.hashCode());
		return result;
	}
	
	@Override
	protected void clearAllChangeset()
	{
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
	
	/**
	 * Builds the helper on the first call from its class name, using the constructor that takes
	 * this object. If no CounterPointObjectHelper instance results, it throws RuntimeException, so
	 * the setters stop before assigning their field.
	 */
	private CounterPointObjectHelper getHelper() {
		if (CDMARadioInfoHelper == null) {
			String helperName = "com.cisco.cp.engine.routing.cellular.datamodel.CDMARadioInfoHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(CDMARadioInfo.class).newInstance(this);
			} catch (InstantiationException e)
			{	} catch (IllegalAccessException e) 
			{	} catch (ClassNotFoundException e) 
			{	} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {			
				e.printStackTrace();
			}
			if (obj instanceof CounterPointObjectHelper)
			{		
				CDMARadioInfoHelper = (CounterPointObjectHelper) obj;
			}
			else
				throw new RuntimeException( "Could not find class " + helperName);
		}
		return CDMARadioInfoHelper;
	}
}
