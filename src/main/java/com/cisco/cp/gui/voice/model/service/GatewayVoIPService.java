/*
 * Turns a device's VoIP dial plans into beans for a list and edit view, and turns edited beans
 * back into device commands. Reads go through GatewayVoIPAssembler on the device from UIUtils. The
 * table rows carry their dial peer oids, which getItem and the delete methods pass back so the
 * dissembler can reach the same peers. Writes convert a GatewayVoIPBean to a VoIPDialPlan and hand
 * it to GatewayVoIPDissembler, which returns the commands. Every public entry point rethrows
 * CPException as is and wraps any other exception in a generic localized CPException.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.Gateway;
import com.cisco.cp.engine.voice.datamodel.MGCPGateway;
import com.cisco.cp.engine.voice.datamodel.VoIPGateway;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.model.service.util.dialplan.DialPlanUtil;
import com.cisco.cp.gui.voice.model.service.util.dialplan.GatewayVoIPAssembler;
import com.cisco.cp.gui.voice.model.service.util.dialplan.GatewayVoIPDissembler;
import com.cisco.cp.gui.voice.model.service.util.dialplan.IncomingDialPlanAssembler;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlan;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNoTranslationNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumberTranslation;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanPatternNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanPrefixNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanRangeNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanSingleNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.IncomingDialPlan;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.VoIPDialPlan;
import com.cisco.cp.gui.voice.view.beans.GatewayVoIPBean;
import com.cisco.cp.gui.voice.view.beans.GatewayVoIPDestinationNumberBean;
import com.cisco.cp.gui.voice.view.beans.GatewayVoIPRemoteSiteBean;
import com.cisco.cp.gui.voice.view.beans.GatewayVoIPTableBean;
import com.cisco.cp.gui.voice.view.beans.NumberRangeBean;
import com.cisco.cp.gui.voice.view.beans.PatternRangeBean;
import com.cisco.cp.gui.voice.view.beans.RangeBean;
import com.cisco.cp.gui.voice.view.beans.SingleNumberRangeBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Business Layer Service for Gateway VoIP
 */
public class GatewayVoIPService implements UIServiceInterfaceEx {

	private static final CPLogger LOGGER = new CPLogger(GatewayVoIPService.class.getName());
	/**
	 * Returned whenever no commands result, so callers get null rather than an empty array.
	 */
	private static final Command[] EMPTY_COMMAND = null;

	public GatewayVoIPService() {
	}

	/**
	 * @return List<GatewayVoIPTableBean>
	 */
	@Override
	public List getAllItems(List args) throws Exception {
		LOGGER.trace("GatewayVoIPService.getAllItems:->");

		try {
			// The argument list must hold exactly one GatewayVoIPTableBean; it acts only as a type
			// marker, and none of its fields are read.
			if (args == null || args.size() != 1 || !(args.get(0) instanceof GatewayVoIPTableBean)) {
				LOGGER.error("Invalid argument to getAllItems in GatewayVoIPService");
				throw getGenericUIException(null);
			}
			return getGatewayVoIPTableBeans();
		} catch (CPException e) {
			LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw getGenericUIException(e);
		} finally {
			LOGGER.trace("GatewayVoIPService.getAllItems:<-");
		}
	}

	/**
	 * @param id
	 *            map containing "oid" (0 for a new item) and "dialPeerOids"
	 * @return GatewayVoIPBean
	 */
	@Override
	public Object getItem(Map id) throws Exception {
		LOGGER.trace("GatewayVoIPService.getItem:->");

		try {
			// A value that is not an Integer throws ClassCastException here, which ends up wrapped
			// as the generic UI error.
			Integer oid = (Integer) id.get("oid");
			if (oid == null || oid.intValue() < 0) {
				LOGGER.error("OID value is invalid in the map passed to getItem");
				throw getGenericUIException(null);
			}

			// Oid 0 asks for a blank template for a new entry; no dial peers are needed for that.
			if (oid.intValue() == 0) {
				return getNewGatewayVoIPBean();
			}

			// An existing entry is found again through its dial peer oids, not through the oid,
			// because the oid is only its row position.
			List<Integer> dialPeerOids = (List<Integer>) id.get("dialPeerOids");
			if (dialPeerOids == null || dialPeerOids.size() == 0) {
				LOGGER.error("dialPeerOids value is invalid in the map passed to getItem");
				throw getGenericUIException(null);
			}

			return getGatewayVoIPBean(oid.intValue(), dialPeerOids);
		} catch (CPException e) {
			LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw getGenericUIException(e);
		} finally {
			LOGGER.trace("GatewayVoIPService.getItem:<-");
		}
	}

