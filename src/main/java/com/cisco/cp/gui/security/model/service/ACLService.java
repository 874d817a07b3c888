/*
 * Converts a device's access lists between the data model (ACL, its entries, IP and MAC addresses,
 * ports) and the UI beans, and turns UI edits into service-layer Commands. On the read path,
 * getAllItems loads every ACL of the device and builds a bean subtype for each entry, chosen by
 * ACL type and entry type. On the write path, updateItem, deleteItem and deleteItems rebuild or
 * look up the data model and wrap it in CREATE, UPDATE or DELETE Commands. Each of those Commands
 * is either previewed or persisted, depending on isPreview. preview sends CommandBean arrays to
 * those same methods with isPreview set to true. Other public methods list the names of IP ACLs,
 * MAC ACLs and time ranges, and report which time ranges or ACLs are still referenced, so a caller
 * can check before deleting.
 */
package com.cisco.cp.gui.security.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.acl.datamodel.ACEIPAddress;
import com.cisco.cp.engine.security.acl.datamodel.ACEPort;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.security.acl.datamodel.ExtIcmpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtIgmpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtTcpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtUdpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtendedACE;
import com.cisco.cp.engine.security.acl.datamodel.MACAddress;
import com.cisco.cp.engine.security.acl.datamodel.MacExtended;
import com.cisco.cp.engine.security.acl.datamodel.StandardACE;
import com.cisco.cp.engine.security.acl.datamodel.TimeRange;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CPUIBean;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.security.view.beans.ACEIPAddressBean;
import com.cisco.cp.gui.security.view.beans.ACEPortBean;
import com.cisco.cp.gui.security.view.beans.ACLBean;
import com.cisco.cp.gui.security.view.beans.ACLMacAddressBean;
import com.cisco.cp.gui.security.view.beans.ExtIcmpACEBean;
import com.cisco.cp.gui.security.view.beans.ExtIgmpACEBean;
import com.cisco.cp.gui.security.view.beans.ExtTCPACEBean;
import com.cisco.cp.gui.security.view.beans.ExtUDPACEBean;
import com.cisco.cp.gui.security.view.beans.ExtendedACEBean;
import com.cisco.cp.gui.security.view.beans.MACExtendedBean;
import com.cisco.cp.gui.security.view.beans.StandardACEBean;
import com.cisco.cp.gui.security.view.beans.timeBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ACLService implements ExtendedUIServiceInterface,
		UIPreviewServiceInterface {
	/**
	 * These three labels are written into ACLBean.aclType by getAllACLBeans and compared with
	 * String.equals in createACL and editACL, so a bean's type string must match one of them
	 * exactly, including case and spacing, to take any of the type branches.
	 */
	private String standard_ip = "Standard IP";
	private String extended_ip = "Extended IP";
	private String mac_extended = "MAC Extended";
	/**
	 * A zero-length array handed to List.toArray, which then allocates a Command[] of the list's
	 * exact size.
	 */
	private static final Command[] EMPTY_COMMANDS = new Command[0];
	/**
	 * Both are fetched once, when the service instance is created, and kept from then on.
	 * getAllACLFromDB, createACL, editACL and the delete methods use this stored device. The
	 * name-list methods instead ask UIUtils for the device or module again on every call.
	 */
	private ServiceAccessInterface sInterface = UIUtils.getSALInf();
	protected CPNetworkEntity device = UIUtils.getDevice();

	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.voice.model.service.ACLService");

	/**
	 * @pre The list parameter should not be null. the first element of the List
	 *      should be of type ACLBean
	 */
	@Override
	public List getAllItems(List args) throws Exception {
		// The first argument is used only as a type check; the result is every ACL of the device,
		// whatever that bean holds. A CPException passes through unchanged, while any other
		// exception is logged and wrapped in a RuntimeException.
		cpLogger.debug("ACLService.getAllItems: " + args);
		try {
			if ((args == null) || (args.size() == 0)
					|| (!(args.get(0) instanceof ACLBean))) {
				throw new CPException("Invalid arguments to getAllItems");
			}

			return getAllACLBeans();

		} catch (CPException e) {
			throw e;
		} catch (Exception e) {
			cpLogger.error("ERROR: ACLService.getAllItems: " + e.getMessage(),
					e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#getItem(java.util.Map)
	 */
	@Override
	public Object getItem(Map id) throws CPException {
		cpLogger.info("Inside ACLService.getItem(Map id)" + id);
		try {
			// The map must hold an Integer under "oid". A value of another type raises
			// ClassCastException, which the generic catch below logs and wraps in a
			// RuntimeException.
			Integer oid = (Integer) id.get("oid");
			if (oid == null) {
				throw new CPException("OID is null in the map passed to getItem");
			}
			return getACLBean(oid);
		} catch (CPException e) {
			throw e;
		} catch (Exception e) {
			cpLogger.error("ERROR: ACLService.getItem: " + e.getMessage(), e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Both getAllACLBeans and getACLBean create their beans through this method, so a subclass
	 * that overrides it changes the bean type those two methods produce.
	 */
	protected ACLBean getBean() {
		return new ACLBean();
	}

	@SuppressWarnings({ "unchecked" })
	private List getAllACLBeans() throws CPException {
		List aclBeans = new ArrayList();
		List queryList = getAllACLFromDB();

		// An empty or null query gives an empty list, not null, so callers can iterate the result
		// without a null check.
		if ((queryList == null) || (queryList.size() == 0)) {
			return aclBeans;
		}

		ACL acl = null;
		ACLBean aclBean = null;
		int noOfAcls = queryList.size();
		for (int j = 0; j < noOfAcls; j++) {
			acl = (ACL) queryList.get(j);
			aclBean = getBean();
			aclBean.setOid(acl.getOID());
			aclBean.setNameornumber(acl.getStrNameOrNumber());
			// ACL types: 0 = standard IP, 1 = extended IP, 2 = MAC extended
			if ((acl.getAclType() == 0)) {
				aclBean.setAclType(standard_ip);
				for (int i = 0; i < acl.getAces().size(); i++) {
					StandardACEBean stdACEBean = new StandardACEBean();
					// Each entry of a type-0 ACL is cast to StandardACE, so the list must contain
					// only standard entries; any other entry type raises ClassCastException.
					StandardACE ace = (StandardACE) acl.getAces().get(i);
					ACEIPAddressBean srcBean = new ACEIPAddressBean();
					// The "any" flag is tested first, so an address flagged as both any and host
					// comes out as any. The address and wildcard mask are copied only when neither
					// flag is set.
					if (ace.getSourceAddress().isBAny()) {
						srcBean.setBoolAny(true);
					} else if (ace.getSourceAddress().isBHost()) {
						srcBean.setBoolHost(true);
						srcBean.setHost(ace.getSourceAddress().getHost());
					} else {
						srcBean
								.setStrAddress(ace.getSourceAddress()
										.getStrAddress());
						srcBean.setStrWildCardMask(ace.getSourceAddress()
								.getStrWildCardMask());
					}
					stdACEBean.setSourceAddress(srcBean);
					stdACEBean.setBoolGrant(ace.isBGrant());
					stdACEBean.setBoolLog(ace.isBLog());
					aclBean.getAces().add(stdACEBean);
				}
				aclBeans.add(aclBean);

			} else if ((acl.getAclType() == 1)) {
				aclBean.setAclType(extended_ip);
				for (int i = 0; i < acl.getAces().size(); i++) {
					ExtendedACEBean extAceBean = new ExtendedACEBean();
					ExtendedACE ace = (ExtendedACE) acl.getAces().get(i);
					// ACE types: 1 = IP, 2 = UDP, 3 = TCP, 4 = ICMP, 5 = IGMP
					if (ace.getAceType() == 1) {
						// The bean created at the top of the loop is what remains for a type code
						// outside 1..5. Such an entry then falls through to the final else below
						// and is added as a plain extended bean.
						extAceBean = new ExtendedACEBean();
					} else if (ace.getAceType() == 4) {
						extAceBean = new ExtIcmpACEBean();
					} else if (ace.getAceType() == 5) {
						extAceBean = new ExtIgmpACEBean();
					} else if (ace.getAceType() == 2) {
						extAceBean = new ExtUDPACEBean();
					} else if (ace.getAceType() == 3) {
						extAceBean = new ExtTCPACEBean();
					}

					// The bean's type is copied from the entry here, and the casts below depend on
					// it. For example, a type of 3 means the bean was created as ExtTCPACEBean
					// above, so the cast to ExtTCPACEBean succeeds.
					extAceBean.setAceType(ace.getAceType());
					if (ace instanceof ExtendedACE) {
						ACEIPAddressBean srcBean = new ACEIPAddressBean();

						if (ace.getSourceAddress().isBAny()) {
							srcBean.setBoolAny(true);
						} else if (ace.getSourceAddress().isBHost()) {
							srcBean.setBoolHost(true);
							srcBean.setHost(ace.getSourceAddress().getHost());
						} else {
							srcBean.setStrAddress(ace.getSourceAddress()
									.getStrAddress());
							srcBean.setStrWildCardMask(ace.getSourceAddress()
									.getStrWildCardMask());
						}

						ACEIPAddressBean destBean = new ACEIPAddressBean();

						if (ace.getDestAddress().isBAny()) {
							destBean.setBoolAny(true);
						} else if (ace.getDestAddress().isBHost()) {
							destBean.setBoolHost(true);
							destBean.setHost(ace.getDestAddress().getHost());
						} else {
							destBean.setStrAddress(ace.getDestAddress()
									.getStrAddress());
							destBean.setStrWildCardMask(ace.getDestAddress()
									.getStrWildCardMask());
						}

						// These fields are shared by every extended entry type, so they are copied
						// before any protocol-specific handling. Log and log-input are copied
						// independently here, unlike the write path, which sets only one of them.
						extAceBean.setStrTimeRange(ace.getStrTimeRange());
						extAceBean.setStrDscp(ace.getStrDscp());
						extAceBean.setStrPrecedence(ace.getStrPrecedence());
						extAceBean.setStrTOS(ace.getStrTOS());
						extAceBean.setStrProtocol(ace.getStrProtocol());
						extAceBean.setBoolGrant(ace.isBGrant());
						extAceBean.setBoolLog(ace.isBLog());
						extAceBean.setBoolLogInput(ace.isBLogInput());
						extAceBean.setDestinationAddress(destBean);
						extAceBean.setSourceAddress(srcBean);
					}
					if (extAceBean.getAceType() == 3) {
						ExtTCPACEBean tcpBean = (ExtTCPACEBean) extAceBean;
						ExtTcpACE tcpACE = (ExtTcpACE) ace;
						// Each port bean receives the port type, operator and port number from the
						// matching data-model port. The UDP branch below repeats this with only
						// the casts changed.
						ACEPort srcPort = tcpACE.getSourcePort();
						ACEPortBean srcPortBean = new ACEPortBean();
						srcPortBean.setPortType(srcPort.getPortType());
						srcPortBean.setStrOperator(srcPort.getStrOperator());
						srcPortBean.setPort(srcPort.getPort());

						ACEPort destPort = tcpACE.getDestPort();
						ACEPortBean destPortBean = new ACEPortBean();
						destPortBean.setPortType(destPort.getPortType());
						destPortBean.setStrOperator(destPort.getStrOperator());
						destPortBean.setPort(destPort.getPort());

						tcpBean.setDestPort(destPortBean);
						tcpBean.setSourcePort(srcPortBean);
						aclBean.getAces().add(tcpBean);
					} else if (ace.getAceType() == 2) {
						ExtUDPACEBean udpBean = (ExtUDPACEBean) extAceBean;
						ExtUdpACE udpACE = (ExtUdpACE) ace;
						ACEPort srcPort = udpACE.getSourcePort();
						ACEPortBean srcPortBean = new ACEPortBean();
						srcPortBean.setPortType(srcPort.getPortType());
						srcPortBean.setStrOperator(srcPort.getStrOperator());
						srcPortBean.setPort(srcPort.getPort());

						ACEPort destPort = udpACE.getDestPort();
						ACEPortBean destPortBean = new ACEPortBean();
						destPortBean.setPortType(destPort.getPortType());
						destPortBean.setStrOperator(destPort.getStrOperator());
						destPortBean.setPort(destPort.getPort());

						udpBean.setDestPort(destPortBean);
						udpBean.setSourcePort(srcPortBean);
						aclBean.getAces().add(udpBean);
					} else if (ace.getAceType() == 5) {
						// IGMP and ICMP entries carry no ports; the only extra field they have is
						// the message string.
						ExtIgmpACEBean igmpBean = (ExtIgmpACEBean) extAceBean;
						ExtIgmpACE igmpACE = (ExtIgmpACE) ace;
						igmpBean
								.setStrIgmpMessage(igmpACE.getStrIgmpMessage());
						aclBean.getAces().add(igmpBean);
					} else if (ace.getAceType() == 4) {
						ExtIcmpACEBean icmpBean = (ExtIcmpACEBean) extAceBean;
						ExtIcmpACE icmpACE = (ExtIcmpACE) ace;
						icmpBean
								.setStrIcmpMessage(icmpACE.getStrIcmpMessage());
						aclBean.getAces().add(icmpBean);
					} else {
						aclBean.getAces().add(extAceBean);
					}
				}
				aclBeans.add(aclBean);
			} else if ((acl.getAclType() == 2)) {
				// MAC ACLs are converted entry by entry into MACExtendedBean, with no choice of
				// subtype by entry type.
				aclBean.setAclType(mac_extended);
				for (int i = 0; i < acl.getAces().size(); i++) {
					MACExtendedBean macEXBean = new MACExtendedBean();
					MacExtended ace = (MacExtended) acl.getAces().get(i);

					macEXBean.setAceType(ace.getAceType());
					ACLMacAddressBean srcBean = new ACLMacAddressBean();
					// MAC addresses use isBoolAny and isBoolHost rather than the IP address's
					// isBAny and isBHost, but the order of priority is the same: any, then host,
					// then address with wildcard mask.
					if (ace.getSrcAddress().isBoolAny()) {
						srcBean.setBoolAny(true);
					} else if (ace.getSrcAddress().isBoolHost()) {
						srcBean.setBoolHost(true);
						srcBean.setHost(ace.getSrcAddress().getHost());
					} else {
						srcBean.setMACAddress(ace.getSrcAddress()
								.getMACAddress());
						srcBean.setMACWildCardMask(ace.getSrcAddress()
								.getMACWildCardMask());
					}

					ACLMacAddressBean destBean = new ACLMacAddressBean();

					if (ace.getDestAddress().isBoolAny()) {
						destBean.setBoolAny(true);
					} else if (ace.getDestAddress().isBoolHost()) {
						destBean.setBoolHost(true);
						destBean.setHost(ace.getDestAddress().getHost());
					} else {
						destBean.setMACAddress(ace.getDestAddress()
								.getMACAddress());
						destBean.setMACWildCardMask(ace.getDestAddress()
								.getMACWildCardMask());
					}
					macEXBean.setBoolGrant(ace.isBGrant());
					// Optional fields are copied only when non-null, so a field missing in the
					// data model leaves whatever value the new bean starts with.
					if (ace.getLsap() != null)
						macEXBean.setLSAP(ace.getLsap());
					if (ace.getCos() != null)
						macEXBean.setCos(ace.getCos());
					if (ace.getEtherType() != null)
						macEXBean.setEtherType(ace.getEtherType());
					if (ace.getOther() != null)
						macEXBean.setOther(ace.getOther());

					macEXBean.setMACsourceAddress(srcBean);
					macEXBean.setMACdestAddress(destBean);
					aclBean.getAces().add(macEXBean);
				}
				aclBeans.add(aclBean);

			}
		}
		return aclBeans;
	}

	/**
	 * Sets only the oid, the name and the entry list. The aclType label is not set, and the
	 * entries are passed through as returned by acl.getAces(), without the per-entry conversion
	 * done in getAllACLBeans.
	 */
	private ACLBean getACLBean(Integer oid) throws CPException {
		ACLBean aclBean = null;
		ACL acl = getACLFromDB(oid);
		if (acl != null) {
			aclBean = getBean();
			aclBean.setOid(acl.getOID());
			aclBean.setNameornumber(acl.getStrNameOrNumber());
			aclBean.setAces(acl.getAces());
		} else {
			// A lookup that finds nothing is reported as a CPException, which getItem rethrows
			// unchanged.
			throw new CPException("ACL with oid " + oid + " does not exist!");
		}

		return aclBean;
	}

	/**
	 * This method returns the names of the ACLs in the specified datamodel
	 * list.
	 */
	@SuppressWarnings( { "unchecked" })
	private List getACLNames(List dataModelList) {
		// Elements that are not ACL are skipped. A null list returns null, while an empty list
		// returns an empty list.
		List<String> summaryBeans = new ArrayList<String>();
		if (dataModelList == null) {
			return null;
		}
		for (Iterator it = dataModelList.iterator(); it.hasNext();) {
			Object element = it.next();
			if (element instanceof ACL) {
				ACL acl = (ACL) element;
				summaryBeans.add(acl.getStrNameOrNumber());
			}
		}
		return summaryBeans;
	}

	/**
	 * Return all (named) IP ACLs for a device
	 */
	private List getAllAclForCpne(CPNetworkEntity cpne) throws CPException {
		// The device OID is concatenated into the query text. Only ACL types 0 and 1 that are not
		// flagged as deleted match. A null query result is logged and passed on to the caller as
		// null.
		ServiceAccessInterface seInf = new ServiceAccessInterface();
		List dataModelList = seInf.Query("from  ACL  where device = "
				+ cpne.getOID()
				+ " and ( ACLTYPE = 0 or ACLTYPE = 1) and isDeleted = false");

		if (dataModelList != null) {
			return getACLNames(dataModelList);
		} else {
			cpLogger
					.error("ACLService.getAllAclForCpne---> ACL DB query returns null");
			return null;
		}
	}

	/**
	 * Return all (named) IP ACLs for the selected module
	 */
	public List getAllAclForModule() throws CPException {
		// Same lookup as getAllAcl, but scoped to the module selected in the UI rather than the
		// whole device.
		CPNetworkEntity currentdevice = UIUtils.getSelectedModuleCPNE();
		List dataModelList = getAllAclForCpne(currentdevice);
		return dataModelList;
	}

	/**
	 * Return all (named) IP ACLs for a device
	 */
	public List getAllAcl() throws CPException {
		CPNetworkEntity currentdevice = UIUtils.getDevice();
		List dataModelList = getAllAclForCpne(currentdevice);
		return dataModelList;
	}

	/**
	 * Return all (named) MAC ACLs for a device
	 */
	private List getAllMacAclForCpne(CPNetworkEntity cpne) throws CPException {
		ServiceAccessInterface seInf = new ServiceAccessInterface();
		// Matches only type-2 ACLs that are not flagged as deleted; otherwise this is the same
		// query shape as getAllAclForCpne.
		List dataModelList = seInf.Query("from  ACL  where device = "
				+ cpne.getOID() + " and ( ACLTYPE = " + 2
				+ ") and isDeleted = false");

		if (dataModelList != null) {
			return getMACACLNames(dataModelList);
		} else {
			cpLogger
					.error("ACLService.getAllMacAclForCpne---> ACL DB query returns null");
			return null;
		}
	}

	/**
	 * Return all (named) MAC ACLs for a device
	 */
	public List getMacAcl() throws CPException {
		CPNetworkEntity currentdevice = UIUtils.getDevice();
		List dataModelList = getAllMacAclForCpne(currentdevice);
		return dataModelList;
	}

	/**
	 * Return all (named) MAC ACLs for the selected module
	 */
	public List getMacAclForModule() throws CPException {
		CPNetworkEntity currentdevice = UIUtils.getSelectedModuleCPNE();
		List dataModelList = getAllMacAclForCpne(currentdevice);
		return dataModelList;
	}

	/**
	 * This method returns the names of the ACLs in the specified datamodel
	 * list.
	 */
	@SuppressWarnings( { "unchecked" })
	private List getMACACLNames(List dataModelList) {
		// Does the same work as getACLNames: skips elements that are not ACL, returns null for
		// null input and an empty list for empty input.
		List<String> summaryMacBeans = new ArrayList<String>();
		if (dataModelList == null) {
			return null;
		}
		for (Iterator it = dataModelList.iterator(); it.hasNext();) {
			Object element = it.next();
			if (element instanceof ACL) {
				ACL acl = (ACL) element;
				summaryMacBeans.add(acl.getStrNameOrNumber());
			}
		}
		return summaryMacBeans;
	}

	/**
	 * Return all time-ranges for a device
	 */
	public List getAllTimeRanges() throws CPException {
		CPNetworkEntity currentdevice = UIUtils.getDevice();
		List dataModelList = getAllTimeRangesCpne(currentdevice);
		return dataModelList;
	}

	/**
	 * Return all time-ranges for the selected module
	 */
	public List getAllTimeRangeForModule() throws CPException {
		CPNetworkEntity currentdevice = UIUtils.getSelectedModuleCPNE();
		List dataModelList = getAllTimeRangesCpne(currentdevice);
		return dataModelList;
	}

	/**
	 * Return the names of all time-ranges of the given device
	 */
	public List getAllTimeRangesCpne(CPNetworkEntity cpne) throws CPException {
		// Unlike the ACL queries, this one has no isDeleted filter. It returns every TimeRange row
		// of the device.
		ServiceAccessInterface seInf = new ServiceAccessInterface();
		List query = seInf.Query("from TimeRange  where device = "
				+ cpne.getOID());

		if (query != null) {
			return getTimeRange(query);
		} else {
			return null;
		}
	}

	/**
	 * This method returns the names of the time-ranges in the specified
	 * datamodel list.
	 */
	@SuppressWarnings( { "unchecked" })
	private List getTimeRange(List query) {
		// Collects the name of each TimeRange element in query order and skips elements of any
		// other type.
		List<String> summaryBeans = new ArrayList<String>();
		if (query == null) {
			return null;
		}
		for (Iterator it = query.iterator(); it.hasNext();) {
			Object element = it.next();
			if (element instanceof TimeRange) {
				TimeRange trange = (TimeRange) element;
				summaryBeans.add(trange.getName());
			}
		}
		return summaryBeans;
	}

	/**
	 * Returns the ACL corresponding to the specified oid from the DB. This
	 * method may return null.
	 */
	private ACL getACLFromDB(Integer oid) throws CPException {
		// A missing oid gives null here. getACLBean turns that into a CPException, while
		// deleteItem and deleteItems skip the item instead.
		return (ACL) sInterface.findByIDandType(oid, ACL.class
				.getCanonicalName());
	}

	@SuppressWarnings("unchecked")
	private List getAllACLFromDB() throws CPException {
		// A new ACL that carries only this service's device is passed to getAllObjects.
		// getAllACLBeans then casts every element of the result to ACL.
		ACL acl = new ACL();
		acl.setDevice(device);
		return sInterface.getAllObjects(acl);
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#createItem(java.lang.Object)
	 */
	@Override
	public Object createItem(Object itm) throws CPException {
		// Only logs and hands back its argument; no Command is built. A new ACL is actually
		// created through updateItem when the bean's oid is below 1.
		cpLogger.info("Inside ACLService.createItem(Object itm)");
		return itm;
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#createItem(java.lang.Object)
	 */
	public Object createItem(Object itm, boolean isPreview) throws CPException {
		// preview sends operation type 1 here, so previewing a create returns the bean itself, not
		// a preview of commands.
		cpLogger.info("Inside ACLService.createItem(Object itm)");
		return itm;
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#updateItem(java.lang.Object)
	 */
	@Override
	public boolean updateItem(Object itm) throws CPException {
		// The result of the two-argument form is dropped. The method returns true whenever no
		// exception was thrown.
		updateItem(itm, false);
		return true;
	}

	/**
	 * Creates the ACL if the bean has no valid oid yet, otherwise edits it.
	 * 
	 * @param isPreview
	 *            If true, the commands are only previewed, not persisted
	 */

	public Object updateItem(Object itm, boolean isPreview) throws CPException {
		cpLogger.info("Inside ACLService.updateItem(Object itm)");
		try {
			if (!(itm instanceof ACLBean)) {
				throw new CPException("ERROR: Invalid object to updateItem "
						+ itm);
			}
			ACLBean aclBean = (ACLBean) itm;
			// An oid below 1, such as 0 for a bean that was never saved, goes to createACL. An oid
			// of 1 or more, such as 42, goes to editACL, which loads ACL 42 and replaces its
			// entries.
			if (aclBean.getOid() < 1) {
				return createACL(aclBean, isPreview);
			} else {
				return editACL(aclBean, isPreview);
			}
		} catch (CPException e) {
			throw e;
		} catch (Exception e) {
			cpLogger.error("ERROR: ACLService.updateItem: " + e.getMessage(), e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * @param aclBean
	 *            The bean holding the information of the new ACL
	 * @param isPreview
	 *            If true, the command is only previewed, not persisted
	 * @return the result of the preview or persist call
	 */
	public Object createACL(ACLBean aclBean, boolean isPreview)
			throws CPException {
		ACL acl = null;
		// The bean's label selects the numeric ACL type passed to the constructor (0, 1 or 2), and
		// also selects the routine that copies the bean entries into the new ACL.
		if (aclBean.getAclType().equals(standard_ip)) {
			acl = new ACL(aclBean.getNameornumber(),
					0);
			assembleACLBean(aclBean, acl);
		} else if (aclBean.getAclType().equals(extended_ip)) {
			acl = new ACL(aclBean.getNameornumber(),
					1);
			assembleACLBeanExt(aclBean, acl);
		} else if (aclBean.getAclType().equals(mac_extended)) {
			acl = new ACL(aclBean.getNameornumber(),
					2);
			assembleMACBean(aclBean, acl);
		}
		// A SAL interface is fetched fresh from UIUtils for this call, while the device set on the
		// ACL is the one stored in the field.
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
		Command[] commands = new Command[1];
		acl.setDevice(device);
		Command cmdAcl = new Command();
		cmdAcl.setManagedResource(acl);
		cmdAcl.setOperationType(Command.OPERATION_TYPE.CREATE);
		commands[0] = cmdAcl;

		if (isPreview)
			return serviceInterface.preview(commands);
		else
			return serviceInterface.persist(commands);
	}

	/**
	 * @param aclBean
	 *            The bean holding the new information to be updated
	 * @param isPreview
	 *            If true, the command is only previewed, not persisted
	 * @return the result of the preview or persist call
	 */
	public Object editACL(ACLBean aclBean, boolean isPreview)
			throws CPException {
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
		ACL acl = (ACL) serviceInterface.findByIDandType(aclBean.getOid(), ACL.class
				.getName());
		// A missing ACL is reported as NullPointerException, which updateItem's generic catch logs
		// and wraps in a RuntimeException.
		if (acl == null) {
			throw new NullPointerException(
					"No ACL exists corresponding to the oid: "
							+ aclBean.getOid());
		}
		if (aclBean.getAclType().equals(standard_ip)) {
			// Each pass removes the entry at index 0 until the list is empty. The bean's entries
			// are then added in full, so an edit replaces every entry rather than merging with the
			// old ones. The cast type must fit the entries already stored in the ACL.
			while ((acl != null) && (acl.getAces().size() > 0))
				acl.dissociateAces((StandardACE) acl.getAces().get(0));

			assembleACLBean(aclBean, acl);
		} else if (aclBean.getAclType().equals(extended_ip)) {
			while ((acl != null) && (acl.getAces().size() > 0))
				acl.dissociateAces((ExtendedACE) acl.getAces().get(0));
			assembleACLBeanExt(aclBean, acl);
		} else if (aclBean.getAclType().equals(mac_extended)) {
			while ((acl != null) && (acl.getAces().size() > 0))
				acl.dissociateAces((MacExtended) acl.getAces().get(0));
			assembleMACBean(aclBean, acl);
		}
		// The device is reset from the service's field before the single UPDATE Command is built.
		acl.setDevice(device);
		Command[] commands = new Command[1];
		Command cmdAcl = new Command();
		cmdAcl.setManagedResource(acl);
		cmdAcl.setOperationType(Command.OPERATION_TYPE.UPDATE);
		commands[0] = cmdAcl;

		if (isPreview)
			return serviceInterface.preview(commands);
		else
			return serviceInterface.persist(commands);
	}

	private void assembleACLBean(ACLBean aclBean, ACL acl) {
		// Every entry of the bean must be a StandardACEBean, otherwise the cast raises
		// ClassCastException. Entries are added to the ACL in the bean's list order.
		int noOfAces = aclBean.getAces().size();
		for (int j = 0; j < noOfAces; j++) {
			StandardACEBean stdAceBean = (StandardACEBean) aclBean.getAces()
					.get(j);
			StandardACE ace = new StandardACE();
			ACEIPAddress src = new ACEIPAddress();
			if (stdAceBean.getSourceAddress().isBoolAny()) {
				src.setBAny(true);
			} else if (stdAceBean.getSourceAddress().isBoolHost()) {
				src.setBHost(true);
				src.setHost(stdAceBean.getSourceAddress().getHost());
			} else {
				src.setStrAddress(stdAceBean.getSourceAddress().getStrAddress());
				src.setStrWildCardMask(stdAceBean.getSourceAddress()
						.getStrWildCardMask());
			}
			ace.setBGrant(stdAceBean.isBoolGrant());
			ace.setBLog(stdAceBean.isBoolLog());
			ace.associateSourceAddress(src);
			// The link is made in both directions: the entry records its parent ACL, and the ACL
			// lists the entry.
			ace.associateParent(acl);
			acl.associateAces(ace);
		}
	}
	/**
	 * @param aclBean
	 *            the bean containing the data to be updated
	 * @param intTraffic
	 *            the datamodel object.
	 */
	public void assembleACLBeanExt(ACLBean aclBean,
			ACL intTraffic) {
		ArrayList aceList = new ArrayList();
		for (int i = 0; i < aclBean.getAces().size(); i++) {
			CPUIBean aceBean = (CPUIBean) aclBean.getAces().get(i);
			ExtendedACEBean extAceBean = (ExtendedACEBean) aceBean;
			ExtendedACE ace = null;
			// ACE types: 1 = IP, 2 = UDP, 3 = TCP, 4 = ICMP, 5 = IGMP
			if (extAceBean.getAceType() == 1) {
				ace = new ExtendedACE(extAceBean.getAceType(), extAceBean
						.getStrProtocol());
			} else if (extAceBean.getAceType() == 5) {
				ace = new ExtIgmpACE(extAceBean.getAceType(), extAceBean
						.getStrProtocol());
			} else if (extAceBean.getAceType() == 4) {
				ace = new ExtIcmpACE(extAceBean.getAceType(), extAceBean
						.getStrProtocol());
			} else if (extAceBean.getAceType() == 2) {
				ace = new ExtUdpACE(extAceBean.getAceType(), extAceBean
						.getStrProtocol());
			} else if (extAceBean.getAceType() == 3) {
				ace = new ExtTcpACE(extAceBean.getAceType(), extAceBean
						.getStrProtocol());
			}
			if (aceBean instanceof ExtendedACEBean) {
				ACEIPAddress src = new ACEIPAddress();
				if (extAceBean.getSourceAddress().isBoolAny()) {
					src.setBAny(true);
				} else if (extAceBean.getSourceAddress().isBoolHost()) {
					src.setBHost(true);
					src.setHost(extAceBean.getSourceAddress().getHost());
				} else {
					src.setStrAddress(extAceBean.getSourceAddress()
							.getStrAddress());
					src.setStrWildCardMask(extAceBean.getSourceAddress()
							.getStrWildCardMask());
				}
				ACEIPAddress dest = new ACEIPAddress();
				if (extAceBean.getDestinationAddress().isBoolAny()) {
					dest.setBAny(true);
				} else if (extAceBean.getDestinationAddress().isBoolHost()) {
					dest.setBHost(true);
					dest.setHost(extAceBean.getDestinationAddress().getHost());
				} else {
					dest.setStrAddress(extAceBean.getDestinationAddress()
							.getStrAddress());
					dest.setStrWildCardMask(extAceBean
							.getDestinationAddress().getStrWildCardMask());
				}
				ace.setStrTimeRange(extAceBean.getStrTimeRange());
				ace.setStrDscp(extAceBean.getStrDscp());
				ace.setStrPrecedence(extAceBean.getStrPrecedence());
				ace.setStrTOS(extAceBean.getStrTOS());
				ace.setStrProtocol(extAceBean.getStrProtocol());
				ace.setBGrant(extAceBean.isBoolGrant());
				// Only one of the two setters is called. When log-input is set, BLogInput is
				// written and BLog is left as constructed. Otherwise BLog takes the bean's log
				// flag and BLogInput is left as constructed.
				if (extAceBean.isBoolLogInput() == false) {
					ace.setBLog(extAceBean.isBoolLog());
				} else {
					ace.setBLogInput(extAceBean.isBoolLogInput());
				}

				ace.associateDestAddress(dest);
				ace.associateSourceAddress(src);
				ace.associateParent(intTraffic);
			}

			// An entry of type 3 must come from an ExtTCPACEBean, and type 2 from an
			// ExtUDPACEBean, because the bean is cast to match the entry type here.
			if (ace.getAceType() == 3) {
				ExtTCPACEBean tcpBean = (ExtTCPACEBean) aceBean;
				ExtTcpACE tcpACE = (ExtTcpACE) ace;
				ACEPort srcPort = new ACEPort();
				ACEPortBean srcPortBean = tcpBean.getSourcePort();
				srcPort.setPortType(srcPortBean.getPortType());
				srcPort.setStrOperator(srcPortBean.getStrOperator());
				srcPort.setPort(srcPortBean.getPort());

				ACEPort destPort = new ACEPort();
				ACEPortBean destPortBean = tcpBean.getDestPort();
				destPort.setPortType(destPortBean.getPortType());
				destPort.setStrOperator(destPortBean.getStrOperator());
				destPort.setPort(destPortBean.getPort());

				tcpACE.associateDestPort(destPort);
				tcpACE.associateSourcePort(srcPort);
				aceList.add(tcpACE);
				intTraffic.associateAces(tcpACE);
			} else if (ace.getAceType() == 2) {
				ExtUDPACEBean udpBean = (ExtUDPACEBean) aceBean;
				ExtUdpACE udpACE = (ExtUdpACE) ace;
				ACEPort srcPort = new ACEPort();
				ACEPortBean srcPortBean = udpBean.getSourcePort();
				srcPort.setPortType(srcPortBean.getPortType());
				srcPort.setStrOperator(srcPortBean.getStrOperator());
				srcPort.setPort(srcPortBean.getPort());

				ACEPort destPort = new ACEPort();
				ACEPortBean destPortBean = udpBean.getDestPort();
				destPort.setPortType(destPortBean.getPortType());
				destPort.setStrOperator(destPortBean.getStrOperator());
				destPort.setPort(destPortBean.getPort());
				udpACE.associateDestPort(destPort);
				udpACE.associateSourcePort(srcPort);
				aceList.add(udpACE);

				intTraffic.associateAces(udpACE);
			} else if (ace.getAceType() == 5) {
				ExtIgmpACEBean igmpBean = (ExtIgmpACEBean) aceBean;
				ExtIgmpACE igmpACE = (ExtIgmpACE) ace;
				igmpACE.setStrIgmpMessage(igmpBean.getStrIgmpMessage());
				aceList.add(igmpACE);
				intTraffic.associateAces(igmpACE);
			} else if (ace.getAceType() == 4) {
				ExtIcmpACEBean icmpBean = (ExtIcmpACEBean) aceBean;
				ExtIcmpACE icmpACE = (ExtIcmpACE) ace;
				icmpACE.setStrIcmpMessage(icmpBean.getStrIcmpMessage());
				// A non-null ICMP message also sets the message flag. For example, the message
				// "echo-reply" gives BIsMessage true, while null leaves the flag as constructed.
				if (icmpACE.getStrIcmpMessage() != null)
					icmpACE.setBIsMessage(true);
				aceList.add(icmpACE);
				intTraffic.associateAces(icmpACE);
			} else {
				aceList.add(ace);
				intTraffic.associateAces(ace);
			}
		}
	}

	private void assembleMACBean(ACLBean aclBean, ACL acl) {
		int noOfAces = aclBean.getAces().size();
		for (int j = 0; j < noOfAces; j++) {
			MACExtendedBean macBean = (MACExtendedBean) aclBean.getAces()
					.get(j);
			// The entry is built from the bean's type code, which getAllACLBeans copied from the
			// data model when the bean was read.
			MacExtended ace = new MacExtended(macBean.getAceType());
			MACAddress macaddress = new MACAddress();
			if (macBean.getMACsourceAddress().isBoolAny()) {
				macaddress.setBoolAny(true);
			} else if (macBean.getMACsourceAddress().isBoolHost()) {
				macaddress.setBoolHost(true);
				macaddress.setHost(macBean.getMACsourceAddress().getHost());
			} else {
				macaddress.setMACAddress(macBean.getMACsourceAddress()
						.getMACAddress());
				macaddress.setMACWildCardMask(macBean.getMACsourceAddress()
						.getMACWildCardMask());
			}

			MACAddress destaddr = new MACAddress();
			if (macBean.getMACdestAddress().isBoolAny()) {
				destaddr.setBoolAny(true);
			} else if (macBean.getMACdestAddress().isBoolHost()) {
				destaddr.setBoolHost(true);
				destaddr.setHost(macBean.getMACdestAddress().getHost());
			} else {
				destaddr.setMACAddress(macBean.getMACdestAddress()
						.getMACAddress());
				destaddr.setMACWildCardMask(macBean.getMACdestAddress()
						.getMACWildCardMask());
			}
			ace.setBGrant(macBean.isBoolGrant());
			// The UI's "none" choice for CoS and EtherType, and an empty LSAP string, are treated
			// as unset and leave the entry's field untouched. The "other" field is copied whenever
			// it is non-null, even if empty.
			if (macBean.getCos() != null && !macBean.getCos().equals("none")) {
				ace.setCos(macBean.getCos());
			}

			if (macBean.getEtherType() != null
					&& !macBean.getEtherType().equals("none")) {
				ace.setEtherType(macBean.getEtherType());
			}

			if (macBean.getLSAP() != null && !macBean.getLSAP().equals("")) {
				ace.setLsap(macBean.getLSAP());
			}

			if (macBean.getOther() != null) {
				ace.setOther(macBean.getOther());
			}

			// MAC ACEs carry an "any" IP source address
			ACEIPAddress aceip = new ACEIPAddress();
			aceip.setBAny(true);
			ace.associateSourceAddress(aceip);
			// The MAC source and destination use their own association methods, separate from the
			// IP source address linked just above.
			ace.associateSrcAddress(macaddress);
			ace.associateDestAddress(destaddr);
			ace.associateParent(acl);
			acl.associateAces(ace);
		}
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#updateItem(java.lang.Object,
	 *      java.lang.Object, java.util.List)
	 */
	@Override
	public boolean updateItem(Object newItm, Object oldItm, List changes)
			throws CPException {
		cpLogger
				.info("Inside ACLService.updateItem(Object newItm, Object oldItm, List changes)");
		// The three-argument form only logs and returns false; it never applies the list of
		// changes.
		return false;
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#deleteItem(java.lang.Object)
	 */
	@Override
	public boolean deleteItem(Object itm) throws CPException {
		// Returns true whatever the two-argument form did, including when no ACL was found.
		deleteItem(itm, false);
		return true;
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#deleteItem(java.lang.Object)
	 * @param isPreview
	 *            If true, the command is only previewed, not persisted
	 */
	public Object deleteItem(Object itm, boolean isPreview) throws CPException {
		cpLogger.info("Inside ACLService.deleteItem(Object itm)");
		// flag is returned only when no Command was issued, for example when the bean's oid
		// matches no stored ACL. Otherwise the preview or persist result is returned.
		boolean flag = true;
		try {
			if (!(itm instanceof ACLBean)) {
				throw new CPException("ERROR: Invalid object to deleteItem "
						+ itm);
			}
			ACLBean aclBean = (ACLBean) itm;
			if ((aclBean != null)) {
				// The ACL is looked up again by oid, and that stored object is what the DELETE
				// Command carries, not one rebuilt from the bean.
				ACL acl = getACLFromDB(aclBean.getOid());
				if ((acl != null)) {
					Command netCommand = new Command();
					netCommand.setManagedResource(acl);
					netCommand.setOperationType(Command.OPERATION_TYPE.DELETE);
					if (isPreview)
						return sInterface.preview(new Command[] { netCommand });
					else
						return sInterface.persist(new Command[] { netCommand });
				}
			}
		} catch (CPException e) {
			throw e;
		} catch (Exception e) {
			cpLogger.error("ERROR: ACLService.deleteItem: " + e.getMessage(), e);
			throw new RuntimeException(e);
		}
		return flag;
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#deleteItems(java.util.List)
	 */
	@Override
	public boolean deleteItems(List itemList) throws Exception {
		deleteItems(itemList, false);
		return true;
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#deleteItems(java.util.List)
	 * @param isPreview
	 *            If true, the commands are only previewed, not persisted
	 */
	public Object deleteItems(List itemList, boolean isPreview)
			throws CPException {
		// A null list returns Boolean false and an empty list returns null. Any other list returns
		// the preview or persist result, even when every bean was skipped and the Command array is
		// empty.
		if (itemList == null) {
			return false;
		}
		cpLogger.debug("inside deleteItems.");

		if (!itemList.isEmpty()) {
			List<Command> commands = new ArrayList<Command>();
			Iterator itemIter = itemList.iterator();
			while (itemIter.hasNext()) {
				// Every element is cast to ACLBean, so any other element type raises
				// ClassCastException. Null beans and oids with no stored ACL are skipped.
				ACLBean aclBean = (ACLBean) itemIter.next();
				if (null != aclBean) {
					ACL acl = getACLFromDB(aclBean.getOid());
					if (null != acl) {
						Command aclCommand = new Command();
						aclCommand.setManagedResource(acl);
						aclCommand.setOperationType(Command.OPERATION_TYPE.DELETE);
						commands.add(aclCommand);
					}
				}
			}
			if (isPreview)
				return sInterface.preview(commands.toArray(EMPTY_COMMANDS));
			else
				return sInterface.persist(commands.toArray(EMPTY_COMMANDS));
		}
		return null;
	}

	/**
	 * Wraps one managed resource in a single Command of the given operation type and either
	 * previews or persists it through the field's SAL interface.
	 */
	private Object persistManagedResource(ManagedResource mrInstance,
			Command.OPERATION_TYPE type, boolean isPreview) throws CPException {
		Command cmdOne = new Command();

		cmdOne.setManagedResource(mrInstance);
		cmdOne.setOperationType(type);
		Command commands[] = new Command[1];
		commands[0] = cmdOne;

		if (isPreview)
			return sInterface.preview(commands);
		else
			return sInterface.persist(commands);

	}

	@Override
	public Object preview(CommandBean[] commands) throws Exception {
		// A null or empty array returns null.
		if (null != commands) {
			// For more than one command, only delete operations are collected, and they are
			// previewed as one bulk delete; creates and edits in the same array are ignored. For
			// example, three deletes and one edit preview just the three deletes. If there are no
			// deletes, null is returned.
			if (commands.length > 1) {
				/* 
				 * Indicates that the user has tried a bulk operation
				 */
				List objects = new ArrayList();

				for (CommandBean command : commands) {
					if (null != command) {
						int opType = command.getOperationType();
						// 3 = delete
						if (opType == 3)
							objects.add(command.getBeanObj());
					}
				}
				if (!objects.isEmpty())
					return deleteItems(objects, true);
			} else if (commands.length == 1) {
				/*
				 * Indicates that the user is performing either a create/update/delete operation
				 */
				for (CommandBean command : commands) {
					// A command with a null bean, or with an operation type other than 1, 2 or 3,
					// is skipped, and null is returned.
					if (null != command && null != command.getBeanObj()) {
						int opType = command.getOperationType();

						// 1 = create, 2 = edit, 3 = delete
						if (opType == 1)

							return createItem(command.getBeanObj(), true);

						else if (opType == 2)

							return updateItem(command.getBeanObj(), true);

						else if (opType == 3)

							return deleteItem(command.getBeanObj(), true);

					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns "timerange:aclname" entries for the extended ACLs of the device
	 * that use one of the given time-ranges
	 */
	public List timeRangedeleteList(ArrayList<timeBean> argList) throws Exception{
		// Resolves the device on each call rather than using the field stored at construction.
		CPNetworkEntity currentdevice = UIUtils.getDevice();
		return getAllACLExtTimeRangeCpne(currentdevice, argList);
	}
	
	
	/**
	 * Returns "timerange:aclname" entries for the extended ACLs of the
	 * selected module that use one of the given time-ranges
	 */
	public List timeRangedeleteListForModule(ArrayList<timeBean> argList) throws Exception{
		CPNetworkEntity currentdevice = UIUtils.getSelectedModuleCPNE();
		return getAllACLExtTimeRangeCpne(currentdevice, argList);
	}
	/**
	 * Return "timerange:aclname" entries from the ExtendedACEs of a device
	 */
	public List getAllACLExtTimeRangeCpne(CPNetworkEntity cpne,ArrayList<timeBean> argList) throws CPException {
		ServiceAccessInterface seInf;
		List<String> querylist = new ArrayList<String>();
		// Runs the entry query once for each time range in argList. Every element of each result
		// is cast to ExtendedACE.
		for(int i=0; i<argList.size(); i++){
			String trange = argList.get(i).getName();
			seInf = new ServiceAccessInterface();
			ServiceAccessInterface newSal = ServiceAccessInterface.getInstance();
			List query = newSal.Query("select aces from ACL where deviceid = "+cpne.getOID() +" and aclType = "+1);
			for(int k=0; k < query.size();k++){
				ExtendedACE ace = (ExtendedACE) query.get(k);
				// The equals call is made on the requested name, so an entry with no time range
				// never matches, but a null name in argList raises NullPointerException. Each
				// matching entry adds its own item, so if two entries of ACL "101" use range
				// "work", the list holds "work:101" twice.
				if(trange.equals(ace.getStrTimeRange())){
					String name = ace.getParent().getStrNameOrNumber();
					querylist.add(trange+":"+name);
				}
			}
		}
		return querylist;
	}
	
	
	
	/**
	 * Returns the names of the given ACLs that are attached to a port of the
	 * device
	 */
	public List acldeleteList(ArrayList<ACLBean> argList) throws Exception{
		CPNetworkEntity currentdevice = UIUtils.getDevice();
		return getAllACLAttachCpne(currentdevice, argList);
	}
	
	
	/**
	 * Returns the names of the given ACLs that are attached to a port of the
	 * selected module
	 */
	public List acldeleteListForModule(ArrayList<ACLBean> argList) throws Exception{
		CPNetworkEntity currentdevice = UIUtils.getSelectedModuleCPNE();
		return getAllACLAttachCpne(currentdevice, argList);
	}
	/**
	 * Return the names of the given ACLs that are used as inbound, outbound or
	 * MAC inbound ACL on a port of a device
	 */
	public List getAllACLAttachCpne(CPNetworkEntity cpne,ArrayList<ACLBean> argList) throws CPException {
		ServiceAccessInterface seInf;
		List<String> querylist = new ArrayList<String>();
		List query;
		// At most one name is added per requested ACL, however many ports use it. For example, if
		// ACL "100" is inbound on two ports, "100" appears once.
		for(int i=0; i<argList.size(); i++){
			String acl =  argList.get(i).getNameornumber();
			// quotes are doubled so the name stays inside the query literal
			String safeAcl = (acl == null) ? null : acl.replace("'", "''");
			seInf = new ServiceAccessInterface();
			ServiceAccessInterface newSal = ServiceAccessInterface.getInstance();
			// The device OID is inserted as a number. A null name is concatenated as the text null
			// inside the quotes.
			query = newSal.Query("from Port where deviceid = "+ cpne.getOID() +" and " + "(inboundacl = '" + safeAcl + "' or outboundacl = '" + safeAcl + "' or macinboundacl = '" + safeAcl + "')");
			if(query.size()> 0){
				// The name is added as the user entered it, not in the quote-doubled form used in
				// the query.
				querylist.add(acl);
			}
		}
		return querylist;
		}
}
