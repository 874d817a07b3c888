/*
 * Typed set of message keys for TibcoException, built on EnumeratedType. The lookup methods pass
 * this class to the EnumeratedType helpers and map any miss, and also the MAX marker, to UNKNOWN,
 * so callers get a non-null key. The Class object is looked up by name on first use and cached in
 * a static field.
 */
package com.cisco.vpnsc.event;

import com.cisco.vpnsc.common.EnumeratedType;

public class TibcoExceptionMsgEnum extends EnumeratedType {

  public static TibcoExceptionMsgEnum getByString (String aName) {

    TibcoExceptionMsgEnum aRetVal =
              (TibcoExceptionMsgEnum) getByString (
		tibcoExceptionMsgEnumClass == null ?
                tibcoExceptionMsgEnumClass = classForName ("com.cisco.vpnsc.event.TibcoExceptionMsgEnum") : tibcoExceptionMsgEnumClass
		,
                aName);

    // A name with no match, or the name of MAX, yields UNKNOWN (value -1).
    if (aRetVal == null) {
      aRetVal = UNKNOWN;
    } else if (aRetVal.equals (MAX)) {
      aRetVal = UNKNOWN;
    }
    return aRetVal;
  }

  public static TibcoExceptionMsgEnum getByValue (int aValue) {
    // Boxes the int and defers to the Integer overload, so the same null and MAX rules apply.
    return getByValue (new Integer (aValue));
  }

  public static TibcoExceptionMsgEnum getByValue (Integer aValue) {

    TibcoExceptionMsgEnum aRetVal =
                (TibcoExceptionMsgEnum) getByValue (
		tibcoExceptionMsgEnumClass == null ?
                tibcoExceptionMsgEnumClass = classForName ("com.cisco.vpnsc.event.TibcoExceptionMsgEnum") : tibcoExceptionMsgEnumClass
                ,
                aValue);

    if (aRetVal == null) {
      aRetVal = UNKNOWN;
    } else if (aRetVal.equals (MAX)) {
      aRetVal = UNKNOWN;
    }
    return aRetVal;
  }

  public static String[] getStringList () {
    // MAX.value() (28) is passed to the base helper along with this class, while the keys declared
    // here only reach 6.
    return getStringList (
	tibcoExceptionMsgEnumClass == null ?
        tibcoExceptionMsgEnumClass = classForName ("com.cisco.vpnsc.event.TibcoExceptionMsgEnum") : tibcoExceptionMsgEnumClass
	, MAX.value ());
  }

  private TibcoExceptionMsgEnum (int i) {
    super(i);
  }

  public static final TibcoExceptionMsgEnum UNKNOWN =
                                      new TibcoExceptionMsgEnum (-1);

  public static final TibcoExceptionMsgEnum TIBRV_EXCEPTION =
                                      new TibcoExceptionMsgEnum (0);

  public static final TibcoExceptionMsgEnum COULDNT_FIND_GETATTRIBUTEVALUE =
                                      new TibcoExceptionMsgEnum (1);

  public static final TibcoExceptionMsgEnum MSG_NOT_SENT =
                                      new TibcoExceptionMsgEnum (2);

  public static final TibcoExceptionMsgEnum CLASS_DATA_NOT_FOUND =
                                      new TibcoExceptionMsgEnum (3);

  public static final TibcoExceptionMsgEnum DOCUMENT_NOT_FOUND =
                                      new TibcoExceptionMsgEnum (4);

  public static final TibcoExceptionMsgEnum CANNOT_CALL_GETATTRIBUTEVALUE =
                                      new TibcoExceptionMsgEnum (5);

  public static final TibcoExceptionMsgEnum CANNOT_LISTEN =
                                      new TibcoExceptionMsgEnum (6);

  /**
   * MAX is a marker and not a real key: both lookups replace it with UNKNOWN.
   */
  public static final TibcoExceptionMsgEnum MAX =
                                      new TibcoExceptionMsgEnum (28);

  /**
   * Stays null until a lookup first needs it; each lookup assigns it inline after a null check.
   */
  static Class tibcoExceptionMsgEnumClass;

  static Class classForName (String aClassName) {
     try {
       return Class.forName (aClassName);
     } catch (ClassNotFoundException cnf) {
       // A missing class is rethrown as an Error, so callers of the lookups need no checked
       // exception handling.
       throw new NoClassDefFoundError (cnf.getMessage ());
     }
  }
}
