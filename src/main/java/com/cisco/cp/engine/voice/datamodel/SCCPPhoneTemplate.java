/*
 * Holds the SCCP-specific part of a phone template: five lists of string entries, a restart flag,
 * and the fixed catalogues (full sets and defaults) that each list may draw from. Every field
 * access goes through a $javassist_read_/$javassist_write_ pair. That pair uses fieldHandler when
 * one is set and the raw field otherwise. Each public setter first hands the new value and its
 * ATTRIBUTE ordinal to a lazily built SCCPPhoneTemplateHelper. The helper reads the still-old
 * value through the getter and records any difference, and only then is the field written;
 * reversing those two steps would let the helper see no change. equals and hashCode cover the same
 * six fields, and hashCode also folds in the parent's hash.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Bean holding SCCP phone template profiles
 * 
 * SCCPPhoneTemplate class represents SCCP specific phone template 
 * 
 * CounterPoint -> PhoneTemplate (common settings )
 * CounterPoint -> SCCPPhoneTemplate (SCCP specific settings)
 * 
 * Extends common settings from PhoneTemplate for phone model SCCP.  
 * 
 */
public class SCCPPhoneTemplate extends PhoneTemplate implements FieldHandled
{
	/**
	 * Full catalogue for the alerting list; ALERTING_LIST_DEFAULT holds the same three entries in
	 * the same order.
	 */
	public final static String[] ALERTING_LIST_ALL = 
		{
			"Acct",
			"Callback",
			"Endcall"
		};

	public final static String[] ALERTING_LIST_DEFAULT = 
		{
			"Acct",
			"Callback",
			"Endcall"
		};
	
	/**
	 * Each *_ALL catalogue is in alphabetical order, while the DEFAULT arrays use their own order;
	 * every entry of both connected defaults appears here.
	 */
	public final static String[] CONNECTED_LIST_ALL = 
		{
			"Acct",
			"ConfList",
			"Confrn",
			"Endcall",
			"Flash",
			"HLog",
			"Hold",
			"Join",
			"Park",
			"RmLstC",
			"Select",
			"Trnsfer"
		};
	
	/**
	 * Seven-entry subset of CONNECTED_LIST_ALL.
	 */
	public final static String[] CONNECTED_LIST_DEFAULT = 
		{
			"Hold",
			"Endcall",
			"Trnsfer",
			"Confrn",
			"Acct",
			"Flash",
			"Park"
		};
	
	/**
	 * CONNECTED_LIST_DEFAULT with "HLog" appended as the eighth entry; the idle and seized HLOG
	 * defaults follow the same pattern.
	 */
	public final static String[] CONNECTED_LIST_HLOG_DEFAULT = 
		{
			"Hold",
			"Endcall",
			"Trnsfer",
			"Confrn",
			"Acct",
			"Flash",
			"Park",
			"HLog"
		};
 
	public final static String[] HOLD_LIST_ALL = 
		{
			"Join",
			"Newcall",
			"Resume",
			"Select"
		};
	
	/**
	 * Identical to HOLD_LIST_ALL.
	 */
	public final static String[] HOLD_LIST_DEFAULT = 
		{
			"Join",
			"Newcall",
			"Resume",
			"Select"
		};
	
	public final static String[] IDLE_LIST_ALL = 
		{
			"Cfwdall",
			"ConfList",
			"Dnd",
			"Gpickup",
			"HLog",
			"Join",
			"Login",
		    "Newcall",
			"Pickup",
			"Redial",
			"RmLstC"
		};

	/**
	 * Three entries of IDLE_LIST_DEFAULT (Redial, Newcall, Dnd), kept in the same relative order.
	 */
	public final static String[] IDLE_LIST_FXO_DEFAULT = 
		{  
			"Redial",
			"Newcall",
			"Dnd",
		};
	
	/**
	 * IDLE_LIST_DEFAULT plus "HLog" at the end.
	 */
	public final static String[] IDLE_LIST_HLOG_DEFAULT = 
		{  
			"Redial",
			"Newcall",
			"Cfwdall",
			"Pickup",
			"Gpickup",
			"Dnd",
			"Login",
			"HLog"
		};

