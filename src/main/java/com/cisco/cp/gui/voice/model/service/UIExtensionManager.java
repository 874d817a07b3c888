/*
 * Translates between voice-extension records held by the service access layer and the beans the UI
 * works with, and turns UI edits into create, update and delete commands. Read paths load
 * RegularExtension objects for the current device. They fill each bean first with device-wide
 * defaults (CME version, endpoint type, permission name lists, IOS-dependent flags), then with
 * stored values, and then pass it to the shared night-service helper. Write paths copy bean fields
 * onto a new or loaded RegularExtension, wrap it in a Command, and either preview or persist it,
 * together with a night-service command when one is produced. Other methods query pickup groups,
 * hunt groups and mailboxes to build localized messages before deletion. Class-of-restriction
 * permissions travel as list indexes in the UI and are mapped back to names and then to
 * CorPermission objects, using maps kept on the instance.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.FieldValidationException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.IOSVersion;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.CallForward;
import com.cisco.cp.engine.voice.datamodel.CorPermission;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.HuntGroup;
import com.cisco.cp.engine.voice.datamodel.HuntGroupRegularExtensionAssociation;
import com.cisco.cp.engine.voice.datamodel.MailBox;
import com.cisco.cp.engine.voice.datamodel.PickupGroup;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.engine.voice.datamodel.RouterMode;
import com.cisco.cp.engine.voice.datamodel.SNR;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.datamodel.UserAccount;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.SALExceptionBuilder;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.ExtensionDisplayUIBean;
import com.cisco.cp.gui.voice.view.beans.ExtensionLineUIBean;
import com.cisco.cp.gui.voice.view.beans.RegularExtBean;
import com.cisco.cp.gui.voice.view.beans.RegularExtensionSummaryBean;
import com.cisco.cp.gui.voice.view.beans.UserUIBean;
import com.cisco.cp.logger.CPLogger;

import flex.messaging.MessageException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An instance carries state across calls: the hunt-group OID list from the last deletion check, a
 * lazily filled CorPermission cache, and name-to-index maps that each populate call adds to, so
 * results can depend on earlier calls on the same instance.
 */
public class UIExtensionManager {

	/** List of oid of regular extension beans.
	 */
	private List<Integer> hgRegExtBeanOIDList = null;
	
	/**
	 * Cache from permission name to CorPermission for the current device, built on the first
	 * getCorUserPermission call and reused afterwards without requerying.
	 */
	private HashMap<String,CorPermission> 	corPermissonHMap = null;

	/**
	 * Name-to-index map for incoming permissions, filled from the bean's list in
	 * populateRegBeanFromEngine; entries from earlier calls stay unless the same name overwrites
	 * them.
	 */
	HashMap<String,Integer> permissionNameAndIndexHMap = new HashMap<String,Integer>(5);

	/**
	 * Same as the incoming map, but filled from the bean's outgoing permission list.
	 */
	HashMap<String,Integer> outgoingPermissionNameAndIndexHMap = new HashMap<String,Integer>(5);

	/**
	 * UI codes for the no-registration choice; 0 means both numbers register and any value above 0
	 * turns noReg on. They map to the stored noRegType strings as 1 to both, 2 to primary and 3 to
	 * null.
	 */
	private static final int BOTH_REG 		= 0;
	private static final int NEITHER_REG 	= 1;
	private static final int PRI_NO_REG 	= 2;
	private static final int SEC_NO_REG 	= 3;

	/**
	 * IOS release thresholds compared against the device's reported IOS version to switch on the
	 * shared-idle and allow-watch defaults.
	 */
	private static final String IOS_124_20T="12.4(20)T";
	private static final String IOS_124_15T="12.4(15)T";
	private static final String IOS_124_11XJ="12.4(11)XJ";
	/**
	 * Labels for the summary Type column: type 0 gets SCCP, any other type gets SIP.
	 */
	private static final String SCCP_TYPE = "SCCP";
	private static final String SIP_TYPE = "SIP";

	private static final CPLogger
	cpLogger = new CPLogger(UIExtensionManager.class.getName());

	/**
	 * Zero-length array passed to List.toArray so the commands come back as a Command[] of the
	 * right size.
	 */
	private static final 
	Command[] EMPTY_COMMANDS = new Command[0];

	/**
	 * Line-mode labels used by the beans; they map to stored line modes 1 (SINGLE), 2 (DUAL) and 3
	 * (OCTO), and are used only for extensions of type 0.
	 */
	public final static String DUAL = "DUAL";
	public final static String SINGLE = "SINGLE";
	public final static String OCTO = "OCTO";

	/**
	 * Values of the bean's shared flag; only an exact YES turns sharing on when saving.
	 */
	public final static String YES = "YES";
	public final static String NO = "NO";

	/**
	 * User column label used when more than one ringing line points at the extension.
	 */
	public final static String SHARED = "Shared";
	
	/**
	 * @return a list of reg extension summary beans
	 * @throws Exception
	 */
	public List 
	getAllRegularExtension()
	throws Exception {

		// Returns summary beans for the current device's extensions, or an empty list when no
		// device is selected. The first TelephonySystem's supported endpoint value picks the rows:
		// with value 2 every extension is kept, otherwise only extensions whose type equals that
		// value, so value 0 keeps only type-0 extensions. The finished list is passed to the
		// night-service helper before it is returned.
		cpLogger.debug("getAllRegularExtension()");

		ArrayList<RegularExtensionSummaryBean> 
		extns = new ArrayList<RegularExtensionSummaryBean>();

		if(UIUtils.getDevice() == null) {
			cpLogger.debug("No Device set.");
			return extns;
		}

		cpLogger.debug("Extensions Query from the device " +
				UIUtils.getDevice().getHostIPAddress());


		//from_db
		RegularExtension regExt = new RegularExtension();
		regExt.setDevice(UIUtils.getDevice());
		List list = 
			UIUtils.getSALInf().getAllObjects(regExt);

		//from_db
		TelephonySystem ts = new TelephonySystem();
		ts.setDevice(UIUtils.getDevice());
		List tsList = 
			UIUtils.getSALInf().getAllObjects(ts);

		// When no TelephonySystem is stored, ts stays the freshly made object and its endpoint
		// value drives the filter below.
		if (null != tsList && tsList.size() > 0) {
			ts = (TelephonySystem)tsList.get(0);
		}

		List<RegularExtension> extnList = new ArrayList<RegularExtension>();

		Iterator itr = null;

		// Value 2 accepts every extension type; any other value acts as a type filter.
		if (null != list && ts.getSupportedEndPoints()!=2) {

			itr = list.iterator();

			while (itr.hasNext()) {
				RegularExtension extn = (RegularExtension)itr.next();

				if(extn.getType() == ts.getSupportedEndPoints()) {
					extnList.add(extn);
				}
			}	
		} else {

			extnList = list;
		}

		assembleRegExtSummary(extns, extnList);

		nsExtension.getAllNightServiceExtension(extns);

		
		return extns;	
	}

	/**
	 * @param regBean
	 * @return
	 * @throws Exception
	 */
	public Object
	createRegularExtension(RegularExtBean regBean, boolean isPreview) 
	throws Exception {

		//TO_DB
		//Assemble
		RegularExtension ext = new RegularExtension();
		// Copies the bean onto a new extension and builds a CREATE command, which also sets the
		// current device on the extension. It then asks the night-service helper for an extra
		// command. With isPreview the preview result is returned and nothing is saved; otherwise
		// the commands are persisted and the bean is returned with the OID read from the extension
		// afterwards.
		assembleRegExtBean(regBean, ext);
		
		//Save to DB
		AbstractCommand cmd = 
			getCommandManagedResource(ext, Command.OPERATION_TYPE.CREATE);

		AbstractCommand nightSerCmd = 
			nsExtension.createNightServiceExtension(regBean, ext);
		
		// Preview lists the night-service command first, while persist passes the extension
		// command first; each call sends its commands as one array.
		if (nightSerCmd != null) {
			if (isPreview) {
				return previewMRItems(nightSerCmd, cmd);
			}
			else {
				persistMRItems(cmd, nightSerCmd);
			}
		} else {
			if (isPreview) {
				return previewMRItems(cmd);
			}
			else {
				persistMRItems(cmd);
			}
		}
		//TO_UI
		regBean.setOid(ext.getOID());	
		return regBean;	
	}

	/**
	 * @param item
	 * @throws Exception
	 */
	public Object
	updateItem(Object item, boolean isPreview) 
	throws Exception {

		// Loads the stored extension by the bean's OID, applies the bean's changes through
		// updateRegularExtension, and previews or persists an UPDATE command plus any
		// night-service command. Returns the preview result in preview mode, otherwise true.
		RegularExtBean bean = (RegularExtBean)item;

		//from_db
		RegularExtension ext = (RegularExtension)
		UIUtils.getSALInf().findByIDandType(bean.getOid(), 
				RegularExtension.class.getName());

		//TO_DB
		updateRegularExtension(bean, ext);
		
		//Save To DB
		AbstractCommand cmd = 
			getCommandManagedResource(ext, Command.OPERATION_TYPE.UPDATE);
		AbstractCommand nightSerCmd = nsExtension.updateNightServiceExtension(bean, ext);
		
		if (nightSerCmd != null) {
			if(isPreview) {
				return previewMRItems(nightSerCmd, cmd);
			}
			else {
				persistMRItems(cmd, nightSerCmd);
			}
		} else {
			if(isPreview) {
				return previewMRItems(cmd);
			}
			else {
				persistMRItems(cmd);
			}
		}
		

		return true;
	}

