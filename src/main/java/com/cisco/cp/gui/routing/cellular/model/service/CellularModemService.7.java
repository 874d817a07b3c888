package com.cisco.cp.gui.routing.cellular.model.service;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.cellular.datamodel.DialerList;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMProfile;
import com.cisco.cp.engine.routing.cellular.datamodel.ModemLine;
import com.cisco.cp.engine.routing.cellular.taggen.DialerListTagGenerator;
import com.cisco.cp.engine.routing.core.protocols.datamodel.StaticRoute;
import com.cisco.cp.engine.routing.interfaces.datamodel.CellularDialerConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.CellularInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerDialerConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerPoolMember;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerStringConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.IfIPAddress;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceID;
import com.cisco.cp.engine.routing.interfaces.taggen.DialerInterfaceTagGenerator;
import com.cisco.cp.engine.routing.interfaces.taggen.DialerPoolTagGenerator;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.routing.cellular.view.beans.CellularInterfaceUIBean;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CellularModemService implements ExtendedUIServiceInterface,
		UIPreviewServiceInterface {
	
    /**
     * Holds the name from the last createDialerInterface call; null before that.
     */
    public String dIntfName = null;
	private ServiceAccessInterface serviceInterface = ServiceAccessInterface
			.getInstance();
	
	/**
	 * Set only by createDialerList and read by createCellularInterface, so createDialerList must
	 * run first on the same instance; until then the dialer group written to the cellular
	 * interface is null.
	 */
	private String dialerGroupNo = null;		
	
	/**
	 * This function is used to create  cellular interface
	 * 
	 * @param cellInterfaceUIBean
	 *            - contains CellularInterface UI specific information
	 * @return command - contains operation type and all the details required to
	 *         create a new entry inside the routing archieve.
	 * @exception CPException
	 *                this exception encapsulates all exception that occurs
	 *                during the execution of this methode
	 */
	private Command createCellularInterface(
			CellularInterfaceUIBean cellInterfaceUIBean,
			CPNetworkEntity cpdevice) throws CPException {
		String cellInterfaceName = cellInterfaceUIBean.getPrimaryInterface();
		CellularInterface cellIntf = null;
		
		// A row matches either the name from getCellInfName or the raw primary interface name.
		// Later matches overwrite earlier ones, so the last match in list order is used. If
		// nothing matches, cellIntf stays null.
		List queryList = getCellularInterfaceFromDB(cellInterfaceUIBean.getPortLocation());
		
		if (queryList != null) {
			for (int i = 0; i < queryList.size(); i++) {
				CellularInterface cellIntface = (CellularInterface) queryList.get(i);
				String cellInfname = cellIntface.getIntfName();
				if(cellInfname.equals(getCellInfName(cellInterfaceName))){
					cellIntf = cellIntface;
				} else if (cellInfname.equals(cellInterfaceName)){
					cellIntf = cellIntface;
				}
			}
		}	
		
		String modemTypeStr = cellInterfaceUIBean.getCellModemType();
		// Modem types containing "HSPA+R7" or "LTE" use slip; every other type uses ppp. An
		// "HSPA+R7" type also contains "HSPA", so it still takes the GSM credential branch below.
		if((cellInterfaceUIBean.getCellModemType().contains("HSPA+R7"))) {
			cellIntf.setEncapsulationType("slip");
		}else if((cellInterfaceUIBean.getCellModemType().contains("LTE"))){
			cellIntf.setEncapsulationType("slip");
		} else {
			cellIntf.setEncapsulationType("ppp");
		}
		cellIntf.setPppChapEncryptionType("0");		
		
		if (modemTypeStr != null
				&& (modemTypeStr.contains("GSM") || modemTypeStr
						.contains("HSPA"))) {
			// CHAP credentials come from the stored GSM profile. If no profile is found, whatever
			// hostname and password the interface already had are kept.
			GSMProfile gsmProfile = getExistingGSMProfile(cellInterfaceUIBean);
			if (gsmProfile != null) {
				cellIntf.setPppChapHostname(gsmProfile.getUsername());
				cellIntf.setPppChapPassword(gsmProfile.getPassword());
			}
		}
		cellIntf.setAsyncMode("interactive");
		cellIntf.setIpcpDnsOption("request");
	
			cellIntf.setNat( 0 );
		
		IfIPAddress _ipAddr = new IfIPAddress();
        _ipAddr.setAddressType(3);
        cellIntf.associateIpAddress(_ipAddr);
		
		cellIntf.setIsSupported(getFeatureSupportedFlagsFromDict(cellIntf));
		
		// Before the old dialer config is dropped, its pool member number is copied to the bean so
		// createDialerInterface can still match the dialer interface. With several members, the
		// last one iterated wins. The new config built below carries no pool member.
		CellularDialerConfig dialer = null;
		if (cellIntf.getDialerConfig() != null) {
			dialer = cellIntf.getDialerConfig();
			if (dialer != null) {
				if(dialer.getPoolMemberConfig() != null) {
					Set dialerPoolMemberSet = dialer.getPoolMemberConfig();
					Iterator poolMemberIter = dialerPoolMemberSet.iterator();
					while (poolMemberIter.hasNext()) {
						 DialerPoolMember poolMember = (DialerPoolMember)poolMemberIter.next();
						 cellInterfaceUIBean.setDialerPoolMember(poolMember.getNumber());
					}
				}
				cellIntf.dissociateDialerConfig();
			}
		}
		dialer = new CellularDialerConfig();
		
		String dialerString = getChatScriptName(cellInterfaceUIBean);
		if (null != dialerString) {
			DialerStringConfig stringConfig = new DialerStringConfig();
			stringConfig.setDialerString(dialerString);
			dialer.associateDialerStrConfig(stringConfig);
		}
		
		
		String dialerGroupNumber = dialerGroupNo;
				
		
		dialer.setDialerGroup(dialerGroupNumber);
		dialer.setIdleTimeout(120);		
		
		cellIntf.associateDialerConfig(dialer);
        cellIntf.setDevice( cpdevice );
                        
        Command cmdOne = new Command();
        cmdOne.setManagedResource(cellIntf);
        cmdOne.setOperationType(Command.OPERATION_TYPE.UPDATE);
                        
        return cmdOne;
	}
	
	private Command createCellularInterfaceForDialer(
			CellularInterfaceUIBean cellInterfaceUIBean,
			CPNetworkEntity cpdevice) throws CPException {
		String cellInterfaceName = cellInterfaceUIBean.getPrimaryInterface();
		CellularInterface cellIntf = null;
		
		List queryList = getCellularInterfaceFromDB(cellInterfaceUIBean.getPortLocation());
		if (queryList != null) {
			for (int i = 0; i < queryList.size(); i++) {
				CellularInterface cellIntface = (CellularInterface) queryList.get(i);
				String cellInfname = cellIntface.getIntfName();
				if(cellInfname.equals(getCellInfName(cellInterfaceName))){
					cellIntf = cellIntface;
				} else if (cellInfname.equals(cellInterfaceName)){
					cellIntf = cellIntface;
				}
			}
		}
		String modemTypeStr = cellInterfaceUIBean.getCellModemType();
		
		if((cellInterfaceUIBean.getCellModemType().contains("HSPA+R7"))) {
			cellIntf.setEncapsulationType("slip");
		} else if((cellInterfaceUIBean.getCellModemType().contains("LTE"))){
			cellIntf.setEncapsulationType("slip");
		} else {
			cellIntf.setEncapsulationType("ppp");
		}
		cellIntf.setPppChapEncryptionType("0");		
		
		if (modemTypeStr != null
				&& (modemTypeStr.contains("GSM") || modemTypeStr
						.contains("HSPA"))) {			
			 // In the dialer setup the cellular interface carries no CHAP credentials;
			 // createDialerInterface puts the bean's username and password on the dialer interface
			 // instead.
			 if (cellIntf.getPppChapHostname() != null) {
					cellIntf.setPppChapHostname(null);
				}
				if (cellIntf.getPppChapPassword() != null) {
					cellIntf.setPppChapPassword(null);
				}
		}
		cellIntf.setAsyncMode("interactive");
	
			cellIntf.setNat(2 );
		
			// Existing addresses are removed before the new one is added. The non-dialer path adds
			// its address without removing any.
			cellIntf.dissociateIpAddress();
			IfIPAddress _ipAddr = new IfIPAddress();
			_ipAddr.setAddressType(3);
	        cellIntf.associateIpAddress(_ipAddr);
						
		cellIntf.setIsSupported(getFeatureSupportedFlagsFromDict(cellIntf));
		
		CellularDialerConfig dialer = null;
		if (cellIntf.getDialerConfig() != null) {
			dialer = cellIntf.getDialerConfig();
			if (dialer != null) {				
				cellIntf.dissociateDialerConfig();
			}
		}
		dialer = new CellularDialerConfig();
		
		// The pool tag is released straight after it is read, so the number lives only in the pool
		// member and on the bean. createDialerInterface uses the bean value to find or create the
		// dialer interface with the same pool number.
		DialerPoolTagGenerator dialerPoolTagGen = DialerPoolTagGenerator.getInstance(cpdevice);
		int dialerPoolTag = dialerPoolTagGen.getTag();
		DialerPoolMember dialerPoolMember = new DialerPoolMember();
		dialerPoolMember.setNumber(dialerPoolTag);
		dialer.associatePoolMemberConfig(dialerPoolMember);
		dialerPoolTagGen.releaseTag(dialerPoolTag);
		cellInterfaceUIBean.setDialerPoolMember(dialerPoolTag);
		
		cellIntf.associateDialerConfig(dialer);
        cellIntf.setDevice( cpdevice );
                        
        Command cmdOne = new Command();
        cmdOne.setManagedResource(cellIntf);
        cmdOne.setOperationType(Command.OPERATION_TYPE.UPDATE);
                        
        return cmdOne;
	}
	
	/**
	 * This function is used to create global dialer list
	 * 
	 * @param cellInterfaceUIBean
	 *            - contains CellularInterface UI specific information
	 * @return command - contains operation type and all the details required to
	 *         create a new entry inside the routing archieve.
	 * @exception CPException
	 *                this exception encapsulates all exception that occurs
	 *                during the execution of this methode
	 */
	private Command createDialerList(
			CellularInterfaceUIBean cellInterfaceUIBean, 
			CPNetworkEntity cpdevice)
	throws CPException{
		
		// The group number comes from a tag that is released at once. It is remembered in
		// dialerGroupNo for createCellularInterface and always sent as a CREATE.
		DialerList dialerList = new DialerList();	
		
		
		DialerListTagGenerator dialerListTagGen = DialerListTagGenerator.getInstance(cpdevice);
		int tag = dialerListTagGen.getTag();
		dialerListTagGen.releaseTag(tag);
		dialerList.setGroupNumber(Integer.toString(tag));
		
		dialerList.setProtocol("ip");
		dialerList.setAction("permit");
		dialerList.setDevice( cpdevice );
                        
                        
        Command cmdOne = new Command();
        cmdOne.setManagedResource(dialerList);
        cmdOne.setOperationType(Command.OPERATION_TYPE.CREATE);
         
        dialerGroupNo = dialerList.getGroupNumber();
        
		return cmdOne;
	}
	
    /**
     * This function is used to create ModemLine instance
     * 
     * @param cellInterfaceUIBean
     *            - contains CellularInterface UI specific information
     * @return command - contains operation type and all the details required to
     *         create a new entry inside the routing archieve.
     * @exception CPException
     *                this exception encapsulates all exception that occurs
     *                during the execution of this methode
     */
        
        private Command createModemLine(
        		CellularInterfaceUIBean cellInterfaceUIBean, 
        		CPNetworkEntity cpdevice)
        throws CPException{
        	ModemLine modemLine = new ModemLine();
        	
        	boolean isLineExists = false;
        	String slotStr = "";
        	// Device types starting with "88", "C88", "C819" or "C812" that also contain "G"
        	// always use slot "3"; other types use the bean's port location.
        	String devType = UIUtils.getDevice().getDeviceType();
        	if((devType.startsWith("88") || devType.startsWith("C88") ||
       		 devType.startsWith("C819")|| devType.startsWith("C812")) && 
       		 devType.contains("G")){
							slotStr = "3";			
					        }else {
							slotStr = cellInterfaceUIBean.getPortLocation();						
						}
        	
        	int deviceId = UIUtils.getDevice().getOID();  
     		 // The slot is quoted by doubling single quotes. A null port location ends up as the
     		 // text 'null' in the query.
     		 List modemLines = serviceInterface.Query("from "
     					+ ModemLine.class.getName()
     					+ " where device=" + deviceId + " and isDeleted=false"+
     					" and slotStr=" + "'" + quoteLiteral(slotStr) +"'");
     			// The first matching non-deleted line is reused and sent as an UPDATE. Otherwise
     			// the new ModemLine above is sent as a CREATE.
     			if (modemLines.size() > 0) {
     			  modemLine = (ModemLine)modemLines.get(0);
     			  isLineExists = true;
     			  
     			}
        	
     			  if((devType.startsWith("88") || devType.startsWith("C88") ||		
     					  devType.startsWith("C819")|| devType.startsWith("C812")) &&	
     					  devType.contains("G"))	{		
     				 modemLine.setSlotStr("3");
		        }else {
					// A null port location leaves the reused line's slot as it was.
					if(cellInterfaceUIBean.getPortLocation() != null){
						modemLine.setSlotStr(cellInterfaceUIBean.getPortLocation());	
					}		
				}
     			 
        	String dialerScript = getChatScriptName(cellInterfaceUIBean);
        	
    		modemLine.setDialerScript(dialerScript);
        	modemLine.setModemInOut(true);
        	modemLine.setTransportInputType("all");
        	modemLine.setDevice( cpdevice );
     
        	Command cmdOne = new Command();
        	cmdOne.setManagedResource(modemLine);
        	if(isLineExists){
        		 cmdOne.setOperationType(Command.OPERATION_TYPE.UPDATE); 
        	 }else {
        		 cmdOne.setOperationType(Command.OPERATION_TYPE.CREATE);  
        	 }
         
        	return cmdOne;
        }
        
        /**
         * Doubles each single quote for use inside a quoted query literal, e.g. a'b becomes a''b;
         * null stays null.
         */
        private static String quoteLiteral(String value) {
        	return value == null ? null : value.replace("'", "''");
        }
        
        /**
         * Returns the last non-null group number in query order, or null when there are none.
         */
        private String getDialerListNumber() throws CPException{
        	DialerList dialerList = null;
        	String dialerGroupNumber = null;
    		List queryList = getDialerListFromDB();
    		if (queryList != null) {
    			for (int i = 0; i < queryList.size(); i++) {
    				 dialerList = (DialerList) queryList.get(i);
    				 if (dialerList.getGroupNumber() != null) {
     					dialerGroupNumber = dialerList.getGroupNumber();
     				 }
    			}
    		}	
    	    return dialerGroupNumber;
        }
        	
        
        /**
         * Reuses the dialer interface whose pool number equals the bean's pool member and sends an
         * UPDATE. Otherwise it creates a new one named from a fresh tag and sends a CREATE. In
         * both cases the dialer config is rebuilt as persistent. The resulting name is left in
         * dIntfName.
         */
        private Command createDialerInterface(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice)throws CPException
        {   
        	
        	boolean isNewDialerIf = false;
        	boolean dialerIfExists = false;        	
        	
	        DialerInterface dialerInterface = null; 
	        // The pool number must already be on the bean. createCellularInterfaceForDialer sets a
	        // fresh one, and createCellularInterface copies it from the old dialer config. Without
	        // it, the lookup below matches on the bean's unset value.
	        int dialerPoolMember = cellInterfaceUIBean.getDialerPoolMember();
	        
	        
	        List queryList = getDialerInterfaceFromDB();
			if (queryList != null) {
				for (int i = 0; i < queryList.size(); i++) {
					dialerInterface = (DialerInterface) queryList.get(i);
					if(dialerInterface != null){
						DialerDialerConfig dialerConfig = dialerInterface.getDialerConfig();
						if(dialerConfig != null) {
							int dialerPoolNumber = dialerConfig.getPoolNumber();
							if(dialerPoolMember == dialerPoolNumber) {
								dialerIfExists = true;
								break;
							}
						}
						
					}
				}
			}
			if(!dialerIfExists){
				
				dialerInterface = new DialerInterface();	 
		        isNewDialerIf = true;	        
		        DialerInterfaceTagGenerator dialerIfTagGen = DialerInterfaceTagGenerator.getInstance(cpdevice);
		        int dialerIfTag = dialerIfTagGen.getTag();
		        dialerIfTagGen.releaseTag(dialerIfTag);
		        InterfaceID intfId = new InterfaceID(
		        		1001,-1,-1, dialerIfTag, -1, 0);
		        dialerInterface.associateIfID(intfId);		      
		        
		        // For example, tag 5 gives "Dialer5".
		        String dialerIfName = "Dialer" + dialerIfTag;
		        dialerInterface.setIntfName(dialerIfName);
			}						
		        String modemTypeStr = cellInterfaceUIBean.getCellModemType();
		       
				if (modemTypeStr != null
						&& (modemTypeStr.contains("GSM") || modemTypeStr
								.contains("HSPA"))) {					
						dialerInterface.setPppChapHostname(cellInterfaceUIBean.getGsmAccUsername());
						dialerInterface.setPppChapPassword(cellInterfaceUIBean.getGsmAccPassword());									
						
				}

				if((cellInterfaceUIBean.getCellModemType().contains(
						"HSPA+R7"))) {
					dialerInterface.setEncapsulationType("slip");
				} else if((cellInterfaceUIBean.getCellModemType().contains("LTE"))){
					dialerInterface.setEncapsulationType("slip");
				} else {
					dialerInterface.setEncapsulationType("ppp");
				}
		        
		        dialerInterface.setNat(2);
		      			       
		        dialerInterface.setIpcpDnsOption("request");
		        IfIPAddress _ipAddr = new IfIPAddress();
                _ipAddr.setAddressType(3);
                dialerInterface.associateIpAddress(_ipAddr);
		        
		        dialerInterface.setIsSupported(
		        		getFeatureSupportedFlagsFromDict(dialerInterface));
		        		        
		        DialerDialerConfig dialer = new DialerDialerConfig();
		        dialerInterface.associateDialerConfig(dialer);
		        dialer.setPoolNumber(dialerPoolMember);
		       
		        String dialerString = getChatScriptName(cellInterfaceUIBean);
				if (null != dialerString) {
					DialerStringConfig stringConfig = new DialerStringConfig();
					stringConfig.setDialerString(dialerString);
					dialer.associateDialerStrConfig(stringConfig);
				}
				
		        
				// setting the persistent flag on the dialer
				dialer.setIsPersistent(true);
				
		        
				dialerInterface.setDevice( cpdevice );
		                        
		        Command cmdOne = new Command();
		        cmdOne.setManagedResource(dialerInterface);
		        if (isNewDialerIf) {
		            cmdOne.setOperationType(Command.OPERATION_TYPE.CREATE);
		        } else {
		            cmdOne.setOperationType(Command.OPERATION_TYPE.UPDATE);
		        }
		        
		        dIntfName = dialerInterface.getIntfName();
		        
		        return cmdOne;
        }
        
        /**
         * Returns the last non-null dialer interface name in query order, or null when there are
         * none.
         */
        private String getDialerInterfaceName()throws CPException{
        	String dialerIfName = null;  
        	
        	List queryList = getDialerInterfaceFromDB();
		      
		      for(int i=0; i<queryList.size(); i++)
		      {
		    	  DialerInterface dialerInterface = (DialerInterface) queryList.get(i);
		    	  if (dialerInterface.getIntfName() != null){
					   dialerIfName =  dialerInterface.getIntfName();
					}		        	 
		      }
        	return dialerIfName;
        }


        /**
         * Returns true when the dialer interface named dialerInfName has a pool number that
         * matches a pool member in the cellular interface's dialer config. If that config has no
         * member set, the bean's pool member is compared instead. A pool number of -1 means no
         * matching dialer interface has been seen yet. Once found, the number is kept for the rest
         * of the loop.
         */
        private boolean isDialerAssociated(String dialerInfName, CellularInterfaceUIBean cellInterfaceUIBean) throws CPException{
          
        	int dialerPoolNumber = -1;
        	boolean isDialerAssociated = false;
                	
        	CellularInterface cellIntf = null;          
            String cellInterfaceName = cellInterfaceUIBean.getPrimaryInterface();
            int preDialerPoolMember = cellInterfaceUIBean.getDialerPoolMember();        
            
            List queryList = getCellularInterfaceFromDB(cellInterfaceUIBean.getPortLocation());
			  	if (queryList != null) {
					for (int i = 0; i < queryList.size(); i++) {
						CellularInterface cellIntface = (CellularInterface) queryList
								.get(i);
						String cellInfname = cellIntface.getIntfName();
						if (cellInfname.equals(getCellInfName(cellInterfaceName))) {
							cellIntf = cellIntface;
						} else if (cellInfname.equals(cellInterfaceName)) {
							cellIntf = cellIntface;
						}
					}
				}

            DialerInterface dialerInterface = null;       
        
			List dialerQueryList = getDialerInterfaceFromDB();
			  for(int i=0; i<dialerQueryList.size(); i++)
			  	{
				  dialerInterface = (DialerInterface) dialerQueryList.get(i);
				  
				  String dialerIfName = dialerInterface.getIntfName();
				  if(dialerIfName.equals(dialerInfName)){
					 if (dialerInterface.getDialerConfig() != null) {
						DialerDialerConfig dialerConfig = dialerInterface
								.getDialerConfig();
						dialerPoolNumber = dialerConfig.getPoolNumber();
					 }
				  }
						
					 CellularDialerConfig dialer = cellIntf.getDialerConfig();
					 Set poolMemberSet = dialer.getPoolMemberConfig();
					 if (poolMemberSet != null) {
							Iterator it = poolMemberSet.iterator();
							while (it.hasNext()) {
							DialerPoolMember dialerPoolMember = (DialerPoolMember) it.next();
							Integer dialerPoolMemNumber = dialerPoolMember.getNumber();
						if (dialerPoolNumber != -1 && dialerPoolNumber == dialerPoolMemNumber.intValue()) {
								isDialerAssociated = true;
							}
						}
					}else {
						if (dialerPoolNumber != -1 && dialerPoolNumber == preDialerPoolMember){
							isDialerAssociated = true;
						}
						
					}					
			  	}
			
			  return isDialerAssociated;	  
        }
        
        private Command[] createStaticIPRoute(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice, String routeInfName, boolean backUp)throws CPException{
        	 StaticRoute staticRoute = null;
     		 // For example, port location "0/0" gives "Cellular0/0".
     		 String cellInterfaceName = "Cellular"+cellInterfaceUIBean.getPortLocation();
     		 
     		 Command ipRouteDeleteCommand1 = null;
     		 Command ipRouteDeleteCommand2 = null;
     		 
     		
     		 List queryList = getStaticIPRouteFromDB();
      		
      		if (queryList != null) {
      			for (int i = 0; i < queryList.size(); i++) {
      				StaticRoute stRoute = (StaticRoute) queryList.get(i);
      				if(stRoute.getNextHopIntf() != null) {
      					// Non-persistent: drop routes through this cellular interface, or through
      					// a Dialer interface tied to it. Only one delete of each kind is kept, so
      					// when several routes match, the last one in list order is the one
      					// deleted.
      					if(!(cellInterfaceUIBean.isPerstentConnection())){
      						if(stRoute.getNextHopIntf().equals(cellInterfaceName))
      	      				{					      				
      	      					ipRouteDeleteCommand1 = deleteIPStaticRoute(stRoute, cpdevice);
							}else if(stRoute.getNextHopIntf().contains("Dialer")) {		
				   				String dialerInfName = stRoute.getNextHopIntf();
								boolean isDialerAssociated = isDialerAssociated(dialerInfName, cellInterfaceUIBean);
								if (isDialerAssociated) {									
									ipRouteDeleteCommand2 = deleteIPStaticRoute(stRoute, cpdevice);
								}
      						}
      					}
      	      				
      					if((cellInterfaceUIBean.isPerstentConnection())){
      						// Called once per route. The name is the last non-null dialer
      						// interface name in query order, not necessarily one tied to this
      						// modem.
      						String dialerIfName = getDialerInterfaceName();
      						if(dialerIfName != null) {
      							if(stRoute.getNextHopIntf().equals(dialerIfName)){						
      								ipRouteDeleteCommand2 = deleteIPStaticRoute(stRoute, cpdevice);
      							}
      						}
      						if(stRoute.getNextHopIntf().equals(cellInterfaceName))
      	      				{					      				
      	      					ipRouteDeleteCommand1 = deleteIPStaticRoute(stRoute, cpdevice);
      	      				}
      					} 
      				}	  				 				 				  
      			}
      		}	
      		
      		
        		
        		
      		    staticRoute = new StaticRoute();      			
    			staticRoute.setDestPrefix("0.0.0.0");
    			staticRoute.setDestMask("0.0.0.0");
      			
				if(!(cellInterfaceUIBean.isPerstentConnection())) {
					if(cellInterfaceUIBean.isPrimaryWANInterface()){
	      				staticRoute.setNextHopIntf(cellInterfaceName);	      				
	      			}
				}
				if((cellInterfaceUIBean.isPerstentConnection())) {
					if(cellInterfaceUIBean.isPrimaryWANInterface()){
	      				staticRoute.setNextHopIntf(routeInfName);	      				
	      			}
				}		
   			
				staticRoute.setDevice( cpdevice );
			
				Command cmdOne = new Command();
				cmdOne.setManagedResource(staticRoute);
				cmdOne.setOperationType(Command.OPERATION_TYPE.CREATE);
				
				Command commands[] = null;	
				
				// Deletes are placed before the create, so the array holds one to three commands
				// and any old default route is removed first.
				if(ipRouteDeleteCommand1 != null && ipRouteDeleteCommand2 != null ) {
					commands = new Command[3];
					
					commands[0] = ipRouteDeleteCommand1;
					commands[1] = ipRouteDeleteCommand2;
					commands[2] = cmdOne;
				}else if (ipRouteDeleteCommand1 != null && ipRouteDeleteCommand2 == null){
					commands = new Command[2];
					commands[0] = ipRouteDeleteCommand1;
					commands[1] = cmdOne;
				}else if (ipRouteDeleteCommand2 != null && ipRouteDeleteCommand1 == null){
					commands = new Command[2];
					commands[0] = ipRouteDeleteCommand2;
					commands[1] = cmdOne;
				}else {
					commands = new Command[1];
					commands[0] = cmdOne;
				}
				
			return commands;
        }
       
		/**
		 * Sets the device on the given route object itself before wrapping it in a DELETE command.
		 */
		private Command deleteIPStaticRoute(StaticRoute staticRoute,
				CPNetworkEntity cpdevice) {

			staticRoute.setDevice(cpdevice);

			Command cmdOne = new Command();
			cmdOne.setManagedResource(staticRoute);
			cmdOne.setOperationType(Command.OPERATION_TYPE.DELETE);

			return cmdOne;
		}    
}
