/*
 * Holds the settings of a call-park extension (timeouts, limits, retry and recall flags, slot
 * count, name, type) and links to up to three other extensions and one park slot number. Each
 * setter first passes the new value to a helper's setAttribute, keyed by an ATTRIBUTE ordinal, and
 * then stores it in the field. The associate and dissociate methods follow the same pattern
 * through the helper's collection calls. The helper is created reflectively on first use and is
 * not serialized. equals and hashCode cover the scalar fields plus superclass state, and
 * clearAllChangeset extends the superclass clearing to the park slot number.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * Call Parking extension entity.
 */
public class CallParking extends Extension {
  /**
   * Candidate callparktype values; nothing in this class compares callparktype against them.
   */
  public static final String GENERALPURPOSECALLPARK = "general";
  public static final String DIRECTEDCALLPARK = "directed";
  /**
   * Defaults read by both constructors. DEFAULT_NO_OF_SLOTS is not among them, so the no-argument
   * constructor leaves noOfSlots null.
   */
  public static final Integer DEFAULT_LIMIT = 1;
  public static final Integer DEFAULT_TIMEOUT = 180;
  public static final Integer DEFAULT_RETRY_LIMIT = 1;
  public static final Integer DEFAULT_RETRY_TIMEOUT = 180;
  public static final boolean DEFAULT_NOTIFYPARKER = true;
  public static final boolean DEFAULT_ALTERNATE = true;
  public static final Integer DEFAULT_NO_OF_SLOTS = 10;
  public static final int NUMBER_LENGTH = 15;
  
  /**
   * Property-name strings spelled exactly like the fields they match, e.g. TIMEOUT is "timeOut"
   * for the timeOut field.
   */
  public static final String TIMEOUT = "timeOut";
  public static final String LIMIT = "limit";
  public static final String NOTIFYPARKER = "notifyParker";
  public static final String CALLPARKNAME = "callparkname";
  public static final String RECALL = "recall";
  public static final String RETRYTIMEOUT = "retryTimeOut";
  public static final String RETRYLIMIT = "retryLimit";
  public static final String NOOFSLOTS = "noOfSlots";
  public static final String FROMRANGE = "fromRange";
  public static final String CALLPARKTYPE = "callparktype";
  public static final String PREFERENCE = "preference";
  public static final String HUNTSTOP = "huntstop";
  public static final String RETRY = "retry";
  public static final String ALTERNATE = "alternate";
  public static final String NOTIFYEXTENSION = "notifyExtension";
  public static final String PARKSLOTNUMBER = "parkSlotNumber";
  public static final String TRANSFERTOEXTENSION = "transferToExtension";
  public static final String ALTERNATEEXTENSION = "alternateExtension";
  
  /**
   * Every setter and associate method passes ordinal() to the helper, so the declared order is the
   * key. The thirteen constants TAG through EXTENSIONTEMPLATE come first, giving TIMEOUT ordinal
   * 13 and ALTERNATEEXTENSION ordinal 30. Inserting or reordering constants shifts every later
   * ordinal the helper receives.
   */
  public enum ATTRIBUTE {
    TAG, DESCRIPTION, LINEMODE, EXTENSIONTYPE, SHARED,
    DISPLAYNAME, USERNAME, NOREG, NOREGTYPE, RESTART,
    TYPE, LINES, EXTENSIONTEMPLATE,
    TIMEOUT, LIMIT, NOTIFYPARKER, CALLPARKNAME, RECALL, RETRYTIMEOUT,
    RETRYLIMIT, NOOFSLOTS, FROMRANGE, CALLPARKTYPE, PREFERENCE, HUNTSTOP, 
    RETRY, ALTERNATE, NOTIFYEXTENSION, PARKSLOTNUMBER, TRANSFERTOEXTENSION,
    ALTERNATEEXTENSION
  }
  
  /**
   * Boxed Integer fields can hold null, e.g. after a setter is given null; equals and hashCode
   * handle that case.
   */
  private Integer timeOut;
  private Integer limit;
  private boolean notifyParker;
  private String callparkname;
  private boolean recall;

