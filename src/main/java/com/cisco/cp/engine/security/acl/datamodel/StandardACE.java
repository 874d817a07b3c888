/*
 * Represents one access control entry: grant and log flags, a remark, a type code, a position
 * index, and links to a parent ACL and a source address. The scalar setters and the associate and
 * dissociate methods send each change through a lazily loaded helper, keyed by ATTRIBUTE ordinals,
 * before they update the field. This order lets the helper record the old value. equals and
 * hashCode cover every field except the parent, and clearAllChangeset clears the source address's
 * changeset along with the entry's own.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class StandardACE extends CounterPointObject {

	
	public static final int PASS = 0; 
	public static final int BLOCK = 1;
	public static final int NOT_EQUAL = 2;
	public static final int SUBSET = 3;
	public static final int SUPERSET = 4;
	public static final int EQUAL = 5;
	public static final int SUB_BLOCK = 6;

	public static final boolean ACCESS_GRANT = true;
	public static final boolean ACCESS_DENY = false;
	
	/**
	 * Values for aceType; the no-argument constructor uses 0, which is STANDARD_ACE.
	 */
	public static final int STANDARD_ACE = 0; 
	public static final int EXTENDED_ACE = 1;
	public static final int EXT_UDP_ACE = 2;
	public static final int EXT_TCP_ACE = 3;
	public static final int EXT_ICMP_ACE = 4;
	public static final int EXT_IGMP_ACE = 5;
	public static final int DYNAMIC_ACE = 6;
	public static final int REFLEX_EVALUATE_ACE = 7; 
	public static final int MAC_EXTENDED_ACE = 8;

	///Attribute Cosntants
	public static final String BGRANT = "bGrant";
	
	public static final String BLOG = "bLog";
	
	
	public static final String STRREMARK = "strRemark";
	
	
	public static final String ACETYPE = "aceType";
	
	
	public static final String INDEX = "index";
	
	
	public static final String PARENT = "parent";
	
	
	public static final String SOURCEADDRESS = "sourceAddress";
	
	
	
	/**
	 * Defaults to false, the same value as ACCESS_DENY, until setBGrant is called.
	 */
	protected boolean bGrant;

	
	protected boolean bLog;
	
	protected String strRemark;
	
	protected int aceType;
	
	private int index;
	
	private ACL parent;
	
	protected ACEIPAddress sourceAddress;
	
	private transient CounterPointObjectHelper StandardACEHelper;

	
	/**
	 * This class has no aceType setter, so the constructors fix it, unless a subclass assigns the
	 * protected field. index starts at 0, and parent and sourceAddress start null.
	 */
	public StandardACE() {
		super();
		strRemark = new String("");
		aceType = 0;
	}
	
	public StandardACE(int aceType) {
		super();
		this.aceType = aceType;
		strRemark = new String("");
	}

	
	public boolean isBGrant() {
		return bGrant;
	}

	
	public void setBGrant(boolean bGrant) {
		// The helper call comes first so that it can read the old flag through isBGrant. From
		// false, setBGrant(true) records key 0 changing from false to true.
		getHelper().setAttribute(ATTRIBUTE.BGRANT.ordinal(), bGrant);
		this.bGrant = bGrant;
	}

	
	public boolean isBLog() {
		return bLog;
	}

	
	public void setBLog(boolean bLog) {
		getHelper().setAttribute(ATTRIBUTE.BLOG.ordinal(), bLog);
		this.bLog = bLog;
	}

	
	public String getStrRemark() {
		return strRemark;
	}

	
	public void setStrRemark(String strRemark) {
		getHelper().setAttribute(ATTRIBUTE.STRREMARK.ordinal(), strRemark);
		this.strRemark = strRemark;
	}

	
	public int getAceType() {
		return aceType;
	}

	
	
	
	public int getIndex() {
		return index;
	}

	
	public void setIndex(int index) {
		getHelper().setAttribute(ATTRIBUTE.INDEX.ordinal(), index);
		this.index = index;
	}

	
	public ACL getParent() {
		return parent;
	}

	
	/**
	 * A null parent is ignored and no change is recorded. Otherwise an ADD change for key 5 is
	 * recorded, and then the field is set.
	 */
	public void associateParent( ACL parent ) {
		if ( parent != null ) {
			getHelper().addToCollection(ATTRIBUTE.PARENT.ordinal(), parent);
			this.parent = parent;
		}
	}

	
	public void dissociateParent() {
		if ( this.parent != null ) {
			// The current parent is passed so that the DELETE change names the removed object; the
			// field is cleared only afterwards.
			getHelper().removeFromCollection(ATTRIBUTE.PARENT.ordinal(), parent);
			parent = null;
		}
	}

	
	public ACEIPAddress getSourceAddress() {
		return sourceAddress;
	}

	
	public void associateSourceAddress( ACEIPAddress sourceAddress ) {
		if ( sourceAddress != null ) {
			getHelper().addToCollection(ATTRIBUTE.SOURCEADDRESS.ordinal(), sourceAddress);
			this.sourceAddress = sourceAddress;
		}
	}

	
	public void dissociateSourceAddress() {
		if ( sourceAddress != null ) {
			getHelper().removeFromCollection(ATTRIBUTE.SOURCEADDRESS.ordinal(), sourceAddress);
			sourceAddress = null;
		}
	}

	
	/**
	 * Parent is left out of the comparison, and sourceAddress is compared with its own equals. The
	 * final step also requires equal hash codes, which include super.hashCode().
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final StandardACE rhs = (StandardACE) obj;
		if (bGrant != rhs.bGrant)
			return false;
		if (bLog != rhs.bLog)
			return false;
		if (strRemark == null) {
			if (rhs.strRemark != null)
				return false;
		} else if (!strRemark.equals(rhs.strRemark))
			return false;
		if (aceType != rhs.aceType)
			return false;
		if ( index != rhs.index ) {
			return false;
		}
		
		
		if ( sourceAddress == null ) {
			if ( rhs.sourceAddress != null ) {
				return false;
			}
		} else if ( !sourceAddress.equals( rhs.sourceAddress ) ) {
			return false;
		}
		
		if ( hashCode() == obj.hashCode() ) {
			return true;
		}
		return false;
	}

	
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// Booleans map to 1231 for true and 1237 for false, the same values that Boolean.hashCode
		// uses.
		result = PRIME * result + (bGrant ? 1231 : 1237);
		result = PRIME * result + (bLog ? 1231 : 1237);
		result = PRIME * result + ((strRemark == null) ? 0 : strRemark.hashCode());
		result = PRIME * result + aceType;
		result = PRIME * result + index;
	    result = PRIME * result + (( sourceAddress == null ) ? 0 : sourceAddress.hashCode());	
		return result;
	}
	
	/**
	 * After this entry's changeset is cleared, a temporary bridge over sourceAddress clears the
	 * address's changeset too. The parent ACL's changeset is not touched.
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null; 
		super.clearAllChangeset();
		if ( sourceAddress != null ) {
			bridge = new BridgeCounterPointObject(sourceAddress);
			bridge.clearAllChangeset();
		}
	}
		
	
	/**
	 * Creates and caches the helper by reflection, in the same way as the other datamodel classes.
	 * If no helper instance results, a RuntimeException is thrown.
	 */
	private CounterPointObjectHelper getHelper() {
		if( StandardACEHelper == null ) {
			
			String helperName = "com.cisco.cp.engine.security.acl.datamodel.StandardACEHelper";
			Object obj = null;
			try {
				obj = Class.forName( helperName ).getConstructor(new Class[] { StandardACE.class }).newInstance( new Object[] { this });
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
			StandardACEHelper = ( CounterPointObjectHelper )obj;
		}
		return StandardACEHelper;
	}
	
	
	/**
	 * Ordinals are the helper keys, from BGRANT at 0 to SOURCEADDRESS at 6, with PARENT at 5.
	 * Reordering the constants changes recorded keys.
	 */
	public enum ATTRIBUTE {
		BGRANT,
		BLOG,
		STRREMARK,
		ACETYPE,
		INDEX,
		PARENT,
		SOURCEADDRESS }
	
}
