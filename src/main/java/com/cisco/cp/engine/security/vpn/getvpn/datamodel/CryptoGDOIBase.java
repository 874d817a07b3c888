package com.cisco.cp.engine.security.vpn.getvpn.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * The base class of the GDOI group configuration model
 */
public abstract class CryptoGDOIBase extends ManagedResource {

	/**
	 * The names of the attributes for this object class
	 */
	public static final String GROUPNAME = "groupName";
	public static final String GROUPID = "groupID";
	
	
	/**
	 * Ordinals serve as the attribute keys in recorded changes: GROUPNAME is 0 and GROUPID is 1.
	 * Reordering or inserting constants changes those keys.
	 */
	public enum ATTRIBUTE {
		GROUPNAME, GROUPID
	}

	/**
	 * attribute : groupName 
	 */
	public String groupName;

	/**
	 * attribute : groupID 
	 */
	public String groupID;

	
	/**
	 * The "no parameter" constructor for class.
	 */
	public CryptoGDOIBase() {
		super();
	}

	/**
	 * Constructor  to contruct a CryptoGDOIBase object with the following paramaters: groupName. 
	 */
	public CryptoGDOIBase(String groupName) {
		super();
		this.groupName = groupName;
	}

	
	/**
	* Returns the attribute groupName of this object.
	*/
	public String getGroupName() {
		return groupName;
	}
	
	/**
	* Sets the attribute groupName of this object.
	*/
	public void setGroupName(final String groupName) {
		// The helper must run before the field is assigned, because it reads the current value
		// through the getter as the old value of the change.
		getHelper().setAttribute(ATTRIBUTE.GROUPNAME.ordinal(), groupName);
		this.groupName = groupName;
	}
	/**
	* Returns the attribute groupID of this object.
	*/
	public String getGroupID() {
		return groupID;
	}
	
	/**
	* Sets the attribute groupID of this object.
	*/
	public void setGroupID(final String groupID) {
		getHelper().setAttribute(ATTRIBUTE.GROUPID.ordinal(), groupID);
		this.groupID = groupID;
	}
	
	
	
	/** 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;

		if (obj == null)
			return false;

		if (getClass() != obj.getClass())
			return false;

		final CryptoGDOIBase rhs = (CryptoGDOIBase) obj;

		if (groupName == null) {
			if (rhs.groupName != null)
				return false;
		} else if (!groupName.equals(rhs.groupName))
			return false;
		
		if (groupID == null) {
			if (rhs.groupID != null)
				return false;
		} else if (!groupID.equals(rhs.groupID))
			return false;
		
		// Equal names and IDs are not enough. The hash codes must also match, and they include
		// super.hashCode().
		return hashCode() == obj.hashCode();
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		// Starts from the ManagedResource hash, then folds in each field. A null field contributes
		// 0, so with both null the result is 31 * 31 * super.hashCode().
		int result = super.hashCode();

		result = PRIME * result + ((groupName == null) ? 0 : groupName.hashCode());
		result = PRIME * result + ((groupID == null) ? 0 : groupID.hashCode());
		return result;
	}
	
	/**
	 * Clears all the accumulated changes of this object.
	 */
	@Override
	protected void clearAllChangeset() {
		final BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

    /**
    * A Object to Changeset Object converter helper class which is intetionally transient for serialization 
    */
    private transient CounterPointObjectHelper CryptoGDOIBaseHelper;

  	/**
	* @return the Object to Changeset Object converter helper instance
	*/
	private CounterPointObjectHelper getHelper() {

		// The helper is created on first use. The field is transient, so after deserialization the
		// next setter call rebuilds it.
		if (CryptoGDOIBaseHelper == null) 
		{
		
		    final String helperName = "com.cisco.cp.engine.security.vpn.getvpn.datamodel.CryptoGDOIBaseHelper";
		
		    Object obj = null;
		
			try { /*Dynamic helper loading */
				// Looks up a public constructor taking exactly CryptoGDOIBase, so changing the
				// helper's constructor signature makes this lookup fail.
				obj = Class.forName(helperName).getConstructor(CryptoGDOIBase.class).newInstance(this);
			} catch (InstantiationException ignore) {
			} catch (IllegalAccessException ignore) {
			} catch (ClassNotFoundException ignore) {	                                                                    
			} catch (IllegalArgumentException e) {
                e.printStackTrace();
               } catch (SecurityException e) {
                e.printStackTrace();
               } catch (InvocationTargetException e) {
                e.printStackTrace();
               } catch (NoSuchMethodException e) {
                e.printStackTrace();
               }
	
			// Any failure above leaves obj null, so every reflection error surfaces as this
			// RuntimeException.
			if (obj instanceof CounterPointObjectHelper) {
				CryptoGDOIBaseHelper = (CounterPointObjectHelper) obj;
			} else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		return CryptoGDOIBaseHelper;
	}


}
