/*
 * Models a T1/E1 controller as a managed resource. Each setter and association call first reports
 * the change to a lazily created helper, passing the matching ATTRIBUTE ordinal and value, and
 * then writes the field through an accessor. That accessor assigns the field directly, or goes
 * through a Hibernate FieldHandler once one is attached. Getters read through the same accessors,
 * so an attached handler sees reads as well as writes. The two sets and the detail configuration
 * change one element at a time, with the helper told before the local value changes. equals and
 * hashCode cover only the scalar attributes, while clearAllChangeset carries the parent's reset
 * down to the time slots and the detail configuration.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Implementing FieldHandled lets a FieldHandler be attached through setFieldHandler. Until one is
 * attached, every $javassist accessor below falls back to plain field access.
 */
public class T1E1Controller extends ManagedResource implements FieldHandled {

	
	/**
	 * Property-name constants whose values match their field names character for character,
	 * including the spelling descrption; the accessors below pass their own string literals, not
	 * these constants.
	 */
	public static final String CARDTYPE = "cardType";

	public static final String DESCRPTION = "descrption";

	public static final String LOCATION = "location";

	public static final String DAY0CONFIG = "day0Config";

	public static final String MODE = "mode";

	public static final String VOICEENABLED = "voiceEnabled";

	public static final String SHUTDOWNFLAG = "shutDownFlag";

	public static final String ISPRIORITYSET = "isPrioritySet";

	public static final String T1E1WICINT1E1NM = "t1e1WICinT1E1NM";

	public static final String TIMESLOTS = "timeSlots";

	public static final String DETAILCONFIGURATION = "detailConfiguration";

	public static final String CREATEDVOICEPORTS = "createdVoicePorts";

	
	/**
	 * Public fields can be assigned directly, which skips both the helper notification and any
	 * attached FieldHandler; only the setters and associate methods report changes.
	 */
	public String cardType;

	public String descrption;

	public String location;

	public boolean day0Config;

	public String mode;

	public boolean voiceEnabled;

	private boolean shutDownFlag;

	private boolean isPrioritySet;

	private boolean t1e1WICinT1E1NM;

	/**
	 * When the associate methods create this set it is a TreeSet, so its elements must be mutually
	 * comparable, and membership checks use compareTo rather than equals.
	 */
	public Set timeSlots;

	public T1E1DetailConfiguration detailConfiguration;

	public Set createdVoicePorts;

	
	/**
	 * Transient and null until getHelper first needs it, so after Java deserialization it is
	 * rebuilt lazily on the next setter or association call.
	 */
	private transient CounterPointObjectHelper T1E1ControllerHelper;	

	/**
	 * Null until setFieldHandler is called; while null, every accessor reads and writes its field
	 * directly.
	 */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
	

	 /**
     * Default constructor
     */
    public T1E1Controller() {
    // Defaults are card type T1, an empty description, mode ISDN-PRI, voice enabled and every
    // other flag false, while location and both sets stay null. Fields are assigned directly, so
    // no helper is created and no change is reported during construction.
    super();
    this.cardType="T1";
    this.descrption="";
    this.day0Config=false;
    this.mode="ISDN-PRI";
    this.voiceEnabled=true;
    this.shutDownFlag=false;
    this.isPrioritySet=false;
    this.t1e1WICinT1E1NM=false;
    
    
    }

    /**
     * 
     * @param location
     */
    public T1E1Controller(String location) {
    
    // Same defaults as the no-argument constructor plus the given location, which is assigned
    // directly and so is not reported to the helper, unlike a later setLocation call.
    super();
    this.cardType="T1";
    this.descrption="";
    this.day0Config=false;
    this.mode="ISDN-PRI";
    this.voiceEnabled=true;
    this.shutDownFlag=false;
    this.isPrioritySet=false;
    this.t1e1WICinT1E1NM=false;
    this.location = location;

     }


    public String getCardType() {
		return $javassist_read_cardType();
	}

	/**
	 * The helper is notified before the field is written, so if helper creation throws, the field
	 * keeps its old value; every setter below follows the same order.
	 */
	public void setCardType(String cardType) {
		
		getHelper().setAttribute(ATTRIBUTE.CARDTYPE.ordinal(),  cardType);
		$javassist_write_cardType(cardType);
	}

	public String getDescrption() {
		return $javassist_read_descrption();
	}

