/*
 * Holds a set of settings for a ManagedResource: primary and secondary servers with HTTP and HTTPS
 * ports, two timeouts, a license string with an encrypted flag, a traffic mode, a source
 * interface, four string-style sets, a user group, a user name and include and exclude group sets.
 * Every setter first hands the new value to a helper object, keyed by the position of the matching
 * ATTRIBUTE constant, and only then stores it in the field; getters just return the fields. The
 * helper is created on first use by reflection from a fixed class name and kept in a transient
 * field. equals and hashCode cover every one of these settings, and the hash also starts from the
 * inherited ManagedResource hash.
 */
package com.cisco.cp.engine.security.scansafe.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

public class Scansafe extends ManagedResource
{
  /**
   * Values for routerBehaviour, which starts at DROP_ALL_TRAFFIC; setRouterBehaviour accepts any
   * int, so nothing here limits the field to these two values.
   */
  public static final int DROP_ALL_TRAFFIC = 1;
  public static final int ALLOW_ALL_TRAFFIC = 2;
  
  /**
   * Attribute name strings, each equal to the name of the field it labels and listed in the same
   * order as the ATTRIBUTE enum; the setters in this class pass enum ordinals to the helper, not
   * these strings.
   */
  public static final String PRIMARYSERVER = "primaryServer";
  public static final String PRIMARYSERVERHTTPPORT = "primaryServerHttpPort";
  public static final String PRIMARYSERVERHTTPSPORT = "primaryServerHttpsPort";
  public static final String SECONDARYSERVER = "secondaryServer";
  public static final String SECONDARYSERVERHTTPPORT = "secondaryServerHttpPort";
  public static final String SECONDARYSERVERHTTPSPORT = "secondaryServerHttpsPort";
  public static final String SERVERTIMEOUT = "serverTimeout";
  public static final String SESSIONTIMEOUT = "sessionTimeout";
  public static final String SCANSAFELICENSE = "scanSafeLicense";
  public static final String ISSCANSAFELICENSEENCRYPTED = "isScanSafeLicenseEncrypted";
  public static final String ROUTERBEHAVIOUR = "routerBehaviour";
  public static final String ISNOTIFYTOWER = "isNotifyTower";
  public static final String SOURCEINTERFACE = "sourceInterface";
  public static final String WHITELISTURLSLIST = "whitelistURLsList";
  public static final String WHITELISTUSERAGENTSLIST = "whitelistUserAgentsList";
  public static final String WHITELISTACLSLIST = "whitelistACLsList";
  public static final String CONTENTSCANNEDINTFLIST = "contentScannedIntfList";
  
  public static final String USERGROUP = "userGroup";
  public static final String USERNAME = "userName";
  public static final String INLCUDEUSERGROUP = "inlcudeUserGroup";
  public static final String EXCLUDEUSERGROUP = "excludeUserGroup";

  /**
   * Null until set by the two-argument constructor or setPrimaryServer; equals and hashCode treat
   * null as a distinct value.
   */
  private String primaryServer;
  /**
   * Field initializers run before either constructor body, so these port defaults of 80 and 443
   * apply to every instance unless a setter changes them.
   */
  private int primaryServerHttpPort = 80;
  private int primaryServerHttpsPort = 443;
  private String secondaryServer;
  private int secondaryServerHttpPort = 80;
  private int secondaryServerHttpsPort = 443;
  /**
   * Defaults of 300 and 3600; the setters store any int, including zero or negative values, with
   * no range check.
   */
  private int serverTimeout = 300;
  private int sessionTimeout = 3600;
  private String scanSafeLicense;
  private boolean isScanSafeLicenseEncrypted;
  private int routerBehaviour = DROP_ALL_TRAFFIC;
  private boolean isNotifyTower = false;
  private String sourceInterface;
  /**
   * Starts as an empty TreeSet, which keeps elements in natural order, so anything added through
   * the getter's live set must be mutually Comparable or the add throws ClassCastException; a
   * setter may replace it with any Set, or with null.
   */
  private Set whitelistURLsList = new TreeSet();	
  private Set whitelistUserAgentsList = new TreeSet();
  private Set whitelistACLsList = new TreeSet();
  private Set contentScannedIntfList = new TreeSet();
  
  private String userGroup;
  private String userName;
  /**
   * Same rules as the sets above: empty TreeSet by default, replaced wholesale by its setter.
   */
  private Set inlcudeUserGroup = new TreeSet();
  private Set excludeUserGroup = new TreeSet();
  
