/*
 * Links a hunt group to one regular extension, holding a timeout, a flag for whether the matched
 * number is primary, and the extension's position in the hunt list. Each public setter first
 * reports the change to a helper, then stores the value. The helper is created lazily by
 * reflection from a class loaded by name. Associating and dissociating the extension go through
 * the helper's collection add and remove rather than setAttribute. Equality compares timeout,
 * primary flag and position, then falls back to comparing hash codes.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class HuntGroupRegularExtensionAssociation extends CounterPointObject implements FieldHandled {

   /**
    * Initial timeout written by the constructor, 180 seconds per the timeout field's comment.
    */
   public static final int DEFAULT_TIMEOUT = 180;
   
   /**
    * Property names. All but HUNTGROUP match a field name that is also passed to the field
    * handler; this class has no huntGroup field.
    */
   public static final String TIMEOUT = "timeout";
   
   public static final String NUMBERPRIMARY = "numberPrimary";
   
   public static final String POSITIONINHGLIST = "positionInHGList";
   
   public static final String HUNTGROUP = "huntGroup";
   
   public static final String REGULAREXTENSION = "regularExtension";
   
   /**
    * Defines enum of attributes of {@link HuntGroupRegularExtensionAssociation} class.
    * 
    * 
    */
   public static enum ATTRIBUTE implements FieldHandled {
      
      /**
       * Each constant's ordinal is the attrKey passed to the helper, so reordering or inserting
       * constants changes the keys the helper receives.
       */
      TIMEOUT,NUMBERPRIMARY,POSITIONINHGLIST,HUNTGROUP,REGULAREXTENSION;

      private transient FieldHandler fieldHandler;
      
      public FieldHandler getFieldHandler() {
         return fieldHandler;
      }

      public void setFieldHandler(FieldHandler handler) {      
         fieldHandler=handler;
      }
  
   };
   
   // fields
   /*Timeout in seconds. Default is 180 seconds.
    */
   private Integer timeout;
   
   /*Indicates whether matched number is primary number. Default is true.
    */
   private boolean numberPrimary;
   
   /*Order number of hunted extensions
    */
   private int positionInHGList;
   
   /*Regular extension in the extension association
    */
   private RegularExtension regularExtension;

   
   /**
    * Helper cached per object, transient, and created on the first getHelper call.
    */
   private transient CounterPointObjectHelper HuntGroupRegularExtensionAssociationHelper;
   	
   
   public HuntGroupRegularExtensionAssociation(
		  ) {
	   
	   super();
	   	// Defaults are written straight through the accessors without calling the helper, so
	   	// construction records no changes. The position starts at 0 and the extension at null.
	   	$javassist_write_timeout(DEFAULT_TIMEOUT);
		$javassist_write_numberPrimary(true);

	
   }

	/**
	 * @return the timeout
	 */
	public Integer getTimeout() {
		return $javassist_read_timeout();
	}

	/**
	 * @param timeout the timeout to set
	 */
	public void setTimeout(Integer timeout) {
		// The change is reported to the helper before the field is written. A null timeout is
		// passed through unchanged.
		this.getHelper().setAttribute(
				HuntGroupRegularExtensionAssociation.ATTRIBUTE.TIMEOUT.ordinal(), timeout);
		$javassist_write_timeout(timeout);
	}

	/**
	 * @return the numberPrimary
	 */
	public boolean isNumberPrimary() {
		return $javassist_read_numberPrimary();
	}

	/**
	 * @param numberPrimary the numberPrimary to set
	 */
	public void setNumberPrimary(boolean numberPrimary) {
		// The primitive flag is autoboxed to fit setAttribute's Object parameter.
		this.getHelper().setAttribute(
				HuntGroupRegularExtensionAssociation.ATTRIBUTE.NUMBERPRIMARY.ordinal(), numberPrimary);
		$javassist_write_numberPrimary(numberPrimary);
	}

	/**
	 * @return the positionInHGList
	 */
	public int getPositionInHGList() {
		return $javassist_read_positionInHGList();
	}

	/**
	 * @param positionInHGList the positionInHGList to set
	 */
	public void setPositionInHGList(int positionInHGList) {
		this.getHelper().setAttribute(
				HuntGroupRegularExtensionAssociation.ATTRIBUTE.POSITIONINHGLIST.ordinal(), positionInHGList);
		$javassist_write_positionInHGList(positionInHGList);
	}

	/**
	 * @return the regularExtension
	 */
	public RegularExtension getRegularExtension() {
		return $javassist_read_regularExtension();
	}
	
	public void associateRegularExtension(
			RegularExtension regularExtension) {
			// A null extension is ignored, leaving any current one in place. A non-null one
			// replaces the field without dissociating the previous extension first.
			if (regularExtension != null) {
				// Reported as a collection ADD under the REGULAREXTENSION key, even though the
				// field holds a single extension.
				this.getHelper().addToCollection(
						HuntGroupRegularExtensionAssociation.ATTRIBUTE.REGULAREXTENSION
								.ordinal(), regularExtension);
				$javassist_write_regularExtension(regularExtension);
			}
		}
	
	public void dissociateRegularExtension() {
		// Does nothing when no extension is set. Otherwise it reports the current extension as
		// removed before clearing the field, so the helper receives the extension rather than
		// null.
		if ($javassist_read_regularExtension() != null) {
			this.getHelper().removeFromCollection(
					HuntGroupRegularExtensionAssociation.ATTRIBUTE.REGULAREXTENSION
							.ordinal(), $javassist_read_regularExtension());
			$javassist_write_regularExtension(null);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		HuntGroupRegularExtensionAssociation rhs=(HuntGroupRegularExtensionAssociation) obj; 
		
		// Two null timeouts count as equal; null against non-null does not.
		if (this.$javassist_read_timeout() == null) {
			if (rhs.$javassist_read_timeout() != null)
				return false;
		} else if (!this.$javassist_read_timeout().equals(rhs.$javassist_read_timeout()))
			return false;
		if (this.$javassist_read_numberPrimary() !=rhs.$javassist_read_numberPrimary())
			return false;
		if (this.$javassist_read_positionInHGList() !=rhs.$javassist_read_positionInHGList())
			return false;
		
		// Once the fields match, the result rests on hashCode. That mixes in super.hashCode(), so
		// two objects with equal fields still differ if their inherited hash codes differ.
		return (this.hashCode() == obj.hashCode());
	}

	@Override
	public int hashCode() {
		// Folds in the inherited hash, then timeout, flag and position, multiplying by 31 at each
		// step, with 1231 for true and 1237 for false. For example, with inherited hash h, timeout
		// 180, true and position 2, the result is ((31h+180)*31+1231)*31+2 = 29791h+211143,
		// wrapping on int overflow.
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result
				+ ((this.$javassist_read_timeout() == null) ? 0 : this.$javassist_read_timeout().hashCode());
		result = PRIME * result
		+ ((this.$javassist_read_numberPrimary() == true) ? 1231 : 1237);
		result = PRIME * result
		+ this.$javassist_read_positionInHGList();
		
		return result;
	}

	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge=null;
		super.clearAllChangeset();
	}

	private CounterPointObjectHelper getHelper() {

		// The helper is built only on the first call; later calls return the cached instance read
		// through the accessor.
		if (this.$javassist_read_HuntGroupRegularExtensionAssociationHelper() == null) {

			String helperName = "com.cisco.cp.engine.voice.datamodel.HuntGroupRegularExtensionAssociationHelper";
			Object obj = null;
			try {
				// Loads the helper class by name and calls its constructor that takes this
				// association, passing this object.
				obj = Class
						.forName(helperName)
						.getConstructor(
								com.cisco.cp.engine.voice.datamodel.HuntGroupRegularExtensionAssociation.class)
						.newInstance(this);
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

			// Any caught exception leaves obj null. Some exceptions print a stack trace and some
			// do not, but in every such case this check throws a RuntimeException naming the
			// class.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}

			this.$javassist_write_HuntGroupRegularExtensionAssociationHelper((CounterPointObjectHelper) obj);

		}
		return this.$javassist_read_HuntGroupRegularExtensionAssociationHelper();
	}
	
	
	/**
	 * Same role as the handler in the hunt group helper: while it is null, the accessors use the
	 * plain fields.
	 */
	private transient FieldHandler fieldHandler;
	

	@Override
	public FieldHandler getFieldHandler()
	{
		return fieldHandler;
	}

	@Override
	public void setFieldHandler(FieldHandler handler)
	{
		this.fieldHandler = handler;
	}

	// Field accessors go through the Hibernate field handler when one is set.
	public Integer $javassist_read_timeout()
	{
		Integer tmp = this.timeout;
		if (this.getFieldHandler() == null)
			return tmp;
		return (Integer) getFieldHandler().readObject(this, "timeout", tmp);
	}

	public void $javassist_write_timeout(Integer newValue)
	{
		if (this.getFieldHandler() == null)
		{
			this.timeout = newValue;
			return;
		}
		this.timeout = (Integer) getFieldHandler().writeObject(this, "timeout", this.timeout, newValue);
	}

	public boolean $javassist_read_numberPrimary()
	{
		boolean tmp = this.numberPrimary;
		if (this.getFieldHandler() == null)
			return tmp;
		// Primitive fields use the handler's readBoolean and readInt rather than readObject, so no
		// boxing happens.
		return getFieldHandler().readBoolean(this, "numberPrimary", tmp);
	}

	public void $javassist_write_numberPrimary(boolean newValue)
	{
		if (this.getFieldHandler() == null)
		{
			this.numberPrimary = newValue;
			return;
		}
		this.numberPrimary =  getFieldHandler().writeBoolean(this, "numberPrimary", this.numberPrimary, newValue);
	}

	public int $javassist_read_positionInHGList()
	{
		int tmp = this.positionInHGList;
		if (this.getFieldHandler() == null)
			return tmp;
		return getFieldHandler().readInt(this, "positionInHGList", tmp);
	}

	public void $javassist_write_positionInHGList(int newValue)
	{
		if (this.getFieldHandler() == null)
		{
			this.positionInHGList = newValue;
			return;
		}
		// The handler's returned int, not newValue itself, is what gets stored.
		this.positionInHGList = getFieldHandler().writeInt(this, "positionInHGList", this.positionInHGList, newValue);
	}

	public RegularExtension $javassist_read_regularExtension()
	{
		RegularExtension tmp = this.regularExtension;
		if (this.getFieldHandler() == null)
			return tmp;
		return (RegularExtension) getFieldHandler().readObject(this, "regularExtension", tmp);
	}

	public void $javassist_write_regularExtension(RegularExtension newValue)
	{
		if (this.getFieldHandler() == null)
		{
			this.regularExtension = newValue;
			return;
		}
		this.regularExtension = (RegularExtension) getFieldHandler().writeObject(this, "regularExtension", this.regularExtension, newValue);
	}

	public CounterPointObjectHelper $javassist_read_HuntGroupRegularExtensionAssociationHelper()
	{
		CounterPointObjectHelper tmp = this.HuntGroupRegularExtensionAssociationHelper;
		if (this.getFieldHandler() == null)
			return tmp;
		// The handler sees this field under the name HuntGroupRegularExtensionAssociationHelper,
		// matching the field declaration.
		return (CounterPointObjectHelper) getFieldHandler().readObject(this, "HuntGroupRegularExtensionAssociationHelper", tmp);
	}

	public void $javassist_write_HuntGroupRegularExtensionAssociationHelper(CounterPointObjectHelper newValue)
	{
		if (this.getFieldHandler() == null)
		{
			this.HuntGroupRegularExtensionAssociationHelper = newValue;
			return;
		}
		this.HuntGroupRegularExtensionAssociationHelper = (CounterPointObjectHelper) getFieldHandler().writeObject(this, "HuntGroupRegularExtensionAssociationHelper", this.HuntGroupRegularExtensionAssociationHelper, newValue);
	}

	
}
