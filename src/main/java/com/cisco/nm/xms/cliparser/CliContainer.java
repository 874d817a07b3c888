/*
 * Wraps one generated CLI line with its ordering priority, the cmd values that produced it and,
 * for mode commands, the lines of its sub commands; CliBuilder sorts these by priority and then
 * flattens each into its line followed by its sub command lines.
 */
package com.cisco.nm.xms.cliparser;

import java.util.Vector;

public class CliContainer implements com.cisco.nm.xms.cliparser.util.Comparable
{
  public String _cli;
  long _priority;
  Vector subcmds;
  public CmdValues _cmdValue;

  CliContainer(long priority, String cli)
  {
    _cli = cli;
    _priority = priority;
  }

  CliContainer(long priority, String cli, CmdValues cv)
  {
    _cli = cli;
    _priority = priority;
    _cmdValue = cv;
  }

  /**
   * Never returns 0: equal priorities compare as greater, so 5 against 5 gives 1.
   */
  public int compareTo(com.cisco.nm.xms.cliparser.util.Comparable rhs)
  {
    CliContainer myrhs = (CliContainer) rhs;

    if (_priority < myrhs._priority)
      {
        return (-1);
      }

    return (1);
  }

  public String toString()
  {
    String result;

    if (_cmdValue != null)
      {
        result = "(" + _priority + ")\tCLI: " + _cli + "\nCmdValue: " + _cmdValue.toString(true);
      }
    else
      {
        result = "(" + _priority + ")\tCLI: " + _cli;
      }

    return (result);
  }
}
