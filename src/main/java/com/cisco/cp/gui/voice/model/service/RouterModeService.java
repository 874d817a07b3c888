/*
 * Backs the router-mode screen. It turns a RouterModeBean into a RouterMode record bound to the
 * device from UIUtils.getDevice(), wraps the record in a single CREATE or UPDATE Command, and
 * either persists it or returns a preview through the service access layer. Create and update
 * share private helpers that take an isPreview flag, and the preview entry point dispatches to
 * them. callPersist and callPreview store their command array in the commands field. The class
 * also loads the device's router mode back into a bean, and checks that selected routers share one
 * mode and have no existing profile file before profiles are made.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.RouterMode;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.RouterModeBean;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class interact with business tier.Invoke persist method from business tier returns UIBean with info.
 * This is the UI class for router mode configuration.UI displays the router mode selected and it can
 * be used to change router mode.
 *
 */
public class RouterModeService implements UIServiceInterface, UIPreviewServiceInterface
{
	/**
	 * Extension appended to the profile file names built in getUserProfileFile.
	 */
	public static final String XMLEXTENSION = ".xml";
	private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.voice.model.service.RouterModeService");
	/**
	 * Holds the command built by the most recent updateItem call; each call replaces it.
	 */
	AbstractCommand cmd = null;
	/**
	 * One-element array last passed to persist or preview by callPersist or callPreview; each call
	 * replaces it.
	 */
	AbstractCommand[] commands = null;
	
	@Override
	public Object createItem(Object item)throws CPException {
		
		// The private variant's result is discarded; with isPreview false it persists, and the
		// caller gets back the same object it passed.
		createItem(item, false);
		
		return item;
	}
	
	private Object createItem(Object item, boolean isPreview)throws CPException {

    	RouterModeBean rtrModeBean = null;
       	// The item must be a RouterModeBean; any other type throws ClassCastException.
       	rtrModeBean = (RouterModeBean)item;
		
		CPNetworkEntity[] devices = new CPNetworkEntity[1];
		devices[0] = UIUtils.getDevice();
		
        RouterModeAssembler assembler = new RouterModeAssembler();
	 	RouterMode routerMode = assembler.beanToMode(rtrModeBean);
	 	// The assembler gives only the mode fields, so the device link must be set here before the
	 	// command is sent.
	 	routerMode.setDevice(devices[0]);
	 		
		 // create a command and populate it.
	 	Command cmdRouterMode = new Command();
	 	
	 	cmdRouterMode.setManagedResource(routerMode);
	 	cmdRouterMode.setOperationType(Command.OPERATION_TYPE.CREATE);
	 	
	 	// Preview returns whatever the access layer's preview produces and saves nothing;
	 	// otherwise the record is persisted and the input bean is returned.
	 	if (isPreview) {
	 		return callPreview(cmdRouterMode);
	 	} else {
	 		callPersist(cmdRouterMode);
	 		return rtrModeBean;
	 	}
	 	 	            		 
      }
	
	@Override
	public List getAllItems(List args) throws Exception {
		
		// Always returns a new empty list; args is ignored.
		return new ArrayList();
	}
	
