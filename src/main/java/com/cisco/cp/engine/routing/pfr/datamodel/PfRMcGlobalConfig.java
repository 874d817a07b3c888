/*
 * Holds three configuration values (a policy-rules string, an integer max range and a shutdown
 * flag) and records each change made through a setter. Every setter first passes the attribute's
 * enum ordinal and the new value to a helper that is loaded lazily by reflection. Only then does
 * it store the value, so the helper can still read the old value through the getters. Equality and
 * hashing cover all three values plus the superclass hash.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

///////////////////////////////////////////////////////////////////////
//
// PfRMcGlobalConfig
//
// This class represents mcglobal. 
//
///////////////////////////////////////////////////////////////////////
public class PfRMcGlobalConfig extends CounterPointObject
{
  // Properties
  public static final String POLICYRULES = "policyRules";
  public static final String MAXRANGE = "maxRange";
  public static final String SHUTDDOWN = "shutddown";
  
  // Property declarations
  private String policyRules;
  private int    maxRange = 0;
  /**
   * Public, so a direct write bypasses setShutddown and records no change; only the setters go
   * through the helper.
   */
  public  boolean    shutddown = false;
  
  ///////////////////////////////////////////////////////////////////////
  // Constructors
  ///////////////////////////////////////////////////////////////////////
  
  public PfRMcGlobalConfig()
  {
  }
  

  ///////////////////////////////////////////////////////////////////////
  // Java Bean property getters & setters
  ///////////////////////////////////////////////////////////////////////
  
  public String getPolicyRules()
  {
    return policyRules;
  }
  
  public void setPolicyRules(String newPolicyRules)
  {
    // Must run before the assignment below, because the helper compares the new value with
    // getPolicyRules(), which still returns the old one; swapping the two lines would make old and
    // new equal and record nothing.
    getHelper().setAttribute(ATTRIBUTE.POLICYRULES.ordinal(), newPolicyRules);
    policyRules = newPolicyRules;
  }
  
  public int getMaxRange()
  {
    return maxRange;
  }
  
  public void setMaxRange(int newMaxRange)
  {
    // The int is boxed to Integer and compared by the helper with the boxed current value; for
    // example, changing 0 to 5 logs a change keyed by ordinal 1 with old 0 and new 5.
    getHelper().setAttribute(ATTRIBUTE.MAXRANGE.ordinal(), newMaxRange);
    this.maxRange = newMaxRange;
  }
  
  public boolean isShutddown()
  {
    return shutddown;
  }
  
  public void setShutddown(boolean newShutddown)
  {
    getHelper().setAttribute(ATTRIBUTE.SHUTDDOWN.ordinal(), newShutddown);
    shutddown = newShutddown;
  }
  
  
  ///////////////////////////////////////////////////////////////////////
  // Utility methods
  ///////////////////////////////////////////////////////////////////////

  public boolean equals(Object obj)
  {
    boolean result = false;
    if (this == obj)
    {
      result = true;
    }

    else if (obj == null)
    {
      result = false;
    }

    else if (!(this.getClass() != obj.getClass()))
    {
      // Reached only when both objects have exactly the same runtime class, so a subclass instance
      // never equals this class.
      final PfRMcGlobalConfig rhs = (PfRMcGlobalConfig) obj;
      if (policyRules == null)
      {
        if (rhs.policyRules != null)
        {
          return false;
        }
      }
      else if (!policyRules.equals(rhs.policyRules))
        return false;

      if (maxRange != rhs.maxRange)
        return false;
      if (shutddown != rhs.shutddown)
        return false;
  
      // After all three fields match, equality also requires equal hash codes, which fold in
      // super.hashCode(), so the superclass hash must agree as well.
      result = (this.hashCode() == obj.hashCode());
    }
    
    return result;
  }

  public int hashCode()
  {
    final int PRIME = 31;
    int result = super.hashCode();
    result = PRIME * result
        + ((policyRules == null) ? 0 : policyRules.hashCode());
    result = PRIME * result + maxRange;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    result = PRIME * result + (shutddown ? 1231 : 1237);
    return result;
  }
   

  @Override
  protected void clearAllChangeset() {
    BridgeCounterPointObject bridge = null;
    super.clearAllChangeset();
  }
  
  //////////////////////////////////////////////////////////////////////////
  //  TOPO helper
  //////////////////////////////////////////////////////////////////////////  
  transient private CounterPointObjectHelper PfRMcGlobalConfigHelper = null;
  
  /**
   * Builds the helper on first use and caches it; the field is transient, so after deserialization
   * it is null again and is rebuilt on the next setter call.
   */
  private CounterPointObjectHelper getHelper() {
    
    if (PfRMcGlobalConfigHelper == null) {
        
        String helperName = "com.cisco.cp.engine.routing.pfr.datamodel.PfRMcGlobalConfigHelper";
        
        Object obj = null;
        try {
            // Needs a public constructor taking exactly PfRMcGlobalConfig; the new helper receives
            // this instance so it can read the current values.
            obj = Class.forName(helperName).getConstructor(PfRMcGlobalConfig.class).newInstance(this);
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        } catch (ClassNotFoundException e) {
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        
        // Any caught exception leaves obj null, so every failed load ends here as a
        // RuntimeException rather than returning a null helper.
        if (!(obj instanceof CounterPointObjectHelper)) {
            throw new RuntimeException("Could not find class " + helperName);
        }
        
        PfRMcGlobalConfigHelper = (CounterPointObjectHelper) obj;      
    }
    
    return PfRMcGlobalConfigHelper;
  } 
  
  //  CP Enums to represent attributes for helper class
  public enum ATTRIBUTE {POLICYRULES, MAXRANGE, SHUTDDOWN};
}
