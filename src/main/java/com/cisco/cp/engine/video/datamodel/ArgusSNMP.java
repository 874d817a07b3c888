/*
 * Holds an SNMP configuration record. It has contact and location strings, a master trap switch,
 * enable flags and integer thresholds for CPU, memory and disk, an error message, a config-read
 * flag, and three sets of linked community and trap objects. Each setter and each associate or
 * dissociate call first hands the change to a helper, keyed by the ordinal of the matching
 * ATTRIBUTE constant, and only then updates the field, so the helper still sees the prior value.
 * The helper is built by reflection on the first such call and cached. equals and hashCode cover
 * the scalar fields but not the three sets.
 */
package com.cisco.cp.engine.video.datamodel;

import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * <p>Java class for: Argus SNMP Configuration
 */
@SuppressWarnings({"unused", "UnusedDeclaration"})
public class ArgusSNMP extends ManagedResource {
	
	
	// String names of the attributes, each equal to the name of the field it labels; the ATTRIBUTE
	// enum at the end lists the same attributes in the same order as integer keys.
	public static final String ADMINCONTACT="adminContact";
    
    public static final String DEVICELOCATION="deviceLocation";
    
    public static final String TRAPSENABLED="trapsEnabled";
    
    public static final String CPUTRAPENABLED="cpuTrapEnabled";
   
    public static final String CPUTRAPTHRESHOLD="cpuTrapThreshold";
   
    public static final String MEMORYTRAPENABLED="memoryTrapEnabled";
   
    public static final String MEMORYTRAPTHRESHOLD="memoryTrapThreshold";
    
    public static final String DISKTRAPENABLED="diskTrapEnabled";
    
    public static final String DISKTRAPTHRESHOLD="diskTrapThreshold";
    
    public static final String ERRORMESSAGE="errorMessage";
    
    public static final String CONFIGREADSUCCESS="configReadSuccess";
   
    public static final String COMMUNITYRO="communityRO";
    
    public static final String COMMUNITYRW="communityRW";
    
    public static final String TRAP="trap";
   
    

    // Scalar state; a write made other than through the setter reaches no helper, so it leaves no
    // change record.
    private String adminContact;
    private String deviceLocation;
    private boolean trapsEnabled = false;
    private boolean cpuTrapEnabled = false;
    // Thresholds default to 0, and no setter bounds them, so any int, negative included, is stored
    // and forwarded as given.
    private int cpuTrapThreshold;
    private boolean memoryTrapEnabled = false;
    private int memoryTrapThreshold;
    private boolean diskTrapEnabled = false;
    private int diskTrapThreshold;
    private String errorMessage;
    private boolean configReadSuccess = false;
    // Raw sets, null until the first associate call for that set creates a TreeSet; a TreeSet
    // without a comparator orders its elements and tests membership with compareTo, not equals.
    private java.util.Set communityRO;
    private java.util.Set communityRW;
    private java.util.Set trap;
    // Created by getHelper on first need; being transient, it is skipped by Java serialization and
    // rebuilt by the next getHelper call after deserialization.
    private transient com.cisco.cp.engine.datamodel.CounterPointObjectHelper ArgusSNMPHelper;

    public String getAdminContact() {
        
        return adminContact;
    }

    // The helper call comes before the assignment so that, while it runs, getAdminContact still
    // returns the previous value; every other setter keeps the same order.
    public void setAdminContact(String adminContact) {
        getHelper().setAttribute(ATTRIBUTE.ADMINCONTACT.ordinal(),adminContact);
        this.adminContact = adminContact;
    }

    public String getDeviceLocation() {
        
        return deviceLocation;
    }

    public void setDeviceLocation(String deviceLocation) {
        getHelper().setAttribute(ATTRIBUTE.DEVICELOCATION.ordinal(),deviceLocation);
        this.deviceLocation = deviceLocation;
    }

    public boolean isTrapsEnabled() {
        
        return trapsEnabled;
    }

