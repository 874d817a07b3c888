package com.cisco.cp.common.execution;

/**
 * Provides some Operation Type definition.
 *
 * @see CPExecutionBaseContent
 *
 */
public final class CPExecutionOpType
{
  /**
   * This is used as a default value to drop through cases when a case
   * statement for an operation type is not found...
   */
  public static final int _OPERATION_DONT_CARE                = 0;

  /**
   * Engine Operations - various operations performed by the CPSystem
   */
  public static final int _OPERATION_CP_ENGINE_START          = 100;

  public static final int _OPERATION_CP_ENGINE_DISCOVERY      = 101;

  public static final int _OPERATION_CP_ENGINE_HARDWARE_DISCOVERY    = 102;
  public static final int _OPERATION_CP_ENGINE_FEATURE_DISCOVERY     = 103;
  public static final int _OPERATION_CP_ENGINE_AUTHENTICATION        = 104;

  public static final int _OPERATION_CP_ENGINE_END            = 299;

  /**
   * Feature Operations - various operations performed by or on CP Features
   */
  public static final int _OPERATION_CP_FEATURE_START         = 300;

  public static final int _OPERATION_CP_FEATURE_CONSOLIDATION  = 301;
  public static final int _OPERATION_CP_FEATURE_RFR           = 302;
  public static final int _OPERATION_CP_FEATURE_CONFIGURATION = 303;

  /**
   * End of the feature range; values from _OPERATION_CP_OTHER_START on
   * are other operation types
   */
  public static final int _OPERATION_CP_FEATURE_END           = 499;
  public static final int _OPERATION_CP_OTHER_START           = 500;


  public static boolean isCPEngineOperation(int operation)
  {
    // Bounds are inclusive: 100 through 299 are engine operations, so 299 counts and 300 does not.
    if ((operation >= _OPERATION_CP_ENGINE_START) &&
        (operation <= _OPERATION_CP_ENGINE_END))
    {
      return true;
    }
    else
    {
      return false;
    }
  }


  public static boolean isCPFeatureOperation(int operation)
  {
    // Inclusive 300 through 499; 500 starts the other range.
    if ((operation >= _OPERATION_CP_FEATURE_START) &&
        (operation <= _OPERATION_CP_FEATURE_END))
    {
      return true;
    }
    else
    {
      return false;
    }
  }


  public static boolean isCPOtherOperation(int operation)
  {
    // No upper bound, so any value from 500 up counts. Values below 100, _OPERATION_DONT_CARE
    // included, fall in none of the three ranges.
    if (operation >= _OPERATION_CP_OTHER_START)
    {
      return true;
    }
    else
    {
      return false;
    }
  }
}
