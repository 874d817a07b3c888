/*
 * A ManagedResource with no attributes of its own: its ATTRIBUTE enum declares no constants, and
 * equality and hashing come from the superclass. getHelper creates the companion
 * DefaultTrunkConfigurationHelper on first use. It loads that class by name, passes this object to
 * its constructor and caches the result in a transient field. The helper field is read and written
 * through $javassist accessors. Those accessors route through a Hibernate FieldHandler when one is
 * set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class DefaultTrunkConfiguration extends ManagedResource implements
		FieldHandled {

	/**
	 * Equality defers to super.equals, matching hashCode, which here is super.hashCode(). Keep
	 * the two consistent if either changes.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Because getClass is compared, an instance of a subclass is never equal to a
		// DefaultTrunkConfiguration, even if super.equals would match them.
		if (getClass() != obj.getClass())
			return false;
		DefaultTrunkConfiguration rhs = (DefaultTrunkConfiguration) obj;
		return super.equals(rhs);
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		return super.hashCode();
	}

	/**
	 * With no constants declared, there are no ordinals here for a helper's setAttribute to match.
	 */
	public enum ATTRIBUTE implements FieldHandled {
		;

		private transient FieldHandler fieldHandler;

		@Override
		public FieldHandler getFieldHandler() {
			return fieldHandler;
		}

		public void setFieldHandler(FieldHandler handler) {
			fieldHandler = handler;
		}
	}

	private transient FieldHandler fieldHandler;

	/**
	 * Being transient, this field is skipped by Java serialization; when it reads back as null,
	 * getHelper rebuilds the helper.
	 */
	private transient CounterPointObjectHelper DefaultTrunkConfigurationHelper;

	/**
	 * Lazily creates the helper for this object by reflection.
	 */
	private CounterPointObjectHelper getHelper() {
		// A helper is built only while the accessor returns null; after the first successful call
		// the cached helper is returned.
		if ($javassist_read_DefaultTrunkConfigurationHelper() == null) {
			String helperClass = "com.cisco.cp.engine.voice.datamodel.DefaultTrunkConfigurationHelper";
			Object obj = null;
			try {
				// getConstructor finds only a public constructor whose single parameter is exactly
				// DefaultTrunkConfiguration, so the helper class must declare one.
				obj = Class
						.forName(helperClass)
						.getConstructor(DefaultTrunkConfiguration.class)
						.newInstance(this);
			} catch (InstantiationException e1) {
			} catch (IllegalAccessException e1) {
			} catch (ClassNotFoundException e1) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Each caught exception leaves obj null, so every failure ends in this
			// RuntimeException rather than in a null return.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class "
						+ helperClass);
			}
			$javassist_write_DefaultTrunkConfigurationHelper((CounterPointObjectHelper) obj);
		}
		return $javassist_read_DefaultTrunkConfigurationHelper();
	}

	@Override
	protected void clearAllChangeset() {
		// clear all changeset info of the node
		BridgeCounterPointObject bridge = null;
		// Clearing is done entirely by ManagedResource; the helper and its bridge are not touched
		// here.
		super.clearAllChangeset();
	}

	@Override
	public FieldHandler getFieldHandler() {
		return fieldHandler;
		}

		@Override
		public void setFieldHandler(FieldHandler handler) {
			this.fieldHandler = handler;
		}

		/**
		 * Returns the stored helper when no handler is set, or the handler's readObject result for
		 * the field name DefaultTrunkConfigurationHelper.
		 */
		public CounterPointObjectHelper $javassist_read_DefaultTrunkConfigurationHelper() {
			CounterPointObjectHelper __result = this.DefaultTrunkConfigurationHelper;
			if (null == this.getFieldHandler())
				return __result;
			return (CounterPointObjectHelper) this.getFieldHandler().readObject(
							this, "DefaultTrunkConfigurationHelper", (Object) __result);
			}

		/**
		 * When a handler is set, the field becomes writeObject's result from the current and new
		 * helpers.
		 */
		public void $javassist_write_DefaultTrunkConfigurationHelper(CounterPointObjectHelper value) {
			if (null == this.getFieldHandler()) {
				this.DefaultTrunkConfigurationHelper = value;
				return;
			}
			this.DefaultTrunkConfigurationHelper = (CounterPointObjectHelper) this.getFieldHandler().writeObject(
							this, "DefaultTrunkConfigurationHelper", (Object) this.DefaultTrunkConfigurationHelper,
							(Object) value);
	}
}
