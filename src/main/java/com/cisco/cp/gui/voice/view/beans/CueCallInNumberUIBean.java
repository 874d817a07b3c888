/*
 * Holds the settings of one call-in number for a voice application form, along with lists of
 * application names and locales the form can choose from. Every field is public and also has a
 * getter and a setter, so both routes read and write the same state. Nothing here parses or checks
 * values: maxSessions is stored without being compared with maxSessionsLimit. A 0 in either int
 * field is simply the initial value.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class CueCallInNumberUIBean extends CPUIBean implements Serializable
{
    /**
     * An explicit serial version keeps the serialized form stable while this value is unchanged.
     */
    private static final long serialVersionUID = 1;
    
   public String callInNumber = null;
   public String applicationName = null;
   public String locale = null;
   public int maxSessions = 0;
   public int idleTimeout = 0;
   public boolean dialPeerRequired = false;
   public String status = null;
   /**
    * Raw lists of choices for the form, so elements are untyped and readers must cast them.
    */
   public List cueApplicationNames = null;
   public List cueLocales = null;
   public int maxSessionsLimit = 0;
 
   public CueCallInNumberUIBean()
   {
      return;
   }
   
   /**
    * Parameter order does not follow field order. Status comes before the application-name list,
    * and dialPeerRequired sits between that list and the locale list, so positional callers must
    * match this signature exactly.
    */
   public CueCallInNumberUIBean( String callInNumberParam, String applicationNameParam,  
                                 String localeParam, int maxSessionsParam, int idleTimeoutParam,
                                 String statusParam, List cueApplicationNamesParam,
                                 boolean dialPeerRequiredParam, List cueLocalesParam, int maxSessionsLimitParam )
   {
      this.callInNumber = callInNumberParam;
      this.applicationName = applicationNameParam;
      this.locale = localeParam;
      this.maxSessions = maxSessionsParam;
      this.idleTimeout = idleTimeoutParam;
      this.status = statusParam;
      this.cueApplicationNames = cueApplicationNamesParam;
      this.dialPeerRequired = dialPeerRequiredParam; 
      this.cueLocales = cueLocalesParam;
      this.maxSessionsLimit = maxSessionsLimitParam;
   }

   public String getCallInNumber()
   {
      return this.callInNumber;
   }
   
   public String getApplicationName()
   {
      return this.applicationName;
   }

   public String getLocale()
   {
      return this.locale;
   }
   
   public int getMaxSessions()
   {
      return this.maxSessions;
   }
   
   public int getIdleTimeout()
   {
      return this.idleTimeout;
   }
   
   public String getStatus()
   {
      return this.status;
   }
   
   public List getCueApplicationNames()
   {
       return this.cueApplicationNames;
   }

   public List getCueLocales()
   {
      return this.cueLocales;
   }
   
   /**
    * This boolean property is read through a get prefix instead of is. JavaBeans introspection
    * accepts both forms, so the property name is still dialPeerRequired.
    */
   public boolean getDialPeerRequired()
   {
      return this.dialPeerRequired;
   }
   
   public int getMaxSessionsLimit()
   {
      return this.maxSessionsLimit;
   }

   public void setCallInNumber( String callInNumberParam )
   {
      this.callInNumber = callInNumberParam;
   }
   
   public void setApplicationName( String applicationNameParam  )
   {
      this.applicationName = applicationNameParam;
   }
   
   public void setLocale( String localeParam )
   {
      this.locale = localeParam;
   }
   
   public void setMaxSessions( int maxSessionsParam  )
   {
      this.maxSessions = maxSessionsParam;
   }
   
   public void setIdleTimeout( int idleTimeoutParam  )
   {
      this.idleTimeout = idleTimeoutParam;
   }
   
   public void setStatus( String statusParam  )
   {
      this.status = statusParam;   
   }
   
   public void setCueApplicationNames( List cueApplicationNamesParam )
   {
      this.cueApplicationNames = cueApplicationNamesParam;
   }
   
   public void setCueLocales( List cueLocalesParam  )
   {
      this.cueLocales = cueLocalesParam;   
   }
   
   public void setDialPeerRequired( boolean dialPeerRequiredParam )
   {
      this.dialPeerRequired = dialPeerRequiredParam;
   }
   
   public void setMaxSessionsLimit( int maxSessionsLimitParam )
   {
      this.maxSessionsLimit = maxSessionsLimitParam;
   }
}
