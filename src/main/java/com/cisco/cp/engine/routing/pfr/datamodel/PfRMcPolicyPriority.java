/*
 * Holds five integer priority and variance settings for a policy, each defaulting to 0. Each
 * setter passes its key and new value to a helper, created by reflection on first use, which logs
 * any real change in the changeset before the field is assigned. equals and hashCode cover all
 * five fields plus the base-class hash. clearAllChangeset clears only this object's own log, since
 * it holds no links.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class PfRMcPolicyPriority   extends CounterPointObject {

	/**
	 * Keys are these ordinals (DELVAR 0 to DELPRI 4), and the helper matches on them, so
	 * reordering the constants changes the recorded keys; their order differs from the field
	 * order.
	 */
	public static enum ATTRIBUTE {
		DELVAR,
		RANGEPRI,
		MOSPRI,
		MOSVAR,
		DELPRI,
	}





	public static final String DELVAR = "delVar";
	public static final String RANGEPRI = "rangePri";
	public static final String MOSPRI = "mosPri";
	public static final String MOSVAR = "mosVar";
	public static final String DELPRI = "delPri";


	public int delVar = 0 ;

	public int rangePri = 0 ;

	public int mosPri = 0 ;

	public int mosVar = 0 ;

	public int delPri = 0 ;



	public int getDelVar() {
		return delVar ;
	}

	public void setDelVar(int delVar) {
		// Calling the helper before assignment lets it read the old value through getDelVar; e.g.
		// 0 to 5 logs (0, 5), and the same pattern holds for every setter here.
		getHelper().setAttribute(ATTRIBUTE.DELVAR.ordinal(), delVar);
		this.delVar = delVar ;
	}

	public int getRangePri() {
		return rangePri ;
	}

	public void setRangePri(int rangePri) {
		getHelper().setAttribute(ATTRIBUTE.RANGEPRI.ordinal(), rangePri);
		this.rangePri = rangePri ;
	}

	public int getMosPri() {
		return mosPri ;
	}

	public void setMosPri(int mosPri) {
		getHelper().setAttribute(ATTRIBUTE.MOSPRI.ordinal(), mosPri);
		this.mosPri = mosPri ;
	}

	public int getMosVar() {
		return mosVar ;
	}

	public void setMosVar(int mosVar) {
		getHelper().setAttribute(ATTRIBUTE.MOSVAR.ordinal(), mosVar);
		this.mosVar = mosVar ;
	}

	public int getDelPri() {
		return delPri ;
	}

	public void setDelPri(int delPri) {
		getHelper().setAttribute(ATTRIBUTE.DELPRI.ordinal(), delPri);
		this.delPri = delPri ;
	}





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
		PfRMcPolicyPriority rhs = (PfRMcPolicyPriority) obj;
		if (this.delVar != rhs.delVar)
		{
			return false;
		}
		if (this.rangePri != rhs.rangePri)
		{
			return false;
		}
		if (this.mosPri != rhs.mosPri)
		{
			return false;
		}
		if (this.mosVar != rhs.mosVar)
		{
			return false;
		}
		if (this.delPri != rhs.delPri)
		{
			return false;
		}

		// After the field checks, a match also requires equal hash codes, which brings base-class
		// state into equality through super.hashCode.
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
		// Each field is folded in with the multiply-by-31 step; with all fields 0 the result is
		// super.hashCode times 31 to the fifth power, wrapping on int overflow.
		result = PRIME * result + this.delVar ;
		result = PRIME * result + this.rangePri ;
		result = PRIME * result + this.mosPri ;
		result = PRIME * result + this.mosVar ;
		result = PRIME * result + this.delPri ;
		return result; 
	} 

	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;

		super.clearAllChangeset();

	}


	/**
	 * Transient, so it is skipped by serialization and rebuilt by getHelper on first use.
	 */
	private transient CounterPointObjectHelper PfRMcPolicyPriorityHelper;

	private CounterPointObjectHelper getHelper()
	{
		if (PfRMcPolicyPriorityHelper == null)
		{
			// create the helper class
			String helperName = "com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicyPriorityHelper";
			Object obj = null;
			try
			{
				// Any caught reflection failure leaves obj null, which the check below turns into
				// a RuntimeException naming the helper class.
				obj = Class.forName(helperName).getConstructor(PfRMcPolicyPriority.class).newInstance(this);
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

			PfRMcPolicyPriorityHelper = (CounterPointObjectHelper) obj;
		}
		return PfRMcPolicyPriorityHelper;
	}
}
