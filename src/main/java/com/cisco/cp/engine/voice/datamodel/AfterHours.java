package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.TreeSet;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Holds two schedule sets and two single-valued links. Each association change is reported to the
 * helper under its ATTRIBUTE ordinal before the field or set is modified.
 */
public class AfterHours
	extends ManagedResource
	implements FieldHandled
{

	/**
	 * The ordinals are the attribute keys sent to the helper; reordering these constants changes
	 * the keys stored in change sets.
	 */
	public enum ATTRIBUTE implements FieldHandled {


	    /**
	     * Weekly schedules
	     */
	    WEEKLYSCHEDULETABLE, 


	    /**
	     * Yearly schedules
	     */
	    YEARLYSCHEDULETABLE, 


	    /**
	     * After hours toll-bar calling restrictions (pattern list)
	     */
	    PATTERNLIST, 


	    /**
	     * This feature specifies, if applicable, the after hours toll-bar
	     * override code that the user enters when logging on from their phone.
	     */
	    PHONELOGIN, ;

	
	private transient FieldHandler fieldHandler;

	 /**
     * @see org.hibernate.bytecode.javassist.FieldHandled#getFieldHandler()
     */
    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    /**
     * @see org.hibernate.bytecode.javassist.FieldHandled#setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler)
     */
    public void setFieldHandler( final FieldHandler handler ) {
        this.fieldHandler = handler;
    }
	};

	
	/**
	 *Weekly schedules
	 */
	public static final String WEEKLYSCHEDULETABLE = "weeklyScheduleTable";


	/**
	 *Yearly schedules
	 */
	public static final String YEARLYSCHEDULETABLE = "yearlyScheduleTable";


	/**
	 * After hours toll-bar calling restrictions (pattern list)
	 */
	public static final String PATTERNLIST = "patternList";


	/**
	 *This feature specifies, if applicable, the after hours toll-bar
override code that the user enters when logging on from their phone.
	 */
	public static final String PHONELOGIN = "phoneLogin";


	/**
	 * Raw sets that stay null until the first association; the associate methods create them as
	 * TreeSet.
	 */
	private java.util.Set weeklyScheduleTable;

	private java.util.Set yearlyScheduleTable;

	private AfterHoursTollbarCallingRestrictions patternList;

	private AfterHoursTollbarOverride phoneLogin;

	/**
	 * Transient, so it is null after deserialization until getHelper rebuilds it.
	 */
	private transient CounterPointObjectHelper AfterHoursHelper;

	/**
	 * The hibernate-injected field handler callback.
	 */
	private transient FieldHandler fieldHandler;

	
	/**
	 * Weekly schedules
	 * @return weeklyScheduleTable
	 */
	public java.util.Set getWeeklyScheduleTable() {
		return $javassist_read_weeklyScheduleTable();
	}

	/**
	 * Association for weeklyScheduleTable
	 * @param afterHoursTollbarWeeklySchedule
	 */
	public void associateWeeklyScheduleTable(final AfterHoursTollbarWeeklySchedule afterHoursTollbarWeeklySchedule) {
		// The set is created on first association, so the getter returns null until then. A
		// TreeSet uses natural ordering, so schedules placed in it must be mutually comparable or
		// add and contains throw ClassCastException. The contains check keeps a duplicate from
		// recording a second ADD. Dissociation likewise records a DELETE only for a current member
		// and ignores null.
		if($javassist_read_weeklyScheduleTable() == null ) {
			$javassist_write_weeklyScheduleTable(new TreeSet ());
		}
		//check if it is already added to collection avoid duplicates
		if(afterHoursTollbarWeeklySchedule != null && !$javassist_read_weeklyScheduleTable().contains(afterHoursTollbarWeeklySchedule))
		{
			//Add it to collection helper in order to create change set
			getHelper().addToCollection(ATTRIBUTE.WEEKLYSCHEDULETABLE.ordinal(), afterHoursTollbarWeeklySchedule);

			//then add to pojo's collection
			
			$javassist_read_weeklyScheduleTable().add(afterHoursTollbarWeeklySchedule);
		} 
	}

	/**
	 * Dissociation for weeklyScheduleTable
	 */
	public void dissociateWeeklyScheduleTable(final AfterHoursTollbarWeeklySchedule afterHoursTollbarWeeklySchedule) {
		// Check if this value is actually contained in the collection first

		if($javassist_read_weeklyScheduleTable() != null && afterHoursTollbarWeeklySchedule != null
				&& $javassist_read_weeklyScheduleTable().contains(afterHoursTollbarWeeklySchedule)) {
			
			//Call the helper to remove this entry from change set

			getHelper().removeFromCollection(ATTRIBUTE.WEEKLYSCHEDULETABLE.ordinal(), afterHoursTollbarWeeklySchedule);

			//then remove from pojo's collection
			$javassist_read_weeklyScheduleTable().remove(afterHoursTollbarWeeklySchedule);
		}
	}

	/**
	 * Yearly schedules
	 * @return yearlyScheduleTable
	 */
	public java.util.Set getYearlyScheduleTable() {
		return $javassist_read_yearlyScheduleTable();
	}

	/**
	 * Association for yearlyScheduleTable
	 * @param afterHoursTollbarYearlySchedule
	 */
	public void associateYearlyScheduleTable(final AfterHoursTollbarYearlySchedule afterHoursTollbarYearlySchedule) {
		// Same rules as the weekly set: created lazily as a TreeSet, duplicates and null are
		// ignored, and the change is recorded before the set is modified.
		if($javassist_read_yearlyScheduleTable() == null ) {
			$javassist_write_yearlyScheduleTable(new TreeSet ());
		}
		//check if it is already added to collection avoid duplicates
		if(afterHoursTollbarYearlySchedule != null && !$javassist_read_yearlyScheduleTable().contains(afterHoursTollbarYearlySchedule))
		{
			//Add it to collection helper in order to create change set
			getHelper().addToCollection(ATTRIBUTE.YEARLYSCHEDULETABLE.ordinal(), afterHoursTollbarYearlySchedule);

			//then add to pojo's collection
			
			$javassist_read_yearlyScheduleTable().add(afterHoursTollbarYearlySchedule);
		} 
	}

	/**
	 * Dissociation for yearlyScheduleTable
	 */
	public void dissociateYearlyScheduleTable(final AfterHoursTollbarYearlySchedule afterHoursTollbarYearlySchedule) {
		// Check if this value is actually contained in the collection first

		if($javassist_read_yearlyScheduleTable() != null && afterHoursTollbarYearlySchedule != null
				&& $javassist_read_yearlyScheduleTable().contains(afterHoursTollbarYearlySchedule)) {
			
			//Call the helper to remove this entry from change set

			getHelper().removeFromCollection(ATTRIBUTE.YEARLYSCHEDULETABLE.ordinal(), afterHoursTollbarYearlySchedule);

			//then remove from pojo's collection
			$javassist_read_yearlyScheduleTable().remove(afterHoursTollbarYearlySchedule);
		}
	}

	/**
	 * After hours toll-bar calling restrictions (pattern list)
	 * @return patternList
	 */
	public AfterHoursTollbarCallingRestrictions getPatternList() {
		return $javassist_read_patternList();
	}

	/**
	 * Association for patternList
	 * @param patternList
	 */
	public void associatePatternList(final AfterHoursTollbarCallingRestrictions patternList) {
		// A null argument is ignored. Replacing an existing value records an ADD for the new one
		// but no DELETE for the old one.
		if( patternList != null)
		{
			getHelper().addToCollection(ATTRIBUTE.PATTERNLIST.ordinal(), patternList);
			$javassist_write_patternList(patternList);
		}
	}

	/**
	 * Dissociation for patternList (clear the existing patternList)
	 */
	public void dissociatePatternList(){
		if($javassist_read_patternList() != null)
		{
			// The DELETE is recorded with the current value before it is nulled, because it cannot
			// be read afterwards.
			getHelper().removeFromCollection(ATTRIBUTE.PATTERNLIST.ordinal(), $javassist_read_patternList());
			$javassist_write_patternList(null);
		}
	}

	/**
	 * This feature specifies, if applicable, the after hours toll-bar
override code that the user enters when logging on from their phone.
	 * @return phoneLogin
	 */
	public AfterHoursTollbarOverride getPhoneLogin() {
		return $javassist_read_phoneLogin();
	}

	/**
	 * Association for phoneLogin
	 * @param phoneLogin
	 */
	public void associatePhoneLogin(final AfterHoursTollbarOverride phoneLogin) {
		// Same rules as associatePatternList: null is ignored and a replacement records only the
		// ADD.
		if( phoneLogin != null)
		{
			getHelper().addToCollection(ATTRIBUTE.PHONELOGIN.ordinal(), phoneLogin);
			$javassist_write_phoneLogin(phoneLogin);
		}
	}

	/**
	 * Dissociation for phoneLogin (clear the existing phoneLogin)
	 */
	public void dissociatePhoneLogin(){
		if($javassist_read_phoneLogin() != null)
		{
			getHelper().removeFromCollection(ATTRIBUTE.PHONELOGIN.ordinal(), $javassist_read_phoneLogin());
			$javassist_write_phoneLogin(null);
		}
	}

	public boolean equals(final Object obj) {
		if( this == obj)
		{
			return true;
		}
		if( obj == null)
		{
			return false;
		}
		if( getClass() != obj.getClass())
		{
			return false;
		}
		final AfterHours rhs = (AfterHours)obj;
		return super.equals(rhs);
	}

	/**
	 * hashcode implementation
	 */
	public int hashCode() {
		final int PRIME = 31;
		return super.hashCode();
	}

	/**
	 * Clear the Change set, including Collection Membership and Single Values 
	 */
	protected void clearAllChangeset(){

		BridgeCounterPointObject bridge = null;
		// Inherited state is cleared first. Then each associated object's change set is cleared
		// through a fresh bridge wrapped around that object.
		super.clearAllChangeset();

		// Clear the collection membership and single values for AfterHours

		if(getWeeklyScheduleTable() != null){
			Iterator iter = getWeeklyScheduleTable().iterator();
			while (iter.hasNext()){
				Object cpObj = iter.next();
				// Elements that are not CounterPointObjects are skipped, as are null sets and null
				// single values.
				if (cpObj instanceof CounterPointObject){
					if (cpObj != null) {
						bridge = new BridgeCounterPointObject((CounterPointObject)cpObj);
						bridge.clearAllChangeset();
					}
				}
			}
		}
		if(getYearlyScheduleTable() != null){
			Iterator iter = getYearlyScheduleTable().iterator();
			while (iter.hasNext()){
				Object cpObj = iter.next();
				if (cpObj instanceof CounterPointObject){
					if (cpObj != null) {
						bridge = new BridgeCounterPointObject((CounterPointObject)cpObj);
						bridge.clearAllChangeset();
					}
				}
			}
		}
		if($javassist_read_patternList() != null){
			bridge = new BridgeCounterPointObject($javassist_read_patternList());
			bridge.clearAllChangeset();
		}
		if($javassist_read_phoneLogin() != null){
			bridge = new BridgeCounterPointObject($javassist_read_phoneLogin());
			bridge.clearAllChangeset();
		}
	}	
	/**
	 * Method to return an instance of the helper class.  If no helper yet exists then a new one
	 * is instantiated.
	 * @return an instance of AfterHoursHelper
	 */
	private CounterPointObjectHelper getHelper(){
		// Creates the helper by class name on first use. That class must have a public constructor
		// taking an AfterHours.
		if ($javassist_read_AfterHoursHelper() == null){
			String helperName = "com.cisco.cp.engine.voice.datamodel.AfterHoursHelper";
			Object obj = null;
			try {
				// Any reflective failure leaves obj null, which ends in the RuntimeException
				// below.
				obj = Class.forName(helperName).getConstructor(AfterHours.class)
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

			if (! (obj instanceof CounterPointObjectHelper)){
				throw new RuntimeException("Could not find class " + helperName);
			}
			else{
				$javassist_write_AfterHoursHelper((CounterPointObjectHelper)obj);
			}	
		}
		return $javassist_read_AfterHoursHelper();
	}

	

	/**
	 * @see org.hibernate.bytecode.javassist.FieldHandled#getFieldHandler()
	 */
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	/**
	 * @see org.hibernate.bytecode.javassist.FieldHandled#setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler)
	 */
	public void setFieldHandler( final FieldHandler handler ) {
		this.fieldHandler = handler;
	}
public java.util.Set $javassist_read_weeklyScheduleTable() {java.util.Set retValue;
	    retValue = this.weeklyScheduleTable;
	    // With a handler installed, its return value replaces the raw field value, and writes
	    // store whatever the handler returns.
	    if ( getFieldHandler() != null) {
	        retValue = (java.util.Set) getFieldHandler().readObject(this, "weeklyScheduleTable", retValue);
	    }
	    return retValue;
	}
	public void $javassist_write_weeklyScheduleTable( java.util.Set newValue) {
	    if ( getFieldHandler() != null) {
	        this.weeklyScheduleTable = (java.util.Set) getFieldHandler().writeObject(this, "weeklyScheduleTable", this.weeklyScheduleTable, newValue);
	    } else {
	this.weeklyScheduleTable = newValue;	    }

	}
public java.util.Set $javassist_read_yearlyScheduleTable() {java.util.Set retValue;
	    retValue = this.yearlyScheduleTable;
	    if ( getFieldHandler() != null) {
	        retValue = (java.util.Set) getFieldHandler().readObject(this, "yearlyScheduleTable", retValue);
	    }
	    return retValue;
	}
	public void $javassist_write_yearlyScheduleTable( java.util.Set newValue) {
	    if ( getFieldHandler() != null) {
	        this.yearlyScheduleTable = (java.util.Set) getFieldHandler().writeObject(this, "yearlyScheduleTable", this.yearlyScheduleTable, newValue);
	    } else {
	this.yearlyScheduleTable = newValue;	    }

	}
public AfterHoursTollbarCallingRestrictions $javassist_read_patternList() {AfterHoursTollbarCallingRestrictions retValue;
	    retValue = this.patternList;
	    if ( getFieldHandler() != null) {
	        retValue = (AfterHoursTollbarCallingRestrictions) getFieldHandler().readObject(this, "patternList", retValue);
	    }
	    return retValue;
	}
	public void $javassist_write_patternList( AfterHoursTollbarCallingRestrictions newValue) {
	    if ( getFieldHandler() != null) {
	        this.patternList = (AfterHoursTollbarCallingRestrictions) getFieldHandler().writeObject(this, "patternList", this.patternList, newValue);
	    } else {
	this.patternList = newValue;	    }

	}
public AfterHoursTollbarOverride $javassist_read_phoneLogin() {AfterHoursTollbarOverride retValue;
	    retValue = this.phoneLogin;
	    if ( getFieldHandler() != null) {
	        retValue = (AfterHoursTollbarOverride) getFieldHandler().readObject(this, "phoneLogin", retValue);
	    }
	    return retValue;
	}
	public void $javassist_write_phoneLogin( AfterHoursTollbarOverride newValue) {
	    if ( getFieldHandler() != null) {
	        this.phoneLogin = (AfterHoursTollbarOverride) getFieldHandler().writeObject(this, "phoneLogin", this.phoneLogin, newValue);
	    } else {
	this.phoneLogin = newValue;	    }

	}
public CounterPointObjectHelper $javassist_read_AfterHoursHelper() {
	    CounterPointObjectHelper retValue;
	    retValue = this.AfterHoursHelper;
	    if ( getFieldHandler() != null) {
	        retValue = (CounterPointObjectHelper) getFieldHandler().readObject(this, "AfterHoursHelper", retValue);
	    }
	    return retValue;
	}
	public void $javassist_write_AfterHoursHelper( CounterPointObjectHelper newValue) {
	    if ( getFieldHandler() != null) {
	        this.AfterHoursHelper = (CounterPointObjectHelper) getFieldHandler().writeObject(this, "AfterHoursHelper", this.AfterHoursHelper, newValue);
	    } else {
	this.AfterHoursHelper = newValue;	    }

	}
}