	/**
	 * @param oidKey
	 * @throws Exception
	 */
	public RegularExtBean
	getItem(Map oidKey) 
	throws Exception {

		// Expects the key oid to hold an Integer; without the key, null is returned. The bean is
		// built with defaults and stored values, then passed to the night-service helper.
		if( !oidKey.containsKey("oid")) {
			cpLogger.debug("oid is empty!!");
			return null;	
		}
		int oid = ((Integer)oidKey.get("oid")).intValue();

		RegularExtBean bean = getRegularExtensionUIBean(oid);
		
		nsExtension.getNightServiceExtension(bean);
		

		return bean;
	}

	/**
	 * @param oid
	 * @throws Exception
	 */
	private RegularExtBean
	getRegularExtensionUIBean(int oid)		
	throws Exception {

		//TO_UI
		RegularExtBean bean = new RegularExtBean();

		//Get Default
		getDefaultRegularExtensionUIBean(bean);

		// An OID of 0 or less returns a bean with only the defaults and no lookup.
		if(oid <= 0) {

			return bean;
		}

		RegularExtension regExt = (RegularExtension)
		UIUtils.getSALInf().findByIDandType(oid, 
				RegularExtension.class.getName());

			// Defaults must be set first: populateRegBeanFromEngine reads the permission name
			// lists placed on the bean by getDefaultRegularExtensionUIBean to turn stored
			// permissions into indexes.
			populateRegBeanFromEngine(bean, regExt);

		return bean;
	}

	/**
	 * @param bean
	 */
	private void
	getDefaultRegularExtensionUIBean(RegularExtBean bean)
	throws Exception {

		// Fills device-wide defaults: CME version, endpoint type, both permission name lists with
		// No Restrictions at index 0, hunt stop on, preferences 0 and 9, and flags that depend on
		// the device's IOS version.
		String value = getCMEVersion(UIUtils.getDevice());
		bean.setCmeVersion(value);
		
		int endPoint = getEndPoint();
		bean.setEndPointType(endPoint);

		// Endpoint value 2 gives a default extension type of 0; otherwise the extension type
		// equals the endpoint value.
		if(endPoint == 2)
			bean.setExtensionType(0);
		else
		    bean.setExtensionType(endPoint);

		// Each list comes from its own call, so both start with No Restrictions followed by the
		// device's non-deleted permissions.
		bean.setPermissions(getCorPermissionNames());
		bean.setOutPermissions(getCorPermissionNames());
		
		// Router mode 2 is set only when UC feature 2 is configured on the device; otherwise the
		// bean keeps its own router mode.
		if(UCFeaturesUtil.getInstance().isUCFeatureConfigured(2,UIUtils.getDevice())){
			bean.setRouterMode(2);
		}
		
		bean.setHuntstop(true);

		bean.setPriPref(Integer.toString(0));
		bean.setSecPref(Integer.toString(9));

		IOSVersion currentIOS = 
			IOSVersion.getInstance(
					(String)UIUtils.getDevice().
					getAttribute("_cpcid._ATTR_IOS_VERSION"));

		// compareWith returning 0 or more means the device is on that release or later. For
		// example, a device on 12.4(20)T gets the shared-idle flag and, being also past 12.4(15)T,
		// the allow-watch flag; a 12.4(11)XJ build gets allow-watch by its name prefix alone.
		if (currentIOS.compareWith(IOS_124_20T) >= 0) {

			bean.setSharedIdleFlag(true);
		} 

		if (currentIOS.compareWith(IOS_124_15T) >= 0 ||
				currentIOS.getName().startsWith(IOS_124_11XJ)) {

			bean.setAllowWatchFlag(true);
		}
	}

	/**
	 * @param itm
	 */
	public Object
	deleteItem(Object itm, boolean isPreview) 	
	throws Exception {

		//TO_UI
		RegularExtensionSummaryBean bean =
			(RegularExtensionSummaryBean)itm;

		//from_db
		RegularExtension ext = (RegularExtension)
		UIUtils.getSALInf().findByIDandType(bean.getOid(), 
				RegularExtension.class.getName());

		// Loads the extension named by the summary bean's OID and carries over its restart flag
		// before the DELETE command is built. The night-service delete command, when present, goes
		// first in both preview and persist. Returns the preview result in preview mode, otherwise
		// true.
		ext.setRestart(bean.isRestart());

		//Setup Command
		AbstractCommand nightSerCmd = 
			nsExtension.
			deleteNightServiceExtension(bean);

		AbstractCommand cmd = 
			getCommandManagedResource(ext, Command.OPERATION_TYPE.DELETE);


		//Save
		if (null != nightSerCmd) {
			if (isPreview) {
				return previewMRItems(nightSerCmd, cmd);
			}
			else {
				persistMRItems(nightSerCmd, cmd);
			}
		} else {

			if(isPreview) {
				return previewMRItems(cmd);
			}
			else {
				persistMRItems(cmd);
			}
		}
		return true;
	}

	/**
	 * @param itemList
	 */
	public Object
	deleteItems(List itemList, boolean isPreview) 	
	throws Exception {

		// A null list returns false. Each item goes through deleteItem in turn, so each is
		// previewed or persisted on its own; in preview mode the individual results are merged
		// with PreviewResultUtil.combineResults. Preview mode with no results, and every persist
		// run, return true.
		if(itemList == null) {
			return false;
		}
		
		List<PreviewResult> results = new ArrayList<PreviewResult>();
		Object result = null;
			
		if(!itemList.isEmpty() ) {
			for(Iterator itemIter = itemList.iterator();itemIter.hasNext();) {
				result = deleteItem(itemIter.next(), isPreview);
				if(isPreview && null!=result && result instanceof PreviewResult) {
					results.add((PreviewResult)result);
				}
			}
		}
		
		if(isPreview && !results.isEmpty()) {
			return PreviewResultUtil.combineResults(results.toArray(new PreviewResult[0]));
			
		} else
			return true;
	}

	/**
	 * Assemble regular extension
	 * summary beans from regular extensions
	 * @param extns
	 * @param regExt
	 */

	private void
	assembleRegExtSummary(ArrayList<RegularExtensionSummaryBean> extns,
			List regExt) {

		//TO_UI
		RegularExtensionSummaryBean bean = null;
		// Converts each RegularExtension, in order, into one summary bean appended to extns.
		Iterator regIter = regExt.iterator();
		RegularExtension ext = null;

		while(regIter.hasNext()) {

			ext = (RegularExtension)regIter.next();
			bean = getRegularExtensionSummaryBean(ext);

			extns.add(bean);
		}
	}	

	/**
	 * Builds one table row. It holds the primary number or blank, the label, phone, user and MAC
	 * details from the lines, type Normal, SCCP or SIP by type, and the forwarding numbers.
	 * Permission names show No Restrictions when none is linked, and the line mode text is filled
	 * for type-0 extensions only.
	 */
	private RegularExtensionSummaryBean getRegularExtensionSummaryBean(RegularExtension ext) {

		//TO_UI
		RegularExtensionSummaryBean bean = 
			new RegularExtensionSummaryBean();

		// The concatenation with an empty string turns the number into text; a missing primary
		// number shows as blank.
		bean.setExtNumber((ext.getPrimaryExtensionNumber() == null ?
				"" :"" + ext.getPrimaryExtensionNumber().getNumber()));
		bean.setLabel(ext.getDisplayName());
		bean.setPhoneAssoc(isPhoneAssociated(ext));
		bean.setType("Normal");
		bean.setShared((ext.isShared() ? YES : NO));
		bean.setUser(getDisplayName(ext));
		bean.setMacAddress(getMacAddress(ext));
		bean.setExtensionTag(ext.getTag());
		bean.setExtensionType(ext.getType());
		
		if(ext.getType() == 0)
			bean.setTypeColumnString(SCCP_TYPE);
		else 
			bean.setTypeColumnString(SIP_TYPE);

		CallForward callFwd = ext.getCallForward();

		// Busy and no-answer targets are copied only when set; otherwise the bean keeps its own
		// values.
		if(callFwd != null) {

			//Busy
			ExtensionNumber 
			value = callFwd.getBusyNumber();

			if(value != null)
				bean.setCallFrwdBusyExt(value.getNumber().toString());

			//No Answer
			value = callFwd.getNoAnswerNumber();

			if(value != null)
				bean.setCallFrwdNoAns(value.getNumber().toString()); 
		}

		if (ext.getIncomingCORPermission() != null) {

			bean.setPermission(ext.getIncomingCORPermission().getName());
		
		} else {
			
			bean.setPermission("No Restrictions");
		}
		
		if (ext.getOutgoingCORPermission() != null) {

				bean.setOutgoingPermission(ext.getOutgoingCORPermission().getName());
			
			} else {
				
				bean.setOutgoingPermission("No Restrictions");
			}

		// Only type-0 extensions show a line mode; an unknown mode is logged and leaves the bean's
		// line mode unset.
		if (ext.getType() == 0) {
	
			switch (ext.getLineMode()) {

			case 1:
				bean.setLineMode(SINGLE);
				break;

			case 2:
				bean.setLineMode(DUAL);
				break;

			case 3:
				bean.setLineMode(OCTO);
				break;

			default:
				cpLogger.debug("Unkown Line mode - " + 
						ext.getLineMode());
			}
		} else {
			
			bean.setLineMode("");
		}
		
		bean.setOid(ext.getOID());
		
		
		return bean;
	}

