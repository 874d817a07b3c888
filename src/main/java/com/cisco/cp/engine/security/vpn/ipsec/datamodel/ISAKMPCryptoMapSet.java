package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Crypto map set with authorization and authentication list names, an Xauth flag and a list of
 * modes. Each setter records a simple change through the helper before storing the value.
 */
public class ISAKMPCryptoMapSet extends AbstractCryptoMapSet {
	
	/**
	 * constant to hold authorization value
	 */
	public static final int AUTHORIZATION = 1;	
	
	/**
	 * constant to hold authentication value
	 */
	public static final int AUTHENTICATION = 2;
	
	/**
	 * constant to hold initiate mode attribute.
	 */
	public static final String MODE_INITIATE = "initiate";
	
	/**
	 * constant to hold respond mode attribute.
	 */		
	public static final String MODE_RESPOND = "respond";
	
	/**
	 * attributeKey to hold authorizationlist value
	 */
	public static final String AUTHORIZATIONLIST = "authorizationList";
	
	/**
	 * attributeKey to hold authenticationlist value
	 */
	public static final String AUTHENTICATIONLIST = "authenticationList";
	
	/**
	 * attributeKey to hold isxauthenable value
	 */
	public static final String ISXAUTHENABLED = "isXauthEnabled";
	
	/**
	 * attributeKey to hold modes value
	 */
	public static final String MODES = "modes";
	
	
	 /**
	 * Attribute Object with data type String, to store authorization list
	 */
	private String authorizationList;
	
	/**
	 * Attribute Object with data type String, to store authentication list
	 */
	private String authenticationList;
	
	
	/**
	 * Attribute with data type boolean, to store isXauth enabled
	 */
	private boolean isXauthEnabled;
	
	
	/**
	 * Attribute Object with data type List, to store modes
	 */
	private List modes=new ArrayList();
	
	/**
	 * The helper instance for this counter point object.
	 */
	private transient CounterPointObjectHelper ISAKMPCryptoMapSetHelper;
	
	
	public ISAKMPCryptoMapSet() {
		super();
		
	}

	/**
	 * Constructor
	 * @param name
	 */
	public ISAKMPCryptoMapSet(String name) {		
		super(name);
	}
	
	//authorizationList 
	/**
	 * Gets the authorization list for this class.  
	 * @return String-- authorization list
	 */
	public String getAuthorizationList() {
		return authorizationList;
	}
	
	/**
	 *
	 * Sets the authorization list.
	 * @param authorizationList String
	 */
	public void setAuthorizationList(String authorizationList) {
		// The helper must run before the assignment. It compares the new value with the getter's
		// current result, and after assignment the two would match, so no change would be
		// recorded.
		getHelper().setAttribute(ATTRIBUTE.AUTHORIZATIONLIST.ordinal(),authorizationList);
		this.authorizationList = authorizationList;
	}
	
	//authenticationList 
	
	/**
	 * Gets the authentication list for this class.  
	 * @return String-- authentication list
	 */
	public String getAuthenticationList() {
		return authenticationList;
	}
	
	/**
	 *
	 * Sets the authentication list.
	 * @param authenticationList String
	 */
	public void setAuthenticationList(String authenticationList) {	
		// Same order as setAuthorizationList: record against the old value, then assign.
		getHelper().setAttribute(ATTRIBUTE.AUTHENTICATIONLIST.ordinal(),authenticationList);		
		this.authenticationList = authenticationList;
	}
	
	
	/**
	 * Gets the IsXauthEnabled for this class.  
	 * @return boolean-- true or false
	 */
	public boolean isIsXauthEnabled() {
		return isXauthEnabled;
	}
	
	
	/**
	 * Sets the isXauth.
	 * @param isXauthEnabled boolean
	 */
	public void setIsXauthEnabled(boolean isXauthEnabled) {
		// The boolean is autoboxed to Boolean when passed as Object. Record first, then assign.
		getHelper().setAttribute(ATTRIBUTE.ISXAUTHENABLED.ordinal(),isXauthEnabled);
		this.isXauthEnabled = isXauthEnabled;
	}
	
	