	/**
	 * @param Object
	 *            [] of GatewayVoIPTableBean
	 * @return AbstractCommand[]
	 */
	@Override
	public AbstractCommand[] deleteItems(Object[] beans) throws Exception {
		LOGGER.trace("GatewayVoIPService.deleteItems:->");

		try {
			// Only null is handled here; an empty array is turned into null inside
			// deleteGatewayVoIPTableBeans.
			if (beans == null) {
				return EMPTY_COMMAND;
			}

			return deleteGatewayVoIPTableBeans(beans);
		} catch (CPException e) {
			LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw getGenericUIException(e);
		} finally {
			LOGGER.trace("GatewayVoIPService.deleteItems:<-");
		}
	}

	/**
	 * @param GatewayVoIPTableBean
	 * @return AbstractCommand[]
	 */
	@Override
	public AbstractCommand[] deleteItem(Object itm) throws Exception {
		LOGGER.trace("GatewayVoIPService.deleteItem:->");

		try {
			// The instanceof test also rejects null, so the separate null check only makes the
			// intent explicit.
			if (itm == null || !(itm instanceof GatewayVoIPTableBean)) {
				LOGGER.error("Invalid argument to deleteItem in GatewayVoIPService");
				throw getGenericUIException(null);
			}
			return deleteGatewayVoIPTableBean((GatewayVoIPTableBean) itm);
		} catch (CPException e) {
			LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw getGenericUIException(e);
		} finally {
			LOGGER.trace("GatewayVoIPService.deleteItem:<-");
		}
	}

	/**
	 * Not supported
	 */
	@Override
	public AbstractCommand[] createItem(Object itm) throws Exception {
		LOGGER.error("GatewayVoIPService.createItem: with changes is not supported.");
		throw getGenericUIException(null);
	}

	/**
	 * @param GatewayVoIPBean
	 * @return AbstractCommand[]
	 */
	@Override
	public AbstractCommand[] updateItem(Object itm) throws Exception {
		LOGGER.trace("GatewayVoIPService.updateItem:->");

		try {
			if (itm == null || !(itm instanceof GatewayVoIPBean)) {
				LOGGER.error("Invalid argument to updateItem in GatewayVoIPService");
				throw getGenericUIException(null);
			}
			GatewayVoIPBean gatewayVoIPBean = (GatewayVoIPBean) itm;
			// An oid of zero or less means the bean was never saved, so it is created; a positive
			// oid edits the dial peers the bean already holds.
			return gatewayVoIPBean.getOid() <= 0 ? createGatewayVoIPBean(gatewayVoIPBean) : editGatewayVoIPBean(gatewayVoIPBean);
		} catch (CPException e) {
			LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw getGenericUIException(e);
		} finally {
			LOGGER.trace("GatewayVoIPService.updateItem:<-");
		}
	}