	/**
	 * Check if extensions can be deleted
	 * @param extns
	 * @return
	 */
	public String 
	checkExtnCanBeDeleted(ArrayList<RegularExtensionSummaryBean> extns) 
	throws Exception {

		// Collects one localized message line for each pickup group that holds an extension, plus
		// one line per extension listing its hunt-group pilot numbers. An empty string means none
		// of the extensions is in a pickup or hunt group. hgRegExtBeanOIDList is replaced on each
		// call and ends up holding the OIDs of extensions found in hunt groups.
		cpLogger.debug("checkExtnCanBeDeleted()");
		hgRegExtBeanOIDList = new ArrayList<Integer>();

		try {

			StringBuffer strBuf = new StringBuffer();
			for(RegularExtensionSummaryBean reSumBean : extns) {

				// The query matches pickup groups whose pickupGrpExtns collection contains the
				// extension's OID.
				List pkpGrpList = 
					UIUtils.sInterface.Query(
							" select pg from "+ PickupGroup.class.getName() 
							+ " as pg where "+ reSumBean.getOid()+ " in " +
							"elements(pg.pickupGrpExtns) ");

				if(!pkpGrpList.isEmpty()) {

					Iterator ptr = pkpGrpList.iterator();

					while(ptr.hasNext()) {
						PickupGroup pkpGrp = (PickupGroup)ptr.next();

						String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "regextnassociatedwithpickupgroup", 
								new Object[] {reSumBean.getExtNumber(),pkpGrp.getGroupNumber()});
						strBuf.append(errorMessage);
						strBuf.append("\n");
					}	
				}

				StringBuffer strbffr = new StringBuffer();
				RegularExtension ext = (RegularExtension)
				UIUtils.getSALInf().findByIDandType(reSumBean.getOid(), 
						RegularExtension.class.getName());

				List<HuntGroup> huntgroupList= getHuntGroupList(ext);
				if (!huntgroupList.isEmpty()) {
					Iterator huntgrpIterator = huntgroupList.iterator();
					while (huntgrpIterator.hasNext()) { 
						HuntGroup hg = (HuntGroup) huntgrpIterator.next();
						String huntgroupPilotNumber = hg.getPilotNumber();
						strbffr.append("," + huntgroupPilotNumber);
					}// End while

					// Each pilot number was added with a leading comma, so 5001 and 5002 give
					// ",5001,5002", and removing the first character leaves "5001,5002"; this runs
					// only when the list is not empty.
					strbffr.deleteCharAt(0);
					String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "regextnassociatedwithhuntgroup", 
							new Object[] {reSumBean.getExtNumber(),strbffr});
					strBuf.append(errorMessage);
					strBuf.append("\n");
					hgRegExtBeanOIDList.add(new Integer(reSumBean.getOid()));
				}
			}

