/*
 * Converts between the UI's policy beans and PfRMcPolicy data-model objects for the device from
 * UIUtils.getDevice(). Every policy write ends in updPolDB, which appends a Command to the
 * caller's list instead of writing to the store. Reads query the device's non-deleted policies and
 * copy them into beans. The sequence number picks the policy kind: 100 is the VoIP policy, with
 * probe targets and a learn list, and 200 is the performance policy, with delay and range
 * priorities. genPolicy builds new policies from defaults, while copyUIBeanToDM edits stored ones.
 */
package com.cisco.cp.gui.routing.pfr.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicy;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicyMatch;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicyPriority;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicyProbe;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicySet;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.routing.pfr.view.beans.PfRPolicyBean;
import com.cisco.cp.gui.routing.pfr.view.beans.PfRTgtBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class PfRPolicyService {

	public static final int PFR_NUM_PROBE_PER_POLICY = 5;
	/**
	 * Policy name given to every policy that genPolicy builds.
	 */
	public static final String PFR_MC_MAP_NAME = "PfR_DM_MAP";
	/**
	 * Codec written onto every probe that addTarget builds.
	 */
	public static final String PFR_CODEC_G729A = "g729a";
	
	/**
	 * genPolicy treats any sequence other than 100 as a performance policy, while copyUIBeanToDM
	 * changes nothing for sequences other than 100 and 200.
	 */
	public static final long PFR_VOIP_POL_SEQ = 100;
	public static final long PFR_PERF_POL_SEQ = 200;

	/** String Constant of Default Value for MOS Threshold */
	private static final String DEF_MOS_THRESHOLD = "3.75";

	/** Constant of Default Value for MOS Percentage */
	private static final int DEF_MOS_PERCENT = 30;

	/** Constant of Default Value for Unreachable Threshold */
	private static final long DEF_UNREACH_THRESHOLD = 200000;

	/** Constant of Default Value for Delay Threshold */
	private static final long DEF_DEL_THRESHOLD = 30;

	/** Constant of Default Value for Delay Variance Percentage */
	private static final int DEF_DEL_VARIANCE = 20;

	/** Constant of Default Value for MOS Variance Percentage */
	private static final int DEF_MOS_VARIANCE = 30;

	/** Constant of Default Value for VoIP Priority */
	private static final int DEF_MOS_PRIORITY = 1;

	/** Constant of Default Value for Probe Frequence */
	private static final int DEF_PROBE_FREQUENCY = 4;

	/** Enum of Delay Threshold */
	public static enum pfrDelTypes {
		/**
		 * Only ordinals reach the data model, so reordering or inserting constants changes stored
		 * values; PFR_DEL_REL is 1 and PFR_DEL_ABS is 2.
		 */
		PFR_DEL_NONE, PFR_DEL_REL, PFR_DEL_ABS
	};

	/** Enum of Monitor Mode */
	public static enum pfrModMonTypes {
		/**
		 * Stored by ordinal as well: PFR_MOD_MON_BOTH is 1 and PFR_MOD_MON_FAST is 2.
		 */
		PFR_MON_MOD_NONE, PFR_MOD_MON_BOTH, PFR_MOD_MON_FAST,
		PFR_MOD_MON_ACTIVE, PFR_MOD_MON_PASSIVE
	};

	/** Enum of Route Mode */
	public static enum pfrModRouteTypes {
		PFR_MON_RT_NONE, PFR_MOD_RT_CTRL, PFR_MOD_RT_OBSERVE
	};

	/** Enum of Match Type */
	public static enum pfrMatchTypes {
		PFR_MATCH_NONE, PFR_MATCH_TT, PFR_MATCH_LL
	};
	
	public static final CPLogger logger = new CPLogger(
            "com.cisco.cp.gui.routing.pfr.model.service.PfRPolicyService");

	Command cmd = null;

	Command[] commands = null;

	/**
	 * Each read starts both lists afresh, so a second read on the same instance returns only the
	 * current entries.
	 */
	ArrayList<PfRPolicyBean> plist = new ArrayList<PfRPolicyBean>();
	
	/**
	 * Filled by getAllTarget; the tgtList parameters of createPolicy and updatePolicies shadow
	 * this field, so those methods never read it.
	 */
	ArrayList<PfRTgtBean> tgtList = new ArrayList<PfRTgtBean>();
	/**
	 * * Method to get all PfR Policies of the device. <br>
	 * *
	 * 
	 * @return ArrayListe
	 */

	@SuppressWarnings("unchecked")
	public ArrayList getAllPolicies() throws RuntimeException, CPException {

		ArrayList polList = new ArrayList();
		// The list returned is the plist object of this call; the next read assigns a new list to
		// plist, so lists already handed out are not changed.
		polList = this.getAllPolicyFromDB();
		
		return polList;
	}

	/**
	 * Each bean becomes a new policy through genPolicy, and each policy is queued as CREATE; a
	 * null polList queues nothing. Unlike the insert branch of updatePolicies, no learn-list
	 * command is added.
	 */
	public void createPolicy(ArrayList polList, ArrayList tgtList, ArrayList<Command> commandArray) throws RuntimeException, CPException {

		PfRMcPolicy pol = null;
		if (polList != null) {
			for (int i = 0; i < polList.size(); i++) {
				PfRPolicyBean polBean = (PfRPolicyBean) polList.get(i);
				pol = genPolicy(polBean);
				// The same target list is applied to every VoIP bean in polList.
				if (pol.getSeq() == PFR_VOIP_POL_SEQ) {
					if (tgtList != null)
						addTarget(pol, tgtList);
				}

				updPolDB(pol, Command.OPERATION_TYPE.CREATE, commandArray);
			}
		}
	}

	/**
	 * * Method to update PfR Policies. The commands used are <br>
	 * * CREATE, UPDATE and DELETE <br>
	 * 
	 * @param polList
	 */
	public void updatePolicies(ArrayList polList, ArrayList tgtList, ArrayList<Command> commandArray) throws RuntimeException,
			CPException {

		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
		PfRMcPolicy pol = null;

		if (polList != null) {
			for (int i = 0; i < polList.size(); i++) {
				PfRPolicyBean polBean = (PfRPolicyBean) polList.get(i);

				// A positive OID marks a stored policy; zero or negative goes to the insert
				// branch. If the lookup returns null, the bean is skipped and no command is
				// queued.
				if (polBean.getOid() > 0) {
					pol = (PfRMcPolicy) serviceInterface.findByIDandType(polBean.getOid(), PfRMcPolicy.class.getName());
					if (pol != null) {
						PfRMcService pfrMcService = new PfRMcService();

						// The DELETE command is queued before the cleanup command from
						// PfRMcService, so the two run in that order.
						if (polBean.getDeleted()) {
							updPolDB(pol, Command.OPERATION_TYPE.DELETE, commandArray);
							if (pol.getSeq() == PFR_VOIP_POL_SEQ) {
								pfrMcService.removeLearnList(commandArray);
							}
							// Perf policy deleted: set the monitor range to default
							else if (pol.getSeq() == PFR_PERF_POL_SEQ) {
								pfrMcService.updateRangeToDefault(commandArray);
							}
						} else {
							// UPDATE is queued last, after any range-default command for the
							// performance policy.
							copyUIBeanToDM(polBean, pol);
							if (pol.getSeq() == PFR_VOIP_POL_SEQ) {
								if (tgtList != null)
									addTarget(pol, tgtList);
							}
							else if (pol.getSeq() == PFR_PERF_POL_SEQ) {
								// No range priority: set the monitor range to default
								if (pol.getPolPri().getRangePri() == 0)
									pfrMcService.updateRangeToDefault(commandArray);
							}
							updPolDB(pol, Command.OPERATION_TYPE.UPDATE, commandArray);
						}
					}
				}
				// A new policy == > insert
				else {
					// For a new VoIP policy, the learn-list command is queued before the CREATE
					// command for the policy.
					pol = genPolicy(polBean);
					if (pol.getSeq() == PFR_VOIP_POL_SEQ) {
						if (tgtList != null)
							addTarget(pol, tgtList);
						
						PfRMcService pfrMcService = new PfRMcService();
						pfrMcService.addLearnList(commandArray);
					}
					updPolDB(pol, Command.OPERATION_TYPE.CREATE, commandArray);
				}
			}
		}
	}

	/**
	 * * Method to delete all PfR Policies of the device. The commands used are <br>
	 * * DELETE <br>
	 * 
	 * @param commandArray
	 */
	public void deleteAllPolicies(ArrayList<Command> commandArray) {
		// Queues one DELETE per non-deleted policy of the device and no learn-list or range
		// cleanup. Any exception, CPException included, is logged and rethrown wrapped in a
		// RuntimeException.
		try {
			ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
			PfRMcPolicy pol = new PfRMcPolicy();
			CPNetworkEntity dev = UIUtils.getDevice();
			pol.setDevice(dev);
			// This query matches on the device OID and excludes policies flagged deleted;
			// getAllTarget and getAllPolicyFromDB use the same query.
			List tmpList = sInterface.Query("from " + PfRMcPolicy.class.getName()
					+ " where device = " + dev.getOID() + " and isDeleted = false");
			if (tmpList != null) {
				for (int x = 0; x < tmpList.size(); ++x) {
					pol = (PfRMcPolicy) tmpList.get(x);
					if (pol != null) {
						updPolDB(pol, Command.OPERATION_TYPE.DELETE, commandArray);
					}
				}
			}
		} catch (Exception e) {
			logger.debug("Failed to retreive PfR Policy Object from the DB");
			throw new RuntimeException(e);
		}
	}

	/**
	 * * Method to get the PfR VoIP Policy Targets from DB. <br>
	 * *
	 * @return ArrayListe
	 */

	@SuppressWarnings("unchecked")
	public ArrayList getAllTarget() throws RuntimeException, CPException {

		// Only policies with sequence 100 contribute targets. Each probe becomes one bean carrying
		// its OID, responder IP and port, with the port narrowed to int. A failure while reading,
		// including a null probe set, surfaces as a RuntimeException.
		tgtList = new ArrayList<PfRTgtBean>();
		try {
			ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
			PfRMcPolicy pol = new PfRMcPolicy();
			CPNetworkEntity dev = UIUtils.getDevice();
			pol.setDevice(dev);
			List tmpList = sInterface.Query("from " + PfRMcPolicy.class.getName()
					+ " where device = " + dev.getOID() + " and isDeleted = false");
			if (tmpList != null) {
				for (int x = 0; x < tmpList.size(); ++x) {
					pol = (PfRMcPolicy) tmpList.get(x);
					if (pol != null) {
						if (pol.getSeq() == PFR_VOIP_POL_SEQ) {
							Set tgtSet = pol.getPolPrb();
							PfRMcPolicyProbe tgt = null;
							Iterator iter = tgtSet.iterator();
							while (iter.hasNext()) {
								tgt = (PfRMcPolicyProbe) iter.next();
								PfRTgtBean tgtBean = new PfRTgtBean();
								tgtBean.setOid(tgt.getOID());
								tgtBean.setTgtIP(tgt.getResponderIP());
								tgtBean.setTgtPort((int) tgt.getTgtPort());
								tgtList.add(tgtBean);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.debug("Failed to retreive PfR Policy Object from the DB");
			throw new RuntimeException(e);
		}
		
		return tgtList;
	}

	
	@SuppressWarnings("unchecked")
	private ArrayList getAllPolicyFromDB() {
		plist = new ArrayList<PfRPolicyBean>();
		try {
			ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
			PfRMcPolicy pol = new PfRMcPolicy();
			CPNetworkEntity dev = UIUtils.getDevice();
			pol.setDevice(dev);
			List tmpList = sInterface.Query("from " + PfRMcPolicy.class.getName()
					+ " where device = " + dev.getOID() + " and isDeleted = false");
			if (tmpList != null) {
				for (int x = 0; x < tmpList.size(); ++x) {
					pol = (PfRMcPolicy) tmpList.get(x);
					if (pol != null) {
						PfRPolicyBean polBean = new PfRPolicyBean();
						polBean.setOid(pol.getOID());
						// The sequence is narrowed to int. copySet and copyPri each skip a null
						// sub-object, which leaves the bean's own defaults in place.
						polBean.setSeq((int) pol.getSeq());
						polBean.setInvalidConfigDetected(pol.isInvalidConfigDetected());
						copySet(polBean, pol);
						copyPri(polBean, pol);
						plist.add(polBean);
					}
				}
			}
		} catch (Exception e) {
			logger.debug("Failed to retreive All PfR Policy Object from the DB");
			throw new RuntimeException(e);
		}
		
		return plist;
	}

	/**
	 * Reads the polSet field directly and narrows the delay type and value to int.
	 */
	private void copySet(PfRPolicyBean polBean, PfRMcPolicy pol) throws RuntimeException, CPException {
		
		if(pol.polSet != null) {
			polBean.setDelayThresholdType((int) pol.polSet.getDelayThresholdType());
			polBean.setDelayThresholdValue((int) pol.polSet.getDelayThresholdValue());
			polBean.setMosThreshold(pol.polSet.getMosThreshold());
		}
	}
	
	private void copyPri(PfRPolicyBean polBean, PfRMcPolicy pol) throws RuntimeException, CPException {
		
		if(pol.polPri != null) {
			polBean.setDelPri(pol.polPri.getDelPri());
			polBean.setRangePri(pol.polPri.getRangePri());
		}
	}
	
	/**
	 * Builds a new policy with empty set, match and priority objects and an empty probe set. For
	 * sequence 100 only VoIP defaults are used. For any other sequence, performance defaults are
	 * applied and then the bean's delPri and rangePri overwrite them; for example, a bean with seq
	 * 200, delPri 2 and rangePri 1 gives a relative delay threshold of 30, delVar 20, delPri 2 and
	 * rangePri 1. The bean's delay threshold and MOS threshold are not applied here.
	 */
	private PfRMcPolicy genPolicy(PfRPolicyBean polBean) throws RuntimeException, CPException {
		PfRMcPolicy pol = new PfRMcPolicy();
		PfRMcPolicyMatch polMatch = new PfRMcPolicyMatch();
		PfRMcPolicySet polSet = new PfRMcPolicySet();
		PfRMcPolicyPriority polPri = new PfRMcPolicyPriority();

		pol.setSeq(polBean.seq);
		pol.setPolName(PFR_MC_MAP_NAME);
		pol.associatePolSet(polSet);
		pol.associatePolMatch(polMatch);
		pol.associatePolPri(polPri);
		// A TreeSet without a comparator orders probes by their natural ordering, so
		// PfRMcPolicyProbe must be comparable.
		pol.polPrb = new TreeSet<PfRMcPolicyProbe>();

		if (polBean.seq == PFR_VOIP_POL_SEQ) {
			initDefVoIPPolicy(pol);
		} else {
			initDefPerfLBPolicy(pol);
			pol.getPolPri().setDelPri(polBean.delPri);
			pol.getPolPri().setRangePri(polBean.rangePri);
		}
		
		return pol;
	}

	/**
	 * * Method to init default VoIP Policy Object. <br>
	 * 
	 * @param PfRMcPolicy
	 *            pol - pol to be populated
	 */
	private void initDefVoIPPolicy(PfRMcPolicy pol) throws RuntimeException, CPException {
		// The stored ordinals work out to unreachable type 2 (absolute), monitor mode 2 (fast),
		// route mode 1 (control) and match type 2.
		pol.getPolSet().setMosThreshold(DEF_MOS_THRESHOLD);
		pol.getPolSet().setMosPercentage(DEF_MOS_PERCENT);
		pol.getPolSet().setUnreachThresholdValue(DEF_UNREACH_THRESHOLD);
		pol.getPolSet().setUnreachThresholdType(pfrDelTypes.PFR_DEL_ABS.ordinal());

		pol.getPolSet().setProbeFreq(DEF_PROBE_FREQUENCY);
		pol.getPolSet().setModeMonitor(pfrModMonTypes.PFR_MOD_MON_FAST.ordinal());
		pol.getPolSet().setModeRoute(pfrModRouteTypes.PFR_MOD_RT_CTRL.ordinal());

		pol.getPolPri().setMosPri(DEF_MOS_PRIORITY);
		pol.getPolPri().setMosVar(DEF_MOS_VARIANCE);
		pol.getPolMatch().setMatchType(pfrMatchTypes.PFR_MATCH_LL.ordinal());
	}

	/**
	 * * Method to init default Perf Policy Object. <br>
	 * 
	 * @param PfRMcPolicy
	 *            pol - pol to be populated
	 */
	private void initDefPerfLBPolicy(PfRMcPolicy pol) throws RuntimeException, CPException {
		// The MOS threshold is still set, but the MOS percentage and unreachable value are 0. The
		// delay type is stored as 1 (relative), monitor mode as 1 (both) and match type as 1. The
		// priorities start at 0, and genPolicy overwrites them right after this call.
		pol.getPolSet().setMosThreshold(DEF_MOS_THRESHOLD);
		pol.getPolSet().setMosPercentage(0);
		pol.getPolSet().setUnreachThresholdValue(0);
		pol.getPolSet().setUnreachThresholdType(pfrDelTypes.PFR_DEL_ABS.ordinal());

		pol.getPolSet().setDelayThresholdType(pfrDelTypes.PFR_DEL_REL.ordinal());
		pol.getPolSet().setDelayThresholdValue(DEF_DEL_THRESHOLD);
		pol.getPolSet().setModeMonitor(pfrModMonTypes.PFR_MOD_MON_BOTH.ordinal());
		pol.getPolSet().setModeRoute(pfrModRouteTypes.PFR_MOD_RT_CTRL.ordinal());

		pol.getPolPri().setDelPri(0);
		pol.getPolPri().setDelVar(DEF_DEL_VARIANCE);
		pol.getPolPri().setRangePri(0);
		pol.getPolMatch().setMatchType(pfrMatchTypes.PFR_MATCH_TT.ordinal());
	}

	/**
	 * * Method to populate PfRMcPolicy based on the PfRPolicyBean. <br>
	 * 
	 * @param PfRPolicyBean
	 *            polBean - pol bean containing user input
	 * @param PfRMcPolicy
	 *            pol - pol to be populated
	 */
	private void copyUIBeanToDM(PfRPolicyBean polBean, PfRMcPolicy pol) throws CPException {

		// Branches on the bean's sequence, not the policy's. For VoIP only the MOS threshold is
		// taken. For the performance policy, delVar is reset to 20 on every update.
		if (polBean.getSeq() == PFR_VOIP_POL_SEQ) {
			pol.getPolSet().setMosThreshold(polBean.getMosThreshold());
		} else if (polBean.getSeq() == PFR_PERF_POL_SEQ) {
			pol.getPolSet().setDelayThresholdType(polBean.getDelayThresholdType());
			pol.getPolSet().setDelayThresholdValue(polBean.getDelayThresholdValue());
			pol.getPolPri().setDelPri(polBean.getDelPri());
			pol.getPolPri().setRangePri(polBean.getRangePri());
			pol.getPolPri().setDelVar(DEF_DEL_VARIANCE);
		}
	}

	private void addTarget(PfRMcPolicy pol, ArrayList tgtList) throws RuntimeException, CPException {

		// Existing probes are cleared and rebuilt from the beans, so bean OIDs are not carried
		// over and an empty list leaves no probes; a null set skips only the clear.
		Set tgtSet = pol.getPolPrb();
		PfRMcPolicyProbe tgt = null;
		if (tgtSet != null)
			tgtSet.clear();
		for (int i = 0; i < tgtList.size(); i++) {
			PfRTgtBean tgtBean = (PfRTgtBean) tgtList.get(i);
			tgt = new PfRMcPolicyProbe();
			tgt.setCodec(PFR_CODEC_G729A);
			tgt.setResponderIP(tgtBean.getTgtIP());
			tgt.setTgtPort(tgtBean.getTgtPort());
			pol.associatePolPrb(tgt);
		}
	}

	private void updPolDB(PfRMcPolicy pol, Command.OPERATION_TYPE opType, ArrayList<Command> commandArray) throws CPException {

		// The device is stamped on the policy before it is queued. This method only appends the
		// command, so nothing reaches the store until the caller runs commandArray.
		CPNetworkEntity device = UIUtils.getDevice();

		pol.setDevice(device);
		Command cmdPol = new Command();
		
		cmdPol.setManagedResource(pol);
		cmdPol.setOperationType(opType);
		commandArray.add(cmdPol);

	}
}
