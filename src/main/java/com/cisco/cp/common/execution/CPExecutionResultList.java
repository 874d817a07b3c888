package com.cisco.cp.common.execution;

import java.util.LinkedList;

/**
 * Storage in form of a linked list for a set of CPExecutionResult objects.
 * Execution objects implementing this CPExecutionResult interface will show 
 * up in this linked list
 *
 * @see CPExecutionResult 
 *
 */
public class CPExecutionResultList
extends LinkedList
{
  /**
   * Raw list; the utilities cast every non-null element to CPExecutionResult, so an element of any
   * other type makes them throw ClassCastException.
   */
  public CPExecutionResultList()
  {
    super();

    return;
  }

  /**
   * Creates a LinkList but gives it a name
   * @param name name of this list
   */
  public CPExecutionResultList(String name)
  {
    super();
    _name = name;
  }

  /** Name of this list.
   * This is NOT a string that should be NLS'd since it is
   * for debugging only. 
   */
  private String _name = null;
}
