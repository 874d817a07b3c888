package com.cisco.vpnsc.exceptionMsgs;

import com.cisco.vpnsc.common.EnumeratedType;

/**
 * Query and view error codes run from 0 to 20. UNKNOWN (-1) stands in for anything that does not
 * resolve, and MAX (21) is a sentinel that is never returned.
 */
public class FindExceptionMsgEnum extends EnumeratedType {

  /**
   * Filled by loadClass on the first lookup and reused after that.
   */
  static Class enumClass = null;

  public static final FindExceptionMsgEnum UNKNOWN = new FindExceptionMsgEnum(-1);

  public static final FindExceptionMsgEnum INVALID_ROW_NUMBER = new FindExceptionMsgEnum(0);

  public static final FindExceptionMsgEnum UNABLE_TO_MAKE_JOIN = new FindExceptionMsgEnum(1);

  public static final FindExceptionMsgEnum DB_CONNECTION_FAILED = new FindExceptionMsgEnum(2);  
  
  public static final FindExceptionMsgEnum SQL_EXCEPTION_INTERNAL = new FindExceptionMsgEnum(3);

  // constructor errors
  public static final FindExceptionMsgEnum ENTITY_RELATION_READ_FAILED = new FindExceptionMsgEnum(4);

  public static final FindExceptionMsgEnum CLASS_MAP_READ_FAILED = new FindExceptionMsgEnum(5);

  public static final FindExceptionMsgEnum CLASS_TO_TABLE_FAILED = new FindExceptionMsgEnum(6);

  public static final FindExceptionMsgEnum MISSING_ENTITY_RELATION = new FindExceptionMsgEnum(7);

  public static final FindExceptionMsgEnum MISSING_CLASS_MAP = new FindExceptionMsgEnum(8);

  public static final FindExceptionMsgEnum ATTR_TO_COLUMN_FAILED = new FindExceptionMsgEnum(9);


  public static final FindExceptionMsgEnum CLASS_ATTRS_NOT_FOUND = new FindExceptionMsgEnum(10);

  public static final FindExceptionMsgEnum SQL_STRING_GENERATION_ERROR = new FindExceptionMsgEnum(11);

  public static final FindExceptionMsgEnum INVALID_CLASS = new FindExceptionMsgEnum(12);


  public static final FindExceptionMsgEnum MISSING_ALIAS = new FindExceptionMsgEnum(13);  


  public static final FindExceptionMsgEnum NOT_SUPPORTED = new FindExceptionMsgEnum(14);

  public    static final FindExceptionMsgEnum MISUSE = new FindExceptionMsgEnum(15);

  public    static final FindExceptionMsgEnum PO_NOT_EXIST = new FindExceptionMsgEnum(16);

  /**
   * <code>OUT_OF_RANGE</code> represents an error originating from using DView at an
   * invalid position of a result.  This may be as a result of moving the cursor out
   * of the bounds of the result set.  It may also result from an attempt to update or
   * save the state of an object when the cursor is at an invalid location within
   * the result set. 
   */
  public    static final FindExceptionMsgEnum OUT_OF_RANGE = new FindExceptionMsgEnum(17);
  

  /**
   * <code>INVALID_ARGS</code> represents an error with the arguments to 
   * a DFind method.
   */  
  public    static final FindExceptionMsgEnum INVALID_ARGS = new FindExceptionMsgEnum(18);
  
  
  /**
   * <code>RESULT_PREPARE_FAILED</code> represents an error with internal DFind preparation
   * of query result attributes.
   */    
  public    static final FindExceptionMsgEnum RESULT_PREPARE_FAILED = new FindExceptionMsgEnum(19);
  
  
  /**
   * <code>PERMISSION_DENIED</code> represents an error with a DView operation
   * due to too few permissions.
   */      
  public    static final FindExceptionMsgEnum PERMISSION_DENIED = new FindExceptionMsgEnum(20);
  
  

  /**
   * One above PERMISSION_DENIED (20). Its value is what getStringList receives, so a new code goes
   * below it.
   */
  public static final FindExceptionMsgEnum MAX = new FindExceptionMsgEnum(21);


  /**
   * Never returns null or MAX. A string that resolves to MAX is swapped for UNKNOWN, just like one
   * that resolves to nothing.
   */
  public static FindExceptionMsgEnum getByString(String findValue) {
	  FindExceptionMsgEnum retValue = (FindExceptionMsgEnum)EnumeratedType.getByString(enumClass != null?enumClass:(enumClass=loadClass("com.cisco.vpnsc.exceptionMsgs.FindExceptionMsgEnum")),findValue);

	// patch/sanity check.
	if (retValue == null) {
	  retValue = UNKNOWN;
	}
	else if (retValue.equals(MAX)) {
	  retValue = UNKNOWN; // insure that MAX value is not {erroneously} returned.
	}

	return retValue;
  }


  public static FindExceptionMsgEnum getByValue(int findIndex) {
    // Boxes the int and delegates, so both overloads share the same UNKNOWN mapping.
    return getByValue(new Integer(findIndex));
  }

  /**
   * A code that is found in the range 0 to 20 comes back as is. getByValue(21) hits MAX and yields
   * UNKNOWN. A value the lookup does not find comes back null and also yields UNKNOWN.
   */
  public static FindExceptionMsgEnum getByValue(Integer findIndex) {
	  FindExceptionMsgEnum retValue = (FindExceptionMsgEnum)EnumeratedType.getByValue(enumClass != null?enumClass:(enumClass=loadClass("com.cisco.vpnsc.exceptionMsgs.FindExceptionMsgEnum")),findIndex);

    // patch/sanity check.
    if (retValue == null) {
      retValue = UNKNOWN;
    }
    else if (retValue.equals(MAX)) {
      retValue = UNKNOWN; // insure that MAX value is not {erroneously} returned.
    }

    return retValue;
  }

  public static String[] getStringList() {
    return EnumeratedType.getStringList(enumClass != null?enumClass:(enumClass=loadClass("com.cisco.vpnsc.exceptionMsgs.FindExceptionMsgEnum")), MAX.value());
  }


  /**
   * Private, so the constants declared above are the only instances.
   */
  private FindExceptionMsgEnum(int newIndex) {
    super(newIndex);
  }

  /**
   * Turns the checked ClassNotFoundException into an Error, so the lookups need no throws clause.
   * The name passed in must be this class's full name.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