	public void setDescrption(String descrption) {
		
		getHelper().setAttribute(ATTRIBUTE.DESCRPTION.ordinal(),  descrption);
		$javassist_write_descrption(descrption);
	}

	public String getLocation() {
		return $javassist_read_location();
	}

	public void setLocation(String location) {
		
		getHelper().setAttribute(ATTRIBUTE.LOCATION.ordinal(),  location);
		$javassist_write_location(location);
	}

	public boolean isDay0Config() {
		return $javassist_read_day0Config();
	}

	public void setDay0Config(boolean day0Config) {
		
		getHelper().setAttribute(ATTRIBUTE.DAY0CONFIG.ordinal(),  day0Config);
		$javassist_write_day0Config(day0Config);
	}

	public String getMode() {
		return $javassist_read_mode();
	}

	public void setMode(String mode) {
		
		getHelper().setAttribute(ATTRIBUTE.MODE.ordinal(),  mode);
		$javassist_write_mode(mode);
	}

	public boolean isVoiceEnabled() {
		return $javassist_read_voiceEnabled();
	}

	public void setVoiceEnabled(boolean voiceEnabled) {
		
		getHelper().setAttribute(ATTRIBUTE.VOICEENABLED.ordinal(),  voiceEnabled);
		$javassist_write_voiceEnabled(voiceEnabled);
	}

	public boolean isShutDownFlag() {
		return $javassist_read_shutDownFlag();
	}

	public void setShutDownFlag(boolean shutDownFlag) {
		
		getHelper().setAttribute(ATTRIBUTE.SHUTDOWNFLAG.ordinal(),  shutDownFlag);
		$javassist_write_shutDownFlag(shutDownFlag);
	}

	public boolean isIsPrioritySet() {
		return $javassist_read_isPrioritySet();
	}

	public void setIsPrioritySet(boolean isPrioritySet) {
		
		getHelper().setAttribute(ATTRIBUTE.ISPRIORITYSET.ordinal(),  isPrioritySet);
		$javassist_write_isPrioritySet(isPrioritySet);
	}

	public boolean isT1e1WICinT1E1NM() {
		return $javassist_read_t1e1WICinT1E1NM();
	}

	public void setT1e1WICinT1E1NM(boolean t1e1WICinT1E1NM) {
		
		getHelper().setAttribute(ATTRIBUTE.T1E1WICINT1E1NM.ordinal(),  t1e1WICinT1E1NM);
		$javassist_write_t1e1WICinT1E1NM(t1e1WICinT1E1NM);
	}

	

    public Set getTimeSlots() {
        return $javassist_read_timeSlots();
    }

	/**
	 * Adds one time slot, reporting it to the helper only if it is non-null and not already
	 * present. Example: associating the same slot twice calls addToCollection once, and the second
	 * call does nothing.
	 */
	public void associateTimeSlots(T1E1TimeSlots t1E1TimeSlots) {
		// The set is created even when the argument is null, so after associateTimeSlots(null)
		// getTimeSlots returns an empty set instead of null.
		if ($javassist_read_timeSlots()  == null)
			$javassist_write_timeSlots(new TreeSet());
		
		if ((t1E1TimeSlots != null) && 
			    (!$javassist_read_timeSlots().contains(t1E1TimeSlots))){
			
			// The helper is told before the local add; if it throws, the slot is not added.
			getHelper().addToCollection(ATTRIBUTE.TIMESLOTS.ordinal(),  t1E1TimeSlots);
		 
		 $javassist_read_timeSlots().add(t1E1TimeSlots);
			
		}
	}

	/**
	 * Does nothing when the set is absent, the argument is null or the slot is not a member, so
	 * removeFromCollection is called only for elements that are really removed.
	 */
	public void dissociateTimeSlots(T1E1TimeSlots t1E1TimeSlots) {
		if ($javassist_read_timeSlots()  != null){
			  if (t1E1TimeSlots != null){
				  if ($javassist_read_timeSlots().contains(t1E1TimeSlots)){
					  
					  getHelper().removeFromCollection(ATTRIBUTE.TIMESLOTS.ordinal(),  t1E1TimeSlots);
					  
					  $javassist_read_timeSlots().remove(t1E1TimeSlots);
					 }
			  }
		}
	}

