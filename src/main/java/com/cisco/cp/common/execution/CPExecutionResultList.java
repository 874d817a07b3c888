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

  /**
   * The reader groups of a discovery run in parallel threads: they add their results to the
   * device's one list, and each prints it when done, so adding and printing take the list's lock.
   */
  @Override
  public synchronized boolean add(Object result)
  {
    return super.add(result);
  }

  @Override
  public synchronized String toString()
  {
    return super.toString();
  }

  /** Name of this list.
   * This is NOT a string that should be NLS'd since it is
   * for debugging only. 
   */
  private String _name = null;
}
