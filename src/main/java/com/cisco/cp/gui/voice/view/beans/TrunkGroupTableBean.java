/*
 * Flattens a trunk group into three strings for one table row: name, hunt scheme and member
 * trunks. Unlike TrunkGroupBean, the members are one string rather than lists. All fields start
 * null.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * This bean represents a Trunk Group in the UI.
 */

public class TrunkGroupTableBean
extends CPUIBean
implements Serializable
{
   private static final long serialVersionUID = 2323876847l;

   private String name;
   private String huntScheme; 
   /**
    * A single string, so any joining of member names is up to whoever calls setMemberTrunks.
    */
   private String memberTrunks;


   public TrunkGroupTableBean()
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

   public String getMemberTrunks()
   {
      return memberTrunks;
   }

   public void setMemberTrunks(String memberTrunks)
   {
      this.memberTrunks = memberTrunks;
   }
}
