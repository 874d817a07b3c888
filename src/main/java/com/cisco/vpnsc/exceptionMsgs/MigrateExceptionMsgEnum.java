/*
 * Lists migration failure codes indexed 0 to 15, with UNKNOWN at -1 and a MAX bound at 40.
 * getByString and getByValue ask EnumeratedType for a match. They use this class, which is loaded
 * by name on first use and kept in enumClass. Both lookups return UNKNOWN in place of null, and
 * also in place of MAX, so callers receive either a real code or UNKNOWN. getStringList shares the
 * cached class and takes MAX's value as its bound.
 */
package com.cisco.vpnsc.exceptionMsgs;

import com.cisco.vpnsc.common.EnumeratedType;

public class MigrateExceptionMsgEnum extends EnumeratedType {
  /**
   * Filled lazily by the ternary in each public method. Until then it is null, and the first such
   * call triggers Class.forName.
   */
  static Class enumClass = null;

  /**
   * Index -1 stays apart from the 0-based codes and is the fallback for any failed lookup.
   */
  public static final MigrateExceptionMsgEnum UNKNOWN = new MigrateExceptionMsgEnum(-1);

  public static final MigrateExceptionMsgEnum INVALID_ROW_NUMBER = new MigrateExceptionMsgEnum(0);

  public static final MigrateExceptionMsgEnum UNABLE_TO_MAKE_JOIN = new MigrateExceptionMsgEnum(1);

  public static final MigrateExceptionMsgEnum DB_CONNECTION_FAILED = new MigrateExceptionMsgEnum(2);  

  public static final MigrateExceptionMsgEnum SQL_EXCEPTION_INTERNAL = new MigrateExceptionMsgEnum(3);

  // constructor errors
  public static final MigrateExceptionMsgEnum ENTITY_RELATION_READ_FAILED = new MigrateExceptionMsgEnum(4);

  public static final MigrateExceptionMsgEnum MIGRATION_METADATA_READ_FAILED = new MigrateExceptionMsgEnum(5);

  public static final MigrateExceptionMsgEnum CLASS_TO_TABLE_FAILED = new MigrateExceptionMsgEnum(6);

  public static final MigrateExceptionMsgEnum MISSING_ENTITY_RELATION = new MigrateExceptionMsgEnum(7);

  public static final MigrateExceptionMsgEnum MISSING_CLASS_MAP = new MigrateExceptionMsgEnum(8);

  public static final MigrateExceptionMsgEnum ATTR_TO_COLUMN_FAILED = new MigrateExceptionMsgEnum(9);


  public static final MigrateExceptionMsgEnum CLASS_ATTRS_NOT_FOUND = new MigrateExceptionMsgEnum(10);

  public static final MigrateExceptionMsgEnum SQL_STRING_GENERATION_ERROR = new MigrateExceptionMsgEnum(11);

  public static final MigrateExceptionMsgEnum INVALID_CLASS = new MigrateExceptionMsgEnum(12);





  public static final MigrateExceptionMsgEnum MISSING_ALIAS = new MigrateExceptionMsgEnum(13);  


  public static final MigrateExceptionMsgEnum NOT_SUPPORTED = new MigrateExceptionMsgEnum(14);

  public static final MigrateExceptionMsgEnum MISUSE = new MigrateExceptionMsgEnum(15);

  /**
   * Used only as a bound. getStringList receives its value, and both lookups reject it by mapping
   * it to UNKNOWN.
   */
  public static final MigrateExceptionMsgEnum MAX = new MigrateExceptionMsgEnum(40);


  public static MigrateExceptionMsgEnum getByString(String findValue) {
    // The cast is needed because EnumeratedType returns its own base type.
    MigrateExceptionMsgEnum retValue = (MigrateExceptionMsgEnum)EnumeratedType.
            getByString(enumClass != null?
            enumClass:(enumClass=loadClass("com.cisco.vpnsc.exceptionMsgs.MigrateExceptionMsgEnum")),
            findValue);

    // A string that matches no constant yields null from EnumeratedType. That null is turned into
    // UNKNOWN here, so callers need no null check.
    if (retValue == null) {
      retValue = UNKNOWN; // sanity check
    }
    else if (retValue.equals(MAX)) {
      retValue = UNKNOWN; // insure that MAX value is not {erroneously} returned.
    }

    return retValue;
  }


  /**
   * Boxes the int and reuses the Integer overload, keeping one copy of the fallback logic.
   */
  public static MigrateExceptionMsgEnum getByValue(int findIndex) {
    return getByValue(new Integer(findIndex));
  }

  public static MigrateExceptionMsgEnum getByValue(Integer findIndex) {
    MigrateExceptionMsgEnum retValue = (MigrateExceptionMsgEnum)EnumeratedType.
            getByValue(enumClass != null?
            enumClass:(enumClass=loadClass("com.cisco.vpnsc.exceptionMsgs.MigrateExceptionMsgEnum")),
	    findIndex);
    
    if (retValue == null) {
      retValue = UNKNOWN; // sanity check
    }
    else if (retValue.equals(MAX)) {
      retValue = UNKNOWN; // insure that MAX value is not {erroneously} returned.
    }
    
    return retValue;
  }

  public static String[] getStringList() {
    // Builds the list from the cached class with MAX.value() as the second argument.
    return EnumeratedType.getStringList(enumClass != null?
            enumClass:(enumClass=loadClass("com.cisco.vpnsc.exceptionMsgs.MigrateExceptionMsgEnum")), 
            MAX.value());
  }


  /**
   * Private, so no instances exist beyond the constants above.
   */
  private MigrateExceptionMsgEnum(int newIndex) {
    super(newIndex);
  }

  /**
   * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError, letting
   * the public lookups stay free of throws clauses.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
