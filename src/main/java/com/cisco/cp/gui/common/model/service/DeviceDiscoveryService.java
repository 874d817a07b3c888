/*
 * Builds GUI device beans from the engine's community and discovery objects and forwards add,
 * delete, rediscover and cancel requests back to the engine. getAllItems and getItem walk
 * community members and pass each one to getMemberInfo. getMemberInfo fills in identity fields,
 * connection type, a localized discovery status and, in some cases, transport credentials and
 * ports. createItem, createItems and updateItem register members by IP, and any existing member at
 * that IP is removed first. Most public methods log a failure and rethrow a CPCommonException as
 * is, but replace any other exception with a localized generic message. The class has no instance
 * fields; its only shared setting is the static _deferDBDeletion flag, which is passed to each
 * deletion thread it starts.
 */
package com.cisco.cp.gui.common.model.service;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.router.base.ConsolePortConnector;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.discovery.CPDiscoveryThreadManager;
import com.cisco.cp.engine.util.discovery.CPDiscoveryUtil;
import com.cisco.cp.frwk.community.CPCommunityDirector;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.community.CPCommunityManager;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.DeviceBean;
import com.cisco.cp.gui.common.view.beans.DeviceDetailsBean;
import com.cisco.cp.logger.CPPLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Model service backed by the engine discovery classes. It is a stateless model service
 * 
 */

public class DeviceDiscoveryService implements UIServiceInterface
{
	/*
	 * Access point for the engine
	 */
	public static final ServiceAccessInterface sInterface = 
		ServiceAccessInterface.getInstance();
	
	/**
	 * Handle to the logger
	 */
	private static final CPPLogger cpLogger = 	
		new CPPLogger("com.cisco.cp.gui.common.model.service.DeviceDiscoveryService");
  
	/**
	 * Platform line separator, read once when the class loads.
	 */
	public static String newline = System.getProperty("line.separator");
   
	/**
	 * Passed as the deferral argument to CPDiscoveryUtil.startDeviceDeletionThread when createItem
	 * or createItems replaces an existing member; nothing in this class reassigns it.
	 */
	private static boolean _deferDBDeletion = true;   
	
	/**
	 * Method to get all the members in the community and collect their attributes.
	 * Any failure is swallowed and the beans collected so far are returned.
	 */
	@Override
	public List getAllItems(List args) throws CPException
	{
		// Declared outside both try blocks so the outer Throwable handler can return the beans
		// gathered before a failure.
		List devList = new ArrayList();
		try {
		try {
			UIUtils.getSelectedMemberIPAddress();
		List list = null;
		DeviceBean device = null;
		String cName = null;
		// Only the first element of args is read, and it must be a DeviceBean; its community name
		// picks the community. With null or empty args, cName stays null and the active community
		// is used instead.
		if(args != null && !args.isEmpty()){
			device = (DeviceBean)args.get(0);
			cName = device.getCommunity();
		}	
		CPCommunityManager cman = null;
		// A blank or whitespace-only name counts as absent. A named community that is found also
		// becomes the active community, which getItem and createItems later read. An unknown name
		// leaves cman null, so an empty list is returned.
		if(cName != null && !cName.trim().equals(""))
		{
			cman = CPCommunityDirector.getInstance().getCommunity(cName);
			if(cman != null)
				CPCommunityDirector.getInstance().setActiveCommunity(cman);
		}
		else
			cman = CPCommunityDirector.getInstance().getActiveCommunity();
		if(null != cman)
			list = cman.getAllMembers();
		cpLogger.debug("-> member list: " + list);
		if (list != null)
		{
			// A failing member does not stop the loop: it is logged and skipped, and only the last
			// exception is kept and rethrown after every member has been tried. For example, with
			// three members where the second fails, beans for the first and third are still added,
			// and then the exception is thrown.
			Exception lastException = null;
			CPCommunityMember member = null;
			for (int x = 0; x < list.size(); x++)
			{
				member = (CPCommunityMember) list.get(x);
				if (member != null)
				{
					try
					{
					DeviceBean bean = getMemberInfo(member);
					if(bean != null)
						devList.add(bean);
					}
					catch (Exception e)
					{
						cpLogger.debug("-> ERROR getting member info: " + e.getMessage() + "->");
						cpLogger.error(e.getStackTrace());
						lastException = e;
					}
				}
			}
			if (lastException != null)
				throw lastException;
		}

		return devList;
		}	
		catch (CPCommonException e)
		{
			cpLogger.debug("ERROR: CPCommonException: " + e.getMessage());
			cpLogger.error(e.getStackTrace());
			throw e;
		}
		catch (Exception e)
		{
			// Any non-CPCommonException, including a rethrown member failure, is replaced by a
			// CPCommonException carrying the localized generic GUI error text.
			cpLogger.error("ERROR: DeviceDiscoveryService.getAllItems: " + e.getMessage());
			cpLogger.error(e.getStackTrace());
			String errorMessage = "";
			errorMessage = ExceptionHandlerUtil.getL10NMessage(
		   		"CP_GUI_ErrorMessages",
		    	"genericguierror", null);
			throw new CPCommonException(errorMessage);
		}
		}
		catch (Throwable e)
		{
			// Both inner handlers throw, and those throws land here. So getAllItems returns the
			// list built so far, possibly empty, instead of passing the exception to the caller.
			return devList;
		}
	}