  private Integer retryTimeOut;
  private Integer retryLimit;
  private Integer noOfSlots;
  private String fromRange;
  private String callparktype;
  private Integer preference;
  private boolean huntstop;
  private boolean retry;
  private boolean alternate;
  
  /**
   * Set only through the associate methods, which ignore a null argument, and cleared only through
   * the dissociate methods.
   */
  private RegularExtension notifyExtension;
  private ExtensionNumber parkSlotNumber;
  private RegularExtension transferToExtension;
  private RegularExtension alternateExtension;
  /**
   * Transient, so it is null after construction and after deserialization; getHelper builds it
   * again on demand.
   */
  private transient CounterPointObjectHelper CallParkingHelper;
  
  /**
   * Make a default call parking extension.
   */
  public CallParking() {
    // Fields are assigned directly rather than through setters, so construction neither creates
    // the helper nor reports these defaults to it. callparkname, noOfSlots, fromRange and
    // callparktype stay null.
    this.timeOut    = DEFAULT_TIMEOUT;
    this.limit      = DEFAULT_LIMIT;
    this.notifyParker = DEFAULT_NOTIFYPARKER;
    this.recall     = false;
    
    this.retryTimeOut = DEFAULT_RETRY_TIMEOUT;
    this.retryLimit   = DEFAULT_RETRY_LIMIT;
    this.preference   = 0;
    this.huntstop     = true;
    this.retry        = false;
    this.alternate    = DEFAULT_ALTERNATE;
  }
  
  /**
   * Make a call parking extension object.
   * @param callparkname call park name.
   * @param noOfSlots no of slots.
   * @param callparktype call parking type.
   */
  public CallParking(String callparkname, Integer noOfSlots, String callparktype) {
    // Same defaults as the no-argument constructor, then the three arguments are stored as given,
    // null included, again without touching the helper.
    this.timeOut    = DEFAULT_TIMEOUT;
    this.limit      = DEFAULT_LIMIT;
    this.notifyParker = DEFAULT_NOTIFYPARKER;
    this.recall     = false;
    
    this.retryTimeOut = DEFAULT_RETRY_TIMEOUT;
    this.retryLimit   = DEFAULT_RETRY_LIMIT;
    this.preference   = 0;
    this.huntstop     = true;
    this.retry        = false;    
    this.alternate    = DEFAULT_ALTERNATE;
    
    this.callparkname = callparkname;
    this.noOfSlots   = noOfSlots;
    this.callparktype    = callparktype;
  }
  
  public Integer getTimeOut() {
    return timeOut;
  }
  public void setTimeOut(Integer timeOut) {
    // The helper call comes before the assignment, so if getHelper throws, the field keeps its old
    // value. The same order holds in every setter below.
    getHelper().setAttribute(ATTRIBUTE.TIMEOUT.ordinal(), timeOut);
    this.timeOut = timeOut;
  }
  public Integer getLimit() {
    return limit;
  }

  public void setLimit(Integer limit) {
    getHelper().setAttribute(ATTRIBUTE.LIMIT.ordinal(), limit);
    this.limit = limit;
  }
  public boolean isNotifyParker() {
    return notifyParker;
  }
  public void setNotifyParker(boolean notifyParker) {
    getHelper().setAttribute(ATTRIBUTE.NOTIFYPARKER.ordinal(), notifyParker);
    this.notifyParker = notifyParker;
  }
  
  public String getCallparkname() {
    return callparkname;
  }

  public void setCallparkname(String callparkname) {
    getHelper().setAttribute(ATTRIBUTE.CALLPARKNAME.ordinal(), callparkname);
    this.callparkname = callparkname;
  }

  public boolean isRecall() {
    return recall;
  }

  public void setRecall(boolean recall) {
    getHelper().setAttribute(ATTRIBUTE.RECALL.ordinal(), recall);
    this.recall = recall;
  }
  public Integer getRetryTimeOut() {
    return retryTimeOut;
  }

