/*
 * Reads and writes the current device's single gateway-mode setting, using GatewayModeAssembler to
 * convert between the UI bean and MGCPGateway or VoIPGateway data-model objects. getItem loads the
 * first non-deleted Gateway for the device, adds the protocol-specific fields, and offers the
 * protocol choices that the device's UC features allow. createItem, updateItem and deleteItem
 * build Command objects and either persist or preview them, depending on a flag. preview sends a
 * single CommandBean to one of them by its operation code. updateItem puts dial-plan commands from
 * GatewayVoIPDissembler ahead of the gateway command in one batch.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.Gateway;
import com.cisco.cp.engine.voice.datamodel.MGCPGateway;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.engine.voice.datamodel.VoIPGateway;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UISALUtil;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.model.service.util.dialplan.GatewayVoIPDissembler;
import com.cisco.cp.gui.voice.view.beans.GatewayModeBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * <b>Service method implementation for the </b> Gateway mode Configuration.
 * Class implementing the <code>UIServiceInterface</code> and <code>UIPreviewServiceInterface</code>.
 */
public class GatewayModeService implements UIServiceInterface, UIPreviewServiceInterface {

	private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.voice.model.service.GatewayModeService");

	/**
	 * Shared instance state: deleteItem stores its Command here before passing it to callPersist.
	 */
	AbstractCommand cmd = null;

	/**
	 * Replaced on every callPersist call with a one-element array, so it holds only the most
	 * recently sent command.
	 */
	AbstractCommand[] commands = null;

	/**
	 * Offered by getItem when the device's UC features report MGCP as supported.
	 */
	public static final String[] PROTOCOL_LIST = {"MGCP","H323","SIP"};
	
	/**
	 * Offered instead of PROTOCOL_LIST when MGCP is not supported, so MGCP cannot be selected.
	 */
	public static final String[] PROTOCOL_LIST_MGCP_NOTSUPPORTED = {"H323","SIP"};
	
	public static final String PROTOCOL_MGCP = "MGCP";
	
	public static final String PROTOCOL_H323 = "H323";
	
	public static final String PROTOCOL_SIP = "SIP";

	
	/*
	 * (non-Javadoc)
	 * @see
	 * com.cisco.cp.gui.common.model.service.UIServiceInterface#createItem(java.
	 * lang.Object)
	 */
	public Object createItem(Object item) throws CPException {
		// Non-preview path: the inner method persists and then returns the same bean that was
		// passed in.
		return	createItem(item, false);
	}
	
	/**
	 * In preview mode this returns the SAL preview result. Otherwise it persists and returns the
	 * bean. If the protocol is not MGCP, H323 or SIP, no command is built and the bean comes back
	 * unchanged.
	 */
	private Object createItem(Object item, boolean isPreview) throws CPException {
		GatewayModeBean gatewayBean = null;
		Command cmdMgcpGatewayMode = null;
		Command cmdVoIPGatewayMode = null;
		gatewayBean = (GatewayModeBean) item;

		if (null != gatewayBean) {

			CPNetworkEntity devices[] = new CPNetworkEntity[1];
			// The device returned by UIUtils is attached to the new model object so the stored
			// gateway is tied to it.
			devices[0] = UIUtils.getDevice();
			String protocolType;
			GatewayModeAssembler assembler = new GatewayModeAssembler();
			

			// The protocol type must be non-null, because it is dereferenced by equalsIgnoreCase
			// below.
			protocolType = gatewayBean.getProtocolType();
			
			if (protocolType.equalsIgnoreCase(PROTOCOL_MGCP)) {
				MGCPGateway mgcpGateway = new MGCPGateway();
				// The assembler wraps each CUCM and TFTP address in new String, so each of these
				// bean fields must be non-null or a NullPointerException is thrown.
				mgcpGateway = assembler.assembleMgcpGateway(gatewayBean, mgcpGateway);
				mgcpGateway.setDevice(devices[0]);

				cmdMgcpGatewayMode = new Command();
				cmdMgcpGatewayMode.setManagedResource(mgcpGateway);
				cmdMgcpGatewayMode.setOperationType(Command.OPERATION_TYPE.CREATE);
				if (isPreview) {
					return callPersist(cmdMgcpGatewayMode, isPreview);
				} else {
					callPersist(cmdMgcpGatewayMode, isPreview);
				}
			} else if (protocolType.equalsIgnoreCase(PROTOCOL_H323) || protocolType.equalsIgnoreCase(PROTOCOL_SIP)) {
				VoIPGateway voipGateway = new VoIPGateway();
				voipGateway = assembler.assembleVoIPGateway(gatewayBean, voipGateway);
				voipGateway.setDevice(devices[0]);

				cmdVoIPGatewayMode = new Command();
				cmdVoIPGatewayMode.setManagedResource(voipGateway);
				cmdVoIPGatewayMode.setOperationType(Command.OPERATION_TYPE.CREATE);
				if (isPreview) {
					return callPersist(cmdVoIPGatewayMode, isPreview);
				} else {
					callPersist(cmdVoIPGatewayMode, isPreview);
				}
			}
		}
		return gatewayBean;
	}

