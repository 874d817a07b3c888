/*
 * Connects the service object group screens to the engine's data model. UI beans become
 * ServiceObjectGroup entities holding TCP, UDP, TCP-UDP, ICMP and IP services plus nested group
 * names, and each change is wrapped in a Command that the service access layer either persists or
 * only previews. Reads go the other way: stored groups become table beans whose members are
 * display strings such as "TCP: source eq ssh". An edit removes members by parsing those same
 * display strings back into beans and matching them against the stored services, so the display
 * format and the parser must stay in step. The removal path keeps per-type service lists in
 * instance fields, and these are rebuilt for the edited group before any matching reads them.
 */
package com.cisco.cp.gui.security.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.acl.datamodel.ICMPService;
import com.cisco.cp.engine.security.acl.datamodel.IPProtocolService;
import com.cisco.cp.engine.security.acl.datamodel.ServiceGroups;
import com.cisco.cp.engine.security.acl.datamodel.ServiceObjectGroup;
import com.cisco.cp.engine.security.acl.datamodel.ServicePort;
import com.cisco.cp.engine.security.acl.datamodel.TCPService;
import com.cisco.cp.engine.security.acl.datamodel.TcpUdpService;
import com.cisco.cp.engine.security.acl.datamodel.UDPService;
import com.cisco.cp.engine.security.acl.util.PortMap;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.security.view.beans.ICMPServiceBean;
import com.cisco.cp.gui.security.view.beans.IPProtocolServiceBean;
import com.cisco.cp.gui.security.view.beans.ServiceObjectGroupBean;
import com.cisco.cp.gui.security.view.beans.ServiceObjectGroupTableBean;
import com.cisco.cp.gui.security.view.beans.ServicePortBean;
import com.cisco.cp.gui.security.view.beans.TCPServiceBean;
import com.cisco.cp.gui.security.view.beans.TcpUdpServiceBean;
import com.cisco.cp.gui.security.view.beans.UDPServiceBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @see ExtendedUIServiceInterface
 */