  public void setRetryTimeOut(Integer retryTimeOut) {
    getHelper().setAttribute(ATTRIBUTE.RETRYTIMEOUT.ordinal(), retryTimeOut);
    this.retryTimeOut = retryTimeOut;
  }

  public Integer getRetryLimit() {
    return retryLimit;
  }

  public void setRetryLimit(Integer retryLimit) {
    getHelper().setAttribute(ATTRIBUTE.RETRYLIMIT.ordinal(), retryLimit);
    this.retryLimit = retryLimit;
  }
  
  public Integer getNoOfSlots() {
    return noOfSlots;
  }

  public void setNoOfSlots(Integer noOfSlots) {
    getHelper().setAttribute(ATTRIBUTE.NOOFSLOTS.ordinal(), noOfSlots);
    this.noOfSlots = noOfSlots;
  }

  public String getFromRange() {
    return fromRange;
  }

  public void setFromRange(String fromRange) {
    getHelper().setAttribute(ATTRIBUTE.FROMRANGE.ordinal(), fromRange);
    this.fromRange = fromRange;
  }

  public String getCallparktype() {
    return callparktype;
  }

  public void setCallparktype(String callparktype) {
    getHelper().setAttribute(ATTRIBUTE.CALLPARKTYPE.ordinal(), callparktype);
    this.callparktype = callparktype;
  }

  public Integer getPreference() {
    return preference;
  }

  public void setPreference(Integer preference) {
    getHelper().setAttribute(ATTRIBUTE.PREFERENCE.ordinal(), preference);
    this.preference = preference;
  }

  public boolean isHuntstop() {
    return huntstop;
  }

  public void setHuntstop(boolean huntstop) {
    getHelper().setAttribute(ATTRIBUTE.HUNTSTOP.ordinal(), huntstop);
    this.huntstop = huntstop;
  }

  public boolean isRetry() {
    return retry;
  }

  public void setRetry(boolean retry) {
    getHelper().setAttribute(ATTRIBUTE.RETRY.ordinal(), retry);
    this.retry = retry;
  }

  public boolean isAlternate() {
    return alternate;
  }

  public void setAlternate(boolean alternate) {
    getHelper().setAttribute(ATTRIBUTE.ALTERNATE.ordinal(), alternate);
    this.alternate = alternate;
  }

  public RegularExtension getNotifyExtension() {
    return notifyExtension;
  }
  /**
   * A null argument is a no-op, so it cannot be used to clear the link. If an extension is already
   * associated, the field is overwritten without a removeFromCollection call for the earlier one.
   */
  public void associateNotifyExtension(RegularExtension notifyExtension) {
    if(notifyExtension != null) {
      getHelper().addToCollection(ATTRIBUTE.NOTIFYEXTENSION.ordinal(), notifyExtension);
      this.notifyExtension = notifyExtension;
    }
  }
  /**
   * The current object is handed to removeFromCollection before the field is nulled, because the
   * helper needs the object itself. Does nothing when no extension is associated.
   */
  public void dissociateNotifyExtension() {
    if(this.notifyExtension != null) {
      getHelper().removeFromCollection(ATTRIBUTE.NOTIFYEXTENSION.ordinal(), this.notifyExtension);
      this.notifyExtension = null;
    }
  }

  public ExtensionNumber getParkSlotNumber() {
    return parkSlotNumber;
  }
  /**
   * Same rules as associateNotifyExtension, but under the PARKSLOTNUMBER ordinal and taking an
   * ExtensionNumber.
   */
  public void associateParkSlotNumber(ExtensionNumber parkSlotNumber) {
    if(parkSlotNumber != null) {
      getHelper().addToCollection(ATTRIBUTE.PARKSLOTNUMBER.ordinal(), parkSlotNumber);
      this.parkSlotNumber = parkSlotNumber;
    }
  }
  /**
   * Same as dissociateNotifyExtension for the park slot number; clearAllChangeset then has no slot
   * number to clear.
   */
  public void dissociateParkSlotNumber() {
    if(this.parkSlotNumber != null) {
      getHelper().removeFromCollection(ATTRIBUTE.PARKSLOTNUMBER.ordinal(), this.parkSlotNumber);
      this.parkSlotNumber = null;
    }
  }

