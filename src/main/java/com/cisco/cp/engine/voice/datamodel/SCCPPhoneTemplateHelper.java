/*
 * Records changes to an SCCPPhoneTemplate's six SCCP-specific attributes as SimpleChangeset
 * entries in a BridgeCounterPointObject built around that template. The template's setters call
 * setAttribute with an ATTRIBUTE ordinal and the new value before they store it. setAttribute
 * reads the old value through the template's getter and adds (key, old, new) to the bridge's
 * changeset only when DatamodelHelperUtil.isEquals reports a difference. Keys other than the six
 * handled ordinals match no branch and are ignored. Both fields are written once in the
 * constructor and read through the same fieldHandler-aware accessor pattern the template uses.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Wrapper for SCCPPhoneTemplate to capture changes and report them as a changeset for the
 * SCCPPhoneTemplate
 * 
 * SCCPPhoneTemplateHelper class is the helper class used to track the changes made to the
 * SCCPPhoneTemplate field changes.
 * 
 * The changes are stored as a part of attribute "bridge" of type {@link BridgeCounterPointObject}.
 */
public class SCCPPhoneTemplateHelper extends CounterPointObjectHelper implements FieldHandled
{
	/**
	 * The template whose getters supply old values; set once in the constructor.
	 */
	private SCCPPhoneTemplate sCCPPhoneTemplate;

	/**
	 * Built in the constructor around the same template; its changeset receives every detected
	 * change.
	 */
	private BridgeCounterPointObject bridge;

	public SCCPPhoneTemplateHelper(SCCPPhoneTemplate sCCPPhoneTemplate)
	{
		this.$javassist_write_sCCPPhoneTemplate(sCCPPhoneTemplate);
		this.$javassist_write_bridge(new BridgeCounterPointObject(sCCPPhoneTemplate));
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value)
	{

	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes)
	{

	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2)
	{
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value)
	{

	}

	@Override
	public void setAttribute(int attrKey, Object value)
	{

		// Each branch handles one ordinal. For example, setIdleList passes 10, so only the
		// IDLELIST branch runs, and nothing is added if the template's current idle list equals
		// the new one.
		if (SCCPPhoneTemplate.ATTRIBUTE.ALERTINGLIST.ordinal() == attrKey) 
		{
			Object newAlertingList = value;

		    //Getting from the actual object
		    Object oldAlertingList = this.$javassist_read_sCCPPhoneTemplate().getAlertingList();

			// When isEquals reports the two values equal, setting the same value again records
			// nothing.
			if (!DatamodelHelperUtil.isEquals(newAlertingList, oldAlertingList))
			{
				// The change carries the key, the pre-write value and the new value, in that
				// order.
				SimpleChangeset change = new SimpleChangeset(attrKey, oldAlertingList, newAlertingList);

				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}  
		else if (SCCPPhoneTemplate.ATTRIBUTE.CONNECTEDLIST.ordinal() == attrKey) 
		{
			Object newConnectedList = value;

		    //Getting from the actual object
		    Object oldConnectedList = this.$javassist_read_sCCPPhoneTemplate().getConnectedList();

			if (!DatamodelHelperUtil.isEquals(newConnectedList, oldConnectedList))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey, oldConnectedList, newConnectedList);

				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}  
		else if (SCCPPhoneTemplate.ATTRIBUTE.HOLDLIST.ordinal() == attrKey) 
		{
			Object newHoldList = value;

		    //Getting from the actual object
		    Object oldHoldList = this.$javassist_read_sCCPPhoneTemplate().getHoldList();

			if (!DatamodelHelperUtil.isEquals(newHoldList, oldHoldList))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey, oldHoldList, newHoldList);

				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}  
		else if (SCCPPhoneTemplate.ATTRIBUTE.IDLELIST.ordinal() == attrKey) 
		{
			Object newIdleList = value;

		    //Getting from the actual object
		    Object oldIdleList = this.$javassist_read_sCCPPhoneTemplate().getIdleList();

			if (!DatamodelHelperUtil.isEquals(newIdleList, oldIdleList))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIdleList, newIdleList);

				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}  
		else if (SCCPPhoneTemplate.ATTRIBUTE.SEIZEDLIST.ordinal() == attrKey) 
		{
			Object newSeizedList = value;

		    //Getting from the actual object
		    Object oldSeizedList = this.$javassist_read_sCCPPhoneTemplate().getSeizedList();

			if (!DatamodelHelperUtil.isEquals(newSeizedList, oldSeizedList))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSeizedList, newSeizedList);

				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} 
		else if (SCCPPhoneTemplate.ATTRIBUTE.RESTART.ordinal() == attrKey) 
		{
			Object newRestart = value;

		    //Getting from the actual object
		    Object oldRestart = this.$javassist_read_sCCPPhoneTemplate().isRestart();

			// Both sides are Booleans here: value was autoboxed in setRestart, and isRestart's
			// result is autoboxed on assignment to Object.
			if (!DatamodelHelperUtil.isEquals(newRestart, oldRestart))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey, oldRestart, newRestart);

				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}  
	}
 
	/**
	 * Same rule as in the template: null means direct field access, and a set handler intercepts
	 * every read and write.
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

	public SCCPPhoneTemplate $javassist_read_sCCPPhoneTemplate(){ 
		// Returns the raw field unless a handler is set; in that case it returns whatever the
		// handler gives back.
		return(SCCPPhoneTemplate) (fieldHandler==null?sCCPPhoneTemplate:fieldHandler.readObject(this,"sCCPPhoneTemplate",sCCPPhoneTemplate));
	}
	public void $javassist_write_sCCPPhoneTemplate(SCCPPhoneTemplate value){ 
		sCCPPhoneTemplate =(SCCPPhoneTemplate) (fieldHandler==null?value:fieldHandler.writeObject(this,"sCCPPhoneTemplate",sCCPPhoneTemplate,value));
	}

	public BridgeCounterPointObject $javassist_read_bridge(){ 
		return(BridgeCounterPointObject) (fieldHandler==null?bridge:fieldHandler.readObject(this,"bridge",bridge));
	}
	public void $javassist_write_bridge(BridgeCounterPointObject value){ 
		bridge =(BridgeCounterPointObject) (fieldHandler==null?value:fieldHandler.writeObject(this,"bridge",bridge,value));
	}

 
}  // End of Class
