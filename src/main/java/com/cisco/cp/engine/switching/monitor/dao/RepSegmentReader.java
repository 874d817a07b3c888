/*
 * Reads the REP topology of a switch or switching module and turns each port row it reports into a
 * RepSegment managed resource. getManagedResources validates the config and stores the device in a
 * field. It then reaches getRepSegmentSummary through getREPSettings and
 * getAllConfiguredRepSegment, and that method reads the field, so the field must be set first. The
 * "show rep topology" text is parsed line by line by processRepSegmentSummary, and every parsed
 * segment becomes a CREATE command. Failures other than a DataAccessException are wrapped in a
 * DataAccessException carrying the localized "cliparsingfailed" message for "rep".
 */
package com.cisco.cp.engine.switching.monitor.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.monitor.datamodel.RepSegment;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RepSegmentReader implements DeviceReader{
	HashMap hash = new HashMap();
	 private static final String SHOW_REP = "show rep topology"; 
        protected static final CPLogger CP_LOGGER = new CPLogger(RepSegmentReader.class.getName());
        /**
         * Entity whose REP topology is read; it is held per instance and overwritten at the start
         * of every getManagedResources call, before the CLI command runs.
         */
        CPNetworkEntity device = null;
	
	/**
	 * Returns one CREATE command per parsed REP port row, each wrapping a RepSegment bound to the
	 * device; a null or incomplete config is rejected before any CLI command is sent.
	 */
	public Command[] getManagedResources (DeviceConfig deviceConfig) throws DataAccessException {
        	CP_LOGGER.debug("Get RepSegmentReader resources :->");		
          try {
            if(deviceConfig== null || deviceConfig.getDevice() == null || deviceConfig.getConfigValues() == null){
            	CP_LOGGER.error("Device config or device or config values is null");
            	throw new Exception("Device config or device or config values is null");
            }
            device = deviceConfig.getDevice();
            
       List<RepSegment> rep = getREPSettings(deviceConfig.getConfigValues(),device);
      // A null list yields an empty command array rather than a NullPointerException.
      int numOfRepSegment = (rep==null? 0:rep.size());
      Command[] cmd = new Command[numOfRepSegment];
      for (int i = 0; i < numOfRepSegment; i++) {
                    RepSegment repsegment = rep.get(i);
                    if(repsegment != null){
                    	// The parsed segment carries no device, so it is attached here before
                    	// being wrapped.
                    	repsegment.setDevice(device);
                    cmd[i] = new Command();
                    cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
                    cmd[i].setManagedResource(repsegment);
                    }
            }
      CP_LOGGER.debug("Get RepSegmentReader resources:<-");
      return cmd;
        }
        catch (DataAccessException e){
                            CP_LOGGER.error(e.getMessage(), e);
                            throw e;
           }
          catch(Exception e){
                              CP_LOGGER.error(e.getMessage(), e);
            // Any non-DataAccessException failure, including the validation exception above, is
            // reported with the same localized parsing-failure message, and the cause is kept.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "DataAccess_ErrorMessages", "cliparsingfailed",
                        new Object[] {"rep"});
            throw new DataAccessException(errorMessage, e);
           }
          
        }
	
	private List<RepSegment> getREPSettings(ConfigValues configValues, CPNetworkEntity device)
	 throws Exception{
		List<RepSegment> repsegment = new ArrayList<RepSegment>();
	    return  getAllConfiguredRepSegment(repsegment);
	}
	
	    private List<RepSegment> getAllConfiguredRepSegment(List<RepSegment> vlan) throws Exception{
	        List ll = new ArrayList();
	        String rep = null; 
	         try{
	             rep = getRepSegmentSummary();
	         }
	         catch(DataAccessException e){
	        	 System.out.println("DataAccessException");
	        	 throw e;
	         }
	         ll =  processRepSegmentSummary(rep,vlan);
	        return ll;
	    }

	    /**
	     * Runs the REP topology command on the stored device and returns its raw text; a null
	     * reply is treated as a communication failure.
	     */
	    private String getRepSegmentSummary() throws Exception{
	    	 String cliCommand = SHOW_REP;
	    	 String response ="";
	    	
	    		 // Modules are queried through SwitchingModuleReader directly; every other entity
	    		 // is cast to CPCommonDevice and goes through the overridable getCommandOutput.
	    		 if(device instanceof CPCommonModule){
	    		 response = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule)device,cliCommand,false);
	    		 }
	    		 else{
	    			 response= getCommandOutput((CPCommonDevice)device, cliCommand);	 
	    		 }
      
	    	  if (response == null) {
	              String errorMessage = ExceptionHandlerUtil.getL10NMessage(
	                  "Transport_ErrorMessages",
	                  "devicecommunicationfailed",
	                  null);
	              throw new CPException(errorMessage);
	        }
	          
	    	  	return response;
	        }
	    
	    /**
	     * Executes the specified CLI and returns the result as a <code>String</code>.
	     *
	     * @param cliCommand the CLI command to execute
	     *
	     * @return              the output to the command
	     *
	     * @throws DataAccessException if the CLI command could not be executed
	     */
	    protected String getCommandOutput(CPNetworkEntity device, String cliCommand) throws DataAccessException {
	        // Transport errors are rethrown as CPTransportException with the original as cause.
	        try {
	            String response = CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice)device, cliCommand);
	            return response;
	        } catch (TransportException te) {
	            throw new CPTransportException(te.getMessage(), te);
	        }
	    }

	              
	/**
	 * Walks the output with two pieces of state: the id from the latest "REP Segment" header and a
	 * flag that turns on after a dashed separator line, so only table rows below a separator are
	 * parsed.
	 */
	private List<RepSegment> processRepSegmentSummary(String repSummary, List<RepSegment> rep) throws Exception{
	    	boolean flag = false;
	    	
	    	String[] allLines = repSummary.split("\n");
	    	RepSegment segment = null;
	    	String segmentId = null;
	    	List<RepSegment> dataList = new ArrayList<RepSegment>();
                try{
	    	for (int i = 0; i < allLines.length; i++) {
	     String line =allLines[i];
	     if (line != null && !"".equals(line) && !"".equals(line.trim())
	      ) {
	     if (line.contains("REP Segment")) {
	      String[] segmentDetailStr = line.split("[ \t]+");
	      String repKeyword = segmentDetailStr[0];
	      String segmentKeyword = segmentDetailStr[1];
	      String segmentIdText = segmentDetailStr[2];
	      // For a header such as "REP Segment 1" the tokens are "REP", "Segment", "1", so the id
	      // is "1"; it applies to every row until the next header.
	      segmentId= segmentDetailStr[2].trim();
	      // Resetting the flag stops rows being read until this segment's own separator line
	      // appears.
	      flag = false; 
	     }
	     if(line.contains("----")){
	      flag = true;
	     }
	     else if(flag){
	    	  segment = new RepSegment(); 
	         // A row that starts with whitespace yields an empty first token, which shifts every
	         // column one place to the right.
	         String[] repDetailStr = line.split("\\s+");
	       	         
	         // Rows with fewer than three columns are skipped without creating an entry.
	         if (repDetailStr.length < 3 || repDetailStr.equals(" "))
	      continue;
	         String bridgeName = repDetailStr[0];
	    	 String portName = repDetailStr[1];
	    	 String edge = repDetailStr[2];
	           // The third column picks the case. "Pri" sets edge 1 and "Sec" sets edge 2, and
	           // both take the role from the fourth column: Fail 0, Open 1, Alt 2. A third column
	           // that is itself Fail, Open or Alt sets only the role. Any other value drops the
	           // row. For example, "sw1 Gi1/0/1 Pri Open" gives edge 1 and role 1.
	           if (repDetailStr[2].equals("Pri")){
	        	dataList.add(segment);
	        	segment.setSegmentId(Integer.parseInt(segmentId));
		       	segment.setBridgeName(bridgeName);
		    	segment.setPortName(portName);
		    	segment.setEdge(1);
	        	 // A Pri or Sec row with no fourth column raises an index exception, which fails
	        	 // the whole parse.
	        	 if(repDetailStr[3].equals("Fail"))
	        	segment.setRole(0);
	        	 else if(repDetailStr[3].equals("Open"))
	        		 segment.setRole(1);
	        	 else if(repDetailStr[3].equals("Alt"))
	        		 segment.setRole(2);
	           }else if (repDetailStr[2].equals("Sec")){
	        	   dataList.add(segment);
	        	   segment.setSegmentId(Integer.parseInt(segmentId));
		       	   segment.setBridgeName(bridgeName);
		    	   segment.setPortName(portName);
	        	   segment.setEdge(2);
	        	   if(repDetailStr[3].equals("Fail"))
				   segment.setRole(0);
	        	   else if(repDetailStr[3].equals("Open"))
		           segment.setRole(1);
	        	   else if(repDetailStr[3].equals("Alt"))
	        	   segment.setRole(2);
	           }else if (repDetailStr[2].equals("Fail")){
	        	   dataList.add(segment);
	        	   segment.setSegmentId(Integer.parseInt(segmentId));
	        	   segment.setBridgeName(bridgeName);
	        	   segment.setPortName(portName);
	        	   segment.setRole(0);
	           }
	           else if (repDetailStr[2].equals("Open")){
	        	   dataList.add(segment);
	        	   segment.setSegmentId(Integer.parseInt(segmentId));
	        	   segment.setBridgeName(bridgeName);
		       	   segment.setPortName(portName);
		    	   segment.setRole(1);
	           }
	           else if (repDetailStr[2].equals("Alt")){
	        	   dataList.add(segment);
	        	   segment.setSegmentId(Integer.parseInt(segmentId));
	        	   segment.setBridgeName(bridgeName);
		    	   segment.setPortName(portName);
		    	   segment.setRole(2);
	           }
	      
	     }
	     }
	    	}
	    	return dataList;
                }
                catch(Exception e){
                      CP_LOGGER.error(e.getMessage(), e);
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                                "DataAccess_ErrorMessages", "cliparsingfailed",
                                new Object[] {"rep"});
                    // Any parsing error, such as a row appearing before any segment header so that
                    // parseInt receives null, is reported with the localized parsing-failure
                    // message.
                    throw new Exception (errorMessage,e );
                   }
	    }
	
}