	/**
	 * The method verifies whether the selected routers are in the same router mode and that
	 * no user profile file already exists for them in the active community.
	 * Returned String object is empty if all conditions are satisfied, otherwise it consists of the error message.
	 * 
	 * @param args contains selected routers' IPs
	 * @return String object that contains error message.  
	 * @throws com.cisco.cp.engine.exception.CPException
	 */
	public String areDevicesInTheSameVoiceMode(List args) throws CPException {
		
		// First router mode record found across all selected devices; every later record is
		// compared against it.
		RouterMode currRtrMode = null;
		
		// With a null or empty list both checks are skipped and the empty string is returned.
		if(args!=null && !(args.isEmpty()))
		{
			for(int i=0; i<args.size();i++)
		   {
		    String deviceIp=(String)args.get(i);
		    // Each entry must be an IP string; the device is resolved through the device manager
		    // so that its OID can be used in the query below.
		    CPNetworkEntity device = CPDeviceManager.getInstance().getDeviceByIPAddress(deviceIp);
		    
		    // Fetches only this device's records not flagged deleted. Example: for IPs A and B,
		    // A's record with mode X becomes the reference; if B's record has mode Y, the mode
		    // error is returned and the profile check never runs.
		    List tmpList = UIUtils.getSALInf().Query("from " + 
		    							RouterMode.class.getName() + " as routerMode " +
		    							"where routerMode.device=" + device.getOID() + 
		    							" and routerMode.isDeleted=false");
		    
		    for(int j=0; j<tmpList.size();j++) {
		    	if (currRtrMode == null) {
		    		currRtrMode = (RouterMode)tmpList.get(j);
		    	} else {
		    		// A mismatch with the reference ends the method with the localized error;
		    		// matching records let the loop continue.
		    		if (((RouterMode)tmpList.get(j)).getRouterMode() != currRtrMode.getRouterMode()) {
		    			String errorMessage =  ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages",
		    		    "cannotcreateprofilesamevoicemode", new Object[] {});
		    			
		    			cpLogger.error(errorMessage);
		    			return errorMessage;
		    		}
		    	}
		    }
		  }
		
		//check to see if user profiles exists for all selected selected devices
		  List tmpList = UIUtils.getSALInf().Query("from " + 
	    		CPCommunityMember.class.getName());
		  Iterator itr = tmpList.iterator();
		  
		  Object obj;
		  while (itr.hasNext()) {
			  obj = itr.next();
			  CPCommunityMember member = (CPCommunityMember)obj;
			  for(int j=0; j<args.size();j++) {
			    String deviceIp=(String)args.get(j);
			    String memberCommunityName = member.getCommunityName();
			    String activeCommunityName = UIUtils.getActiveCommunity();
			    
			    // A member counts only when its host IP matches a selected IP and its community is
			    // the active one; a member with the same IP in another community is ignored.
			    if (deviceIp.equals(member.getHostIPAddress()) && activeCommunityName.equals(memberCommunityName)) {
			    	String deviceName = member.getHostname();
			    	// Falls back to the IP when the hostname is null or empty, so the file name
			    	// and the message always carry an identifier.
			    	if(deviceName == null || "".equals(deviceName)){
			    		deviceName = member.getHostIPAddress();
			    	}
			    	
				    //the user profile file in the assets data directory
			    	File userProfile = getUserProfileFile(memberCommunityName, deviceName);
			    	
			    	// check to see whether the output file exists
			    	if (userProfile.exists()) {
			    		// The first existing file ends the check with an error naming that device;
			    		// the remaining devices are not examined.
			    		String errorMessage =  ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages",
			    	    "cannotcreateprofilesincealreadyexists", new Object[] {deviceName});
			    			
			    		cpLogger.error(errorMessage);
			    		return errorMessage;
			    	}
			    }
			}
		  }
		}
	
		// The empty string signals that both checks passed.
		return "";
	}	
	
	private File getUserProfileFile(String communityName, String deviceName){
      
		
		getResourcePath();
		//build the output file name
    	String outputFilePath = getResourcePath() +
    	                        File.separator +"Counterpoint"+ File.separator +"assets"+  File.separator + "data";
    	
    	String filePath = outputFilePath + File.separator +
      	communityName + "_" + deviceName.replace(".", "_") + XMLEXTENSION;
    
       File outputFile = new File(filePath);
       
    	return outputFile;
    }
	
	
	/**
     * This method returns the resources path
     *   
     */
    public String getResourcePath() {
    	// Climbs two directory levels above the engine resource root; for example,
    	// /opt/app/engine/resources gives /opt/app. Returns null when the root is unknown or any
    	// step fails.
    	String filePath = null;
    	try {
			String engrespath = CPResourceManager.getInstance().getCPEngineResourceRootDir();
			if (engrespath == null)
				return filePath;

			File resFile = new File(engrespath);
			if (resFile != null) {
				// If the root has no parent, getParent returns null and new File(null) throws
				// NullPointerException, which the catch below turns into a null result.
				String newResFile = resFile.getParent();
				File outFileParent = new File(newResFile);
				if (outFileParent != null) {
					filePath = outFileParent.getParent();
				}
			}
			return filePath;
		} catch (Exception ex){
			// Failures are logged only at debug level and reported as null, never thrown.
			cpLogger.debug("RouterModeService.getResourcePath: Exception caught, msg =  " + ex.getMessage());
			return filePath;
		}
    }
	
	
	@Override
	public RouterModeBean getItem(Map id) throws CPException {
		
		RouterModeBean rtrModeBean = null;
		// The device is fetched up front and used only by the query branch, not by the new-item
		// branch.
		CPNetworkEntity device = UIUtils.getDevice();
		
    	if (id != null) {
    		// The map must hold an Integer under "oid"; a missing key causes a
    		// NullPointerException at intValue.
    		Integer oid = (Integer) id.get("oid");
    		
    		//creating new item with the Router Mode 
    		if (oid.intValue() < 0) {
    			rtrModeBean = new RouterModeBean();
    			RouterMode rtrMode = new RouterMode();
    			rtrModeBean.setRouterMode(rtrMode.getRouterMode());
    			
    		} else {
			    // For any non-negative oid the record is found by device rather than by the oid
			    // value.
			    List tmpList = UIUtils.getSALInf().Query("from " + 
			    							RouterMode.class.getName() + " as routerMode " +
			    							"where routerMode.device=" + device.getOID() + 
			    							" and routerMode.isDeleted=false");
			    
			    // Each match overwrites the bean, so with several records the last in query order
			    // wins; with none the method returns null.
			    for (int i = 0; i < tmpList.size(); i++) {
       		 		RouterMode rtrMode = (RouterMode)tmpList.get(i);
	                RouterModeAssembler assembler = new RouterModeAssembler();
	       		 	rtrModeBean = assembler.modeToBean(rtrMode);
	            }
    		}
    	}
    
        return rtrModeBean;
	}
	
	@Override
	public boolean updateItem(Object item) throws CPException{
		// Always reports true; failures surface only as exceptions from the private variant.
		updateItem(item, false);
		return true;
	}
	
	private Object updateItem(Object item, boolean isPreview)throws CPException {
        
		 boolean flag = false;
	        RouterModeBean routerModeBean = null;

	     
	          routerModeBean = (RouterModeBean) item;

	        // Loads the stored record by the bean's oid and changes only its mode before issuing
	        // the UPDATE.
	        RouterMode routerMode =(RouterMode)UIUtils.getSALInf().findByIDandType(routerModeBean.getOid(), RouterMode.class.getName());
	        routerMode.setRouterMode(routerModeBean.getRouterMode());
	        
	        // create a command and populate it.
	        cmd = new Command();
	        cmd.setManagedResource(routerMode);
	        cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
	        
	        if (isPreview) {
	        	return callPreview(cmd);
	        } else {
	        	callPersist(cmd);
		       	flag = true;
		       	return flag;
	        }
	 
	}
	
    @Override
    public boolean updateItem(Object newItem, Object oldItem, List changes) throws CPException {
        boolean flag = false;
        RouterModeBean routerModeBeanNew = null;

        try {
            RouterModeBean routerModeBeanOld = (RouterModeBean) oldItem;

            routerModeBeanNew = (RouterModeBean) newItem;

            // The stored record is located through the old bean's oid, while the new bean supplies
            // the mode; changes is not used.
            RouterMode routerMode =(RouterMode)UIUtils.getSALInf().findByIDandType(routerModeBeanOld.getOid(), RouterMode.class.getName());
            routerMode.setRouterMode(routerModeBeanNew.getRouterMode());
            
            // create a command and populate it.
            cmd = new Command();
            cmd.setManagedResource(routerMode);
            cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
            
           
            callPersist(cmd);
           
            flag = true;
            return flag;

        }
        catch (Exception e) {
            // Any failure, including a CPException from persist, is logged and rethrown unchecked,
            // with the new bean's string form in the message.
            cpLogger.error("Error Updating Router Mode :" + e.toString());
            throw new RuntimeException("Error Updating Router Mode ...." + routerModeBeanNew);
        } 
    }
    
	
	@Override
	public boolean deleteItem(Object item) throws CPException {
        
        // Deletion does nothing and reports success.
        return true;
    }

	//makes a call to persist method from ServiceAccessInterface(SAL)
	private void callPersist(AbstractCommand cmd) throws CPException {
		
		 // Typed as Command but held in the AbstractCommand[] field; it carries exactly this one
		 // command.
		 commands = new Command[1];
	 	
	 	 commands[0] = cmd;	 	 
	 	 
	 	 UIUtils.getSALInf().persist(commands);
	}
	
	//makes a call to preview method from ServiceAccessInterface(SAL)
	private Object callPreview(AbstractCommand cmd) throws CPException {
		
		 commands = new Command[1];
		 	
		 commands[0] = cmd;
		 	 
		
		 // Hands the access layer's preview result back unchanged to createItem or updateItem.
		 return UIUtils.getSALInf().preview(commands);
	}
	
	
	// operation types: 1 = create, 2 = update
	@Override
	public Object preview(CommandBean[] commands) throws Exception {
		// Only zero- or one-element arrays are handled; larger arrays and null fall through to
		// null.
		if (null != commands) {
			if (commands.length <= 1) {			
				for (CommandBean command : commands) {
					if (null != command && null != command.getBeanObj()) {
						int opType = command.getOperationType();
						// opType 1 previews a create and 2 an update; any other value, or a null
						// command or bean, yields null.
						if (opType == 1) {
							return createItem(command.getBeanObj(), true);
						} else if (opType == 2) {
							return updateItem(command.getBeanObj(), true);
						} 
					}
				}
			}
		}

		return null;
	}
}
