/*
 * Rebuilds the user account's display name as first name, a space and last name, treating a
 * missing part as empty, then asserts the same command again with a null second argument.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.UserAccount;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class UserAccountDisplayName extends BusinessLogicTask
{
  private AbstractCommand userAccountCommand;

  public UserAccountDisplayName(AbstractCommand userCommand)
    throws BusinessLogicException
  {
    this.userAccountCommand = userCommand;
  }

  protected void runBusinessLogic() throws CPException
  {
    UserAccount userAccount = (UserAccount)this.userAccountCommand.getManagedResource();
    String firstName = "";
    String lastName = "";

    if (userAccount.getFirstName() != null)
      firstName = userAccount.getFirstName();
    if (userAccount.getLastName() != null)
      lastName = userAccount.getLastName();
    // Example: first name "Ann" with no last name gives "Ann " with a trailing space; both missing
    // gives a single space.
    userAccount.setDisplayName(firstName + " " + lastName);
    this.logger.debug( ("UserDisplayName: new display name = " + userAccount.getDisplayName()));

    assertOrModifyCommand(this.userAccountCommand, null); }
}
