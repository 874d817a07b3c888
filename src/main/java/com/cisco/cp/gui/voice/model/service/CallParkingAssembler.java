/*
 * Converts between the CallParking entity and the CallParkingBean used by the UI. cparkTOcbean
 * copies entity fields into a bean and uses assembleREBean to turn each linked extension into a
 * summary bean. cbeantocpark goes the other way: it loads the linked extensions by OID through the
 * service access layer and attaches the new entity to the current device.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.CallParking;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.CallParkingBean;
import com.cisco.cp.gui.voice.view.beans.RegularExtensionSummaryBean;

import java.util.ArrayList;
import java.util.List;

class CallParkingAssembler {

	CallParkingBean cparkTOcbean(CallParking cpark) {
		CallParkingBean bean = new CallParkingBean();
		List<RegularExtensionSummaryBean> cpExtensions = new ArrayList<RegularExtensionSummaryBean>();
		// A null entity yields a bean with no fields filled, not null.
		if (cpark != null) {
			bean.setOid(cpark.getOID());
			bean.setCallparktype(cpark.getCallparktype());
			// Timeout and limit are converted with no null check, so the entity is expected to
			// carry both.
			bean.setTimeOut(cpark.getTimeOut().toString());
			bean.setLimit(cpark.getLimit().toString());			
			RegularExtensionSummaryBean notifybean = assembleREBean(cpark.getNotifyExtension());
			if(notifybean != null)
			{
				cpExtensions.add(notifybean);
			}
			bean.setNotifyExtension(notifybean);
			RegularExtensionSummaryBean transferbean = null;
			// The transfer extension is read only when recall is off, and the alternate only when
			// the alternate flag is on. For example, recall on and alternate on give extensions
			// [notify, alternate] and a null transfer.
			if(!cpark.isRecall())
			{
				transferbean = assembleREBean(cpark.getTransferToExtension());
			}
			if(transferbean != null)
			{
				cpExtensions.add(transferbean);
			}			
			bean.setTransferToExtension(transferbean);
			RegularExtensionSummaryBean alternatebean = null;
			if(cpark.isAlternate())
			{
				alternatebean = assembleREBean(cpark.getAlternateExtension());
			}
			if(alternatebean != null)
			{
				cpExtensions.add(alternatebean);
			}			
			bean.setAlternateExtension(alternatebean);
			bean.setExtensions(cpExtensions);
			if(cpark.getParkSlotNumber() != null)
			{
				bean.setParkSlotNumber(cpark.getParkSlotNumber().getNumber());
			}
			bean.setNotifyParker(cpark.isNotifyParker());
			bean.setRecall(cpark.isRecall());
			if(cpark.getFromRange() != null)
			{
				bean.setFromRange(cpark.getFromRange().toString());
			}
			if(cpark.getNoOfSlots() != null)
			{
				bean.setNoOfSlots(cpark.getNoOfSlots().toString());
			}
			bean.setCallparkname(cpark.getCallparkname());
			if(cpark.getRetryTimeOut() != null)
			{
				bean.setRetryTimeOut(cpark.getRetryTimeOut().toString());
			}
			if(cpark.getRetryLimit() != null)
			{
				bean.setRetryLimit(cpark.getRetryLimit().toString());
			}
			bean.setRetry(cpark.isRetry());
			bean.setAlternate(cpark.isAlternate());
		}
		return bean;
	}

	CallParking cbeantocpark(CallParkingBean cbean) throws CPException {
		RegularExtension notifyre = null;
		RegularExtension transferre = null;
		RegularExtension alternatere = null;
		final int singleLineMode = 1;
		// The same rules apply in reverse: transfer is looked up only when recall is off and
		// alternate only when alternate is on, so OIDs left in the bean for a disabled option are
		// ignored.
		if (cbean.getNotifyExtension() != null) {
			notifyre = (RegularExtension) UIUtils.getSALInf().findByIDandType(
					cbean.getNotifyExtension().getOid(),
					RegularExtension.class.getName());
		}
		if (!cbean.isRecall() && cbean.getTransferToExtension() != null) {
			transferre = (RegularExtension) UIUtils.getSALInf().findByIDandType(
					cbean.getTransferToExtension().getOid(),
					RegularExtension.class.getName());
		}
		if(cbean.isAlternate() && cbean.getAlternateExtension() != null)
		{
			alternatere = (RegularExtension) UIUtils.getSALInf().findByIDandType(
					cbean.getAlternateExtension().getOid(),
					RegularExtension.class.getName());
		}
		CallParking cparking = new CallParking();
		// The park slot number is built from the bean's from-range value.
		ExtensionNumber cparkExtension = new ExtensionNumber(cbean
				.getFromRange(), 1);
		// Timeout and slot count are parsed with no blank check, so a blank or non-numeric value
		// throws NumberFormatException. A blank limit, by contrast, falls back to
		// CallParking.DEFAULT_LIMIT.
		cparking.setTimeOut(new Integer(cbean.getTimeOut()));
		if(cbean.getLimit() != null && !cbean.getLimit().isEmpty())
		{
			cparking.setLimit(new Integer(cbean.getLimit()));
		}
		else
		{
			cparking.setLimit(CallParking.DEFAULT_LIMIT);
		}
		cparking.setLineMode(singleLineMode);
		cparking.associateParkSlotNumber(cparkExtension);
		cparking.associateNotifyExtension(notifyre);
		cparking.setNotifyParker(cbean.isNotifyParker());		
		cparking.setDevice(UIUtils.getDevice());
		cparking.setFromRange(cbean.getFromRange());
		cparking.setNoOfSlots(new Integer(cbean.getNoOfSlots()));
		cparking.setCallparktype(cbean.getCallparktype());
		cparking.setRecall(cbean.isRecall());
		cparking.setCallparkname(cbean.getCallparkname());
		cparking.associateTransferToExtension(transferre);
		cparking.associateAlternateExtension(alternatere);
		// The retry limit is parsed only when a retry timeout is filled in, so the two are
		// expected to be given together.
		if(cbean.getRetryTimeOut() != null && !cbean.getRetryTimeOut().isEmpty())
		{
			cparking.setRetryTimeOut(new Integer(cbean.getRetryTimeOut()));
			cparking.setRetryLimit(new Integer(cbean.getRetryLimit()));
		}
		cparking.setRetry(cbean.isRetry());
		cparking.setAlternate(cbean.isAlternate());
		return cparking;

	}

	RegularExtensionSummaryBean assembleREBean(RegularExtension re) {
		RegularExtensionSummaryBean rebean = null;

		// A null extension gives null, which the callers use to leave that slot out of the
		// extensions list.
		if (re != null) {
			rebean = new RegularExtensionSummaryBean();
			rebean.setOid(re.getOID());
			rebean.setExtNumber(re.getPrimaryExtensionNumber().getNumber());
			// The numeric type is stored as text, so a type of 2 becomes "2".
			rebean.setType(new Integer(re.getPrimaryExtensionNumber()
					.getNumberType()).toString());
			rebean.setUser(re.getUserName());
		}
		
		return rebean;

	}
}
