/*
 * Holds the match type of a policy match clause. setMatchType reports the new value to a helper,
 * loaded by name on first use, before storing it. equals and hashCode both depend on matchType and
 * on the superclass hash, and clearAllChangeset simply defers to the superclass.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * Match clause of a policy (oer-map entry): which kind of match, as a PfRPolicyUtil.pfrMatchTypes ordinal
 * (0, PFR_MATCH_NONE, until a match is set).
 */
public class PfRMcPolicyMatch extends CounterPointObject {

	/**
	 * The helper dispatches on these ordinals.
	 */
	public static enum ATTRIBUTE {
		MATCHTYPE,
	}

	public static final String MATCHTYPE = "matchType";

	/**
	 * Public, so writes made straight to this field do not reach the helper and are not recorded.
	 */
	public int matchType = 0;

	public int getMatchType() {
		return matchType;
	}

	public void setMatchType(int matchType) {
		getHelper().setAttribute(ATTRIBUTE.MATCHTYPE.ordinal(), matchType);
		this.matchType = matchType;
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
		PfRMcPolicyMatch rhs = (PfRMcPolicyMatch) obj;
		if (this.matchType != rhs.matchType)
		{
			return false;
		}
		// This is reached only when the match types agree, so the result rests on the superclass
		// part of the hash.
		return this.hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// For example, superclass hash 10 and match type 3 give 31*10+3 = 313.
		result = PRIME * result + this.matchType;
		return result;
	}

	@Override
	protected void clearAllChangeset() {
		super.clearAllChangeset();
	}

	private transient CounterPointObjectHelper PfRMcPolicyMatchHelper;

	private CounterPointObjectHelper getHelper()
	{
		if (PfRMcPolicyMatchHelper == null)
		{
			String helperName = "com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicyMatchHelper";
			Object obj = null;
			try
			{
				obj = Class.forName(helperName).getConstructor(PfRMcPolicyMatch.class).newInstance(this);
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

			// Any reflection failure above leaves obj null, which this check reports as a
			// RuntimeException.
			if (!(obj instanceof CounterPointObjectHelper))
			{
				throw new RuntimeException("Could not find class " + helperName);
			}

			PfRMcPolicyMatchHelper = (CounterPointObjectHelper) obj;
		}
		return PfRMcPolicyMatchHelper;
	}
}
