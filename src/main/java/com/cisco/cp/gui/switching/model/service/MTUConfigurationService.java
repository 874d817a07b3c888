/*
 * Exposes the device's system MTU and jumbo MTU as MTUConfigurationBean objects and turns an
 * edited bean into a single UPDATE command. Reads ask the service access interface for every
 * MTUConfiguration matching an example object that carries the device. getAllMTUConfigurationBeans
 * copies each match into a bean made by getBean, which a subclass can override. getAllItems and
 * getItem both return that whole list and differ only in how they check their argument. updateItem
 * reloads the device's last MTUConfiguration row rather than looking it up by the bean's OID, and
 * create, delete and the three-argument update return null.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.port.datamodel.MTUConfiguration;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.MTUConfigurationBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MTUConfigurationService implements UIServiceInterfaceEx {

  private static final Command[] EMPTY_COMMANDS = new Command[0];
  private static final CPLogger cpLogger = new CPLogger(
      MTUConfigurationService.class.getName());
  /**
   * Captured at construction; both the example query and the HQL query in updateItem use it.
   */
  protected CPNetworkEntity device = UIUtils.getDevice();
  private final ServiceAccessInterface sInterface = UIUtils.getSALInf();
  AbstractCommand[] commands = null;

  public List getAllItems(List args) throws Exception {
    cpLogger.debug("MTUConfigurationService.getAllItems: " + args);
    try {
      // The list acts only as a type check: its first element must be an MTUConfigurationBean, and
      // its contents are ignored, so a list holding one empty bean still returns every row for the
      // device.
      if (args == null || args.size() == 0
          || !(args.get(0) instanceof MTUConfigurationBean)) {
        throw new CPException(
            "Invalid arguments to getAllItems");
      } else {
        return getAllMTUConfigurationBeans(device);
      }
    } catch (CPException cpe) {
      throw cpe;
    }
  }

  public Object getItem(Map id) throws CPException {

    cpLogger
        .info("Inside MTUConfigurationService.getItem(Map id)" + id);
    try {
      // A non-Integer "oid" value throws ClassCastException, which the generic catch logs and
      // wraps in RuntimeException. The oid is not used as a filter: any non-null value returns the
      // full list.
      Integer oid = (Integer) id.get("oid");
      if (oid != null) {
        return getAllMTUConfigurationBeans(device);
      } else {
        throw new CPException(
            "OID is null in the map passed to getItem");
      }
    } catch (CPException e) {
      throw e;
    } catch (Exception e) {
      cpLogger.error("ERROR: MTUConfigurationService.getItem: "
          + e.getMessage(), e);
      throw new RuntimeException(e);
    }
  }

  private List getAllMTUConfigurationBeans(CPNetworkEntity device)
      throws CPException {
    List mtuConfigurationBeans = new ArrayList();
    List queryList = this.getAllMTUConfigurationFromDB();
    // A null or empty result gives an empty list, never null.
    if (queryList == null || queryList.size() == 0) {
      return mtuConfigurationBeans;
    }
    MTUConfiguration mtuConfiguration = null;
    MTUConfigurationBean mtuConfigurationBean = null;
    int details = queryList.size();
    for (int j = 0; j < details; j++) {
      // Every element is assumed to be an MTUConfiguration; any other type throws
      // ClassCastException.
      mtuConfiguration = (MTUConfiguration) queryList.get(j);
      mtuConfigurationBean = getBean();
      mtuConfigurationBean.setOid(mtuConfiguration.getOID());
      mtuConfigurationBean
          .setMtu(mtuConfiguration.getSystemMtu());
      mtuConfigurationBean.setMtuJumbo(mtuConfiguration
          .getSystemMtuJumbo());
      mtuConfigurationBeans.add(mtuConfigurationBean);
    }
    return mtuConfigurationBeans;
  }

  private List getAllMTUConfigurationFromDB() throws CPException {
    // The example object carries the device, so getAllObjects matches by that device.
    MTUConfiguration mtuConfiguration = new MTUConfiguration();
    mtuConfiguration.setDevice(device);
    return sInterface.getAllObjects(mtuConfiguration);
  }

  public AbstractCommand[] updateItem(Object itm) throws Exception {
    MTUConfigurationBean uiBean = (MTUConfigurationBean) itm;
    // A null bean, or an OID of 0 or less, returns null instead of raising an error.
    if (uiBean != null && uiBean.getOid() > 0) {
      List coll = sInterface.Query("from " + MTUConfiguration.class.getName()
          + " where " + "device = " + device.getOID());
      if (coll.size() > 0) {
        // With several rows, the last in list order is updated; the bean's OID appears only in the
        // error message.
        MTUConfiguration mtuConfig = (MTUConfiguration) coll.get(coll
            .size() - 1);
        if (mtuConfig != null) {
          Command cmdMTUConfig = new Command();
          Command[] command = null;
          command = new Command[1];
          // Both MTU values are overwritten from the bean, and the device is set again before the
          // entity becomes the command's managed resource.
          mtuConfig.setSystemMtu(uiBean.getMtu());
          mtuConfig.setSystemMtuJumbo(uiBean.getMtuJumbo());
          mtuConfig.setDevice(device);
          cmdMTUConfig.setManagedResource(mtuConfig);
          cmdMTUConfig.setOperationType(Command.OPERATION_TYPE.UPDATE);
          command[0] = cmdMTUConfig;
          return command;
        } else
          throw new CPException(
              "No MTU Configuration exists corresponding to the oid: "
                  + uiBean.getOid());
      } else
        return null;
    } else
      return null;
  }

  public AbstractCommand[] createItem(Object itm) throws CPException {
    cpLogger.debug("MTUCOnfiguration.createItem:-> ");
    return null;
  }

  public AbstractCommand[] deleteItems(Object[] items) throws Exception {
    cpLogger.debug("MTUConfiguration.deleteItems:-> ");
    return null;
  }

  public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes)
      throws CPException {
    cpLogger
        .info("Inside MTUConfigurationService.updateItem(Object newItm, Object oldItm, List changes)");
    return null;
  }

  public AbstractCommand[] deleteItem(Object itm) throws CPException {
    cpLogger.debug("MTUConfiguration.deleteItem:-> ");
    return null;
  }

  /**
   * Creation hook for each bean in getAllMTUConfigurationBeans; an override can return a subtype.
   */
  protected MTUConfigurationBean getBean() {
    return new MTUConfigurationBean();
  }
}
