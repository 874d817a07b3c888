package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * Holds up to two SALifetime objects, one measured in seconds and one in kilobytes. Associating or
 * dissociating either one is recorded as a collection change.
 */
public class LifetimeCollection extends CounterPointObject {
/**
	 * AttributeKey for lifeTimeSeconds.
	 */
	public static final String LIFETIMESECONDS = "lifeTimeSeconds";

	/**
	 * AttributeKey for lifeTimeKilobytes.
	 */
	public static final String LIFETIMEKILOBYTES = "lifeTimeKilobytes";

	/**
	 * Attribute Object with data type SALifetime, to store lifeTimeSeconds.
	 */
	private SALifetime lifeTimeSeconds;

	/**
	 * Attribute Object with data type SALifetime, to store lifeTimeKilobytes.
	 */
	private SALifetime lifeTimeKilobytes;
	/**
	 * Transient, so the helper is not serialized. getHelper rebuilds it on first use.
	 */
	private transient CounterPointObjectHelper LifetimeCollectionHelper;
	//lifeTimeSeconds
/**
	 * Gets the lifeTimeSeconds for this class.  
	 * @return SALifetime-- lifeTimeSeconds
	 */
	public SALifetime getLifeTimeSeconds() { 
		return lifeTimeSeconds;
	}
	
	/**
	 * Associates lifeTimeSeconds to this class.  
	 * @param lifeTimeSeconds Object with SALifetime data type
	 */
	public void associateLifeTimeSeconds(SALifetime lifeTimeSeconds) {
		if(lifeTimeSeconds != null) {
			// A null argument is ignored. Only an ADD is recorded; a lifetime already held is
			// overwritten without a DELETE entry.
			getHelper().addToCollection(ATTRIBUTE.LIFETIMESECONDS.ordinal(), lifeTimeSeconds);
			this.lifeTimeSeconds = lifeTimeSeconds;
		}
	}
	
	/**
	 * Dissociates lifeTimeSeconds from this class.
	 */
	public void dissociateLifeTimeSeconds() {
		if(this.lifeTimeSeconds != null) {
			// The DELETE carries the current lifetime, so it must be recorded before the field is
			// cleared. With nothing associated, nothing is recorded.
			getHelper().removeFromCollection(ATTRIBUTE.LIFETIMESECONDS.ordinal(), this.lifeTimeSeconds);			
			this.lifeTimeSeconds = null;
		}
	}
	
	//lifeTimeKilobytes
/**
	 * Gets the lifeTimeKilobytes for this class.  
	 * @return SALifetime-- lifeTimeKilobytes
	 */
	public SALifetime getLifeTimeKilobytes() { 
		return lifeTimeKilobytes;
	}
	
	/**
	 * Associates lifeTimeKilobytes to this class.  
	 * @param lifeTimeKilobytes Object with SALifetime data type
	 */
	public void associateLifeTimeKilobytes(SALifetime lifeTimeKilobytes) {
		if(lifeTimeKilobytes != null) {
			// Same rules as associateLifeTimeSeconds, under the LIFETIMEKILOBYTES key.
			getHelper().addToCollection(ATTRIBUTE.LIFETIMEKILOBYTES.ordinal(), lifeTimeKilobytes);
			this.lifeTimeKilobytes = lifeTimeKilobytes;
		}
	}
	
	/**
	 * Dissociates lifeTimeKilobytes from this class.
	 */
	public void dissociateLifeTimeKilobytes() {
		if(this.lifeTimeKilobytes != null) {
			// Record the removal using the old object first, then clear the field.
			getHelper().removeFromCollection(ATTRIBUTE.LIFETIMEKILOBYTES.ordinal(), this.lifeTimeKilobytes);			
			this.lifeTimeKilobytes = null;
		}
	}
	
	/**
	 * List of enumerations defining fields in this class.
	 */
	public static enum ATTRIBUTE {
		/**
		 * Attribute to reflect lifetimeseconds information.
		 */
		LIFETIMESECONDS , 
		/**
		 * Attribute to reflect lifetimekilobytes information.
		 */		
		LIFETIMEKILOBYTES
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final LifetimeCollection rhs = (LifetimeCollection) obj;		
		
		if (this.lifeTimeSeconds == null) {
			if (rhs.lifeTimeSeconds != null)
				return false;
		} else if (!this.lifeTimeSeconds.equals(rhs.lifeTimeSeconds))
			return false;		
		
		if (this.lifeTimeKilobytes == null) {
			if (rhs.lifeTimeKilobytes != null)
				return false;
		} else if (!this.lifeTimeKilobytes.equals(rhs.lifeTimeKilobytes))
			return false;

		// Field equality must be backed by equal hash codes, which include super.hashCode().
		return hashCode() == obj.hashCode();
	}		
	
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + ((this.lifeTimeSeconds == null) ? 0 : this.lifeTimeSeconds.hashCode());		
		// Worked example: super 1, seconds hash 2 and kilobytes hash 3 give 31*(31*1+2)+3 = 1026.
		// Swapping the two values changes the result.
		result = PRIME * result + ((this.lifeTimeKilobytes == null) ? 0 : this.lifeTimeKilobytes.hashCode());
		return result;
	}
	
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		// Clears inherited changesets first, then each associated lifetime's own changeset. A null
		// lifetime is skipped.
		super.clearAllChangeset();
		if (lifeTimeSeconds != null) {
			bridge = new BridgeCounterPointObject(lifeTimeSeconds);
			bridge.clearAllChangeset();
		}
		if (lifeTimeKilobytes != null) {
			bridge = new BridgeCounterPointObject(lifeTimeKilobytes);
			bridge.clearAllChangeset();
		}
	}
	
	private CounterPointObjectHelper getHelper() {
		if (this.LifetimeCollectionHelper == null) {
			final String helperName = "com.cisco.cp.engine.security.vpn.ipsec.datamodel.LifetimeCollectionHelper";
			Object obj = null;
			try {
				// Loads the helper by class name with a constructor taking this collection. Any
				// failure ends in a RuntimeException, and a helper that is built once is reused.
				obj = Class.forName(helperName).getConstructor(
						LifetimeCollection.class).newInstance(this);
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
			LifetimeCollectionHelper = (CounterPointObjectHelper) obj;
		}
		return LifetimeCollectionHelper;
	}
}