	public final static String[] IDLE_LIST_DEFAULT = 
		{
			"Redial",
			"Newcall",
			"Cfwdall",
			"Pickup",
			"Gpickup",
			"Dnd",
			"Login"
		};
	
	
	public final static String[] SEIZED_LIST_ALL = 
		{
			"Callback",
			"Cfwdall",
			"Endcall",
			"Gpickup",
			"HLog",
			"Meetme",
			"Pickup",
			"Redial"
		};

	/**
	 * SEIZED_LIST_DEFAULT plus "HLog" at the end.
	 */
	public final static String[] SEIZED_LIST_HLOG_DEFAULT = 
		{
			"Redial",
			"Endcall",
			"Cfwdall",
			"Pickup",
			"Gpickup",
			"Callback",
			"HLog"
		};

	
	public final static String[] SEIZED_LIST_DEFAULT = 
		{
			"Redial",
			"Endcall",
			"Cfwdall",
			"Pickup",
			"Gpickup",
			"Callback"
		};
	
	
	 
	
	/**
	 * The constants' ordinals are the integer keys passed to the helper's setAttribute and stored
	 * in each recorded change, so position fixes the key. Counting from 0, ALERTINGLIST is 7,
	 * CONNECTEDLIST 8, HOLDLIST 9, IDLELIST 10, SEIZEDLIST 11 and RESTART 12. Inserting or
	 * reordering constants changes the key a field gets.
	 */
	public enum ATTRIBUTE implements FieldHandled
	{
		//Attributes from parent class PhoneTemplate
		TEMPLATEID,
		BLOCKEDFEATURELIST,
		CONFERENCELIST,
		CALLTRANSFERMAXLENGTH,
		CODEC,
		PHONE,
		PHONEMISCELLANEOUS,
		//SCCPPhoneTemplate attributes
		ALERTINGLIST,
		CONNECTEDLIST,
		HOLDLIST,
		IDLELIST,
		SEIZEDLIST,		
		RESTART;
		
		/**
		 * Enum constants are single shared instances, so a handler set here applies to that
		 * constant wherever it is used.
		 */
		private transient FieldHandler fieldHandler;
		
		@Override
		public FieldHandler getFieldHandler()
		{
			return this.fieldHandler;
		}
		@Override
		public void setFieldHandler(FieldHandler fieldHandler) 
		{
			this.fieldHandler = fieldHandler;			
		}
	};
	
	/**
	 * These strings match the field names and the literal names that the read/write methods below
	 * pass to fieldHandler; keep them in step when renaming a field.
	 */
	public final static String ALERTINGLIST = "alertingList";
	public final static String CONNECTEDLIST = "connectedList";
	public final static String HOLDLIST = "holdList";
	public final static String IDLELIST = "idleList";
	public final static String SEIZEDLIST = "seizedList";
	public final static String RESTART = "restart";
	  
	
	/**
	 * Only the setters record changes; edits made in place on a list returned by a getter bypass
	 * the helper.
	 */
	private List alertingList;

	private List connectedList;

	private List holdList;

	private List idleList;

	private List seizedList;

	/**
	 * Initialised false here and written false again by both constructors.
	 */
	private boolean restart = false;
	 
	

	/**
	 * The starting values go through the write methods rather than the setters, so building a
	 * template creates no helper and records no change.
	 */
	public SCCPPhoneTemplate ()
	{
		$javassist_write_alertingList(new ArrayList()); 
		$javassist_write_connectedList(new ArrayList());
		$javassist_write_holdList(new ArrayList());
		$javassist_write_idleList(new ArrayList());
		$javassist_write_seizedList(new ArrayList());
		$javassist_write_restart(Boolean.FALSE);
	}
	
