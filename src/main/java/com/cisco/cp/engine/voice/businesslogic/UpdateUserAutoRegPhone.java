/*
 * When a user account changes outside READING mode, clears the auto-registered flag on the user's
 * phone. If this rule's list already holds a command for that phone, the flag is cleared on that
 * command's object so the pending command carries it. Otherwise the flag is cleared on the user's
 * phone and a new UPDATE command for it is asserted against the user command.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;

public class UpdateUserAutoRegPhone extends BusinessLogicTask
{
  private AbstractCommand userCmd;

  public UpdateUserAutoRegPhone(AbstractCommand cmd)
    throws BusinessLogicException
  {
    this.userCmd = cmd;
  }

  protected void runBusinessLogic() throws CPException
  {
    CPUserAccount user = (CPUserAccount)this.userCmd.getManagedResource();
    AbstractCommand command;
    if (!CPSettings.getInstance().getCPMode(user.getDevice()).equals(CPSettings.CPMODE.READING))
    {
      Phone phone = user.getPhone();

      // Nothing happens when the user has no phone or the phone is not auto-registered.
      if ((phone != null) && (phone.isAutoRegistered())) {
        // Reusing the existing command avoids a second command for the same phone.
        command = getCommandOfManagedResourceAlreadyPresentInRuleList(phone);

        if (command != null) {
          phone = (Phone)command.getManagedResource();
          phone.setAutoRegistered(false);
        }
        else {
          phone.setAutoRegistered(false);

          command = new Command();
          command.setManagedResource(phone);
          command.setOperationType(Command.OPERATION_TYPE.UPDATE);
          assertOrModifyCommand(command, this.userCmd);
        }
      }
    }
  }
}