			return strBuf.toString();

		} catch(Exception ex) {

			cpLogger.error(ex.getMessage());
			throw ex;
		}

	}

	/**
	 * Check if extension is associated with mailbox
	 * @param userUIbean
	 * @return
	 */
	public String 
	checkExtensionIsAssociatedWithMailbox(UserUIBean userUIbean) 
	throws Exception {

		// For every line of type 0 that has extensions, takes its first extension and finds
		// mailboxes on that extension held by a user other than userUIbean. Each match adds a
		// message naming the number and the quoted user ID, and the numbers are gathered for one
		// closing summary message. Returns the text, empty when nothing matched; the work runs in
		// its own transaction, which is rolled back if anything throws.
		cpLogger.debug("checkExtensionIsAssociatedWithMailbox()");

		StringBuffer strBuf = new StringBuffer();
		String strQuery = "";

		StringBuffer strBufExtensions = new StringBuffer();
		try {
			UIUtils.sInterface.startTransaction();

			List extnLines = userUIbean.getExtensionLines();
			
			ExtensionLineUIBean extensionLine = null;
			CPUserAccount userAcc = null;
			
			Iterator itr = extnLines.iterator();

			while(itr.hasNext()) {
				extensionLine = (ExtensionLineUIBean)itr.next();
				
				if(extensionLine.getLineType() == 0 && extensionLine.getExtensions().size() > 0) {
					ExtensionDisplayUIBean displayUIBean = (ExtensionDisplayUIBean)extensionLine.getExtensions().get(0);

					// The query pairs each mailbox with the user account holding it, leaving out
					// the account whose OID is the bean's.
					strQuery = "select mb,cpua from " + MailBox.class.getName() + " as mb, " + 
					CPUserAccount.class.getName() + " as cpua where " +
					"cpua.mailbox.OID = mb.OID " +
					"and mb.mbExtension.OID = " + 
					displayUIBean.oid + 
					" and cpua != "+userUIbean.oid;

					List mbList = 
						UIUtils.sInterface.Query(strQuery);

					Iterator listItr = mbList.iterator();

					while(listItr.hasNext()) {

						Object[] tuple = (Object[])listItr.next();

						userAcc = (CPUserAccount)tuple[1];	
						String userid = "\""+userAcc.getUserId()+"\"";
						
						String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "regextnassociatedwithmailbox",
								new Object[] {displayUIBean.getNumber(), userid});
						strBuf.append(errorMessage);
						strBuf.append("\n");
						strBufExtensions.append("," + displayUIBean.getNumber());						
					}	
				}
			}
			if(strBuf.toString().length() > 0) {
			
			// Each match added a comma before its number, so dropping the first character leaves a
			// list like "201,202"; this is reached only after at least one match, so the buffer
			// holds text here.
			strBufExtensions.deleteCharAt(0);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "sharingextnmailboxwillbedeleted",
					new Object[] {strBufExtensions});
			strBuf.append(errorMessage);
			}
			UIUtils.sInterface.stopTransaction();

			return strBuf.toString();

		} catch (Exception ex) {

			UIUtils.sInterface.rollbackTransaction();
			cpLogger.error(ex.getMessage());
			throw ex;

		}
	}
    //This method is for the checking a mailbox associated with the one user
	//not to associate to another user
	public String 
	checkMailboxAssociatedToSameNumber(UserUIBean userUIbean) 
	throws Exception {

		// Looks for other user accounts on the current device whose mailbox extension has the
		// bean's mailbox number as its primary number, and switches to the secondary number when
		// that search finds none. Returns "true" when such an account's mailbox belongs to a
		// different user ID than the bean's mailbox, and an empty string otherwise.
		cpLogger.debug("checkExtensionIsAssociatedWithMailbox()");

		String strQuery = "";
		List UserList = new ArrayList();

		try {
			UIUtils.sInterface.startTransaction();

			// Single quotes in the number are doubled before it is placed inside the quoted HQL
			// literal, so 12'3 becomes 12''3.
			strQuery = "from " + UserAccount.class.getName() + " as useraccount where "
			+ "useraccount.mailbox.mbExtension.primaryExtensionNumber.number = '"
			+String.valueOf(userUIbean.getMailBox().getAssociatedExtension().getNumber()).replace("'", "''")+"' " +
					"and useraccount.OID != "+userUIbean.getOid()+" and device = "+UIUtils.getDevice().getOID();

			UserList = UIUtils.sInterface.Query(strQuery);
			
			if(UserList != null && UserList.size() == 0)
			{
				strQuery = "from " + UserAccount.class.getName() + " as useraccount where "
				+ "useraccount.mailbox.mbExtension.secondaryExtensionNumber.number = '"
				+String.valueOf(userUIbean.getMailBox().getAssociatedExtension().getNumber()).replace("'", "''")+"' " +
						"and useraccount.OID != "+userUIbean.getOid()+" and device = "+UIUtils.getDevice().getOID();
			}
			// Runs whichever query strQuery now holds: the primary-number query again when it had
			// results, or the secondary-number query.
			UserList = UIUtils.sInterface.Query(strQuery);
			
			UIUtils.sInterface.stopTransaction();

			if(UserList != null && UserList.size() > 0)
			{
				for(int i=0;i<UserList.size();i++)
				{
					UserAccount user = (UserAccount)UserList.get(i);
					// The first account whose mailbox user ID differs from the bean's decides the
					// answer; accounts that all share the bean's user ID give an empty string.
					if(!user.getMailbox().getUserId().equals(userUIbean.getMailBox().getUserId()))
					return "true";
				}
				return "";
			}
			else
			{
				return "";
			}
			

		} catch (Exception ex) {

			UIUtils.sInterface.rollbackTransaction();
			cpLogger.error(ex.getMessage());
			throw ex;

		}
	}
	
	
	/**
	 * Persisting form: same as the three-argument method with preview off, discarding its result.
	 */
	public void dissociateAndDeleteExtns(
			ArrayList<RegularExtensionSummaryBean> extns, boolean restartFlag)
			throws Exception {
		
		dissociateAndDeleteExtns(extns, restartFlag, false);
			
	}

	/** Delete the extensions
	 * @param extns
	 * @throws Exception
	 */
	public Object dissociateAndDeleteExtns(
			ArrayList<RegularExtensionSummaryBean> extns, boolean restartFlag, boolean isPreview)
			throws Exception {

		// Deletes the listed extensions, each as its own DELETE command carrying the given restart
		// flag, all inside one transaction. An empty list returns null without opening a
		// transaction. In preview mode each command is previewed, the transaction is rolled back,
		// and the merged preview is returned. Otherwise the transaction is stopped and null is
		// returned, since retVal is set only in preview mode.
		cpLogger.debug("dissociateAndDeleteExtns");
		
		Object retVal = null;
		
		if(extns!= null && extns.isEmpty()) {
			return retVal;
		}
		
		List<PreviewResult> results = new ArrayList<PreviewResult>();

		try {

			UIUtils.sInterface.startTransaction();

			for(RegularExtensionSummaryBean reSumBean : extns) {

				int  oid = reSumBean.getOid();
				Command[] command = new Command[1];

				RegularExtension ext = (RegularExtension)
					UIUtils.getSALInf().findByIDandType(oid, 
							RegularExtension.class.getName());

				ext.setRestart(restartFlag);

				Command cmd = new Command();
				cmd.setManagedResource(ext);
				cmd.setOperationType(Command.OPERATION_TYPE.DELETE);

				command[0] = cmd;
				
				if(isPreview) {
					retVal = UIUtils.sInterface.preview(command);
					
					if(null!=retVal && retVal instanceof PreviewResult) {
						results.add((PreviewResult)retVal);
					}
				}
				else {
					UIUtils.sInterface.persist(command);
				}
			}
			
			if(isPreview) {
				UIUtils.sInterface.rollbackTransaction();
				return PreviewResultUtil.combineResults(results.toArray(new PreviewResult[0]));
			}
			else {			
			UIUtils.sInterface.stopTransaction();
			}

			return retVal;

		} catch (Exception ex) {

			UIUtils.sInterface.rollbackTransaction();
			cpLogger.error(ex.getMessage());
			throw ex;
		}
	}

	/**
	 * An empty OID list returns full beans for every extension on the current device; otherwise it
	 * returns one bean per OID, in list order. Beans are built inside a transaction that is
	 * stopped on success; on failure it is rolled back and the error rethrown.
	 */
	public List 
	getAllRegularExtensions(List oids) 
	throws Exception {

		cpLogger.debug("getAllRegularExtensions()");

		List<RegularExtBean> extnList = new ArrayList<RegularExtBean>();

		try {
			UIUtils.getSALInf().startTransaction();

			if (oids.size() == 0) {
				//Default
				cpLogger.debug("Extensions Query from the device " +
						UIUtils.getDevice().getHostIPAddress());

				//from_db
				RegularExtension regExt = new RegularExtension();
				regExt.setDevice(UIUtils.getDevice());
				List list = 
					UIUtils.getSALInf().getAllObjects(regExt);

				//TO_UI
				if (null != list && !list.isEmpty()) {
					for (int i=0; i < list.size(); i++) {
						regExt = (RegularExtension)list.get(i);
						extnList.add(getRegularExtBean(regExt));
					}
				}
			} else {
				//find by OID
				for (int i=0; i < oids.size(); i++) {
					int oid = ((Integer)oids.get(i)).intValue();
					RegularExtension regExt = (RegularExtension)
					UIUtils.getSALInf().findByIDandType(oid, 
							RegularExtension.class.getName());
					extnList.add(getRegularExtBean(regExt));
				}
			}

		} catch (Exception e) {

			UIUtils.getSALInf().rollbackTransaction();
			throw e;
		}

		UIUtils.getSALInf().stopTransaction();

		return extnList;	
	}

	/**
	 * @param extn
	 * @return
	 * @throws Exception
	 */
	private RegularExtBean
	getRegularExtBean(RegularExtension extn) 
	throws Exception {

		// Same sequence as getItem: defaults, then stored values (which need the default
		// permission lists), then night-service data.
		RegularExtBean regBean = new RegularExtBean();
		
				
		//TO_UI
		getDefaultRegularExtensionUIBean(regBean);
		populateRegBeanFromEngine(regBean, extn);
		nsExtension.getNightServiceExtension(regBean);

		return regBean;
	}

	/**
	 * 
	 * @param extns
	 * @throws Exception
	 */

	public void
	extensionsCreateUpdateDelete(ArrayList<RegularExtBean> extns) 
	throws Exception {

		// Non-preview wrapper; the boolean result of the full method is dropped.
		cpLogger.debug("Into extensionsCreateUpdateDelete");
		extensionsCreateUpdateDelete(extns, false);
	}
	/**
	 * 
	 * @param extns
	 * @throws Exception
	 */

	public Object
	extensionsCreateUpdateDelete(ArrayList<RegularExtBean> extns, boolean isPreview) 
	throws Exception {

		// Applies a batch of edits in one transaction. A bean with a positive OID is loaded and
		// either queued for DELETE when flagged as deleted, or updated and queued for UPDATE. A
		// bean with an OID of 0 or less becomes a new extension on the current device, queued for
		// CREATE. Returns false for a null or empty list, the preview result in preview mode,
		// otherwise true.
		cpLogger.debug("Into extensionsCreateUpdateDelete");

		if (null == extns || extns.isEmpty()) {
			cpLogger.debug("Into extensionsCreateUpdateDelete: list is empty");

			return false;
		}

		ServiceAccessInterface sInterface = 
			ServiceAccessInterface.getInstance();

		try {
			sInterface.startTransaction();

			List<Command> cmdArray = new ArrayList<Command>();
			List<Command> delCmdArray = new ArrayList<Command>();

			Command cmdExtn = null;
			Command cmdDelExtn = null;
			

			//TO_DB
			for (RegularExtBean regExtBean : extns) {

				//Update
				if (regExtBean.getOid() > 0) {
					RegularExtension regExtn = (RegularExtension)
					sInterface.findByIDandType(
							regExtBean.getOid(), 
							RegularExtension.class.getName());
					// A positive OID that loads nothing is dropped from the batch without an
					// error.
					if (null != regExtn) {

						//Delete
						if (regExtBean.getDeletedExtension()) {

							cmdDelExtn = new Command();
							cmdDelExtn.setManagedResource(regExtn);
							cmdDelExtn.setOperationType(
									Command.OPERATION_TYPE.DELETE);

							delCmdArray.add(cmdDelExtn);

						} else {
							
							updateRegularExtension(regExtBean, regExtn);
							cmdExtn = new Command();
							cmdExtn.setManagedResource(regExtn);
							cmdExtn.setOperationType(
							Command.OPERATION_TYPE.UPDATE);
						
							cmdArray.add(cmdExtn);
						}
					}

				} else {
					//Create
					RegularExtension regExtn = new RegularExtension();
					regExtn.setDevice(UIUtils.getDevice());
					assembleRegExtBean(regExtBean, regExtn);
					cmdExtn = new Command();
					cmdExtn.setManagedResource(regExtn);
					cmdExtn.setOperationType(Command.OPERATION_TYPE.CREATE);
					cmdArray.add(cmdExtn);
				}
			}

			// Deletes are previewed before creates and updates, the same order the persist branch
			// uses, and the transaction is then rolled back so nothing is kept.
			if (isPreview) {
				PreviewResult pResult = null;
				PreviewResult addUpdPreResult = null;
				PreviewResult delPreResult = null;
				
				if(cmdArray.size() > 0 && delCmdArray.size() > 0  ) {
					delPreResult = sInterface.preview(delCmdArray.toArray(EMPTY_COMMANDS));
					addUpdPreResult = sInterface.preview(cmdArray.toArray(EMPTY_COMMANDS));
					pResult = PreviewResultUtil.combineResults(new PreviewResult[] {delPreResult, addUpdPreResult });
				}
				else if(cmdArray.size() > 0 ) {
					pResult = sInterface.preview(cmdArray.toArray(EMPTY_COMMANDS));
				}
				else if (delCmdArray.size() > 0  ) {
					pResult = sInterface.preview(delCmdArray.toArray(EMPTY_COMMANDS));
				}
				sInterface.rollbackTransaction();
				
				return pResult;
			}
			else {
			    //Save to DB
				//Delete first, then create and update
			if(cmdArray.size() > 0 && delCmdArray.size() > 0  ) { 
				sInterface.persist(delCmdArray.toArray(EMPTY_COMMANDS));
				sInterface.persist(cmdArray.toArray(EMPTY_COMMANDS));
			}
			else if(cmdArray.size() > 0 ) {
				sInterface.persist(cmdArray.toArray(EMPTY_COMMANDS));
			}
			else if (delCmdArray.size() > 0  ) {
				sInterface.persist(delCmdArray.toArray(EMPTY_COMMANDS));
			}
			// Reached only without an exception; with both lists empty nothing is persisted, but
			// the transaction is still stopped.
			sInterface.stopTransaction();
			}
		} catch (FieldValidationException vExcep) {
			// Validation failures become XML describing the bad fields, thrown as a Flex
			// MessageException after rollback; if the XML cannot be built, a RuntimeException
			// carrying a GUI message is thrown instead.
			String errXML = null;
			try {
				errXML =
					SALExceptionBuilder.generateXML(vExcep.
							getErrorFieldInfo());
			} catch (Exception any) {

				cpLogger.error("ERROR validating data... " + any.toString());
				cpLogger.error(any.getStackTrace());
				String msg = ExceptionHandlerUtil.createGUIException(any);
				sInterface.rollbackTransaction();
				throw new RuntimeException(msg);
			}
			sInterface.rollbackTransaction();
			throw new MessageException(errXML);

		} catch (CPCommonException e) {

			// Other platform errors are reduced to a GUI message string and rethrown as
			// RuntimeException after rollback; any remaining exception is rolled back and rethrown
			// unchanged.
			cpLogger.debug("ERROR: CPCommonException: "+ e.getMessage());
			cpLogger.error(e.getStackTrace());
			String msg = ExceptionHandlerUtil.createGUIException(e);
			sInterface.rollbackTransaction();
			throw new RuntimeException(msg);

		} catch (Exception e) {

			sInterface.rollbackTransaction();
			throw e;
		}
		return true;
	}

	/**
	 * Get extension number list which are associated with hunt group 
	 * @param regularExtension
	 * @return
	 * @throws Exception
	 */

	private List getHuntGroupList(RegularExtension regularExtension) throws Exception {

		// Finds non-deleted hunt groups on the extension's device that include this extension
		// through a HuntGroupRegularExtensionAssociation. Primary and secondary numbers are quoted
		// and joined for SQL IN lists, so primary 1001 and secondary 2001 give '1001','2001'. With
		// neither number, an empty list is returned without querying.
		try {

			StringBuffer strBuffer = new StringBuffer();

			List<HuntGroup> huntgroupList = new ArrayList<HuntGroup>();
			String rePrimaryNumber =null;
			String reSecondaryNumber =null;
			StringBuffer number =null;
			if (regularExtension.getPrimaryExtensionNumber() != null)   {
				rePrimaryNumber = regularExtension.getPrimaryExtensionNumber().getNumber();
			}
			if (regularExtension.getSecondaryExtensionNumber() != null)    {
				reSecondaryNumber =regularExtension.getSecondaryExtensionNumber().getNumber();
			}

			if (rePrimaryNumber != null) {
				number = new StringBuffer();
				number.append("'" +  rePrimaryNumber + "'");
			}
			if (reSecondaryNumber != null) {
				if (number == null) {
					number = new StringBuffer();
					number.append("'" +  reSecondaryNumber + "'");
				}
				else {
					number.append(",'" +  reSecondaryNumber + "'");
				}
			}

			if (number == null) {
				return huntgroupList;
			}

			List<HuntGroupRegularExtensionAssociation> queryHGREAList = null;
			List<HuntGroupRegularExtensionAssociation> queryHGREAList2 = null;
			List<HuntGroupRegularExtensionAssociation> hgreaList = null;

			ServiceAccessInterface sInterface = 
				ServiceAccessInterface.getInstance();

			// Associations flagged numberPrimary=true are matched on the extension's primary
			// number and those flagged false on its secondary number; both IN lists hold all of
			// this extension's numbers.
			queryHGREAList = 
				sInterface.Query("from " +
						HuntGroupRegularExtensionAssociation.class.getName() +
						" as hgrea where " +
						"hgrea.numberPrimary=true " +
						"and hgrea.regularExtension.primaryExtensionNumber.number in (" 
						+ number.toString() + ")");

			queryHGREAList2 = 
				sInterface.Query("from " +
						HuntGroupRegularExtensionAssociation.class.getName() +
						" as hgrea where " +
						"hgrea.numberPrimary=false " +
						"and hgrea.regularExtension.secondaryExtensionNumber.number in (" 
						+ number.toString() + ")");



			// The two result lists are merged, and their OIDs are joined with commas, e.g.
			// ",11,12" trimmed to "11,12", for the hunt-group query.
			queryHGREAList.addAll(queryHGREAList2);
			hgreaList = queryHGREAList;

			HuntGroupRegularExtensionAssociation obj; 
			for(Iterator hgreaItr = hgreaList.iterator()
					;hgreaItr.hasNext();) {
				obj = (HuntGroupRegularExtensionAssociation)hgreaItr.next(); 
				strBuffer.append("," +obj.getOID());
			}

			if (strBuffer.length() > 0) {

				strBuffer.deleteCharAt(0);
				int deviceOID = regularExtension.getDevice().getOID();

				huntgroupList =
					sInterface.Query("select hg from " +
							HuntGroup.class.getName() + " as hg, "+
							HuntGroupRegularExtensionAssociation.class.getName() +  " as hgrea " 
							+ "where hg.isDeleted=false "+							
							"and hg.device="+deviceOID+" and " +
							"hgrea in elements(hg.huntGroupRegularExtensionAssoc) and hgrea.OID in (" 
							+ strBuffer.toString() + ")");


			}
			// Passing through a HashSet drops a hunt group reached by more than one association;
			// the order of the returned list follows the set, not the query.
			Set<HuntGroup>queryHGPNumbertSet=new HashSet<HuntGroup>();
			queryHGPNumbertSet.addAll(huntgroupList);
			List<HuntGroup> newHuntgroupList = new ArrayList<HuntGroup>();
			newHuntgroupList.addAll(queryHGPNumbertSet);
			return newHuntgroupList;

		} catch(Exception ex) {

			cpLogger.error(ex.getMessage());
			throw ex;
		}
	}


	/**
	 * Assemble UI Bean from engine object
	 * @param regBean
	 * @param ext
	 */
	private void
	populateRegBeanFromEngine(RegularExtBean regBean, 
			RegularExtension ext) 
	throws Exception {

		//TO_UI				
		regBean.setExtensionType(ext.getType());	
		// Copies stored values onto a bean whose defaults are already set; fields the extension
		// leaves unset, such as preferences, keep those defaults.
		regBean.setPriNum( ext.getPrimaryExtensionNumber() != null ? ext.getPrimaryExtensionNumber().getNumber() : "");		
		regBean.setSecNum(ext.getSecondaryExtensionNumber() != null ? ext.getSecondaryExtensionNumber().getNumber() : "");
		regBean.setUser(getDisplayName(ext));		
		regBean.setPhoneAssoc(isPhoneAssociated(ext));	
		regBean.setLbl(ext.getDisplayName());		
		regBean.setDesc(ext.getDescription());		
		regBean.setAllowWatch(ext.isAllowWatch());
		
		if (ext.getType() == 0) {
			
			// Same mapping as the summary row: 1, 2 and 3 become SINGLE, DUAL and OCTO for type 0,
			// and other types get blank.
			switch (ext.getLineMode()) {
	
			case 1:
				regBean.setLineMode(SINGLE);
				break;
	
			case 2:
				regBean.setLineMode(DUAL);
				break;
	
			case 3:
				regBean.setLineMode(OCTO);
				break;
	
			default:
				cpLogger.debug("Unkown Line mode - " + 
						ext.getLineMode());
			}
		} else {
			
			regBean.setLineMode("");
		}	
		regBean.setShared(((ext.isShared() ? YES : NO)));
		// Caller ID option 1 is shown as outgoing caller ID blocked; assembly writes 1 or 0 back.
		regBean.setBlockOutgoing((ext.getCallerIdOption() == 1));

		// Turns the stored noReg flag and type back into the UI code: noReg off gives 0, type null
		// gives 3, primary gives 2 and both gives 1; any other string leaves 0.
		int noRegType = BOTH_REG;

		if(ext.isNoReg()) {
			if(ext.getNoRegType() == null) {
				noRegType = SEC_NO_REG;
			} else if (ext.getNoRegType().equals("primary") == true) {
				noRegType = PRI_NO_REG;
			} else if (ext.getNoRegType().equals("both") == true) {
				noRegType = NEITHER_REG;
			}
		}

		regBean.setNoRegType(noRegType);

		regBean.setHoldTimeout(ext.getHoldTimeout());

		regBean.setHoldOption(ext.getHoldAlertOption());

		regBean.setHuntstop(ext.isHuntstop());

		regBean.setHuntStopChannel(ext.isHuntstopChannel());
		regBean.setHuntChannnelNum(ext.getHuntChannelNum());

		Integer priPref = ext.getPriPreference();
		Integer secPref = ext.getSecPreference();

		if (null != priPref) {
			regBean.setPriPref(priPref.toString());
		}

		if(null != secPref) {
			regBean.setSecPref(secPref.toString());
		}

		CallForward callForward = ext.getCallForward();

		if(callForward != null) {
			regBean.setCallFrwdBusyExt(callForward.getBusyNumber() != null ? callForward.getBusyNumber().getNumber(): "");
			regBean.setForAllCalls(callForward.getFwdAllNumber() != null ? callForward.getFwdAllNumber().getNumber():"");
			regBean.setCallFrwdNoAnsTimeout(String.valueOf(callForward.getNoAnsTimeout()));
			regBean.setCallFrwdNoAns(callForward.getNoAnswerNumber() != null ? callForward.getNoAnswerNumber().getNumber(): "");
			regBean.setCallFwdMaxLen(callForward.getMaxLength());
			regBean.setDenyLocal(callForward.isNoForwardLocalCalls());
		}

		// SNR fields are copied only when an SNR exists, and its no-answer number only when set.
		SNR snr  = ext.getSnr();

		if(snr != null) {
			regBean.setSnrNumber(snr.getNumber());
			regBean.setSnrDelay(snr.getDelay());
			regBean.setSnrTimeout(snr.getTimeout());

			if (snr.getNoAnswerNumber() != null){
				regBean.setSnrNoAnsNumber(snr.getNoAnswerNumber());
			}

			regBean.setMobility(snr.isMobility());
			regBean.setCallingNumLocal(snr.isNumberLocal());
		}

		// Builds name-to-index from the default list, e.g. [No Restrictions, Local, Intl] gives
		// Local 1 and Intl 2, so an extension whose incoming permission is Intl gets index 2. With
		// no stored permission, the current index is left untouched.
		List<String> corPermissionNameList =regBean.getPermissions();

		if (corPermissionNameList != null) {
			int premisisonIndex = 0;
			for(Iterator permItr = corPermissionNameList.iterator();permItr.hasNext();) {
				String permissionName = (String)permItr.next();
				permissionNameAndIndexHMap.put(permissionName,premisisonIndex);
				premisisonIndex ++;
			}
		}


		if (ext.getIncomingCORPermission() != null) {

			regBean.setCurrentPermissionIndex(
					permissionNameAndIndexHMap.get(
							ext.getIncomingCORPermission().getName()));
		}

		List<String> corOutgoingPermissionNameList =regBean.getOutPermissions();

		if (corOutgoingPermissionNameList != null) {
			int premissionIndex = 0;
			for(Iterator permItr = corOutgoingPermissionNameList.iterator();permItr.hasNext();) {
				String permissionName = (String)permItr.next();
				outgoingPermissionNameAndIndexHMap.put(permissionName,premissionIndex);
				premissionIndex ++;
			}
		}


		if (ext.getOutgoingCORPermission() != null) {

			regBean.setCurrentOutgoingPermissionIndex(
					outgoingPermissionNameAndIndexHMap.get(
							ext.getOutgoingCORPermission().getName()));
		}
		
		regBean.setOid(ext.getOID());
		regBean.setExtensionTag(ext.getTag());
	}

	/**
	 * @param regBean
	 * @param ext
	 * @throws Exception
	 */
	private void
	assembleRegExtBean(RegularExtBean regBean, 
			RegularExtension ext)
	throws Exception {

		//TO_DB
		ext.setType(regBean.getExtensionType());

		// Copies a bean onto a new extension. Numbers are trimmed and upper-cased, and blank
		// numbers, labels and descriptions are simply not set.
		ExtensionNumber extNum = null;

		if(null != regBean.getPriNum() && regBean.getPriNum().trim().length() > 0) {
			extNum = new ExtensionNumber();
			extNum.setNumber(regBean.getPriNum().trim().toUpperCase());
			ext.associatePrimaryExtensionNumber(extNum);
		}

		if(null != regBean.getSecNum() && regBean.getSecNum().trim().length() > 0) {
			extNum = new ExtensionNumber();
			extNum.setNumber(regBean.getSecNum().trim().toUpperCase());
			ext.associateSecondaryExtensionNumber(extNum);
		}

		if(regBean.getLbl() != null && regBean.getLbl().trim().length() > 0) {
			ext.setDisplayName(regBean.getLbl());
		}

		if(regBean.getDesc() != null && regBean.getDesc().trim().length() > 0) {
			ext.setDescription(regBean.getDesc());
		}

		int noRegType = regBean.getNoRegType();
		String noRegStr = null;

		// Inverse of the mapping in populateRegBeanFromEngine: 1 gives both, 2 gives primary, 3 or
		// any other value above 0 gives a null type with noReg on, and 0 or below turns noReg off.
		if(noRegType > 0) {

			ext.setNoReg(true);

			if (noRegType == NEITHER_REG) {
				noRegStr = "both";
			} else if (noRegType == PRI_NO_REG) {
				noRegStr = "primary";
			} else {
				noRegStr = null;
			}

		} else  {
			ext.setNoReg(false);
		}

		ext.setNoRegType(noRegStr);

		ext.setHuntstop(regBean.isHuntstop());

		ext.setHuntstopChannel(regBean.isHuntStopChannel());

		ext.setHuntChannelNum(regBean.getHuntChannnelNum());

		ext.setHoldTimeout(regBean.getHoldTimeout());

		ext.setHoldAlertOption(regBean.getHoldOption());

		ext.setAllowWatch(regBean.isAllowWatch());

		// getPreference needs integer text, such as the defaults 0 and 9.
		ext.setPriPreference(getPreference(regBean.getPriPref()));
		ext.setSecPreference(getPreference(regBean.getSecPref()));

		String lineMode = regBean.getLineMode();

		// Text other than DUAL, SINGLE or OCTO is logged and leaves the extension's line mode as
		// constructed.
		if(DUAL.equals(lineMode)) {
			ext.setLineMode(2);
		} else if (SINGLE.equals(lineMode)) {
			ext.setLineMode(1);
		} else if (OCTO.equals(lineMode)) {
			ext.setLineMode(3);
		} else {
			cpLogger.debug("Unkown Line mode selected - " + lineMode);
		}

		ext.setShared(YES.equals(regBean.getShared()));
		
		// A CallForward is made only when at least one forwarding field is filled or local
		// forwarding is denied; denyLocal alone yields a CallForward with no numbers.
		if(
				(null != regBean.getCallFrwdBusyExt() && regBean.getCallFrwdBusyExt().trim().length() > 0) ||
				(null != regBean.getForAllCalls() && regBean.getForAllCalls().trim().length() > 0) ||
				(null != regBean.getCallFrwdNoAns() && regBean.getCallFrwdNoAns().trim().length() > 0) ||
				(null != regBean.getCallFrwdNoAnsTimeout() && regBean.getCallFrwdNoAnsTimeout().trim().length() > 0) ||
				(null != regBean.getCallFwdMaxLen() && regBean.getCallFwdMaxLen().length() > 0) ||
				(regBean.isDenyLocal())
				
				){
			
		CallForward callForward = new CallForward();
		ext.associateCallForward(callForward);

		if(null != regBean.getCallFrwdBusyExt() && 
				regBean.getCallFrwdBusyExt().trim().length() > 0) {
		extNum = new ExtensionNumber();
		extNum.setNumber(regBean.getCallFrwdBusyExt().trim().toUpperCase());
		callForward.associateBusyNumber(extNum);
		}

		if(null != regBean.getForAllCalls() &&
				regBean.getForAllCalls().trim().length() > 0) {
		extNum = new ExtensionNumber();
		extNum.setNumber(regBean.getForAllCalls().trim().toUpperCase());
		callForward.associateFwdAllNumber(extNum);
		}

		if(null != regBean.getCallFrwdNoAns() && 
				regBean.getCallFrwdNoAns().trim().length() > 0) {
		extNum = new ExtensionNumber();
		extNum.setNumber(regBean.getCallFrwdNoAns().trim().toUpperCase());
		callForward.associateNoAnswerNumber(extNum);

		}

		// A timeout that is not an integer is stored as 0 instead of failing the save.
		if(null != regBean.getCallFrwdNoAnsTimeout() &&
				regBean.getCallFrwdNoAnsTimeout().trim().length() > 0) {
			try {
				callForward.setNoAnsTimeout(Integer.parseInt(regBean.getCallFrwdNoAnsTimeout().trim()));
			}catch (NumberFormatException exp) {
				cpLogger.debug("No Answer Time out number format exception, resetting to 0");
				callForward.setNoAnsTimeout(0);
			}
		}

		callForward.setMaxLength(regBean.getCallFwdMaxLen());
		callForward.setNoForwardLocalCalls(regBean.isDenyLocal());
		}
		
		// An SNR is made when an SNR number is given or mobility is on; delay and timeout are
		// copied only together with a number.
		if((regBean.getSnrNumber() != null && regBean.getSnrNumber().trim().length() > 0) | regBean.isMobility()) {

			SNR snr = new SNR();
			ext.associateSnr(snr);

			if(regBean.getSnrNumber() != null && regBean.getSnrNumber().trim().length() > 0) {
				snr.setNumber(regBean.getSnrNumber());
				snr.setDelay(regBean.getSnrDelay());
				snr.setTimeout(regBean.getSnrTimeout());
			}

			if(regBean.getSnrNoAnsNumber() != null && regBean.getSnrNoAnsNumber().trim().length() > 0) {
				snr.setNoAnswerNumber(regBean.getSnrNoAnsNumber());
			}

			snr.setMobility(regBean.isMobility());
			snr.setNumberLocal(regBean.isCallingNumLocal());
		}

		ext.setCallerIdOption(regBean.getBlockOutgoing() ? 1 : 0);

		// This local index-to-name map shadows the field of the same name and reverses it. The
		// bean's current index is looked up, e.g. index 2 in [No Restrictions, Local, Intl] gives
		// Intl, and the CorPermission of that name is linked. Index 0 gives No Restrictions, which
		// matches no CorPermission unless one has that name, so nothing is linked.
		HashMap<Integer,String> permissionNameAndIndexHMap= new HashMap<Integer,String>(5);

		List<String> corPermissionNameList =regBean.getPermissions();

		if (corPermissionNameList != null) {
			int premisisonIndex = 0;
			for(Iterator permItr = corPermissionNameList.iterator();permItr.hasNext();) {
				String permissionName = (String)permItr.next();
				permissionNameAndIndexHMap.put(premisisonIndex ++,permissionName);
			}
		}

		CorPermission newCorUserPermission = 
			getCorUserPermission(permissionNameAndIndexHMap.get(regBean.getCurrentPermissionIndex()));

		if(newCorUserPermission != null) {
			ext.associateIncomingCORPermission(newCorUserPermission);
		}

		HashMap<Integer,String> outgoingPermissionNameAndIndexHMap= new HashMap<Integer,String>(5);

		List<String> corOutgoingPermissionNameList =regBean.getOutPermissions();

		if (corOutgoingPermissionNameList != null) {
			int premissionIndex = 0;
			for(Iterator permItr = corOutgoingPermissionNameList.iterator();permItr.hasNext();) {
				String permissionName = (String)permItr.next();
				outgoingPermissionNameAndIndexHMap.put(premissionIndex ++,permissionName);
			}
		}

		CorPermission newCorOutgoingUserPermission = 
			getCorUserPermission(outgoingPermissionNameAndIndexHMap.get(regBean.getCurrentOutgoingPermissionIndex()));

		if(newCorOutgoingUserPermission != null) {
			ext.associateOutgoingCORPermission(newCorOutgoingUserPermission);
		}
	}

	/**
	 * Integer.valueOf throws NumberFormatException for null or non-numeric text, so callers must
	 * pass numeric preference strings.
	 */
	private Integer
	getPreference (String prefStr)
	{
		return Integer.valueOf(prefStr);
	}	

	/**
	 * @param regBean
	 * @param ext
	 * @throws Exception
	 */
	private void
	updateRegularExtension(RegularExtBean regBean, 
			RegularExtension ext)
	throws Exception {

		//TO_DB	
		ext.setType(regBean.getExtensionType());

		// Applies bean edits to a loaded extension. Each number is compared case-insensitively
		// with the trimmed bean value; only a change dissociates the old number and, when the new
		// value is not blank, associates a fresh upper-cased ExtensionNumber. The bean's primary
		// and secondary numbers must not be null, as they are trimmed without a check.
		String extNum = 
			(ext.getPrimaryExtensionNumber() == null) ? "" :
				ext.getPrimaryExtensionNumber().getNumber();

			if(!extNum.equalsIgnoreCase(regBean.getPriNum().trim())) {
				ext.dissociatePrimaryExtensionNumber();

				//Associate new number if new
				//number value is not blank
				if(regBean.getPriNum().trim().length() > 0) {

					ExtensionNumber extNumObj = new ExtensionNumber();

					extNumObj.setNumber(regBean.getPriNum().trim().toUpperCase());
					ext.associatePrimaryExtensionNumber(extNumObj);

					//Carry the restart flag over to the extension
					ext.setRestart(regBean.isRestart());
				}
			}

			extNum = 
				(ext.getSecondaryExtensionNumber() == null) ? "" :
					ext.getSecondaryExtensionNumber().getNumber();

				if(!extNum.equalsIgnoreCase(regBean.getSecNum().trim())) {
					ext.dissociateSecondaryExtensionNumber();

					//Associate new number if new
					//number value is not blank 
					if(regBean.getSecNum().trim().length() > 0) {

						ExtensionNumber extNumObj = new ExtensionNumber();
						extNumObj.setNumber(regBean.getSecNum().trim().toUpperCase());
						ext.associateSecondaryExtensionNumber(extNumObj);
					}
				}

				String lbl = regBean.getLbl();

				// Unlike assembly, a blank label or description here clears the stored value by
				// setting null.
				if(lbl != null && lbl.trim().length() == 0) {
					lbl = null;
				}

				ext.setDisplayName(lbl);

				String desc = regBean.getDesc();

				if(desc != null && desc.trim().length() == 0) {
					desc = null;
				}

				ext.setDescription(desc);

				int noRegType = regBean.getNoRegType();
				String noRegStr = null;

				if(noRegType > 0) {

					ext.setNoReg(true);

					if (noRegType == NEITHER_REG) {
						noRegStr = "both";
					} else if (noRegType == PRI_NO_REG) {
						noRegStr = "primary";
					} else {
						noRegStr = null;
					}

				} else {
					ext.setNoReg(false);
				}

				ext.setNoRegType(noRegStr);

				ext.setHuntstop(regBean.isHuntstop());

				ext.setHuntstopChannel(regBean.isHuntStopChannel());

				// A hunt channel number is kept only when hunt-stop channel is on in OCTO mode;
				// otherwise null is stored.
				String chNumber = null;

				if(regBean.isHuntStopChannel() && OCTO.equals(regBean.getLineMode())) {
					chNumber = regBean.getHuntChannnelNum();
				}

				ext.setHuntChannelNum(chNumber);

				String timeout = regBean.getHoldTimeout();
				String holdOption = regBean.getHoldOption();

				// A blank hold timeout clears both the timeout and the hold alert option.
				if(timeout != null && timeout.trim().length() == 0) {
					timeout = null;
					holdOption = null;
				}

				ext.setHoldTimeout(timeout);

				ext.setHoldAlertOption(holdOption);

				ext.setAllowWatch(regBean.isAllowWatch());

				ext.setPriPreference(getPreference(regBean.getPriPref()));
				ext.setSecPreference(getPreference(regBean.getSecPref()));

				String lineMode = regBean.getLineMode();

				if(DUAL.equals(lineMode)) {
					ext.setLineMode(2);
				} else if (SINGLE.equals(lineMode)) {
					ext.setLineMode(1);
				} else if (OCTO.equals(lineMode)) {
					ext.setLineMode(3);
				} else {
					cpLogger.debug("Unkown Line mode selected - " + lineMode);
				}

				// getShared must not be null here, since equals is called on it rather than on
				// YES.
				ext.setShared(regBean.getShared().equals(YES));

				ext.setCallerIdOption(regBean.getBlockOutgoing() ? 1 : 0);

				// Forwarding is removed only when all five text fields are non-null and blank and
				// local denial is off. A null field keeps the CallForward, and a null number field
				// below leaves that stored number unchanged.
				if( 
						(null != regBean.getCallFrwdBusyExt() &&  regBean.getCallFrwdBusyExt().trim().length() == 0) &&
						(null != regBean.getForAllCalls() && regBean.getForAllCalls().trim().length() == 0) &&
						(null != regBean.getCallFrwdNoAns() &&  regBean.getCallFrwdNoAns().trim().length() == 0) &&
						(null != regBean.getCallFrwdNoAnsTimeout() && 
								regBean.getCallFrwdNoAnsTimeout().trim().length() == 0) &&
								( null != regBean.getCallFwdMaxLen() && regBean.getCallFwdMaxLen().trim().length() == 0) &&
								!regBean.isDenyLocal()) {
					ext.dissociateCallForward();

				} else {

					CallForward callForward = ext.getCallForward();

					if(callForward == null) {
						callForward = new CallForward();
						ext.associateCallForward(callForward);
					}

					// Each forwarding number follows the rule used for extension numbers: a
					// changed value replaces the old one, and a blank value removes it.
					extNum = (callForward.getBusyNumber() == null) ? "" : 
						callForward.getBusyNumber().getNumber();

					if(null != regBean.getCallFrwdBusyExt() &&
							!extNum.equalsIgnoreCase(regBean.getCallFrwdBusyExt().trim())) {

						callForward.dissociateBusyNumber();

						//Associate new number 
						//if the new number string
						//is not blank
						if(regBean.getCallFrwdBusyExt().trim().length() > 0) {
							ExtensionNumber extNumObj = new ExtensionNumber();
							extNumObj.setNumber(regBean.getCallFrwdBusyExt().trim().toUpperCase());
							callForward.associateBusyNumber(extNumObj);
						}
					}

					extNum = (callForward.getFwdAllNumber() == null) ? "" :
						callForward.getFwdAllNumber().getNumber();

					if(null != regBean.getForAllCalls() &&	!extNum.equalsIgnoreCase(regBean.getForAllCalls().trim())) {

						callForward.dissociateFwdAllNumber();

						//Associate new number 
						//if the new number string
						//is not blank
						if(regBean.getForAllCalls().trim().length() > 0) {
							ExtensionNumber extNumObj = new ExtensionNumber();
							extNumObj.setNumber(regBean.getForAllCalls().trim().toUpperCase());
							callForward.associateFwdAllNumber(extNumObj);
						}
					}

					extNum = (callForward.getNoAnswerNumber() == null) ? "" :
						callForward.getNoAnswerNumber().getNumber();

					if(null != regBean.getCallFrwdNoAns() && !extNum.equalsIgnoreCase(regBean.getCallFrwdNoAns().trim())) {
						callForward.dissociateNoAnswerNumber();

						//Associate new number if new 
						//number value is not blank 
						if(regBean.getCallFrwdNoAns().trim().length() > 0){
							ExtensionNumber extNumObj = new ExtensionNumber();
							extNumObj.setNumber(regBean.getCallFrwdNoAns().trim().toUpperCase());
							callForward.associateNoAnswerNumber(extNumObj);
						}
					}

					try {
						if(null != regBean.getCallFrwdNoAnsTimeout() &&
								regBean.getCallFrwdNoAnsTimeout().trim().length() > 0 &&
								callForward.getNoAnswerNumber() != null) {
							callForward.setNoAnsTimeout(Integer.parseInt(regBean.getCallFrwdNoAnsTimeout().trim()));
						}
					}catch (NumberFormatException exp) {
						cpLogger.debug("No Answer Time out number format exception resetting to 0");
						callForward.setNoAnsTimeout(0);
					}
					callForward.setMaxLength(regBean.getCallFwdMaxLen());
					callForward.setNoForwardLocalCalls(regBean.isDenyLocal());									
				}

				// The outer test passes for an SNR number, mobility, or no SNR yet, and the inner
				// test decides whether anything is written. So with no SNR, a blank number and
				// mobility off, nothing happens; with an existing SNR, a blank number and mobility
				// off, the outer test fails and the SNR is removed.
				if( !(regBean.getSnrNumber() == null || 
						regBean.getSnrNumber().trim().length() == 0) || regBean.isMobility() ||
						ext.getSnr() == null) {

					// Mobility alone is saved on an existing SNR only: a new SNR is written to the
					// device with its number, so it needs one.
					if( regBean.isMobility() && ext.getSnr() != null || regBean.getSnrNumber() != null &&
							regBean.getSnrNumber().trim().length() > 0) {							
						SNR snr = ext.getSnr();

						if(snr == null) {
							snr = new SNR();
							ext.associateSnr(snr);
						}

						snr.setNumber(regBean.getSnrNumber());
						snr.setDelay(regBean.getSnrDelay());
						snr.setTimeout(regBean.getSnrTimeout());

						// A blank no-answer number clears the stored one.
						if(regBean.getSnrNoAnsNumber() == null ||regBean.getSnrNoAnsNumber().trim().length() == 0) {
							snr.setNoAnswerNumber(null);
						} else {
							snr.setNoAnswerNumber(regBean.getSnrNoAnsNumber());
						}

						snr.setMobility(regBean.isMobility());
						snr.setNumberLocal(regBean.isCallingNumLocal());
					}

				} else {
					ext.dissociateSnr();
				}
				HashMap<Integer,String> permissionNameAndIndexHMap= new HashMap<Integer,String>(5);

				List<String> corPermissionNameList =regBean.getPermissions();

				if (corPermissionNameList != null) {
					int premisisonIndex = 0;
					for(Iterator permItr = corPermissionNameList.iterator();permItr.hasNext();) {
						String permissionName = (String)permItr.next();
						permissionNameAndIndexHMap.put(premisisonIndex ++,permissionName);
					}
				}

				// Old and new are compared by name. The same name keeps the link, a null new with
				// an existing old clears it, and every other case, including both null, calls
				// associate with the new value.
				CorPermission oldCorUserPermission = ext.getIncomingCORPermission();
				CorPermission newCorUserPermission = 
					getCorUserPermission(permissionNameAndIndexHMap.get(regBean.getCurrentPermissionIndex()));

				// If Both old cor and new cor are same no need to save any data
				if(oldCorUserPermission != null && newCorUserPermission != null &&
						oldCorUserPermission.getName().equals(newCorUserPermission.getName())) {

				} else if(oldCorUserPermission != null && newCorUserPermission == null) {
					ext.dissociateIncomingCORPermission();
				} else {
					ext.associateIncomingCORPermission(newCorUserPermission);		
				}

				HashMap<Integer,String> outgoingPermissionNameAndIndexHMap= new HashMap<Integer,String>(5);

				List<String> corOutgoingPermissionNameList =regBean.getOutPermissions();

				if (corOutgoingPermissionNameList != null) {
					int premissionIndex = 0;
					for(Iterator permItr = corOutgoingPermissionNameList.iterator();permItr.hasNext();) {
						String permissionName = (String)permItr.next();
						outgoingPermissionNameAndIndexHMap.put(premissionIndex ++,permissionName);
					}
				}

				CorPermission oldCorOutUserPermission = ext.getOutgoingCORPermission();
				CorPermission newCorOutUserPermission = 
					getCorUserPermission(outgoingPermissionNameAndIndexHMap.get(regBean.getCurrentOutgoingPermissionIndex()));

				// If Both old cor and new cor are same no need to save any data
				if(oldCorOutUserPermission != null && newCorOutUserPermission != null &&
						oldCorOutUserPermission.getName().equals(newCorOutUserPermission.getName())) {

				} else if(oldCorOutUserPermission != null && newCorOutUserPermission == null) {
					ext.dissociateOutgoingCORPermission();
				} else {
					ext.associateOutgoingCORPermission(newCorOutUserPermission);		
				}
	}

	/**
	 * @param ext
	 */
	private String 
	getDisplayName(RegularExtension ext) {

		// Gives the User column text. With one line, it is the user ID when that line rings in any
		// of four modes and the user is not deleted. With several lines, it is the single ringing
		// line's user, Shared when more than one line rings, or blank when none does. An extension
		// with no line set gives blank.
		if (ext==null || ext.getLines()==null) {

			return "";
		}

		String userName = "";

		if(ext.getLines().size() == 1) {

			Iterator lineIter = ext.getLines().iterator();
			if(lineIter.hasNext()) {

				ExtensionLine line = (ExtensionLine)lineIter.next();

				//Ignore the deleted user
				if(line.getUserAccount() != null &&
						line.getUserAccount().getIsDeleted()) {

					return userName;
				}

				CPUserAccount userAccount = line.getUserAccount();

				if(userAccount != null && (line.isNormalRing() ||
						line.isBeepRing() || line.isFeatureRing() || line.isSilentRing())) {

					userName = userAccount.getUserId();
				}
			}

		} else if (ext.getLines().size() > 1) {

			// The count covers lines in any ring mode, whether or not a user is attached; with a
			// count of 1, the loop takes the first ringing line that has a user.
			int normalLineCount = getNormalLineCount(ext);

			if(normalLineCount == 1) {

				Iterator lineIter = ext.getLines().iterator();

				while(lineIter.hasNext()) {

					ExtensionLine line = (ExtensionLine)lineIter.next();

					if((line.isNormalRing() ||
							line.isBeepRing() || line.isFeatureRing() 
							|| line.isSilentRing()) && 
							line.getUserAccount() != null) {

						//Ignore the deleted user
						if(line.getUserAccount().getIsDeleted()) {
							return userName;
						}

						userName = line.getUserAccount().getUserId();
						break;
					}
				}

			} else if (normalLineCount > 1) {
				//Set to Shared
				userName = SHARED;
			} else {
				//No Associate Line
				//with the except of beep
				userName = "";
			}
		}

		return userName;
	}

		/**
	 * @param ext
	 */
	private String 
	getMacAddress(RegularExtension ext) {

		// Only an extension with exactly one line gives a MAC address: that of its user's phone,
		// when the user is not deleted and the line rings in any mode. Every other case gives
		// blank.
		if (ext==null || ext.getLines()==null) {

			return "";
		}

		String macAddress = "";

		if(ext.getLines().size() == 1) {

			Iterator lineIter = ext.getLines().iterator();
			if(lineIter.hasNext()) {

				ExtensionLine line = (ExtensionLine)lineIter.next();

				//Ignore the deleted user
				if(line.getUserAccount() != null &&
						line.getUserAccount().getIsDeleted()) {

					return macAddress;
				}

				CPUserAccount userAccount = line.getUserAccount();

				if(userAccount != null && userAccount.getPhone() != null && (line.isNormalRing() ||
						line.isBeepRing() || line.isFeatureRing() || line.isSilentRing())) {
					macAddress = userAccount.getPhone().getMacAddress();
				}
			}

		}

		return macAddress;
	}
	
	/**
	 * @param ext
	 * @return int
	 */
	public int
	getNormalLineCount(RegularExtension ext) {

		// Counts lines set to normal, beep, feature or silent ring; the extension's line set must
		// not be null.
		int regularLineCount = 0;
		Iterator lineIter = ext.getLines().iterator();

		while(lineIter.hasNext()) {

			ExtensionLine line = (ExtensionLine)lineIter.next();

			if(line.isNormalRing() ||
					line.isBeepRing() || line.isFeatureRing()
					|| line.isSilentRing()) {

				regularLineCount++;
			}
		}

		return regularLineCount;
	}

	/**
	 * @param ext
	 */
	private boolean 
	isPhoneAssociated(RegularExtension ext) {

		// True as soon as one line's user account has a phone; lines without a user or phone are
		// skipped.
		boolean flag = false;
		Set lines = ext.getLines();

		if(lines == null || lines.size() == 0) {

			return flag;
		}

		Iterator lineIter = lines.iterator();
		CPUserAccount userAccount = null;

		while(lineIter.hasNext()) {

			userAccount = ((ExtensionLine)lineIter.next()).getUserAccount();

			if (userAccount == null ||
					userAccount.getPhone() == null) {

				continue;
			}

			flag = true;
			break;
		}

		return flag;
	}

	/**
	 * @param mrInstance
	 * @throws Exception
	 */

	private AbstractCommand
	getCommandManagedResource(ManagedResource mrInstance, 
			Command.OPERATION_TYPE type) 
	throws Exception {

		// Also stamps the current UI device on the resource, so each command built here targets
		// that device.
		Command cmdOne = new Command();
		mrInstance.setDevice(UIUtils.getDevice());
		cmdOne.setManagedResource(mrInstance);
		cmdOne.setOperationType(type);

		return cmdOne;
	}

	/**
	 * @param commands
	 * @throws Exception
	 */

	private void 
	persistMRItems(AbstractCommand... commands)
	throws Exception {

		// Commands are handed over as one array in the order the caller gives them.
		UIUtils.getSALInf().persist(commands);
	}

	
	/**
	 * Returns the service layer's preview of the commands.
	 */
	private Object 
	previewMRItems(AbstractCommand... commands)
	throws Exception {

		return UIUtils.getSALInf().preview(commands);
	}

	
	/**
	 * 
	 * @param device
	 */
	private String
	getCMEVersion(CPNetworkEntity device)
	{
		// Reads the CME version attribute of the device; a missing value is logged as an error and
		// null is returned.
		String cmeVersion = (String)device.getAttribute("_cpcir._ATTR_CME_VERSION");

		if (cmeVersion == null)
			cpLogger.error("Error while retrieving CME Version");

		return cmeVersion;
	}

	

	/**
	 * Index 0 is always No Restrictions, followed by the names of the device's non-deleted
	 * permissions in query order; the UI sends back indexes into this list.
	 */
	private List<String>
	getCorPermissionNames()
	throws CPException{

		List<String> corPermissionList = new ArrayList<String>();
		
		corPermissionList.add("No Restrictions");
		List<CorPermission> corList = 
			ServiceAccessInterface.getInstance().
			Query("from "+CorPermission.class.getName()+
					" where isDeleted=false and device="+
					UIUtils.getDevice().getOID());
		CorPermission obj; 
		if(!corList.isEmpty()) {
			for(Iterator itr=corList.iterator();itr.hasNext();) {
				obj = (CorPermission)itr.next(); 
				corPermissionList.add(obj.getName());
			}
		}
		return corPermissionList;
	}
	
	/**
	 * The cache is filled on first use for the device selected at that moment; a name not in it,
	 * including null, returns null.
	 */
	private CorPermission
	getCorUserPermission(String corListName)
	throws DataAccessException{

		if (corPermissonHMap == null) {

			corPermissonHMap = new HashMap<String, CorPermission>(5);
			List<CorPermission> corList = 
				UIUtils.getSALInf().
				Query("from "+CorPermission.class.getName()+
						" where isDeleted=false and device="+
						UIUtils.getDevice().getOID());
			CorPermission obj; 
			if(!corList.isEmpty()) {
				for(Iterator itr=corList.iterator();itr.hasNext();) {
					obj = (CorPermission)itr.next(); 
					corPermissonHMap.put(obj.getName(),obj);
				}
			}
		}
		
		return corPermissonHMap.get(corListName);
	}

	/**
	 * Returns the first RouterMode stored for the device, or null when there is none.
	 */
	private RouterMode
	getRouterModeBean(CPNetworkEntity device)
	throws CPException{
		
		RouterMode rm  = null;
		
		List routerModeList = UIUtils.getSALInf()
		.Query(" from RouterMode as rm where rm.device =  "+device.getOID());
		if(routerModeList.size() == 0) {	
		} else {
			Iterator itr = routerModeList.iterator();
			if(itr.hasNext()) {
				
				rm = (RouterMode)itr.next();
			}
		}
			return rm;	
	
	}
	
	/**
	 * Returns the supported endpoint value of the device's first non-deleted TelephonySystem, or 0
	 * when none exists.
	 */
	private int getEndPoint()
	throws CPException{
		
		
		 TelephonySystem telephony  = null;
		 List endPointList = 
			ServiceAccessInterface.getInstance().
			Query("from "+TelephonySystem.class.getName()+
				  " where isDeleted=false and device="+
				  UIUtils.getDevice().getOID());

		 if(endPointList != null && !endPointList.isEmpty()) {
		  
		     telephony = (TelephonySystem)endPointList.get(0); 
		    
		    return telephony.getSupportedEndPoints();
		 }
		 
		 return 0;
	
	}
	/**
	 * Night-service helper used by the get, create, update and delete paths; each manager instance
	 * has its own.
	 */
	NightServiceExtensionUtil nsExtension = 
		new NightServiceExtensionUtil();
}