public class ServiceObjectGroupService
    implements ExtendedUIServiceInterface,UIPreviewServiceInterface{

	// Localized literals
	private static CPNELocaleModule featureLocale = new CPNELocaleModule("SecurityACLObjectGroupFeature");

    /**
     * Localized label for nested group entries. getServiceGroupMembers compares the text before
     * the first colon of a removed list entry with this value, and an entry whose prefix differs
     * is not treated as a nested group.
     */
    private static final String GROUP_TEXT = featureLocale.getI18NString("ACLOG_9_GROUP");

	/**
	 * Type prefixes expected before the colon of a removed member entry. Each equals the matching
	 * LABEL constant below without its trailing colon, which is what lets a displayed member be
	 * parsed back: "UDP: eq 53" splits into "UDP" and " eq 53".
	 */
	private static final String TCP_TEXT = "TCP";
	private static final String UDP_TEXT = "UDP";
	private static final String TCP_UDP_TEXT = "TCP-UDP";
	private static final String ICMP_TEXT = "ICMP";
	private static final String IP_TEXT = "IP";

	/**
	 * Prefixes written at the start of each member display string by
	 * getAllServiceObjectGroupMembers and getServicePort. The colon they end with is the separator
	 * the removal parser splits on.
	 */
	private static final String TCP_LABEL = "TCP:";
	private static final String UDP_LABEL = "UDP:";
	private static final String TCP_UDP_LABEL = "TCP-UDP:";
	private static final String ICMP_LABEL = "ICMP:";
	private static final String IP_LABEL = "IP:";

	/**
	 * Service access layer used for every lookup, persist and preview; it is obtained once, when
	 * this service object is built.
	 */
	private ServiceAccessInterface sInterface = UIUtils.getSALInf();

    /**
     * Device captured when this service is constructed. It is set on every group that is created
     * or updated, and it is the filter used when listing groups.
     */
    private CPNetworkEntity device = UIUtils.getDevice();

    private String aclObjGrpCLI = "show object-group ?";

    private static final CPLogger cpLogger =
        new CPLogger("com.cisco.cp.gui.voice.model.service.ServiceObjectGroupService");

	/**
	 * Marks a source port both when member strings are built and when they are parsed. Its
	 * presence anywhere in the text after the colon makes getServicePortType treat the entry as a
	 * source port.
	 */
	private static final String SOURCE_KEYWORD="source";

    /**
     * Zero-length array passed to List.toArray so the collected delete commands come back typed as
     * Command[].
     */
    private static final Command[] EMPTY_COMMANDS = new Command[0];

    /**
     * Scratch state for the removal path. getAllServiceObjectGroupMembers(ServiceObjectGroupBean,
     * ServiceObjectGroup) replaces these fields on each call, and removedMembers reads them
     * afterwards, so they describe only the group most recently scanned.
     */
    TCPService tcpService = null;
    UDPService udpService = null;
    TcpUdpService tcpUdpService = null;
    ICMPService icmpService = null;
    IPProtocolService ipProtocolService = null;
    /**
     * Per-type lists of the stored services of each exact class. They are separate ArrayLists, so
     * dissociating a service from the group while looping over them does not disturb the loop.
     */
    List tcpServiceList = null;
    List udpServiceList = null;
    List tcpudpServiceList = null;
    List icmpServiceList = null;
    List ipServiceList = null;

    /**
     * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#
     *              getAllItems(java.util.List)
     */
    public List getAllItems(List itms)
        throws CPException {
        cpLogger.info("Inside ServiceObjectGroupService.getAllItems(List itms)");

        try {
            // The list only carries a table bean as a type marker. A null list, an empty list or
            // any other first element is rejected with a CPException.
            if (itms == null || itms.size() == 0
                || !(itms.get(0) instanceof ServiceObjectGroupTableBean)) {
                throw new CPException("Invalid arguments to getAllItems");
            }

            // When the device reports no object group support, the caller still gets a one-element
            // list whose table bean carries the false flag, so the screen can show its unsupported
            // state instead of an empty table.
            boolean flag = isACLObjectGroupSupported();
            if (!flag) {

                // Send back the empty table
                List serviceObjectGroupBeans = new ArrayList();
                ServiceObjectGroupTableBean serviceObjTableBean = new ServiceObjectGroupTableBean();
                serviceObjTableBean.setAclObjectGroupSupported(flag);
                serviceObjectGroupBeans.add (serviceObjTableBean);
                return serviceObjectGroupBeans;
            }

            // Normal path: one table bean per stored group of the device, each carrying its member
            // display strings.
            return getAllServiceGroupTableBeans();
        } catch (CPException ce) {
            // CPExceptions pass through unchanged. Any other exception is logged and rethrown
            // wrapped in a RuntimeException; the other entry points below follow the same pattern.
            throw ce;
        } catch (Exception ex) {
            cpLogger.error("ERROR: ServiceObjectGroupService.getAllItems: " + ex.getMessage(), ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#
     *              getItem(java.util.Map)
     */
    public Object getItem(Map id) throws CPException {
        cpLogger.info("Inside ServiceObjectGroupService.getItem(Map id)");
        try {
            // The map must carry an Integer under "oid". A value of another type fails the cast
            // and surfaces as a RuntimeException from the catch below.
            Integer oid = (Integer) id.get("oid");
            if (oid == null) {
                throw new CPException("OID is null in the map passed to getItem");
            }

            // Oid 0 means a new group: a blank bean with empty member lists is returned without
            // touching the store. Any other oid must exist, or a CPException follows.
            if (oid.intValue() == 0) {
                return getNewServiceObjectGroupBean();
            }
            return getServiceObjectGroupBean(oid);
        } catch (CPException ce) {
            throw ce;
        } catch (Exception ex) {
            cpLogger.error("ERROR: ServiceObjectGroupService.getItem: " + ex.getMessage(), ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#
     *              createItem(java.lang.Object)
     */
    public Object createItem(Object itm)
        throws CPException {
        cpLogger.info("Inside ServiceObjectGroupService.createItem(Object itm)");
        // Creation does nothing here and hands the bean back as given. Groups are actually created
        // through updateItem when the bean's oid is below 1.
        return itm;
    }
    public Object createItem(Object itm, boolean preview)
        throws CPException {
        cpLogger.info("Inside ServiceObjectGroupService.createItem(Object itm)");
        // The preview overload behaves the same way, so a single-command preview with operation
        // type 1 returns the bean itself rather than a preview result.
        return itm;
    }

    /**
     * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#
     *              updateItem(java.lang.Object)
     */
    public boolean updateItem(Object itm)
        throws CPException {
        // The persist or preview result is dropped, so this overload returns true whenever no
        // exception escapes, even when an edit changed nothing.
        updateItem(itm,false);
        return true;
    }

    public Object updateItem(Object itm, boolean preview)
    throws CPException {
        cpLogger.info("Inside ServiceObjectGroupService.updateItem(Object itm)");

        try {
            if (!(itm instanceof ServiceObjectGroupBean)) {
                throw new CPException("ERROR: Invalid object to updateItem " + itm);
            }

            ServiceObjectGroupBean serviceObjectGroupBean = (ServiceObjectGroupBean) itm;
            // Oids below 1, such as the 0 that getItem hands out for a new group, take the create
            // path. Any positive oid is treated as an existing group to edit.
            if (serviceObjectGroupBean.getOid() < 1) {
                return createServiceObjectGroup (serviceObjectGroupBean,preview);
            }

            return editServiceObjectGroup (serviceObjectGroupBean,preview);
        } catch (CPException ce) {
            throw ce;
        } catch (Exception ex) {
            cpLogger.error("ERROR: ServiceObjectGroupService.updateItem: " + ex.getMessage(), ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#
     *              updateItem(java.lang.Object, java.lang.Object, java.util.List)
     */
    public boolean updateItem(Object newItm, Object oldItm, List changes)
        throws CPException {
        cpLogger.info("Inside ServiceObjectGroupService.updateItem(Object newItm, Object oldItm, List changes)");
        // This variant makes no change and returns false.
        return false;
    }

    /**
     * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#
     *              deleteItem(java.lang.Object)
     */
    public boolean deleteItem(Object itm)
        throws CPException {
        // As with updateItem, the result is discarded and true is returned unless an exception
        // escapes.
        deleteItem(itm,false);
        return true;
    }

    public Object deleteItem(Object itm, boolean preview)
    throws CPException {
        cpLogger.info("Inside ServiceObjectGroupService.deleteItem(Object itm)");
        boolean flag = true;
		try {
			if (!(itm instanceof ServiceObjectGroupTableBean)) {
				throw new CPException("ERROR: Invalid object to deleteItem " + itm);
			}

			ServiceObjectGroupTableBean serviceObjGroupTableBean = (ServiceObjectGroupTableBean) itm;

			if (serviceObjGroupTableBean != null) {
			    // The table bean's oid is used to load the stored group, and the DELETE command is
			    // built on that entity rather than on the bean.
			    ServiceObjectGroup serviceObjectGroup = getServiceObjectGroupFromDB (serviceObjGroupTableBean.getOid());
				if(serviceObjectGroup != null){
                    Command serCommand = new Command();
                    serCommand.setManagedResource(serviceObjectGroup);
                    serCommand.setOperationType(Command.OPERATION_TYPE.DELETE);

                    // With preview set, the service access layer only evaluates the command and
                    // its result is returned; otherwise the command is persisted.
                    if(preview) {
        				return sInterface.preview(new Command[] { serCommand });
                    }
                    else {
                        return sInterface.persist(new Command[] { serCommand });
                    }
			    }
			}
		} catch (CPException ce) {
			throw ce;
		} catch (Exception ex) {
			cpLogger.error("ERROR: ServiceObjectGroupService.deleteItem: " + ex.getMessage(), ex);
			throw new RuntimeException(ex);
		}
        // Reached only when no group with that oid was found. The flag stays true, so a missing
        // group is reported as success without anything being sent.
        return flag;
    }


    /**
     * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#
     *              deleteItems(java.util.List)
     */
    public boolean deleteItems(List itemList) throws Exception {
        // Returns true regardless of what the batch call produced.
        deleteItems(itemList,false);
        return true;
    }

    public Object deleteItems(List itemList, boolean preview)
    throws CPException {
        // A null list yields Boolean false and an empty list yields null. Otherwise the result of
        // one batch call is returned.
        if (itemList == null)
            return false;

        cpLogger.debug("inside deleteItems.");

        if (!itemList.isEmpty()) {
            List<Command> commands = new ArrayList<Command>();

			// collect one delete command per group and send them together
			Iterator itemIter = itemList.iterator();
			while (itemIter.hasNext()) {
			    // Every element must be a ServiceObjectGroupTableBean. Another type fails this
			    // cast with a ClassCastException, which this method does not catch.
			    ServiceObjectGroupTableBean serviceObjGroupTableBean = (ServiceObjectGroupTableBean) itemIter.next();
				if(serviceObjGroupTableBean != null){

				    ServiceObjectGroup serviceObjectGroup = getServiceObjectGroupFromDB (serviceObjGroupTableBean.getOid());
					// Beans whose oid no longer matches a stored group are skipped without notice.
					if(serviceObjectGroup != null){

		                Command serCommand = new Command();
                        serCommand.setManagedResource(serviceObjectGroup);
                        serCommand.setOperationType(Command.OPERATION_TYPE.DELETE);
                        commands.add(serCommand);
				    }
				}
			}

            // All commands go in one call, so a multi-row delete is previewed or persisted as a
            // single batch. If every row was skipped, the array sent is empty.
            if(preview) {
                return sInterface.preview(commands.toArray(EMPTY_COMMANDS));
            }
            else {
                return sInterface.persist(commands.toArray(EMPTY_COMMANDS));
            }
		}
        return null;
    }

    /**
     * Method that creates a service object group when
     * Add button is hit on the service obj Ui table bean
     *
     * @param <code>serObjGroupBean</code>
     * @return <code>Object</code> the result of the persist or preview
     * @throws CPException
     */
    private Object createServiceObjectGroup(ServiceObjectGroupBean serObjGroupBean, boolean preview)
    throws CPException {
    	// Builds the whole entity from the bean's typed member lists. Each null list is skipped,
    	// and an empty description is left unset rather than stored as "".
    	ServiceObjectGroup servObjGroup = new ServiceObjectGroup();
    	PortMap.PortMapEntry[] portMap = null;

        if(serObjGroupBean.getGroupName() != null)
            servObjGroup.setGroupName(serObjGroupBean.getGroupName());

        if(serObjGroupBean.getDescription() != null && !"".equals(serObjGroupBean.getDescription()))
            servObjGroup.setDescription(serObjGroupBean.getDescription());

        // Each TCP bean becomes its own TCPService with fresh source and destination ServicePort
        // objects. A port is attached only when the bean has one, so a bean with just a
        // destination gives a service with no source port.
        if(serObjGroupBean.getTcpServices() != null){
        	portMap = PortMap.tcpPortTable;
        	List tcps = serObjGroupBean.getTcpServices();
        	TCPService tcpService = null;
        	ServicePort sourcePort = null;
        	ServicePort destPort = null;
        	for(int i=0;i<tcps.size();i++){
        		tcpService = new TCPService();
        		sourcePort = new ServicePort();
        		destPort = new ServicePort();
                 TCPServiceBean tcpServiceBean = (TCPServiceBean)tcps.get(i);
                 if(tcpServiceBean.getSourcePort() != null){
                     ServicePortBean srcportBean = tcpServiceBean.getSourcePort();
                     setServicePort(srcportBean,sourcePort,portMap);
                     tcpService.associateSourcePort(sourcePort);
                 }

                 if(tcpServiceBean.getDestPort() != null){

                     ServicePortBean destportBean = tcpServiceBean.getDestPort();
                     setServicePort(destportBean,destPort,portMap);
                     tcpService.associateDestPort(destPort);
                 }
                 servObjGroup.associateServObject(tcpService);
        	}
        }

        if(serObjGroupBean.getUdpServices() != null){
        	// UDP services follow the same steps as TCP, with the UDP port table handed down to
        	// setServicePort.
        	portMap = PortMap.udpPortTable;
        	List udps = serObjGroupBean.getUdpServices();
        	UDPService udpService = null;
        	ServicePort sourcePort = null;
        	ServicePort destPort = null;
        	for(int i=0;i<udps.size();i++){
        		udpService = new UDPService();
        		sourcePort = new ServicePort();
        		destPort = new ServicePort();
                 UDPServiceBean udpServiceBean = (UDPServiceBean)udps.get(i);
                 if(udpServiceBean.getSourcePort() != null){
                     ServicePortBean srcportBean = udpServiceBean.getSourcePort();
                     setServicePort(srcportBean,sourcePort,portMap);
                     udpService.associateSourcePort(sourcePort);
                 }
                 if(udpServiceBean.getDestPort() != null){
                     ServicePortBean destportBean = udpServiceBean.getDestPort();
                     setServicePort(destportBean,destPort,portMap);
                     udpService.associateDestPort(destPort);
                 }
                 servObjGroup.associateServObject(udpService);
        	}
        }

        if(serObjGroupBean.getTcpUdpServices() != null){
        	// TCP-UDP services follow the same steps again, with their own port table.
        	portMap = PortMap.tcpudpPortTable;
        	List tcpudps = serObjGroupBean.getTcpUdpServices();
        	TcpUdpService tcpudpService = null;
        	ServicePort sourcePort = null;
        	ServicePort destPort = null;
        	for(int i=0;i<tcpudps.size();i++){
            	tcpudpService = new TcpUdpService();
            	sourcePort = new ServicePort();
            	destPort = new ServicePort();
                 TcpUdpServiceBean tcpudpServiceBean = (TcpUdpServiceBean)tcpudps.get(i);
                 if(tcpudpServiceBean.getSourcePort() != null){
                     ServicePortBean srcportBean = tcpudpServiceBean.getSourcePort();
                     setServicePort(srcportBean,sourcePort,portMap);
                     tcpudpService.associateSourcePort(sourcePort);
                 }
                 if(tcpudpServiceBean.getDestPort() != null){
                     ServicePortBean destportBean = tcpudpServiceBean.getDestPort();
                     setServicePort(destportBean,destPort,portMap);
                     tcpudpService.associateDestPort(destPort);
                 }
                 servObjGroup.associateServObject(tcpudpService);
        	}
        }


        // ICMP and IP entries carry no ports. Their code or protocol text is trimmed and stored as
        // the message or protocol name.
        if(serObjGroupBean.getIcmpServices() != null){
        	List icmps = serObjGroupBean.getIcmpServices();
        	ICMPService icmpService = null;
        	for(int i=0;i<icmps.size();i++){
        		icmpService = new ICMPService();
            	ICMPServiceBean icmpServiceBean = (ICMPServiceBean)icmps.get(i);
            	icmpService = setICMPService(icmpServiceBean,icmpService);
            	servObjGroup.associateServObject(icmpService);
        	}
        }

        if(serObjGroupBean.getIpServices() != null){
        	List ipProtos = serObjGroupBean.getIpServices();
        	IPProtocolService ipService = null;
        	for(int i=0;i<ipProtos.size();i++){
        		ipService = new IPProtocolService();
            	IPProtocolServiceBean ipServiceBean = (IPProtocolServiceBean)ipProtos.get(i);
            	ipService = setIPProtocolService(ipServiceBean,ipService);
            	servObjGroup.associateServObject(ipService);
        	}
        }
        // Nested groups are stored by name only, one ServiceGroups wrapper per string. The name is
        // not checked here against existing groups.
        if(serObjGroupBean.getSerGroupObject() != null){
        	List serGroupList = serObjGroupBean.getSerGroupObject();
        	ServiceGroups serviceGroups = null;
        	for(int i=0;i<serGroupList.size();i++){
        		serviceGroups = new ServiceGroups();
        		String serGroupObject =(String)serGroupList.get(i);
        		serviceGroups.setNestedGroup(serGroupObject);
        		servObjGroup.associateSerGroupObject(serviceGroups);
        	}
        }

        // The device is set before persisting so the new group belongs to the device this service
        // was built for. The persist or preview result goes back to updateItem.
        servObjGroup.setDevice(device);
        return persistManagedResource(servObjGroup, Command.OPERATION_TYPE.CREATE, preview);
    }

    /**
     * Method that sets the ICMP service when
     * Add button is hit on the service obj Ui table bean
     *
     * @param <code>ICMPServiceBean,ICMPService</code>
     * @return <code>ICMPService</code>
     */
    private ICMPService setICMPService(ICMPServiceBean icmpServiceBean, ICMPService icmpService){

    	// The code must be non-null. Surrounding blanks are trimmed, so " echo" and "echo" store
    	// the same message.
    	String icmpCode = icmpServiceBean.getIcmpCode();
		String icmpStr = icmpCode.trim();
		icmpService.setICMPMessage(icmpStr);
    	return icmpService;
    }


    /**
     * Method that sets the IPProtocol service when
     * Add button is hit on the service obj Ui table bean
     *
     * @param <code>IPProtocolServiceBean,IPProtocolService</code>
     * @return <code>IPProtocolService</code>
     */
    private IPProtocolService setIPProtocolService(IPProtocolServiceBean ipServiceBean, IPProtocolService ipService){

    	// The protocol text must be non-null; it is stored trimmed as the protocol name.
    	String ipProtocol=ipServiceBean.getProtocolNumber();
    	String ipProtocolStr = ipProtocol.trim();
    	ipService.setProtocolName(ipProtocolStr);
    	return ipService;
    }

    /**
     * Method that sets the Service Port when
     * Add button is hit on the service obj Ui table bean
     *
     * @param <code>servicePortBean, servicePort,portMap</code>
     */
    private void setServicePort(ServicePortBean servportBean,ServicePort servPort,PortMap.PortMapEntry[] portMap){

		String portNum = servportBean.getPortNumber();
		String strOper = servportBean.getStrOperator();
		// The operator is compared with the literal "range" and must be non-null. For a range both
		// bounds are stored: operator "range", port "100" and upper port "200" give protocol name
		// "100" and upper port name "200". For any other operator, such as "eq" with "ssh", only
		// the port text is kept.
		if(strOper.equals("range")){
	        servPort.setStrOperator(servportBean.getStrOperator());
	        String upperPort = servportBean.getUpperPort();
	        setServicePortRange(servPort, portNum, upperPort, portMap);
		}else{
	        servPort.setStrOperator(servportBean.getStrOperator());
	        setServicePortNumber(servPort, portNum, portMap);
		}
	}


    private void setServicePortRange(ServicePort servPort,String lowerPort,String upperPort,PortMap.PortMapEntry[] portMap){
		// Port values are stored as the text given, whether names or numbers.
		servPort.setProtocolName(lowerPort);
        servPort.setUpperPortName(upperPort);
    }


    private void setServicePortNumber(ServicePort servPort, String portNum,PortMap.PortMapEntry[] portMap){
		servPort.setProtocolName(portNum);
    }


    /**
     * Method that edits the service object group when
     * modify button is hit on the service obj Ui table bean
     *
     * @param <code>servObjBean</code>
     * @return <code>Object</code> the result of the persist or preview, or null if nothing changed
     * @throws CPException
     */
    private Object editServiceObjectGroup(ServiceObjectGroupBean serObjGroupBean, boolean preview)
    throws CPException {

    	// The stored entity is loaded and modified in place. The changed flag decides whether an
    	// UPDATE command is sent at all.
    	ServiceObjectGroup servObjGroup = getServiceObjectGroupFromDB (new Integer(serObjGroupBean.getOid()));
    	boolean changed = false;
    	PortMap.PortMapEntry[] portMap = null;
    	Object result = null;

        // Set description if it has changed
        if(serObjGroupBean.getDescription() != null){
            // A null description in the bean means no description edit; a non-null one is compared
            // with the stored value.
            changed = setDescriptionIfChanged (serObjGroupBean.getDescription(),servObjGroup);
        }

        //get the newly added Members to be associated with service object group
        List addedMembersList = serObjGroupBean.getAddedMembers();
        //get the listbox contents that has to be removed to be disassociated
        //from service  object group
        List removedMembersList = serObjGroupBean.getRemovedMembers();

        // Removals run before additions, so matching is done against the members stored before
        // this edit and cannot take away a member added in the same call. The call is written
        // first in the || so it runs even when changed is already true.
        if(removedMembersList != null && removedMembersList.size() > 0 ){
        	changed = removedMembers(removedMembersList,serObjGroupBean,servObjGroup,portMap) || changed;
        }
        // The added list only acts as a trigger here. addMembers takes the members to add from the
        // bean's typed service lists, not from these strings.
        if(addedMembersList != null && addedMembersList.size() > 0 ){
        	changed = addMembers(addedMembersList,serObjGroupBean,servObjGroup,portMap) || changed;
        }

        // When nothing changed, no command is sent and null is returned, on both the persist and
        // the preview path.
        if(changed) {
            servObjGroup.setDevice(device);
            result = persistManagedResource(servObjGroup, Command.OPERATION_TYPE.UPDATE, preview);
        }
        return result;
    }

    /**
     * @param addedMembersList
     * @param serObjGroupBean
     * @param servObjGroup
     * @param portMap
     * @return boolean
     *
     *
     * This method associates the TCP, UDP, TCP-UDP, ICMP and IP services and the
     * nested groups held by the bean with the service object group.
     */

    private boolean addMembers(List addedMembersList,
    							ServiceObjectGroupBean serObjGroupBean,
    							ServiceObjectGroup servObjGroup,
    							PortMap.PortMapEntry[] portMap) {

    	// Mirrors the member building of createServiceObjectGroup, but on an existing entity.
    	// changed becomes true for every non-null typed list, even an empty one, so a bean
    	// carrying empty lists still triggers an UPDATE.
    	boolean changed = false;

        if(serObjGroupBean.getTcpServices() != null){
        	portMap = PortMap.tcpPortTable;
        	List tcps = serObjGroupBean.getTcpServices();
        	TCPService tcpService = null;
        	ServicePort sourcePort = null;
        	ServicePort destPort = null;
        	for(int i=0;i<tcps.size();i++){
        		tcpService = new TCPService();
        		sourcePort = new ServicePort();
        		destPort = new ServicePort();
                 TCPServiceBean tcpServiceBean = (TCPServiceBean)tcps.get(i);
                 if(tcpServiceBean.getSourcePort() != null){

                     ServicePortBean srcportBean = tcpServiceBean.getSourcePort();
                     setServicePort(srcportBean,sourcePort,portMap);
                     tcpService.associateSourcePort(sourcePort);
                 }

                 if(tcpServiceBean.getDestPort() != null){
                     ServicePortBean destportBean = tcpServiceBean.getDestPort();
                     setServicePort(destportBean,destPort,portMap);
                     tcpService.associateDestPort(destPort);
                 }
                 servObjGroup.associateServObject(tcpService);
        	}
        	changed = true;
        }

        if(serObjGroupBean.getUdpServices() != null){
        	portMap = PortMap.udpPortTable;
        	List udps = serObjGroupBean.getUdpServices();
        	UDPService udpService = null;
        	ServicePort sourcePort = null;
        	ServicePort destPort = null;
        	for(int i=0;i<udps.size();i++){
        		udpService = new UDPService();
        		sourcePort = new ServicePort();
        		destPort = new ServicePort();
                 UDPServiceBean udpServiceBean = (UDPServiceBean)udps.get(i);
                 if(udpServiceBean.getSourcePort() != null){

                     ServicePortBean srcportBean = udpServiceBean.getSourcePort();
                     setServicePort(srcportBean,sourcePort,portMap);
                     udpService.associateSourcePort(sourcePort);
                 }
                 if(udpServiceBean.getDestPort() != null){
                     ServicePortBean destportBean = udpServiceBean.getDestPort();
                     setServicePort(destportBean,destPort,portMap);
                     udpService.associateDestPort(destPort);
                 }
                 servObjGroup.associateServObject(udpService);
        	}
        	changed = true;
        }

        if(serObjGroupBean.getTcpUdpServices() != null){
        	portMap = PortMap.tcpudpPortTable;
        	List tcpudps = serObjGroupBean.getTcpUdpServices();
        	TcpUdpService tcpudpService = null;
        	ServicePort sourcePort = null;
        	ServicePort destPort = null;
        	for(int i=0;i<tcpudps.size();i++){
            	tcpudpService = new TcpUdpService();
            	sourcePort = new ServicePort();
            	destPort = new ServicePort();
                 TcpUdpServiceBean tcpudpServiceBean = (TcpUdpServiceBean)tcpudps.get(i);
                 if(tcpudpServiceBean.getSourcePort() != null){

                     ServicePortBean srcportBean = tcpudpServiceBean.getSourcePort();
                     setServicePort(srcportBean,sourcePort,portMap);
                     tcpudpService.associateSourcePort(sourcePort);
                 }
                 if(tcpudpServiceBean.getDestPort() != null){
                     ServicePortBean destportBean = tcpudpServiceBean.getDestPort();
                     setServicePort(destportBean,destPort,portMap);
                     tcpudpService.associateDestPort(destPort);
                 }
                 servObjGroup.associateServObject(tcpudpService);
        	}
        	changed = true;
        }


        if(serObjGroupBean.getIcmpServices() != null){
        	List icmps = serObjGroupBean.getIcmpServices();
        	ICMPService icmpService = null;
        	for(int i=0;i<icmps.size();i++){
        		icmpService = new ICMPService();
            	ICMPServiceBean icmpServiceBean = (ICMPServiceBean)icmps.get(i);
            	icmpService = setICMPService(icmpServiceBean,icmpService);
            	servObjGroup.associateServObject(icmpService);

        	}
        	changed = true;
        }

        if(serObjGroupBean.getIpServices() != null){
        	List ipProtos = serObjGroupBean.getIpServices();
        	IPProtocolService ipService = null;
        	for(int i=0;i<ipProtos.size();i++){
        		ipService = new IPProtocolService();
            	IPProtocolServiceBean ipServiceBean = (IPProtocolServiceBean)ipProtos.get(i);
            	ipService = setIPProtocolService(ipServiceBean,ipService);
            	servObjGroup.associateServObject(ipService);
        	}
        	changed = true;
        }
        if(serObjGroupBean.getSerGroupObject() != null){
        	List serGroupList = serObjGroupBean.getSerGroupObject();
        	ServiceGroups serviceGroups = null;
        	for(int i=0;i<serGroupList.size();i++){
        		serviceGroups = new ServiceGroups();
        		String serGroupObject =(String)serGroupList.get(i);
        		serviceGroups.setNestedGroup(serGroupObject);
        		servObjGroup.associateSerGroupObject(serviceGroups);
        	}
        	changed = true;
        }
		return changed;
	}

	/**
     * @param removedMembersList
     * @param serObjGroupBean
     * @param servObjGroup
     * @param portMap
     * @return boolean
     *
     *
     * This method
     * 1) parses the removed list box entries into a ServiceObjectGroupBean
     * 2) sorts the services of the ServiceObjectGroup entity into one list per type
     * 3) dissociates each service that matches a removed entry
     * 4) returns true if any service was dissociated.
     *
     * The services disassociated are
     * 1) TCP Service
     * 2) UDP Service
     * 3) TCP-UDP Service
     * 4) ICMP Service
     * 5) IP Service
     * 6) nested service groups
     */

    private boolean removedMembers(List removedMembersList,
    								ServiceObjectGroupBean serObjGroupBean,
    								ServiceObjectGroup servObjGroup,
    								PortMap.PortMapEntry[] portMap) {
    	boolean changed = false;

		if (removedMembersList != null && removedMembersList.size() > 0 ) {
			// The removed display strings are parsed into a new bean holding one typed service
			// bean per entry.
			ServiceObjectGroupBean serBean = getServiceGroupMembers(removedMembersList,serObjGroupBean);

			/**
			 * This method is to get all sevice object group members from
			 * ServiceObjectGroup Entity
			 */
			getAllServiceObjectGroupMembers(serBean,servObjGroup);

            // The per-type lists read below are valid only after the call above has rebuilt them
            // from this group.
            if (serBean.getTcpServices() != null) {
                ServicePort sourcePort = null;
                ServicePort destPort = null;
                String srcOperator = null;
                String desOperator = null;
                String srcPortNum = null;
                String desPortNum = null;
                List tcpServiceBeanList = serBean.getTcpServices();
                TCPService tcpService = null;
                TCPServiceBean tcpServiceBean = null;
                portMap = PortMap.tcpPortTable;
                // Each parsed TCP entry is matched against every stored TCP service. The first
                // service that matches is dissociated and the inner loop stops, so one entry
                // removes at most one service.
                for (int i=0; i<tcpServiceBeanList.size();i++) {

                    tcpServiceBean = (TCPServiceBean)tcpServiceBeanList.get(i);
                    for(int j=0; j < tcpServiceList.size();j++){
                        tcpService = (TCPService)tcpServiceList.get(j);
                        // The stored-side values are reset for each candidate, so a value read
                        // from an earlier service cannot make a later one match.
                        srcOperator = null; srcPortNum = null; desOperator = null; desPortNum = null;

                        // A parsed entry carries either a source or a destination port, since
                        // getServiceGroupMembers fills only one, and that decides which branch
                        // does the matching.
                        if (tcpServiceBean.getSourcePort() != null) {
                            ServicePortBean sourcePortBean = tcpServiceBean.getSourcePort();
                            String tcpSrcOperator = sourcePortBean.getStrOperator();
                            String tcpSrcPortNumber = sourcePortBean.getPortNumber();
                            String tcpSrcUpperPortVar = null;
                            String tcpSrcUpperPort = null;
    						// The upper bound is read only for a range. Other operators leave it
    						// null and are compared on operator and port alone.
    						if (tcpSrcOperator.equals("range")) {
    							tcpSrcUpperPort = sourcePortBean.getUpperPort();
    						}
                            if (tcpService.getSourcePort() != null) {
                                sourcePort = tcpService.getSourcePort();
                                srcOperator = sourcePort.getStrOperator();
                                srcPortNum = sourcePort.getProtocolName();
                                if(srcOperator.equals("range")){
                                	tcpSrcUpperPortVar =sourcePort.getUpperPortName();
                                }
                            }
                            // A range matches only when operator, lower port and upper port all
                            // equal the stored source port: "source range 100 200" matches a
                            // stored range from 100 to 200 but not one from 100 to 300. A stored
                            // service without a source port leaves srcOperator null and never
                            // matches here.
                            if(tcpSrcOperator.equals("range")){
                            	if(tcpSrcOperator.equals(srcOperator) && tcpSrcPortNumber.equals(srcPortNum) && tcpSrcUpperPort.equals(tcpSrcUpperPortVar)){
                                    servObjGroup.dissociateServObject(tcpService);
                                    changed = true;
                                    break;
                            	}
                            }else{
                            	if(tcpSrcOperator.equals(srcOperator) && tcpSrcPortNumber.equals(srcPortNum)){
                                    servObjGroup.dissociateServObject(tcpService);
                                    changed = true;
                                    break;
                                }
                            }
                        }

                        // Destination entries are compared the same way against the stored
                        // destination port.
                        if (tcpServiceBean.getDestPort() != null) {


                            ServicePortBean destPortBean = tcpServiceBean.getDestPort();
                            String tcpDestOperator = destPortBean.getStrOperator();
                            String tcpDestPortNumber = destPortBean.getPortNumber();
                            String tcpDestUpperPortVar = null;
                            String tcpDestUpperPort = null;
							if (tcpDestOperator.equals("range")) {
								tcpDestUpperPort = destPortBean.getUpperPort();
							}
                            if (tcpService.getDestPort() != null) {
                                destPort = tcpService.getDestPort();
                                desOperator = destPort.getStrOperator();
                                desPortNum = destPort.getProtocolName();
                                if(desOperator.equals("range")){
                                	tcpDestUpperPortVar =destPort.getUpperPortName();
                                }
                            }
                            if(tcpDestOperator.equals("range")){
            					  if(tcpDestOperator.equals(desOperator) && desPortNum.equals(tcpDestPortNumber) && tcpDestUpperPort.equals(tcpDestUpperPortVar)){
                                      servObjGroup.dissociateServObject(tcpService);
                                      changed = true;
                                      break;
                            	  }
                            }else{
                          	  if(tcpDestOperator.equals(desOperator)&& desPortNum.equals(tcpDestPortNumber)){
                                    servObjGroup.dissociateServObject(tcpService);
                                    changed = true;
                                    break;
                                }
                            	}
                         	}
                       }
                	}
        		}

            // UDP entries are matched exactly like TCP ones, against the stored UDP services.
            if (serBean.getUdpServices() != null) {

                ServicePort sourcePort = null;
                ServicePort destPort = null;
                String srcOperator = null;
                String desOperator = null;
                String srcPortNum = null;
                String desPortNum = null;
                List udpServiceBeanList = serBean.getUdpServices();
                UDPService udpService = null;
            	portMap = PortMap.udpPortTable;
                UDPServiceBean udpServiceBean = null;
                for (int i=0; i<udpServiceBeanList.size();i++) {

                    udpServiceBean = (UDPServiceBean)udpServiceBeanList.get(i);
                    for(int j=0; j < udpServiceList.size();j++){
                        udpService = (UDPService)udpServiceList.get(j);
                        srcOperator = null; srcPortNum = null; desOperator = null; desPortNum = null;
                        if (udpServiceBean.getSourcePort() != null) {

                            ServicePortBean sourcePortBean = udpServiceBean.getSourcePort();
                            String udpSrcOperator = sourcePortBean.getStrOperator();
                            String udpSrcPortNumber = sourcePortBean.getPortNumber();
                            String udpSrcUpperPort = null;
                            String udpSrcUpperPortVar = null;
    						if (udpSrcOperator.equals("range")) {
    							udpSrcUpperPort = sourcePortBean.getUpperPort();
    						}

                            if (udpService.getSourcePort() != null) {
                                sourcePort = udpService.getSourcePort();
                                srcOperator = sourcePort.getStrOperator();
                                srcPortNum = sourcePort.getProtocolName();
                                if(srcOperator.equals("range")){
                                	udpSrcUpperPortVar =sourcePort.getUpperPortName();
                                }
                            }
                            if(udpSrcOperator.equals("range")){
                            	if(udpSrcOperator.equals(srcOperator) && udpSrcPortNumber.equals(srcPortNum) && udpSrcUpperPort.equals(udpSrcUpperPortVar)){
                                    servObjGroup.dissociateServObject(udpService);
                                    changed = true;
                                    break;
                            	}
                            }else{
                            	if(udpSrcOperator.equals(srcOperator) && udpSrcPortNumber.equals(srcPortNum)){
                                    servObjGroup.dissociateServObject(udpService);
                                    changed = true;
                                    break;
                                }
                            }
                        }

                        if (udpServiceBean.getDestPort() != null) {


                            ServicePortBean destPortBean = udpServiceBean.getDestPort();
                            String udpDestOperator = destPortBean.getStrOperator();
                            String udpDestPortNumber = destPortBean.getPortNumber();
                            String udpDestUpperPortVar = null;
                            String udpDestUpperPort = null;
							if (udpDestOperator.equals("range")) {
								udpDestUpperPort = destPortBean.getUpperPort();
							}

                            if (udpService.getDestPort() != null) {
                                destPort = udpService.getDestPort();
                                desOperator = destPort.getStrOperator();
                                desPortNum = destPort.getProtocolName();
                                if(desOperator.equals("range")){
                                	udpDestUpperPortVar =destPort.getUpperPortName();
                                }
                            }
                            if(udpDestOperator.equals("range")){
            					  if(udpDestOperator.equals(desOperator) && desPortNum.equals(udpDestPortNumber) && udpDestUpperPort.equals(udpDestUpperPortVar)){
                                      servObjGroup.dissociateServObject(udpService);
                                      changed = true;
                                      break;
                            	  }
                            }else{
                          	  if(udpDestOperator.equals(desOperator)&& desPortNum.equals(udpDestPortNumber)){
                                    servObjGroup.dissociateServObject(udpService);
                                    changed = true;
                                    break;
                                }
                            	}
                         }
                    }
                	}
        		}

            // TCP-UDP entries use the same matching against the stored TCP-UDP services.
            if (serBean.getTcpUdpServices() != null) {

                ServicePort sourcePort = null;
                ServicePort destPort = null;
                String srcOperator = null;
                String desOperator = null;
                String srcPortNum = null;
                String desPortNum = null;
                List tcpudpServiceBeanList = serBean.getTcpUdpServices();
                TcpUdpService tcpudpService= null;
            	portMap = PortMap.tcpPortTable;
                TcpUdpServiceBean tcpudpServiceBean = null;
                for (int i=0; i<tcpudpServiceBeanList.size();i++) {

                    tcpudpServiceBean = (TcpUdpServiceBean)tcpudpServiceBeanList.get(i);
                    for(int j=0; j < tcpudpServiceList.size();j++){
                    	tcpudpService = (TcpUdpService)tcpudpServiceList.get(j);
                    	srcOperator = null; srcPortNum = null; desOperator = null; desPortNum = null;

                        if (tcpudpServiceBean.getSourcePort() != null) {
                            ServicePortBean sourcePortBean = tcpudpServiceBean.getSourcePort();
                            String tcpudpSrcOperator = sourcePortBean.getStrOperator();
                            String tcpudpSrcPortNumber = sourcePortBean.getPortNumber();
                            String tcpudpSrcUpperPort = null;
                            String tcpudpSrcUpperPortVar = null;

    						if (tcpudpSrcOperator.equals("range")) {
    							tcpudpSrcUpperPort = sourcePortBean.getUpperPort();
    						}

                            if (tcpudpService.getSourcePort() != null) {
                                sourcePort = tcpudpService.getSourcePort();
                                srcOperator = sourcePort.getStrOperator();
                                srcPortNum = sourcePort.getProtocolName();
                                if(srcOperator.equals("range")){
                                	tcpudpSrcUpperPortVar =sourcePort.getUpperPortName();
                                }
                            }
                            if(tcpudpSrcOperator.equals("range")){
                            	if(tcpudpSrcOperator.equals(srcOperator) && tcpudpSrcPortNumber.equals(srcPortNum) && tcpudpSrcUpperPort.equals(tcpudpSrcUpperPortVar)){
                                    servObjGroup.dissociateServObject(tcpudpService);
                                    changed = true;
                                    break;
                            	}
                            }else{
                            	if(tcpudpSrcOperator.equals(srcOperator) && tcpudpSrcPortNumber.equals(srcPortNum)){
                                    servObjGroup.dissociateServObject(tcpudpService);
                                    changed = true;
                                    break;
                                }
                            }
                        }

                        if (tcpudpServiceBean.getDestPort() != null) {
                            ServicePortBean destPortBean = tcpudpServiceBean.getDestPort();
                            String tcpudpDestOperator = destPortBean.getStrOperator();
                            String tcpudpDestPortNumber = destPortBean.getPortNumber();
                            String tcpudpDestUpperPortVar = null;
                            String tcpudpDestUpperPort = null;
                              if(tcpudpDestOperator.equals("range")){
                                tcpudpDestUpperPort = destPortBean.getUpperPort();
                              }
                              if (tcpudpService.getDestPort() != null) {
                                destPort = tcpudpService.getDestPort();
                                desOperator = destPort.getStrOperator();
                                desPortNum = destPort.getProtocolName();
                                if(desOperator.equals("range")){
                                	tcpudpDestUpperPortVar =destPort.getUpperPortName();
                                }
                              }
                              if(tcpudpDestOperator.equals("range")){
              					  if(tcpudpDestOperator.equals(desOperator) && desPortNum.equals(tcpudpDestPortNumber) && tcpudpDestUpperPort.equals(tcpudpDestUpperPortVar)){
                                        servObjGroup.dissociateServObject(tcpudpService);
                                        changed = true;
                                        break;
                              	  }
                              }else{
                            	  if(tcpudpDestOperator.equals(desOperator)&& desPortNum.equals(tcpudpDestPortNumber)){
                                      servObjGroup.dissociateServObject(tcpudpService);
                                      changed = true;
                                      break;
                                }
                            	  }
                           }
                    }
                	}
        		}

            // ICMP matching loops over the stored services first and has no break, so every stored
            // ICMP service whose message equals any removed code is dissociated. The parsed code
            // keeps the space after the colon, hence the trim: " echo" becomes "echo".
            if (serBean.getIcmpServices() != null) {
                List icmpServiceBeanList = serBean.getIcmpServices();
                ICMPService icmpService = null;
                portMap = PortMap.icmpTypeTable;
                ICMPServiceBean icmpServiceBean = null;
                for (int i=0; i<icmpServiceList.size();i++) {
                	icmpService = (ICMPService)icmpServiceList.get(i);
                    for(int j=0; j < icmpServiceBeanList.size();j++){

                        icmpServiceBean = (ICMPServiceBean)icmpServiceBeanList.get(j);

                        if(icmpServiceBean.getIcmpCode() != null ){
                            String icmpCode = icmpServiceBean.getIcmpCode().trim();
                            String icmpSerCode = icmpService.getICMPMessage();
                            if(icmpCode.equals(icmpSerCode)){
                                servObjGroup.dissociateServObject(icmpService);
                                changed = true;
                            }

                        }
                    }
                }
            }
            // IP services are matched the same way, comparing the trimmed protocol text with the
            // stored protocol name.
            if (serBean.getIpServices() != null) {
                List ipServiceBeanList = serBean.getIpServices();
                IPProtocolService ipService = null;
                portMap = PortMap.ipProtTable;
                IPProtocolServiceBean ipServiceBean = null;
                for (int i=0; i<ipServiceList.size();i++) {
                    ipService = (IPProtocolService)ipServiceList.get(i);
                    for(int j=0; j < ipServiceBeanList.size();j++){
                        ipServiceBean = (IPProtocolServiceBean)ipServiceBeanList.get(j);
                        if(ipServiceBean.getProtocolNumber() != null ){
                            String protocolNumber = ipServiceBean.getProtocolNumber().trim();
                            String ipSerNum = ipService.getProtocolName();
                            if(ipSerNum.equals(protocolNumber)){
                                servObjGroup.dissociateServObject(ipService);
                                changed = true;
                            }
                        }
                    }
                }
            }
            // Nested groups are matched by exact name against the group's own set of
            // ServiceGroups, and the parsed name is not trimmed. The loop breaks right after
            // dissociating, so the iterator over that set is not advanced again.
            if (serBean.getSerGroupObject() != null) {
                List servObjectGroupList = serBean.getSerGroupObject();
                ServiceGroups serGroups = null;
                Set servGroupObjectSet = null;
                if (servObjGroup.getSerGroupObject() != null) {
                	servGroupObjectSet = servObjGroup.getSerGroupObject();
                }
                for (int k=0; k<servObjectGroupList.size();k++) {
                    String serGroupObject = (String)servObjectGroupList.get(k);
                    Iterator it = servGroupObjectSet.iterator();
                    while (it.hasNext()) {
                        serGroups = (ServiceGroups)it.next();
                        String serGrpObj = serGroups.getNestedGroup();
                        if(serGroupObject.equals(serGrpObj)){
                            servObjGroup.dissociateSerGroupObject(serGroups);
                            changed = true;
                            break;
                        }
                    }
                }
            }
        }
       // True when at least one member of any type was dissociated.
       return changed;
	}

    /**
     * Sorts the services of the ServiceObjectGroup entity into the
     * per-type service list fields.
     *
     * @param serBean
     * @param servObjGroup
     */

    private void getAllServiceObjectGroupMembers(ServiceObjectGroupBean serBean,ServiceObjectGroup servObjGroup) {

            // Sorts by runtime class name, compared with freshly made instances, so only objects
            // of exactly these five classes are sorted and anything else is ignored.
            Set servObjectSet = servObjGroup.getServObject();
            tcpService  = new TCPService();
            udpService  = new UDPService();
            tcpUdpService  = new TcpUdpService();
            icmpService  = new ICMPService();
            ipProtocolService  = new IPProtocolService();

            // New lists on every call drop whatever the previous edit left before this group is
            // scanned.
            tcpServiceList = new ArrayList();
            udpServiceList = new ArrayList();
            tcpudpServiceList = new ArrayList();
            icmpServiceList = new ArrayList();
            ipServiceList = new ArrayList();

            Iterator it = servObjectSet.iterator();
            while(it.hasNext()){
                Object serviceObj = it.next();
                String serviceClassName = serviceObj.getClass().getName();
                if(serviceClassName.equals(tcpService.getClass().getName())){
                    // After serving as class templates for the comparisons, the fields tcpService
                    // and the like end up holding the last service of each type.
                    tcpService = (TCPService)serviceObj;
                    tcpServiceList.add(tcpService);
                }else if(serviceClassName.equals(udpService.getClass().getName())){
                	udpService = (UDPService)serviceObj;
                	udpServiceList.add(udpService);
                }else if(serviceClassName.equals(tcpUdpService.getClass().getName())){
                	tcpUdpService = (TcpUdpService)serviceObj;
                	tcpudpServiceList.add(tcpUdpService);
                }else if(serviceClassName.equals(icmpService.getClass().getName())){
                	icmpService = (ICMPService)serviceObj;
                	icmpServiceList.add(icmpService);
                }else if(serviceClassName.equals(ipProtocolService.getClass().getName())){
                	ipProtocolService = (IPProtocolService)serviceObj;
                	ipServiceList.add(ipProtocolService);
                }
            }
    }

    /**
     * @param membersList
     * @param ServiceObjectGroupBean
     * @return
     *
     * This method is get each Service object group member by iterating the membersList
     * and corresponds to TCP, UDP, TCPUDP, ICMP or IP Service object group.
     *
     * The steps are
     * 1) To get first member and read the first word of the string in a String array
     * 2) Check items in the array corresponds to TCP, UDP ,TCPUDP, ICMP or IP
     * 3) Call the corresponding bean
     * 4) Call method corresponding to bean to create the bean
     * 5) return the servObjGroupBean
     *
     */

    private ServiceObjectGroupBean getServiceGroupMembers(List membersList,ServiceObjectGroupBean serviceObjectGroupBean) {
        // The result is always a new bean holding only the parsed entries.
        serviceObjectGroupBean = new ServiceObjectGroupBean();
        List tcpArrColl = new ArrayList();
        List udpArrColl = new ArrayList();
        List tcpUdpArrColl = new ArrayList();
        List icmpArrColl = new ArrayList();
        List ipArrColl = new ArrayList();
        TCPServiceBean tcpServiceBean = null;
        UDPServiceBean udpServiceBean = null;
        TcpUdpServiceBean tcpudpServiceBean = null;
        ICMPServiceBean icmpServiceBean = null;
        IPProtocolServiceBean ipServiceBean = null;
        ArrayList groupObjColl = new ArrayList();
		for(int i=0;i<membersList.size();i++){
		 	String item = (String)membersList.get(i);
		    // Splitting with a limit of 2 keeps any later colons in the member text. An entry
		    // without a colon has no second part and fails with an ArrayIndexOutOfBoundsException.
		    // For "TCP: source eq ssh", itemType is "TCP" and member is " source eq ssh", still
		    // with its leading space.
		    String[] params = item.split(":",2);
		    String itemType = params[0];
		    String member = params[1];

		    /**
		     * This is to create sourceport instance that can be used for any services
		     * Hence the object is set for TCP,UDP, TCP-UDP Service beans if the member
		     * String value is of source type
		     * Otherwise set it to the destination port.
		     */

		    ServicePortBean sourcePortBean = new ServicePortBean();
		    // A fresh pair of port beans is made per entry; only one of them is filled and
		    // attached, depending on whether "source" appears.
		    ServicePortBean destPortBean = new ServicePortBean();

		    // Entries of each type are appended to a local list that is attached to the bean from
		    // the first entry of that type on, so types with no entries are never set here.
		    if(itemType.equals(TCP_TEXT)){
		    	tcpServiceBean = new TCPServiceBean();
                /**
                 * boolean value indicates source and dest value.
                 * false source or else destination.
                 */
                boolean servType = getServicePortType(member);
                // A false result from getServicePortType means a source port.
                if(!servType){
                	sourcePortBean = getServicePorts(member,sourcePortBean);
                	tcpServiceBean.setSourcePort(sourcePortBean);
                }else{
                	destPortBean = getServicePorts(member,destPortBean);
                	tcpServiceBean.setDestPort(destPortBean);
                }
                tcpArrColl.add(tcpServiceBean);
                serviceObjectGroupBean.setTcpServices (tcpArrColl);
		    }else if(itemType.equals(UDP_TEXT)) {
		    	udpServiceBean = new UDPServiceBean();
                boolean servType = getServicePortType(member);
                if(!servType){
                	sourcePortBean = getServicePorts(member,sourcePortBean);
                	udpServiceBean.setSourcePort(sourcePortBean);
                }else{
                	destPortBean = getServicePorts(member,destPortBean);
                	udpServiceBean.setDestPort(destPortBean);
                }
                udpArrColl.add(udpServiceBean);
                serviceObjectGroupBean.setUdpServices (udpArrColl);

		    }else if(itemType.equals(TCP_UDP_TEXT)) {
		    	tcpudpServiceBean = new TcpUdpServiceBean();
                boolean servType = getServicePortType(member);
                if(!servType){
                	sourcePortBean = getServicePorts(member,sourcePortBean);
                	tcpudpServiceBean.setSourcePort(sourcePortBean);
                }else{
                	destPortBean = getServicePorts(member,destPortBean);
                	tcpudpServiceBean.setDestPort(destPortBean);
                }
                tcpUdpArrColl.add(tcpudpServiceBean);
                serviceObjectGroupBean.setTcpUdpServices (tcpUdpArrColl);
		    }else if(itemType.equals(ICMP_TEXT)) {
		    	icmpServiceBean = new ICMPServiceBean();
                /**
                 * To set ICMPService ICMPMessage/ICMPType
                 */
                icmpServiceBean.setIcmpCode(member);
                icmpArrColl.add(icmpServiceBean);
                serviceObjectGroupBean.setIcmpServices (icmpArrColl);
		    }else if(itemType.equals(IP_TEXT)) {
		    	ipServiceBean = new IPProtocolServiceBean();
                /**
                 *
                 * To set IPService service object protocolNumber
                 */
                ipServiceBean.setProtocolNumber(member);
                ipArrColl.add(ipServiceBean);
                serviceObjectGroupBean.setIpServices(ipArrColl);
		    }else if(itemType.equals(GROUP_TEXT)) {
                // Nested group names are kept as the raw text after the colon, including any
                // leading space.
                String groupObject = member;
                groupObjColl.add(groupObject);
                serviceObjectGroupBean.setSerGroupObject(groupObjColl);
		    }

		}
		// Entries whose prefix matches no type or group label are ignored.
		return serviceObjectGroupBean;

	}

    /**
     * @param member
     * @return
     *
     * To check the service port is a source or destination
     * if it is a source port send false
     * else send true
     */


	private boolean getServicePortType(String member) {
	    // Any occurrence of "source" in the member text counts, not only a whole word. " eq 80"
	    // gives true (destination) and " source eq ssh" gives false (source).
	    boolean bDestPort = false;
	    int srcIndex = member.indexOf(SOURCE_KEYWORD);
        if(srcIndex == -1){
            bDestPort = true;
        }
		return bDestPort;
	}

    /**
     * @param member
     * @param ServicePortBean
     * @return
     *
     * To check the service port type i.e source or destination
     * To fill the given ServicePortBean instance
     * return the filled instance
     */


    private ServicePortBean getServicePorts(String member,ServicePortBean servicePortBean) {

        // Splitting on single spaces turns the leading space after the colon into an empty first
        // token, which is why the keyword or operator is read at index 1: " source eq ssh" gives
        // ["", "source", "eq", "ssh"].
        String[] memArr =  member.split(" ");
        if(memArr.length > 0){
            // At least two tokens are needed here, and at least three for a source entry.
            String memStr = memArr[1];
            int lastStr = memArr.length;
            String srcOper = null;
            String destOper = null;
            String portVal = null;
            String upperPort = null;
            if(memStr.equals(SOURCE_KEYWORD)){
            	srcOper = memArr[2];
            	if(srcOper.equals("range")){
            		// Ports are taken from the end of the token array. For " source range 100 200"
            		// (5 tokens) the lower bound is at index 3 and the upper at index 4; for a
            		// single port the last token is used.
            		portVal = memArr[lastStr - 2];
            		upperPort = memArr[lastStr - 1];
            	}else{
                	portVal = memArr[lastStr - 1];
            	}
                servicePortBean.setStrOperator(srcOper);
                servicePortBean.setPortNumber(portVal);
                if(upperPort != null){
                	servicePortBean.setUpperPort(upperPort);
                }
            }else{
            	// Without the keyword, the operator is the first real token: " eq 80" gives
            	// operator "eq" and port "80".
            	destOper = memArr[1];
            	if(destOper.equals("range")){
            		portVal = memArr[lastStr - 2];
            		upperPort = memArr[lastStr - 1];
            	}else{
                	portVal = memArr[lastStr - 1];
            	}
                servicePortBean.setStrOperator(destOper);
                servicePortBean.setPortNumber(portVal);
                if(upperPort != null){
                	servicePortBean.setUpperPort(upperPort);
                }
            }
        }
		return servicePortBean;
	}

    /**
     * Method that sets description of the service object group
     * An empty description is treated as unchanged when the group has none.
     *
     * @param <code> newDescription, serviceObjgroup</code>
     * @return <code>boolean</code>
     * @throws CPException
     */
    private boolean setDescriptionIfChanged (String newDescription, ServiceObjectGroup serviceObjGroup)
    throws CPException {
        // Equal text means no change. The new value must be non-null, which editServiceObjectGroup
        // checks before calling.
        if (newDescription.equals (serviceObjGroup.getDescription())) {
            return false;
        }

        // No stored description and an empty new one: nothing to change
        if ((serviceObjGroup.getDescription() == null)
                && "".equals(newDescription)){
            return false;
        }

        serviceObjGroup.setDescription (newDescription);
        return true;
    }

    /**
     * Method that builds the table beans, with their members,
     * for all service object groups of the device.
     *
     * return <code>List of ServiceObjectGroupTableBean</code>
     */


    private List getAllServiceGroupTableBeans()
        throws CPException {

        // An empty list, not null, is returned when the device has no groups.
        List serviceObjectGroupBeans = new ArrayList();
        List queryList = getAllServiceObjectGroupsFromDB();
        if (queryList == null || queryList.size() == 0) {
            return serviceObjectGroupBeans;
        }

        ServiceObjectGroup serviceObjectGroup = null;
        ServiceObjectGroupTableBean serviceObjectGroupTableBean = null;

        int noOfNetObjGroups = queryList.size();
        for (int i = 0; i < noOfNetObjGroups; i++) {
            serviceObjectGroup = (ServiceObjectGroup)queryList.get (i);
            serviceObjectGroupTableBean = new ServiceObjectGroupTableBean();
            // Each stored group maps to one table bean flagged as supported, since this path runs
            // only after the support check in getAllItems.
            serviceObjectGroupTableBean.setOid (serviceObjectGroup.getOID());
            serviceObjectGroupTableBean.setGroupName (serviceObjectGroup.getGroupName());
            serviceObjectGroupTableBean.setDescription (serviceObjectGroup.getDescription());
            serviceObjectGroupTableBean.setAclObjectGroupSupported(true);

            List serviceMembersList = new ArrayList();
            // Service members come first, then nested groups, each nested name formatted through
            // the localized ACLOG_13_GROUP_WITH_ARGS message.
            serviceMembersList = getAllServiceObjectGroupMembers(serviceMembersList,serviceObjectGroup);

            if(serviceObjectGroup.getSerGroupObject() != null){
                Set serviceGroupsSet = serviceObjectGroup.getSerGroupObject();
                Iterator it = serviceGroupsSet.iterator();
                while (it.hasNext()) {
                    ServiceGroups servGroups = (ServiceGroups) it.next();
                    String nestedGroup = featureLocale.getI18NStringWithArgs("ACLOG_13_GROUP_WITH_ARGS", featureLocale.getI18NArgs1(servGroups.getNestedGroup()));
                    serviceMembersList.add(nestedGroup);
                }
            }

            // The members list is attached only when it has entries, so a group with no members
            // leaves the bean's list unset.
            if(serviceMembersList != null && serviceMembersList.size() > 0)
                serviceObjectGroupTableBean.setServiceGroupMembers (serviceMembersList);

            serviceObjectGroupBeans.add (serviceObjectGroupTableBean);
        }

        return serviceObjectGroupBeans;
    }

    /**
     * This method is to display the service-group members in the object
     * group table with corresponding description
     *
     *
     * @param serviceMembersList
     * @param serviceObjectGroup
     * @return <code>List</code>
     *
     * This method checks the presience of each Service-object
     * type and appends the data to a List and return back
     *
     * The Service-object group sudClass types are
     * 1)TCP Service
     * 2)UDP Service
     * 3)TCP-UDP Service
     * 4)ICMP Service
     * 5)IP Service
     *
     * The example format shown within table
     * "TCP: source eq ssh"
     *
     */

    private List getAllServiceObjectGroupMembers(List serviceMembersList,ServiceObjectGroup serviceObjectGroup) {
        // These fresh instances serve only as class templates for the exact-class comparisons
        // below.
        TCPService tcpService  = new TCPService();
        UDPService udpService  = new UDPService();
        TcpUdpService tcpUdpService  = new TcpUdpService();
        ICMPService icmpService  = new ICMPService();
        IPProtocolService ipProtocolService  = new IPProtocolService();

        PortMap.PortMapEntry[] portMap = null;
        ServicePort sourcePort = new ServicePort();
        ServicePort destPort = new ServicePort();
        // The empty literal marks a destination port for getServicePort, which tests it by
        // reference.
        String dest = "";
        Set serviceObjectGroupSet = serviceObjectGroup.getServObject();
        Iterator it = serviceObjectGroupSet.iterator();
        while(it.hasNext()){
            Object serviceObj = it.next();
            String serviceClassName = serviceObj.getClass().getName();
            if(serviceClassName.equals(tcpService.getClass().getName())){
                String tcpSer = TCP_LABEL;
                String tcpSource = SOURCE_KEYWORD;
            	tcpService = (TCPService)serviceObj;
            	portMap = PortMap.tcpPortTable;
                // A service with a source port is shown by its source port only; its destination
                // port is shown only when there is no source port. A service with both therefore
                // yields a single source entry.
                if(tcpService.getSourcePort() != null){
                    sourcePort = tcpService.getSourcePort();
                    serviceMembersList = getServicePort(sourcePort,serviceMembersList,tcpSer,tcpSource,portMap);
                }else if(tcpService.getDestPort() != null){
                    destPort = tcpService.getDestPort();
                    serviceMembersList = getServicePort(destPort,serviceMembersList,tcpSer,dest,portMap);
                }
            } else if(serviceClassName.equals(udpService.getClass().getName())){
                String udpSer = UDP_LABEL;
                String udpSource = SOURCE_KEYWORD;
                udpService = (UDPService)serviceObj;
                portMap = PortMap.udpPortTable;
                if(udpService.getSourcePort() != null){
                    sourcePort = udpService.getSourcePort();
                    serviceMembersList = getServicePort(sourcePort,serviceMembersList,udpSer,udpSource,portMap);
                }else if(udpService.getDestPort() != null){
                    destPort = udpService.getDestPort();
                    serviceMembersList = getServicePort(destPort,serviceMembersList,udpSer,dest,portMap);
                }
            } else if(serviceClassName.equals(tcpUdpService.getClass().getName())){
                String tcpudpSer = TCP_UDP_LABEL;
                String tcpudpSource = SOURCE_KEYWORD;
            	tcpUdpService = (TcpUdpService)serviceObj;
            	portMap = PortMap.tcpudpPortTable;
                if(tcpUdpService.getSourcePort() != null){
                    sourcePort = tcpUdpService.getSourcePort();
                    serviceMembersList = getServicePort(sourcePort,serviceMembersList,tcpudpSer,tcpudpSource,portMap);
                }else if(tcpUdpService.getDestPort() != null){
                    destPort = tcpUdpService.getDestPort();
                    serviceMembersList = getServicePort(destPort,serviceMembersList,tcpudpSer,dest,portMap);
                }
            } else if(serviceClassName.equals(icmpService.getClass().getName())){
                portMap = PortMap.icmpTypeTable;
            	icmpService = (ICMPService)serviceObj;
            	String icmpCode = icmpService.getICMPMessage();
            	// ICMP and IP members are written as label, space and value, for example "ICMP:
            	// echo", which the parser splits back at the colon.
            	String icmpSer = ICMP_LABEL+" "+ icmpCode;
            	serviceMembersList.add(icmpSer);
            }else if(serviceClassName.equals(ipProtocolService.getClass().getName())){
                portMap = PortMap.ipProtTable;
            	ipProtocolService = (IPProtocolService)serviceObj;
            	String protocolNum = ipProtocolService.getProtocolName();
            	String ipSer = IP_LABEL+" "+ protocolNum;
            	serviceMembersList.add(ipSer);
            }
        }

        return serviceMembersList;

    }

    /**
     * This method is to display the service-group members in the object
     * group table with corresponding description
     *
     * This method is to checks the Service Port object type
     * i.e source or destination along with operator and port number
     *
     * @param servicePort
     * @param serviceMembersList
     * @param serviceName
     * @param portType
     * @param portMap
     * @return <code>List</code>
     *
     *
     * The example format shown within table
     * "TCP: source eq ssh"
     *
     */

    private List getServicePort(ServicePort servicePort,List serviceMembersList,String serviceName,String portType,PortMap.PortMapEntry[] portMap) {

        // A null port name is rendered as the text "null" by the concatenations below.
        String portNum = null;
        if (servicePort.getProtocolName() != null) {
            portNum = servicePort.getProtocolName();
        }
    	String operator = servicePort.getStrOperator();
      	// The operator must be non-null; for a range both bounds are written.
      	if(operator.equals("range")){
      		String upperPort = servicePort.getUpperPortName();
      		String srcPort = null;
      		// The comparison is by reference, so the destination layout is chosen only for the
      		// empty literal passed by getAllServiceObjectGroupMembers. A destination gives "TCP:
      		// eq 80" with no keyword, a source gives "TCP: source eq ssh", and a source range
      		// gives "TCP: source range 100 200".
      		if(portType == ""){
          		srcPort = serviceName+portType+" "+operator +" "+portNum+" "+upperPort;
      		}else{
      			srcPort = serviceName+" "+portType+" "+operator+" "+portNum+" "+upperPort;
      		}
      		serviceMembersList.add(srcPort);
      	}else {
      		String srcPort = null;
      		if(portType == ""){
          		srcPort = serviceName+portType+" "+operator +" "+portNum;
      		}else{
      			srcPort = serviceName+" "+portType+" " +operator+" "+portNum;
      		}
      		serviceMembersList.add(srcPort);
             }

		return serviceMembersList;

    }


    /**
     * @return ServiceObjectGroupBean
     * @throws CPException
     *
     * This method is to display the empty service object group table
     */
    private ServiceObjectGroupBean getNewServiceObjectGroupBean()
        throws CPException {

        // Oid 0 is what updateItem later treats as a new group; the empty lists give the form
        // non-null member lists to fill.
        ServiceObjectGroupBean serviceObjectGroupBean = new ServiceObjectGroupBean();
        serviceObjectGroupBean.setOid (0);
        serviceObjectGroupBean.setGroupName (null);
        serviceObjectGroupBean.setDescription (null);

        serviceObjectGroupBean.setTcpServices(new ArrayList());
        serviceObjectGroupBean.setUdpServices(new ArrayList());
        serviceObjectGroupBean.setTcpUdpServices(new ArrayList());
        serviceObjectGroupBean.setIcmpServices(new ArrayList());
        serviceObjectGroupBean.setIpServices(new ArrayList());
        serviceObjectGroupBean.setSerGroupObject(new ArrayList());
        return serviceObjectGroupBean;
    }

    /**
     * @param oid
     * @return ServiceObjectGroupBean
     * @throws CPException if no group with the oid exists
     *
     * This method builds the bean of an existing service object group
     */
    private ServiceObjectGroupBean getServiceObjectGroupBean (Integer oid)
        throws CPException {

        ServiceObjectGroupBean serviceObjectGroupBean = null;
        // Only oid, name and description are copied; the members are not put on the bean here.
        ServiceObjectGroup serviceObjectGroup = getServiceObjectGroupFromDB(oid);
        if(serviceObjectGroup != null) {
            serviceObjectGroupBean = new ServiceObjectGroupBean();
            serviceObjectGroupBean.setOid (serviceObjectGroup.getOID());
            serviceObjectGroupBean.setGroupName (serviceObjectGroup.getGroupName());
            serviceObjectGroupBean.setDescription (serviceObjectGroup.getDescription());
            return serviceObjectGroupBean;
        }
        // A missing group is an error here, unlike deleteItem, which treats it as nothing to do.
        throw new CPException ("ServiceObjectGroup with oid " + oid + " does not exist!");
    }

    /**
     * Get the <code>ServiceObjectGroup</code> from database given the oid.
     *
     * @param oid <code>Integer</code> the oid of the ServiceObjectGroup to be
     *        retrieved from the database
     * @return <code>ServiceObjectGroup</code>
     * @throws CPException
     */
    private ServiceObjectGroup getServiceObjectGroupFromDB(Integer oid)
        throws CPException {
        // The lookup needs both the oid and the entity's canonical class name.
        return (ServiceObjectGroup)sInterface.findByIDandType (oid,
    										com.cisco.cp.engine.security.acl.datamodel.ServiceObjectGroup.class.getCanonicalName());
    }

    /**
     * Get all the <code>ServiceObjectGroup</code> from database.
     *
     *
     * @return List
     * @throws CPException
     */
    private List getAllServiceObjectGroupsFromDB()
        throws CPException {
        // An empty group with only the device set serves as the query template, so only groups of
        // this service's device are returned.
        ServiceObjectGroup serviceObjectGroup = new ServiceObjectGroup();
        serviceObjectGroup.setDevice(device);
        return sInterface.getAllObjects (serviceObjectGroup);
    }

    /**
     * Method that checks ACL Object Group is supported or not.
     * <code>method</code>
     * @return boolean
     */
    public boolean isACLObjectGroupSupported() {

        // The flag is read from the device's temporary cache on every call, using the current
        // device rather than the field captured at construction. When no flag is cached, support
        // is assumed.
        Boolean bACLObjectGroupSupport = (Boolean) UIUtils.getDevice().getTempCache("ACLOBJGROUP");
        if (bACLObjectGroupSupport != null)
            return bACLObjectGroupSupport.booleanValue();
        return true;
    }

    private Object persistManagedResource(ManagedResource mrInstance,Command.OPERATION_TYPE type, boolean preview)
    throws CPException {
        // Wraps one entity in a single-element command array; preview only computes the result,
        // while persist applies it.
        Command cmdOne = new Command();
        cmdOne.setManagedResource(mrInstance);
        cmdOne.setOperationType(type);
        Command[] commands = new Command[1];
        commands[0] = cmdOne;
        if (preview){
            return sInterface.preview(commands);
        }else{
            return sInterface.persist(commands);
        }
    }
	public Object preview(CommandBean[] commands) throws Exception {
		// operation types: 1 create, 2 update, 3 delete
		 if(null!=commands){
	            // With several commands only deletes are honoured: their bean objects are
	            // collected and sent as one delete batch. Creates and updates in a multi-command
	            // call are ignored, and if no delete is found the method returns null.
	            if(commands.length>1){
	                List objects=new ArrayList();
	                for(CommandBean command:commands){
	                    if(null!=command){
	                        int opType=command.getOperationType();
	                        // Operation type 3 is delete, following the codes noted above.
	                        if(opType==3){
	                            objects.add(command.getBeanObj());
	                        }
	                    }
	                }
	                if(!objects.isEmpty())
	                    return this.deleteItems(objects,true);
	            }else if(commands.length==1){
	                // A single command is dispatched by operation type to the preview overloads.
	                // An unknown type or a null bean falls through to null, and a create returns
	                // the bean itself.
	                for(CommandBean command:commands){
	                    if(null!=command){
	                        if(null!=command.getBeanObj()){
	                            int opType=command.getOperationType();
	                            if(opType==1){
	                                return this.createItem(command.getBeanObj(),true);
	                            }else if(opType==2){
	                                return this.updateItem(command.getBeanObj(),true);
	                            }else if(opType==3){
	                                return this.deleteItem(command.getBeanObj(),true);
	                            }
	                        }
	                    }
	                }
	            }
	        }
	        return null;
	}
}
