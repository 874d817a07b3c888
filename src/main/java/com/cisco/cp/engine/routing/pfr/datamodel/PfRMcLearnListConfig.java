/*
 * Holds one learn-list entry: an application string, a long sequence, a reference name and an
 * integer learn type. Each value is recorded as a change when set through its setter. Setters hand
 * the ordinal and the new value to a reflectively loaded helper before storing them, so the helper
 * sees the old value through the getters. Equality and hashing cover all four values plus the
 * superclass hash, and the enum also defines an MCLEARN key that only the helper's collection
 * methods use.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

///////////////////////////////////////////////////////////////////////
//
// PfRMcLearnListConfig
//
// This class represents a learn list entry. 
//
///////////////////////////////////////////////////////////////////////
public class PfRMcLearnListConfig extends CounterPointObject
{
  // Properties
  public static final String APPLICATION = "application";
  public static final String SEQUENCE = "sequence";
  public static final String REFNAME = "refname";
  public static final String LEARNTYPE = "learnType";
  public static final String MCLEARN = "mclearn";
  
  // Property declarations
  public String application;
  /**
   * These fields are public, so direct writes, like those in the three-argument constructor,
   * record no change.
   */
  public long sequence = 0;;
  public String refname;
  public int    learnType = 0;
 
  ///////////////////////////////////////////////////////////////////////
  // Constructors
  ///////////////////////////////////////////////////////////////////////
  
  public PfRMcLearnListConfig()
  {
  }
  
  /**
   * Leaves learnType at 0 and records none of the three values as changes.
   */
  public PfRMcLearnListConfig(String application, long sequence, String refname)
  {
    this.application = application;
    this.sequence = sequence;
    this.refname = refname;
  }
  
  ///////////////////////////////////////////////////////////////////////
  // Java Bean property getters & setters
  ///////////////////////////////////////////////////////////////////////
  
  public String getApplication()
  {
    return application;
  }
  
  public void setApplication(String newApplication)
  {
    getHelper().setAttribute(ATTRIBUTE.APPLICATION.ordinal(), newApplication);
    this.application = newApplication;
  }
  
  public long getSequence()
  {
    return sequence;
  }
  
  public void setSequence(long newSequence)
  {
    // The long is boxed to Long before comparison; for example, changing 0 to 10 records old 0 and
    // new 10 under ordinal 1.
    getHelper().setAttribute(ATTRIBUTE.SEQUENCE.ordinal(), newSequence);
    this.sequence = newSequence;
  }
  
  public String getRefname()
  {
    return refname;
  }
  
  public void setRefname(String newRefname)
  {
    getHelper().setAttribute(ATTRIBUTE.REFNAME.ordinal(), newRefname);
    refname = newRefname;
  }


  public int getLearnType()
  {
    return learnType;
  }
  
  public void setLearnType(int newLearnType)
  {
    // Must run before the assignment so the helper still reads the old learn type through the
    // getter.
    getHelper().setAttribute(ATTRIBUTE.LEARNTYPE.ordinal(), newLearnType);
    this.learnType = newLearnType;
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
      // Reached only when both runtime classes are identical; the strings are compared
      // null-safely, then the numbers.
      final PfRMcLearnListConfig rhs = (PfRMcLearnListConfig) obj;
      if (application == null)
      {
        if (rhs.application != null)
        {
          return false;
        }
      }
      else if (!application.equals(rhs.application))
        return false;

      if (sequence != rhs.sequence)
        return false;
      if (refname == null)
      {
        if (rhs.refname != null)
        {
          return false;
        }
      }
      else if (!refname.equals(rhs.refname))
        return false;
      if (learnType != rhs.learnType)
        return false;
  
      // Field equality alone is not enough: the hashes, which also fold in super.hashCode(), must
      // agree too.
      result = (this.hashCode() == obj.hashCode());
    }
    
    return result;
  }

  public int hashCode()
  {
    final int PRIME = 31;
    int result = super.hashCode();
    result = PRIME * result + ((application == null) ? 0 : application.hashCode());
    // Folds the 64-bit sequence into an int by XORing its halves; for example, sequence 2^32 gives
    // 2^32 ^ 1, which truncates to 1, while sequence 5 gives 5.
    result = PRIME * result + (int) (sequence ^ (sequence >>> 32));
    result = PRIME * result + ((refname == null) ? 0 : refname.hashCode());
    result = PRIME * result + learnType;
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
  transient private CounterPointObjectHelper PfRMcLearnListConfigHelper = null;
  
  /**
   * Lazily creates and caches the helper; the transient field is null again after deserialization
   * and is rebuilt on the next setter call.
   */
  private CounterPointObjectHelper getHelper() {
    
    if (PfRMcLearnListConfigHelper == null) {
        
        String helperName = "com.cisco.cp.engine.routing.pfr.datamodel.PfRMcLearnListConfigHelper";
        
        Object obj = null;
        try {
            obj = Class.forName(helperName).getConstructor(PfRMcLearnListConfig.class).newInstance(this);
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
        
        // Every caught exception leaves obj null, so a failed load always surfaces here as a
        // RuntimeException.
        if (!(obj instanceof CounterPointObjectHelper)) {
            throw new RuntimeException("Could not find class " + helperName);
        }
        
        PfRMcLearnListConfigHelper = (CounterPointObjectHelper) obj;      
    }
    
    return PfRMcLearnListConfigHelper;
  } 
  
  //  CP Enums to represent attributes for helper class
  public enum ATTRIBUTE {APPLICATION, SEQUENCE, REFNAME, LEARNTYPE, MCLEARN};
}