    public void setTrapsEnabled(boolean trapsEnabled) {
        getHelper().setAttribute(ATTRIBUTE.TRAPSENABLED.ordinal(),trapsEnabled);
        this.trapsEnabled = trapsEnabled;
    }

    public boolean isCpuTrapEnabled() {
        
        return cpuTrapEnabled;
    }

    public void setCpuTrapEnabled(boolean cpuTrapEnabled) {
        getHelper().setAttribute(ATTRIBUTE.CPUTRAPENABLED.ordinal(),cpuTrapEnabled);
        this.cpuTrapEnabled = cpuTrapEnabled;
    }

    public int getCpuTrapThreshold() {
        
        return cpuTrapThreshold;
    }

    public void setCpuTrapThreshold(int cpuTrapThreshold) {
        getHelper().setAttribute(ATTRIBUTE.CPUTRAPTHRESHOLD.ordinal(),cpuTrapThreshold);
        this.cpuTrapThreshold = cpuTrapThreshold;
    }

    public boolean isMemoryTrapEnabled() {
        
        return memoryTrapEnabled;
    }

    public void setMemoryTrapEnabled(boolean memoryTrapEnabled) {
        getHelper().setAttribute(ATTRIBUTE.MEMORYTRAPENABLED.ordinal(),memoryTrapEnabled);
        this.memoryTrapEnabled = memoryTrapEnabled;
    }

    public int getMemoryTrapThreshold() {
        
        return memoryTrapThreshold;
    }

    public void setMemoryTrapThreshold(int memoryTrapThreshold) {
        getHelper().setAttribute(ATTRIBUTE.MEMORYTRAPTHRESHOLD.ordinal(),memoryTrapThreshold);
        this.memoryTrapThreshold = memoryTrapThreshold;
    }

    public boolean isDiskTrapEnabled() {
        
        return diskTrapEnabled;
    }

    public void setDiskTrapEnabled(boolean diskTrapEnabled) {
        getHelper().setAttribute(ATTRIBUTE.DISKTRAPENABLED.ordinal(),diskTrapEnabled);
        this.diskTrapEnabled = diskTrapEnabled;
    }

    public int getDiskTrapThreshold() {
        
        return diskTrapThreshold;
    }

    public void setDiskTrapThreshold(int diskTrapThreshold) {
        getHelper().setAttribute(ATTRIBUTE.DISKTRAPTHRESHOLD.ordinal(),diskTrapThreshold);
        this.diskTrapThreshold = diskTrapThreshold;
    }

    public String getErrorMessage() {
        
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        getHelper().setAttribute(ATTRIBUTE.ERRORMESSAGE.ordinal(),errorMessage);
        this.errorMessage = errorMessage;
    }

    public boolean isConfigReadSuccess() {
        
        return configReadSuccess;
    }

    public void setConfigReadSuccess(boolean configReadSuccess) {
        getHelper().setAttribute(ATTRIBUTE.CONFIGREADSUCCESS.ordinal(),configReadSuccess);
        this.configReadSuccess = configReadSuccess;
    }

    // Returns the set itself, or null if nothing was ever associated; adding to or removing from
    // it directly changes the set but sends nothing to the helper.
    public java.util.Set getCommunityRO() {
        
        return communityRO;
    }

    // Creates the set on first use even when the argument is null, so after any call
    // getCommunityRO returns a non-null set.
    public void associateCommunityRO(ArgusSNMPCommunityRO argusSNMPCommunityRO) {
        if ( communityRO == null ) {
            this.communityRO = new java.util.TreeSet();
        }
        // A null argument, or one the set already holds by compareTo, is ignored, so the helper
        // gets at most one add per distinct element; associating the same object twice yields one
        // helper call and a set of size 1.
        if ( argusSNMPCommunityRO != null && !communityRO.contains(argusSNMPCommunityRO) ) {
            getHelper().addToCollection(ATTRIBUTE.COMMUNITYRO.ordinal(), argusSNMPCommunityRO);
            this.communityRO.add(argusSNMPCommunityRO);
        }
    }

