/*
 * Clears the auto-registered flag on the phone carried by the command, unless the phone's device
 * is in READING mode; the phone object is changed in place and no new command is issued.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class UpdateAutoRegPhone extends BusinessLogicTask
{
  private AbstractCommand phoneCmd;

  public UpdateAutoRegPhone(AbstractCommand cmd)
    throws BusinessLogicException
  {
    this.phoneCmd = cmd;
  }

  protected void runBusinessLogic() throws CPException
  {
    Phone phone = (Phone)this.phoneCmd.getManagedResource();
    // A phone that is not auto-registered is left untouched.
    if ((!CPSettings.getInstance().getCPMode(phone.getDevice()).equals(CPSettings.CPMODE.READING)) && 
      (phone.isAutoRegistered()))
      phone.setAutoRegistered(false);
  }
}