	/**
	 * Returns a new empty list whatever is passed in; each device has one gateway, which getItem
	 * returns.
	 */
	public java.util.List getAllItems(List itms) throws Exception {
		return new ArrayList();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cisco.cp.gui.common.model.service.UIServiceInterface#getItem(java
	 * .util.Map)
	 */
	public GatewayModeBean getItem(Map id) throws CPException {

		// The id map is not used; the gateway is found by the current device instead.
		GatewayModeBean bean = new GatewayModeBean();
		CPNetworkEntity device = UIUtils.getDevice();
		GatewayModeAssembler assembler = new GatewayModeAssembler();
		List protocolList = Arrays.asList(PROTOCOL_LIST);
		List protocolListMgcpNotSupported = Arrays.asList(PROTOCOL_LIST_MGCP_NOTSUPPORTED);
		Gateway gatewayMode = null;

		// The device OID is concatenated into the HQL. If several non-deleted rows match, only the
		// first one is used.
		List tmpList = UIUtils.getSALInf().Query(
				"from " + Gateway.class.getName() + " as gateway where gateway.device=" + device.getOID() + " and gateway.isDeleted=false");
		if (tmpList != null && tmpList.size() != 0)
			gatewayMode = (Gateway) tmpList.get(0);

		if (null != gatewayMode) {
			assembler.assembleGetwayUIBean(bean, gatewayMode);
			// The codes follow the assembler: 1 is MGCP, 2 is H323, 3 is SIP.
			if (gatewayMode.getProtocolType() == 1) {
				List mgcpGatewayList = UIUtils.getSALInf().Query(
						"from " + MGCPGateway.class.getName() + " as mgcpGateway where mgcpGateway.device=" + device.getOID() + " and mgcpGateway.isDeleted=false");
				// Each matching row overwrites the TFTP address, so the bean keeps the value from
				// the last row.
				for (int j = 0; j < mgcpGatewayList.size(); j++) {
					MGCPGateway mgcpGateway = (MGCPGateway) mgcpGatewayList.get(j);
					String tftpIPAddress = mgcpGateway.getTftpIPAddress();
					bean.setTftpIPAddress(tftpIPAddress);
				}

			} else if (gatewayMode.getProtocolType() == 2 || gatewayMode.getProtocolType() == 3) {
				
				System.out.println(" in getItem 3 ");
				List voIPGatewayList = UIUtils.getSALInf().Query(
						"from " + VoIPGateway.class.getName() + " as voIPGateway where voIPGateway.device=" + device.getOID() + " and voIPGateway.isDeleted=false");
				for (int j = 0; j < voIPGatewayList.size(); j++) {
					VoIPGateway voIPGateway = (VoIPGateway) voIPGatewayList.get(j);
					String codec = voIPGateway.getCodec();
					bean.setCodec(codec);
					// The primitive preference is boxed because the bean setter takes an Integer.
					Integer primaryCUCMPreference = new Integer(voIPGateway.getPrimaryCUCMPreference());
					bean.setPrimaryCUCMPreference(primaryCUCMPreference);
				}

			}

		} else {
			// An oid of -1 marks that no stored gateway was found; the other bean fields stay
			// unset.
			bean.setOid(-1);
		}
		
		//Depending on whether MGCP is Active or not, set the List.
		if(getMgcpActiveFlag(device)) {
			// The protocol list is set on every path, including when no gateway exists.
			bean.setProtocolList(protocolList);
		} else {
			bean.setProtocolList(protocolListMgcpNotSupported);
		}
		return bean;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cisco.cp.gui.common.model.service.UIServiceInterface#updateItem(java
	 * .lang.Object)
	 */
	public boolean updateItem(Object item) throws CPException {
		// The preview/persist result is discarded, so this returns true whenever no exception is
		// thrown.
		updateItem(item, false);
		return true;
	}

