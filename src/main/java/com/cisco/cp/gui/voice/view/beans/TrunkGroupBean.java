/*
 * Carries one trunk group for the UI: a name, a hunt scheme, and two raw lists of member info, one
 * of candidate members and one of members already in the group. Every accessor only reads or
 * replaces a field. Nothing is checked, copied or kept in step between the two lists.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * This bean represents a Trunk Group in the UI.
 */

public class TrunkGroupBean
extends CPUIBean
implements Serializable
{
   /**
    * Fixed so that serialized copies stay readable after compatible changes to the class.
    */
   private static final long serialVersionUID = 232332143847l;

   private String name;
   private String huntScheme; 
   /**
    * Both member lists start null and stay null until their setters run, so callers must check
    * before iterating.
    */
   private List availableTrunkGroupMemberInfos = null; 
   private List associatedTrunkGroupMemberInfos = null;


   public TrunkGroupBean()
   {

   }

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public String getHuntScheme()
   {
      return huntScheme;
   }

   public void setHuntScheme(String huntScheme)
   {
      this.huntScheme = huntScheme;
   }

   public List getAvailableTrunkGroupMemberInfos()
   {
      return availableTrunkGroupMemberInfos;
   }

   public void setAvailableTrunkGroupMemberInfos(List availableTrunkGroupMemberInfos)
   {
      this.availableTrunkGroupMemberInfos = availableTrunkGroupMemberInfos;
   }

   public List getAssociatedTrunkGroupMemberInfos()
   {
      return associatedTrunkGroupMemberInfos;
   }

   public void setAssociatedTrunkGroupMemberInfos(List associatedTrunkGroupMemberInfos)
   {
      this.associatedTrunkGroupMemberInfos = associatedTrunkGroupMemberInfos;
   }
}
