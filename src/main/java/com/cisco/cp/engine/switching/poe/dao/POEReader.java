/*
 * Discovers Power over Ethernet port settings by running show commands and parsing their text
 * tables into POE objects. Each POE object is returned as a CREATE Command. getManagedResources
 * stores the target entity in the device field, which every parsing method reads, so it has to run
 * first. getPOESummary turns each summary row into a POE and issues one extra per-interface query
 * for the extended maximum. It then passes the list to getPOEPriority, which changes priorities on
 * those same objects in place. Output from modules goes through SwitchingModuleReader; plain
 * devices use getCommandOutput, which subclasses can override.
 */
package com.cisco.cp.engine.switching.poe.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.poe.datamodel.POE;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class POEReader implements DeviceReader
{
  protected static final CPLogger CP_LOGGER = new CPLogger(POEReader.class.getName());
  /**
   * Set by getManagedResources and read by every private parser, so its value belongs to the call
   * in progress.
   */
  CPNetworkEntity device = null;
  private static final String SHOW_POWER_INLINE = "show power inline | begin Interface";
  private static final String SHOW_POWER_INLINE_PRIORITY = "show power inline priority";
  
  public Command[] getManagedResources(DeviceConfig deviceConfig)
    throws DataAccessException
  {
    CP_LOGGER.debug("POEReader.getManagedResources:->");
    try
    {
      // Precondition check. The plain Exception thrown here is caught below and rethrown as a
      // DataAccessException with the localized "cliparsingfailed" message.
      if ((deviceConfig == null) || (deviceConfig.getDevice() == null) || (deviceConfig.getConfigValues() == null))
      {
        CP_LOGGER.error("Device config or device or config values is null");
        throw new Exception("Device config or device or config values is null");
      }
      this.device = deviceConfig.getDevice();
      List<POE> poeList = getPOESummary();
      // The array gets one slot per parsed port. A null list element would leave its slot null.
      int numOfPoe = poeList == null ? 0 : poeList.size();
      Command[] cmd = new Command[numOfPoe];
      for (int i = 0; i < numOfPoe; i++)
      {
        POE poeDetail = poeList.get(i);
        if (poeDetail != null)
        {
          poeDetail.setDevice(this.device);
          cmd[i] = new Command();
          cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
          cmd[i].setManagedResource(poeDetail);
        }
      }
      CP_LOGGER.debug("POEReader.getManagedResources:<-");
      return cmd;
    }
    catch (DataAccessException e)
    {
      CP_LOGGER.error(e.getMessage(), e);
      throw e;
    }
    catch (Exception e)
    {
      CP_LOGGER.error(e.getMessage(), e);
      String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed", new Object[] { "POE" });
      
      throw new DataAccessException(errorMessage, e);
    }
  }
  
  private List<POE> getPOESummary()
    throws DataAccessException
  {
    List<POE> poeList = new ArrayList();
    String cliCommand = "show power inline | begin Interface";
    POE poe = null;
    String response = "";
    // Module entities run the command through the switching module path. Anything else is cast to
    // CPCommonDevice for the direct CLI call.
    if ((this.device instanceof CPCommonModule)) {
      response = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule)this.device, cliCommand, false);
    } else {
      response = getCommandOutput((CPCommonDevice)this.device, cliCommand);
    }
    if (response != null)
    {
      // Normalizing CRLF to LF lets the split below handle either line-ending style.
      response = response.replaceAll("\r\n", "\n");
      String[] allLines = response.split("\n");
      for (int i = 0; i < allLines.length; i++)
      {
        poe = new POE();
        String line = allLines[i];
        // Drops the header, the units line and the dashed separator of the table.
        if ((line != null) && 
          (!line.contains("Interface")) && 
          (!line.contains("Watts")) && 
          (!line.contains("----")))
        {
          String[] poeDetailStr = line.split("\\s+");
          // Rows with fewer than seven whitespace-separated fields are skipped. Example: "Fa0/1
          // auto on 6.3 IP-Phone n/a 15.4" gives interface Fa0/1, mode auto, power 6.3, device
          // IP-Phone and max 15.4. A row with leading spaces yields an empty first field, which
          // shifts every column by one.
          if (poeDetailStr.length >= 7)
          {
            String interfaceName = poeDetailStr[0];
            String mode = poeDetailStr[1];
            String devicePower = poeDetailStr[3];
            String device = poeDetailStr[4];
            String maxPower = poeDetailStr[6];
            poe.setInterfaceName(interfaceName);
            // Admin mode maps auto to 0, static to 1 and off to 2. Static ports are also given
            // priority 1 here. Any other mode text leaves the POE's mode at its default.
            if (mode.equals("auto"))
            {
              poe.setMode(0);
            }
            else if (mode.equals("static"))
            {
              poe.setMode(1);
              poe.setPriority(1);
            }
            else if (mode.equals("off"))
            {
              poe.setMode(2);
            }
            poe.setDevicePower(devicePower);
            poe.setPowerDevice(device);
            poe.setMaxPower(maxPower);
            // One additional CLI round trip for each parsed port.
            String exMaxPower = getExtendedMaxSummary(interfaceName);
            poe.setExtendedMaxPower(exMaxPower);
            poeList.add(poe);
          }
        }
      }
    }
    List<POE> poeProrityList = getPOEPriority(poeList);
    return poeProrityList;
  }
  
  /**
   * The one CLI access point that subclasses can override. TransportException is converted so
   * callers only deal with DataAccessException.
   */
  protected String getCommandOutput(CPNetworkEntity dev, String cliCommand)
    throws DataAccessException
  {
    try
    {
      return CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice)dev, cliCommand);
    }
    catch (TransportException te)
    {
      throw new DataAccessException(te.getMessage(), te);
    }
  }
  
  private List<POE> getPOEPriority(List<POE> poeList)
    throws DataAccessException
  {
    List<POE> poePriorityList = new ArrayList();
    String cliCommand = "show power inline priority";
    POE poe = null;
    POE poePriority = new POE();
    String response = "";
    if ((this.device instanceof CPCommonModule)) {
      response = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule)this.device, cliCommand, false);
    } else {
      response = getCommandOutput((CPCommonDevice)this.device, cliCommand);
    }
    if (response != null)
    {
      response = response.replaceAll("\r\n", "\n");
      String[] allLines = response.split("\n");
      for (int i = 0; i < allLines.length; i++)
      {
        poe = new POE();
        String line = allLines[i];
        // The priority table also has a "State" header line and blank lines, so both are filtered
        // out.
        if ((line != null) && 
          (!line.equals("")) && 
          (!line.contains("Interface")) && 
          (!line.contains("Watts")) && 
          (!line.contains("State")) && 
          (!line.contains("----")))
        {
          String[] poeDetailStr = line.split("\\s+");
          // Column 0 is the interface and column 3 the priority. A row with fewer than four fields
          // throws ArrayIndexOutOfBoundsException, which getManagedResources converts into a
          // DataAccessException.
          String interfaceName = poeDetailStr[0];
          String poePriorityStr = poeDetailStr[3];
          // A linear search of the parsed ports for each priority row. "low" sets 0 and "high"
          // sets 1. Other text, or an interface absent from the summary, changes nothing.
          Iterator<POE> poeIterator = poeList.iterator();
          while (poeIterator.hasNext())
          {
            poePriority = poeIterator.next();
            if (interfaceName.equals(poePriority.getInterfaceName()))
            {
              if (poePriorityStr.equals("low"))
              {
                poePriority.setPriority(0);
              }
              else if (poePriorityStr.equals("high"))
              {
                poePriority.setPriority(1);
                continue;
              }
            }
          }
        }
      }
    }
    // The input list is returned, with its elements' priorities updated in place.
    return poeList;
  }
  
  /**
   * Returns the third field of the first data row after the "AdminPowerMax" header, or null if no
   * such row appears. The call always goes through getCommandOutput, so the casting base version
   * or a subclass override handles it.
   */
  private String getExtendedMaxSummary(String interfaceName)
    throws DataAccessException
  {
    String cliCommand = "show power inline " + interfaceName;
    String extendedMax = null;
    boolean flag = false;
    String response = getCommandOutput((CPCommonDevice)this.device, cliCommand);
    if (response != null)
    {
      response = response.replaceAll("\r\n", "\n");
      String[] allLines = response.split("\n");
      for (int i = 0; i < allLines.length; i++)
      {
        String line = allLines[i];
        // Lines mentioning "Oper" and blank lines are never considered, whether before or after
        // the header.
        if ((line != null) && 
          (!line.contains("Oper")) && (!line.equals("")))
        {
          // The value is taken from the first data row after the "AdminPowerMax" header
          if (line.contains("AdminPowerMax"))
          {
            flag = true;
          }
          else if ((!line.contains("Watts")) && (!line.contains("----")) && (flag))
          {
            String[] poeDetailStr = line.split("\\s+");
            String name = poeDetailStr[0];
            extendedMax = poeDetailStr[2];
            return extendedMax;
          }
        }
      }
    }
    return extendedMax;
  }
}
