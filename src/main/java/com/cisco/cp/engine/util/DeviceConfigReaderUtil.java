/*
 * Reads a device's running configuration and turns it into persisted managed-resource records, one
 * data model at a time. Each read entry point switches the device's CP mode to READING and builds
 * a DeviceConfig from the show-run text. It then hands an ordered list of data model classes to
 * DataModelProcessor, which runs each model's defaults and readers on a separate thread while the
 * caller waits in join. The rediscovery overloads first delete the device's object trackers and
 * managed resources for those models, while the full read clears trackers after all groups finish.
 * A failing reader or default is recorded as a device execution error and skipped; failures
 * outside them are rethrown. The remaining methods delete a device's records, build delete query
 * text, or replay streamed CLI output into the database.
 */
package com.cisco.cp.engine.util;

import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.umgesrst.ESRSTUtil;
import com.cisco.cp.engine.dao.ConfigStreamReader;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceDefaults;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.sal.TransitionUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.loader.system.CPSystemLocaleHelper;
import com.cisco.cp.loader.system.CPSystemLocaleMsg;
import com.cisco.cp.logger.CPPLogger;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.hibernate.Transaction;

/**
 * Declares no instance fields; the state it touches is the static loggers, the per-device mode in
 * CPSettings and the session returned by CounterPointDBDAO.getCurrentSession().
 */
public class DeviceConfigReaderUtil {

    
   /**
    * Joined between the data model name and the IP address in progress log messages.
    */
   private static final String ON_DEVICE = " on device ";
   private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.engine.util.DeviceConfigReaderUtil");
   /**
    * Separate logger category used for the CLI read trace line.
    */
   private static final CPPLogger _cpCLILogger = new CPPLogger("com.cisco.cp.engine.clilog");
   
   /**
    * Rediscovers one thread group: deletes that group's stored records for the device, re-reads
    * them from fresh show-run output and restores the previous CP mode whatever happens.
    */
   public void readDeviceConfig(CPNetworkEntity device, int threadGroup) throws CPException,TransportException{
       // The mode is captured before switching so the finally block puts back whatever mode the
       // caller had, not a fixed default.
       CPSettings.CPMODE currentMode = CPSettings.getInstance().getCPMode(device);
       try{    
            CPSettings.getInstance().setCPMode(device, CPSettings.CPMODE.READING);
            String ipAddress = ((CPCommonDevice) device).getHostIPAddress();
            String cliResponse = CPDeviceHelper.getInstance().getCLICommandFreshOutput ((CPCommonDevice) device, CPDeviceHelper.getShowRunCmd((CPCommonDevice) device));
            DeviceConfig deviceConfig = new DeviceConfig(device, cliResponse);
            // Only the data models assigned to this thread group are deleted and re-read.
            List<Class> dataModelList = OrderingInfoUtil.getDatamodelOrder(threadGroup);
            _cpLogger.debug("Data models to be deleted during Rediscovery = " + dataModelList);
            // Deletion gets its own transaction, committed before reading starts; if the delete or
            // commit throws, the finally rolls back so nothing half-deleted is committed, and the
            // exception propagates without starting the read.
            Transaction trans = CounterPointDBDAO.getCurrentSession().beginTransaction();
            try {
                deleteManagedResourcesAndObjectTrackersForDevice(device, dataModelList, false);
                trans.commit();
            } finally {
                if (trans.isActive()) {
                    trans.rollback();
                }
            }
            // A second transaction is opened for the read and committed only after join returns.
            trans = CounterPointDBDAO.getCurrentSession().beginTransaction();
            // The thread is named with the group number; because the caller blocks in join, the
            // models are still read one after another, only not on the calling thread.
            Thread thread = new Thread(new DataModelProcessor(device, ipAddress, trans, deviceConfig, dataModelList), String.valueOf(threadGroup));
            thread.start();
            thread.join();
            trans.commit();
       } catch(InterruptedException e){
           throw new CPException(e.getMessage(), e);
       } finally{
           CPSettings.getInstance().setCPMode(device, currentMode);
       }
   }
   
   /**
    * Same delete-then-read sequence as the thread-group overload, but for a caller-supplied list
    * of data models.
    */
   public void readDeviceConfig(CPNetworkEntity device, List<Class> dataModelList) throws CPException{
      CPSettings.CPMODE currentMode = CPSettings.getInstance().getCPMode(device);
       try {
           CPSettings.getInstance().setCPMode(device, CPSettings.CPMODE.READING);
           String ipAddress = ((CPCommonDevice) device).getHostIPAddress();
           String cliResponse = CPDeviceHelper.getInstance().getCLICommandFreshOutput ((CPCommonDevice) device, CPDeviceHelper.getShowRunCmd((CPCommonDevice) device));
           DeviceConfig deviceConfig = new DeviceConfig(device, cliResponse);
           Transaction trans = CounterPointDBDAO.getCurrentSession().beginTransaction();
           try {
               deleteManagedResourcesAndObjectTrackersForDevice(device, dataModelList, false);
               trans.commit();
           } finally {
               if (trans.isActive()) {
                   trans.rollback();
               }
           }
           trans = CounterPointDBDAO.getCurrentSession().beginTransaction();
           // Unlike the thread-group overload, this thread gets the JVM default name.
           Thread thread = new Thread(new DataModelProcessor(device, ipAddress, trans, deviceConfig, dataModelList));
           thread.start();
           thread.join();
           trans.commit();
       } catch(InterruptedException e){
           throw new CPException(e.getMessage(), e);
	   } catch(TransportException te) {
	       throw new CPTransportException(te.getMessage(), te);
	   } finally{
           CPSettings.getInstance().setCPMode(device, currentMode);
       }
       
   }