  public RegularExtension getTransferToExtension() {
    return transferToExtension;
  }
  /**
   * Same null-ignoring pattern as the other associate methods, keyed by TRANSFERTOEXTENSION.
   */
  public void associateTransferToExtension(RegularExtension transferToExtension) {
    if(transferToExtension != null) {
      getHelper().addToCollection(ATTRIBUTE.TRANSFERTOEXTENSION.ordinal(), transferToExtension);
      this.transferToExtension = transferToExtension;
    }
  }
  /**
   * Removes the current transfer target from the helper's collection, then clears the field; no-op
   * when none is set.
   */
  public void dissociateTransferToExtension() {
    if(this.transferToExtension != null) {
      getHelper().removeFromCollection(ATTRIBUTE.TRANSFERTOEXTENSION.ordinal(), this.transferToExtension);
      this.transferToExtension = null;
    }
  }

  public RegularExtension getAlternateExtension() {
    return alternateExtension;
  }
  /**
   * Same null-ignoring pattern, keyed by ALTERNATEEXTENSION. The alternate boolean is a separate
   * field and is not changed here.
   */
  public void associateAlternateExtension(RegularExtension alternateExtension) {
    if(alternateExtension != null) {
      getHelper().addToCollection(ATTRIBUTE.ALTERNATEEXTENSION.ordinal(), alternateExtension);
      this.alternateExtension = alternateExtension;
    }
  }
  /**
   * Removes the current alternate extension from the helper, then clears the field; no-op when
   * none is set.
   */
  public void dissociateAlternateExtension() {
    if(this.alternateExtension != null) {
      getHelper().removeFromCollection(ATTRIBUTE.ALTERNATEEXTENSION.ordinal(), this.alternateExtension);
      this.alternateExtension = null;
    }
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    
    if (obj == null) {
      return false;
    }
    
    // Exact class comparison, so an instance of a subclass is never equal to a plain CallParking,
    // whatever its field values.
    if (getClass() != obj.getClass()) {
      return false;
    }

    final CallParking rhs = (CallParking)obj;

    // Each boxed field is compared null-safely: two nulls match, and null against a value does
    // not.
    if (timeOut == null) {
      if (rhs.timeOut != null) {
        return false;
      }
    } else if(!timeOut.equals(rhs.timeOut)) {
      return false;
    }
    if (limit == null) {
      if (rhs.limit != null) {
        return false;
      }
    } else if(!limit.equals(rhs.limit)) {
      return false;
    }    
    // Primitive booleans are compared with != directly.
    if (notifyParker != rhs.notifyParker) {
      return false;
    }    
    if (callparkname == null) {
      if (rhs.callparkname != null) {
        return false;
      }
    } else if(!callparkname.equals(rhs.callparkname)) {
      return false;
    }
    if (recall != rhs.recall) {
      return false;
    }
    if (retryTimeOut == null) {
      if (rhs.retryTimeOut != null) {
        return false;
      }
    } else if(!retryTimeOut.equals(rhs.retryTimeOut)) {
      return false;
    }    
    if (retryLimit == null) {
      if (rhs.retryLimit != null) {
        return false;
      }
    } else if(!retryLimit.equals(rhs.retryLimit)) {
      return false;
    }
    if (noOfSlots == null) {
      if (rhs.noOfSlots != null) {
        return false;
      }
    } else if(!noOfSlots.equals(rhs.noOfSlots)) {
      return false;
    }    
    if (fromRange == null) {
      if (rhs.fromRange != null) {
        return false;
      }
    } else if(!fromRange.equals(rhs.fromRange)) {
      return false;
    }
    if (callparktype == null) {
      if (rhs.callparktype != null) {
        return false;
      }
    } else if(!callparktype.equals(rhs.callparktype)) {
      return false;
    }
    if (preference == null) {
      if (rhs.preference != null) {
        return false;
      }
    } else if(!preference.equals(rhs.preference)) {
      return false;
    }    
    if (huntstop != rhs.huntstop) {
      return false;
    }
    if (retry != rhs.retry) {
      return false;
    }
    if (alternate != rhs.alternate) {
      return false;
    }
    // The fields above do not cover superclass state, so super.equals() compares it. The four
    // associated extensions take part in neither method.
    if (!super.equals(obj)) {
      return false;
    }
    return true;
  }
  
