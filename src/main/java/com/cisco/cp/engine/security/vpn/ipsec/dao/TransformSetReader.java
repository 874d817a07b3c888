/*
 * Reads transform sets from a device's parsed configuration and wraps each one in a Command.
 * getManagedResources marks every set CREATE. getManagedResourcesFromStream looks each name up
 * among the stored transform sets for the device; on a match it copies the device values onto the
 * stored object and marks it UPDATE, otherwise CREATE. Failures in parsing and in the stored-set
 * lookup are both reported as DataAccessException.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.dao.ConfigStreamReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.TransformSet;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Reads the transform set information from device
 */
public class TransformSetReader implements ConfigStreamReader
{
    private static final CPLogger cpLogger =
      new CPLogger(
        "com.cisco.cp.engine.security.vpn.ipsec.dao.TransformSetReader");

    public Command[] getManagedResources(DeviceConfig deviceConfig) 
      throws DataAccessException {
      // The empty Vector is replaced by the parse result, and if parsing throws, the method exits
      // before using it.
      Vector<TransformSet> transformSets = new Vector<TransformSet>();
      try {
        transformSets = TransformSetReaderUtil.getTransformSets(deviceConfig.getConfigValues());
      } catch (Exception e) {
        if (cpLogger.isDebugEnabled()) {
          cpLogger.error("Error in populate VPN Transform sets");
        }
        throw new DataAccessException("Error in populate VPN Transform sets");
      }
      // One command per parsed set in parse order, each set tagged with the device before it is
      // attached.
      Command[] cmdArray = new Command[transformSets.size()];
      for(int i=0; i < transformSets.size(); i++){
        cmdArray[i] = new Command();
        transformSets.get(i).setDevice(deviceConfig.getDevice());
        cmdArray[i].setManagedResource(transformSets.get(i));
        cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
      }
      return cmdArray;
    }
  
  /**
   * returns transform set configuration received from live  config if this
   * is duplicate config then it returns only command to update
   * otherwise it returns by default create.
   * <p>
   * @param deviceConfig
   * @return 
   * @throws DataAccessException
   */
  public Command[] getManagedResourcesFromStream(DeviceConfig deviceConfig) throws DataAccessException {
    cpLogger.debug("-> TransformSetWriter::getManagedResourcesFromStream");
    Vector<TransformSet> transformSets = new Vector<TransformSet>();
    try {
      transformSets = TransformSetReaderUtil.getTransformSets(deviceConfig.getConfigValues());
    } catch (Exception e) {
      if (cpLogger.isDebugEnabled()) {
        cpLogger.error("Error in populate VPN Transform sets");
      }
      throw new DataAccessException("Error in populate VPN Transform sets");
    }
    Command[] cmdArray = new Command[transformSets.size()];
    for(int i=0; i < transformSets.size(); i++){
      TransformSet ts = transformSets.get(i);
      TransformSet tsFromCol;
      try {
        // The stored sets are queried afresh for every parsed set, so n parsed sets cost n calls
        // to getAllObjects.
        tsFromCol = getTransformSetFromCollection(ts.getStrName(), deviceConfig.getDevice());
      } catch (IllegalStateException e) {
        cpLogger.error("Error in reading stored VPN Transform sets");
        throw new DataAccessException("Error in reading stored VPN Transform sets");
      }
      if(tsFromCol != null){
        cmdArray[i] = new Command();

        // Only the protocol fields are copied onto the stored set, whose name already equals the
        // parsed one, so the UPDATE carries the stored object rather than the freshly parsed one.
        tsFromCol.setStrAHType(ts.getStrAHType());
        tsFromCol.setStrESPAuthType(ts.getStrESPAuthType());
        tsFromCol.setStrESPEncrType(ts.getStrESPEncrType());
        tsFromCol.setStrMode(ts.getStrMode());
        tsFromCol.setType(ts.getType());
        tsFromCol.setUseIPCompression(ts.isUseIPCompression());
        tsFromCol.setDevice(deviceConfig.getDevice());
        cmdArray[i].setManagedResource(tsFromCol);
        cmdArray[i].setOperationType(Command.OPERATION_TYPE.UPDATE);
      }else{
        cmdArray[i] = new Command();
        transformSets.get(i).setDevice(deviceConfig.getDevice());
        cmdArray[i].setManagedResource(transformSets.get(i));
        cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
      }
    }
    return cmdArray;
  }

  /**
   * return transform set object from transform set collection matching a given name
   * @param stName
   * @param device 
   * @return 
   */
  private TransformSet getTransformSetFromCollection(String stName, CPNetworkEntity device) {
    List tsList = null;
    // The query object carries only the device, and the returned list is filtered by name below.
    TransformSet queryTS = new TransformSet();
    queryTS.setDevice(device);
    ServiceAccessInterface serviceInterface =
                    ServiceAccessInterface.getInstance();
    try{
      // A failed query is rethrown unchecked, and the caller reports it as DataAccessException.
      tsList = serviceInterface.getAllObjects(queryTS);
    }catch(Exception e){
      throw new IllegalStateException("Error in reading stored VPN Transform sets", e);
    }

    // A null or empty name, or a null or empty result, gives null, which the caller treats as a
    // new set to CREATE; otherwise the first stored set with an equal name is returned.
    if((stName != null && stName.length() > 0) && (tsList != null && tsList.size() > 0)){
      Iterator itr = tsList.iterator();
      while (itr.hasNext()){
        TransformSet ts = (TransformSet)itr.next();
        if(ts.getStrName().equals(stName))
          return ts;
      }
    }
    return null;
  }
}
