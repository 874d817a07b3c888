/*
 * Holds one policy entry, keyed by a sequence number (default 10) and a name. It also links to a
 * policy set, a priority, a match and a sorted set of probes. Every setter and every associate or
 * dissociate call first hands the change to a helper, loaded by reflection on first use, which
 * logs it in the changeset before the field is updated. clearAllChangeset clears this object's log
 * and, through BridgeCounterPointObject, the log of each linked object. Equality and hashing use
 * seq, polName and invalidConfigDetected plus the base-class hash, never the links.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class PfRMcPolicy  extends ManagedResource {

	/**
	 * Attribute keys passed to the helper are these ordinals (SEQ 0 through POLMATCH 6), so
	 * reordering or inserting constants changes the keys recorded in every changeset.
	 */
	public static enum ATTRIBUTE {
		SEQ,
		POLNAME,
		INVALIDCONFIGDETECTED,
		POLSET,
		POLPRI,
		POLPRB,
		POLMATCH,
	}




	public static final String SEQ = "seq";
	public static final String POLNAME = "polName";
	public static final String INVALIDCONFIGDETECTED = "invalidConfigDetected";
	public static final String POLSET = "polSet";
	public static final String POLPRI = "polPri";
	public static final String POLPRB = "polPrb";
	public static final String POLMATCH = "polMatch";


	public long seq = 10L ;

	public String polName ;

	public boolean invalidConfigDetected = false ;

	public PfRMcPolicySet polSet ;

	public PfRMcPolicyPriority polPri ;

	/**
	 * Raw set created as a TreeSet by the first associatePolPrb call; until then it is null, so
	 * callers of getPolPrb must expect null.
	 */
	public Set polPrb ;

	public PfRMcPolicyMatch polMatch ;


	public PfRMcPolicy() {
	}


	public PfRMcPolicy(long seq,String polName) {
		this.seq = seq ;
		this.polName =  polName;
	}


	public long getSeq() {
		return seq ;
	}

	public void setSeq(long seq) {
		// The helper must run before the field changes, because it reads the old value through
		// getSeq and records a change only if the new one differs; e.g. 10 to 20 logs (10, 20),
		// while 20 to 20 logs nothing.
		getHelper().setAttribute(ATTRIBUTE.SEQ.ordinal(), seq);
		this.seq = seq ;
	}

	public String getPolName() {
		return polName ;
	}

	public void setPolName(String polName) {
		getHelper().setAttribute(ATTRIBUTE.POLNAME.ordinal(), polName);
		this.polName = polName ;
	}

	public boolean isInvalidConfigDetected() {
		return invalidConfigDetected ;
	}

	public void setInvalidConfigDetected(boolean invalidConfigDetected) {
		getHelper().setAttribute(ATTRIBUTE.INVALIDCONFIGDETECTED.ordinal(), invalidConfigDetected);
		this.invalidConfigDetected = invalidConfigDetected ;
	}

	public PfRMcPolicySet getPolSet() {
		return polSet ;
	}

	/**
	 * A null argument is ignored. A non-null one is logged as an ADD and replaces any set already
	 * held, and no DELETE is logged for the old one.
	 */
	public void associatePolSet(PfRMcPolicySet polSet) {
		if (polSet != null)
		{
			getHelper().addToCollection(ATTRIBUTE.POLSET.ordinal(), polSet );

			this.polSet = polSet ;
		}
	}

	public void dissociatePolSet() {
		if (this.polSet != null)
		{
			getHelper().removeFromCollection(ATTRIBUTE.POLSET.ordinal(), this.polSet );
			this.polSet = null ;
		}
	}

	public PfRMcPolicyPriority getPolPri() {
		return polPri ;
	}

	public void associatePolPri(PfRMcPolicyPriority polPri) {
		if (polPri != null)
		{
			getHelper().addToCollection(ATTRIBUTE.POLPRI.ordinal(), polPri );

			this.polPri = polPri ;
		}
	}

	public void dissociatePolPri() {
		if (this.polPri != null)
		{
			getHelper().removeFromCollection(ATTRIBUTE.POLPRI.ordinal(), this.polPri );
			this.polPri = null ;
		}
	}

	public Set getPolPrb() {
		return polPrb ;
	}

	/**
	 * The set is a TreeSet with no comparator, so contains and add rely on the probes' natural
	 * ordering; a null probe or one already present is neither logged nor added again.
	 */
	public void associatePolPrb(PfRMcPolicyProbe pfRMcPolicyProbe) {

		if (this.polPrb == null)
		{
			this.polPrb = new TreeSet();
		}

		if (pfRMcPolicyProbe != null && !this.polPrb.contains(pfRMcPolicyProbe))
		{
			getHelper().addToCollection(ATTRIBUTE.POLPRB.ordinal(), pfRMcPolicyProbe );

			this.polPrb.add(pfRMcPolicyProbe);
		}
	}

	public void dissociatePolPrb(PfRMcPolicyProbe pfRMcPolicyProbe) {
		// Only a probe currently in the set is logged as a DELETE and removed; any other argument
		// is ignored.
		if (this.polPrb != null && pfRMcPolicyProbe != null && this.polPrb.contains(pfRMcPolicyProbe))
		{
			getHelper().removeFromCollection(ATTRIBUTE.POLPRB.ordinal(), pfRMcPolicyProbe );

			this.polPrb.remove(pfRMcPolicyProbe);
		}
	}

	public PfRMcPolicyMatch getPolMatch() {
		return polMatch ;
	}

	public void associatePolMatch(PfRMcPolicyMatch polMatch) {
		if (polMatch != null)
		{
			getHelper().addToCollection(ATTRIBUTE.POLMATCH.ordinal(), polMatch );

			this.polMatch = polMatch ;
		}
	}

	public void dissociatePolMatch() {
		if (this.polMatch != null)
		{
			getHelper().removeFromCollection(ATTRIBUTE.POLMATCH.ordinal(), this.polMatch );
			this.polMatch = null ;
		}
	}







	/**
	 * Requires the same class and equal seq, polName and invalidConfigDetected, then also equal
	 * hash codes; since hashCode includes super.hashCode, base-class state can still make two
	 * otherwise matching policies unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		PfRMcPolicy rhs = (PfRMcPolicy) obj;
		if (this.seq != rhs.seq)
		{
			return false;
		}
		if (this.polName == null)
		{
			if (rhs.polName != null)
			{
				return false;
			}
		}
		else if (!this.polName.equals(rhs.polName))
		{
			return false;
		}
		if (this.invalidConfigDetected != rhs.invalidConfigDetected)
		{
			return false;
		}

		if (this.hashCode() == obj.hashCode())
		{
			return true;
		}

		return false;
	}

	@Override
	public  int hashCode() { 
		final int PRIME = 31;
		int result = super.hashCode();
		// Folds the 64-bit seq into an int by XORing its high and low halves; for seq 10 the high
		// half is 0, so this adds 10.
		result = PRIME * result + (int)(this.seq ^ (this.seq >>> 32));
		result = PRIME * result + ((this.polName == null) ? 0 : this.polName.hashCode()) ;
		// 1231 and 1237 are the Boolean.hashCode values for true and false.
		result = PRIME * result + (this.invalidConfigDetected ? 1231 : 1237);
		return result; 
	} 

	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;

		super.clearAllChangeset();

		if (this.polSet != null)
		{
			bridge = new BridgeCounterPointObject(this.polSet);
			bridge.clearAllChangeset();
		}
		if (this.polPri != null)
		{
			bridge = new BridgeCounterPointObject(this.polPri);
			bridge.clearAllChangeset();
		}
		// Probes are reached through the getter, and only elements that are CounterPointObject
		// instances get their changesets cleared.
		if (this.getPolPrb() != null)
		{
			for (Iterator iter = this.getPolPrb().iterator(); iter.hasNext();)
			{
				Object cpObj = iter.next();
				if (cpObj instanceof CounterPointObject)
				{
					if (cpObj != null)
					{
						bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
						bridge.clearAllChangeset();
					}
				}
			}
		}
		if (this.polMatch != null)
		{
			bridge = new BridgeCounterPointObject(this.polMatch);
			bridge.clearAllChangeset();
		}

	}


	/**
	 * Transient, so it is not serialized, and getHelper rebuilds it on first use after
	 * deserialization.
	 */
	private transient CounterPointObjectHelper PfRMcPolicyHelper;

	private CounterPointObjectHelper getHelper()
	{
		if (PfRMcPolicyHelper == null)
		{
			// create the helper class
			String helperName = "com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicyHelper";
			Object obj = null;
			try
			{
				// Loads the helper by name and calls its constructor that takes this policy; every
				// caught failure leaves obj null, so the check below turns it into a
				// RuntimeException.
				obj = Class.forName(helperName).getConstructor(PfRMcPolicy.class).newInstance(this);
			}
			catch (InstantiationException ex)
			{
			}
			catch (IllegalAccessException ex)
			{
			}
			catch (ClassNotFoundException ex)
			{
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (SecurityException e)
			{
				e.printStackTrace();
			}
			catch (InvocationTargetException e)
			{
				e.printStackTrace();
			}
			catch (NoSuchMethodException e)
			{
				e.printStackTrace();
			}

			if (!(obj instanceof CounterPointObjectHelper))
			{
				throw new RuntimeException("Could not find class " + helperName);
			}

			PfRMcPolicyHelper = (CounterPointObjectHelper) obj;
		}
		return PfRMcPolicyHelper;
	}
}
