package com.cisco.cp.gui.sdm.util;

import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.logger.CPPLogger;

public class SDMStealthUtil{
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.gui.sdm.util.SDMStealthUtil");
    
    // JMS message content related variables 
    private static String _CLIVIEW_FEATURE = "CLIVIEWINFO";    
    private static String _IP = "_ip=";
    private static String _VIEWUSER = "YES";
    private static String _CLIVIEW = "root";
    private static String _FWCLIVIEW = "CCP_Firewall";
    private static String userPrefix = "VIEWUSER:";
    private static String viewPrefix = "VIEW:";
    
    /**
     * Returns false when no cached message exists for the device, or when the user is a view user
     * in a view other than "root". Returns true in every other case.
     */
    public boolean adjustCPForCLIView(String ipAddress)
    {
    	// JMS msg 
        String   valueStr = null;
    	
    	boolean cliView = true;
        
        _cpLogger.debug("-. SDMStealthUtil.adjustCPForCLIView.cpDevice ="+ ipAddress);
        CPCommonDevice device = CPDeviceManager.getInstance().getDeviceByIPAddress(ipAddress);
        String keyStr = new String(_CLIVIEW_FEATURE+_IP+ipAddress);
        try{
            // Any exception here, such as an unknown device or a missing cache entry, leaves
            // valueStr null, which leads to the early return below.
            valueStr = device.getTempCache(keyStr).toString();            
        }catch(Exception e){
            _cpLogger.error(e.toString());
        }
        if ( null == valueStr){
            _cpLogger.debug("-. SDMStealthUtil.adjustCPForCLIView:");
            _cpLogger.debug("No JMS msg found for this device for CLI view user : "+ ipAddress);
            return false;
        }
        
        
        // extract the CLI user view info from the JMS msg string
        // Assume the following session SDP msg format 
        // "FEATURE:xxx;VIEWUSER:xxx;VIEW:xxx [viewID: xx]" 
        // e.g. 
        // "CLIVIEWINFO;VIEWUSER:YES;VIEW:root superViewID: 0"
        // or
        // "CLIVIEWINFO;VIEWUSER:YES;VIEW:ccp_firewall superViewID: xxxx"
        // findout the VIEWUSER field and VIEW field
        String[] strArray = valueStr.split(";", 3);
        
        // get the VIEWUSER msg String 
        String viewResult = strArray[1];
        // Strips the "VIEWUSER:" prefix, so "VIEWUSER:YES" becomes "YES".
        String val = viewResult.substring(userPrefix.length());
        if ( val.equals(_VIEWUSER)) {    	
            // get the VIEW mgs string 
            String viewUser = strArray[2];
            // Strips the "VIEW:" prefix, so "VIEW:root superViewID: 0" becomes "root superViewID:
            // 0".
            String view = viewUser.substring(viewPrefix.length());
            // A limit of 2 puts the first word, the view name, in arr[0] and leaves the rest in
            // arr[1].
            String[] arr = view.split(" ", 2);
            String viewName = arr[0];
            // Only a non-root view clears cliView. A message whose VIEWUSER is not "YES" keeps the
            // result true.
            if ( val.equals(_VIEWUSER) &&
                    !viewName.equals(_CLIVIEW)){     
            	cliView = false;
            	_cpLogger.debug("-. SDMStealthUtil.adjustCPForCLIView.cliView = " + cliView);
                _cpLogger.debug("-. SDMStealthUtil.adjustCPForCLIView.viewName = " + viewName);
                
            }                    
            
        }
        _cpLogger.debug("-. SDMStealthUtil.adjustCPForCLIView.keyStr = " + keyStr);
        _cpLogger.debug("-. SDMStealthUtil.adjustCPForCLIView.valueStr ="+val);
        
        
        return cliView;
        
    }
    /**
     * Returns the first word after "VIEW:" in the cached message, or null when no message exists
     * or VIEWUSER is not "YES".
     */
    public String getCurrentUserCLIView(String ipAddress)
    {
    	// JMS msg 
        String   valueStr = null;
    	
    	String cliViewName = null;;
        
        CPCommonDevice device = CPDeviceManager.getInstance().getDeviceByIPAddress(ipAddress);
        String keyStr = new String(_CLIVIEW_FEATURE+_IP+ipAddress);
        try{
            valueStr = device.getTempCache(keyStr).toString();            
        }catch(Exception e){
            _cpLogger.error(e.toString());
        }
        if ( null == valueStr){
            _cpLogger.debug("-. SDMStealthUtil.adjustCPForFWandAdminView:");
            _cpLogger.debug("No JMS msg found for this device for CLI view user : "+ ipAddress);
            return null;
        }
        
        
        // extract the CLI user view info from the JMS msg string
        // Assume the following session SDP msg format 
        // "FEATURE:xxx;VIEWUSER:xxx;VIEW:xxx [viewID: xx]" 
        // e.g. 
        // "CLIVIEWINFO;VIEWUSER:YES;VIEW:root superViewID: 0"
        // or
        // "CLIVIEWINFO;VIEWUSER:YES;VIEW:ccp_firewall superViewID: xxxx"
        // findout the VIEWUSER field and VIEW field
        String[] strArray = valueStr.split(";", 3);
        
        // get the VIEWUSER msg String 
        String viewResult = strArray[1];
        // Uses the same parsing as adjustCPForCLIView, and it relies on the message having at
        // least three ';'-separated fields.
        String val = viewResult.substring(userPrefix.length());
        if ( val.equals(_VIEWUSER)) {    	
            // get the VIEW mgs string 
            String viewUser = strArray[2];
            String view = viewUser.substring(viewPrefix.length());
            String[] arr = view.split(" ", 2);
            cliViewName = arr[0];  	           
            
        }
         
        return cliViewName;
        
    }
}
