package com.cisco.cp.frwk.community;

import com.cisco.cp.frwk.ne.CPNEDirector;
import com.cisco.cp.frwk.ne.CPNEList;
import com.cisco.cp.frwk.ne.CPNEManager;
import com.cisco.cp.logger.CPPLogger;

import java.util.LinkedList;

/**
 * Director of all communities and their members. This class is a singleton and
 * is the external interface used to create/edit/remove communities. It extends
 * CPNEDirector to inherit pretty much all of the common NE director interface.
 */
public class CPCommunityDirector extends CPNEDirector
{
   // Instance variables :
   private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.frwk.community.CPCommunityDirector");

   /**
    * Singleton of this class. Lazy initialization is used for instantiation - it
    * happens during the first invocation of getInstance().
    */
   private static CPCommunityDirector _SINGLETON = null;

   /**
    * If true, the list of discovery-state changes is not rebuilt from the
    * members of the newly active community.
    */
   private static boolean _skipRebuildChangeListFromNewCommunity = true;

   /**
    * Private constructor; so that nobody can instantiate another object of this
    * class. The director is a singleton.
    */
   private CPCommunityDirector()
   {
      super();
   }// end private CPCommunityDirector()

   /**
    * Method to retrieve the singleton; lazy initialization is used to
    * instantiate the singleton.
    * 
    * @return The singleton object of this class.
    */
   public static synchronized CPCommunityDirector getInstance()
   {
      // The instance is created on the first call, and every later call returns that same object.
      if (_SINGLETON == null) _SINGLETON = new CPCommunityDirector();

      return _SINGLETON;
   }// end public static CPCommunityDirector getInstance()

   /**
    * Method to load the singleton.
    */
   public void load()
   {
   }// end public void load()

   /**
    * Method to unload the singleton.
    */
   public void unload()
   {
   }// end public void unload()

   /**
    * Method to set active community.
    */
   public void setActiveCommunity(CPCommunityManager activeCommunityManager)
   {
      _cpLogger.start("CPCommunityDirector.setActiveCommunity");

      // The active manager is replaced before the null check. Passing null therefore clears the
      // active community as well as the change list.
      setActiveNEManager(activeCommunityManager);

      // To clear the list of discovery-state changes.
      CPCommunityHelper.getInstance().getAndResetDiscoveryStateChangeIPList();

      // By this point the discovery-state change list has already been emptied, so a null argument
      // leaves no active community and an empty list.
      if (null == activeCommunityManager)
      {
         _cpLogger.debug("-. CPCommunityDirector.setActiveCommunity=null");
         _cpLogger.stop("CPCommunityDirector.setActiveCommunity");
         return;
      }

      // While this flag is set, switching communities leaves the change list empty instead of
      // filling it with every member's IP address.
      if (_skipRebuildChangeListFromNewCommunity)
      {
         _cpLogger.stop("CPCommunityDirector.setActiveCommunity");
         return;
      }

      // To rebuild the list of discovery-state changes from the new community.
      CPNEList memberList = activeCommunityManager.getAllMembers();
      // A null member list is handled like an empty one: the change list stays empty.
      if (null == memberList)
      {
         _cpLogger.stop("CPCommunityDirector.setActiveCommunity");
         return;
      }

      int size = memberList.size();
      for (int index = 0; index < size; index++)
      {
         // Each member-list element is cast to CPCommunityMember. An element of another type
         // throws ClassCastException partway through the loop.
         CPCommunityMember member = (CPCommunityMember) memberList.get(index);
         String ipAddress = member.getHostIPAddress();
         CPCommunityHelper.getInstance().addDiscoveryStateChangeIP(ipAddress);
      }

      _cpLogger.stop("CPCommunityDirector.setActiveCommunity");
   }// end public void setActiveCommunity(CPCommunityManager
   // activeCommunityManager)

