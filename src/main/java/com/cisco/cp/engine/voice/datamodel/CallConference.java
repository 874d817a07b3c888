/*
 * Abstract managed resource that narrows ManagedResource equality to objects of the exact same
 * runtime class. It also creates a helper lazily: getHelper loads the class named by a fixed
 * string by reflection and calls its constructor taking a CallConference with this object. The
 * result is cached in a transient field and reused on later calls. That field follows the same
 * accessor pattern as the FieldHandler: with no handler it is read and written directly, otherwise
 * through the handler's readObject and writeObject.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public abstract class CallConference extends ManagedResource implements FieldHandled
{
    /**
     * Cache for the reflectively built helper; it is transient, so after deserialization it starts
     * null and is rebuilt on the next getHelper call.
     */
    private transient CounterPointObjectHelper CallConferenceHelper;
    
	/**
	 * Two objects count as equal when they are of the same concrete class and ManagedResource
	 * considers them equal.
	 */
	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing runtime classes means two different subclasses are never equal, even when
		// ManagedResource would match them.
		if (getClass() != obj.getClass())
			return false;
		CallConference rhs = (CallConference) obj;		
		return super.equals(rhs);		
	}

	/**
	 * The hash code comes only from ManagedResource, matching equals.
	 */
	@Override
	public int hashCode()
	{
		final int PRIME = 31;
		return super.hashCode();
	}
	
	@Override
	protected void clearAllChangeset() 
	{
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
	
	private CounterPointObjectHelper getHelper()
	{
		// A null helper means it was never built or was not kept, so creation is attempted again
		// on every call until it succeeds.
		if ($javassist_read_CallConferenceHelper() == null)
		{
			Object obj = null;
			String helperName = "com.cisco.cp.engine.voice.datamodel.CallConferenceHelper";
			try 
			{
				// Needs a public constructor taking exactly CallConference; if any reflective step
				// throws, obj stays null.
				obj = Class.forName(helperName).getConstructor(CallConference.class).newInstance(this);				
			} 
			
			catch (InstantiationException e) {}
			catch (IllegalAccessException e) {}			
			catch (ClassNotFoundException e) {} 
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			} 
			catch (SecurityException e) {
				e.printStackTrace();
			} 
			catch (InvocationTargetException e) {
				e.printStackTrace();
			} 
			catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			
			// A null result or an object of the wrong type ends in a RuntimeException naming the
			// class, even if the class exists and only its construction failed.
			if ( obj instanceof CounterPointObjectHelper ) 
			{
				$javassist_write_CallConferenceHelper ((CounterPointObjectHelper) obj);			
			} 
			else 
			{ 
				throw new RuntimeException("Could not find class " + helperName);
			}
		}

		// Reads back through the accessor rather than returning obj, so an installed FieldHandler
		// decides which helper callers receive.
		return $javassist_read_CallConferenceHelper();
	}
	
	public com.cisco.cp.engine.datamodel.CounterPointObjectHelper $javassist_read_CallConferenceHelper()
	{
		com.cisco.cp.engine.datamodel.CounterPointObjectHelper caCounterPointObjectHelper = this.CallConferenceHelper;
		if (getFieldHandler() == null)
		return caCounterPointObjectHelper;
		// The handler gets the current field value and may return another object; the field is not
		// changed by this read.
		return (com.cisco.cp.engine.datamodel.CounterPointObjectHelper) getFieldHandler().readObject(this, "CallConferenceHelper", caCounterPointObjectHelper );
	}

	/**
	 * Transient and initially null; while null the helper accessors bypass any handler.
	 */
	private transient FieldHandler fieldHandler;
	
	public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler()
	{
		return this.fieldHandler;
	}	

	public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler)
	{
		this.fieldHandler = handler;
	}	
	
	
	public void $javassist_write_CallConferenceHelper( com.cisco.cp.engine.datamodel.CounterPointObjectHelper caCounterPointObjectHelper)
	{
		if (getFieldHandler() == null) 
		{
			this.CallConferenceHelper =caCounterPointObjectHelper;
			return;
		}
		// The value stored is the handler's return value, which it computes from both the previous
		// and the new helper.
		this.CallConferenceHelper =(CounterPointObjectHelper) getFieldHandler().writeObject(this, "CallConferenceHelper", this.CallConferenceHelper, caCounterPointObjectHelper);
	}
	
    public enum ATTRIBUTE implements FieldHandled 
    {
        /**
         * The constant list is empty, so this enum has no values.
         */
        ;

        private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;

        public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
            return fieldHandler;
        }

        public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler) {
            this.fieldHandler = handler;
        }
        
    }
    
}
