/*
 * Holds one line of the master controller's running configuration. setLine passes the text to a
 * helper, built by reflection on first use, and then stores it. equals compares the text and then
 * the hash codes, so equal text with a different superclass hash still counts as unequal.
 * clearAllChangeset only calls the superclass.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * One numbered line ("n:text") of the master controller's running configuration, held by PfRMcShowRun.
 */
public class PfRMcShowRunLines extends CounterPointObject {

	/**
	 * The helper dispatches on these ordinals. MCRUN has no field here and is used only for collection changes.
	 */
	public static enum ATTRIBUTE {
		LINE,
		MCRUN,
	}

	public static final String LINE = "line";

	/**
	 * Public, so assigning it directly skips the helper and no change is recorded.
	 */
	public String line;

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		// Recording comes first, so if the helper cannot be built, the field keeps its old text.
		getHelper().setAttribute(ATTRIBUTE.LINE.ordinal(), line);
		this.line = line;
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
		PfRMcShowRunLines rhs = (PfRMcShowRunLines) obj;
		if (this.line == null)
		{
			if (rhs.line != null)
			{
				return false;
			}
		}
		else if (!this.line.equals(rhs.line))
		{
			return false;
		}
		return this.hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// A null line adds 0, so a superclass hash of 2 gives 31*2+0 = 62.
		result = PRIME * result + ((this.line == null) ? 0 : this.line.hashCode());
		return result;
	}

	@Override
	protected void clearAllChangeset() {
		super.clearAllChangeset();
	}

	/**
	 * Transient, so getHelper rebuilds it after the object is deserialized.
	 */
	private transient CounterPointObjectHelper PfRMcShowRunLinesHelper;

	private CounterPointObjectHelper getHelper()
	{
		if (PfRMcShowRunLinesHelper == null)
		{
			String helperName = "com.cisco.cp.engine.routing.pfr.datamodel.PfRMcShowRunLinesHelper";
			Object obj = null;
			try
			{
				obj = Class.forName(helperName).getConstructor(PfRMcShowRunLines.class).newInstance(this);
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

			// A caught reflection failure leaves obj null, so this check throws a RuntimeException
			// naming the helper class.
			if (!(obj instanceof CounterPointObjectHelper))
			{
				throw new RuntimeException("Could not find class " + helperName);
			}

			PfRMcShowRunLinesHelper = (CounterPointObjectHelper) obj;
		}
		return PfRMcShowRunLinesHelper;
	}
}
