/*
 * Holds an enable flag and an optional InterfaceAddress for a managed resource, and reports each
 * change to a helper before applying it. The helper is an SCCPLocalHelper created by reflection on
 * first use and cached. It turns each change into a changeset entry by comparing against the value
 * this object still holds. The ATTRIBUTE ordinals are the attribute ids passed to the helper:
 * ENABLE is 0 and INTERFACEADDRESS is 1. Field reads and writes go through accessors that defer to
 * a Hibernate FieldHandler when one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class SCCPLocal extends ManagedResource implements FieldHandled {

	private boolean enable;
	private InterfaceAddress interfaceAddress;
	/**
	 * The field is transient, so Java serialization skips it, and getHelper rebuilds it on the
	 * first call after deserialization.
	 */
	private transient CounterPointObjectHelper SCCPLocalHelper;
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	public static final String ENABLE = "enable";
	public static final String INTERFACEADDRESS = "interfaceAddress";
	public SCCPLocal(){
		$javassist_write_enable(false);
	}
	public enum ATTRIBUTE implements FieldHandled{
		ENABLE, INTERFACEADDRESS;

		private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

		@Override
		public FieldHandler getFieldHandler() {
			return $JAVASSIST_READ_WRITE_HANDLER;
		}

		@Override
		public void setFieldHandler(FieldHandler handler) {
			$JAVASSIST_READ_WRITE_HANDLER = handler;
		}
	}
	
	public boolean isEnable() {
		return $javassist_read_enable();
	}

	public void setEnable(boolean enable) {
		// The helper is told first because it reads the current flag through isEnable as the old
		// value. Writing the flag first would make the old and new values equal, and no changeset
		// would be recorded.
		getHelper().setAttribute(ATTRIBUTE.ENABLE.ordinal(), enable);
		$javassist_write_enable(enable);
	}

	public InterfaceAddress getInterfaceAddress() {
		return $javassist_read_interfaceAddress();
	}

	public void associateInterfaceAddress(InterfaceAddress interfaceAddress) {
		// A null address is ignored rather than recorded. Clearing the link goes through
		// dissociateInterfaceAddress.
		if(interfaceAddress != null)
		{
			getHelper().addToCollection(ATTRIBUTE.INTERFACEADDRESS.ordinal(), interfaceAddress);
			$javassist_write_interfaceAddress(interfaceAddress);
		}
	}
	
	public void dissociateInterfaceAddress() 
	{
		if($javassist_read_interfaceAddress() != null)
		{
			// The removal is recorded with the address still held, before the field is cleared.
			getHelper().removeFromCollection(ATTRIBUTE.INTERFACEADDRESS.ordinal(), $javassist_read_interfaceAddress());
			$javassist_write_interfaceAddress(null);
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		if(this == obj) 
		{
			return true;
		}
		if(obj == null)
		{
			return false;
		}
		if(getClass() != obj.getClass())
		{
			return false;
		}
		SCCPLocal rhs = (SCCPLocal)obj;
		// Objects with different flags are unequal at once. Otherwise equality depends on matching
		// hash codes, which combine the superclass hash with the flag.
		if($javassist_read_enable() != rhs.$javassist_read_enable())
		{
			return false;
		}
		return this.hashCode()==obj.hashCode();
	}
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false. With a superclass
		// hash of 2, an enabled object gives 31*2+1231 = 1293 and a disabled one gives 1299.
		result = PRIME * result + ($javassist_read_enable()?1231:1237);
		return result;
	}

	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
		
	}

	// Lazily instantiates the helper by reflection
	private CounterPointObjectHelper getHelper() {
		// The constructor looked up takes one SCCPLocal, and this instance is passed in as its
		// owner.
		String helperClsName = "com.cisco.cp.engine.voice.datamodel.SCCPLocalHelper";
		Object obj = null;
		CounterPointObjectHelper sccpLocalHelper = null;
		if ($javassist_read_SCCPLocalHelper() == null)
		{
			try {
				obj =  Class.forName(helperClsName).getConstructor(SCCPLocal.class).newInstance(this);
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
			// Any failure in the reflective call leaves obj null, so this check turns each such
			// failure, whether printed or not, into a RuntimeException that names the class.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperClsName);
			}
			sccpLocalHelper = (CounterPointObjectHelper)obj;
			// The helper is cached so later calls reuse the same helper and its bridge changeset.
			$javassist_write_SCCPLocalHelper(sccpLocalHelper);
		}
		return $javassist_read_SCCPLocalHelper();
	}

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	public boolean $javassist_read_enable() {
		boolean current = this.enable;
		// With no handler the field is used directly. With one, the handler's value is returned,
		// and the writers store what the handler returns.
		if (getFieldHandler() == null)
		{
			return current;
		}
		return getFieldHandler().readBoolean(this, "enable", current);
	}

	public void $javassist_write_enable(boolean enable) {
		if (getFieldHandler() == null)
		{
			this.enable = enable;
			return;
		}
		this.enable = getFieldHandler().writeBoolean(this, "enable", this.enable, enable);
	}

	public InterfaceAddress $javassist_read_interfaceAddress() {
		InterfaceAddress current = this.interfaceAddress;
		if (getFieldHandler() == null)
		{
			return current;
		}
		return (InterfaceAddress) getFieldHandler().readObject(this, "interfaceAddress", current);
	}

	public void $javassist_write_interfaceAddress(InterfaceAddress interfaceAddress) {
		if (getFieldHandler() == null)
		{
			this.interfaceAddress = interfaceAddress;
			return;
		}
		this.interfaceAddress = (InterfaceAddress) getFieldHandler().writeObject(this, "interfaceAddress", this.interfaceAddress, interfaceAddress);
	}

	public CounterPointObjectHelper $javassist_read_SCCPLocalHelper() {
		CounterPointObjectHelper current = SCCPLocalHelper;
		if (getFieldHandler() == null)
		{
			return current;
		}
		return (CounterPointObjectHelper) getFieldHandler().readObject(this, "SCCPLocalHelper", current);
	}

	public void $javassist_write_SCCPLocalHelper(CounterPointObjectHelper helper) {
		if (getFieldHandler() == null)
		{
			SCCPLocalHelper = helper;
			return;
		}
		SCCPLocalHelper = (CounterPointObjectHelper) getFieldHandler().writeObject(this, "SCCPLocalHelper", SCCPLocalHelper, helper);
	}
	
}
