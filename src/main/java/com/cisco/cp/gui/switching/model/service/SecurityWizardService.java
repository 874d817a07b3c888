/*
 * Builds extended IP ACLs on the current switch from a SecWizACLBean and binds them to ports, then
 * either previews or persists the resulting commands. updateItem chooses one of three builders
 * based on which bean fields are set. Each builder looks up any ACL already stored under its
 * SecWiz_<interface>_<in|out>_ip name and queues a delete for it. It then queues a create for a
 * new ACL filled by an assemble method, plus a port update naming that ACL. The command and
 * inboundAclName fields carry the current ACL name from a builder into the port helpers, so a
 * builder must assign them before calling those helpers.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.acl.datamodel.ACEIPAddress;
import com.cisco.cp.engine.security.acl.datamodel.ACEPort;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.security.acl.datamodel.ExtTcpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtUdpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtendedACE;
import com.cisco.cp.engine.switching.port.datamodel.EtherChannel;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.port.datamodel.PortAssociation;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.switching.view.beans.SecWizACLBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SecurityWizardService implements UIServiceInterface, UIPreviewServiceInterface {
	private String extended_ip = "Extended IP";
	private static final Command[] EMPTY_COMMANDS = null;
	/**
	 * Holds the name of the ACL most recently named by createACL, createNetwork or
	 * createApplication. assembleIntNetwork reads it as the inbound ACL to set on a port, so every
	 * caller assigns it first.
	 */
	private String command;
	/**
	 * Holds the name of the inbound ACL for the current pass of createACL's selected-interface
	 * loop. assembleIntNet reads it, so the loop assigns it before that call.
	 */
	private String inboundAclName;

	/**
	 * Both are fetched once, when the service is constructed. createNetwork and createApplication
	 * use this device field, while createACL and the lookup helpers call UIUtils.getDevice() again
	 * on each call.
	 */
	private ServiceAccessInterface sInterface = UIUtils.getSALInf();
	protected CPNetworkEntity device = UIUtils.getDevice();

	/**
	 * LOGGER
	 */
	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.switching.model.service.SecurityWizardService");

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cisco.cp.gui.common.model.service.UIServiceInterface#getAllItems(java
	 * .util.List)
	 */
	public List getAllItems(List args) throws Exception {
		cpLogger.debug("ACLService.getAllItems: " + args);
		try {
			// A null or empty list, or one whose first element is not a SecWizACLBean, raises
			// CPException, and the first catch rethrows it unchanged.
			if (args == null || args.size() == 0 || !(args.get(0) instanceof SecWizACLBean)) {
				throw new CPException("Invalid arguments to getAllItems");
			}

		} catch (CPException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure is logged and wrapped in an unchecked RuntimeException, so callers
			// see either CPException or RuntimeException.
			cpLogger.error("ERROR: SecurityWizardService.getAllItems: " + e.getMessage(), e);
			throw new RuntimeException(e);
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cisco.cp.gui.common.model.service.UIServiceInterface#getItem(java.
	 * util.Map)
	 */
	public Object getItem(Map id) throws CPException {
		cpLogger.info("Inside SecurityWizardService.getItem(Map id)" + id);
		SecWizACLBean secwizBean;
		try {
			// The map must carry an Integer under "oid". A missing key raises CPException. A value
			// of another type fails this cast and surfaces as RuntimeException through the second
			// catch.
			Integer oid = (Integer) id.get("oid");

			if (oid == null) {
				throw new CPException("OID is null in the map passed to getItem");
			}
			secwizBean = getSecWizBean(oid);
		} catch (CPException e) {
			throw e;
		} catch (Exception e) {
			cpLogger.error("ERROR: ACLService.getItem: " + e.getMessage(), e);
			throw new RuntimeException(e);
		}
		return secwizBean;
	}

	private ACL getACLFromDB(Integer oid) throws CPException {
		// Loads the row by id and the canonical class name of ACL, then casts the result.
		return (ACL) sInterface.findByIDandType(oid, ACL.class.getCanonicalName());
	}

	private SecWizACLBean getSecWizBean(Integer oid) throws CPException {
		SecWizACLBean secwizBean = null;
		ACL acl = getACLFromDB(oid);
		if (acl == null)
			return secwizBean;
		return secwizBean;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cisco.cp.gui.common.model.service.UIServiceInterface#createItem(java
	 * .lang.Object)
	 */
	public Object createItem(Object itm) throws CPException {
		cpLogger.info("Inside SecurityWizardService.createItem(Object itm)");

		// Returns the given object as is; nothing is previewed or written.
		return itm;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface
	 */
	public Object createItem(Object itm, boolean isPreview) throws CPException {
		cpLogger.info("Inside SecurityWizardService.createItem(Object itm)");
		return itm;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cisco.cp.gui.common.model.service.UIServiceInterface#updateItem(java
	 * .lang.Object)
	 */
	public boolean updateItem(Object itm) throws CPException {
		// The preview or persist result of the two-argument form is dropped, so this overload
		// returns true whenever no exception escapes.
		updateItem(itm, false);

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface
	 */
	public Object updateItem(Object itm, boolean isPreview) throws CPException {
		cpLogger.info("Inside SecurityWizardService.updateItem(Object itm)");
		SecWizACLBean secwizBean;
		try {
			if (!(itm instanceof SecWizACLBean)) {
				throw new CPException("ERROR: Invalid object to updateItem " + itm);
			}
			secwizBean = (SecWizACLBean) itm;

			// Dispatch depends on which fields are null. With no destination address, mask or
			// protocol list, it builds host-based ACLs. With a mask but no protocols, it builds
			// network ACLs; a destination address with a null mask and no protocols returns null.
			// Any protocol list builds application ACLs, whatever the other two fields hold.
			if ((secwizBean.getDestIPAddress() == null) && (secwizBean.getDestinationSubnetMask() == null)
					&& (secwizBean.getProtocolsList() == null)) {
				return createACL(secwizBean, isPreview);
			} else if ((secwizBean.getDestinationSubnetMask() != null) && (secwizBean.getProtocolsList() == null)) {
				return createNetwork(secwizBean, isPreview);
			} else if ((secwizBean.getProtocolsList() == null)) {
				return null;
			} else
				return createApplication(secwizBean, isPreview);

		} catch (CPException e) {
			throw e;
		} catch (Exception e) {
			cpLogger.error("ERROR: SecurityWizardService.updateItem: " + e.getMessage(), e);
			throw new RuntimeException(e);
		}
	}

	public List readPortInfo() throws Exception {
		String sourceInterfaceName = null;
		// Produces only interface names, in the orderIndex order of the query, with EtherChannel
		// members already removed. It returns null when the device has no port rows.
		List dataModelList = getAllItemsFromEngine();
		List summaryBeans = new ArrayList();
		if (dataModelList == null) {
			return null;
		}
		for (Iterator it = dataModelList.iterator(); it.hasNext();) {
			Object element = it.next();
			if (element instanceof Port) {
				Port portInfo = (Port) element;
				sourceInterfaceName = portInfo.getInterfaceName();
				summaryBeans.add(sourceInterfaceName);
			}
		}
		return summaryBeans;
	}

	private List<Port> getAllItemsFromEngine() throws DatabaseException {
		List etherList = new ArrayList();
		List portResult = new ArrayList();
		CPNetworkEntity deviceInfo = UIUtils.getDevice();
		etherList = checkEtherChannelPort(deviceInfo);
		// Selects the device's non-deleted Port rows ordered by orderIndex; the device OID is a
		// number concatenated straight into the HQL.
		String query = "from " + Port.class.getName() + " where device = " + deviceInfo.getOID()
				+ " and isdeleted = false order by orderIndex";
		List queryResult = sInterface.Query(query);
		if ((queryResult == null) || queryResult.size() <= 0) {
			cpLogger.error("QosReportService.getAllItemsFromEngine ---> Interface Info DB query returns null");
			return null;
		}
		// Drops every port whose interface name matches an EtherChannel member name. For example,
		// ports Fa0/1, Fa0/2 and Gi0/1, with Fa0/2 in a channel, give Fa0/1 and Gi0/1. With no
		// members at all, the raw query list is returned.
		if (etherList != null && etherList.size() > 0) {
			int flag;
			for (int i = 0; i < queryResult.size(); i++) {
				flag = 0;
				String intName;
				Port portObj = (Port) queryResult.get(i);
				intName = portObj.getInterfaceName();
				for (int k = 0; k < etherList.size(); k++) {
					String ethIntName = etherList.get(k).toString();
					if (intName.equals(ethIntName)) {
						flag = 1;
						break;
					}
				}
				if (flag != 1) {
					portResult.add(portObj);
				}
			}
			return portResult;
		} else {
			return queryResult;
		}
	}

	private List<String> checkEtherChannelPort(CPNetworkEntity device) throws DatabaseException {
		ServiceAccessInterface newSAL;
		newSAL = new ServiceAccessInterface();
		newSAL.startTransaction();
		List<String> etherList = new ArrayList();
		// Collects the interface name of every port associated with any EtherChannel of the
		// device. A port listed twice does no harm, because the caller only tests names for
		// equality.
		String query = "from " + EtherChannel.class.getName() + " where device = " + device.getOID();
		List queryResult = sInterface.Query(query);
		for (Iterator listEther = queryResult.iterator(); listEther.hasNext();) {

			EtherChannel etherChannel = (EtherChannel) listEther.next();
			Set portAssociations = etherChannel.getPortAssociation();
			Iterator setPortAssoc = portAssociations.iterator();
			while (setPortAssoc.hasNext()) {
				PortAssociation portAsso = (PortAssociation) setPortAssoc.next();
				Port ethPort = portAsso.getPort();
				etherList.add(ethPort.getInterfaceName());
			}
		}
		newSAL.stopTransaction();
		return etherList;
	}

	private ACL getACLFromDBase(String cmd) throws Exception {
		CPNetworkEntity device = UIUtils.getDevice();
		ACL aclData = null;
		// The ACL name is escaped before being quoted into the HQL string.
		String query = "from " + ACL.class.getName() + " where deviceid = " + device.getOID()
				+ " and strnameornumber = '" + escapeLiteral(cmd) + "'";
		List queryResult = sInterface.Query(query);
		// Only the first matching row is used; when there is no match the method returns null.
		if (queryResult != null && queryResult.size() > 0) {
			aclData = (ACL) queryResult.get(0);
		}
		return aclData;
	}

	public Object createACL(SecWizACLBean secwizBean, boolean isPreview) throws Exception {
		CPNetworkEntity device = UIUtils.getDevice();
		Port port = null;
		Port newPort = null, ports = null;
		ACL remove = null;
		ACL unknown = null;
		ACL acl = null;
		ACL acls = null;
		Command cmdAcl = null, cmdAcls = null, cmdPort = null, cmdPorts = null;
		Command netCommand = null, delCommand = null;
		List<Command> cmdAclList = new ArrayList();
		List<Command> cmdAclslist = new ArrayList();
		List<Command> cmdPortList = new ArrayList();
		List<Command> cmdPortslist = new ArrayList();
		List<Command> deleteList = new ArrayList();
		List<Command> aclDeleteList = new ArrayList();

		String data = secwizBean.getDestinationInterface();

		// The outbound ACL name embeds the full destination interface name. For example,
		// GigabitEthernet0/1 gives SecWiz_GigabitEthernet0/1_out_ip. Any stored ACL with that name
		// is queued for deletion below.
		command = "SecWiz_" + data + "_out_ip";
		remove = getACLFromDBase(command);
		acl = new ACL(command, 1);
		if (remove != null) {
			netCommand = new Command();
			netCommand.setManagedResource(remove);
			netCommand.setOperationType(Command.OPERATION_TYPE.DELETE);
		}

		// Each source interface's Port gets the name just stored in command as its inbound ACL,
		// and is queued as an UPDATE.
		if (secwizBean.getSourceInterfaceList() != null && secwizBean.getSourceInterfaceList().size() != 0) {
			int inteList = secwizBean.getSourceInterfaceList().size();
			for (int i = 0; i < inteList; i++) {

				String intName = secwizBean.getSourceInterfaceList().get(i).toString();

				port = assembleIntNetwork(intName, port);
				cmdPort = new Command();
				cmdPort.setManagedResource(port);
				cmdPort.setOperationType(Command.OPERATION_TYPE.UPDATE);
				if (null != cmdPort)
					cmdPortList.add(cmdPort);
			}
		}
		// Fills the new outbound ACL with one non-granting entry for each pair of source and
		// destination, followed by a closing granting entry.
		assembleACLBeanExt(secwizBean, acl);
		UIUtils.getSALInf();
		cmdAcl = new Command();
		acl.setDevice(device);
		cmdAcl.setManagedResource(acl);
		cmdAcl.setOperationType(Command.OPERATION_TYPE.CREATE);

		if (null != cmdAcl)
			cmdAclList.add(cmdAcl);

		if (null != remove)
			deleteList.add(netCommand);

		// Looping through inbound interfaces
		if (secwizBean.getSourceSelectedInterfaceList() != null
				&& secwizBean.getSourceSelectedInterfaceList().size() != 0) {

			int interfaceList = secwizBean.getSourceSelectedInterfaceList().size();
			for (int z = 0; z < interfaceList; z++) {
				// Writing inbound aclname
				String aclName = secwizBean.getSourceSelectedInterfaceList().get(z).toString();
				// Each selected interface gets its own inbound ACL. For example, FastEthernet0/2
				// gives SecWiz_FastEthernet0/2_in_ip, which assembleIntNet then sets on that
				// interface's Port.
				inboundAclName = "SecWiz_" + aclName + "_in_ip";

				ports = assembleIntNet(aclName, ports);
				unknown = getACLFromDBase(inboundAclName);
				acls = new ACL(inboundAclName, 1);
				if (unknown != null) {
					delCommand = new Command();
					delCommand.setManagedResource(unknown);
					delCommand.setOperationType(Command.OPERATION_TYPE.DELETE);
				}
				// Unlike the outbound ACL, the inbound one denies traffic from any source to each
				// destination host.
				assembleAcl(secwizBean, acls);
				cmdAcls = new Command();
				acls.setDevice(device);
				cmdAcls.setManagedResource(acls);
				cmdAcls.setOperationType(Command.OPERATION_TYPE.CREATE);
				cmdPorts = new Command();
				cmdPorts.setManagedResource(ports);
				cmdPorts.setOperationType(Command.OPERATION_TYPE.UPDATE);

				if (null != cmdAcls)
					cmdAclslist.add(cmdAcls);

				if (null != cmdPorts)
					cmdPortslist.add(cmdPorts);

				if (null != unknown)
					aclDeleteList.add(delCommand);

			}
		}
		// Each non-empty list is previewed on its own, and the results are combined in the same
		// order that the persist branch uses.
		if (isPreview) {
			PreviewResult pResult = null;
			PreviewResult aclResult = null, aclsResult = null, portResult = null, portsResult = null, deleteAcl = null, aclDelete = null;
			;
			List<PreviewResult> prevResult = new ArrayList<PreviewResult>();
			// cmdAclList always holds the outbound create, so this block always runs.
			if (((null != cmdAclList && cmdAclList.size() > 0) || (null != cmdAclslist && cmdAclslist.size() > 0))
					|| ((null != cmdPortList && cmdPortList.size() > 0) || (null != cmdPortslist && cmdPortslist
							.size() > 0))) {

				if (deleteList != null && deleteList.size() > 0) {
					deleteAcl = sInterface.preview(deleteList.toArray(new Command[0]));
					prevResult.add(deleteAcl);
				}
				if (aclDeleteList != null && aclDeleteList.size() > 0) {
					aclDelete = sInterface.preview(aclDeleteList.toArray(new Command[0]));
					prevResult.add(aclDelete);
				}
				if (null != cmdAclList && cmdAclList.size() > 0) {
					aclResult = sInterface.preview(cmdAclList.toArray(new Command[0]));
					prevResult.add(aclResult);
				}
				if (null != cmdAclslist && cmdAclslist.size() > 0) {
					aclsResult = sInterface.preview(cmdAclslist.toArray(new Command[0]));
					prevResult.add(aclsResult);
				}
				if (null != cmdPortList && cmdPortList.size() > 0) {
					portResult = sInterface.preview(cmdPortList.toArray(new Command[0]));
					prevResult.add(portResult);
				}
				if (null != cmdPortslist && cmdPortslist.size() > 0) {
					portsResult = sInterface.preview(cmdPortslist.toArray(new Command[0]));
					prevResult.add(portsResult);
				}
				pResult = PreviewResultUtil.combineResults(prevResult.toArray(new PreviewResult[0]));
			}
			return pResult;
		} else {
			if (((null != cmdAclList && cmdAclList.size() > 0) || (null != cmdAclslist && cmdAclslist.size() > 0))
					|| ((null != cmdPortList && cmdPortList.size() > 0) || (null != cmdPortslist && cmdPortslist
							.size() > 0))) {
				// Order matters. Old ACLs are deleted before the new ACLs with the same names are
				// created, and port updates run last, after the ACLs they name exist.
				if (deleteList != null && deleteList.size() > 0) {
					sInterface.persist(deleteList.toArray(new Command[0]));
				}
				if (aclDeleteList != null && aclDeleteList.size() > 0) {
					sInterface.persist(aclDeleteList.toArray(new Command[0]));
				}
				if (null != cmdAclList && cmdAclList.size() > 0) {
					sInterface.persist(cmdAclList.toArray(new Command[0]));
				}
				if (null != cmdAclslist && cmdAclslist.size() > 0) {
					sInterface.persist(cmdAclslist.toArray(new Command[0]));
				}
				if (null != cmdPortList && cmdPortList.size() > 0) {
					sInterface.persist(cmdPortList.toArray(new Command[0]));
				}
				if (null != cmdPortslist && cmdPortslist.size() > 0) {
					sInterface.persist(cmdPortslist.toArray(new Command[0]));
				}
			} // if
			// Returns true once the persist calls finish; any failure propagates as an exception
			// instead.
			return true;
		} // else
	}

	public Object createNetwork(SecWizACLBean secwizBean, boolean isPreview) throws Exception {
		Port port = null;
		ACL acl = null;
		ACL remove = null;
		Command cmdAcl = null;
		Command cmdPort = null;
		Command netCommand = null;
		List<Command> cmdAclList = new ArrayList();
		List<Command> cmdPortList = new ArrayList();
		List<Command> deleteList = new ArrayList();
		// Each selected interface gets its own outbound ACL with identical entries, and its Port
		// is bound to that ACL.
		int interfaces = secwizBean.getSourceSelectedInterfaceList().size();
		for (int z = 0; z < interfaces; z++) {
			// Per-interface objects are cleared at the start of each pass, so a delete is queued
			// only when this pass found a stored ACL.
			remove = null;
			acl = null;
			cmdAcl = null;
			cmdPort = null;
			netCommand = null;

			String data = secwizBean.getSourceSelectedInterfaceList().get(z).toString();
			// command is set before assembleIntNetwork below, which reads it as the ACL name to
			// set on the port.
			command = "SecWiz_" + data + "_out_ip";
			remove = getACLFromDBase(command);
			acl = new ACL(command, 1);
			if (remove != null) {
				netCommand = new Command();
				netCommand.setManagedResource(remove);
				netCommand.setOperationType(Command.OPERATION_TYPE.DELETE);
			}

			assembleACLBeanNetwork(secwizBean, acl);
			// The previous pass's Port is passed in, so a name starting with neither FastEthernet
			// nor GigabitEthernet yields that earlier Port again, or null on the first pass.
			port = assembleIntNetwork(data, port);
			UIUtils.getSALInf();
			cmdAcl = new Command();
			acl.setDevice(device);
			cmdAcl.setManagedResource(acl);
			cmdAcl.setOperationType(Command.OPERATION_TYPE.CREATE);
			cmdPort = new Command();
			cmdPort.setManagedResource(port);
			cmdPort.setOperationType(Command.OPERATION_TYPE.UPDATE);
			if (null != cmdAcl)
				cmdAclList.add(cmdAcl);
			if (null != cmdPort)
				cmdPortList.add(cmdPort);
			if (null != remove)
				deleteList.add(netCommand);
		}
		List<PreviewResult> prevResult = new ArrayList<PreviewResult>();
		if (isPreview) {
			PreviewResult pResult = null;
			PreviewResult aclResult = null, portResult = null, deleteAcl = null;
			;

			// Both lists are non-empty exactly when at least one interface was selected. With
			// none, preview returns null and persist returns true having written nothing.
			if (((null != cmdAclList && cmdAclList.size() > 0) && (null != cmdPortList && cmdPortList.size() > 0))) {
				if (deleteList != null && deleteList.size() > 0) {
					deleteAcl = sInterface.preview(deleteList.toArray(new Command[0]));
					prevResult.add(deleteAcl);
				}
				if (null != cmdAclList && cmdAclList.size() > 0) {
					aclResult = sInterface.preview(cmdAclList.toArray(new Command[0]));
					prevResult.add(aclResult);
				}
				if (null != cmdPortList && cmdPortList.size() > 0) {
					portResult = sInterface.preview(cmdPortList.toArray(new Command[0]));
					prevResult.add(portResult);
				}
				pResult = PreviewResultUtil.combineResults(prevResult.toArray(new PreviewResult[0]));
			}
			return pResult;
		} else {
			if (((null != cmdAclList && cmdAclList.size() > 0) && (null != cmdPortList && cmdPortList.size() > 0))) {
				if (deleteList != null && deleteList.size() > 0) {
					sInterface.persist(deleteList.toArray(new Command[0]));
				}
				if (null != cmdAclList && cmdAclList.size() > 0) {
					sInterface.persist(cmdAclList.toArray(new Command[0]));
				}
				if (null != cmdPortList && cmdPortList.size() > 0) {
					sInterface.persist(cmdPortList.toArray(new Command[0]));
				}
			} // if
			return true;
		} // else
	}

	public Object createApplication(SecWizACLBean secwizBean, boolean isPreview) throws Exception {
		Port port = null;
		ACL acl = null;
		ACL remove = null;
		Command cmdAcl = null;
		Command cmdPort = null;
		Command netCommand = null;
		List<Command> cmdAclList = new ArrayList();
		List<Command> cmdPortList = new ArrayList();
		List<Command> deleteList = new ArrayList();
		// Works like createNetwork but walks the source interface list and uses _in_ip names. For
		// example, FastEthernet0/3 gives SecWiz_FastEthernet0/3_in_ip.
		int interfaces = secwizBean.getSourceInterfaceList().size();
		for (int z = 0; z < interfaces; z++) {
			remove = null;
			acl = null;
			cmdAcl = null;
			cmdPort = null;
			netCommand = null;

			String data = secwizBean.getSourceInterfaceList().get(z).toString();
			command = "SecWiz_" + data + "_in_ip";
			remove = getACLFromDBase(command);
			acl = new ACL(command, 1);
			if (remove != null) {
				netCommand = new Command();
				netCommand.setManagedResource(remove);
				netCommand.setOperationType(Command.OPERATION_TYPE.DELETE);
			}
			// Every interface's ACL gets one entry per selected application protocol, plus the
			// closing granting entry.
			assembleACLBeanApplication(secwizBean, acl);
			port = assembleIntNetwork(data, port);
			UIUtils.getSALInf();
			cmdAcl = new Command();
			acl.setDevice(device);
			cmdAcl.setManagedResource(acl);
			cmdAcl.setOperationType(Command.OPERATION_TYPE.CREATE);
			cmdPort = new Command();
			cmdPort.setManagedResource(port);
			cmdPort.setOperationType(Command.OPERATION_TYPE.UPDATE);
			if (null != cmdAcl)
				cmdAclList.add(cmdAcl);
			if (null != cmdPort)
				cmdPortList.add(cmdPort);
			if (null != remove)
				deleteList.add(netCommand);

		}
		List<PreviewResult> prevResult = new ArrayList<PreviewResult>();
		if (isPreview) {
			PreviewResult pResult = null;
			PreviewResult aclResult = null, portResult = null, deleteAcl = null;
			;

			// As in createNetwork, nothing is previewed or persisted unless at least one source
			// interface was given.
			if (((null != cmdAclList && cmdAclList.size() > 0) && (null != cmdPortList && cmdPortList.size() > 0))) {
				if (deleteList != null && deleteList.size() > 0) {
					deleteAcl = sInterface.preview(deleteList.toArray(new Command[0]));
					prevResult.add(deleteAcl);
				}
				if (null != cmdAclList && cmdAclList.size() > 0) {
					aclResult = sInterface.preview(cmdAclList.toArray(new Command[0]));
					prevResult.add(aclResult);
				}
				if (null != cmdPortList && cmdPortList.size() > 0) {
					portResult = sInterface.preview(cmdPortList.toArray(new Command[0]));
					prevResult.add(portResult);
				}
				pResult = PreviewResultUtil.combineResults(prevResult.toArray(new PreviewResult[0]));
			}
			return pResult;
		} else {
			if (((null != cmdAclList && cmdAclList.size() > 0) && (null != cmdPortList && cmdPortList.size() > 0))) {
				if (deleteList != null && deleteList.size() > 0) {
					sInterface.persist(deleteList.toArray(new Command[0]));
				}
				if (null != cmdAclList && cmdAclList.size() > 0) {
					sInterface.persist(cmdAclList.toArray(new Command[0]));
				}
				if (null != cmdPortList && cmdPortList.size() > 0) {
					sInterface.persist(cmdPortList.toArray(new Command[0]));
				}
			} // if
			return true;
		} // else
	}

	private Port getIntFromDBase(String InterfaceName) throws CPException {
		CPNetworkEntity device = UIUtils.getDevice();
		Port interfaceRS = null;
		// Matches the short interface form, such as Fa0/1, that the assembleInt helpers derive
		// from the full name.
		String query = "from " + Port.class.getName() + " where deviceid = " + device.getOID()
				+ " and interfaceName = '" + escapeLiteral(InterfaceName) + "'";
		List queryResult = sInterface.Query(query);
		if (queryResult != null) {
			interfaceRS = (Port) queryResult.get(0);
		}
		return interfaceRS;

	}

	private static String escapeLiteral(String value) {
		if (value == null) {
			return null;
		}
		// Doubles backslashes and single quotes for an HQL string literal. For example, O'Neil
		// becomes O''Neil, and a\b becomes a\\b. A null value stays null.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	public void assembleACLBeanExt(SecWizACLBean secwizBean, ACL intTraffic) {
		ArrayList aceList = new ArrayList();
		// The source mask list is read at the same index as the source address list, so it must be
		// at least as long.
		int srcip 		  = secwizBean.getSourceIPAddressList().size();
		int destip 		  = secwizBean.getDestinationIPAddressList().size();
		ExtendedACE ace   = null;
		int acetype       = 1;
		String protocol   = "ip";
		for (int i = 0; i < srcip; i++) 
		{
			ACEIPAddress src = new ACEIPAddress();
			String value     = secwizBean.getSourceIPAddressList().get(i).toString();
			String mask      = secwizBean.getSourceSubnetMaskList().get(i).toString();
			src.setStrAddress(value);
			// A mask of "host" marks a single host and "any" marks any address; any other text is
			// used as a wildcard mask.
			if (mask.equals("host"))
			{
				src.setBHost(true);
			}
			else if (mask.equals("any"))
			{
				src.setBAny(true);
			}
			else
			{
				src.setStrWildCardMask(mask);
			}
            // One source address object is shared by every entry built for it. With 2 sources and
            // 3 destinations, the ACL gets 6 non-granting entries plus the closing one, 7 in all.
            for (int k = 0; k < destip; k++) 
            {
                	ace         = new ExtendedACE(acetype, protocol);
    				ACEIPAddress dest  = new ACEIPAddress();
    			    String dvalue      = secwizBean.getDestinationIPAddressList().get(k).toString();
    			    dest.setStrAddress(dvalue);
    			    // Every destination is treated as a single host, whatever mask the bean holds
    			    // for it.
    			    dest.setBHost(true);
                	ace.setBGrant(false);
                	ace.associateSourceAddress(src);
                	ace.associateDestAddress(dest);
                	ace.associateParent(intTraffic);
                	aceList.add(ace);
                	intTraffic.associateAces(ace);
           }
        }
		  ExtendedACE exace          = null;
        int atype                = 1;
        String ipprotocol        = "ip";
        // ACL entries are matched in order, so this closing entry for any source to any
        // destination grants only the traffic that no earlier entry matched.
        exace     = new ExtendedACE(atype, ipprotocol);
        ACEIPAddress source      = new ACEIPAddress();
        ACEIPAddress destination = new ACEIPAddress();
        exace.setBGrant(true);
        source.setBAny(true);
        destination.setBAny(true);
        exace.associateDestAddress(destination);
        exace.associateSourceAddress(source);
        exace.associateParent(intTraffic);
        aceList.add(exace);
        intTraffic.associateAces(exace);
	}

	public void assembleACLBeanNetwork(SecWizACLBean secwizBean, ACL intTraffic) {
		ArrayList aceList 	   = new ArrayList();
		int srcip              = secwizBean.getSourceIPAddressList().size();
		// A single destination address and mask are shared by every source entry.
		String destip     	   = secwizBean.getDestIPAddress();
		int sourcemask         = secwizBean.getSourceSubnetMaskList().size();
		String destwildmask    = secwizBean.getDestinationSubnetMask();
		for (int i = 0; i < srcip; i++) 
		{
			ExtendedACE ace   = null;
			int acetype       = 1;
			String protocol   = "ip";
			ace                = new ExtendedACE(acetype, protocol);
			ACEIPAddress src   = new ACEIPAddress();
			ACEIPAddress dest  = new ACEIPAddress();
		    String value 	   = secwizBean.getSourceIPAddressList().get(i).toString();
		    if(value != null)
		    {
		    	src.setStrAddress(value);
		    }
		    
			String mask        = secwizBean.getSourceSubnetMaskList().get(i).toString();
			
			if (mask.equals("host"))
			{
				src.setBHost(true);
			}
			else if (mask.equals("any"))
			{
				src.setBAny(true);
			}
			else
			{
				src.setStrWildCardMask(mask);
			}
			
			
			if(destip != null)
			{
				dest.setStrAddress(destip);
			}
			
		   
			// updateItem routes here only when the destination mask is non-null, so this
			// comparison has a value to work on. "host", "any" or wildcard text is handled as for
			// the source.
			if (destwildmask.equals("host"))
			{
				dest.setBHost(true);
			}
			else if (destwildmask.equals("any"))
			{
				dest.setBAny(true);
			}
			else
			{
				dest.setStrWildCardMask(destwildmask);
			}
		    
			ace.setBGrant(false);
			ace.associateDestAddress(dest);
			ace.associateSourceAddress(src);	
			ace.associateParent(intTraffic);	
			aceList.add(ace);
			intTraffic.associateAces(ace);
		}
		ExtendedACE exace          = null;
        int atype                = 1;
        String ipprotocol        = "ip";
        exace     = new ExtendedACE(atype, ipprotocol);
        ACEIPAddress source      = new ACEIPAddress();
        ACEIPAddress destination = new ACEIPAddress();
        exace.setBGrant(true);
        source.setBAny(true);
        destination.setBAny(true);
        exace.associateDestAddress(destination);
        exace.associateSourceAddress(source);
        exace.associateParent(intTraffic);
        aceList.add(exace);
        intTraffic.associateAces(exace);
	}

	public void assembleACLBeanApplication(SecWizACLBean secwizBean, ACL intTraffic) {
		ArrayList aceList       = new ArrayList();
		// Each protocol entry is one comma-separated string; its first part ends with the protocol
		// after "(", and its second part holds the port number followed by ")".
		int protocols           = secwizBean.getProtocolsList().size();
		for (int i = 0; i < protocols; i++) 
		{
			String protocol    = secwizBean.getProtocolsList().get(i).toString();
			ExtendedACE ace    = null;
			
			String start       = "(";
			String end         = ")";
			String value       = null;
			String datas       = null;
			String lews        = null;
			int expect         = 0;
			// For example, "HTTP(tcp, 80)" splits into "HTTP(tcp" and " 80)". The first part gives
			// value "tcp" and lews "HTTP"; the second gives the port 80.
			String[] dataList  = protocol.split(",");
			String unwanted    = dataList[0];
			String notneeded   = dataList[1];
			
			if (unwanted.contains(start))
			{
				int len = unwanted.length();
				// Takes the last three characters as the protocol. lews drops those three and the
				// character before them.
				value	= unwanted.substring(len-3, len);
				lews	= unwanted.substring(0, len-4);
			}
			 
			if (notneeded.contains(end))
			{
				int len	 = notneeded.length();
    			// Strips the first and last characters, the leading space and the ")", before
    			// parsing the port number.
    			datas 	 = notneeded.substring(1,len-1);
    			expect  = Integer.parseInt(datas);
			}
			
			
			if (value.equals("tcp"))
			{
				  int acetype   	    = 3;
				  // The TCP entry uses ace type 3 and is built with the whole entry string.
				  // setStrProtocol below then replaces it with "tcp".
				  ace                   = new ExtTcpACE(acetype, protocol);
				  ExtTcpACE tcpACE      = (ExtTcpACE)ace;
    			  ACEIPAddress src  	= new ACEIPAddress();
    			  ACEIPAddress dest     = new ACEIPAddress();
    			  src.setBAny(true);
    			  dest.setBAny(true);
    			  ace.setStrProtocol(value);
    			  ace.setBGrant(false);
    			  ace.associateDestAddress(dest);
    			  ace.associateSourceAddress(src);	
    			  ace.associateParent(intTraffic);	
				  ACEPort srcPort  = new ACEPort();
				  srcPort.setPortType(1);
				  srcPort.setStrOperator("eq");
				  // The source port uses operator eq with port -1, and the destination port uses
				  // operator eq with the parsed number, so each entry blocks one destination port
				  // from any source to any destination.
				  srcPort.setPort(-1); 
				  ACEPort destPort = new ACEPort();
				  destPort.setPortType(1);
				  destPort.setStrOperator("eq");  
				  destPort.setPort(expect);
				  tcpACE.associateDestPort(destPort);
				  tcpACE.associateSourcePort(srcPort);
				  aceList.add(tcpACE);
            	  intTraffic.associateAces(tcpACE);
			}
			
			else if(value.equals("udp"))
			{
				// The UDP entry mirrors the TCP one but uses ace type 2. A protocol other than tcp
				// or udp adds no entry.
				int acetype  		  = 2;
				ace                   = new ExtUdpACE(acetype, protocol);
				ExtUdpACE udpACE      = (ExtUdpACE)ace;
    			ACEIPAddress src  	  = new ACEIPAddress();
    			ACEIPAddress dest     = new ACEIPAddress();
    			src.setBAny(true);
    			dest.setBAny(true);
    			ace.setStrProtocol(value);
    			ace.setBGrant(false);
    			ace.associateDestAddress(dest);
    			ace.associateSourceAddress(src);	
    			ace.associateParent(intTraffic);
    			ACEPort srcPort  = new ACEPort();
				srcPort.setPortType(1);
				srcPort.setStrOperator("eq");
				srcPort.setPort(-1); 
				ACEPort destPort = new ACEPort();
				destPort.setPortType(1);
				destPort.setStrOperator("eq");  
				destPort.setPort(expect);
				udpACE.associateDestPort(destPort);
				udpACE.associateSourcePort(srcPort);
            	aceList.add(udpACE);
            	intTraffic.associateAces(udpACE);
			}
		}
		// Closes the application ACL with the same granting entry for any source to any
		// destination.
		ExtendedACE exace          = null;
        int atype                = 1;
        String ipprotocol        = "ip";
        exace     = new ExtendedACE(atype, ipprotocol);
        ACEIPAddress source      = new ACEIPAddress();
        ACEIPAddress destination = new ACEIPAddress();
        exace.setBGrant(true);
        source.setBAny(true);
        destination.setBAny(true);
        exace.associateDestAddress(destination);
        exace.associateSourceAddress(source);
        exace.associateParent(intTraffic);
        aceList.add(exace);
        intTraffic.associateAces(exace);
	}

	public Port assembleIntNetwork(String data, Port port) throws CPException 
	{
		// Shortens the name before lookup. For example, FastEthernet0/1 becomes Fa0/1 and
		// GigabitEthernet0/2 becomes Gi0/2. The found Port then gets the current command name as
		// its inbound ACL.
		if (data.startsWith("FastEthernet"))
		{
			String name 	= data.replaceFirst("FastEthernet", "Fa");
			port  			= getIntFromDBase(name);
			port.setInboundAcl(command);
			port.getGroupNo();
		} 
		else if (data.startsWith("GigabitEthernet"))
		{
			String name 	= data.replaceFirst("GigabitEthernet", "Gi");
			port 			= getIntFromDBase(name);
			port.setInboundAcl(command);
			port.getGroupNo();
		}

		// A name with neither prefix leaves the passed-in Port untouched and returns it.
		return port;
	}

	public Port assembleIntNet(String data, Port port)throws CPException 
	{
		if (data.startsWith("FastEthernet"))
		{
			String name 	= data.replaceFirst("FastEthernet", "Fa");
			port  			= getIntFromDBase(name);
			// Same as assembleIntNetwork except that the ACL name comes from inboundAclName.
			port.setInboundAcl(inboundAclName);
			port.getGroupNo();
			
		} 
		else if (data.startsWith("GigabitEthernet"))
		{
			String name 	= data.replaceFirst("GigabitEthernet", "Gi");
			port 			= getIntFromDBase(name);
			port.setInboundAcl(inboundAclName);
			port.getGroupNo();
		}
		return port;
	}
	
	public void assembleAcl(SecWizACLBean secwizBean, ACL intTraffic) {
		ArrayList aceList 	   = new ArrayList();
		// Adds one non-granting entry from any source to each destination host, then the closing
		// granting entry.
		int destip     		   = secwizBean.getDestinationIPAddressList().size();
		for (int i = 0; i < destip; i++) 
		{
			ExtendedACE ace   	 = null;
			int acetype       	 = 1;
			String protocol   	 = "ip";
			ace                  = new ExtendedACE(acetype, protocol);
			ACEIPAddress src     = new ACEIPAddress();
			ACEIPAddress dest    = new ACEIPAddress();
			
		    String value = secwizBean.getDestinationIPAddressList().get(i).toString();
		   
			src.setBAny(true);
		    dest.setStrAddress(value);
		    dest.setBHost(true);
			ace.setBGrant(false);
			ace.associateDestAddress(dest);
			ace.associateSourceAddress(src);	
			ace.associateParent(intTraffic);	
			aceList.add(ace);
			intTraffic.associateAces(ace);
		}
		ExtendedACE exace          = null;
        int atype                = 1;
        String ipprotocol        = "ip";
        exace     = new ExtendedACE(atype, ipprotocol);
        ACEIPAddress source      = new ACEIPAddress();
        ACEIPAddress destination = new ACEIPAddress();
        exace.setBGrant(true);
        source.setBAny(true);
        destination.setBAny(true);
        exace.associateDestAddress(destination);
        exace.associateSourceAddress(source);
        exace.associateParent(intTraffic);
        aceList.add(exace);
        intTraffic.associateAces(exace);
		
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cisco.cp.gui.common.model.service.UIServiceInterface#updateItem(java
	 * .lang.Object, java.lang.Object, java.util.List)
	 */
	public boolean updateItem(Object newItm, Object oldItm, List changes) throws CPException {
		cpLogger.info("Inside SecurityWizardService.updateItem(Object newItm, Object oldItm, List changes)");
		// Logs and returns false without looking at either item or the change list.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cisco.cp.gui.common.model.service.UIServiceInterface#deleteItem(java
	 * .lang.Object)
	 */
	public boolean deleteItem(Object itm) throws CPException {
		// The result of the two-argument form is dropped; true is returned whenever no exception
		// escapes.
		deleteItem(itm, false);
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface
	 */
	public Object deleteItem(Object itm, boolean isPreview) throws CPException {
		cpLogger.info("Inside SecurityWizardService.deleteItem(Object itm)");
		boolean flag = true;
		try {
			if (!(itm instanceof SecWizACLBean)) {
				throw new CPException("ERROR: Invalid object to deleteItem " + itm);
			}
			SecWizACLBean aclBean = (SecWizACLBean) itm;
			if (aclBean != null) {
				// Looks up the stored ACL by the bean's oid and queues a single DELETE for it.
				ACL acl = getACLFromDB(aclBean.getOid());
				if (acl != null) {
					Command netCommand = new Command();
					netCommand.setManagedResource(acl);
					netCommand.setOperationType(Command.OPERATION_TYPE.DELETE);
					if (isPreview) {
						// Returns the preview or persist result directly instead of the boolean
						// flag.
						return sInterface.preview(new Command[] { netCommand });
					} else {
						return sInterface.persist(new Command[] { netCommand });
					}
				}
			}
		} catch (CPException e) {
			throw e;
		} catch (Exception e) {
			cpLogger.error("ERROR: ACLService.deleteItem: " + e.getMessage(), e);
			throw new RuntimeException(e);
		}
		// Reached when no ACL has that oid, in which case true is returned and nothing is written.
		return flag;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cisco.cp.gui.common.model.service.UIServiceInterface#deleteItems(
	 * java.util.List)
	 */
	public boolean deleteItems(List itemList) throws Exception {
		// The two-argument result is dropped; true is returned whenever no exception escapes.
		deleteItems(itemList, false);
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface
	 */
	public Object deleteItems(List itemList, boolean isPreview) throws CPException {
		return null;
	}

	/**
	 * 
	 * @param mrInstance
	 *            - new instance of the managed resource
	 * @param type
	 *            - the type of operation
	 * @param isPreview
	 *            - whether its a preview operation
	 * @return
	 * @throws CPException
	 */
	private Object persistManagedResource(ManagedResource mrInstance, Command.OPERATION_TYPE type, boolean isPreview)
			throws CPException {
		// Wraps one resource in a one-element command array, so it is previewed or persisted in a
		// single call.
		Command cmdOne = new Command();
		cmdOne.setManagedResource(mrInstance);
		cmdOne.setOperationType(type);
		Command[] commands = new Command[1];
		commands[0] = cmdOne;
		if (isPreview) {
			return sInterface.preview(commands);
		} else {
			return sInterface.persist(commands);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface#preview(com.
	 * cisco.cp.gui.common.view.beans.CommandBean[])
	 */
	public Object preview(CommandBean[] commands) throws Exception {
		if (null != commands) {
			// With several commands, only the bean objects of delete commands are gathered; create
			// and update commands in the same batch are ignored.
			if (commands.length > 1) {
				List objects = new ArrayList();
				for (CommandBean command : commands) {
					if (null != command) {
						int opType = command.getOperationType();
						// 3 = delete
						if (opType == 3) {
							objects.add(command.getBeanObj());
						}
					}
				}
				if (!objects.isEmpty()) {
					return deleteItems(objects, true);
				}
			} else if (commands.length == 1) {
				// A single command is sent to the matching preview overload, and null commands or
				// commands without a bean object are skipped.
				for (CommandBean command : commands) {
					if (null != command && null != command.getBeanObj()) {
						int opType = command.getOperationType();
						// 1 = create, 2 = update, 3 = delete
						if (opType == 1) {
							return createItem(command.getBeanObj(), true);
						} else if (opType == 2) {
							return updateItem(command.getBeanObj(), true);
						} else if (opType == 3) {
							return deleteItem(command.getBeanObj(), true);
						}
					}
				}

			}
		}
		// Reached for a null or empty array, an unknown operation code, or a batch that has no
		// delete commands.
		return null;
	}

}
