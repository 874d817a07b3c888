package com.cisco.cp.engine.security.vpn.getvpn.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.GDOICryptoMapSet;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * A GDOI group member. It adds a list of server addresses and an association with GDOICryptoMapSet
 * entries to the group name and ID.
 */
public class GroupMember  extends CryptoGDOIBase {

	/**
	 * The names of the attributes for this object class
	 */
	public static final String SERVERADDRESSLIST = "serverAddressList";
	public static final String GDOICRYPTOMAPSETLIST = "gdoicryptoMapSetList";
	
	
	/**
	 * Ordinals are the change keys. The first two match CryptoGDOIBase.ATTRIBUTE (0 and 1),
	 * SERVERADDRESSLIST is 2 and GDOICRYPTOMAPSETLIST is 3, so the order must be kept.
	 */
	public enum ATTRIBUTE {
		GROUPNAME, GROUPID, SERVERADDRESSLIST, GDOICRYPTOMAPSETLIST
	}

	/**
	 * attribute : serverAddressList 
	 */
	private List serverAddressList;

	/**
	 * association : gdoicryptoMapSetList ;
	 */
	private Set gdoicryptoMapSetList;

	
	/**
	 * The "no parameter" constructor for class.
	 */
	public GroupMember() {
		super();
		this.serverAddressList = new ArrayList();
		// A TreeSet uses natural ordering, so added map sets must be Comparable. Its contains and
		// remove treat a compareTo result of 0 as the same entry.
		this.gdoicryptoMapSetList = new TreeSet();
	}

	/**
	 * Constructor  to contruct a GroupMember object with the following paramaters: groupName. 
	 */
	public GroupMember(String groupName) {
		super(groupName);
		this.serverAddressList = new ArrayList();
		this.gdoicryptoMapSetList = new TreeSet();
	}

	
	/**
	* Returns the attribute serverAddressList of this object.
	*/
	public List getServerAddressList() {
		return serverAddressList;
	}
	
	/**
	* Sets the attribute serverAddressList of this object.
	*/
	public void setServerAddressList(final List serverAddressList) {
		// This private helper tracks only this class's attributes. setGroupName and setGroupID go
		// through the helper of CryptoGDOIBase, since both getHelper methods are private. The call
		// comes before the assignment so the helper can read the old list.
		getHelper().setAttribute(GroupMember.ATTRIBUTE.SERVERADDRESSLIST.ordinal(), serverAddressList);
		this.serverAddressList = serverAddressList;
	}
	
	
	/**
	 * Returns the associated GDOICryptoMapSets 
	 */
	public Set getGdoicryptoMapSetList() {
		return gdoicryptoMapSetList;
	}

	/** 
	 * Associate with a GDOICryptoMapSet
	 */
	public void associateGdoicryptoMapSetList(final GDOICryptoMapSet gDOICryptoMapSet) 
	{
		if (gdoicryptoMapSetList == null) {
			// The set is recreated if the field is null, so associating always has a set to add
			// to.
			gdoicryptoMapSetList = new TreeSet();
		}
		
		// Null and already-present map sets are ignored, so a change is recorded only when
		// membership actually grows.
		if (gDOICryptoMapSet != null && ! gdoicryptoMapSetList.contains(gDOICryptoMapSet)) {
			getHelper().addToCollection(GroupMember.ATTRIBUTE.GDOICRYPTOMAPSETLIST.ordinal(), gDOICryptoMapSet);                   
			gdoicryptoMapSetList.add(gDOICryptoMapSet);
		} 
	}

	/** 
	 * Dissociate a GDOICryptoMapSet
	 */
	public void dissociateGdoicryptoMapSetList(final GDOICryptoMapSet gDOICryptoMapSet) 
	{
		if (gdoicryptoMapSetList != null) {
			// Nothing happens for a null or absent map set, so each recorded removal matches a
			// real one.
			if (gDOICryptoMapSet != null && gdoicryptoMapSetList.contains(gDOICryptoMapSet)) 
			{
				getHelper().removeFromCollection(GroupMember.ATTRIBUTE.GDOICRYPTOMAPSETLIST.ordinal(), gDOICryptoMapSet); 
				gdoicryptoMapSetList.remove(gDOICryptoMapSet);
			}
		}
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

		final GroupMember rhs = (GroupMember) obj;

		if (serverAddressList == null) {
			if (rhs.serverAddressList != null)
				return false;
		} else if (!serverAddressList.equals(rhs.serverAddressList))
			return false;
		
		// Group name and ID are compared through super.equals(). The map set association plays
		// no part in equality.
		return super.equals(obj);
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();

		// An empty list hashes to 1, so in that case the result is 31 * super.hashCode() + 1.
		result = PRIME * result + ((serverAddressList == null) ? 0 : serverAddressList.hashCode());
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
    private transient CounterPointObjectHelper GroupMemberHelper;

  	/**
	* @return the Object to Changeset Object converter helper instance
	*/
	private CounterPointObjectHelper getHelper() {

		if (GroupMemberHelper == null) 
		{
		
		    final String helperName = "com.cisco.cp.engine.security.vpn.getvpn.datamodel.GroupMemberHelper";
		
		    Object obj = null;
		
			try { /*Dynamic helper loading */
				// This needs the helper's constructor that takes exactly GroupMember. Any
				// reflection failure leaves obj null and ends in the exception below.
				obj = Class.forName(helperName).getConstructor(GroupMember.class).newInstance(this);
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
	
			if (obj instanceof CounterPointObjectHelper) {
				GroupMemberHelper = (CounterPointObjectHelper) obj;
			} else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		return GroupMemberHelper;
	}


}