    public T1E1DetailConfiguration getDetailConfiguration() {
        return $javassist_read_detailConfiguration();
    }

    /**
     * A null argument leaves the current configuration in place, so clearing must go through
     * dissociateDetailConfiguration. A non-null argument replaces the held reference, and only the
     * new value is passed to the helper.
     */
    public void associateDetailConfiguration(T1E1DetailConfiguration detailConfiguration) {
    	
       if (detailConfiguration != null){	
           getHelper().addToCollection(ATTRIBUTE.DETAILCONFIGURATION.ordinal(),  detailConfiguration);
           $javassist_write_detailConfiguration(detailConfiguration);
       }
    }

    
    /**
     * No-op when nothing is held.
     */
    public void dissociateDetailConfiguration() {
        if ($javassist_read_detailConfiguration() != null){
                // The current value is passed to the helper before the field is nulled on the next
                // line, since afterwards it could no longer be read.
                getHelper().removeFromCollection(ATTRIBUTE.DETAILCONFIGURATION.ordinal(),  $javassist_read_detailConfiguration());
                $javassist_write_detailConfiguration(null);
        }
    }
    
    public Set getCreatedVoicePorts() {
        return $javassist_read_createdVoicePorts();
    }

	/**
	 * Works like associateTimeSlots: the set is created lazily even for a null argument, and the
	 * helper is told once per newly added port.
	 */
	public void associateCreatedVoicePorts(VoicePort voicePort) {
		if ($javassist_read_createdVoicePorts()  == null)
			$javassist_write_createdVoicePorts(new TreeSet());

		if ((voicePort != null ) && !$javassist_read_createdVoicePorts().contains(voicePort)){

			getHelper().addToCollection(ATTRIBUTE.CREATEDVOICEPORTS.ordinal(),  voicePort);
			$javassist_read_createdVoicePorts().add(voicePort);

		}
	}

	/**
	 * Works like dissociateTimeSlots: the helper hears only about ports actually present in the
	 * set.
	 */
	public void dissociateCreatedVoicePorts(VoicePort voicePort) {
		if ($javassist_read_createdVoicePorts() != null){
			if  (voicePort != null){
				if ($javassist_read_createdVoicePorts().contains(voicePort)){

					getHelper().removeFromCollection(ATTRIBUTE.CREATEDVOICEPORTS.ordinal(),  voicePort);

					$javassist_read_createdVoicePorts().remove(voicePort);
				}
			}
		}
	}

 

