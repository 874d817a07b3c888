package com.cisco.cp.frwk.community;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.logger.CPPLogger;

/**
 * A community-member.
 * 
 * A class to represent a member that belongs to a specific CP community.
 * Extends CPCommonDevice. Attributes like discovery state and DB state are set
 * through the community helper class, ex.
 * CPCommunityHelper.getInstance().setDiscoveryState(...). The string
 * representing the community name will be passed through the constructor.
 */
public class CPCommunityMember extends CPCommonDevice
{
   // Instance variables :
   private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.frwk.community.CPCommunityMember");
   /**
    * Prefix for this class's attribute keys. For example, the community-name key becomes
    * "_cpcm._ATTR_COMMUNITY_NAME".
    */
   private static final String _ATTRIBUTE_PREFIX = "_cpcm._ATTR";

   private static final String _DEFAULT_COMMUNITY_TYPE = "CP_COMMUNITY";

   /**
    * This key carries no prefix and is not listed in _attributes, so the loop in toString does not
    * print it.
    */
   private static final String _USER_PROFILE_DEVICE = "USER_PROFILE_DEVICE";

   /**
    * Attribute key holding the name of the community this member belongs to.
    */
   public static final String _ATTR_COMMUNITY_NAME = _ATTRIBUTE_PREFIX + "_COMMUNITY_NAME";

   /**
    * Keys listed here are printed by toString before the base-class output.
    */
   private static final String[] _attributes =
   {
   // Note : prefix _ATTRIBUTE_PREFIX is added to all attributes below.
   _ATTR_COMMUNITY_NAME, };

   /**
    * Constructor to set up a new CPCommunityMember. Note that we pass the name
    * of the community to which this member needs to be added to. We also pass
    * the mgmt. IP address.
    */
   public CPCommunityMember(String communityName, String newHostIPAddress)
   {
      // Every member built by these constructors has the device type CP_COMMUNITY.
      super(_DEFAULT_COMMUNITY_TYPE, newHostIPAddress);

      // The community name is stored as an attribute, not a field. getCommunityName and
      // setCommunityName both go through that same key.
      addAttribute(_ATTR_COMMUNITY_NAME, communityName);

      initStates();
   }// end public CPCommunityMember(String communityName, String
    // newHostIPAddress)

   /**
    * Constructor to setup a new CPCommunityMember. Note that we pass the name of
    * the community to which this member needs to be added to. We also pass the
    * mgmt. IP address. The additional parameter, mustSecure, is passed on to
    * the base class.
    */
   public CPCommunityMember(String communityName, String newHostIPAddress, boolean mustSecure)
   {
      super(_DEFAULT_COMMUNITY_TYPE, newHostIPAddress, mustSecure);

      addAttribute(_ATTR_COMMUNITY_NAME, communityName);

      initStates();
   }// end CPCommunityMember(String communityName, String newHostIPAddress,
    // boolean mustSecure)

   /**
    * Default constructor to initialise a CPCommunityMember object.
    */
   public CPCommunityMember()
   {
      // This constructor adds no community-name attribute and no IP address. Only the initial
      // states are set.
      initStates();
   }// end public CPCommunityMember()

   /**
    * Method to return the name of community. Returns null if not found or value
    * has not been set yet.
    */
   public String getCommunityName()
   {
      return (String) getAttribute(_ATTR_COMMUNITY_NAME);
   }// end public String getCommunityName()

   /**
    * Method to set the name of the community. We pass a string representing the
    * community name along with this method.
    */
   public void setCommunityName(String communityName)
   {
      addAttribute(_ATTR_COMMUNITY_NAME, communityName);
   }// end public void setCommunityName(String communityName)

   /**
    * Set up the initial discovery and DB states.
    */
   private void initStates()
   {
      // Exceptions from the helper are logged at debug level and swallowed, so construction never
      // fails here. The member may then lack its initial states.
      try
      {
         // Initial discovery state and initial DB state.
         CPCommunityHelper.getInstance().setDiscoveryState(this, 101);
         CPCommunityHelper.getInstance().setDBState(this, 201);
      }// end try
      catch (Exception exp)
      {
         _cpLogger.debug("-X initStates.exception=" + ExceptionUtil.exGetStackTrace(exp));
      }
   }// end private void initStates()

   /**
    * Method to return all of the contents of this
    * CPCommunityMember (CPCommonDevice type) in a string.
    */
   @Override
   public String toString()
   {
      StringBuffer stringBuffer = new StringBuffer();

      for (int i = 0; i < _attributes.length; i++)
      {
         String attributeKey = _attributes[i];
         // Each attribute appears on its own line as "\n key=value".
         stringBuffer.append("\n " + attributeKey + "=" + getAttribute(attributeKey));
      }// end for (int i = 0; i < _attributes.length; i++)
      stringBuffer.append(super.toString());

      return stringBuffer.toString();
   }// end public String toString()

   /**
    * Method to be used to check if this member is a user profile device or not.
    * Returns true if set as a user profile device and false otherwise.
    */
   public boolean isUserProfileDevice()
   {
      String userProfileDevice = (String) getAttribute(_USER_PROFILE_DEVICE);
      // Only the exact string "true" counts. A missing attribute or any other value gives false.
      if (!("true").equals(userProfileDevice)) return false;
      return true;
   }// end public boolean isUserProfileDevice()

   /**
    * Method to set the attribute if this member is to be treated as a user
    * profile device or not.
    */
   public void setUserProfileDevice(boolean isUserProfileDevice)
   {
      // The flag is stored as the string "true" or "false", which isUserProfileDevice compares
      // against.
      if (isUserProfileDevice)
      {
         this.addAttribute(_USER_PROFILE_DEVICE, "true");
      }
      else
      {
         this.addAttribute(_USER_PROFILE_DEVICE, "false");
      }// end else
   }// end public void setUserProfileDevice(boolean isUserProfileDevice)

}// end public class CPCommunityMember extends CPCommonDevice