   /**
    * Method to get the current active community.
    */
   public CPCommunityManager getActiveCommunity()
   {
      // getActiveCommunity and getCommunity cast without a type check. They rely on every manager
      // being a CPCommunityManager, which addCommunity and setActiveCommunity supply.
      CPNEManager cpNEManager = getActiveNEManager();
      if (null == cpNEManager) return null;

      return (CPCommunityManager) cpNEManager;
   }// end public CPCommunityManager getActiveCommunity()

   /**
    * Method to get the community with the name specified. NULL is returned if a
    * community is not found with the name.
    */
   public CPCommunityManager getCommunity(String name)
   {
      CPNEManager cpNEManager = getNEManager(name);
      if (null == cpNEManager) return null;

      return (CPCommunityManager) cpNEManager;
   }// end public CPCommunityManager getCommunity(String name)

   /**
    * Method to add a new community with the name specified to the list of
    * communities. First we create CPCommunityManager object with the name and
    * then add it to the list. If successful, the newly created community object
    * is returned. Otherwise null is returned.
    */
   public CPCommunityManager addCommunity(String name)
   {
      _cpLogger.debug("-> addCommunity");

      // Create a manager and add it to the list of managers.
      CPCommunityManager cpCommunityManager = new CPCommunityManager(name);
      // If the base director refuses the new manager, null is returned and the created manager is
      // dropped.
      if (!addNEManager(cpCommunityManager)) return null;

      _cpLogger.debug("<- addCommunity.cpCommunityManager=" + cpCommunityManager);
      return cpCommunityManager;
   }// end public CPCommunityManager addCommunity(String name)

   /**
    * Method to remove a community with the name specified from the list of
    * communities.
    */
   public boolean removeCommunity(String name)
   {
      return removeNEManager(name);
   }// end public boolean removeCommunity(String name)

   /**
    * Method to change the old community name to a new name.
    */
   public boolean changeCommunityName(String oldName, String newName)
   {
      // Validate input parameters
      if (null == oldName)
      {
         _cpLogger.error("-X changeCommunityName.oldName=null");
         return false;
      }

      if (null == newName)
      {
         _cpLogger.error("-X changeCommunityName.newName=null");
         return false;
      }

      // Equal names return true without checking that the community exists and without changing
      // anything.
      if (oldName.equals(newName))
      {
         _cpLogger.error("-. changeCommunityName.oldName=newName");
         return true;
      }

      // The active check compares the old name, so it must run before setNewName. After the
      // rename, the active manager's name no longer matches oldName.
      boolean isActive = false;
      CPCommunityManager activeManager = getActiveCommunity();
      if (null != activeManager && oldName.equals(activeManager.getName()))
      {
         isActive = true;
      }

      CPCommunityManager cpCommunityManager = getCommunity(oldName);
      if (null == cpCommunityManager)
      {
         _cpLogger.error("-X changeCommunityName.cpCommunityManager=null");
         return false;
      }
      // This renames the manager, each member's community-name attribute and the member list.
      cpCommunityManager.setNewName(newName);
      if (isActive)
      {
         // Setting the same manager as active again also empties the discovery-state change list,
         // so renaming the active community resets that list.
         setActiveCommunity(cpCommunityManager);
      }

      _cpLogger.debug("-. changeCommunityName.cpCommunityManager=" + cpCommunityManager);
      return true;
   }// public boolean changeCommunityName(String oldName, String newName)

   /**
    * Method to get the list of all communities. Each element of the list will be
    * of type CPCommunityManager.
    */
   public LinkedList getAllCommunities()
   {
      // Every element of the returned list is a CPCommunityManager.
      return getAllNEManagers();
   }// end public LinkedList getAllCommunities()

   /**
    * Method to remove all communities from the list. After this call, the list
    * will be empty.
    */
   public void removeAllCommunities()
   {
      removeAllNEManagers();
   }// end public void removeAllCommunities()

}// end public class CPCommunityDirector extends CPNEDirector
