/*
 * Describes one trunk group member: a name, an optional preference, a type and a member OID. The
 * accessors only read or replace fields. toString builds a one-line summary for logs or display.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * This bean represents a member of a trunk group in the UI.
 */

public class TrunkGroupMemberInfoBean
extends CPUIBean      
implements Serializable
{
   private static final long serialVersionUID = 1238479235767l;

   private   String   name;
   /**
    * Boxed so that null can mean no preference. toString prints "None" for null rather than the
    * text "null".
    */
   private   Integer  preference;
   private   String   type;
   /**
    * Primitive, so it reads 0 until setTrunkGroupMemberOid runs.
    */
   private   int      trunkGroupMemberOid;

   public String getName()
   {
      return name;
   }

   public void setName(String nm)
   {
      name = nm;
   }

   public Integer getPreference()
   {
      return preference;
   }

   public void setPreference(Integer pref)
   {
      preference = pref; 
   }

   public String getType()
   {
      return type;
   }

   public void setType(String tp)
   {
      type = tp;
   }

   public int getTrunkGroupMemberOid()
   {
      return trunkGroupMemberOid;
   }

   public void setTrunkGroupMemberOid(int oid)
   {
      trunkGroupMemberOid = oid;
   }


   /**
    * Provide a descriptive string of the contents of this bean.
    * 
    * @return a String.
    */
   public String toString()
   {
      StringBuffer  buff = new StringBuffer();

      // The oid read here is not declared in this class, so it is inherited through CPUIBean. With
      // oid 5, name "T1", preference null and member OID 9, the result is "Trunk group member info
      // OID: 5, name: T1, preference: None, trunk group member OID: 9".
      buff.append("Trunk group member info OID: " + oid);
      buff.append(", name: " + name);
      buff.append(", preference: " + ((preference == null) ? "None" : preference));
      buff.append(", trunk group member OID: " + trunkGroupMemberOid);

      return buff.toString();
   }
}
