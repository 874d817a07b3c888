package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * Crypto map entry that also holds a single IPSecIKEAttributes object. Associating or dissociating
 * that object is recorded as a collection change through a helper class loaded by name.
 */
public class ISAKMPCryptoMapEntry extends CryptoMapEntry {
/**
	 * AttributeKey for ipsecIKEAttributes.
	 */
	public static final String IPSECIKEATTRIBUTES = "ipsecIKEAttributes";

	/**
	 * Attribute Object with data type IPSecIKEAttributes, to store ipsecIKEAttributes.
	 */
	private IPSecIKEAttributes ipsecIKEAttributes;
	/**
	 * Transient, so the helper is not serialized. getHelper rebuilds it on first use after
	 * deserialization.
	 */
	private transient CounterPointObjectHelper ISAKMPCryptoMapEntryHelper;

	public ISAKMPCryptoMapEntry() {
		super();
	}
	
	/**
	 * @param name
	 * @param sequenceNo
	 */
	public ISAKMPCryptoMapEntry(String name, int sequenceNo) {
		super(name, sequenceNo);
	}
	//ipsecIKEAttributes
/**
	 * Gets the ipsecIKEAttributes for this class.  
	 * @return IPSecIKEAttributes-- ipsecIKEAttributes
	 */
	public IPSecIKEAttributes getIpsecIKEAttributes() { 
		return ipsecIKEAttributes;
	}
	
	/**
	 * Associates ipsecIKEAttributes to this class.  
	 * @param ipsecIKEAttributes Object with IPSecIKEAttributes data type
	 */
	public void associateIpsecIKEAttributes(IPSecIKEAttributes ipsecIKEAttributes) {
		if(ipsecIKEAttributes != null) {
			// A null argument is ignored, so nothing is recorded and the current value stays. Only
			// an ADD is recorded here; a value already held is overwritten without a DELETE entry.
			// The ordinal is the changeset key, so the order of ATTRIBUTE constants matters.
			getHelper().addToCollection(ATTRIBUTE.IPSECIKEATTRIBUTES.ordinal(), ipsecIKEAttributes);
			this.ipsecIKEAttributes = ipsecIKEAttributes;
		}
	}
	
	/**
	 * Dissociates ipsecIKEAttributes from this class.
	 */
	public void dissociateIpsecIKEAttributes() {
		if(this.ipsecIKEAttributes != null) {
			// The DELETE carries the current object, so it must be recorded before the field is
			// cleared. When nothing is associated, no change is recorded.
			getHelper().removeFromCollection(ATTRIBUTE.IPSECIKEATTRIBUTES.ordinal(), this.ipsecIKEAttributes);			
			this.ipsecIKEAttributes = null;
		}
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
		 * Attribute to reflect sequenceno information.
		 */		
		SEQUENCENO,
		/**
		 * Attribute to reflect parent information.
		 */
		PARENT,
		/**
		 * Attribute to reflect cryptoacl information.
		 */
		CRYPTOACL,
		/**
		 * Attribute to reflect peerlist information.
		 */
		PEERLIST,
		/**
		 * Attribute to reflect description information.
		 */		
		DESCRIPTION,
		/**
		 * Attribute to reflect enableqos information.
		 */
		ENABLEQOS,
		/**
		 * Attribute to reflect reverseroute information.
		 */
		REVERSEROUTE,
		/**
		 * Attribute to reflect routeremotepeer information.
		 */
		ROUTEREMOTEPEER,
		/**
		 * Attribute to reflect orderedtslist information.
		 */
		ORDEREDTSLIST,
		/**
		 * Attribute to reflect ipsecikeattributes information.
		 */
		IPSECIKEATTRIBUTES
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final ISAKMPCryptoMapEntry rhs = (ISAKMPCryptoMapEntry) obj;		
		
		if (this.ipsecIKEAttributes == null) {
			if (rhs.ipsecIKEAttributes != null)
				return false;
		} else if (!this.ipsecIKEAttributes.equals(rhs.ipsecIKEAttributes))
			return false;

		// Equality also requires equal hash codes, which fold in super.hashCode(), so inherited
		// state must hash alike too.
		return hashCode() == obj.hashCode();
	}		
	
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// Worked example: a super hash of 7 and an attributes hash of 5 give 31*7+5 = 222. A null
		// value contributes 0.
		result = PRIME * result + ((this.ipsecIKEAttributes == null) ? 0 : this.ipsecIKEAttributes.hashCode());		
		return result;
	}
	
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		// Inherited changesets are cleared first, then the associated attributes object's own
		// changeset through a bridge.
		super.clearAllChangeset();
		if (ipsecIKEAttributes != null) {
			bridge = new BridgeCounterPointObject(ipsecIKEAttributes);
			bridge.clearAllChangeset();
		}
	}
	
	private CounterPointObjectHelper getHelper() {
		if (this.ISAKMPCryptoMapEntryHelper == null) {
			final String helperName = "com.cisco.cp.engine.security.vpn.ipsec.datamodel.ISAKMPCryptoMapEntryHelper";
			Object obj = null;
			try {
				// The helper must have a public constructor taking this entry. If anything other
				// than a CounterPointObjectHelper results, including null after a caught
				// exception, a RuntimeException follows. A helper that is built once is reused.
				obj = Class.forName(helperName).getConstructor(
						ISAKMPCryptoMapEntry.class).newInstance(this);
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
			ISAKMPCryptoMapEntryHelper = (CounterPointObjectHelper) obj;
		}
		return ISAKMPCryptoMapEntryHelper;
	}
}
