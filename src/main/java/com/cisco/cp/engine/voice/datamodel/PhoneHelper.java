/*
 * Records pending changes to a Phone as changesets held in a BridgeCounterPointObject that wraps
 * the phone. addToCollection and removeFromCollection turn collection edits under six recognised
 * attribute keys into CollectionChangesets tagged ADD or DELETE. setAttribute compares a new
 * scalar value with the phone's current value and appends an old/new SimpleChangeset only when
 * they differ. None of these methods writes to the phone itself; the bridge's changeset is the
 * shared state they all append to. Every field access goes through accessor methods that route
 * reads and writes via a Hibernate FieldHandler when one has been set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;
import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class PhoneHelper extends CounterPointObjectHelper implements FieldHandled {
	
	/**
	 * The phone that setAttribute reads current values from for comparison; this class only reads
	 * it.
	 */
	private Phone phone;
	/**
	 * Holds the changeset that every add, remove and set call appends to. It is created once per
	 * helper in the constructor.
	 */
	private BridgeCounterPointObject bridge;
	/**
	 * Transient, so the handler is not serialized with the helper. While it is null, all accessors
	 * fall back to plain field access.
	 */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
	
	/**
	 * The phone is stored before the bridge is built over it. No handler exists yet, so both
	 * writes are direct field assignments.
	 */
	public PhoneHelper(Phone phone) {
		$javassist_write_phone(phone);
		$javassist_write_bridge(new BridgeCounterPointObject(phone));
	}
	
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Each recognised key produces a CollectionChangeset with a null old value, the added
		// object as the new value, and the ADD operation. Keys matching no branch are ignored.
		// Keys are enum ordinals, so reordering Phone.ATTRIBUTE changes which integer matches each
		// branch.
		if (Phone.ATTRIBUTE.USERACCOUNT.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, 
																 null, 
																 value, 
													   CollectionChangeset.OPERATION.ADD);
		  DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
		else if (Phone.ATTRIBUTE.TEMPLATE.ordinal() == attrKey) {
			// The value must be a PhoneTemplate: another type throws ClassCastException, and null
			// throws NullPointerException on the getter. Hibernate.initialize forces the lazily
			// loaded association to be fetched now, so the object placed in the changeset has it
			// populated.
			Hibernate.initialize(((PhoneTemplate)value).getPhoneMiscellaneous());
			CollectionChangeset change = new CollectionChangeset(attrKey, 
																 null, 
																 value, 
													   CollectionChangeset.OPERATION.ADD);
		  DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
		else if (Phone.ATTRIBUTE.CORPERMISSIONFORSIP.ordinal() == attrKey) {
			// Same approach for a CorPermissionForSIP: its phone reference is loaded before the
			// value is recorded.
			Hibernate.initialize(((CorPermissionForSIP)value).getPhone());
			CollectionChangeset change = new CollectionChangeset(attrKey, 
																 null, 
																 value, 
													   CollectionChangeset.OPERATION.ADD);
		  DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
		else if (Phone.ATTRIBUTE.PAGINGEXTENSION.ordinal() == attrKey) {
			// Paging extensions and night-service phones are neither cast nor initialized, so any
			// CounterPointObject, including null, is accepted under these two keys.
			CollectionChangeset change = new CollectionChangeset(attrKey, 
																 null, 
																 value, 
													   CollectionChangeset.OPERATION.ADD);
		  DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
		else if (Phone.ATTRIBUTE.NIGHTSERVICEPHONE.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, 
																 null, 
																 value, 
													   CollectionChangeset.OPERATION.ADD);
		  DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
		else if (Phone.ATTRIBUTE.SPEEDDIALS.ordinal() == attrKey) {
			// The value must be a SpeedDial; its phone reference is initialized before the value
			// is recorded.
			Hibernate.initialize(((SpeedDial)value).getPhone());
			CollectionChangeset change = new CollectionChangeset(attrKey, 
																 null, 
																 value, 
													   CollectionChangeset.OPERATION.ADD);
		  DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		// Mirrors addToCollection with the same keys and the same initialization. The removed
		// object becomes the old value, the new value is null, and the operation is DELETE. Adding
		// and then removing one object under one key therefore leaves an ADD and a DELETE
		// changeset in that order.
		if (Phone.ATTRIBUTE.USERACCOUNT.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, 
																 value, 
																 null, 
													   CollectionChangeset.OPERATION.DELETE);
		  DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
		else if (Phone.ATTRIBUTE.TEMPLATE.ordinal() == attrKey) {
			// The removed template's association is loaded too, so the DELETE entry carries the
			// same data an ADD entry would.
			Hibernate.initialize(((PhoneTemplate)value).getPhoneMiscellaneous());
			CollectionChangeset change = new CollectionChangeset(attrKey, 
																 value, 
																 null, 
													   CollectionChangeset.OPERATION.DELETE);
		  DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
		else if (Phone.ATTRIBUTE.CORPERMISSIONFORSIP.ordinal() == attrKey) {
			Hibernate.initialize(((CorPermissionForSIP)value).getPhone());
			CollectionChangeset change = new CollectionChangeset(attrKey, 
																 value, 
																 null, 
													   CollectionChangeset.OPERATION.DELETE);
		  DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
		else if (Phone.ATTRIBUTE.PAGINGEXTENSION.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, 
																 value, 
																 null, 
													   CollectionChangeset.OPERATION.DELETE);
		  DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
		else if (Phone.ATTRIBUTE.NIGHTSERVICEPHONE.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, 
																 value, 
																 null, 
													   CollectionChangeset.OPERATION.DELETE);
		  DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
		else if (Phone.ATTRIBUTE.SPEEDDIALS.ordinal() == attrKey) {
			Hibernate.initialize(((SpeedDial)value).getPhone());
			CollectionChangeset change = new CollectionChangeset(attrKey, 
																 value, 
																 null, 
													   CollectionChangeset.OPERATION.DELETE);
		  DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
	}

	@Override
	public void setAttribute(int attrKey, Object value){
		// Each branch follows the same steps: read the current value through the phone accessor,
		// compare it with the new value using DatamodelHelperUtil.isEquals, and append
		// SimpleChangeset(key, old, new) only when they differ. Phone fields are never assigned
		// here.
		if (Phone.ATTRIBUTE.MACADDRESS.ordinal() == attrKey) {
				Object newMacAddress = value;
				// The phone is read through its accessor, so an installed field handler sees this
				// read.
				Object oldMacAddress = $javassist_read_phone().getMacAddress();
				if (!DatamodelHelperUtil.isEquals(newMacAddress, oldMacAddress)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldMacAddress,
										 newMacAddress);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
		
 		// A new if chain starts here. Each key equals at most one ordinal, so a MACADDRESS key
 		// still matches none of the tests below.
 		if (Phone.ATTRIBUTE.PHONEMODEL.ordinal() == attrKey) {
				Object newPhoneModel = value;
				Object oldPhoneModel = $javassist_read_phone().getPhoneModel();
				if (!DatamodelHelperUtil.isEquals(newPhoneModel, oldPhoneModel)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldPhoneModel,
										 newPhoneModel);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
 		else if (Phone.ATTRIBUTE.NUMBEROFLINES.ordinal() == attrKey) {
				Object newNumberOfLines = value;
				Object oldNumberOfLines = $javassist_read_phone().getNumberOfLines();
				if (!DatamodelHelperUtil.isEquals(newNumberOfLines, oldNumberOfLines)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldNumberOfLines,
										 newNumberOfLines);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
 		else if (Phone.ATTRIBUTE.REGISTRATIONSTATE.ordinal() == attrKey) {
				Object newRegistrationState = value;
				Object oldRegistrationState = $javassist_read_phone().getRegistrationState();
				if (!DatamodelHelperUtil.isEquals(newRegistrationState, oldRegistrationState)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldRegistrationState,
										 newRegistrationState);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
 		else if (Phone.ATTRIBUTE.TAG.ordinal() == attrKey) {
				Object newTag = value;
				Object oldTag = $javassist_read_phone().getTag();
				// For example, if the current tag is "A" and value is "B", SimpleChangeset(key,
				// "A", "B") is appended; passing "A" appends nothing.
				if (!DatamodelHelperUtil.isEquals(newTag, oldTag)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldTag,
										 newTag);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
 		else if (Phone.ATTRIBUTE.USERNAME.ordinal() == attrKey) {
				Object newUserName = value;
				Object oldUserName = $javassist_read_phone().getUserName();
				if (!DatamodelHelperUtil.isEquals(newUserName, oldUserName)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldUserName,
										 newUserName);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
 		else if (Phone.ATTRIBUTE.PASSWORD.ordinal() == attrKey) {
				Object newPassword = value;
				Object oldPassword = $javassist_read_phone().getPassword();
				if (!DatamodelHelperUtil.isEquals(newPassword, oldPassword)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldPassword,
										 newPassword);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
 		else if (Phone.ATTRIBUTE.PINNUMBER.ordinal() == attrKey) {
				Object newPinNumber = value;
				Object oldPinNumber = $javassist_read_phone().getPinNumber();
				if (!DatamodelHelperUtil.isEquals(newPinNumber, oldPinNumber)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldPinNumber,
										 newPinNumber);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
 		else if (Phone.ATTRIBUTE.UNICAST.ordinal() == attrKey) {
				Object newUnicast = value;
				// The primitive boolean getter's result is autoboxed into a Boolean so it can be
				// held as an Object, compared with value, and stored in the changeset. The other
				// is* branches below do the same.
				Object oldUnicast = $javassist_read_phone().isUnicast();
				if (!DatamodelHelperUtil.isEquals(newUnicast, oldUnicast)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldUnicast,
										 newUnicast);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
 		else if (Phone.ATTRIBUTE.CODECTYPE.ordinal() == attrKey) {
				Object newCodecType = value;
				Object oldCodecType = $javassist_read_phone().getCodecType();
				if (!DatamodelHelperUtil.isEquals(newCodecType, oldCodecType)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldCodecType,
										 newCodecType);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
 		else if (Phone.ATTRIBUTE.MTP.ordinal() == attrKey) {
				Object newMtp = value;
				Object oldMtp = $javassist_read_phone().isMtp();
				if (!DatamodelHelperUtil.isEquals(newMtp, oldMtp)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldMtp,
										 newMtp);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
 		else if (Phone.ATTRIBUTE.MULTICASTMOH.ordinal() == attrKey) {
				Object newMulticastMOH = value;
				Object oldMulticastMOH = $javassist_read_phone().isMulticastMOH();
				if (!DatamodelHelperUtil.isEquals(newMulticastMOH, oldMulticastMOH)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldMulticastMOH,
										 newMulticastMOH);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
 		else if (Phone.ATTRIBUTE.DSPFARMASSIST.ordinal() == attrKey) {
				Object newDspFarmAssist = value;
				Object oldDspFarmAssist = $javassist_read_phone().isDspFarmAssist();
				if (!DatamodelHelperUtil.isEquals(newDspFarmAssist, oldDspFarmAssist)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldDspFarmAssist,
										 newDspFarmAssist);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
 		else if (Phone.ATTRIBUTE.AFTERHOURSEXEMPT.ordinal() == attrKey) {
				Object newAfterHoursExempt = value;
				Object oldAfterHoursExempt = $javassist_read_phone().isAfterHoursExempt();
				if (!DatamodelHelperUtil.isEquals(newAfterHoursExempt, oldAfterHoursExempt)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldAfterHoursExempt,
										 newAfterHoursExempt);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
 		else if (Phone.ATTRIBUTE.AUTOREGISTERED.ordinal() == attrKey) {
				Object newAutoRegistered = value;
				Object oldAutoRegistered = $javassist_read_phone().isAutoRegistered();
				if (!DatamodelHelperUtil.isEquals(newAutoRegistered, oldAutoRegistered)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldAutoRegistered,
										 newAutoRegistered);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
 		else if (Phone.ATTRIBUTE.PAGINGCONFIGURED.ordinal() == attrKey) {
				Object newPagingConfigured = value;
				Object oldPagingConfigured = $javassist_read_phone().isPagingConfigured();
				if (!DatamodelHelperUtil.isEquals(newPagingConfigured, oldPagingConfigured)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldPagingConfigured,
										 newPagingConfigured);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
 		else if (Phone.ATTRIBUTE.RESET.ordinal() == attrKey) {
				Object newReset = value;
				// Reset and restart are recorded exactly like the other flags: a change is queued
				// only when the requested value differs from the phone's current one.
				Object oldReset = $javassist_read_phone().isReset();
				if (!DatamodelHelperUtil.isEquals(newReset, oldReset)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldReset,
										 newReset);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
 		else if (Phone.ATTRIBUTE.RESTART.ordinal() == attrKey) {
				Object newRestart = value;
				Object oldRestart = $javassist_read_phone().isRestart();
				if (!DatamodelHelperUtil.isEquals(newRestart, oldRestart)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldRestart,
										 newRestart);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
 		else if (Phone.ATTRIBUTE.VIDEO.ordinal() == attrKey) {
				Object newVideo = value;
				Object oldVideo = $javassist_read_phone().isVideo();
				if (!DatamodelHelperUtil.isEquals(newVideo, oldVideo)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldVideo,
										 newVideo);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
 		else if (Phone.ATTRIBUTE.AUTOLINE.ordinal() == attrKey) {
				Object newAutoLine = value;
				Object oldAutoLine = $javassist_read_phone().getAutoLine();
				if (!DatamodelHelperUtil.isEquals(newAutoLine, oldAutoLine)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldAutoLine,
										 newAutoLine);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
 		else if (Phone.ATTRIBUTE.TRANSFERPATTERNBLOCKED.ordinal() == attrKey) {
				Object newTransferpatternBlocked = value;
				Object oldTransferpatternBlocked = $javassist_read_phone().isTransferpatternBlocked();
				if (!DatamodelHelperUtil.isEquals(newTransferpatternBlocked, oldTransferpatternBlocked)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldTransferpatternBlocked,
										 newTransferpatternBlocked);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
 		else if (Phone.ATTRIBUTE.TYPE.ordinal() == attrKey) {
				Object newType = value;
				// This is the last branch; a key matching none of them leaves the changeset
				// unchanged.
				Object oldType = $javassist_read_phone().getType();
				if (!DatamodelHelperUtil.isEquals(newType, oldType)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldType,
										 newType);
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			
		}
	}

	@Override
	public FieldHandler getFieldHandler() {
		// The accessors call this method on every access rather than caching its result, so a
		// handler set after construction applies from the next read or write.
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		// Passing null switches all four accessors back to direct field access.
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	// Field accessors routed through the Hibernate field handler when one is set.
	public Phone $javassist_read_phone() {
		// The current field value is read into a local first, and that local is what the handler
		// receives as the stored value.
		Phone phone = this.phone;
		if (getFieldHandler() == null) {
			return phone;
		}
		// The handler's result is returned to the caller and may differ from the stored field.
		return (Phone) getFieldHandler().readObject(this, "phone", phone);
	}

	public void $javassist_write_phone(Phone phone) {
		if (getFieldHandler() == null) {
			this.phone = phone;
			return;
		}
		// The handler gets both the current and the incoming phone, and whatever it returns
		// becomes the stored field.
		this.phone = (Phone) getFieldHandler().writeObject(this, "phone", this.phone, phone);
	}

	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject bridge = this.bridge;
		if (getFieldHandler() == null) {
			return bridge;
		}
		// Same read path as the phone accessor: the field is returned directly unless a handler is
		// installed.
		return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", bridge);
	}

	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		if (getFieldHandler() == null) {
			this.bridge = bridge;
			return;
		}
		// The handler decides the stored bridge. The constructor's call runs before any handler
		// exists, so it always assigns directly.
		this.bridge = (BridgeCounterPointObject) getFieldHandler()
				.writeObject(this, "bridge", this.bridge, bridge);
	}
}
