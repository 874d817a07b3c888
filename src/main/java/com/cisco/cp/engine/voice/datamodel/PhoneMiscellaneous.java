/*
 * Holds five boolean phone settings as a persistent data-model object and records each change to
 * them as a changeset entry. Every field access goes through a $javassist_read_ or
 * $javassist_write_ accessor, which routes to an installed FieldHandler when one is set and
 * touches the plain field otherwise. A public setter first hands the new value to a lazily created
 * PhoneMiscellaneousHelper, which compares it with the still-unchanged current value and logs a
 * change. Only then does the setter write the field. The ATTRIBUTE ordinals are the keys shared
 * between the setters and the helper.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class PhoneMiscellaneous extends CounterPointObject implements FieldHandled {

	 /**
	  * Each constant equals the name of the field it pairs with and is the field name that field's
	  * accessors pass to the FieldHandler.
	  */
	 public static final String MTP = "mtp";
	 public static final String MULTICAST = "multicast";
	 public static final String NIGHTSERVICE = "nightService";
	 public static final String BLOCKTRANSFERPATTERN = "blockTransferPattern";
	 public static final String AFTERHOURSEXCEPT = "afterHoursExcept";



	 private boolean mtp;
	 private boolean multicast;
	 private boolean nightService;
	 private boolean blockTransferPattern;
	 private boolean afterHoursExcept;



	 /**
	  * Created on first use by getHelper and reached only through its own accessors; being
	  * transient it is not serialized, and since getHelper checks for null it is built again on
	  * the next setter call.
	  */
	 private transient CounterPointObjectHelper PhoneMiscellaneousHelper;

	 private transient FieldHandler fieldHandler;

	 /**
	  * Ordinals 0 to 4 are the attribute keys recorded in changesets and matched by
	  * PhoneMiscellaneousHelper.setAttribute, so reordering or inserting constants changes the key
	  * each attribute gets. Each constant is a single shared instance, so a field handler set on
	  * one constant is seen by every user of it.
	  */
	 public enum ATTRIBUTE implements FieldHandled
	 {

	  MTP,
	  MULTICAST,
	  NIGHTSERVICE,
	  BLOCKTRANSFERPATTERN,
	  AFTERHOURSEXCEPT;

	 private transient FieldHandler fieldHandler;

	 public FieldHandler getFieldHandler()
	 {
	  return this.fieldHandler;
	 }

	 public void setFieldHandler(FieldHandler handler)
	 {
	  this.fieldHandler = handler;
	 }
	 };
	 /**
	  * Default Constructor, sets the initial attribute values
	  */
	 public PhoneMiscellaneous(){
		 // Goes through the write accessors rather than the setters, so these defaults are stored
		 // without calling the helper and produce no changeset; multicast alone starts true.
		 $javassist_write_mtp(false);
		 $javassist_write_multicast(true);
		 $javassist_write_nightService(false);
		 $javassist_write_blockTransferPattern(false);
		 $javassist_write_afterHoursExcept(false);
	 }

	 /**
	  * @return the mtp
	  */
	 public boolean isMtp() {
	  return $javassist_read_mtp();
	 }

	 public void setMtp(boolean mtp) {
	  // The helper must see the value before the write below: it reads isMtp() as the old value,
	  // and writing first would make old and new equal so no change would be recorded.
	  getHelper().setAttribute(ATTRIBUTE.MTP.ordinal(), Boolean.valueOf(mtp));
	  $javassist_write_mtp(mtp);
	 }

	 public boolean isMulticast() {
	  return $javassist_read_multicast();
	 }

	 public void setMulticast(boolean multicast) {
	  // Same order as setMtp: log against the old value, then store.
	  getHelper().setAttribute(ATTRIBUTE.MULTICAST.ordinal(), Boolean.valueOf(multicast));
	  $javassist_write_multicast(multicast);
	 }

	 public boolean isNightService() {
	  return $javassist_read_nightService();
	 }

	 public void setNightService(boolean nightService) {
	  getHelper().setAttribute(ATTRIBUTE.NIGHTSERVICE.ordinal(),Boolean.valueOf(nightService));
	  $javassist_write_nightService(nightService);
	 }

	 public boolean isBlockTransferPattern() {
	  return $javassist_read_blockTransferPattern();
	 }

	 public void setBlockTransferPattern(boolean blockTransferPattern) {
	  getHelper().setAttribute(ATTRIBUTE.BLOCKTRANSFERPATTERN.ordinal(),Boolean.valueOf(blockTransferPattern));
	  $javassist_write_blockTransferPattern(blockTransferPattern);
	 }

	 public boolean isAfterHoursExcept() {
	  return $javassist_read_afterHoursExcept();
	 }

	 public void setAfterHoursExcept(boolean afterHoursExcept) {
	  getHelper().setAttribute(ATTRIBUTE.AFTERHOURSEXCEPT.ordinal(),Boolean.valueOf(afterHoursExcept));
	  $javassist_write_afterHoursExcept(afterHoursExcept);
	 }


	 /**
	  * This method is overriden to compare all the domain attributes.
	  */
	  public boolean equals(Object obj) {
	         // Equality requires the same runtime class, so an instance of a subclass never equals
	         // a plain PhoneMiscellaneous.
	         if (this == obj)
	                   return true;
	         if (obj == null)
	                   return false;
	         if (getClass() != obj.getClass())
	                   return false;
	         // Check all the domain attributes
	         final PhoneMiscellaneous rhs = (PhoneMiscellaneous) obj;



	  if ($javassist_read_mtp() != rhs.$javassist_read_mtp()) {
	      return false;
	     }
	  if ($javassist_read_multicast() != rhs.$javassist_read_multicast()) {
	      return false;
	     }
	  if ($javassist_read_nightService() != rhs.$javassist_read_nightService()) {
	      return false;
	     }

	  if ($javassist_read_blockTransferPattern() != rhs.$javassist_read_blockTransferPattern()) {
	      return false;
	     }
	  if ($javassist_read_afterHoursExcept() != rhs.$javassist_read_afterHoursExcept()) {
		  return false;
		}

	  // All five fields already match at this point, so the hash codes can differ only through
	  // super.hashCode(); this step makes equality also depend on whatever the superclass hash
	  // covers.
	  if (this.hashCode() != obj.hashCode()) {
		  return false;
	  }
	         return true;
	  }

	    /**
	     * @see java.lang.Object#hashCode()
	     */
	    public int hashCode() {
	     final int PRIME = 31;
	     // Folds each flag into the superclass hash with 1231 for true and 1237 for false, the
	     // values Boolean.hashCode uses. Example: if super.hashCode() were 0 and the flags held
	     // their defaults, the first two steps give 1237 and then 31*1237+1231 = 39578; int
	     // overflow wraps silently.
	     int result = super.hashCode();

	     result = PRIME * result + ($javassist_read_mtp() ? 1231: 1237);
	     result = PRIME * result + ($javassist_read_multicast() ? 1231: 1237);
	     result = PRIME * result + ($javassist_read_nightService() ? 1231: 1237);
	     result = PRIME * result + ($javassist_read_blockTransferPattern() ? 1231: 1237);
	     result = PRIME * result + ($javassist_read_afterHoursExcept() ? 1231: 1237);
	     return result;
	    }





	 @Override
	 protected void clearAllChangeset() {
	  BridgeCounterPointObject bridge = null;
	  // Only the superclass reset runs here; no state of this class is cleared.
	  super.clearAllChangeset();


	 }

	 /**
	     * Return the respective helper class used for generation of changesets
	     *
	     */
	    private CounterPointObjectHelper getHelper() {
	     // The helper is built once and cached, so later calls reuse it and all setters on one
	     // object share one helper and one changeset bridge.
	     if ($javassist_read_PhoneMiscellaneousHelper() == null) {
	      String helperName = "com.cisco.cp.engine.voice.datamodel.PhoneMiscellaneousHelper";
	      Object obj = null;
	      try {
	       // Looks up a public constructor taking a PhoneMiscellaneous and passes this object to
	       // it.
	       obj = Class.forName(helperName).getConstructor(PhoneMiscellaneous.class).newInstance(this);
	      } catch (InstantiationException e) {
	       throw new RuntimeException("Could not instantiate class " + helperName, e);
	      } catch (IllegalAccessException e) {
	       throw new RuntimeException("Could not access class " + helperName, e);
	      } catch (ClassNotFoundException e) {
	       throw new RuntimeException("Could not find class " + helperName, e);
	      }  catch (IllegalArgumentException e) {
	       throw new RuntimeException("Could not instantiate class " + helperName, e);
	      } catch (SecurityException e) {
	       throw new RuntimeException("Could not access class " + helperName, e);
	      } catch (InvocationTargetException e) {
	       throw new RuntimeException("Constructor of class " + helperName + " failed", e);
	      } catch (NoSuchMethodException e) {
	       throw new RuntimeException("Could not find constructor of class " + helperName, e);
	      }
	      // Reflection failures above are rethrown with their cause; a result that is not a
	      // helper surfaces as this RuntimeException.
	      if (!(obj instanceof CounterPointObjectHelper)) {
	       throw new RuntimeException("Could not find class " + helperName);
	      }
	      $javassist_write_PhoneMiscellaneousHelper((CounterPointObjectHelper) obj);
	     }
	     return $javassist_read_PhoneMiscellaneousHelper();
	    }


	 @Override
	 public FieldHandler getFieldHandler() {

	  return this.fieldHandler;
	 }

	 @Override
	 public void setFieldHandler(FieldHandler handler) {
	  this.fieldHandler=handler;

	 }



	 /**
	  * Without a handler the plain field is returned; with one, the handler receives the stored
	  * value and its return value is what callers see, even if it differs from the field. The
	  * other read accessors follow the same pattern.
	  */
	 public boolean $javassist_read_mtp() {
	  boolean mtp=this.mtp;
	  if(getFieldHandler() == null){
	   return mtp;
	  }
	  return getFieldHandler().readBoolean(this,MTP,mtp);
	 }

	 public void $javassist_write_mtp(boolean mtp) {
	  if(getFieldHandler()==null)
	  {
	   this.mtp=mtp;
	   return ;
	  }
	  // With a handler installed, the field takes whatever writeBoolean returns for the old and
	  // new values, not necessarily the argument.
	  this.mtp=getFieldHandler().writeBoolean(this,MTP,this.mtp,mtp);
	 }

	 public boolean $javassist_read_multicast() {
	  boolean multicast=this.multicast;
	  if(getFieldHandler() == null){
	   return multicast;
	  }
	  return getFieldHandler().readBoolean(this,MULTICAST,multicast);
	 }

	 public void $javassist_write_multicast(boolean multicast) {
	  if(getFieldHandler()==null)
	  {
	   this.multicast=multicast;
	   return ;
	  }
	  this.multicast=getFieldHandler().writeBoolean(this,MULTICAST,this.multicast,multicast);
	 }

	 public boolean $javassist_read_nightService() {
	  boolean nightService=this.nightService;
	  if(getFieldHandler() == null){
	   return nightService;
	  }
	  return getFieldHandler().readBoolean(this,NIGHTSERVICE,nightService);
	 }

	 public void $javassist_write_nightService(boolean nightService) {
	  if(getFieldHandler()==null)
	  {
	   this.nightService=nightService;
	   return ;
	  }
	  this.nightService=getFieldHandler().writeBoolean(this,NIGHTSERVICE,this.nightService,nightService);
	 }

	 public boolean $javassist_read_blockTransferPattern() {
	  boolean blockTransferPattern=this.blockTransferPattern;
	  if(getFieldHandler() == null){
	   return blockTransferPattern;
	  }
	  return getFieldHandler().readBoolean(this,BLOCKTRANSFERPATTERN,blockTransferPattern);
	 }

	 public void $javassist_write_blockTransferPattern(boolean blockTransferPattern) {
	  if(getFieldHandler()==null)
	  {
	   this.blockTransferPattern=blockTransferPattern;
	   return ;
	  }
	  this.blockTransferPattern=getFieldHandler().writeBoolean(this,BLOCKTRANSFERPATTERN,this.blockTransferPattern,blockTransferPattern);
	 }

	 public boolean $javassist_read_afterHoursExcept() {
	  boolean afterHoursExcept=this.afterHoursExcept;
	  if(getFieldHandler() == null){
	   return afterHoursExcept;
	  }
	  return getFieldHandler().readBoolean(this,AFTERHOURSEXCEPT,afterHoursExcept);
	 }

	 public void $javassist_write_afterHoursExcept(boolean afterHoursExcept) {
	  if(getFieldHandler()==null)
	  {
	   this.afterHoursExcept=afterHoursExcept;
	   return ;
	  }
	  this.afterHoursExcept=getFieldHandler().writeBoolean(this,AFTERHOURSEXCEPT,this.afterHoursExcept,afterHoursExcept);
	 }




	 public CounterPointObjectHelper $javassist_read_PhoneMiscellaneousHelper() {
	  CounterPointObjectHelper PhoneMiscellaneousHelper=this.PhoneMiscellaneousHelper;
	  if(getFieldHandler() == null){
	   return PhoneMiscellaneousHelper;
	  }
	  // The field name is given as a literal string here, since no constant exists for the helper
	  // field.
	  return (CounterPointObjectHelper) getFieldHandler().readObject(this,"PhoneMiscellaneousHelper",PhoneMiscellaneousHelper);
	 }

	 public void $javassist_write_PhoneMiscellaneousHelper(CounterPointObjectHelper PhoneMiscellaneousHelper) {
	  if(getFieldHandler()==null)
	  {
	   this.PhoneMiscellaneousHelper=PhoneMiscellaneousHelper;
	   return ;
	  }
	  this.PhoneMiscellaneousHelper=(CounterPointObjectHelper) getFieldHandler().writeObject(this,"PhoneMiscellaneousHelper",this.PhoneMiscellaneousHelper,PhoneMiscellaneousHelper);
	 }








}