   /**
    * Full read of every data model: persists pre-feature discovery resources, runs all thread
    * groups in parallel, then resolves pending object trackers; any failure becomes
    * DataAccessException.
    */
   public void readDeviceConfig(CPNetworkEntity device) throws CPException{
       String ipAddress = ((CPCommonDevice) device).getHostIPAddress();
       _cpLogger.mstart(ipAddress, "DeviceConfigReaderUtil.readDeviceConfig");
       
       Transaction trans = null;
       DeviceConfig deviceConfig = null;

       CPSettings.CPMODE currentMode = CPSettings.getInstance().getCPMode(device);
       try {
           CPSettings.getInstance().setCPMode(device, CPSettings.CPMODE.READING);
           // The config from DeviceConfig(device) is used when its values are non-null; otherwise
           // show-run output is fetched, its object-group blocks are rewritten by
           // getUpdatedRunningConfig, and a new DeviceConfig is built from the result.
           deviceConfig = new DeviceConfig(device);
           if(null == deviceConfig.getConfigValues()) {
               String cliResponse = CPDeviceHelper.getInstance().getCLICommandOutput ((CPCommonDevice) device, CPDeviceHelper.getShowRunCmd((CPCommonDevice) device));
               String newCliResponse = getUpdatedRunningConfig(cliResponse);
               deviceConfig = new DeviceConfig(device, newCliResponse);
           }
           
           _cpCLILogger.debug("Read device config from Device with IP : " + ipAddress);

           String datamodelName = null;
      
           List<Class> dataModelList = OrderingInfoUtil.getDatamodelOrder();
   
           List<DeviceReader> preFDRList = null;
           
           // Pre-feature discovery readers run for each model in the global order, before any
           // thread starts; models without such readers are skipped.
           for(Class datamodel: dataModelList){
               datamodelName = datamodel.getName();
               preFDRList = OrderingInfoUtil.getPrefeatureDiscoveryReaders(datamodel);
               if(preFDRList == null)
               continue;
                        
               for(DeviceReader fReader: preFDRList){
                   AbstractCommand[] commands = fReader.getManagedResources(deviceConfig);   
                   if(commands != null && commands.length != 0){
                       // Each reader with a non-empty result is persisted in its own transaction,
                       // so resources from earlier readers stay committed if a later one throws.
                       trans = CounterPointDBDAO.getCurrentSession().beginTransaction();
                       _cpLogger.info("Now persisting ManagedResources for datamodel : " + datamodelName + ON_DEVICE + ipAddress);
                       ServiceAccessInterface.getInstance().persist(commands);
                       trans.commit();
                   }
               }
           }

           // Thread groups are numbered 0 to maxThreads inclusive, hence the array of maxThreads +
           // 1; for a maximum of 2, threads named 0, 1 and 2 start and run at the same time.
           int maxThreads = OrderingInfoUtil.getMaxThreadGroupNumber();
           Thread[] threads = new Thread[maxThreads + 1];
           for(int i=0; i<maxThreads + 1; i++){
               dataModelList = OrderingInfoUtil.getDatamodelOrder(i);
               // All processors share the same device object and DeviceConfig instance.
               threads[i] = new Thread(new DataModelProcessor(device, ipAddress, trans, deviceConfig, dataModelList), String.valueOf(i));
               threads[i].start();
           }

           // Every group thread is joined before trackers are cleared, so clearing sees the
           // trackers written by all groups.
           for(int i=0; i<maxThreads + 1; i++){
               threads[i].join();
           }

           // Tracker clearing runs in its own transaction; on failure it is rolled back and the
           // read is reported as failed.
           try{
               trans = CounterPointDBDAO.getCurrentSession().beginTransaction();
               clearAllObjectTrackers(device);
               trans.commit();
               _cpLogger.info("Completed read from the device for device : " + ipAddress);
                      
           } catch(Throwable th) {
               _cpLogger.error("Exception caught during Read from router. Rolling back all database opeations due to : " + th.getMessage(), th);            
               if(trans != null){
                   trans.rollback();
               }
               String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "readfromrouterfailed", 
                       new Object[]{ipAddress});
               _cpLogger.abort(ipAddress, "DeviceConfigReaderUtil.readDeviceConfig");
               // The exception text is the localized failure message followed directly by the
               // cause's message.
               throw new DataAccessException(errorMessage + th.getMessage());
           }
           
           // The mode is restored here on success and in the catch below on failure; there is no
           // finally, so both paths must keep doing it.
           CPSettings.getInstance().setCPMode(device, currentMode);
           // Removes the device's temporary CmdParserHandle entry only after a successful read.
           device.removeTempCache("CmdParserHandle");
           
       }catch(Throwable th) {
           CPSettings.getInstance().setCPMode(device, currentMode);
           _cpLogger.error("Exception caught during Read from router : " + th.getMessage() , th);            
           if(trans != null){
               trans.rollback();
           }
           String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "readfromrouterfailed", 
                   new Object[]{ipAddress});
           _cpLogger.abort(ipAddress, "DeviceConfigReaderUtil.readDeviceConfig");
           throw new DataAccessException(errorMessage + th.getMessage());
       }
       
       _cpLogger.mstop(ipAddress, "DeviceConfigReaderUtil.readDeviceConfig");
   }    
   
      /**
       * Rewrites the members of every object-group network block and then every object-group
       * service block, returning the edited config; the input string itself is left untouched.
       */
      private String getUpdatedRunningConfig(String runConfig) 
      {
    	  _cpLogger.mstart(runConfig, "DeviceConfigReaderUtil.getUpdatedRunningConfig");
          int networkFirstIndex = 0;
          int networkLastIndex = 0;
          int serviceFirstIndex = 0;
          int serviceLastIndex = 0;
          
          String newRunConfig = runConfig;
          String objGrp = null;
          
          // Offsets come from the unmodified runConfig, so the length changes made in newRunConfig
          // never shift the next search position.
          while(networkFirstIndex != -1) 
          {
              networkFirstIndex = runConfig.indexOf("object-group network", networkLastIndex);
              
              if(networkFirstIndex == -1) 
                  break;
              
              // The block ends just before the next '!' after the keyword, so the '!' is left in
              // place and the next search resumes from it.
              networkLastIndex = runConfig.indexOf("!", networkFirstIndex);
              objGrp = runConfig.substring(networkFirstIndex,networkLastIndex);
              // String.replace substitutes every occurrence of this exact block text in the
              // accumulated config, not only the one found at this offset.
              newRunConfig = updateRunningConfigForObjectGroups(objGrp, newRunConfig);
              _cpLogger.debug("DeviceConfigReaderUtil.getUpdatedRunningConfig Network" + newRunConfig);
          }
        
          // Service groups are handled only after all network groups, using their own search
          // offset starting at 0.
          while(serviceFirstIndex != -1) 
          {
              serviceFirstIndex = runConfig.indexOf("object-group service", serviceLastIndex);
              
              if(serviceFirstIndex == -1) 
                  break;
              
              serviceLastIndex = runConfig.indexOf("!", serviceFirstIndex);
              objGrp = runConfig.substring(serviceFirstIndex,serviceLastIndex);
              newRunConfig = updateRunningConfigForObjectGroups(objGrp, newRunConfig);
              _cpLogger.debug("DeviceConfigReaderUtil.getUpdatedRunningConfig Service" + newRunConfig);
          }

          _cpLogger.mstop(newRunConfig,"DeviceConfigReaderUtil.getUpdatedRunningConfig");
          return newRunConfig;
      }

   /**
    * Prefixes member lines of one object-group block and substitutes the rebuilt block into
    * newRunConfig, returning the result.
    */
   private String updateRunningConfigForObjectGroups(String objGrp,String newRunConfig) 
   {
	   _cpLogger.mstart(newRunConfig,"DeviceConfigReaderUtil.getUpdatedRunningConfig");
	   Character c = null;
       String[] trimObjGrp = null;
       String[] oldObjGrp = null;
       String[] newClis = null;
       String newTrimObjGrp = null;
       String newObjGrp = null;
       String temp = null;
       String groupName = null;
       String updatedObj = null;
       StringBuffer sb = null;
       String seperator = "\n";
       
       // Lines are split on newline only and each is trimmed, so leading indentation is dropped
       // and restored later as a single space.
       StringTokenizer st = new StringTokenizer(objGrp,"\n");
       int noOfTokens = st.countTokens();
       trimObjGrp = new String[noOfTokens];
       oldObjGrp = new String[noOfTokens];
       
       for(int i = 0; i < noOfTokens; i++)
       {      
           trimObjGrp[i] = st.nextElement().toString().trim();
           String cli = trimObjGrp[i];
           // Whitespace-only lines become empty strings and are kept as such, with no prefix.
           if(null == cli || 0 == cli.trim().length()) 
                continue;

           newClis = cli.split(" ");
           // The first line, the object-group header, serves as the group name and is written back
           // without a prefix.
           groupName = trimObjGrp[0];
           
           c = trimObjGrp[i].charAt(0);
           if(Character.isDigit(c.charValue()) && (newClis.length != 1)){
               oldObjGrp[i] = trimObjGrp[i];
               newTrimObjGrp = "cp_aclobjgrp_network " + trimObjGrp[i];
               trimObjGrp[i] = newTrimObjGrp;
           } else if (newClis.length == 1) {
               oldObjGrp[i] = trimObjGrp[i];
               newTrimObjGrp = "cp_aclobjgrp_service " + trimObjGrp[i];
               trimObjGrp[i] = newTrimObjGrp;
           }
        }
    
        sb = new StringBuffer();
        sb.append(groupName);
                
        if(noOfTokens > 1) {
            for(int j=1; j < noOfTokens; j++){
                sb.append(seperator);
                sb.append(" " + trimObjGrp[j]);
            }
        }
        
        // Trimming and then appending one newline makes the replacement end with exactly one line
        // break before the '!' that followed the block.
        updatedObj = sb.toString().trim();
        updatedObj = updatedObj + "\n";
        temp = newRunConfig.replace(objGrp,updatedObj); 
        
        newRunConfig = temp;
        _cpLogger.mstop(newRunConfig,"DeviceConfigReaderUtil.getUpdatedRunningConfig");
    
        return newRunConfig;
    
    }

   /**
    * Runnable that reads one list of data models for a device in order, running before-read
    * defaults, device readers and after-read defaults for each, and timing each model as a reader
    * run.
    */
   class DataModelProcessor implements Runnable{
       CPNetworkEntity device;
       String ipAddress;
       /**
        * Overwritten with null at the start of each model's iteration; the helper methods open and
        * commit their own transactions.
        */
       Transaction trans;
       DeviceConfig deviceConfig;
       List<Class> dataModelList;
       
       DataModelProcessor(CPNetworkEntity device, String ipAddress, Transaction trans, DeviceConfig deviceConfig, List<Class> dataModelList) {
           this.device = device;
           this.ipAddress = ipAddress;
           this.trans = trans;            
           this.deviceConfig = deviceConfig;
           this.dataModelList = dataModelList;
       }

       @Override
       public void run() {
           processDataModels();
       }
       
       private void processDataModels() {   
           String datamodelName = null;
           boolean lastRunOK = true;
           // The device's feature availability map is cleared at the start of each run; when
           // several processors run for the same device, each one clears it.
           if(device.getFeatureAvailabilityMap() != null) {
               device.getFeatureAvailabilityMap().clear();
           }
           
           for(Class datamodel : dataModelList){
               try {
                   trans = null;
                   
                   // A model's timer is closed only when the next model begins: stopped if its
                   // read succeeded, aborted if a reader failed or an exception escaped.
                   if(lastRunOK) {
                       //Stop the previous Feature reader timer before going into the next feature
                       if(null != datamodelName){
                           CPEnginePerformance.getInstance().stopReader(device, datamodelName);
                       }
                   } else {
                       CPEnginePerformance.getInstance().abortReader(device, datamodelName);                                    
                       lastRunOK = true;
                   }
                   if(datamodel != null) {
                       datamodelName = datamodel.getName();
                       _cpLogger.info("Commencing read from the device for datamodel : " + datamodelName + ON_DEVICE + ipAddress);
                   }

                   // Models that fail the discovery check are skipped without starting a timer.
                   boolean canDiscover = OrderingInfoUtil.discoveryCheck(datamodel, device);
                   if(!canDiscover) {
                       _cpLogger.info("Skipping read from the device for datamodel : " + datamodelName + ON_DEVICE + ipAddress);
                       // Clearing the name keeps the next iteration from stopping a timer that was
                       // never started for the skipped model.
                       datamodelName = null;
                       continue;
                   }

                   // Start the time measurement for feature read        
                   CPEnginePerformance.getInstance().startReader(device, datamodelName);

                   List<DeviceDefaults> defaults = OrderingInfoUtil.getDeviceDefaults(datamodel, device);
                   processDeviceDefaultsBeforeRFR(device, ipAddress, deviceConfig, datamodelName, defaults);
                   
                   //The feature's overall read status depends on the device readers
                   if(processDeviceReaders(device, ipAddress, deviceConfig, trans, datamodelName, datamodel)) {
                       // processDeviceReaders returns true when any reader failed; the model still
                       // gets its after-read defaults, but its timer is aborted rather than
                       // stopped.
                       lastRunOK = false;
                   }
                                      
                   processDeviceDefaultsAfterRFR(device, ipAddress, deviceConfig, datamodelName, defaults);
                   
                   _cpLogger.info("Completed read from the device for datamodel : " + datamodelName + ON_DEVICE + ipAddress);
               } catch(Throwable exp) {
                   // The failure is recorded and the loop moves on, so one bad model does not stop
                   // the remaining ones in this list.
                   lastRunOK = false;
                   _cpLogger.error("-X DeviceConfigReaderUtil.readDeviceConfig.exp=" + exp);          
                   processExceptionDuringRFR(device, ipAddress, datamodelName, trans, exp);
                   ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages", "readfromrouterfailed", new Object[]{ipAddress});
                   _cpLogger.abort(ipAddress, "DeviceConfigReaderUtil.readDeviceConfig");
                   //No throw here: other features must be processed as well
               }            
           }
           
           //end the time measurement for feature
           if(lastRunOK) {
               // After the loop the last model's timer is closed the same way; if the last model
               // was skipped, datamodelName is null here.
               CPEnginePerformance.getInstance().stopReader(device, datamodelName);
           } else {
               CPEnginePerformance.getInstance().abortReader(device, datamodelName);   
           }
           
           //print the list of execution results
           _cpLogger.error(CPDeviceHelper.getInstance().getExecutionResultList((CPCommonDevice)device));
       }
   }
           
   /**
    * Runs every reader for one data model, each in two transactions: one around
    * getManagedResources and one around persisting the returned commands. Returns true if any
    * reader threw.
    */
   private boolean processDeviceReaders(CPNetworkEntity device, String ipAddress, DeviceConfig deviceConfig, Transaction trans, String datamodelName, Class datamodel) throws DataAccessException {
       _cpLogger.mstart(ipAddress, "DeviceConfigReaderUtil.processDeviceReaders");
       
       boolean foundException = false;
       ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
       
       List<DeviceReader> readers = OrderingInfoUtil.getDeviceReaders(datamodel, device);                        
       
       if(readers != null){
           
           CPDeviceHelper.getInstance();
           // The batching exec mode of the device's first transport config is saved once, before
           // any reader runs, and restored after each reader in the finally block.
           TransportConfigs tpconfig = CPDeviceHelper.getFirstTransportConfigs((CPCommonDevice)device);           
           boolean oldBatchingExecMode = tpconfig.getBatchingExecMode();           
           _cpLogger.info("Saving batching exec mode=" + oldBatchingExecMode);
                      
           for(DeviceReader deviceReader : readers){
               if(deviceReader != null){
                   Command[] cmds = null;

                   _cpLogger.info("Now invoking getManagedResources for datamodel : " + datamodelName + ON_DEVICE + ipAddress);
                   try{                       
                       // Reading happens inside a transaction so readers that touch the database
                       // have an open one.
                       trans = CounterPointDBDAO.getCurrentSession().beginTransaction();
                       cmds = deviceReader.getManagedResources(deviceConfig);
                       
                       // The reader may already have ended the transaction, so commit is attempted
                       // only while it is still active.
                       if (trans.isActive()) {
                           trans.commit();
                       }
                       // A fresh transaction covers persistence; empty or null command arrays
                       // still commit it without persisting anything.
                       trans = CounterPointDBDAO.getCurrentSession().beginTransaction();      

                       if(cmds != null && cmds.length != 0){                       
                           _cpLogger.info("Now persisting ManagedResources for datamodel : " + datamodelName + ON_DEVICE + ipAddress);
                           sIface.persist(cmds);
                       }
                       trans.commit();
                   } catch(Throwable exp) {
                       //record the failure and go on with the next reader
                       processExceptionDuringRFR(device, ipAddress, datamodelName, trans, exp);
                       foundException = true;
                   } finally {
                       // Restore batching exec mode 
                       CPDeviceHelper.getInstance().setBatchingExecMode((CPCommonDevice)device, oldBatchingExecMode);
                       _cpLogger.info("Restoring batching exec mode=" + oldBatchingExecMode);
                   }
               }
           }      
       }
       
       _cpLogger.mstop(ipAddress, "DeviceConfigReaderUtil.processDeviceReaders");
       return foundException;
   }

   /**
    * For each non-null default, asks for configlets to push after the model's readers ran and
    * pushes them; a failure for one default is recorded and the loop continues with the next.
    */
   private void processDeviceDefaultsAfterRFR(CPNetworkEntity device, String ipAddress, DeviceConfig deviceConfig, String datamodelName, List<DeviceDefaults> defaults) {
       _cpLogger.mstart(ipAddress, "DeviceConfigReaderUtil.processDeviceDefaultsAfterRFR");
       
       Transaction trans = null;
       if(defaults != null){
           for(DeviceDefaults deviceDefault : defaults){
               if(deviceDefault != null){
                   try {
                       //download after READ
                       trans = CounterPointDBDAO.getCurrentSession().beginTransaction();
                       // Computing the configlets and pushing them use separate transactions, so
                       // the first is already committed if the push fails.
                       DeviceConfiglet[] preConfiglet = deviceDefault.downloadAfterReadingManagedResource(device, deviceConfig);                                    
                       trans.commit();
                       if(preConfiglet != null){
                           _cpLogger.info("Now invoking downloadBeforeReadingManagedResource for datamodel : " + datamodelName + ON_DEVICE + ipAddress);
                           trans = CounterPointDBDAO.getCurrentSession().beginTransaction();            
                           // Configlets are pushed only when the default returned a non-null
                           // array.
                           CPTransportUtil.pushConfigToDevice((CPCommonDevice)device, preConfiglet, false, true);
                           trans.commit();
                       }
                   }catch(Throwable exp) {
                       _cpLogger.error("-X processDeviceDefaultsBeforeRFR.exp=" + exp);          
                       processExceptionDuringRFR(device, ipAddress, datamodelName, trans, exp);
                   }
               }
           }
       }
       
       _cpLogger.mstop(ipAddress, "DeviceConfigReaderUtil.processDeviceDefaultsAfterRFR");
   }

   /**
    * Same two-step sequence as the after-read variant, but uses
    * downloadBeforeReadingManagedResource and runs before the model's readers.
    */
   private void processDeviceDefaultsBeforeRFR(CPNetworkEntity device, String ipAddress, DeviceConfig deviceConfig, String datamodelName, List<DeviceDefaults> defaults) {
       _cpLogger.mstart(ipAddress, "DeviceConfigReaderUtil.processDeviceDefaultsBeforeRFR");
       
       Transaction trans = null;
       if(defaults != null){
           for(DeviceDefaults deviceDefault : defaults){
               if(deviceDefault != null){
                   try {
                       //download before READ
                       trans = CounterPointDBDAO.getCurrentSession().beginTransaction();
                       DeviceConfiglet[] preConfiglet = deviceDefault.downloadBeforeReadingManagedResource(device, deviceConfig);                                    
                       trans.commit();
                       if(preConfiglet != null){
                           _cpLogger.info("Now invoking downloadBeforeReadingManagedResource for datamodel : " + datamodelName + ON_DEVICE + ipAddress);
                           trans = CounterPointDBDAO.getCurrentSession().beginTransaction();            
                           CPTransportUtil.pushConfigToDevice((CPCommonDevice)device, preConfiglet, false, true);
                           trans.commit();
                       }
                   }catch(Throwable exp) {
                       _cpLogger.error("-X processDeviceDefaultsBeforeRFR.exp=" + exp);          
                       processExceptionDuringRFR(device, ipAddress, datamodelName, trans, exp);
                   }
               }
           }
       }
       
       _cpLogger.mstop(ipAddress, "DeviceConfigReaderUtil.processDeviceDefaultsBeforeRFR");
   }

   /**
    * Records a feature failure as device execution error 302 with the feature name derived from
    * the data model name, logs it and rolls back trans; it never rethrows.
    */
   private void processExceptionDuringRFR(CPNetworkEntity device, String ipAddress, String datamodelName, Transaction trans, Throwable exp) {
       String featureName = OrderingInfoUtil.getFeatureName(datamodelName);
       Object[] msgArguments = new Object[1];
       msgArguments[0] = featureName;
       CPSystemLocaleHelper.getLocaleModule().addDeviceExecutionError((CPCommonDevice) device, 302, CPSystemLocaleMsg._FEATURE_ERROR, msgArguments);
       _cpLogger.error("Exception caught during Read from router. Rolling back all database opeations due to : " + exp.getMessage(), exp);            
       // Rollback happens only for a non-null, still active transaction, so callers may pass null
       // or an already committed one.
       if(trans != null && trans.isActive()){
           trans.rollback();
       }
   }

   /**
    * Bulk-deletes every ManagedResource row whose device OID matches, in one statement run in the
    * current session.
    */
   public void clearAllTagTables(CPNetworkEntity device) throws DatabaseException{
       String stmt = " delete from " + ManagedResource.class.getName() + " as mr where mr.device.OID=" +  device.getOID();
       CounterPointDBDAO.executeStatementInCurrentSession(stmt);
   }
   
   /**
    * Resolves each tracker recorded for the device: a tracked delete removes its managed resource,
    * any other operation clears its associations and changesets and saves it. Synchronized on this
    * instance, so calls through the same util object do not overlap.
    */
   private synchronized void clearAllObjectTrackers(CPNetworkEntity device) throws DatabaseException{
       String query = " from ObjectTracker as ot where ot.deviceOID=" + device.getOID();
       List objectTrackerList = CounterPointDBDAO.executeQueryInCurrentSession(query);

       CounterPointObject cpObject = null;
       BridgeCounterPointObject bridge = null;
       ObjectTracker ot = null;
       for(Object obj : objectTrackerList){
           ot = (ObjectTracker)obj;
           cpObject = ot.getManagedResource();
           bridge = new BridgeCounterPointObject(cpObject);
           //Tracked deletes are removed from the DB; for all other tracks the associations
           //and changesets are cleared so that stale values are not reused, and the object
           //is updated in the DB

           if(ot.getOperationType() == Command.OPERATION_TYPE.DELETE){
               CounterPointDBDAO.deleteWithoutObjectTracking(cpObject);
           } else{
               bridge.clearAssociation();
               bridge.clearAllChangeset();
               CounterPointDBDAO.updateWithoutObjectTracking(cpObject);
           }

           // The tracker row is deleted whatever its operation type, so a second call finds
           // nothing left for the device.
           CounterPointDBDAO.deleteWithoutObjectTracking(ot);
       }
   }

   /**
    * Deletes the device's object trackers, then its managed resources for each listed data model,
    * and optionally all its ManagedResource rows via clearAllTagTables.
    */
   public void deleteManagedResourcesAndObjectTrackersForDevice(CPNetworkEntity device, List<Class> dataModelList, boolean clearTagTable) throws DatabaseException{
       // Trackers go first in one bulk statement, so removing the resources below is not tracked
       // against stale tracker rows.
       String statement = "delete from " + ObjectTracker.class.getName() + " ot where ot.deviceOID= " + device.getOID();
       CounterPointDBDAO.executeStatementInCurrentSession(statement);
       int nSize= dataModelList.size();
       int index = 0;
       // Models are deleted from last to first, the reverse of the read order: for [A, B, C] the
       // order is C, B, A.
       for(index = nSize-1; index > -1; index--) {
           List managedResourcesOfThisDevice = CounterPointDBDAO.executeQueryInCurrentSession(
                   "from " + dataModelList.get(index).getName() + " mr where mr.device.OID = " + device.getOID());
           for(Object mr : managedResourcesOfThisDevice){
               CounterPointDBDAO.deleteWithoutObjectTracking(mr); 
           }
           // Flushing after each model pushes its deletes to the database before the next model's
           // query runs.
           CounterPointDBDAO.getCurrentSession().flush();
       }

       if(clearTagTable) {
           clearAllTagTables(device);
       }
       
   }
   
   /**
    * For each element, deletes the trackers pointing at its OID and then the element itself,
    * flushing after each delete; an empty list returns at once.
    */
   public void deleteMRsAndObjTrackersForDeviceWithoutDeletingTagTables(CPNetworkEntity device, List<Class> dataModelList) throws DatabaseException{
       int nSize= dataModelList.size();
       if(nSize <=0) {
           return;
       }
       int index = 0;
       for(Iterator dmIter = dataModelList.iterator(); dmIter.hasNext();) {
           ManagedResource mr = (ManagedResource)dmIter.next();    
           String query = "from " + ObjectTracker.class.getName() + " ot where ot.managedResourceOID = " + mr.getOID();
           List objectTrackerList = CounterPointDBDAO.executeQueryInCurrentSession(query);
           for(Object obj : objectTrackerList){
               ObjectTracker ot = (ObjectTracker)obj;
               CounterPointDBDAO.deleteWithoutObjectTracking(ot); 
               CounterPointDBDAO.getCurrentSession().flush();
           }
           CounterPointDBDAO.deleteWithoutObjectTracking(mr);
           CounterPointDBDAO.getCurrentSession().flush();
           index++;
       }
   }
   
   /**
    * Replays CLI text through the readers that implement ConfigStreamReader and applies their
    * commands directly, without object tracking; an unknown IP address returns silently.
    */
   public void readDeviceConfigFromStream(String cliOutput,String ipAddress) throws Exception {
       _cpLogger.info("DeviceConfigReader.readDeviceConfigFromStream");
       CPNetworkEntity device = CPDeviceManager.getInstance().getDeviceByIPAddress(ipAddress);
       Transaction trans = null;
       String datamodelName = null;
       
       // The early return happens before the mode is changed, so nothing needs restoring.
       if(device == null) {
           return;
       }

       CPSettings.CPMODE currentMode = CPSettings.getInstance().getCPMode(device);
       CPSettings.getInstance().setCPMode(device, CPSettings.CPMODE.READING);
       
       List<Class> dataModelList = OrderingInfoUtil.getDatamodelOrder();
       try {
       for (Class datamodel : dataModelList) {
           try {
               datamodelName = (datamodel != null) ? datamodel.getName() : null;
                      
               List<DeviceReader> readers = OrderingInfoUtil.getDeviceReaders(datamodel, device);
               if (readers != null) {
                   for (DeviceReader deviceReader : readers) {
                       // Readers that cannot consume a stream are skipped.
                       if ((deviceReader != null) && (deviceReader instanceof ConfigStreamReader)) {
                           Command[] cmds = null;
                           _cpLogger.info("DeviceConfigReader.readDeviceConfigFromStream  Now invoking getManagedResources for datamodel : " + datamodelName + ON_DEVICE + ipAddress);
                           try {
                               // Each stream reader gets its own DeviceConfig built from the same
                               // cliOutput text.
                               DeviceConfig deviceConf = new DeviceConfig(device,cliOutput);
                               ServiceAccessInterface.getInstance().startTransaction();
                               cmds = ((ConfigStreamReader)deviceReader).getManagedResourcesFromStream(deviceConf);
                               ServiceAccessInterface.getInstance().stopTransaction();
                               
                               if (cmds != null && cmds.length != 0) {
                                   _cpLogger.info("DeviceConfigReader.readDeviceConfigFromStream Now persisting ManagedResources for datamodel : " + datamodelName + ON_DEVICE + ipAddress);
                                   // Each command is applied in its own transaction according to
                                   // its operation type; commands of any other type start and stop
                                   // a transaction without a database change.
                                   for (Command absCmd : cmds) {
                                       ServiceAccessInterface.getInstance().startTransaction();
                                       if (absCmd.getOperationType() ==Command.OPERATION_TYPE.CREATE) {
                                           CounterPointDBDAO.createWithoutObjectTracking(absCmd.getManagedResource());
                                       } else if (absCmd.getOperationType() == Command.OPERATION_TYPE.UPDATE) {
                                           CounterPointDBDAO.updateWithoutObjectTracking(absCmd.getManagedResource());
                                       } else if (absCmd.getOperationType() == Command.OPERATION_TYPE.DELETE) {
                                           CounterPointDBDAO.deleteWithoutObjectTracking(absCmd.getManagedResource());
                                       }
                                       ServiceAccessInterface.getInstance().stopTransaction();
                                   }
                               }
                           } catch (Throwable exp) {
                               //record the failure and go on with the next reader
                               processExceptionDuringRFR(device, ipAddress, datamodelName, trans, exp);
                               // A failing reader is recorded and its service transaction rolled
                               // back; trans is still null here, so processExceptionDuringRFR
                               // rolls nothing back itself.
                               ServiceAccessInterface.getInstance().rollbackTransaction();
                           }
                       }
                   }
               }
               _cpLogger.info("X - DeviceConfigReader.readDeviceConfigFromStream");
           } catch (Throwable th) {
               _cpLogger.error("Exception caught during Read from router : " + th.getMessage(), th);
               String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "readfromrouterfailed", new Object[] { ipAddress });
               _cpLogger.abort(ipAddress, "DeviceConfigReaderUtil.readDeviceConfig");
               ServiceAccessInterface.getInstance().rollbackTransaction();
               throw new DataAccessException(errorMessage + th.getMessage());
           }
       }
       } finally {
           // Restores the previous mode on every path after it was switched, including the
           // exception path.
           CPSettings.getInstance().setCPMode(device, currentMode);
       }
   }
      
   /**
    * Passes the CLIs to TransitionUtil only when the host's demo mode flag is set; otherwise it
    * does nothing.
    */
   public void processCLIsInOfflineOrDemoMode(String clis, String hostName) {

       if(CPDeviceHelper.getDemoModeFlag(hostName)){
           new TransitionUtil();
           //Adding CLIs in demo mode to modify existing demo config.
           TransitionUtil.processSDMcliInOffline(clis, hostName);
       }
   }

   /**
    * Builds newline-separated query text for removing a device's records without running it: the
    * tracker delete, three orphan tag queries, then one query per data model in reverse order.
    */
   public StringBuffer createDeviceDeleteQueryBuffer( CPNetworkEntity device, List<Class> dataModelList) throws DatabaseException{
       StringBuffer buff = new StringBuffer();
       String statement = "delete from " + ObjectTracker.class.getName() + " ot where ot.deviceOID= " + device.getOID()+"\n";
       buff.append(statement);
       int nSize= dataModelList.size();
       int index = nSize-1;

        // With ESRSTUtil.BULKDELETE off, the same lines are prefixed with '#' and drop the "as"
        // keyword.
        if(ESRSTUtil.BULKDELETE){
             buff.append("from OrphanDSPFarmProfileTags as mr where mr.device.OID=" + device.getOID()+"\n");
             buff.append("from OrphanEphoneTags as mr where mr.device.OID=" + device.getOID()+"\n");
             buff.append("from OrphanSDSPFarmTags as mr where mr.device.OID=" + device.getOID()+"\n");
        }
        else{
             buff.append("#from OrphanDSPFarmProfileTags mr where mr.device.OID=" + device.getOID()+"\n");
             buff.append("#from OrphanEphoneTags mr where mr.device.OID=" + device.getOID()+"\n");
             buff.append("#from OrphanSDSPFarmTags mr where mr.device.OID=" + device.getOID()+"\n");
        }

         // For models [X, Y] on device OID 7 with BULKDELETE on, this appends "from <Y's class
         // name> as mr where mr.device.OID=7" and then the same line for X.
         for(index = nSize-1; index > -1; index--) {
             if(ESRSTUtil.BULKDELETE){
                 buff.append("from " + dataModelList.get(index).getName() + " as mr where mr.device.OID=" + device.getOID()+"\n");
             }
             else{
                 buff.append("#from " + dataModelList.get(index).getName() + " mr where mr.device.OID=" + device.getOID()+"\n");
             }
         }
        return buff;
   }
}
