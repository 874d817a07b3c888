package com.cisco.vpnsc.exceptionMsgs;

import com.cisco.vpnsc.common.EnumeratedType;

/**
 * ManagerRBAC Repository specific error messages.
 */
public class RbacExceptionMsgEnum extends RepExceptionMsgEnum {
  /**
   * Default value.
   */
  public static final RbacExceptionMsgEnum UNKNOWN
      = new RbacExceptionMsgEnum(-1);
  /**
   * Operation failed because user has insufficient permissions to perform
   * that operation on the resource.
   */
  public static final RbacExceptionMsgEnum INSUFFICIENT_PERMISSION
      = new RbacExceptionMsgEnum(0);
  /**
   * An invalid credential was provided.
   */
  public static final RbacExceptionMsgEnum INVALID_CREDENTIAL
      = new RbacExceptionMsgEnum(1);
  /**
   * The caller tried to determine role of another
   * user without indicating some credentials
   */
  public static final RbacExceptionMsgEnum TOKEN_CONTEXT_NOT_SET
      = new RbacExceptionMsgEnum(2);
  /**
   * The caller tried to determine set a principals creator rights to
   * another user, but didn't indicate the userId of the creator
   */
  public static final RbacExceptionMsgEnum DENIED_BY_CREATOR
      = new RbacExceptionMsgEnum(3);
  /**
   * The caller must indicate the resource type if it wants this method
   * to evaluate and discover the permissions
   */
  public static final RbacExceptionMsgEnum RESOURCE_TYPE_MISSING
      = new RbacExceptionMsgEnum(4);

  /**
   * MAX must stay one past the last real code, which is RESOURCE_TYPE_MISSING at 4. A new code
   * goes before it, and MAX's value rises with it, because lookups map MAX to UNKNOWN and
   * getStringList takes MAX.value() as its bound.
   */
  public static final RbacExceptionMsgEnum MAX = new RbacExceptionMsgEnum(5);

  /**
   * This class keeps its own Class cache, so lookups here resolve RbacExceptionMsgEnum rather than
   * any other subtype of RepExceptionMsgEnum.
   */
  static Class enumClass;

  /**
   * The declared return type is the parent type, but the result is always an RbacExceptionMsgEnum.
   * An unknown name or MAX yields UNKNOWN, never null.
   */
  public static RepExceptionMsgEnum getByString(String name) {
    RbacExceptionMsgEnum retValue = (RbacExceptionMsgEnum) getByString(
        enumClass == null ? enumClass
        = classForName("com.cisco.vpnsc.exceptionMsgs.RbacExceptionMsgEnum") :

        enumClass,
        name);
    if (retValue == null) {
      retValue = UNKNOWN;
    } else if (retValue.equals(MAX)) {
      retValue = UNKNOWN;
    }
    return retValue;
  }

  public static RepExceptionMsgEnum getByValue(int value) {
    return getByValue(new Integer(value));
  }

  /**
   * Uses the same mapping as getByString: a missing value or MAX gives UNKNOWN.
   */
  public static RepExceptionMsgEnum getByValue(Integer value) {
    RbacExceptionMsgEnum retValue = (RbacExceptionMsgEnum) getByValue(
        enumClass == null ? enumClass
        = classForName("com.cisco.vpnsc.exceptionMsgs.RbacExceptionMsgEnum") :
        enumClass,
        value);
    if (retValue == null) {
      retValue = UNKNOWN;
    } else if (retValue.equals(MAX)) {
      retValue = UNKNOWN;
    }
    return retValue;
  }

  public static String[] getStringList() {
    return getStringList(
        enumClass == null ? enumClass
        = classForName("com.cisco.vpnsc.exceptionMsgs.RbacExceptionMsgEnum") :
        enumClass,
        MAX.value());
  }

  private RbacExceptionMsgEnum(int value) {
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
      // A missing class becomes an Error, so callers need not handle ClassNotFoundException.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