	/**
	 * The parent gets the id first; the same starting values as the no-argument constructor
	 * follow.
	 */
	public SCCPPhoneTemplate (int templateId)
	{
		super (templateId);
		
		$javassist_write_alertingList(new ArrayList()); 
		$javassist_write_connectedList(new ArrayList());
		$javassist_write_holdList(new ArrayList());
		$javassist_write_idleList(new ArrayList());
		$javassist_write_seizedList(new ArrayList());
		$javassist_write_restart(Boolean.FALSE);
	}

	public List getAlertingList() {
		// With no fieldHandler this returns the stored reference itself; the other getters read
		// the same way.
		return this.$javassist_read_alertingList();
	}

	public void setAlertingList(List alertingList) {
	    // setAttribute reads the current list through getAlertingList to compare, so it must run
	    // before the write below replaces that list.
	    this.getHelper().setAttribute(SCCPPhoneTemplate.ATTRIBUTE.ALERTINGLIST.ordinal(), alertingList);
	    this.$javassist_write_alertingList(alertingList); 
	}

	public List getConnectedList() {
		return this.$javassist_read_connectedList();
	}

	public void setConnectedList(List connectedList) {
		// Same record-then-write order as setAlertingList; the remaining setters repeat it.
		this.getHelper().setAttribute(SCCPPhoneTemplate.ATTRIBUTE.CONNECTEDLIST.ordinal(), connectedList);
		this.$javassist_write_connectedList(connectedList);
	}

	public List getHoldList() {
		return this.$javassist_read_holdList();
	}

	public void setHoldList(List holdList) {
		this.getHelper().setAttribute(SCCPPhoneTemplate.ATTRIBUTE.HOLDLIST.ordinal(), holdList);
		this.$javassist_write_holdList(holdList); 
	}

	public List getIdleList() {
		return this.$javassist_read_idleList();
	}

	public void setIdleList(List idleList) {
		this.getHelper().setAttribute(SCCPPhoneTemplate.ATTRIBUTE.IDLELIST.ordinal(), idleList);
		this.$javassist_write_idleList(idleList); 
	}

	public List getSeizedList() {
		return this.$javassist_read_seizedList();
	}

	public void setSeizedList(List seizedList) {
		this.getHelper().setAttribute(SCCPPhoneTemplate.ATTRIBUTE.SEIZEDLIST.ordinal(), seizedList);
		this.$javassist_write_seizedList(seizedList); 
	}

	public boolean isRestart() {
		return this.$javassist_read_restart(); 
	}

	public void setRestart(boolean restart) {
		// restart is autoboxed to Boolean here, and the helper compares it with the autoboxed
		// result of isRestart.
		this.getHelper().setAttribute(SCCPPhoneTemplate.ATTRIBUTE.RESTART.ordinal(), restart);
		this.$javassist_write_restart(restart); 
	}
	
	/**
	 * Requires the exact same runtime class, so a subclass instance never equals a plain
	 * SCCPPhoneTemplate. Lists compare with List.equals, which is order-sensitive: [Hold, Endcall]
	 * and [Endcall, Hold] differ.
	 */
	@Override
	public boolean equals (Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		else if (obj == null)
		{
			return false;
		}
		else if (this.getClass () != obj.getClass ())
		{
			return false;
		}
		else 
		{
			final SCCPPhoneTemplate rhs = (SCCPPhoneTemplate) obj;
			
			// Null-safe: two null lists match, but a null and a non-null list do not; the other
			// four lists are checked the same way.
			if (this.$javassist_read_alertingList () == null)
	        {
	            if (rhs.$javassist_read_alertingList () != null)
	            {
	                return false;
	            }
	        }
	        else if (!this.$javassist_read_alertingList().equals(rhs.$javassist_read_alertingList ()))
	        {
	            return false;
	        }

			if (this.$javassist_read_connectedList() == null)
	        {
	            if (rhs.$javassist_read_connectedList() != null)
	            {
	                return false;
	            }
	        }
	        else if (!this.$javassist_read_connectedList().equals(rhs.$javassist_read_connectedList()))
	        {
	            return false;
	        }

			if (this.$javassist_read_holdList() == null)
	        {
	            if (rhs.$javassist_read_holdList() != null)
	            {
	                return false;
	            }
	        }
	        else if (!this.$javassist_read_holdList().equals(rhs.$javassist_read_holdList()))
	        {
	            return false;
	        }

			if (this.$javassist_read_idleList() == null)
	        {
	            if (rhs.$javassist_read_idleList() != null)
	            {
	                return false;
	            }
	        }
	        else if (!this.$javassist_read_idleList().equals(rhs.$javassist_read_idleList()))
	        {
	            return false;
	        }

			if (this.$javassist_read_seizedList() == null)
	        {
	            if (rhs.$javassist_read_seizedList() != null)
	            {
	                return false;
	            }
	        }
	        else if (!this.$javassist_read_seizedList().equals(rhs.$javassist_read_seizedList()))
	        {
	            return false;
	        }

			 if(this.$javassist_read_restart() != rhs.$javassist_read_restart())
			 {
				 return false;
			 }
						
			// Reached only when all six fields match. Because hashCode starts from
			// super.hashCode(), this comparison is where parent-level state enters equals.
			return (this.hashCode() == obj.hashCode());
		}
	}