	private Object updateItem(Object item, boolean isPreview) throws CPException {

		GatewayModeBean gatewayBean = null;
		MGCPGateway mgcpGateway = null;
		VoIPGateway voIPGateway = null;
		GatewayModeAssembler assembler = new GatewayModeAssembler();

		gatewayBean = (GatewayModeBean) item;
		// The stored Gateway's protocol type is compared with the requested one below to choose
		// CREATE or UPDATE. It must exist, because it is dereferenced without a null check.
		Gateway gatewayMode = (Gateway) UIUtils.getSALInf().findByIDandType(gatewayBean.getOid(), Gateway.class.getName());

		String protocolType = gatewayBean.getProtocolType();		
		
		List<AbstractCommand> commands = new ArrayList<AbstractCommand>();
		List<AbstractCommand> voipCommands = null;
		final CPNetworkEntity device = UIUtils.getDevice();
		Command.OPERATION_TYPE opType = Command.OPERATION_TYPE.CREATE;
		final UISALUtil salUtil = new UISALUtil(isPreview);
		int protocol;
		String voipProtocol;

		// Example: "SIP" gives 3 and then "sipv2"; "H323" gives 2 and then "h323"; "MGCP" gives 1
		// and then null, which leaves the dial-peer protocol as it is.
		protocol = assembler.getByString(gatewayBean.getProtocolType());
		voipProtocol = (protocol == 2) ? "h323" : 	/* Set appropriate VoIP Protocol, 
		base on Configured 
		Gateway Protocol.
		If it is not either H323 or SIP, set it to
		null, so that language configured on VoIP
		Dial Peer is not affected.
		 */	
				(protocol == 3) ? "sipv2" : 
					null;
		// The CUCM list stops at the first empty address. For example, with primary set, secondary
		// empty and tertiary set, only the primary is passed. The dial-plan commands go into the
		// batch before the gateway command.
		voipCommands = 
			new GatewayVoIPDissembler(device).updateVoIPDialPlansOnGatewaySettingsChange(
					assembler.getCUCMIPAddresses(gatewayBean), voipProtocol );
			if (voipCommands != null) {
				commands.addAll(voipCommands);
		}

		if (protocolType.equalsIgnoreCase(PROTOCOL_MGCP)) {
			// getByInt maps 1 to MGCP, 2 to H323, and any other value to SIP. If the stored type
			// differs from MGCP, a new MGCPGateway is assembled (null input) and sent as CREATE.
			if (!protocolType.equalsIgnoreCase(assembler.getByInt(gatewayMode.getProtocolType()))) {
				mgcpGateway = assembler.assembleMgcpGateway(gatewayBean, mgcpGateway);
				opType = Command.OPERATION_TYPE.CREATE;
			} else {

				// Same protocol as before: the existing MGCPGateway with the bean's oid is loaded
				// and its fields overwritten, so the command is an UPDATE.
				mgcpGateway = (MGCPGateway) UIUtils.getSALInf().findByIDandType(gatewayBean.getOid(), MGCPGateway.class.getName());
				mgcpGateway = assembler.assembleMgcpGateway(gatewayBean, mgcpGateway);		
				opType = Command.OPERATION_TYPE.UPDATE;
			}
			
			commands.add(UISALUtil.getCommand(mgcpGateway, opType, device));
			
		} else if (protocolType.equalsIgnoreCase(PROTOCOL_H323) || protocolType.equalsIgnoreCase(PROTOCOL_SIP)) {
			
			// Only a switch away from MGCP (stored type 1) creates a new VoIPGateway. A change
			// between H323 and SIP updates the existing VoIPGateway row.
			if (gatewayMode.getProtocolType() == 1) {
				voIPGateway = assembler.assembleVoIPGateway(gatewayBean, voIPGateway);
				opType = Command.OPERATION_TYPE.CREATE;
			} else {
				voIPGateway = (VoIPGateway) UIUtils.getSALInf().findByIDandType(gatewayBean.getOid(), VoIPGateway.class.getName());
				voIPGateway = assembler.assembleVoIPGateway(gatewayBean, voIPGateway);
				opType = Command.OPERATION_TYPE.UPDATE;
			}

			commands.add(UISALUtil.getCommand(voIPGateway, opType, device));
		}
		// UISALUtil was built with isPreview, so this one call either previews or persists the
		// whole batch, dial plans included.
		salUtil.previewOrPersist(commands);
		return salUtil.getResult();
		
	}

