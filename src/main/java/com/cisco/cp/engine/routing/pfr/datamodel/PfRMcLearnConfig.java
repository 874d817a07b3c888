/*
 * Holds a prefix length (default 24), an integer learn type and a set of learn-list entries, and
 * records changes to them. Setters send the attribute ordinal and the new value to a reflectively
 * loaded helper before storing. associateLearnList and dissociateLearnList report list additions
 * and removals to the same helper before changing the set. Equality and hashing use only the
 * prefix length and learn type plus the superclass hash, and clearing changesets also clears those
 * of each entry in the list.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

///////////////////////////////////////////////////////////////////////
//
// PfRMcLearnConfig
//
// This class represents learn-config. 
//
///////////////////////////////////////////////////////////////////////
public class PfRMcLearnConfig extends CounterPointObject
{
  // Properties
  public static final String PREFIXLENGTH = "prefixLength";
  public static final String LEARNTYPE = "learnType";
  public static final String LEARNLIST = "learnList";
  
  // Property declarations
  public int  prefixLength = 24;
  private int  learnType   = 0;
  /**
   * Stays null until the first associateLearnList call; it then becomes a TreeSet, so contains and
   * add decide duplicates by the elements' compareTo rather than equals.
   */
  public Set learnList;

  ///////////////////////////////////////////////////////////////////////
  // Constructors
  ///////////////////////////////////////////////////////////////////////
  
  public PfRMcLearnConfig()
  {
  }
  
  public PfRMcLearnConfig(int prefixLength)
  {
    // Assigns the field directly, so the starting value is not recorded as a change.
    this.prefixLength = prefixLength;
  }


  ///////////////////////////////////////////////////////////////////////
  // Java Bean property getters & setters
  ///////////////////////////////////////////////////////////////////////
  
  public int getPrefixLength()
  {
    return prefixLength;
  }
  
  public void setPrefixLength(int newPrefixLength)
  {
    // Must precede the assignment because the helper reads the old value through
    // getPrefixLength(); for example, changing 24 to 16 records old 24 and new 16 under ordinal 0.
    getHelper().setAttribute(ATTRIBUTE.PREFIXLENGTH.ordinal(), newPrefixLength);
    prefixLength = newPrefixLength;
  }
  
  public int getLearnType()
  {
    return learnType;
  }
  
  public void setLearnType(int newLearnType)
  {
    getHelper().setAttribute(ATTRIBUTE.LEARNTYPE.ordinal(), newLearnType);
    learnType = newLearnType;
  }

  public Set getLearnList()
  {
    return learnList;
  }
  
  public void associateLearnList(PfRMcLearnListConfig pfRMcLearnListConfig) {
      // The set is created before the argument is checked, so even a call with null leaves an
      // empty, non-null set.
      if (learnList == null) {
          learnList = new TreeSet();
      }
      
      // Null and already-present entries are ignored, so a duplicate never produces a second ADD
      // record.
      if (pfRMcLearnListConfig != null && !learnList.contains(pfRMcLearnListConfig)) {
          // add to changeset.
          getHelper().addToCollection(ATTRIBUTE.LEARNLIST.ordinal(), pfRMcLearnListConfig);
          // add to domain collection
          learnList.add(pfRMcLearnListConfig);
      }
  }

  public void dissociateLearnList(PfRMcLearnListConfig pfRMcLearnListConfig) {
      
      // A null set, a null argument or an absent entry does nothing; otherwise the DELETE record
      // is logged before the element leaves the set.
      if (learnList != null && pfRMcLearnListConfig != null && learnList.contains(pfRMcLearnListConfig)) {
          // remove from changeset.
          getHelper().removeFromCollection(ATTRIBUTE.LEARNLIST.ordinal(), pfRMcLearnListConfig);  
          // remove from domain collection
          learnList.remove(pfRMcLearnListConfig);           
      }       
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
      final PfRMcLearnConfig rhs = (PfRMcLearnConfig) obj;
      
      if (prefixLength != rhs.prefixLength)
        return false;
      if (learnType != rhs.learnType)
        return false;
      
      // learnList takes no part in equality; beyond the two ints, the hash codes, which include
      // super.hashCode(), must also match.
      result = (this.hashCode() == obj.hashCode());
    }
    
    return result;
  }

  public int hashCode()
  {
    final int PRIME = 31;
    int result = super.hashCode();
    result = PRIME * result + prefixLength;
    result = PRIME * result + learnType;
    return result;
  } 
  
  
  @Override
  protected void clearAllChangeset() {
    BridgeCounterPointObject bridge = null;
    // Clears this object's own changes first, then each list entry's changes.
    super.clearAllChangeset();
    if (getLearnList() != null)
        for (Object cpObj : getLearnList()) {
            if ((cpObj instanceof CounterPointObject) && (cpObj != null)) {
                // A new bridge wraps each entry only to reach its changeset; elements that are not
                // CounterPointObject are skipped.
                bridge = new BridgeCounterPointObject((CounterPointObject)cpObj);
                bridge.clearAllChangeset();
            }
        }
  }
  
  
  //////////////////////////////////////////////////////////////////////////
  //  TOPO helper
  //////////////////////////////////////////////////////////////////////////  
  transient private CounterPointObjectHelper PfRMcLearnConfigHelper = null;
  
  /**
   * Lazily creates and caches the helper in a transient field, so it is rebuilt after
   * deserialization; any failure to build it ends in a RuntimeException.
   */
  private CounterPointObjectHelper getHelper() {
    
    if (PfRMcLearnConfigHelper == null) {
        
        String helperName = "com.cisco.cp.engine.routing.pfr.datamodel.PfRMcLearnConfigHelper";
        
        Object obj = null;
        try {
            // Needs a public constructor taking exactly PfRMcLearnConfig.
            obj = Class.forName(helperName).getConstructor(PfRMcLearnConfig.class).newInstance(this);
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
        
        if (!(obj instanceof CounterPointObjectHelper)) {
            throw new RuntimeException("Could not find class " + helperName);
        }
        
        PfRMcLearnConfigHelper = (CounterPointObjectHelper) obj;      
    }
    
    return PfRMcLearnConfigHelper;
  } 
  
  //  CP Enums to represent attributes for helper class
  public enum ATTRIBUTE {PREFIXLENGTH, LEARNTYPE, LEARNLIST};

}