	@Override
	public int hashCode() 
	{
		final int PRIME = 31;
		// Uses the 31-multiplier fold over the fields that equals checks, seeded with the parent's
		// hash; int overflow wraps. 1231 and 1237 are the values Boolean.hashCode gives for true
		// and false. For example, an empty ArrayList hashes to 1. With super.hashCode() at 0, five
		// empty lists and restart false, the steps are 1, 32, 993, 30784, 954305, then
		// 954305*31+1237 = 29584692.
		int result = super.hashCode();
		        //Build this hashCode with the attributes.
		result = PRIME * result + ($javassist_read_alertingList() == null ? 0 : $javassist_read_alertingList().hashCode());
		result = PRIME * result + ($javassist_read_connectedList() == null ? 0 : $javassist_read_connectedList().hashCode());
		result = PRIME * result + ($javassist_read_holdList() == null ? 0 : $javassist_read_holdList().hashCode());
		result = PRIME * result + ($javassist_read_idleList() == null ? 0 : $javassist_read_idleList().hashCode());
		result = PRIME * result + ($javassist_read_seizedList() == null ? 0 : $javassist_read_seizedList().hashCode());
		result = PRIME * result + ($javassist_read_restart() ? 1231 : 1237);
		return result;
    }  
	
	/**
	* Clears the changesets tracked by the parent class
	*/
	@Override
	protected void clearAllChangeset ()
	{
		BridgeCounterPointObject bridge = null;
		
		super.clearAllChangeset();
	}
	
	/**
	 * Lazily creates, by reflection, the helper that tracks attribute changes of this SCCPPhoneTemplate
	 */
	private CounterPointObjectHelper getHelper()
	{
		 
		if(this.$javassist_read_SCCPPhoneTemplateHelper() == null)
		{
			String helperName = "com.cisco.cp.engine.voice.datamodel.SCCPPhoneTemplateHelper";
			
			Object obj = null; 
			try
			{
				// The class is looked up by name and needs a public constructor taking a
				// SCCPPhoneTemplate. This template is passed in, and the helper later reads old
				// values from it.
				obj = Class.forName(helperName).
				getConstructor(new Class[]{com.cisco.cp.engine.voice.datamodel.SCCPPhoneTemplate.class}).
				newInstance(new Object[]{this});
			} 
			catch (InstantiationException e) 
			{} 
			catch (IllegalAccessException e) 
			{}
            catch (ClassNotFoundException e) 
			{}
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
			
			
			// Any caught exception leaves obj null, which fails this test, so every caught failure
			// ends in the RuntimeException; some print a stack trace first and others do not.
			if(obj instanceof CounterPointObjectHelper)
			{
			   this.$javassist_write_SCCPPhoneTemplateHelper((CounterPointObjectHelper) obj);
			}
			else
			{
			   throw new RuntimeException("Could not find class " + helperName);
			}
		}
		
		// Once built, the helper is cached and reused, so changes from all setters accumulate in
		// that one helper.
		return this.$javassist_read_SCCPPhoneTemplateHelper();
	}
	
