/*
 * Defines a fixed set of typed codes that holds only UNKNOWN (-1) and the MAX sentinel (1).
 * Lookups by name or by value go through the inherited EnumeratedType helpers, and any miss or any
 * hit on MAX becomes UNKNOWN. The Class used for these lookups is resolved once and cached in
 * enumClass.
 */
package com.cisco.vpnsc.exceptionMsgs;

import com.cisco.vpnsc.common.EnumeratedType;

/**
* Limits values for the Error Code.
*/
public class ProvExceptionMsgEnum extends EnumeratedType {

	/**
   * Default value.
   */
  public static final ProvExceptionMsgEnum UNKNOWN
      = new ProvExceptionMsgEnum(-1);
  /**
   * Sentinel bound passed to getStringList; the lookup methods never return it.
   */
  public static final ProvExceptionMsgEnum MAX = new ProvExceptionMsgEnum(1);

  /**
   * Set on the first lookup and reused after that.
   */
  static Class enumClass;

  public static ProvExceptionMsgEnum getByString(String name) {
    ProvExceptionMsgEnum retValue = (ProvExceptionMsgEnum) getByString(
        enumClass == null ? enumClass
        = classForName("com.cisco.vpnsc.exceptionMsgs.ProvExceptionMsgEnum") :

        enumClass,
        name);
    if (retValue == null) {
      retValue = UNKNOWN;
    } else if (retValue.equals(MAX)) {
      retValue = UNKNOWN;
    }
    return retValue;
  }

  public static ProvExceptionMsgEnum getByValue(int value) {
    return getByValue(new Integer(value));
  }

  public static ProvExceptionMsgEnum getByValue(Integer value) {
    ProvExceptionMsgEnum retValue = (ProvExceptionMsgEnum) getByValue(
        enumClass == null ? enumClass
        = classForName("com.cisco.vpnsc.exceptionMsgs.ProvExceptionMsgEnum") :
        enumClass,
        value);
    // A miss and the sentinel both map to UNKNOWN, so getByValue(1) returns UNKNOWN.
    if (retValue == null) {
      retValue = UNKNOWN;
    } else if (retValue.equals(MAX)) {
      retValue = UNKNOWN;
    }
    return retValue;
  }

  public static String[] getStringList() {
    // Passes MAX.value(), which is 1, as the list bound.
    return getStringList(
        enumClass == null ? (enumClass = classForName(
        "com.cisco.vpnsc.exceptionMsgs.ProvExceptionMsgEnum")) : enumClass,
        MAX.value());
  }

  private ProvExceptionMsgEnum(int value) {
    super(value);
  }

  /**
   * Create a class for the name. Throw NoClassDefFoundError if name
   * can't be found.
   *
   * @param className class name
   * @return class
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Turns the checked exception into an Error, so the static lookups need no throws clause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
