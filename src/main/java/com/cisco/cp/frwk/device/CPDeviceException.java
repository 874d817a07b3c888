package com.cisco.cp.frwk.device;

import com.cisco.cp.common.exception.CPCommonException;

/**
 * Internal device problem. To wrap a root exception while transforming it to a
 * business exception.
 */
public class CPDeviceException extends CPCommonException
{
   /**
    * Internal device problem.
    */
   private static final String _INTERNAL_DEVICE_PROBLEM = "Internal device problem.";

   /**
    * Constructor with the default message.
    */
   public CPDeviceException()
   {
      // The no-argument and cause-only constructors use the fixed default message.
      super(_INTERNAL_DEVICE_PROBLEM);
   }// end public CPDeviceException()

   /**
    * Constructor with a message.
    */
   public CPDeviceException(String message)
   {
      super(message);
   }// end public CPDeviceException(String message)

   /**
    * Constructor with a message and a cause.
    */
   public CPDeviceException(String message, Throwable cause)
   {
      super(message, cause);
   }// end public CPDeviceException(String message, Throwable cause)

   /**
    * Constructor with the default message and a cause.
    */
   public CPDeviceException(Throwable cause)
   {
      // The message stays the default text; the cause's own message is not used.
      super(_INTERNAL_DEVICE_PROBLEM, cause);
   }// end public CPDeviceException(Throwable cause)

}// end public class CPDeviceException extends CPCommonException
