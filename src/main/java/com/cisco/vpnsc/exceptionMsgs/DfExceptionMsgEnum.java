/*
 * Holds a fixed set of message codes, each built once at class load with an integer index, and
 * looks them up by string or by integer through EnumeratedType. On first use, each lookup loads
 * this class by name into enumClass. It then casts the result, and turns a miss, or a hit on the
 * MAX bound, into UNKNOWN.
 */
package com.cisco.vpnsc.exceptionMsgs;

import com.cisco.vpnsc.common.EnumeratedType;

public class DfExceptionMsgEnum extends EnumeratedType {

  /**
   * Starts null and is filled by the first lookup or getStringList call; later calls reuse it
   * instead of calling Class.forName again.
   */
  static Class enumClass = null;

  /**
   * Index -1 lies below the 0-based codes and is what both lookups hand back when nothing matches.
   */
  public static final DfExceptionMsgEnum UNKNOWN = new DfExceptionMsgEnum(-1);

  public static final DfExceptionMsgEnum CANT_CREATE_ACTIVITY = new DfExceptionMsgEnum(0);

  public static final DfExceptionMsgEnum UNABLE_TO_UPDATE_TO_RUN = new DfExceptionMsgEnum(1);

public static final DfExceptionMsgEnum ERROR_DIST_FRAMEWORK = new DfExceptionMsgEnum(2);

    public static final DfExceptionMsgEnum CANT_GET_NEXT_SCHEDULABLE_STEP =
        new DfExceptionMsgEnum(3);

    public static final DfExceptionMsgEnum UNABLE_TO_UPDATE_STEP =
                                                      new DfExceptionMsgEnum(4);

    public static final DfExceptionMsgEnum INVALID_ARGS_TO_PROCESS_TRIGGER =
                                                      new DfExceptionMsgEnum(5);

    public static final DfExceptionMsgEnum UNABLE_TO_EXECUTE_ROLLBACK_STEP =
                                                      new DfExceptionMsgEnum(6);

  public static final DfExceptionMsgEnum MAX = new DfExceptionMsgEnum(41);


  public static DfExceptionMsgEnum getByString(String findValue) {
    DfExceptionMsgEnum retValue = (DfExceptionMsgEnum)EnumeratedType.getByString(enumClass != null?enumClass:(enumClass=loadClass("com.cisco.vpnsc.exceptionMsgs.DfExceptionMsgEnum")),findValue);

    if (retValue == null) {
      retValue = UNKNOWN; // sanity check
    }
    else if (retValue.equals(MAX)) {
      retValue = UNKNOWN; // insure that MAX value is not {erroneously} returned.
    }
    
    return retValue;
  }


  public static DfExceptionMsgEnum getByValue(int findIndex) {
    // Boxes the index and defers to the Integer overload, so both forms share the null and MAX
    // handling.
    return getByValue(new Integer(findIndex));
  }

  public static DfExceptionMsgEnum getByValue(Integer findIndex) {
    DfExceptionMsgEnum retValue = (DfExceptionMsgEnum)EnumeratedType.getByValue(enumClass != null?enumClass:(enumClass=loadClass("com.cisco.vpnsc.exceptionMsgs.DfExceptionMsgEnum")),findIndex);

    if (retValue == null) {
      retValue = UNKNOWN; // sanity check
    }
    else if (retValue.equals(MAX)) {
      retValue = UNKNOWN; // insure that MAX value is not {erroneously} returned.
    }
    
    return retValue;
  }

  public static String[] getStringList() {
    // Passes MAX.value() to EnumeratedType as well as the class, so the list is bounded by MAX.
    return EnumeratedType.getStringList(enumClass != null?enumClass:(enumClass=loadClass("com.cisco.vpnsc.exceptionMsgs.DfExceptionMsgEnum")), MAX.value());
  }


  /**
   * Private, so the constants declared here are the only instances.
   */
  private DfExceptionMsgEnum(int newIndex) {
    super(newIndex);
  }

  /**
   * Rethrows the checked ClassNotFoundException as an unchecked NoClassDefFoundError, so callers
   * of the lookups need no throws clause.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