  /**
   * Null until the first setter call; being transient, it is not serialized, so a deserialized
   * instance starts with null here and getHelper builds a new helper when a setter next runs.
   */
  private transient CounterPointObjectHelper ScansafeHelper;

	/**
	 * Leaves the string fields null and does not create the helper; the field initializers above
	 * supply every other default.
	 */
	public Scansafe() {

	}
	
	/**
	 * Assigns the fields directly rather than through the setters, so the helper is neither
	 * created nor told about these two values.
	 */
	public Scansafe(String primaryServer, String sourceInterface ) {
	 
		
		this.primaryServer = primaryServer;
		this.sourceInterface = sourceInterface;
		
	}
	
	/**
	 * Setters identify attributes to the helper by ordinal, which is the constant's position:
	 * PRIMARYSERVER is 0, SOURCEINTERFACE is 12 and EXCLUDEUSERGROUP is 20; inserting or
	 * reordering a constant changes the index sent for every attribute after it.
	 */
	public enum ATTRIBUTE
	{
	 PRIMARYSERVER,PRIMARYSERVERHTTPPORT,
     PRIMARYSERVERHTTPSPORT,
     SECONDARYSERVER,SECONDARYSERVERHTTPPORT,SECONDARYSERVERHTTPSPORT,
     SERVERTIMEOUT,SESSIONTIMEOUT,SCANSAFELICENSE,
     ISSCANSAFELICENSEENCRYPTED,
     ROUTERBEHAVIOUR,
     ISNOTIFYTOWER,SOURCEINTERFACE,WHITELISTURLSLIST,
     WHITELISTUSERAGENTSLIST,WHITELISTACLSLIST,
     CONTENTSCANNEDINTFLIST,USERGROUP,USERNAME,
     INLCUDEUSERGROUP,EXCLUDEUSERGROUP
     
	}
	
  public String getPrimaryServer() {
    return primaryServer;
  }

  /**
   * Every setter follows this order: notify the helper first, then store the field, so if
   * getHelper throws, the field keeps its old value.
   */
  public void setPrimaryServer(String primaryServer) {
    getHelper().setAttribute(ATTRIBUTE.PRIMARYSERVER.ordinal(), primaryServer);
    this.primaryServer = primaryServer;
  }

  public int getPrimaryServerHttpPort() {
    return primaryServerHttpPort;
  }

  public void setPrimaryServerHttpPort(int primaryServerHttpPort) {
    getHelper().setAttribute(ATTRIBUTE.PRIMARYSERVERHTTPPORT.ordinal(),
                             primaryServerHttpPort);
    this.primaryServerHttpPort = primaryServerHttpPort;
  }

  public int getPrimaryServerHttpsPort() {
    return primaryServerHttpsPort;
  }

  public void setPrimaryServerHttpsPort(int primaryServerHttpsPort) {
    getHelper().setAttribute(ATTRIBUTE.PRIMARYSERVERHTTPSPORT.ordinal(),
                             primaryServerHttpsPort);
    this.primaryServerHttpsPort = primaryServerHttpsPort;
  }

  public String getSecondaryServer() {
    return secondaryServer;
  }

  public void setSecondaryServer(String secondaryServer) {
    getHelper().setAttribute(ATTRIBUTE.SECONDARYSERVER.ordinal(),
                             secondaryServer);
    this.secondaryServer = secondaryServer;
  }

  public int getSecondaryServerHttpPort() {
    return secondaryServerHttpPort;
  }

  public void setSecondaryServerHttpPort(int secondaryServerHttpPort) {
    getHelper().setAttribute(ATTRIBUTE.SECONDARYSERVERHTTPPORT.ordinal(),
                             secondaryServerHttpPort);
    this.secondaryServerHttpPort = secondaryServerHttpPort;
  }

  public int getSecondaryServerHttpsPort() {
    return secondaryServerHttpsPort;
  }

  public void setSecondaryServerHttpsPort(int secondaryServerHttpsPort) {
    getHelper().setAttribute(ATTRIBUTE.SECONDARYSERVERHTTPSPORT.ordinal(),
                             secondaryServerHttpsPort);
    this.secondaryServerHttpsPort = secondaryServerHttpsPort;
  }

  public int getServerTimeout() {
    return serverTimeout;
  }