    /**
     * Requires the exact same runtime class, so subclass instances never equal a plain controller.
     * Strings are compared null-safely and booleans directly, through the accessors so a handler
     * can supply values. Sets, detail configuration and helper are not compared.
     */
    @Override
    public boolean equals(Object obj) {
    	if (this == obj)
    		return true;
    	if (obj == null)
    		return false;
    	if (getClass() != obj.getClass())
    		return false;
    	T1E1Controller rhs = (T1E1Controller) obj;
    	
		if ($javassist_read_cardType() == null){
			if (rhs.$javassist_read_cardType() != null)
				return false;
		}else if (!$javassist_read_cardType().equals(rhs.$javassist_read_cardType())){
			return false;
		}

		if ($javassist_read_descrption() == null){
			if (rhs.$javassist_read_descrption() != null)
				return false;
		}else if (!$javassist_read_descrption().equals(rhs.$javassist_read_descrption())){
			return false;
		}

		if ($javassist_read_location() == null){
			if (rhs.$javassist_read_location() != null)
				return false;
		}else if (!$javassist_read_location().equals(rhs.$javassist_read_location())){
			return false;
		}


    	if ($javassist_read_day0Config() != rhs.$javassist_read_day0Config())
    		return false;

		if ($javassist_read_mode() == null){
			if (rhs.$javassist_read_mode() != null)
				return false;
		}else if (!$javassist_read_mode().equals(rhs.$javassist_read_mode())){
			return false;
		}

    	if ($javassist_read_voiceEnabled() != rhs.$javassist_read_voiceEnabled())
    		return false;

    	if ($javassist_read_shutDownFlag() != rhs.$javassist_read_shutDownFlag())
    		return false;

    	if ($javassist_read_isPrioritySet() != rhs.$javassist_read_isPrioritySet())
    		return false;

    	if ($javassist_read_t1e1WICinT1E1NM() != rhs.$javassist_read_t1e1WICinT1E1NM())
    		return false;

    	// Even with every attribute matching, the result still depends on hashCode, which starts
    	// from super.hashCode(), so inherited state feeding that value can make the answer false.
    	if (hashCode() == obj.hashCode())
    		return true;
    	return false;
    
    }

    
    @Override
    public int hashCode() {
      // Folds attributes in the same order as equals, starting from super.hashCode(). Each step
      // computes 31 times the running value plus the attribute's hash, with null strings counting
      // 0 and booleans 1231 or 1237 as Boolean.hashCode does. Example: from a running value r, a
      // null card type gives 31r and a null description then gives 961r. Int overflow wraps
      // silently.
      final int PRIME = 31;
      int result = super.hashCode();
    
      	    result = PRIME * result + (($javassist_read_cardType() == null) ? 0 : $javassist_read_cardType().hashCode());
    	    result = PRIME * result + (($javassist_read_descrption() == null) ? 0 : $javassist_read_descrption().hashCode());
    	    result = PRIME * result + (($javassist_read_location() == null) ? 0 : $javassist_read_location().hashCode());
    	    
    	    result = PRIME * result + ($javassist_read_day0Config() ? 1231 : 1237);
    	    result = PRIME * result + (($javassist_read_mode() == null) ? 0 : $javassist_read_mode().hashCode());
    	    result = PRIME * result + ($javassist_read_voiceEnabled() ? 1231 : 1237);
    	    result = PRIME * result + ($javassist_read_shutDownFlag() ? 1231 : 1237);
    	    result = PRIME * result + ($javassist_read_isPrioritySet() ? 1231 : 1237);
    	    result = PRIME * result + ($javassist_read_t1e1WICinT1E1NM() ? 1231 : 1237);
      
      return result;
    }

    
    /**
     * Clear all change set associated with this object.
     */
    @Override
    protected void clearAllChangeset() {
        // The parent's change set is cleared first, then the children reachable here: only the
        // time slots and the detail configuration, each wrapped in a BridgeCounterPointObject;
        // createdVoicePorts is not visited.
        BridgeCounterPointObject bridge = null;

        super.clearAllChangeset();

        if(null != this.getTimeSlots()) {
            // Reads the set through getTimeSlots, so an attached handler is consulted. Elements
            // that are not CounterPointObject instances are skipped.
            for(Iterator iterator = this.getTimeSlots().iterator(); iterator.hasNext();) {
                Object cpObj = iterator.next();
                if (cpObj instanceof CounterPointObject) {
                    if(null != cpObj) {
                        bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
                        bridge.clearAllChangeset();
                    } // else continue the loop
                }
            }
        }

        // The detail configuration is read twice, once for the test and once for wrapping, both
        // through the handler-aware accessor.
        if(null != $javassist_read_detailConfiguration()) {
            bridge = new BridgeCounterPointObject($javassist_read_detailConfiguration());
            bridge.clearAllChangeset();
        }
    }
	    
	
    /**
     * Creates the helper lazily, loading its class by name.
     */    
    private CounterPointObjectHelper getHelper() {
		// Loads the helper class by its full name and invokes its constructor that takes a
		// T1E1Controller, passing this, then caches the instance through the accessor. If any
		// reflective step fails, obj stays null; some exceptions are swallowed and others print a
		// stack trace, but all reach the RuntimeException below.
		if ($javassist_read_T1E1ControllerHelper() == null){
			String helperName = "com.cisco.cp.engine.voice.datamodel.T1E1ControllerHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(new Class[]{ T1E1Controller.class}).newInstance(this);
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
			
			// Also rejects a class that loads but does not implement CounterPointObjectHelper, so
			// callers either get a usable helper or an exception before any field changes.
			if ( !(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " +helperName);
			}
			$javassist_write_T1E1ControllerHelper((CounterPointObjectHelper) obj);
			
		}
		return $javassist_read_T1E1ControllerHelper();
	
	}

    @Override
    public FieldHandler getFieldHandler() {
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    @Override
    public void setFieldHandler(FieldHandler handler) {
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }

    /**
     * With a handler attached, the handler receives this object, the field name and the current
     * value, and its return value is what callers see. The name string must match the field
     * exactly.
     */
    public String $javassist_read_cardType() {
        if (getFieldHandler() == null)
            return this.cardType;
        return (String) getFieldHandler().readObject(this, "cardType", this.cardType);
    }

    public void $javassist_write_cardType(String cardType) {
        if (getFieldHandler() == null) {
            this.cardType = cardType;
            return;
        }
        // Stores whatever the handler returns, which need not be the argument passed in; every
        // write accessor below does the same.
        this.cardType = (String) getFieldHandler().writeObject(this, "cardType", this.cardType, cardType);
    }

    public String $javassist_read_descrption() {
        if (getFieldHandler() == null)
            return this.descrption;
        return (String) getFieldHandler().readObject(this, "descrption", this.descrption);
    }

    public void $javassist_write_descrption(String descrption) {
        if (getFieldHandler() == null) {
            this.descrption = descrption;
            return;
        }
        this.descrption = (String) getFieldHandler().writeObject(this, "descrption", this.descrption, descrption);
    }

    public String $javassist_read_location() {
        if (getFieldHandler() == null)
            return this.location;
        return (String) getFieldHandler().readObject(this, "location", this.location);
    }

    public void $javassist_write_location(String location) {
        if (getFieldHandler() == null) {
            this.location = location;
            return;
        }
        this.location = (String) getFieldHandler().writeObject(this, "location", this.location, location);
    }

    /**
     * Boolean fields use readBoolean and writeBoolean, so primitives pass to the handler without
     * boxing.
     */
    public boolean $javassist_read_day0Config() {
        if (getFieldHandler() == null)
            return this.day0Config;
        return getFieldHandler().readBoolean(this, "day0Config", this.day0Config);
    }

    public void $javassist_write_day0Config(boolean day0Config) {
        if (getFieldHandler() == null) {
            this.day0Config = day0Config;
            return;
        }
        this.day0Config = getFieldHandler().writeBoolean(this, "day0Config", this.day0Config, day0Config);
    }

    public String $javassist_read_mode() {
        if (getFieldHandler() == null)
            return this.mode;
        return (String) getFieldHandler().readObject(this, "mode", this.mode);
    }

    public void $javassist_write_mode(String mode) {
        if (getFieldHandler() == null) {
            this.mode = mode;
            return;
        }
        this.mode = (String) getFieldHandler().writeObject(this, "mode", this.mode, mode);
    }

    public boolean $javassist_read_voiceEnabled() {
        if (getFieldHandler() == null)
            return this.voiceEnabled;
        return getFieldHandler().readBoolean(this, "voiceEnabled", this.voiceEnabled);
    }

    public void $javassist_write_voiceEnabled(boolean voiceEnabled) {
        if (getFieldHandler() == null) {
            this.voiceEnabled = voiceEnabled;
            return;
        }
        this.voiceEnabled = getFieldHandler().writeBoolean(this, "voiceEnabled", this.voiceEnabled, voiceEnabled);
    }

    public boolean $javassist_read_shutDownFlag() {
        if (getFieldHandler() == null)
            return this.shutDownFlag;
        return getFieldHandler().readBoolean(this, "shutDownFlag", this.shutDownFlag);
    }

    public void $javassist_write_shutDownFlag(boolean shutDownFlag) {
        if (getFieldHandler() == null) {
            this.shutDownFlag = shutDownFlag;
            return;
        }
        this.shutDownFlag = getFieldHandler().writeBoolean(this, "shutDownFlag", this.shutDownFlag, shutDownFlag);
    }

    public boolean $javassist_read_isPrioritySet() {
        if (getFieldHandler() == null)
            return this.isPrioritySet;
        return getFieldHandler().readBoolean(this, "isPrioritySet", this.isPrioritySet);
    }

    public void $javassist_write_isPrioritySet(boolean isPrioritySet) {
        if (getFieldHandler() == null) {
            this.isPrioritySet = isPrioritySet;
            return;
        }
        this.isPrioritySet = getFieldHandler().writeBoolean(this, "isPrioritySet", this.isPrioritySet, isPrioritySet);
    }

    public boolean $javassist_read_t1e1WICinT1E1NM() {
        if (getFieldHandler() == null)
            return this.t1e1WICinT1E1NM;
        return getFieldHandler().readBoolean(this, "t1e1WICinT1E1NM", this.t1e1WICinT1E1NM);
    }

    public void $javassist_write_t1e1WICinT1E1NM(boolean t1e1WICinT1E1NM) {
        if (getFieldHandler() == null) {
            this.t1e1WICinT1E1NM = t1e1WICinT1E1NM;
            return;
        }
        this.t1e1WICinT1E1NM = getFieldHandler().writeBoolean(this, "t1e1WICinT1E1NM", this.t1e1WICinT1E1NM, t1e1WICinT1E1NM);
    }

    /**
     * The handler's result is cast to Set, so a handler returning another type causes a
     * ClassCastException here.
     */
    public Set $javassist_read_timeSlots() {
        if (getFieldHandler() == null)
            return this.timeSlots;
        return (Set) getFieldHandler().readObject(this, "timeSlots", this.timeSlots);
    }

    public void $javassist_write_timeSlots(Set timeSlots) {
        if (getFieldHandler() == null) {
            this.timeSlots = timeSlots;
            return;
        }
        this.timeSlots = (Set) getFieldHandler().writeObject(this, "timeSlots", this.timeSlots, timeSlots);
    }

    public T1E1DetailConfiguration $javassist_read_detailConfiguration() {
        if (getFieldHandler() == null)
            return this.detailConfiguration;
        return (T1E1DetailConfiguration) getFieldHandler().readObject(this, "detailConfiguration", this.detailConfiguration);
    }

    /**
     * Passing null is how dissociateDetailConfiguration clears the reference, and the handler
     * still sees the null write.
     */
    public void $javassist_write_detailConfiguration(T1E1DetailConfiguration detailConfiguration) {
        if (getFieldHandler() == null) {
            this.detailConfiguration = detailConfiguration;
            return;
        }
        this.detailConfiguration = (T1E1DetailConfiguration) getFieldHandler()
                .writeObject(this, "detailConfiguration", this.detailConfiguration, detailConfiguration);
    }

    public Set $javassist_read_createdVoicePorts() {
        if (getFieldHandler() == null)
            return this.createdVoicePorts;
        return (Set) getFieldHandler().readObject(this, "createdVoicePorts", this.createdVoicePorts);
    }

    public void $javassist_write_createdVoicePorts(Set createdVoicePorts) {
        if (getFieldHandler() == null) {
            this.createdVoicePorts = createdVoicePorts;
            return;
        }
        this.createdVoicePorts = (Set) getFieldHandler()
                .writeObject(this, "createdVoicePorts", this.createdVoicePorts, createdVoicePorts);
    }

    /**
     * Even the transient helper field is routed through the handler under the name
     * T1E1ControllerHelper, so getHelper's null check depends on what the handler returns.
     */
    public CounterPointObjectHelper $javassist_read_T1E1ControllerHelper() {
        if (getFieldHandler() == null)
            return T1E1ControllerHelper;
        return (CounterPointObjectHelper) getFieldHandler().readObject(this, "T1E1ControllerHelper", T1E1ControllerHelper);
    }

    public void $javassist_write_T1E1ControllerHelper(CounterPointObjectHelper helper) {
        if (getFieldHandler() == null) {
            T1E1ControllerHelper = helper;
            return;
        }
        T1E1ControllerHelper = (CounterPointObjectHelper) getFieldHandler()
                .writeObject(this, "T1E1ControllerHelper", T1E1ControllerHelper, helper);
    }

    /**
     * Ordinals sent to the helper follow declaration order, from CARDTYPE at 0 through TIMESLOTS
     * at 9 to CREATEDVOICEPORTS at 11, so inserting or reordering constants changes the indices
     * the helper receives.
     */
    public enum ATTRIBUTE implements FieldHandled {

        CARDTYPE,

        DESCRPTION,

        LOCATION,

        DAY0CONFIG,

        MODE,

        VOICEENABLED,

        SHUTDOWNFLAG,

        ISPRIORITYSET,

        T1E1WICINT1E1NM,

        TIMESLOTS,

        DETAILCONFIGURATION,

        CREATEDVOICEPORTS;

        /**
         * Each enum constant is a single shared instance, so a handler set on a constant applies
         * to every user of that constant; nothing in this class reads it.
         */
        private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

        @Override
        public FieldHandler getFieldHandler() {
            return $JAVASSIST_READ_WRITE_HANDLER;
        }

        @Override
        public void setFieldHandler(FieldHandler handler) {
            $JAVASSIST_READ_WRITE_HANDLER = handler;
        }
    }



}
