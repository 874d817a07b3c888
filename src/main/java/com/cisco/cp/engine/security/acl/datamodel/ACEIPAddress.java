/*
 * Holds one address entry of an access rule: two flags, a wildcard mask, an address and a host
 * string. Each setter first hands the new value to a helper and only then assigns the field, so
 * the helper can still read the previous value through the getters and record an old/new change.
 * The helper is loaded by class name on first use and cached. Constructors assign fields directly
 * and record nothing. Equality compares all five fields and then also requires matching hash
 * codes, which fold in the superclass hash.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class ACEIPAddress extends CounterPointObject {
	/**
	 * The ordinal of each constant is the attribute key passed to the helper, so BANY is 0 through
	 * HOST at 4; reordering these renumbers the keys that the helper matches against.
	 */
	public enum ATTRIBUTE {
		BANY,
		BHOST,
		STRWILDCARDMASK,
		STRADDRESS,
		HOST
	}
	
	/**
     * Attribute constant.
     */
    public static final String BANY = "bAny";
    
    /**
     * Attribute constant.
     */
    public static final String BHOST = "bHost";
    
    /**
     * Attribute constant.
     */
    public static final String STRWILDCARDMASK = "strWildCardMask";
    
    /**
     * Attribute constant.
     */
    public static final String STRADDRESS = "strAddress";
    
    /**
     * Attribute constant.
     */
    public static final String HOST = "host";

    private boolean bAny;
    private boolean bHost;
    /**
     * These defaults apply only with the no-argument constructor; the two-argument constructor
     * overwrites both.
     */
    private String strWildCardMask = new String("255.255.255.255");
    private String strAddress = new String("0.0.0.0");
    private String host;
    
    /**
     * Transient, so serialization skips it; after deserialization it is null and getHelper builds
     * a fresh one on the next setter call.
     */
    private transient CounterPointObjectHelper ACEIPAddressHelper;    

    /**
     * Constructs a new AceIPAddress instance.
     */
    public ACEIPAddress() {
    }

    /**
     * Constructs a new AceIPAddress instance initialized with the specified
     * values.
     * @param strWildCardMask    The strWildCardMask.
     * @param strAddress         The strAddress.
     */
    public ACEIPAddress(String strWildCardMask, 
                        String strAddress) {
        // Direct assignment bypasses the helper, so these initial values never appear in a
        // changeset.
        this.strWildCardMask = strWildCardMask;
        this.strAddress = strAddress;
    }

    public boolean isBAny() {
        return bAny;
    }
    
    public void setBAny(boolean bAny) {
    	// Must run before the field is assigned, because the helper reads isBAny() as the old
    	// value. Flipping false to true records old false and new true; swapping the two lines
    	// would make old and new equal, and nothing would be recorded.
    	getHelper().setAttribute(ATTRIBUTE.BANY.ordinal(), bAny);
        this.bAny = bAny;
    }

    public boolean isBHost() {
        return bHost;
    }
    
    public void setBHost(boolean bHost) {
    	getHelper().setAttribute(ATTRIBUTE.BHOST.ordinal(), bHost);
        this.bHost = bHost;
    }

    public String getStrWildCardMask() {
        return strWildCardMask;
    }
    
    public void setStrWildCardMask(String strWildCardMask) {
    	getHelper().setAttribute(ATTRIBUTE.STRWILDCARDMASK.ordinal(), strWildCardMask);
        this.strWildCardMask = strWildCardMask;
    }

    public String getStrAddress() {
        return strAddress;
    }
    
    public void setStrAddress(String strAddress) {
    	getHelper().setAttribute(ATTRIBUTE.STRADDRESS.ordinal(), strAddress);
        this.strAddress = strAddress;
    }

    public String getHost() {
        return host;
    }
    
    public void setHost(String host) {
    	getHelper().setAttribute(ATTRIBUTE.HOST.ordinal(), host);
        this.host = host;
    }
    
    /**
     * Check for equality of this object with the given object.
     * 
     * @param obj The object to compare to
     * @return boolean True if the objects are equivalent. False otherwise.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final ACEIPAddress rhs = (ACEIPAddress)obj;
        if (bAny != rhs.bAny)
            return false;
        if (bHost != rhs.bHost)
            return false;
        if (strWildCardMask == null) {
            if (rhs.strWildCardMask != null)
                return false;
        } else if (!strWildCardMask.equals(rhs.strWildCardMask))
            return false;
        if (strAddress == null) {
            if (rhs.strAddress != null)
                return false;
        } else if (!strAddress.equals(rhs.strAddress))
            return false;
        if (host == null) {
            if (rhs.host != null)
                return false;
        } else if (!host.equals(rhs.host))
            return false;
        // Reached only after every field matched; the result still depends on hashCode, which
        // starts from super.hashCode().
        return hashCode() == obj.hashCode() ? true : false;
    }

    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses; each step multiplies the running total by 31, and int overflow simply wraps.
        result = PRIME * result + (bAny ? 1231 : 1237);
        result = PRIME * result + (bHost ? 1231 : 1237);
        result = PRIME * result + ((strWildCardMask == null) ? 0 : strWildCardMask.hashCode());
        result = PRIME * result + ((strAddress == null) ? 0 : strAddress.hashCode());
        result = PRIME * result + ((host == null) ? 0 : host.hashCode());
        return result;
    }
    
    protected void clearAllChangeset()
    {
        BridgeCounterPointObject bridge=null;
        super.clearAllChangeset();
    }  
    
    private CounterPointObjectHelper getHelper()
    {
    	// Created lazily once per instance and reused by every later setter.
    	if(ACEIPAddressHelper == null)
    	{
    		/*
    		 * get the ACEIPAddress Helper here
    		 */
    		String helperName = "com.cisco.cp.engine.security.acl.datamodel.ACEIPAddressHelper";
    		Object obj = null;
    		try {
    			// Looks up a public constructor taking an ACEIPAddress and passes this object, so
    			// the helper is bound to this instance.
    			obj = Class.forName(helperName).getConstructor(ACEIPAddress.class).newInstance(this);
    		}catch (InstantiationException e) {
    		}catch (IllegalAccessException e) {
    		}catch (ClassNotFoundException e ) {
    		} catch (IllegalArgumentException e) {
    			e.printStackTrace();
    		} catch (SecurityException e) {
    			e.printStackTrace();
    		} catch (InvocationTargetException e) {
    			e.printStackTrace();
    		} catch (NoSuchMethodException e) {
    			e.printStackTrace();
    		}
    		// Any exception above leaves obj null, and null fails instanceof, so every failure
    		// path, silent or printed, ends in this RuntimeException; a loaded class that is not a
    		// CounterPointObjectHelper ends here too.
    		if (!(obj instanceof CounterPointObjectHelper)) {
    			throw new RuntimeException("Could not find class " + helperName);
    		} else {
    			ACEIPAddressHelper = (CounterPointObjectHelper)obj;
    		}
    	}
    	
    	return ACEIPAddressHelper;
    }
    
}