	/**
	 * Builds one DeviceBean per member, in this order: identity fields, host name from the device
	 * manager, localized connection type, maximum result level, and then discovery status. It is
	 * synchronized on the service instance, so concurrent getAllItems and getItem calls on one
	 * instance build beans one at a time. Each code from 101 through 109 returns early. Only an
	 * unlisted code, with a device known to UIUtils, reaches the transport section that adds
	 * login, password and ports.
	 */
	synchronized DeviceBean getMemberInfo(CPCommunityMember member) throws CPException
	{
				DeviceBean bean = new DeviceBean();		

		// NAME_TYPE is optional; when it is absent, the bean keeps its default name type.
		Object nameType = member.getAttribute("NAME_TYPE");
		if(nameType != null)
			bean.setNameType((String)nameType);
		
		String ipAddress = member.getHostIPAddress();
		bean.setIp(ipAddress);
		bean.setOid(member.getOID());
		
		// Use the member's display name as description
		bean.setDescription(member.getDisplayName());
		
		bean.setSecureConnect(member.getMustSecure());
		
		// get hostname from the device object.
		CPCommonDevice deviceObj = CPDeviceManager.getInstance().getDeviceByIPAddress(ipAddress);
    // The host name comes from the device manager's object for the IP, not from the member. It is
    // set only when that device exists and carries the host-name attribute.
    if (deviceObj != null  && deviceObj.getAttribute("_cpcd._ATTR_HOST_NAME") !=null){	    
	    String hostname = (String)deviceObj.getAttribute("_cpcd._ATTR_HOST_NAME");
			bean.setHostName(hostname);
		}
		// Set Type of Connection like secure or nonsecure
  	if(member.getMustSecure()){
  		// Connection type is a localized label chosen by the member's must-secure flag: the
  		// "secure" key when it is true, "nonsecure" otherwise.
  		bean.setConnectionType(
  			ExceptionHandlerUtil.getL10NMessage(
  					"CP_GUI_ErrorMessages","secure",null));	
  	}else{
  		bean.setConnectionType(
  			ExceptionHandlerUtil.getL10NMessage(
  					"CP_GUI_ErrorMessages","nonsecure",null));	
  	}
    
		String maxResultsLevel = 
			CPDiscoveryUtil.getMaxExecutionResultsLevel(member);
		bean.setMaxResultsLevel(maxResultsLevel);

		// The code is stored raw on the bean and also mapped to localized status text below.
		int discoveryState = 
			CPCommunityHelper.getInstance().getDiscoveryState(member);
		
		
		bean.setDiscoveryStatusCode(discoveryState);
		
		String memberIpAddress = member.getHostIPAddress();			
		
		// map the discovery state code to its localized status text
		if (discoveryState == 103) {
			// Each listed code maps to one message key and returns at once: 103 to discovering,
			// 102 to discoveryscheduled, 109 to discoverycancelled, 107 to discoverfailed, 106 to
			// discovererror, 105 to discoverwarning, 104 to discovered, 108 to errordetected, and
			// 101 to notdiscovered. Beans for these members therefore carry no router login,
			// password or port data.
			bean.setDiscoverStatus(ExceptionHandlerUtil.getL10NMessage(
					"CP_GUI_ErrorMessages","discovering",null));
			return bean;
		}
		else if (discoveryState == 102) {
			bean.setDiscoverStatus(ExceptionHandlerUtil.getL10NMessage(
					"CP_GUI_ErrorMessages","discoveryscheduled",null));
			return bean;
		}
		else if(discoveryState == 109){
			bean.setDiscoverStatus(ExceptionHandlerUtil.getL10NMessage(
					"CP_GUI_ErrorMessages","discoverycancelled",null));
			return bean;
		}	
		else if (discoveryState == 107) {
			bean.setDiscoverStatus(ExceptionHandlerUtil.getL10NMessage(
					"CP_GUI_ErrorMessages", "discoverfailed", null));
			return bean;
		}
		else if (discoveryState == 106) {
			bean.setDiscoverStatus(ExceptionHandlerUtil.getL10NMessage(
					"CP_GUI_ErrorMessages","discovererror",null));
			return bean;
		}
		else if (discoveryState == 105) {
			bean.setDiscoverStatus(ExceptionHandlerUtil.getL10NMessage(
					"CP_GUI_ErrorMessages","discoverwarning",null));
			return bean;
		}
		else if (discoveryState == 104) {
			bean.setDiscoverStatus(ExceptionHandlerUtil.getL10NMessage(
					"CP_GUI_ErrorMessages","discovered",null));

			return bean;
		}
		else if (discoveryState == 108) {
			bean.setDiscoverStatus(ExceptionHandlerUtil.getL10NMessage(
					"CP_GUI_ErrorMessages","errordetected",null));
			return bean;
		}
		else if (discoveryState == 101) {
			bean.setDiscoverStatus(ExceptionHandlerUtil.getL10NMessage(
					"CP_GUI_ErrorMessages","notdiscovered",null));
			return bean;
		}
		else {
			
			// For any other code, the UIUtils lookup decides the outcome. With no device, the
			// status becomes notdiscovered and the method returns. With a device, no status text
			// is set and the transport section runs.
			Object device = UIUtils.getDeviceByIP(memberIpAddress);
			if (null == device)
			{
				bean.setDiscoverStatus(ExceptionHandlerUtil.getL10NMessage(
						"CP_GUI_ErrorMessages","notdiscovered",null));
				return bean;
			}
		}		

		// Failures while reading transports are printed and swallowed, so the bean is still
		// returned with whatever fields were already filled.
		try {
			// get transport configs
			// get the first transport config from each member
			List transports = CPNEHelper.getTransportConfList(member);
		
			// Login and password come only from the first transport config. An empty list makes
			// get(0) throw, and the catch below absorbs it, which leaves credentials and ports
			// unset.
			if (null != transports)
			{
				// now set transport connection info
				TransportConfigs cfg =
					(TransportConfigs) transports.get(0);
				if (null != cfg)
				{
					bean.setRouterLogin(cfg.getUsername());
					bean.setRouterPW(cfg.getPassword());
				}

				// set all protocol & port info
				for (int i = 0; i < transports.size(); i++)
				{
					// Each non-null config adds its protocol and port through
					// CommunityService.setPortInfo, so a member with several transports records
					// every pair on the same bean.
					TransportConfigs tmp =
						(TransportConfigs) transports.get(i);
					if (tmp != null)
					{
						CommunityService.setPortInfo(bean, tmp.getProtocol(), tmp.getPort());
					}
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bean;
	}


  	
    /**
     * This method is used to get the discovery Details of a device assigned to a member
     * 
     * @param  ip, IP address of a discovered device
     * @return Collection of details executed on it.
     * @throws CPCommonException
     */

    public Collection getDiscoveryDetails(String ip) throws CPCommonException{

    	// These are parallel lists: the level at index i describes the result at index i. They are
    	// zipped into two-element records further down.
    	ArrayList allResults = new ArrayList(); // results
        ArrayList allResultLevels = new ArrayList();
        Collection resultset = new ArrayList();
        
        try {

        	// When both the device and the member exist, the community helper merges execution
        	// results between them before the member's results are read.
        	CPCommonDevice device = CPDeviceManager.getInstance().getDeviceByIPAddress(ip);
        	CPCommunityManager cman = CPCommunityDirector.getInstance().getActiveCommunity();    
	    	// With no active community this call throws, and the catch below turns that into the
	    	// localized generic error.
	    	CPCommunityMember member = cman.getMemberByIPAddress(ip);
	    	
	    	if(member != null){
	    		cpLogger.debug(".- DeviceDiscoveryService.getDiscoveryDetails: member found: " + member);
	    		if (device != null){
		    		cpLogger.debug(".- DeviceDiscoveryService.getDiscoveryDetails: device found: " + device);
		    		CPCommunityHelper.getInstance().mergeExecutionResults(device, member);
	    		}
	    		// Retrieve all the result levels;
	            allResultLevels = (ArrayList)CPDiscoveryUtil.getAllExecutionResultLevels(member,false,true);
	            cpLogger.debug(".- DeviceDiscoveryService.getDiscoveryDetails: all Results Levels: " + allResultLevels);
	            // The casts expect the util to return ArrayList instances or null.
	            allResults = (ArrayList)CPDiscoveryUtil.getAllExecutionResults(member,false,true);
	            cpLogger.debug(".- DeviceDiscoveryService.getDiscoveryDetails: all Results: " + allResults);
	    		// Only a null results list triggers the placeholder, which leaves each list
	    		// holding one entry: the level "Info" and the localized "nodetails" text.
	    		if (null == allResults){
	            	allResults = new ArrayList();
	                allResultLevels = new ArrayList();
	                cpLogger.debug(".- DeviceDiscoveryService.getDiscoveryDetails: no results found...");
	                allResultLevels.add("Info");
	                allResults.add(ExceptionHandlerUtil.getL10NMessage(
	             			"CP_GUI_ErrorMessages","nodetails",null));            
	            }   
	    	}else{
	    		// An IP with no member in the active community gets the same single Info/nodetails
	    		// pair.
	    		allResults = new ArrayList();
	            allResultLevels = new ArrayList();
	            cpLogger.debug(".- DeviceDiscoveryService.getDiscoveryDetails: member not found...");
	            allResultLevels.add("Info");
	            allResults.add(ExceptionHandlerUtil.getL10NMessage(
	         			"CP_GUI_ErrorMessages","nodetails",null));    		
	    	}
	    	
	    	cpLogger.debug(".- DeviceDiscoveryService.getDiscoveryDetails: allResultLevels.size=" + allResultLevels.size());
	    	cpLogger.debug(".- DeviceDiscoveryService.getDiscoveryDetails: allResults.size=" + allResults.size());
	        
	    	// Records are built only when the sizes match. For example, 3 levels and 3 results
	    	// give three [level, result] records, while 3 levels and 2 results give a single
	    	// Info/nodetails record instead.
	    	if((allResultLevels != null) && (allResults != null) && (allResultLevels.size() == allResults.size())){
	    		
	    		for(int x=0;x<allResults.size();x++){
	    			ArrayList record = new ArrayList();
	    			record.add(allResultLevels.get(x));
	    			record.add(allResults.get(x));	    			
	    			cpLogger.debug(".- Added record[" + x + "]: " + record);
	    			resultset.add(record);
	    		}
	    	
	    	}else{	    		
	    		cpLogger.debug(".- DeviceDiscoveryService.getDiscoveryDetails: ERROR: Resultset and result levels collection are not the same size!!!!");
	    		Collection record = new ArrayList();
	    		record.add("Info");
	    		record.add(ExceptionHandlerUtil.getL10NMessage(
    	         			"CP_GUI_ErrorMessages","nodetails",null));
	    		resultset.add(record);
	    	}
	    }
	    
	    catch (Exception e) {    
            // Any failure here, lookups included, surfaces as a CPCommonException with the generic
            // localized message; the original exception is only logged.
            cpLogger.debug("ERROR: DeviceDiscoveryService.getDiscoveryDetails: " + e.getMessage());
            cpLogger.error(e.getStackTrace());
            String errorMessage = "";
            errorMessage = ExceptionHandlerUtil.getL10NMessage(
        		   		"CP_GUI_ErrorMessages",
        		    	"genericguierror", null);
            throw new CPCommonException(errorMessage);
        }
  
	    return resultset;
	    
    }
	
    
  /**
     * This method is used to get the device bean for a member.
     * Any failure is swallowed and the current result is returned.
     * 
     * @param  id, map holding the member's oid under the "oid" key
     * @return DeviceBean of the member, or null
     * @throws CPException
     */
	@Override
	public Object getItem(Map id) throws CPException
	{
		
		cpLogger.debug("DeviceDiscoveryService.getItem: " + id);
		// dev is assigned only just before the return, so any failure reaches the outer Throwable
		// handler with dev still null.
		DeviceBean dev = null;
		try {
		try {
		// The map must hold an Integer under "oid". A missing key, a wrong type or any later
		// failure goes through the inner handlers and then the outer one, so getItem returns null
		// instead of throwing.
		Integer oid = (Integer)id.get("oid");
		
		if(oid == null)
			throw new CPException("OID is null in the map passed to getItem");
		
		dev = getDeviceBean(oid);
		
		return dev;
		}		
		catch (CPCommonException e)
		{
			cpLogger.error("ERROR: CPCommonException: " + e.getMessage());
			cpLogger.error(e.getStackTrace());
			throw e;
		}
		catch (Exception e)
		{
			cpLogger.debug("ERROR: DeviceDiscoveryService.getItem: " + e.getMessage());
			cpLogger.error(e.getStackTrace());
			String errorMessage = "";
			errorMessage = ExceptionHandlerUtil.getL10NMessage(
		   		"CP_GUI_ErrorMessages",
		    	"genericguierror", null);
			throw new CPCommonException(errorMessage);
		}
		}
		catch (Throwable e)
		{
			// Catches the exceptions thrown by both inner handlers, so callers see a null result
			// instead of an exception.
			return dev;
		}
	}


	/**
	 * Scans every member of the active community for one whose OID equals oid and builds its bean
	 * with getMemberInfo. An oid of 0, no active community, or no match gives null. The loop does
	 * not stop at a match, so if several members share the OID, the last one's bean is returned.
	 */
	private DeviceBean getDeviceBean(Integer oid) throws CPException{
		DeviceBean dev = null;
		
		if(oid.intValue() != 0){
			CPCommunityManager cman = CPCommunityDirector.getInstance().getActiveCommunity();
			List list = (null != cman) ? cman.getAllMembers() : null;
			CPCommunityMember member = null;
    
			for (int x = 0; list != null && x < list.size(); x++){
				member = (CPCommunityMember) list.get(x);		
				if (member != null){
					if(member.getOID().equals(oid))
						dev = getMemberInfo(member);
				}
			}
		}
		else
			dev = null;
		
		return (dev);
	}
	
	
	
	/**
	 * Method to add a member to the community
	 */
	@Override
	public Object createItem(Object itm)
		throws CPCommonException
	{		
		cpLogger.debug("DeviceDiscoveryService.createItem: " + itm);
		CPCommunityMember cmember = null;
		try {
		// The item must be a DeviceBean; any other type causes a ClassCastException, which is
		// reported as the generic localized error.
		DeviceBean bean = (DeviceBean) itm;		
		CPCommunityManager cman = null;

		cman = CPCommunityDirector.getInstance().getActiveCommunity();
		// When the active community already has a member at this IP, a deletion thread is started
		// for that IP and the member is removed through UIUtils before the new member is created.
		// Adding an IP that is already present therefore replaces the old member.
		if(bean.getIp() != null &&
				cman.getMemberByIPAddress(bean.getIp()) !=null){
  		cpLogger.debug("DEVICE: Deleting existing device: "+bean.getOid());
  		CPDiscoveryUtil.startDeviceDeletionThread(bean.getIp(),_deferDBDeletion,false);
  		UIUtils.deleteMember(itm);
		}
		
		// The new member is created in the active community, identified by its name. If there is
		// no active community, cman is null and the call fails into the generic error handler.
		cmember = CPDiscoveryUtil.createCommunityMember(cman.getName(), bean.getIp(),
                                                               bean.getRouterLogin(),
														       bean.getRouterPW(),
														       bean.getRouterPW(),
														       bean.isSecureConnect(),
														       bean.getNewLogin(),
														       bean.getNewPW(), bean.getNameType());
		cpLogger.debug("-* CREATED ITEM= " + cmember.toString());
		cpLogger.debug("-* Existing Community members in Create= " + cman.getAllMembers());

		}
		catch (CPCommonException e)
		{
			cpLogger.error("ERROR: CPCommonException: " + e.getMessage());
			cpLogger.error(e.getStackTrace());
			throw e;
		}
		catch (Exception e)
		{
			cpLogger.error("ERROR: DeviceDiscoveryService.createItem: " + e.getMessage());
			cpLogger.error(e.getStackTrace());
			String errorMessage = "";
			errorMessage = ExceptionHandlerUtil.getL10NMessage(
		   		"CP_GUI_ErrorMessages",
		    	"genericguierror", null);
			throw new CPCommonException(errorMessage);
		}

		// Returns the created CPCommunityMember, not a bean; updateItem treats a null return as
		// failure.
		return cmember;
	}

	public void createItems(List itm)
	throws CPCommonException
	{	
		// Batch form of createItem that looks up the active community once. Beans are handled in
		// list order, and the first failure ends the loop, so members created before it remain. A
		// null or empty list is only logged.
		cpLogger.debug("DeviceDiscoveryService.createItems: " + itm);
		if(null == itm || itm.isEmpty())
			cpLogger.debug("DeviceDiscoveryService.createItems: Got an empty list");
		else{
			CPCommunityMember cmember = null;
			try {
				
				CPCommunityManager cman = null;
				cman = CPCommunityDirector.getInstance().getActiveCommunity();
				Iterator itr = itm.iterator();
				
				while(itr.hasNext()){					
					DeviceBean bean = (DeviceBean)itr.next();
					// Same replace-by-IP step as in createItem: any existing member at this IP is
					// removed before its new member is created.
					if(bean.getIp() != null &&
	        				cman.getMemberByIPAddress(bean.getIp()) !=null){
						cpLogger.debug("DeviceDiscoveryService.createItems: Deleting existing device: "+bean.getOid());
	        		CPDiscoveryUtil.startDeviceDeletionThread(bean.getIp(),_deferDBDeletion,false);
	        		UIUtils.deleteMember(bean);
					}
					
					cmember = CPDiscoveryUtil.createCommunityMember(
							cman.getName(), bean.getIp(),
	                         bean.getRouterLogin(),
					       bean.getRouterPW(),
					       bean.getRouterPW(),
					       bean.isSecureConnect(),
					       bean.getNewLogin(),
					       bean.getNewPW(), 
					       bean.getNameType());				
					cpLogger.debug("DeviceDiscoveryService.createItems: CREATED ITEM= " + cmember.toString());
				}
			cpLogger.debug("DeviceDiscoveryService.createItems: Existing Community members in Create= " + cman.getAllMembers());		
			}
			catch (CPCommonException e)
			{
				cpLogger.error("ERROR: CPCommonException: " + e.getMessage());
				cpLogger.error(e.getStackTrace());
				throw e;
			}
			catch (Exception e)
			{
				cpLogger.error("ERROR: DeviceDiscoveryService.createItem: " + e.getMessage());
				cpLogger.error(e.getStackTrace());
				String errorMessage = "";
				errorMessage = ExceptionHandlerUtil.getL10NMessage(
			   		"CP_GUI_ErrorMessages",
			    	"genericguierror", null);
				throw new CPCommonException(errorMessage);
			}
		}
	}

	/**
	 * Removes the in-memory device for the IP, if there is one, and then sets the active member's
	 * discovery state to 101, which getMemberInfo shows as notdiscovered. The logger brackets the
	 * work with mstart and mstop, or with mabort before a failure is rethrown.
	 */
	private void removeDeviceFromMemory(String ipAddress)
		throws Exception
	{
		cpLogger.mstart(ipAddress, "DeviceDiscoveryService.removeDeviceFromMemory");
		cpLogger.debug("-. DeviceDiscoveryService.removeDeviceFromMemory.ip=" + ipAddress);
		CPCommonDevice device = CPDeviceManager.getInstance().getDeviceByIPAddress(ipAddress);
		try
		{
			if (null != device)
			{
				// remove this device
				CPDeviceManager.getInstance().removeDevice(device);
			}

			// reset the discovery state to not discovered yet
			CPCommunityHelper.getInstance().setActiveMemberDiscoveryState(ipAddress, 101);
		}
		catch (Exception exp)
		{
			cpLogger.error("-X DeviceDiscoveryService.removeDeviceFromMemory.exp=" + ExceptionUtil.exGetStackTrace(exp));
			cpLogger.mabort(ipAddress, "DeviceDiscoveryService.removeDeviceFromMemory");
			throw exp;
		}
		cpLogger.mstop(ipAddress, "DeviceDiscoveryService.removeDeviceFromMemory");
	}

	/**
	 * Runs rediscovery for one IP through a new CPDiscoveryUtil. Then, if the active community has
	 * a member for that IP that the helper reports as discovered, it registers the device with
	 * UIUtils.setDevice.
	 */
	public void reDiscoverDevice(String ip) throws CPException{
		cpLogger.start("DeviceDiscoveryService.reDiscover");
		CPDiscoveryUtil cpDiscoveryUtil = new CPDiscoveryUtil();
		cpDiscoveryUtil.reDiscover(ip);
		CPCommunityManager cman = CPCommunityDirector.getInstance().getActiveCommunity();
		if (cman != null)
		{
			CPCommunityMember member = cman.getMemberByIPAddress(ip);
			
			if(member!=null && CPCommunityHelper.getInstance().discovered(member)){
				// Set the device.
				UIUtils.setDevice(ip);				
			}
		}
		cpLogger.stop("DeviceDiscoveryService.reDiscover");
	}
	
	public void reDiscover(Collection ipAddressList) throws CPException{
		cpLogger.start("DeviceDiscoveryService.reDiscover");
		cpLogger.debug("Devices to be discovered : "+ipAddressList.toString());
		// Because the flag is set to true, the collection is passed to
		// discoverDevicesInMultiThreads.
		boolean multithreadFlag = true;
		if(!multithreadFlag){
			if (ipAddressList != null) {
				Iterator ipListIterator = ipAddressList.iterator();
		        while(ipListIterator.hasNext()) {
		            Object ipObj = ipListIterator.next();
		            if(ipObj != null ){
		            	String ipAddress = (String)ipObj;
		            	try{
		            		reDiscoverDevice(ipAddress);
		            	}catch(Exception e){
		            		cpLogger.error("Exception during discovery of device :"+ipAddress +" : "+e);
		            	}
		            }
		        }
		    }
		}
		else{
			discoverDevicesInMultiThreads(ipAddressList);
		}
		
		cpLogger.stop("DeviceDiscoveryService.reDiscover");
	}
	
	/**
	 * Hands the whole collection to the shared CPDiscoveryThreadManager and then pauses for 50 ms.
	 * The collection must be a List because it is cast. Null input does nothing, and an
	 * interrupted sleep is logged rather than rethrown.
	 */
	public void discoverDevicesInMultiThreads(Collection ipAddressList) throws CPException{
		cpLogger.start("DeviceDiscoveryService.discoverDevicesInMultiThreads");
		if (ipAddressList != null) {
			CPDiscoveryThreadManager discoveryPool = CPDiscoveryThreadManager.getInstance();
			discoveryPool.discoverDevice((List)ipAddressList);
			//sleep
			try {
				Thread.sleep(50L);
			}
			catch (Exception e) {
				cpLogger.error("DeviceDiscoveryService.discoverDevicesInMultiThreads exception during sleep : " +
						e);
			}
		}
		cpLogger.stop("DeviceDiscoveryService.discoverDevicesInMultiThreads");
	}
	 
	
	
	
	
	/**
   * This method is used to cancel the Device Discovery for the given devices.
   *
   * @param ipList IP addresses of the devices
   * @throws CPCommonException
   */

   public void cancelDeviceDiscovery(Collection ipList) throws CPCommonException{

	   cpLogger.start("DeviceDiscoveryService.cancelDeviceDiscovery(List)");
	   // The cast happens outside the try, so a non-List argument throws ClassCastException
	   // directly instead of the localized error.
	   List list = (List)ipList;
	   try{
		   CPDiscoveryThreadManager.getInstance().stopDeviceDiscovery(list);
		   // The stop log entry is written only when the thread manager returns normally.
		   cpLogger.stop("DeviceDiscoveryService.cancelDeviceDiscovery");
	   }
	   catch(Exception e){
		   cpLogger.error("ERROR: DeviceDiscoveryService.cancelDeviceDiscovery: " + ExceptionUtil.exGetStackTrace(e));
		   cpLogger.error(e.getStackTrace());
		   String errorMessage = "";
		   errorMessage = ExceptionHandlerUtil.getL10NMessage(
			   		"CP_GUI_ErrorMessages",
			    	"genericguierror", null);
		   throw new CPCommonException(errorMessage);
	   }
   }
		   
 
	/**
	 * Currently this is the same as adding a device
	 */
	@Override
	public boolean updateItem(Object itm)
		throws CPCommonException
	{
		cpLogger.debug("DeviceDiscoveryService.updateItem: " + itm);
		// An update is a replace: createItem removes any member at the bean's IP and creates it
		// again. The method returns false only when createItem returns null.
		boolean success = true;
		
		try {
		DeviceBean bean = (DeviceBean) itm;
		CPCommunityMember member =
			(CPCommunityMember) createItem(bean);
		if (member == null)
			success = false;
		}
		catch (CPCommonException e)
		{
			cpLogger.debug("ERROR: CPCommonException: " + e.getMessage());
			cpLogger.error(e.getStackTrace());
			throw e;
		}
		catch (Exception e)
		{
			cpLogger.error("ERROR: DeviceDiscoveryService.updateItem: " + e.getMessage());
			cpLogger.error(e.getStackTrace());
			String errorMessage = "";
			errorMessage = ExceptionHandlerUtil.getL10NMessage(
		   		"CP_GUI_ErrorMessages",
		    	"genericguierror", null);
			throw new CPCommonException(errorMessage);
		}

		return success;

	}


	/**
	 * Ignores the old item and the change list and delegates to the one-argument update.
	 */
	@Override
	public boolean updateItem(Object newItm, Object oldItm, List changes)
		throws CPCommonException
	{
		return updateItem(newItm);
	}


	@Override
	public boolean deleteItem(Object itm) throws CPException
	{
		// Deletes the device through CPDiscoveryUtil first and the member through UIUtils second.
		// The result is the flag returned by UIUtils.deleteMember. Unlike the create and update
		// methods, this method lets exceptions pass unwrapped.
		cpLogger.debug("DeviceDiscoveryService.deleteItem: " + itm);
		boolean bDeletedFlag = true;
		// delete the member
		DeviceBean bean = (DeviceBean) itm;
		cpLogger.debug("Got bean: " + bean.toString());
		cpLogger.debug("deleting member: " + bean.getIp());
		
		CPDiscoveryUtil.deleteCPCommonDevice(bean.getIp());
		
		cpLogger.debug("deleted member: " + bean.getIp());
		bDeletedFlag = UIUtils.deleteMember(bean);
		return bDeletedFlag;
	}
	
	
	/**
	 * Reads username, password and enable password from the first three array slots, connects
	 * through the console port, and copies the returned details onto a new bean. An array that is
	 * null or shorter than three returns an empty bean without connecting.
	 */
	public static DeviceDetailsBean getNewDeviceDetails(Object[] dataList) throws Exception{
		DeviceDetailsBean deviceDetailsBean =  new DeviceDetailsBean();
		
		if (dataList != null)
			if(dataList.length >= 3){
				String username = (String)dataList[0];
				String password = (String) dataList[1];
				String enablePassword=(String) dataList[2];
				ConsolePortConnector.DeviceDetails details  = ConsolePortConnector.connectToDevice(username, password, enablePassword);
				
				deviceDetailsBean.setErrorMsg(details.errorMsg);
				deviceDetailsBean.setInterfaces(details.interfaces);
				deviceDetailsBean.setPromptAvailable(details.isPromptAvailable);
				deviceDetailsBean.setReachable( details.isReachable);
				deviceDetailsBean.setSwitchDevice( details.isSwitch);
				deviceDetailsBean.setVty515Present(details.isVty515Present);
				deviceDetailsBean.setAaaEnabled(details.isAAAEnabled);
				deviceDetailsBean.setSshEnabled(details.isSSHEnabled);
				deviceDetailsBean.setSerialPortName(details.serialPortName);
			}
		
		return deviceDetailsBean;
	}
	
	/**
	 * Expects six slots in this order: username, password, enable password, port name, a Boolean
	 * save-to-flash flag, and the command text. An array that is null or shorter than six does
	 * nothing. A null in slot 4 throws on unboxing.
	 */
	public static void executeConfigCommands(Object[] dataList) throws Exception{
		if (dataList != null)
			if (dataList.length >= 6) {
				String username = (String) dataList[0];
				String password = (String) dataList[1];
				String enablePassword = (String) dataList[2];
				String portName = (String) dataList[3];
				boolean saveRunningConfigToFlash = (Boolean) dataList[4];
				String commands = (String) dataList[5];
				ConsolePortConnector.executeConfigCommands(username, password,
						enablePassword, portName, saveRunningConfigToFlash,
						commands);
			}

	}
}
