package com.cisco.cp.frwk.community;

import com.cisco.cp.frwk.ne.CPNEList;
import com.cisco.cp.frwk.ne.CPNEManager;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPPStatsManager;

/**
 * Class to manage community members. Helps add and remove members to the
 * community. Used to make sure all members for this community are organized in
 * this class. Extends CPNEManager.
 */
public class CPCommunityManager extends CPNEManager
{
   // Instance variables :
   private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.frwk.community.CPCommunityManager");

   /**
    * Set to true, so removeMember also clears the member's execution results. CPDeviceManager
    * keeps them by using false.
    */
   private boolean _mustRemoveAllExecutionResults = true;

   /**
    * Constructor that helps set up a new community with the name passed.
    */
   public CPCommunityManager(String name)
   {
      super(name);
   }// end public CPCommunityManager(String name)

   /**
    * Method to get a CPCommunityMember by host-IP. The community contains a list
    * of members in neList (inherited). The method returns the appropriate
    * member from this list.
    */
   public CPCommunityMember getMemberByIPAddress(String ipAddress)
   {
      // A null lookup result passes through the cast as null.
      return (CPCommunityMember) getNEByIPAddress(ipAddress);
   }// end public CPCommunityMember getMemberByIPAddress(String ipAddress)

   /**
    * Method to add a CPCommunityMember. Returns true if added successfully,
    * false otherwise.
    */
   public boolean addMember(CPCommunityMember cpCommunityMember)
   {
      // Just for tracing purpose.
      String ipAddress = cpCommunityMember.getHostIPAddress();

      // Add it.
      boolean retCode = addNE(cpCommunityMember);

      // The IP address is read before addNE, so a null member throws NullPointerException before
      // the list is touched.
      _cpLogger.debug("-. CPCommunityManager.addMember.ip=" + ipAddress);
      return retCode;
   }// end public boolean addMember(CPCommunityMember cpCommunityMember)

   /**
    * Method to remove a CPCommunityMember. The community contains a list of
    * members in neList (inherited from CPNEManager). The method returns true if
    * removal succeeds, false otherwise.
    */
   public boolean removeMember(CPCommunityMember cpCommunityMember)
   {
      // Just for tracing purpose.
      String ipAddress = cpCommunityMember.getHostIPAddress();

      // Reset its list of ExecutionResult-s.
      if (_mustRemoveAllExecutionResults)
      {
         CPCommunityHelper.getInstance().resetExecutionResultList(cpCommunityMember);
      }

      // Remove it.
      boolean retCode = removeNE(cpCommunityMember);

      // Remove performance stats if existing.
      CPPStatsManager.getInstance().removeAllStats(ipAddress);

      // The execution results and performance stats for this IP address are cleared even if
      // removeNE returns false. retCode reflects only the list removal.
      _cpLogger.debug("-. CPCommunityManager.removeMember.ip=" + ipAddress);
      return retCode;
   }// end public boolean removeMember(CPCommunityMember cpCommunityMember)

   /**
    * Method to get the member list. Note that each of the elements in the list
    * is of type CPCommunityMember.
    */
   public CPNEList getAllMembers()
   {
      return getAllNEs();
   }// end public CPNEList getAllMembers()

   /**
    * Method to remove all members from the list. After this call, the list will
    * be empty.
    */
   public void removeAllMembers()
   {
      removeAllNEs();
   }// end public void removeAllMembers()

   /**
    * Method set-up new name.
    */
   public void setNewName(String newName)
   {
      // A null name leaves the community name and all member names unchanged.
      if (null == newName)
      {
         _cpLogger.error("-X CPCommunityManager.setNewName.newName=null");
         return;
      }

      // To change name of community.
      setName(newName);

      // The community is renamed before the member list is checked, so an empty or null list still
      // gets the new community name.
      CPNEList memberList = getAllNEs();
      if (null == memberList)
      {
         _cpLogger.debug("-. CPCommunityManager.setNewName.memberList=null");
         return;
      }

      int listSize = memberList.size();
      // When the list is empty or null, the list's own name is left as it was.
      if (listSize <= 0)
      {
         _cpLogger.debug("-. CPCommunityManager.setNewName.memberList=empty");
         return;
      }

      // To change community name of each member.
      for (int i = 0; i < listSize; i++)
      {
         // Each member's community attribute is updated to match, so getCommunityName follows the
         // manager's name.
         CPCommunityMember communityMember = (CPCommunityMember) memberList.get(i);
         communityMember.setCommunityName(newName);
      }// end for (int i = 0; i < listSize; i++)

      // To change list name.
      memberList.setName(newName);
   }// end public void setNewName(String newName)
}// end public class CPCommunityManager extends CPNEManager