	/**
	 * This three-argument form performs no update and always returns false.
	 */
	public boolean updateItem(Object newItem, Object oldItem, List changes) throws CPException {

		return false;
	}

	public boolean deleteItem(Object item) throws CPException {
		
		deleteItem(item, false);
		return true;
		
	}	

	/**
	 * The item must be a Gateway data-model object, not a GatewayModeBean. A null item sends
	 * nothing and returns false.
	 */
	private Object deleteItem(Object item, boolean isPreview) throws CPException {
		boolean flag = false;

		Gateway gateway = null;
		gateway = (Gateway) item;

		if (gateway != null) {

			cmd = new Command();
			cmd.setManagedResource(gateway);
			cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
			if (isPreview) {
				return callPersist(cmd, isPreview);
			} else {
				callPersist(cmd, isPreview);
				flag = true;
			}
		}
		
		return flag;
	}

	/**
	 * 
	 * This method is used to call the persist method implemented in SAL with
	 * the appropriate Command object.
	 * 
	 * @param cmd
	 * @throws CPException
	 * 
	 */
	private Object callPersist(AbstractCommand cmd, boolean isPreview) throws CPException {

		commands = new Command[1];
		commands[0] = cmd;
		// Preview returns the SAL preview result; persist returns the SAL persist result.
		if(isPreview){
			return UIUtils.getSALInf().preview(commands);
		}else{
			return UIUtils.getSALInf().persist(commands);
		}
	}
	
	/**
	 *Get the Mgcp Active/inactive Flag from DB by passing the device(Unique Key) ID.
	 * @param device CPNetworkEntity
	 * @return boolean
	 * @throws CPException
	 */
	private boolean getMgcpActiveFlag(CPNetworkEntity device) throws CPException {
		
		boolean isMgcpActiveFalg = false;
		
		//Get the UC Feature from DB.
		UCFeaturesUtil.getInstance();
		// The result is dereferenced directly, so the lookup must return a features record for the
		// device.
		UnifiedCommunicationsFeatures ucFeatures = UCFeaturesUtil.getUCFeaturesFromDB(device);
		
		isMgcpActiveFalg = ucFeatures.isIsMgcpSupported();
		
		return isMgcpActiveFalg;
	}

	/**
	 * Only a one-element array is handled, by code: 1 create, 2 update, 3 delete. Any other code,
	 * a null bean or another array size returns null.
	 */
	public Object preview(CommandBean[] commands) throws Exception {
		if(null != commands && commands.length == 1){
			for(CommandBean command : commands){
				if(null != command && null != command.getBeanObj()){
					int opType = command.getOperationType();
					// 1 = create, 2 = update, 3 = delete
					if(opType == 1){
						return createItem(command.getBeanObj(),true);
					}else if(opType == 2){
						return updateItem(command.getBeanObj(),true);
					}else if(opType == 3){
						return deleteItem(command.getBeanObj(),true);
					}
				}
			}
		}
		return null;
	}
	
}