  public void setServerTimeout(int serverTimeout) {
    getHelper().setAttribute(ATTRIBUTE.SERVERTIMEOUT.ordinal(), serverTimeout);
    this.serverTimeout = serverTimeout;
  }

  public int getSessionTimeout() {
    return sessionTimeout;
  }

  public void setSessionTimeout(int sessionTimeout) {
    getHelper().setAttribute(ATTRIBUTE.SESSIONTIMEOUT.ordinal(),
                             sessionTimeout);
    this.sessionTimeout = sessionTimeout;
  }

  public String getScanSafeLicense() {
    return scanSafeLicense;
  }

  public void setScanSafeLicense(String scanSafeLicense) {
    getHelper().setAttribute(ATTRIBUTE.SCANSAFELICENSE.ordinal(),
                             scanSafeLicense);
    this.scanSafeLicense = scanSafeLicense;
  }

  public boolean isIsScanSafeLicenseEncrypted() {
    return isScanSafeLicenseEncrypted;
  }

  public void setIsScanSafeLicenseEncrypted(boolean isScanSafeLicenseEncrypted) {
    getHelper().setAttribute(ATTRIBUTE.ISSCANSAFELICENSEENCRYPTED.ordinal(),
                             isScanSafeLicenseEncrypted);
    this.isScanSafeLicenseEncrypted = isScanSafeLicenseEncrypted;
  }

  public int getRouterBehaviour() {
    return routerBehaviour;
  }

  /**
   * Stores whatever int arrives; values other than DROP_ALL_TRAFFIC and ALLOW_ALL_TRAFFIC are
   * neither rejected nor mapped.
   */
  public void setRouterBehaviour(int routerBehaviour) {
    getHelper().setAttribute(ATTRIBUTE.ROUTERBEHAVIOUR.ordinal(),
                             routerBehaviour);
    this.routerBehaviour = routerBehaviour;
  }

  public boolean isIsNotifyTower() {
    return isNotifyTower;
  }

  public void setIsNotifyTower(boolean isNotifyTower) {
    getHelper().setAttribute(ATTRIBUTE.ISNOTIFYTOWER.ordinal(), 
                             isNotifyTower);
    this.isNotifyTower = isNotifyTower;
  }

  public String getSourceInterface() {
    return sourceInterface;
  }

  public void setSourceInterface(String sourceInterface) {
    getHelper().setAttribute(ATTRIBUTE.SOURCEINTERFACE.ordinal(),
                             sourceInterface);
    this.sourceInterface = sourceInterface;
  }

  /**
   * Returns the live set, so adding or removing elements through it changes this object and its
   * hash without any call to the helper.
   */
  public Set getWhitelistURLsList() {
    return whitelistURLsList;
  }

  /**
   * Keeps the caller's set reference itself, so later changes the caller makes to that set show up
   * in this object; null is accepted and handled by equals and hashCode.
   */
  public void setWhitelistURLsList(Set whitelistURLsList) {
    getHelper().setAttribute(ATTRIBUTE.WHITELISTURLSLIST.ordinal(),
                             whitelistURLsList);
    this.whitelistURLsList = whitelistURLsList;
  }

  public Set getWhitelistUserAgentsList() {
    return whitelistUserAgentsList;
  }

  public void setWhitelistUserAgentsList(Set whitelistUserAgentsList) {
    getHelper().setAttribute(ATTRIBUTE.WHITELISTUSERAGENTSLIST.ordinal(),
                             whitelistUserAgentsList);
    this.whitelistUserAgentsList = whitelistUserAgentsList;
  }

  public Set getWhitelistACLsList() {
    return whitelistACLsList;
  }

  public void setWhitelistACLsList(Set whitelistACLsList) {
    getHelper().setAttribute(ATTRIBUTE.WHITELISTACLSLIST.ordinal(), 
                             whitelistACLsList);
    this.whitelistACLsList = whitelistACLsList;
  }

    public Set getContentScannedIntfList() {
      return contentScannedIntfList;
    }

    public void setContentScannedIntfList(Set contentScannedIntfList) {
      getHelper().setAttribute(ATTRIBUTE.CONTENTSCANNEDINTFLIST.ordinal(), 
                               contentScannedIntfList);
      this.contentScannedIntfList = contentScannedIntfList;
    }

    public String getUserGroup() {
      return userGroup;
    }