	/**
	 * Gets the mode  list for this class.  
	 * @return List-- List of Mode
	 */
	public List getModes() {
		// Returns the held list itself. Adding to or removing from it directly goes through no
		// setter, so no changeset is recorded.
		return modes;
	}
	
	/**
	 * Sets the modes list.
	 * @param modes List
	 */
	public void setModes(List modes) {
		// Record first, then assign. The helper compares against the list reference currently
		// held, not a copy.
		getHelper().setAttribute(ATTRIBUTE.MODES.ordinal(),modes);
		// Keeps the caller's list instance. A null list is allowed; equals and hashCode treat it
		// as its own value.
		this.modes = modes;
	}
	
	/**
	 * List of enumerations defining fields in this class.
	 */
	public static enum ATTRIBUTE {
		/**
		 * Attribute to reflect name information.
		 */
		NAME , 
		/**
		 * Attribute to reflect localaddress information.
		 */		
		LOCALADDRESS,
		/**
		 * Attribute to reflect cryptomapentries information.
		 */
		CRYPTOMAPENTRIES,
		/**
		 * Attribute to reflect transformsetlist information.
		 */
		TRANSFORMSETLIST,
		/**
		 * Attribute to reflect authorizationlist information.
		 */
		AUTHORIZATIONLIST,
		/**
		 * Attribute to reflect authenticationlist information.
		 */
		AUTHENTICATIONLIST,		
		/**
		 * Attribute to reflect isxauthenabled information.
		 */		
		ISXAUTHENABLED,
		/**
		 * Attribute to reflect modes information.
		 */
		MODES
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;		
		final ISAKMPCryptoMapSet rhs = (ISAKMPCryptoMapSet) obj;
		
		if (this.authorizationList == null) {
			if (rhs.authorizationList != null)
				return false;
		} else if (!this.authorizationList.equals(rhs.authorizationList))
			return false;
		
		if (this.authenticationList == null) {
			if (rhs.authenticationList != null)
				return false;
		} else if (!this.authenticationList.equals(rhs.authenticationList))
			return false;
		
		 if(isXauthEnabled != rhs.isXauthEnabled)
			 return false;
		

		if (this.modes == null) {
			if (rhs.modes != null)
				return false;
		} else if (!this.modes.equals(rhs.modes))
			return false;
		
		// Equal fields are not enough: the hash codes, including super.hashCode(), must also
		// match.
		return hashCode() == obj.hashCode();
	}	
	
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME
				* result
				+ ((this.authorizationList == null) ? 0 : this.authorizationList
						.hashCode());
		result = PRIME
		* result
		+ ((this.authenticationList == null) ? 0 : this.authenticationList
				.hashCode());
		
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false. For example,
		// result 10 with Xauth on becomes 31*10+1231 = 1541.
		result = PRIME * result + (this.isXauthEnabled ? 1231 : 1237);
		
		result = PRIME * result
		+ ((this.modes == null) ? 0 : this.modes.hashCode());
		return result;
	}
	
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		// Only inherited changesets are cleared. The fields of this class are plain values with no
		// changesets of their own.
		super.clearAllChangeset();
	}
	
	/**
	 * Loads the helper by class name with a constructor taking this set. Any failure ends in a
	 * RuntimeException, and a helper that is built once is reused.
	 */
	private CounterPointObjectHelper getHelper() {
		if (this.ISAKMPCryptoMapSetHelper == null) {
			final String helperName = "com.cisco.cp.engine.security.vpn.ipsec.datamodel.ISAKMPCryptoMapSetHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(
						ISAKMPCryptoMapSet.class).newInstance(this);
			} catch (final InstantiationException e) {
			} catch (final IllegalAccessException e) {
			} catch (final ClassNotFoundException e) {
			} catch (final IllegalArgumentException e) {
				e.printStackTrace();
			} catch (final SecurityException e) {
				e.printStackTrace();
			} catch (final InvocationTargetException e) {
				e.printStackTrace();
			} catch (final NoSuchMethodException e) {
				e.printStackTrace();
			}
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException(
						"Could not find class " + helperName);
			}
			ISAKMPCryptoMapSetHelper = (CounterPointObjectHelper) obj;
		}
		return ISAKMPCryptoMapSetHelper;
	}
}
