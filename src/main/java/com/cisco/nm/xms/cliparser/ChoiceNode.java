package com.cisco.nm.xms.cliparser;

import java.util.Vector;

/**
 * Holds alternative command trees; toString shows optional ones in brackets and required ones in
 * braces, split by " | ", with "*" appended when repeating.
 */
public class ChoiceNode extends BaseNode
{
  static final long serialVersionUID = 1000L;
  Vector _cmdTrees = new Vector();

  /**
   *  Declared as a method, not a constructor; it does nothing.
   */
  public void ChoiceNode()
  {
  }

  /**
   *  Matches the ChoiceNode list for the current object and the node
   *  passed in.
   *
   *  @param node  The choice node to match with the current object
   */
  boolean matchNode(BaseNode node)
  {
    if ((node instanceof ChoiceNode) == false)
      return (false);

    if (super.matchNode(node) == false)
      return (false);

    ChoiceNode choiceNode = (ChoiceNode) node;

    // Alternatives are compared by position, so the same trees in another order do not match.
    if (numCmdTrees() != choiceNode.numCmdTrees())
      return (false);

    for (int i = 0; i < numCmdTrees(); i++)
      {
        if (this.getCmdTree(i).matchCmdTree(choiceNode.getCmdTree(i)) == false)
          return (false);
      }

    return (true);
  }

  /**
   *  Adds a command tree into the current command
   *
   *  @param cmdTree   The command tree to add.
   */
  public void addCmdTree(CmdTree cmdTree)
  {
    _cmdTrees.addElement(cmdTree);
  }

  /**
   *  Returns true when the current object is empty
   *  false otherwise.
   */
  public boolean isEmpty()
  {
    return (numCmdTrees() == 0);
  }

  /**
   *  Returns the number of command tree within the current object.
   */
  public int numCmdTrees()
  {
    return (_cmdTrees.size());
  }

  /**
   *  Returns the command tree object at the given index.
   *
   *  @param index Index into _cmdTrees vector.
   */
  public CmdTree getCmdTree(int index)
  {
    // An index at or past the end gives null instead of throwing; a negative index still reaches
    // elementAt and throws.
    if (index < numCmdTrees())
      return ((CmdTree) _cmdTrees.elementAt(index));
    else
      return (null);
  }

  /**
   *  toString Method
   *
   *  Returns a String object representing this choice node.
   */
  public String toString()
  {
    String outStr = "";

    if (isOptional())
      outStr += "[";
    else
      outStr += "{";

    for (int i = 0; i < _cmdTrees.size(); i++)
      {
        if (i > 0)
          outStr += " " + "|" + " ";

        outStr += _cmdTrees.elementAt(i).toString();
      }

    // Example: optional repeating trees "a" and "b" give "[a | b]*".
    outStr += isOptional() ? ']' : '}';

    if (isRepeat())
      outStr += '*';

    return (outStr);
  }
}
