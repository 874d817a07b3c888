/*
 * Models a resource holding two lists, occurrence names and policy names, and records each change
 * to them as a changeset entry. Each setter hands the attribute's ordinal and the new value to a
 * helper class loaded by reflection, and only then assigns the field, so the helper can still read
 * the old value through the getter. The helper is created on first use and cached per instance.
 * equals and hashCode cover both lists, and a null list matches only another null list.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/*
 * Holds the occurrence names and policy names used by power management.
 * Attribute changes are recorded through a helper that is loaded by name.
 */

public class PowerManagementNames extends ManagedResource {

	  /**
	   * Transient, so it is not serialized; it stays null until getHelper builds it, including
	   * after deserialization.
	   */
	  private transient CounterPointObjectHelper PowerManagementNamesHelper;

	public static final String OCCURRENCENAMES = "occurrenceNames";

	public List occurrenceNames = new ArrayList();
	public static final String POLICYNAMES = "policyNames";

	public List policyNames = new ArrayList();
	
	public PowerManagementNames() {
	}
	
	public PowerManagementNames(List occurrenceNames,List policyNames) {
		this.occurrenceNames = occurrenceNames;
		this.policyNames = policyNames;
	}


			// Getters and setters.

	public List getOccurrenceNames() {
		return this.occurrenceNames;
	}
	
	public void setOccurrenceNames(List occurrenceNames) {
		// Must run before the assignment below, because the helper compares the new list with
		// getOccurrenceNames(), which still returns the old one.
		this.getHelper().setAttribute(PowerManagementNames.ATTRIBUTE.OCCURRENCENAMES.ordinal(), occurrenceNames);
		this.occurrenceNames = occurrenceNames;
	}

	public List getPolicyNames() {
		return this.policyNames;
	}
	
	public void setPolicyNames(List policyNames) {
		this.getHelper().setAttribute(PowerManagementNames.ATTRIBUTE.POLICYNAMES.ordinal(), policyNames);
		this.policyNames = policyNames;
	}

			// Equals method

			public boolean equals(final Object obj) {

				if (this == obj) {
					return true;
				}

				if (obj == null) {
					return false;
				}

				if (getClass() != obj.getClass()) {
					return false;
				}

				final PowerManagementNames rhs = (PowerManagementNames) obj;

				if (this.occurrenceNames == null) {
					if (rhs.occurrenceNames != null) {
						return false;
					}
				} else if (!this.occurrenceNames.equals(rhs.occurrenceNames)) {
					return false;
				}
				
				if (this.policyNames == null) {
					if (rhs.policyNames != null) {
						return false;
					}
				} else if (!this.policyNames.equals(rhs.policyNames)) {
					return false;
				}

				return this.hashCode() == obj.hashCode();

			}

			// HashCode method

			public int hashCode() {

				final int PRIME = 31;
				int result = super.hashCode();

				// Example with both lists null and h = super.hashCode(): result is 31 * (31 * h +
				// 0) + 0 = 961 * h.
				result = PRIME * result + ((this.occurrenceNames == null) ? 0 : this.occurrenceNames.hashCode());

				result = PRIME * result + ((this.policyNames == null) ? 0 : this.policyNames.hashCode());

				return result;

			}

			protected void clearAllChangeset() {
				BridgeCounterPointObject bridge = null;
				super.clearAllChangeset();
			      
			}
			
			  /**
			   * Any reflection exception leaves obj null, so the instanceof test then throws a
			   * RuntimeException naming the helper class, whichever catch branch ran.
			   */
			  private CounterPointObjectHelper getHelper() {
				    if (this.PowerManagementNamesHelper == null) {
				        final String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel.PowerManagementNamesHelper";
				        Object obj = null;
						try {
							obj = Class.forName(helperName).getConstructor(new Class[] { PowerManagementNames.class })
							        .newInstance(new Object[] { this });
						} catch (InstantiationException e) {
						} catch (IllegalAccessException e) {
						} catch (ClassNotFoundException e) {
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						} catch (NoSuchMethodException e) {
							e.printStackTrace();
						}
				        if (!(obj instanceof  CounterPointObjectHelper)){
				            throw new RuntimeException("Could not find class " + helperName);
				        }
				        PowerManagementNamesHelper =  (CounterPointObjectHelper)obj;
				    }
				    return PowerManagementNamesHelper;
				}

				/**
				 * Setters pass ordinal() values, so OCCURRENCENAMES is 0 and POLICYNAMES is 1; the
				 * helper matches on these numbers, so reordering the constants changes which
				 * attribute a change is recorded under.
				 */
				public static enum ATTRIBUTE {
					OCCURRENCENAMES, POLICYNAMES
				};

		}
