/*
 * Models one read-write community string as a managed resource, built the same way as the
 * read-only variant. setCommunityString hands the change to ArgusSNMPCommunityRWHelper before
 * storing it, so the helper can read the old value through the getter. The helper is created by
 * reflection the first time it is needed and then kept. Equality rests on the string plus the
 * superclass hash, and the ATTRIBUTE ordinals are the keys the helper checks.
 */
package com.cisco.cp.engine.video.datamodel;

import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * <p>Java class for: Read-write SNMP community string.
 */
@SuppressWarnings({"unused", "UnusedDeclaration"})
public class ArgusSNMPCommunityRW extends ManagedResource {
	
	
	public static final String COMMUNITYSTRING="communityString";
    
    // Attribute name for the ArgusSNMP side of the relation; its ordinal is the only key accepted
    // by the helper's collection methods.
    public static final String ARGUSSNMP="ArgusSNMP";
   
    

    private String communityString;
    private transient com.cisco.cp.engine.datamodel.CounterPointObjectHelper ArgusSNMPCommunityRWHelper;

    public String getCommunityString() {
        
        return communityString;
    }

    // Reporting before assigning keeps the current string readable as the old value; if getHelper
    // throws, the stored string stays unchanged.
    public void setCommunityString(String communityString) {
        getHelper().setAttribute(ATTRIBUTE.COMMUNITYSTRING.ordinal(),communityString);
        this.communityString = communityString;
    }

    /**
     * Compare Class <code>ArgusSNMPCommunityRW</CODE> Instances.
     *
     * @param obj The object to compare against.
     * @return  Whether the two objects are considered equal.
     */
    @Override
      public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        // Compares the string null-safely, then requires equal hash codes, which include
        // super.hashCode().
        final ArgusSNMPCommunityRW rhs = (ArgusSNMPCommunityRW) obj;
        if (this.communityString == null) {
            if (  rhs.communityString != null ) {
                return false;
            }
        } else if (!this.communityString.equals( rhs.communityString ) ) {
                return false;
            }
        return hashCode() == obj.hashCode();
      }

    /**
     * Generate Hash-Code.
     *
     * @return The hash-code for this instance.
     */
    @Override
      public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        // For super hash h, a null string gives 31*h, and "a" (hash 97) gives 31*h + 97.
        result = PRIME * result + ( this.communityString == null ? 0 : this.communityString.hashCode() );
        return result;
      }

   @Override
   protected void clearAllChangeset() {
        com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
	}

    // Loads ArgusSNMPCommunityRWHelper by name once, through its constructor taking an
    // ArgusSNMPCommunityRW, and caches it; any failure becomes the RuntimeException below.
    private com.cisco.cp.engine.datamodel.CounterPointObjectHelper getHelper(){
      if(ArgusSNMPCommunityRWHelper==null)
      {
        String helperName = "com.cisco.cp.engine.video.datamodel.ArgusSNMPCommunityRWHelper";
        Object obj = null;
	    try {
			obj = java.lang.Class.forName(helperName)
			        .getConstructor(ArgusSNMPCommunityRW.class).newInstance(this);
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
        if(!(obj instanceof com.cisco.cp.engine.datamodel.CounterPointObjectHelper))
        {
          throw new RuntimeException("Could not find class " +helperName);
        }
        ArgusSNMPCommunityRWHelper = (com.cisco.cp.engine.datamodel.CounterPointObjectHelper)obj;
      }
      return ArgusSNMPCommunityRWHelper;
    }

    
    // COMMUNITYSTRING is 0 and ARGUSSNMP is 1, the raw values the helper compares, so the order
    // must not change independently of it.
    public static enum ATTRIBUTE {
       
                COMMUNITYSTRING,
                ARGUSSNMP
                
    }
    
    
}