	/**
	 * Not supported
	 */
	@Override
	public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes) throws Exception {
		LOGGER.error("GatewayVoIPService.updateItem: with changes is not supported.");
		throw getGenericUIException(null);
	}

	/**
	 * Builds one row per VoIP dial plan on the device, numbered from 1 in assembler order, so the
	 * third plan gets oid 3. That number changes if plans are added or removed, so rows keep their
	 * dial peer oids as their real identity.
	 */
	private static List<GatewayVoIPTableBean> getGatewayVoIPTableBeans() throws Exception {
		LOGGER.trace("GatewayVoIPService.getGatewayVoIPTableBeans:->");

		List<GatewayVoIPTableBean> gatewayVoIPTableBeans = new ArrayList<GatewayVoIPTableBean>();

		CPNetworkEntity device = getDevice();
		GatewayVoIPAssembler assembler = new GatewayVoIPAssembler(device);
		List<VoIPDialPlan> gatewayVoIPs = assembler.getVoIPDialPlans();

		if (gatewayVoIPs != null && gatewayVoIPs.size() != 0) {
			GatewayVoIPTableBean gatewayVoIPTableBean = null;
			VoIPDialPlan gatewayVoIP = null;
			for (int i = 0; i < gatewayVoIPs.size(); i++) {
				gatewayVoIP = gatewayVoIPs.get(i);
				LOGGER.debug("Processing gateway VoIP " + gatewayVoIP.getDescription());
				gatewayVoIPTableBean = new GatewayVoIPTableBean();
				gatewayVoIPTableBean.setOid(i + 1);
				gatewayVoIPTableBean.setName(gatewayVoIP.getDescription());
				// The matching number is shown in its toString form; getItem later rebuilds the
				// typed value from the dial peers.
				gatewayVoIPTableBean.setDestinationNumbers(gatewayVoIP.getMatchingNumber().toString());
				// session target type 1 means the call manager
				gatewayVoIPTableBean.setRemoteTarget(gatewayVoIP.getSessionTargetType() == 1 ? "Cisco Unified Call Manager(s)"
						: gatewayVoIP.getSessionTargetValue());
				// These oids travel with the row so that getItem and the delete methods can reach
				// the same device dial peers.
				gatewayVoIPTableBean.setDialPeerOids(GatewayVoIPAssembler.getDialPeerOids(gatewayVoIP));
				gatewayVoIPTableBeans.add(gatewayVoIPTableBean);
			}
			// With no dial plans the method skips the loop and returns the same empty list below.
			LOGGER.trace("GatewayVoIPService.getGatewayVoIPTableBeans:<-");
			return gatewayVoIPTableBeans;
		}
		return gatewayVoIPTableBeans;
	}

	/**
	 * Builds the form defaults for a new entry. Gateway type and protocol follow the gateway found
	 * on the device, and the destination list is filled in advance from the incoming dial plans.
	 */
	private static GatewayVoIPBean getNewGatewayVoIPBean() throws Exception {
		LOGGER.trace("GatewayVoIPService.getNewGatewayVoIPBean:->");

		CPNetworkEntity device = getDevice();
		Gateway gateway = DialPlanUtil.getGateway(device);

		GatewayVoIPBean gatewayVoIPBean = new GatewayVoIPBean();
		gatewayVoIPBean.setOid(0);
		// An MGCP gateway maps to type 1; a VoIP gateway with protocol type 2 maps to type 2 and
		// H323, and with type 3 maps to type 3 and SIP; no gateway maps to type -1.
		if (gateway != null && gateway instanceof MGCPGateway) {
			gatewayVoIPBean.setGatewayType(1);
			gatewayVoIPBean.setProtocol("H323");
		} else if (gateway != null && gateway instanceof VoIPGateway) {
			VoIPGateway voIPGateway = (VoIPGateway) gateway;
			// A VoIP gateway whose protocol type is neither 2 nor 3 leaves gateway type and
			// protocol at whatever the bean starts with.
			if (voIPGateway.getProtocolType() == 2) {
				gatewayVoIPBean.setGatewayType(2);
				gatewayVoIPBean.setProtocol("H323");
			} else if (voIPGateway.getProtocolType() == 3) {
				gatewayVoIPBean.setGatewayType(3);
				gatewayVoIPBean.setProtocol("SIP");
			}
		} else {
			gatewayVoIPBean.setGatewayType(-1);
			gatewayVoIPBean.setProtocol("H323");
		}

		gatewayVoIPBean.setCodec("g711ulaw");
		// -1 means no voice class codec is chosen, so getVoIPDialPlan will use the plain codec
		// g711ulaw when saving.
		gatewayVoIPBean.setVoiceClassCodec(-1);
		gatewayVoIPBean.setAvailableVoiceClassCodecs(DialPlanUtil.getVoiceClassCodecTags(device));
		gatewayVoIPBean.setPriority(0);

		GatewayVoIPRemoteSiteBean remoteSiteBean = new GatewayVoIPRemoteSiteBean();
		// With no gateway detected (type -1) the remote site defaults to type 2; with any detected
		// gateway it defaults to type 1.
		if (gatewayVoIPBean.getGatewayType() < 0) {
			remoteSiteBean.setRemoteSiteType(2);
		} else {
			remoteSiteBean.setRemoteSiteType(1);
		}
		gatewayVoIPBean.setRemoteSite(remoteSiteBean);

		GatewayVoIPDestinationNumberBean destinationBean = new GatewayVoIPDestinationNumberBean();
		// The destination starts as an empty number range, and the prefilled choices are offered
		// next to it.
		destinationBean.setDestinationNumbers(new NumberRangeBean());
		destinationBean.setPrepopulatedDestinationNumbers(getIncomingDialPlanDestinationNumbers(device));
		destinationBean.setPrepopulatedDestinationNumbersIndex(0);
		gatewayVoIPBean.setDestinationNumber(destinationBean);

		LOGGER.trace("GatewayVoIPService.getNewGatewayVoIPBean:<-");
		return gatewayVoIPBean;
	}

	/**
	 * Rebuilds an edit bean from the given dial peers. The assembler must yield exactly one VoIP
	 * dial plan from them; zero or several throw. The oid is copied through unchanged, so it stays
	 * the row position given by the table.
	 */
	private static GatewayVoIPBean getGatewayVoIPBean(int oid, List dialPeerOids) throws Exception {
		LOGGER.trace("GatewayVoIPService.getGatewayVoIPBean:->");

		CPNetworkEntity device = getDevice();
		Gateway gateway = DialPlanUtil.getGateway(device);
		GatewayVoIPAssembler assembler = new GatewayVoIPAssembler(device);
		List<VoIPDialPlan> gatewayVoIPs = assembler.getVoIPDialPlans(DialPlanUtil.getDialPeers(dialPeerOids));

		if (gatewayVoIPs != null && gatewayVoIPs.size() == 1) {
			VoIPDialPlan gatewayVoIP = gatewayVoIPs.get(0);

			GatewayVoIPBean gatewayVoIPBean = new GatewayVoIPBean();
			gatewayVoIPBean.setOid(oid);
			gatewayVoIPBean.setName(gatewayVoIP.getDescription());

			GatewayVoIPRemoteSiteBean remoteSiteBean = new GatewayVoIPRemoteSiteBean();
			// Session target type and value are copied as they are; the table shows type 1 with a
			// fixed label instead of the value.
			remoteSiteBean.setRemoteSiteType(gatewayVoIP.getSessionTargetType());
			remoteSiteBean.setRemoteSite(gatewayVoIP.getSessionTargetValue());
			gatewayVoIPBean.setRemoteSite(remoteSiteBean);

			// Same gateway type mapping as for a new entry, but the protocol is taken from the
			// dial plan further below, not from the gateway.
			if (gateway != null && gateway instanceof MGCPGateway) {
				gatewayVoIPBean.setGatewayType(1);
			} else if (gateway != null && gateway instanceof VoIPGateway) {
				VoIPGateway voIPGateway = (VoIPGateway) gateway;
				if (voIPGateway.getProtocolType() == 2) {
					gatewayVoIPBean.setGatewayType(2);
				} else if (voIPGateway.getProtocolType() == 3) {
					gatewayVoIPBean.setGatewayType(3);
				}
			} else {
				gatewayVoIPBean.setGatewayType(-1);
			}

			GatewayVoIPDestinationNumberBean destinationBean = new GatewayVoIPDestinationNumberBean();
			destinationBean.setDestinationNumbers(getRangeBean(gatewayVoIP.getMatchingNumber()));
			// getRangeBean returns null only when the dial plan has no matching number, and such
			// an entry cannot be edited.
			if (destinationBean.getDestinationNumbers() == null) {
				LOGGER.error("Invalid destination number for " + gatewayVoIP.getDescription());
				throw new Exception("Unable to get gateway VoIP " + gatewayVoIP.getDescription());
			}
			destinationBean.setPrepopulatedDestinationNumbers(getIncomingDialPlanDestinationNumbers(device));
			// The index is -1 when the stored destination equals none of the prefilled entries.
			destinationBean.setPrepopulatedDestinationNumbersIndex(getIndexFromPrepopulatedDestinationNumber(destinationBean
					.getPrepopulatedDestinationNumbers(), gatewayVoIP.getMatchingNumber()));
			gatewayVoIPBean.setDestinationNumber(destinationBean);

			// A null protocol or "h323" shows as H323, and any other value shows as SIP.
			gatewayVoIPBean
					.setProtocol(gatewayVoIP.getProtocol() == null || "h323".equals(gatewayVoIP.getProtocol()) ? "H323"
							: "SIP");
			gatewayVoIPBean.setCodec(gatewayVoIP.getCodec());
			// -1 marks that no voice class codec is set, the same sentinel getVoIPDialPlan checks
			// with > 0.
			gatewayVoIPBean.setVoiceClassCodec(gatewayVoIP.getVoiceClassCodec() == null ? -1 : gatewayVoIP.getVoiceClassCodec().getTag().intValue());
			gatewayVoIPBean.setAvailableVoiceClassCodecs(DialPlanUtil.getVoiceClassCodecTags(device));
			// A missing preference shows as -1 here, while new entries start at 0.
			gatewayVoIPBean.setPriority(gatewayVoIP.getPreference() == null ? -1 : gatewayVoIP.getPreference().intValue());
			gatewayVoIPBean.setDialPeerOids(GatewayVoIPAssembler.getDialPeerOids(gatewayVoIP));

			LOGGER.trace("GatewayVoIPService.getGatewayVoIPBean:<-");
			return gatewayVoIPBean;
		} else {
			LOGGER.error("Cannot construct gateway VoIP from " + dialPeerOids);
			throw new Exception("Unable to get gateway VoIP");
		}
	}

	/**
	 * Converts the bean and asks the dissembler for the commands that create the dial plan on the
	 * device.
	 */
	private static AbstractCommand[] createGatewayVoIPBean(GatewayVoIPBean gatewayVoIPBean) throws Exception {
		LOGGER.trace("GatewayVoIPService.createGatewayVoIPBean:->");

		CPNetworkEntity device = getDevice();
		VoIPDialPlan gatewayVoIP = getVoIPDialPlan(gatewayVoIPBean, device);

		GatewayVoIPDissembler dissembler = new GatewayVoIPDissembler(device);
		List<AbstractCommand> cmds = dissembler.createVoIPDialPlan(gatewayVoIP);

		LOGGER.trace("GatewayVoIPService.createGatewayVoIPBean:<-");
		return cmds == null || cmds.size() == 0 ? EMPTY_COMMAND : cmds.toArray(new AbstractCommand[cmds.size()]);
	}

	/**
	 * Converts the bean and asks the dissembler to replace the dial peers listed in the bean's
	 * dial peer oids with the new dial plan.
	 */
	private static AbstractCommand[] editGatewayVoIPBean(GatewayVoIPBean gatewayVoIPBean) throws Exception {
		LOGGER.trace("GatewayVoIPService.editGatewayVoIPBean:->");

		// Returns null for oids below 1; updateItem sends those beans to create instead, so this
		// path only runs for oids of 1 or more.
		if (gatewayVoIPBean.getOid() < 1) {
			return null;
		}

		CPNetworkEntity device = getDevice();
		VoIPDialPlan gatewayVoIP = getVoIPDialPlan(gatewayVoIPBean, device);

		GatewayVoIPDissembler dissembler = new GatewayVoIPDissembler(device);
		List<AbstractCommand> cmds = dissembler.updateVoIPDialPlan(gatewayVoIP, gatewayVoIPBean.getDialPeerOids());

		LOGGER.trace("GatewayVoIPService.editGatewayVoIPBean:<-");
		return cmds == null || cmds.size() == 0 ? EMPTY_COMMAND : cmds.toArray(new AbstractCommand[cmds.size()]);
	}

	/**
	 * Deletion works only through the row's dial peer oids; the row's oid is not used.
	 */
	private static AbstractCommand[] deleteGatewayVoIPTableBean(GatewayVoIPTableBean gatewayVoIPTableBean) throws Exception {
		LOGGER.trace("GatewayVoIPService.deleteGatewayVoIPTableBean:->");

		CPNetworkEntity device = getDevice();
		GatewayVoIPDissembler dissembler = new GatewayVoIPDissembler(device);
		List<AbstractCommand> cmds = dissembler.deleteVoIPDialPlans(gatewayVoIPTableBean.getDialPeerOids());

		LOGGER.trace("GatewayVoIPService.deleteGatewayVoIPTableBean:<-");
		return cmds == null || cmds.size() == 0 ? EMPTY_COMMAND : cmds.toArray(new AbstractCommand[cmds.size()]);
	}

	/**
	 * Merges the dial peer oids of every selected row into one list, so a single dissembler call
	 * produces all delete commands. Rows without oids add nothing, and an element that is not a
	 * GatewayVoIPTableBean throws ClassCastException, which deleteItems wraps.
	 */
	private static AbstractCommand[] deleteGatewayVoIPTableBeans(Object[] beans) throws Exception {
		LOGGER.trace("GatewayVoIPService.deleteGatewayVoIPTableBeans:->");

		if (beans == null || beans.length == 0) {
			return EMPTY_COMMAND;
		}

		List<Integer> dialPeerOids = new ArrayList<Integer>();
		List<Integer> oids = null;
		GatewayVoIPTableBean bean = null;
		for (int i = 0; i < beans.length; i++) {
			bean = (GatewayVoIPTableBean) beans[i];
			oids = bean.getDialPeerOids();
			if (oids != null && oids.size() > 0) {
				dialPeerOids.addAll(oids);
			}
		}

		CPNetworkEntity device = getDevice();
		GatewayVoIPDissembler dissembler = new GatewayVoIPDissembler(device);
		List<AbstractCommand> cmds = dissembler.deleteVoIPDialPlans(dialPeerOids);

		LOGGER.trace("GatewayVoIPService.deleteGatewayVoIPTableBeans:<-");
		return cmds == null || cmds.size() == 0 ? EMPTY_COMMAND : cmds.toArray(new AbstractCommand[cmds.size()]);
	}

	/**
	 * Reverses the mapping of getGatewayVoIPBean so the dissembler gets a full VoIPDialPlan. The
	 * bean must already hold a remote site and a destination number, since both are dereferenced
	 * without checks.
	 */
	private static VoIPDialPlan getVoIPDialPlan(GatewayVoIPBean gatewayVoIPBean, CPNetworkEntity device) throws Exception {
		VoIPDialPlan gatewayVoIP = new VoIPDialPlan();
		// A null or empty name leaves the description unset instead of writing an empty one.
		if (gatewayVoIPBean.getName() != null && gatewayVoIPBean.getName().length() > 0) {
			gatewayVoIP.setDescription(gatewayVoIPBean.getName());
		}
		gatewayVoIP.setSessionTargetType(gatewayVoIPBean.getRemoteSite().getRemoteSiteType());
		gatewayVoIP.setSessionTargetValue(gatewayVoIPBean.getRemoteSite().getRemoteSite());
		gatewayVoIP.setMatchingNumber(getNumber(gatewayVoIPBean.getDestinationNumber().getDestinationNumbers()));
		gatewayVoIP.setPreference(gatewayVoIPBean.getPriority());
		// Only the exact string "H323" gives h323; every other value, null included, gives sipv2.
		gatewayVoIP.setProtocol("H323".equals(gatewayVoIPBean.getProtocol()) ? "h323"
				: "sipv2");

		// A positive voice class codec tag wins and the plain codec is cleared; otherwise the
		// plain codec is used and the voice class is cleared, so at most one of the two is set.
		if (gatewayVoIPBean.getVoiceClassCodec() > 0) {
			gatewayVoIP.setCodec(null);
			gatewayVoIP.setVoiceClassCodec(DialPlanUtil.getVoiceClassCodec(gatewayVoIPBean.getVoiceClassCodec(), device));
		} else {
			gatewayVoIP.setCodec(gatewayVoIPBean.getCodec());
			gatewayVoIP.setVoiceClassCodec(null);
		}

		return gatewayVoIP;
	}

	/**
	 * Maps a single number, pattern or range to the matching range bean. Any other number type,
	 * such as a prefix number, throws; null gives null.
	 */
	private static RangeBean getRangeBean(DialPlanNumber number) throws Exception {
		if (number == null) {
			return null;
		}

		RangeBean rangeBean = null;
		if (number instanceof DialPlanSingleNumber) {
			SingleNumberRangeBean singleNumberRangeBean = new SingleNumberRangeBean();
			singleNumberRangeBean.setNumber(((DialPlanSingleNumber) number).getNumber());
			rangeBean = singleNumberRangeBean;
		} else if (number instanceof DialPlanPatternNumber) {
			PatternRangeBean patternRangeBean = new PatternRangeBean();
			patternRangeBean.setPattern(((DialPlanPatternNumber) number).getPattern());
			rangeBean = patternRangeBean;
		} else if (number instanceof DialPlanRangeNumber) {
			NumberRangeBean numberRangeBean = new NumberRangeBean();
			numberRangeBean.setStartNumber(((DialPlanRangeNumber) number).getStartNumber());
			numberRangeBean.setEndNumber(((DialPlanRangeNumber) number).getEndNumber());
			rangeBean = numberRangeBean;
		} else {
			throw new Exception("Invalid dial plan number type.");
		}
		return rangeBean;
	}

	/**
	 * The reverse of getRangeBean: a single, pattern or range bean becomes the matching dial plan
	 * number, null stays null, and any other bean type throws.
	 */
	private static DialPlanNumber getNumber(RangeBean rangeBean) throws Exception {
		if (rangeBean == null) {
			return null;
		}

		DialPlanNumber number = null;
		if (rangeBean instanceof SingleNumberRangeBean) {
			DialPlanSingleNumber singleNumber = new DialPlanSingleNumber();
			singleNumber.setNumber(((SingleNumberRangeBean) rangeBean).getNumber());
			number = singleNumber;
		} else if (rangeBean instanceof PatternRangeBean) {
			DialPlanPatternNumber patternNumber = new DialPlanPatternNumber();
			patternNumber.setPattern(((PatternRangeBean) rangeBean).getPattern());
			number = patternNumber;
		} else if (rangeBean instanceof NumberRangeBean) {
			DialPlanRangeNumber rangeNumber = new DialPlanRangeNumber();
			rangeNumber.setStartNumber(((NumberRangeBean) rangeBean).getStartNumber());
			rangeNumber.setEndNumber(((NumberRangeBean) rangeBean).getEndNumber());
			number = rangeNumber;
		} else {
			throw new Exception("Range bean type is not supported.");
		}
		return number;
	}

	/**
	 * Returns the position of the first prefilled entry equal to the number, or -1 when the list
	 * is null or empty or nothing matches.
	 */
	private static int getIndexFromPrepopulatedDestinationNumber(List prepopulatedDestinationNumbers, DialPlanNumber number) {
		if (prepopulatedDestinationNumbers == null || prepopulatedDestinationNumbers.size() == 0) {
			return -1;
		}

		RangeBean rangeBean = null;
		for (int i = 0; i < prepopulatedDestinationNumbers.size(); i++) {
			rangeBean = (RangeBean) prepopulatedDestinationNumbers.get(i);
			if (compareNumberAndRangeBean(number, rangeBean)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Two values are equal only when they are the same kind and all their fields match, so a
	 * single number never equals a one-number range.
	 */
	private static boolean compareNumberAndRangeBean(DialPlanNumber number, RangeBean rangeBean) {
		boolean result = false;
		if (rangeBean instanceof SingleNumberRangeBean && number instanceof DialPlanSingleNumber
				&& ((SingleNumberRangeBean) rangeBean).getNumber().equals(((DialPlanSingleNumber) number).getNumber())) {
			result = true;
		} else if (rangeBean instanceof NumberRangeBean && number instanceof DialPlanRangeNumber
				&& ((NumberRangeBean) rangeBean).getStartNumber().equals(((DialPlanRangeNumber) number).getStartNumber())
				&& ((NumberRangeBean) rangeBean).getEndNumber().equals(((DialPlanRangeNumber) number).getEndNumber())) {
			result = true;
		} else if (rangeBean instanceof PatternRangeBean && number instanceof DialPlanPatternNumber
				&& ((PatternRangeBean) rangeBean).getPattern().equals(((DialPlanPatternNumber) number).getPattern())) {
			result = true;
		}
		return result;
	}

	/**
	 * Collects destination choices from the incoming dial plans in their order. Each plan gives
	 * its translated number, or its own matching number when it is marked as not translated; plans
	 * whose matching number is a pattern or prefix are skipped.
	 */
	private static List<RangeBean> getIncomingDialPlanDestinationNumbers(CPNetworkEntity device) throws Exception {
		List<RangeBean> destinationNumbers = new ArrayList<RangeBean>();

		List<DialPlan> incomingDialPlans = getIncomingDialPlans(device);
		if (incomingDialPlans == null || incomingDialPlans.size() == 0) {
			return destinationNumbers;
		}

		RangeBean rangeBean = null;
		IncomingDialPlan incomingDialPlan = null;
		DialPlanNumberTranslation numberTranslation = null;
		DialPlanNumber number = null;
		for (int i = 0; i < incomingDialPlans.size(); i++) {
			// Each element is cast to IncomingDialPlan, so the incoming assembler must return only
			// that type.
			incomingDialPlan = (IncomingDialPlan) incomingDialPlans.get(i);
			numberTranslation = incomingDialPlan.getNumberTranslation();
			// Plans with no translation, or whose matching number is a pattern or prefix, add no
			// choice.
			if (numberTranslation == null || numberTranslation.getMatchingNumber() instanceof DialPlanPatternNumber
					|| numberTranslation.getMatchingNumber() instanceof DialPlanPrefixNumber) {
				continue;
			}

			// Example: matching range 1000 to 1099 with a no-translation replacement gives a range
			// bean 1000 to 1099; the same match translated to single number 5000 gives a single
			// number bean 5000.
			number = (numberTranslation.getReplacementNumber() == null || !(numberTranslation.getReplacementNumber() instanceof DialPlanNoTranslationNumber)) ? numberTranslation
					.getReplacementNumber()
					: numberTranslation.getMatchingNumber();
			if (number == null) {
				continue;
			}

			rangeBean = getRangeBean(number);
			// This check only covers getRangeBean's null result; a replacement number of an
			// unsupported type throws instead.
			if (rangeBean == null) {
				continue;
			}

			destinationNumbers.add(rangeBean);
		}

		return destinationNumbers;
	}

	/**
	 * Reads all incoming dial plans through an IncomingDialPlanAssembler built on the device from
	 * getDevice.
	 */
	private static List<DialPlan> getIncomingDialPlans(CPNetworkEntity device) throws CPException {
		IncomingDialPlanAssembler assembler = new IncomingDialPlanAssembler(getDevice());
		return assembler.getDialPlans();
	}

	/**
	 * The message comes from the CP_GUI_ErrorMessages bundle under key genericguierror; the cause
	 * is attached only when one is given.
	 */
	private static CPException getGenericUIException(Exception e) {
		String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "genericguierror", null);
		return e == null ? new CPException(errorMessage) : new CPException(errorMessage, e);
	}

	/**
	 * Each operation fetches the current device again from UIUtils, and the class keeps no device
	 * state of its own.
	 */
	private static CPNetworkEntity getDevice() {
		return UIUtils.getDevice();
	}
}