    // Does nothing when the set was never created, the argument is null, or the set does not hold
    // it; otherwise the helper is told first and the element removed second, mirroring the add
    // path.
    public void dissociateCommunityRO(ArgusSNMPCommunityRO argusSNMPCommunityRO) {
        if ( communityRO != null && argusSNMPCommunityRO != null && communityRO.contains(argusSNMPCommunityRO) ) {
            getHelper().removeFromCollection(ATTRIBUTE.COMMUNITYRO.ordinal(), argusSNMPCommunityRO);
            this.communityRO.remove(argusSNMPCommunityRO);
        }
    }

    public java.util.Set getCommunityRW() {
        
        return communityRW;
    }

    // Same lazy creation and duplicate filtering as associateCommunityRO, reported under the
    // COMMUNITYRW key.
    public void associateCommunityRW(ArgusSNMPCommunityRW argusSNMPCommunityRW) {
        if ( communityRW == null ) {
            this.communityRW = new java.util.TreeSet();
        }
        if ( argusSNMPCommunityRW != null && !communityRW.contains(argusSNMPCommunityRW) ) {
            getHelper().addToCollection(ATTRIBUTE.COMMUNITYRW.ordinal(), argusSNMPCommunityRW);
            this.communityRW.add(argusSNMPCommunityRW);
        }
    }

    // Same guards and helper-first order as dissociateCommunityRO, for the read-write set.
    public void dissociateCommunityRW(ArgusSNMPCommunityRW argusSNMPCommunityRW) {
        if ( communityRW != null && argusSNMPCommunityRW != null && communityRW.contains(argusSNMPCommunityRW) ) {
            getHelper().removeFromCollection(ATTRIBUTE.COMMUNITYRW.ordinal(), argusSNMPCommunityRW);
            this.communityRW.remove(argusSNMPCommunityRW);
        }
    }

    public java.util.Set getTrap() {
        
        return trap;
    }

    // Same pattern again for the trap set, reported under the TRAP key.
    public void associateTrap(ArgusSNMPTrap argusSNMPTrap) {
        if ( trap == null ) {
            this.trap = new java.util.TreeSet();
        }
        if ( argusSNMPTrap != null && !trap.contains(argusSNMPTrap) ) {
            getHelper().addToCollection(ATTRIBUTE.TRAP.ordinal(), argusSNMPTrap);
            this.trap.add(argusSNMPTrap);
        }
    }

    // Removal counterpart of associateTrap, with the same three guards.
    public void dissociateTrap(ArgusSNMPTrap argusSNMPTrap) {
        if ( trap != null && argusSNMPTrap != null && trap.contains(argusSNMPTrap) ) {
            getHelper().removeFromCollection(ATTRIBUTE.TRAP.ordinal(), argusSNMPTrap);
            this.trap.remove(argusSNMPTrap);
        }
    }