    public void setUserGroup(String userGroup) {
      getHelper().setAttribute(ATTRIBUTE.USERGROUP.ordinal(), userGroup);
      this.userGroup = userGroup;
    }

    public String getUserName() {
      return userName;
    }

    public void setUserName(String userName) {
      getHelper().setAttribute(ATTRIBUTE.USERNAME.ordinal(), userName);
      this.userName = userName;
    }

    public Set getInlcudeUserGroup() {
      return inlcudeUserGroup;
    }

    public void setInlcudeUserGroup(Set inlcudeUserGroup) {
      getHelper().setAttribute(ATTRIBUTE.INLCUDEUSERGROUP.ordinal(),
                               inlcudeUserGroup);
      this.inlcudeUserGroup = inlcudeUserGroup;
    }

    public Set getExcludeUserGroup() {
      return excludeUserGroup;
    }

    public void setExcludeUserGroup(Set excludeUserGroup) {
      getHelper().setAttribute(ATTRIBUTE.EXCLUDEUSERGROUP.ordinal(),
                               excludeUserGroup);
      this.excludeUserGroup = excludeUserGroup;
    }
  
    /**
     * Compares all settings field by field, using null-safe checks for references, and returns
     * false at the first difference.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same runtime class, so an instance of a subclass is never equal to a
        // plain Scansafe.
        if (getClass() != obj.getClass())
            return false;
        final Scansafe rhs = (Scansafe) obj;
        if (primaryServer == null) {
            if (rhs.primaryServer != null)
                return false;
        } else if (!primaryServer.equals(rhs.primaryServer))
            return false;
        if (this.primaryServerHttpPort != rhs.primaryServerHttpPort)
            return false;
        if (this.primaryServerHttpsPort != rhs.primaryServerHttpsPort)
            return false;
        if (secondaryServer == null) {
            if (rhs.secondaryServer != null)
                return false;
        } else if (!secondaryServer.equals(rhs.secondaryServer))
            return false;
        if (this.secondaryServerHttpPort !=  rhs.secondaryServerHttpPort)
            return false;
        if (this.secondaryServerHttpsPort != rhs.secondaryServerHttpsPort)
            return false;
        if (this.serverTimeout != rhs.serverTimeout)
            return false;
        if (this.sessionTimeout != rhs.sessionTimeout)
            return false;
        if (scanSafeLicense == null) {
            if (rhs.scanSafeLicense != null)
                return false;
        } else if (!scanSafeLicense.equals(rhs.scanSafeLicense))
            return false;
        if (this.isScanSafeLicenseEncrypted != rhs.isScanSafeLicenseEncrypted)
            return false;
        if (this.routerBehaviour != rhs.routerBehaviour)
            return false;
        if (this.isNotifyTower != rhs.isNotifyTower)
            return false;
        if (sourceInterface == null) {
            if (rhs.sourceInterface != null)
                return false;
        } else if (!sourceInterface.equals(rhs.sourceInterface))
            return false;
        // Sets are compared with Set.equals, which checks contents only, so a TreeSet and another
        // Set type holding the same elements match.
        if (whitelistURLsList == null) {
            if (rhs.whitelistURLsList != null)
                return false;
        } else if (!whitelistURLsList.equals(rhs.whitelistURLsList))
            return false;
        if (whitelistUserAgentsList == null) {
            if (rhs.whitelistUserAgentsList != null)
                return false;
        } else if (!whitelistUserAgentsList.equals(rhs.whitelistUserAgentsList))
            return false;
        if (whitelistACLsList == null) {
            if (rhs.whitelistACLsList != null)
                return false;
        } else if (!whitelistACLsList.equals(rhs.whitelistACLsList))
            return false;
        if (contentScannedIntfList == null) {
            if (rhs.contentScannedIntfList != null)
                return false;
        } else if (!contentScannedIntfList.equals(rhs.contentScannedIntfList))
            return false;
        if (userGroup == null) {
            if (rhs.userGroup != null)
                return false;
        } else if (!userGroup.equals(rhs.userGroup))
            return false;
        if (userName == null) {
            if (rhs.userName != null)
                return false;
        } else if (!userName.equals(rhs.userName))
            return false;
        if (inlcudeUserGroup == null) {
            if (rhs.inlcudeUserGroup != null)
                return false;
        } else if (!inlcudeUserGroup.equals(rhs.inlcudeUserGroup))
            return false;
        if (excludeUserGroup == null) {
            if (rhs.excludeUserGroup != null)
                return false;
        } else if (!excludeUserGroup.equals(rhs.excludeUserGroup))
            return false;
      
        // Reached only when every field matches; the result then also depends on hashCode, which
        // starts from super.hashCode(), so two objects equal in every field here are still unequal
        // if their inherited hashes differ.
        return this.hashCode() == obj.hashCode();
    }
    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Each step multiplies by 31 and adds the next field, wrapping on int overflow; for
        // example, from an inherited hash h with a null primaryServer and port 80, the first two
        // steps give 31h, then 961h + 80.
        int result = super.hashCode();
        result = PRIME * result + ((primaryServer == null) ? 0 : primaryServer.hashCode());
        result = PRIME * result + primaryServerHttpPort;
        result = PRIME * result + primaryServerHttpsPort;
        result = PRIME * result + ((secondaryServer == null) ? 0 : secondaryServer.hashCode());
        result = PRIME * result + (secondaryServerHttpPort);
        result = PRIME * result + secondaryServerHttpsPort;
        result = PRIME * result + serverTimeout;
        result = PRIME * result + sessionTimeout;
        result = PRIME * result + ((scanSafeLicense == null) ? 0 : scanSafeLicense.hashCode());
        // Booleans add 1231 for true and 1237 for false, the same values Boolean.hashCode uses, so
        // the flag changes the hash in either state.
        result = PRIME * result + (isScanSafeLicenseEncrypted ? 1231 : 1237);
        result = PRIME * result + routerBehaviour;
        result = PRIME * result + (isNotifyTower ? 1231 : 1237);
        result = PRIME * result + ((sourceInterface == null) ? 0 : sourceInterface.hashCode());
        // A Set hash is the sum of its element hashes, so element order does not matter, which
        // matches the content-only comparison in equals.
        result = PRIME * result + ((whitelistURLsList == null) ? 0 : whitelistURLsList.hashCode());
        result = PRIME * result + ((whitelistUserAgentsList == null) ? 0 : whitelistUserAgentsList.hashCode());
        result = PRIME * result + ((whitelistACLsList == null) ? 0 : whitelistACLsList.hashCode());
        result = PRIME * result + ((contentScannedIntfList == null) ? 0 : contentScannedIntfList.hashCode());
        result = PRIME * result + ((userGroup == null) ? 0 : userGroup.hashCode());
        result = PRIME * result + ((userName == null) ? 0 : userName.hashCode());
        result = PRIME * result + ((inlcudeUserGroup == null) ? 0 : inlcudeUserGroup.hashCode());
        result = PRIME * result + ((excludeUserGroup == null) ? 0 : excludeUserGroup.hashCode());
        return result;
    }
	
	/**
	 * Delegates to the inherited change-set clearing; none of the settings held in this class are
	 * reset.
	 */
	@Override
	protected void clearAllChangeset(){
		final BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	/**
	 * Builds the helper only once; later calls return the cached instance until the field is
	 * cleared, for example by deserialization.
	 */
	private CounterPointObjectHelper getHelper() {
		if (ScansafeHelper == null) {
			// the helper is loaded reflectively by class name
			final String helperName = "com.cisco.cp.engine.security.scansafe.datamodel.ScansafeHelper";
			Object obj = null;
			// getConstructor finds only a public constructor taking a Scansafe, and the new helper
			// receives this instance as its argument.
			try {
				obj = Class.forName(helperName).getConstructor(Scansafe.class)
						.newInstance(this);
			} catch (final InstantiationException e) {
			} catch (final IllegalAccessException e) {
			} catch (final ClassNotFoundException e) {
			} catch (final IllegalArgumentException e) {
				// The first three exception kinds above are swallowed with no output while the
				// rest print a stack trace; in every case obj stays null and control reaches the
				// throw below.
				e.printStackTrace();
			} catch (final SecurityException e) {
				e.printStackTrace();
			} catch (final InvocationTargetException e) {
				e.printStackTrace();
			} catch (final NoSuchMethodException e) {
				e.printStackTrace();
			}
			// A non-null object that is not a CounterPointObjectHelper also ends in the exception,
			// whose message reports a missing class for any failure.
			if (obj instanceof CounterPointObjectHelper) {
				ScansafeHelper = (CounterPointObjectHelper) obj;
			} else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		// The returned helper receives the attribute index and new value from the calling setter
		// before that setter updates its field.
		return ScansafeHelper;
	}
	
}
