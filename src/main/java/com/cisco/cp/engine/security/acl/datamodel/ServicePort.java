/*
 * Holds one port entry of an access rule: a port number, a protocol name, an operator string, a
 * port type, and an upper port with its name. Each setter first passes the new value to a helper,
 * which is loaded lazily by class name. The helper compares that value with the one still in the
 * field and records a change, and only then does the setter overwrite the field. ATTRIBUTE
 * ordinals supply the integer keys for those changes, and equals and hashCode cover all six
 * values.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class ServicePort extends CounterPointObject {	
	
	
	///Attribute Cosntants
	public static final String PORTNUMBER = "portNumber";
	
	public static final String PROTOCOLNAME = "protocolName";
	
	
	public static final String STROPERATOR = "strOperator";
	
	
	public static final String PORTTYPE = "portType";
	
	
	public static final String UPPERPORT = "upperPort";
	
	
	public static final String UPPERPORTNAME = "upperPortName";

	
	private int portNumber;
	
	private String protocolName;
	
	
	String strOperator;
	
	
	private int portType;
	
	
	private int upperPort;
	
	
	private String upperPortName;
	
	
	/**
	 * Built on first use by getHelper. Because the field is transient, Java serialization skips
	 * it, so after deserialization it is null and getHelper builds it again.
	 */
	private transient CounterPointObjectHelper ServicePortHelper;

	
	/**
	 * Both port numbers start at -1, the operator at an empty string and portType at 0.
	 * protocolName and upperPortName stay null, which equals and hashCode handle as a value of
	 * their own.
	 */
	public ServicePort() {
		super();
		portNumber = -1;
		strOperator = new String("");
		portType = 0;
		upperPort = -1;
	}
	
		public int getPortNumber() {
		return portNumber;
	}


	public void setPortNumber(int portNumber) {
		// This must run before the field is assigned, because the helper reads the old value
		// through getPortNumber. If the field were set first, old and new would match and no
		// change would be recorded. For example, with portNumber at -1, setPortNumber(80) records
		// -1 to 80 under key 0.
		getHelper().setAttribute(ATTRIBUTE.PORTNUMBER.ordinal(), portNumber);
		this.portNumber = portNumber;
	}


	public String getProtocolName() {
		return protocolName;
	}


	public void setProtocolName(String protocolName) {
		getHelper().setAttribute(ATTRIBUTE.PROTOCOLNAME.ordinal(), protocolName);
		this.protocolName = protocolName;
	}


	public String getStrOperator() {
		return strOperator;
	}


	public void setStrOperator(String strOperator) {
		getHelper().setAttribute(ATTRIBUTE.STROPERATOR.ordinal(), strOperator);
		this.strOperator = strOperator;
	}


	public int getPortType() {
		return portType;
	}


	public void setPortType(int portType) {
		getHelper().setAttribute(ATTRIBUTE.PORTTYPE.ordinal(), portType);
		this.portType = portType;
	}


	public int getUpperPort() {
		return upperPort;
	}


	public void setUpperPort(int upperPort) {
		getHelper().setAttribute(ATTRIBUTE.UPPERPORT.ordinal(), upperPort);
		this.upperPort = upperPort;
	}


	public String getUpperPortName() {
		return upperPortName;
	}


	public void setUpperPortName(String upperPortName) {
		getHelper().setAttribute(ATTRIBUTE.UPPERPORTNAME.ordinal(), upperPortName);
		this.upperPortName = upperPortName;
	}

	
	/**
	 * Compares all six port fields, treating two nulls as equal. It then also requires equal hash
	 * codes, which start from super.hashCode().
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final ServicePort rhs = (ServicePort) obj;
		if (portNumber != rhs.portNumber)
			return false;
		if (protocolName == null) {
			if (rhs.protocolName != null)
				return false;
		} else if (!protocolName.equals(rhs.protocolName))
			return false;
		if (strOperator == null) {
			if (rhs.strOperator != null)
				return false;
		} else if (!strOperator.equals(rhs.strOperator))
			return false;
		if (portType != rhs.portType)
			return false;
		if (upperPort != rhs.upperPort)
			return false;
		if (upperPortName == null) {
			if (rhs.upperPortName != null)
				return false;
		} else if (!upperPortName.equals(rhs.upperPortName))
			return false;
		if (hashCode() == obj.hashCode()) {
			return true;
		}
		return false;
	}
	
	public int hashCode() {
		// Folds each field into a running value with multiplier 31, starting from the superclass
		// hash, and counts null strings as 0. With a superclass hash h, the first step gives 31*h
		// + portNumber, which is 31h - 1 for the default port.
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + portNumber;
		result = PRIME * result + ((protocolName == null) ? 0 : protocolName.hashCode());
		result = PRIME * result + ((strOperator == null) ? 0 : strOperator.hashCode());
		result = PRIME * result + portType;
		result = PRIME * result + upperPort;
		result = PRIME * result + ((upperPortName == null) ? 0 : upperPortName.hashCode());
		return result;
	}
	
	
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
		
	
	/**
	 * Creates the helper once by reflection, through its constructor that takes a ServicePort, and
	 * caches it. Any failure leaves obj null, so the instanceof check turns it into a
	 * RuntimeException naming the class.
	 */
	private CounterPointObjectHelper getHelper() {
		if( ServicePortHelper == null ) {
			
			String helperName = "com.cisco.cp.engine.security.acl.datamodel.ServicePortHelper";
			Object obj = null;
			try {
				obj = Class.forName( helperName ).getConstructor(new Class[] { ServicePort.class }).newInstance( new Object[] { this });
			}
			catch ( InstantiationException e ) {
			}
			catch ( IllegalAccessException e ) {
			}
			catch ( ClassNotFoundException e ){
			}
			catch ( IllegalArgumentException e ) {
				e.printStackTrace();
			}
			catch ( SecurityException e ) {
				e.printStackTrace();
			}
			catch ( InvocationTargetException e ) {
				e.printStackTrace();
			}
			catch ( NoSuchMethodException e ) {
				e.printStackTrace();
			}
			if( !( obj instanceof  CounterPointObjectHelper ) ) {
				throw new RuntimeException( "Could not find class " + helperName );
			}
			ServicePortHelper = ( CounterPointObjectHelper )obj;
		}
		return ServicePortHelper;
	}
	
	
	/**
	 * Each ordinal is the attribute key sent to the helper: PORTNUMBER is 0 and UPPERPORTNAME is
	 * 5. Reordering the constants changes the keys that the helper matches and that changes carry.
	 */
	public enum ATTRIBUTE {
		PORTNUMBER,
		PROTOCOLNAME,
		STROPERATOR,
		PORTTYPE,
		UPPERPORT,
		UPPERPORTNAME }
	
}