    /**
     * Compare Class <code>ArgusSNMP</CODE> Instances.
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
        // Null-safe comparison of each scalar field in turn; the first difference returns false,
        // and the three sets are never looked at.
        final ArgusSNMP rhs = (ArgusSNMP) obj;
        if (this.adminContact == null) {
            if (  rhs.adminContact != null ) {
                return false;
            }
        } else if (!this.adminContact.equals( rhs.adminContact ) ) {
                return false;
            }
        if (this.deviceLocation == null) {
            if (  rhs.deviceLocation != null ) {
                return false;
            }
        } else if (!this.deviceLocation.equals( rhs.deviceLocation ) ) {
                return false;
            }
        if ( this.trapsEnabled != rhs.trapsEnabled ) {
            return false;
        }
        if ( this.cpuTrapEnabled != rhs.cpuTrapEnabled ) {
            return false;
        }
        if ( this.cpuTrapThreshold != rhs.cpuTrapThreshold ) {
            return false;
        }
        if ( this.memoryTrapEnabled != rhs.memoryTrapEnabled ) {
            return false;
        }
        if ( this.memoryTrapThreshold != rhs.memoryTrapThreshold ) {
            return false;
        }
        if ( this.diskTrapEnabled != rhs.diskTrapEnabled ) {
            return false;
        }
        if ( this.diskTrapThreshold != rhs.diskTrapThreshold ) {
            return false;
        }
        if (this.errorMessage == null) {
            if (  rhs.errorMessage != null ) {
                return false;
            }
        } else if (!this.errorMessage.equals( rhs.errorMessage ) ) {
                return false;
            }
        if ( this.configReadSuccess != rhs.configReadSuccess ) {
            return false;
        }
        // With every scalar field equal, the answer rests on the hash codes, so it also depends on
        // whatever state ManagedResource folds into super.hashCode().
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
        // Multiplier-31 hash seeded with the superclass hash; int arithmetic wraps on overflow,
        // and a null string adds 0.
        int result = super.hashCode();
        result = PRIME * result + ( this.adminContact == null ? 0 : this.adminContact.hashCode() );
        result = PRIME * result + ( this.deviceLocation == null ? 0 : this.deviceLocation.hashCode() );
        // A boolean adds 1231 for true and 1237 for false, the same values Boolean.hashCode uses;
        // from a running result r, trapsEnabled true gives 31*r + 1231.
        result = PRIME * result + ( this.trapsEnabled ? 1231 : 1237 );
        result = PRIME * result + ( this.cpuTrapEnabled ? 1231 : 1237 );
        // Thresholds are added as raw ints, so a threshold of 80 adds 80 after the multiply.
        result = PRIME * result + this.cpuTrapThreshold;
        result = PRIME * result + ( this.memoryTrapEnabled ? 1231 : 1237 );
        result = PRIME * result + this.memoryTrapThreshold;
        result = PRIME * result + ( this.diskTrapEnabled ? 1231 : 1237 );
        result = PRIME * result + this.diskTrapThreshold;
        result = PRIME * result + ( this.errorMessage == null ? 0 : this.errorMessage.hashCode() );
        result = PRIME * result + ( this.configReadSuccess ? 1231 : 1237 );
        return result;
      }

   @Override
   protected void clearAllChangeset() {
        com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
	}

    // Builds the helper once per instance: it loads the class named below, calls that class's
    // constructor that takes an ArgusSNMP with this as the argument, and caches the result for
    // later calls.
    private com.cisco.cp.engine.datamodel.CounterPointObjectHelper getHelper(){
      if(ArgusSNMPHelper==null)
      {
        String helperName = "com.cisco.cp.engine.video.datamodel.ArgusSNMPHelper";
        Object obj = null;
	    try {
			// Each caught reflection failure leaves obj null, so control falls through to the type
			// check below.
			obj = java.lang.Class.forName(helperName)
			        .getConstructor(ArgusSNMP.class).newInstance(this);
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
        // Catches both a failed construction, where obj is still null, and a loaded class that is
        // not a CounterPointObjectHelper; either way the calling setter throws before it changes
        // its field.
        if(!(obj instanceof com.cisco.cp.engine.datamodel.CounterPointObjectHelper))
        {
          throw new RuntimeException("Could not find class " +helperName);
        }
        ArgusSNMPHelper = (com.cisco.cp.engine.datamodel.CounterPointObjectHelper)obj;
      }
      return ArgusSNMPHelper;
    }

    
    // Integer keys for the helper; callers pass ordinal(), so the order of the constants defines
    // each key. For example, ADMINCONTACT is 0, CONFIGREADSUCCESS is 10 and COMMUNITYRO is 11.
    // Reordering or inserting constants shifts the numbers every helper compares against.
    public static enum ATTRIBUTE {
       
                ADMINCONTACT,
                DEVICELOCATION,
                TRAPSENABLED,
                CPUTRAPENABLED,
                CPUTRAPTHRESHOLD,
                MEMORYTRAPENABLED,
                MEMORYTRAPTHRESHOLD,
                DISKTRAPENABLED,
                DISKTRAPTHRESHOLD,
                ERRORMESSAGE,
                CONFIGREADSUCCESS,
                COMMUNITYRO,
                COMMUNITYRW,
                TRAP
                
    }
    
    
}