  /*
   * (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    final int PRIME = 31;
    // Seeding with super.hashCode keeps the hash in step with equals, which also defers to
    // super.equals.
    int result = super.hashCode();
    // Each term multiplies the running result by 31 and adds the field hash. For example, timeOut
    // at its default of 180 adds Integer.hashCode(180), which is 180.
    result = PRIME * result + ((timeOut == null) ? 0 : timeOut.hashCode());
    result = PRIME * result + ((limit == null) ? 0 : limit.hashCode());    
    // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so a flag flip
    // always changes the term.
    result = PRIME * result + (notifyParker ? 1231 : 1237);    
    result = PRIME * result + ((callparkname == null) ? 0 : callparkname.hashCode());
    result = PRIME * result + (recall ? 1231 : 1237);        
    result = PRIME * result + ((retryTimeOut == null) ? 0 : retryTimeOut.hashCode());
    result = PRIME * result + ((retryLimit == null) ? 0 : retryLimit.hashCode());    
    result = PRIME * result + ((noOfSlots == null) ? 0 : noOfSlots.hashCode());
    result = PRIME * result + ((fromRange == null) ? 0 : fromRange.hashCode());    
    result = PRIME * result + ((callparktype == null) ? 0 : callparktype.hashCode());
    result = PRIME * result + ((preference == null) ? 0 : preference.hashCode());
    result = PRIME * result + (huntstop ? 1231 : 1237);
    result = PRIME * result + (retry ? 1231 : 1237);
    result = PRIME * result + (alternate ? 1231 : 1237);    
    return result;
  }

  @Override
  protected void clearAllChangeset() {
    // Superclass changesets are cleared first. Of the four associated objects, only the park slot
    // number is then cleared here, by wrapping it in a BridgeCounterPointObject.
    BridgeCounterPointObject bridgeCounterPointObject = null;
    super.clearAllChangeset();
       
    if(parkSlotNumber != null) {
      bridgeCounterPointObject = new BridgeCounterPointObject(parkSlotNumber);
      bridgeCounterPointObject.clearAllChangeset();
    }        
  }
  
  
  /**
   * Get helper, creating it reflectively on first use.
   */
  private CounterPointObjectHelper getHelper() {
    // Lazy creation: the first setter, associate or dissociate call builds the helper, and later
    // calls reuse it.
    if (CallParkingHelper == null) {
      final String helperName = "com.cisco.cp.engine.voice.datamodel.CallParkingHelper";
      Object obj = null;

      try {
        // The helper class is loaded by name, and its constructor taking a CallParking is invoked
        // with this instance, so the helper is bound to this object.
        obj = Class.forName(helperName).getConstructor(CallParking.class).newInstance(this);
      } catch (InstantiationException e) {
      } catch (IllegalAccessException e) {
      } catch (ClassNotFoundException e) {
      } catch (IllegalArgumentException e) {
        // The first three catches swallow the exception and the rest print it; in every case obj
        // stays null and execution falls through.
        e.printStackTrace();
      } catch (SecurityException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
      }

      // Any failure above, or a loaded class that is not a CounterPointObjectHelper, leaves the
      // instanceof test false. The RuntimeException then reaches the calling setter before it
      // assigns its field.
      if (obj instanceof CounterPointObjectHelper) {
        CallParkingHelper = (CounterPointObjectHelper)obj;
      } else {
        throw new RuntimeException("Could not find class " + helperName);
      }
    }

    return CallParkingHelper;
  }  
}
