/*
 * Adds an IGMP type and an IGMP message to the fields kept by ExtendedACE. Each setter first
 * reports the new value to a helper, which is created on first use by reflection, and only then
 * assigns the field. Because of that order the helper still sees the old value when it records the
 * change. equals and hashCode combine the two new fields with the results from ExtendedACE, and
 * the ATTRIBUTE enum supplies the integer keys passed to the helper.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * Extended ACE rule for the IGMP protocol, with an IGMP type and message.
 */
public class ExtIgmpACE extends ExtendedACE {
	
	
		/**
		 * Attribute name strings that match the field names exactly.
		 */
		public static final String IGMPTYPE = "igmpType";
	public static final String STRIGMPMESSAGE = "strIgmpMessage";

	
		/**
		 * -1 marks a type that no setter has assigned yet; both constructors leave it at -1.
		 */
		private int igmpType = -1;
	private String strIgmpMessage;
	
	/**
	 * Cached by getHelper and rebuilt there whenever it is null; marked transient.
	 */
	private transient CounterPointObjectHelper ExtIgmpACEHelper;		
	
	public ExtIgmpACE() {
		super();
	}
	
	public ExtIgmpACE(int aceType, String strProtocol) {
		super(aceType, strProtocol);
	}
	
		
	public int getIgmpType()  {
		return igmpType; 
	}
	 
	public void	setIgmpType( int igmpType )  {
				// The helper call must come before the assignment, because it compares the new
				// value with getIgmpType(). After the assignment both would match and nothing
				// would be recorded. Example: with the type at 5, setIgmpType(7) records 5 to 7.
				getHelper().setAttribute(ExtIgmpACE.ATTRIBUTE.IGMPTYPE.ordinal(),igmpType);
				this.igmpType = igmpType;
		
    } 
		
	public String getStrIgmpMessage()  {
		return strIgmpMessage; 
	}
	 
	public void	setStrIgmpMessage( String strIgmpMessage )  {
				getHelper().setAttribute(ExtIgmpACE.ATTRIBUTE.STRIGMPMESSAGE.ordinal(),strIgmpMessage);
				this.strIgmpMessage = strIgmpMessage;
		
    } 
	
	
	/**
	 * Returns true if obj is equal to this object.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		
		final ExtIgmpACE rhs = (ExtIgmpACE)obj;
					// A mismatch in these fields returns false without running the base
					// comparison.
					if (igmpType != rhs.igmpType)
					return false;
  
			if (strIgmpMessage == null) {
				if (rhs.strIgmpMessage != null)
					return false;
			} else if (!strIgmpMessage.equals(rhs.strIgmpMessage))
				return false;
  
		
		return super.equals(obj);
	}
	
	/**
	 * Returns the hashCode of this object
	 */
	@Override
	public int hashCode() {
		
		final int PRIME = 31;
		int result = super.hashCode();
				result = PRIME * result + igmpType;
				// A null message contributes 0, consistent with equals treating two null messages
				// as equal.
				result = PRIME * result + ((strIgmpMessage == null) ? 0 : strIgmpMessage.hashCode());
		
		return result;
	}
		
	@Override
	protected void clearAllChangeset()  {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
		
	/** Lazily creates the helper by reflection. */
	private CounterPointObjectHelper getHelper() {
		// Built once per instance; later calls return the cached helper.
		if (ExtIgmpACEHelper == null) {
			final String helperName = "com.cisco.cp.engine.security.acl.datamodel.ExtIgmpACEHelper";
			Object obj = null;
			try {
				// Loads the helper class by name and calls its constructor taking an ExtIgmpACE,
				// passing this ACE.
				obj = Class.forName(helperName).getConstructor(ExtIgmpACE.class).newInstance(this);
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
			// When any caught exception left obj null, this check fails and a RuntimeException is
			// thrown, so the method never returns null.
			if (!(obj instanceof CounterPointObjectHelper))  {
				throw new RuntimeException("Could not find class " + helperName);
			}
			ExtIgmpACEHelper = (CounterPointObjectHelper)obj;
		}

		return ExtIgmpACEHelper;
	}
		public enum ATTRIBUTE {
			/**
			 * Ordinals serve as attribute keys, with IGMPTYPE at 16 and STRIGMPMESSAGE at 17;
			 * inserting or reordering constants shifts every key after that point.
			 */
			BGRANT,BLOG,STRREMARK,ACETYPE,INDEX,PARENT,SOURCEADDRESS,STRPROTOCOL,STRDSCP,STRPRECEDENCE,STRTOS,BFRAGMENTS,BLOGINPUT,STRTIMERANGE,STRREFLECTACLNAME,DESTADDRESS,IGMPTYPE,STRIGMPMESSAGE;
		}
}