	/**
	 * While this is null, every read/write method touches its field directly. Once setFieldHandler
	 * installs a handler, they all route through it. Being transient, Java serialization omits it.
	 */
	private transient FieldHandler fieldHandler;

	@Override
	public FieldHandler getFieldHandler(){ 
		return fieldHandler;
	}
	@Override
	public void setFieldHandler(FieldHandler fieldHandler){ 
		this.fieldHandler = fieldHandler;
	}
	

	public List $javassist_read_alertingList(){ 
		// A handler receives this object, the field name and the current value, and its return
		// value becomes the result.
		return(List) (fieldHandler==null?alertingList:fieldHandler.readObject(this,"alertingList",alertingList));
	}
	public void $javassist_write_alertingList(List value){ 
		// With a handler, the field is set to the handler's return value, not necessarily to
		// value; the handler also receives the old value.
		alertingList =(List) (fieldHandler==null?value:fieldHandler.writeObject(this,"alertingList",alertingList,value));
	}

	public List $javassist_read_connectedList(){ 
		return(List) (fieldHandler==null?connectedList:fieldHandler.readObject(this,"connectedList",connectedList));
	}
	public void $javassist_write_connectedList(List value){ 
		connectedList =(List) (fieldHandler==null?value:fieldHandler.writeObject(this,"connectedList",connectedList,value));
	}

	public List $javassist_read_holdList(){ 
		return(List) (fieldHandler==null?holdList:fieldHandler.readObject(this,"holdList",holdList));
	}
	public void $javassist_write_holdList(List value){ 
		holdList =(List) (fieldHandler==null?value:fieldHandler.writeObject(this,"holdList",holdList,value));
	}

	public List $javassist_read_idleList(){ 
		return(List) (fieldHandler==null?idleList:fieldHandler.readObject(this,"idleList",idleList));
	}
	public void $javassist_write_idleList(List value){ 
		idleList =(List) (fieldHandler==null?value:fieldHandler.writeObject(this,"idleList",idleList,value));
	}

	public List $javassist_read_seizedList(){ 
		return(List) (fieldHandler==null?seizedList:fieldHandler.readObject(this,"seizedList",seizedList));
	}
	public void $javassist_write_seizedList(List value){ 
		seizedList =(List) (fieldHandler==null?value:fieldHandler.writeObject(this,"seizedList",seizedList,value));
	}

	public boolean $javassist_read_restart(){ 
		// The flag uses readBoolean/writeBoolean, so it stays a primitive on both paths.
		return fieldHandler==null?restart:fieldHandler.readBoolean(this,"restart",restart);
	}
	public void $javassist_write_restart(boolean value){ 
		restart =fieldHandler==null?value:fieldHandler.writeBoolean(this,"restart",restart,value);
	}

	/**
	 * Cache for getHelper. Being transient, it is null after Java deserialization, and getHelper
	 * then builds a fresh helper and bridge on first use.
	 */
	private transient com.cisco.cp.engine.datamodel.CounterPointObjectHelper SCCPPhoneTemplateHelper;

	public com.cisco.cp.engine.datamodel.CounterPointObjectHelper $javassist_read_SCCPPhoneTemplateHelper(){ 
		return(com.cisco.cp.engine.datamodel.CounterPointObjectHelper) (fieldHandler==null?SCCPPhoneTemplateHelper:fieldHandler.readObject(this,"SCCPPhoneTemplateHelper",SCCPPhoneTemplateHelper));
	}
	public void $javassist_write_SCCPPhoneTemplateHelper(com.cisco.cp.engine.datamodel.CounterPointObjectHelper value){ 
		SCCPPhoneTemplateHelper =(com.cisco.cp.engine.datamodel.CounterPointObjectHelper) (fieldHandler==null?value:fieldHandler.writeObject(this,"SCCPPhoneTemplateHelper",SCCPPhoneTemplateHelper,value));
	}
 
}  // End of Class
