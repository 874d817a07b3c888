/*
 * Works out conference status for the current device's UI. getItem checks whether DSP hardware is
 * present and supported, then scans ad hoc and meet-me conferences to set three flags on a
 * CallConferenceUIBean, judging each profile through
 * CallConferenceUIUtil.isConferenceProfileValid. getAdhocConferenceBeans builds the ad hoc view
 * bean inside a service-layer transaction. deleteHardwareConference hands off to
 * AdhocConferenceUIManager and getAllMeetMeConferenceBean to MeetMeConferenceService.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.AdHocConference;
import com.cisco.cp.engine.voice.datamodel.MeetMeConference;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UISALUtil;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.AdhocConferenceUIBean;
import com.cisco.cp.gui.voice.view.beans.CallConferenceUIBean;
import com.cisco.cp.gui.voice.view.beans.SoftwareConferenceUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CallConferenceUIService implements UIServiceInterface {

	private static final CPLogger LOGGER = new CPLogger(CallConferenceUIService.class.getName());
		
	@Override
	public Object createItem(Object itm) throws Exception {
		return null;
	}

	@Override
	public boolean deleteItem(Object itm) throws Exception {
		return false;
	}

	@Override
	public List getAllItems(List args) throws Exception {
		return null;
	}

	@Override
	public Object getItem(Map id) throws Exception {
		Object value = null;
		
		// A null or empty map returns null at once; otherwise the map's contents are never read.
		if (null == id || id.isEmpty()) {
			return value;
		}
		try  {
			ServiceAccessInterface sal = UIUtils.getSALInf();
			CPNetworkEntity device = UIUtils.getDevice();
			boolean hardwarePresent = false;			
			boolean hardwareConfPresent = false;
			boolean hardwareConferenceInvalid = false;
			
			// Hardware counts as present only when PVDMs exist and the IOS version is supported;
			// if either check fails the flag stays false.
			if (CallConferenceUIUtil.hasPVDMs(device) && CallConferenceUIUtil.isSupportedIOSVersion(device)) {
				hardwarePresent = true;
			}

			List validConfList = new ArrayList();
			List invalidConfList = new ArrayList();	
			List list = null;
			
			list = sal.Query(" from "+AdHocConference.class.getName()+
					" where isDeleted = false and device = "+ device.getOID());		
			// Any non-deleted ad hoc conference marks hardware conferencing as present, whatever
			// the state of its profile.
			if (null != list && list.size() > 0) {
				hardwareConfPresent = true;
				Iterator iter = list.iterator();
				while (iter.hasNext()) {
					AdHocConference adhocConf = (AdHocConference)iter.next();
					if (null != adhocConf.getDspFarmProfile()) {
						if (CallConferenceUIUtil.isConferenceProfileValid(adhocConf.getDspFarmProfile())) {
							validConfList.add(adhocConf);
						} else {
							invalidConfList.add(adhocConf);
						}
					} else {
						invalidConfList.add(adhocConf);
					}
				}

				// The invalid flag is raised only when this type has conferences and none of them
				// is valid. For example, two ad hoc conferences with missing profiles and none
				// valid set it, while one valid plus one invalid do not.
				if (invalidConfList.size() > 0 && validConfList.size() == 0) {
					hardwareConferenceInvalid = true;
				} 
			}
			
			// Fresh lists keep ad hoc results out of the meet-me check. The invalid flag is never
			// cleared, so an all-invalid ad hoc set keeps it true even when every meet-me
			// conference is valid.
			validConfList = new ArrayList();
			invalidConfList = new ArrayList();	
						
			list = sal.Query(" from "+MeetMeConference.class.getName()+
					" where isDeleted = false and device = "+ device.getOID());		
			if (null != list && list.size() > 0) {
				hardwareConfPresent = true;
				Iterator iter = list.iterator();
				while (iter.hasNext()) {
					MeetMeConference meetmeConf = (MeetMeConference)iter.next();	
					if (null != meetmeConf.getDspFarmProfileMeetme()) {
						if (CallConferenceUIUtil.isConferenceProfileValid(meetmeConf.getDspFarmProfileMeetme())) {
							validConfList.add(meetmeConf);
						} else {
							invalidConfList.add(meetmeConf);
						}
					} else {
						invalidConfList.add(meetmeConf);
					}
				}

				if (invalidConfList.size() > 0 && validConfList.size() == 0) {
					hardwareConferenceInvalid = true;
				} 
			}		

			CallConferenceUIBean confUIBean = new CallConferenceUIBean();
			confUIBean.setHardwarePresent(hardwarePresent);			
			confUIBean.setHardwareConference(hardwareConfPresent);
			confUIBean.setHardwareConferenceInvalid(hardwareConferenceInvalid);
			value = confUIBean;
		} catch (CPException e) {
			LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw UISALUtil.getGenericUIException(e);
		} finally {
			LOGGER.trace("CallConferenceUIService.getItem:<-");
		}
		return value;
	}

	@Override
	public boolean updateItem(Object itm) throws Exception {
		return false;
	}

	@Override
	public boolean updateItem(Object newItm, Object oldItm, List changes)
			throws Exception {
		return false;
	}

	/**
	 * Delegates with preview off, so the change is applied rather than previewed.
	 */
	public Object deleteHardwareConference(Object softwareConfUIBean, boolean removeHardwareConfig)  throws Exception {
		return deleteHardwareConference(softwareConfUIBean, removeHardwareConfig, false);
	}
	
	public Object deleteHardwareConference(Object softwareConfUIBean, boolean removeHardwareConfig, boolean isPreview)  throws Exception {
		if (null != softwareConfUIBean) {
			LOGGER.debug("inside deleteHardwareConference.");
			// The argument must be a SoftwareConferenceUIBean; a null argument returns null
			// without calling the manager.
			SoftwareConferenceUIBean uiBean = (SoftwareConferenceUIBean) softwareConfUIBean;
			return new AdhocConferenceUIManager().createUpdateSoftwareConferenceDeleteHardwareConference(uiBean, removeHardwareConfig, isPreview);
		}
		return null;
	}
	
	public Object getAdhocConferenceBeans() throws Exception {
		LOGGER.debug("inside getAdhocConferenceBeans.");
		
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
		CPNetworkEntity dev = UIUtils.getDevice();
		AdhocConferenceUIBean uiBean = new AdhocConferenceUIBean();
		// These are the defaults shown when no conference exists: no hardware, codec flag false,
		// zero sessions and eight maximum participants.
		uiBean.setHardwarePresent(false);
		uiBean.setCodecType(false);
		uiBean.setNoOfSessions(0);
		uiBean.setMaxParticipants(8);
		uiBean.setcmeVersion(new AdhocConferenceUIAssembler().getCMEVersion(dev));
		
		if (CallConferenceUIUtil.hasPVDMs(dev) && CallConferenceUIUtil.isSupportedIOSVersion(dev)) {
			uiBean.setHardwarePresent(true);
		}
		
		// The transaction opens before the try, so once started the finally block always stops it,
		// including when the query throws.
		UIUtils.getSALInf().startTransaction();
		try {
		List tmpList = serviceInterface.Query("from "+AdHocConference.class.getName()+
				" where isDeleted = false and device = "+ dev.getOID());

		if (tmpList != null && tmpList.size() > 0) {
			AdHocConference validAdhocConf = null;
			Iterator iter = tmpList.iterator();

			// The first conference with a valid profile stops the loop. A conference whose profile
			// is missing or invalid reaches the last branch, which fills the bean from it and
			// records the missing configuration; with several such conferences, the last one
			// processed wins.
			while (iter.hasNext()) {
				AdHocConference adhocConference = (AdHocConference)iter.next();
				if (null != adhocConference.getDspFarmProfile() && CallConferenceUIUtil.isConferenceProfileValid(adhocConference.getDspFarmProfile())) {
					validAdhocConf = adhocConference;
					break;
				} else if (null != adhocConference.getDspFarmProfile() &&
						(null == adhocConference.getDspFarmProfile() || CallConferenceUIUtil.isConferenceProfileValid(adhocConference.getDspFarmProfile()))){
					continue;
				} else {
					new AdhocConferenceUIAssembler().assembleUIBean(adhocConference, uiBean);
					uiBean.setMissingConfigUIBean(new AdhocConferenceUIAssembler().getMultipartyConfigMissingBean(adhocConference.getDspFarmProfile(),uiBean.getMaxParticipants()));
				}
			}
			// A valid conference overrides any earlier partial fill and clears the
			// missing-configuration bean, so the UI reports no missing settings.
			if (null != validAdhocConf) {
				uiBean.setMissingConfigUIBean(null);
				new AdhocConferenceUIAssembler().assembleUIBean(validAdhocConf, uiBean);
			}
		} 
		
		} finally {
			UIUtils.getSALInf().stopTransaction();
		}
		return uiBean;
	}
	
	public List getAllMeetMeConferenceBean()  throws Exception {
		LOGGER.debug("inside getAllMeetMeConferenceBean.");
		return new MeetMeConferenceService().getIncompleteMeetMeConferenceBeans();
	}
}
