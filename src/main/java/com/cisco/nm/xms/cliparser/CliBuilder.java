package com.cisco.nm.xms.cliparser;

import com.cisco.nm.xms.cliparser.util.Sort;

import java.io.PrintStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * CliBuilder is the main class of the CliParser package.
 * You instantiate it, give it a set of grammars and call it
 * with a set of configuration values.  It comes back with
 * a set of CLIs ready to send to the router.
 */
public class CliBuilder
{
  CmdSet _cmdSet = null;
  ConfigValues _configValues;
  String _iosVersion;
  String _deviceType;
  String _goPath;
  CmdSet _modeCmdSet = null;
  Vector _clis = null;
  Vector _noClis = null;

  static final int FIRST_PASS = 1;
  static final int SECOND_PASS = 2;
  static final int ONLY_ONE_PASS = 3;

  /**
   * Equals Long.MAX_VALUE; this is the priority of each "exit" line, so sorting keeps it after
   * every sub command of its mode.
   */
  private static final long MAX_VALUE = 9223372036854775807L;

  /**
   * Set per command tree to its priority times 100, plus the mode set priority when there is one;
   * addCli reads it but does not advance it.
   */
  private long _nextCliPriority;

  /**
   * Construct the cli builder for the given ios version and device
   * type.  Remember the go app directory path too.
   *
   * @param iosVersion  the ios version to work on
   * @param deviceType  the device type to work on
   * @param goPath      the go app directory to read grammars from
   *
   * @throws CliGPBException if the requested grammars are not found
   */
  public CliBuilder(String iosVersion, String deviceType, String goPath)
    throws CliGPBException
  {
    _iosVersion = iosVersion;
    _deviceType = deviceType;
    _goPath = goPath;
    _cmdSet = GrammarLocator.getCmdSet(_iosVersion, _deviceType, _goPath);
  }

  /**
   * If cmdSet is null, getClis looks the grammars up with null version, device type and path.
   */
  public CliBuilder(CmdSet cmdSet)
  {
    _cmdSet = cmdSet;

  }


  /**
   * Getter for the cmd set being used by the cli builder
   *
   * @return the cmd set
   */
  public CmdSet getCmdSet()
  {
    return _cmdSet;
  }


  /**
   * Translate the config values for a given device into a list of CLIs.
   * Do the "no" commands first, do not sort the list and do not
   * encrypt the output - leave the passwords unencrypted.
   *
   * @param configValues the config values to translate
   *
   * @return the translated config (vector of Strings)
   *
   * @throws CliGPBException if the a translation error occurs
   */
  public Vector getClis(ConfigValues configValues)
    throws CliGPBException
  {
    return getClis(configValues, true);
  }


  /**
   * Translate the config values for a given device into a list of CLIs.
   * Do not sort the list and do not encrypt the output.
   *
   * @param configValues the config values to translate
   * @param bNoCmdsFirst  do the "no" commands before everything else
   *
   * @return the translated config (vector of Strings)
   *
   * @throws CliGPBException if the a translation error occurs
   */
  public Vector getClis(ConfigValues configValues, boolean bNoCmdsFirst)
    throws CliGPBException
  {
    return getClis(configValues, bNoCmdsFirst, false);
  }


  /**
   * Translate the config values for a given device into a list of CLIs.
   * Translate according to the supplied config arguments.
   *
   * @param configValues the config values to translate
   * @param config_args  additional parameters for CLI generation
   *
   * @return the translated config (vector of Strings)
   *
   * @throws CliGPBException if the a translation error occurs
   */
  public Vector getClis(ConfigValues configValues, ClipArgs config_args)
    throws CliGPBException
  {
    return getClis(configValues,
                   config_args.noCmdsFirst,
                   config_args.encryptData,
                   config_args.sortClis,
                   false);
  }


  /**
   * Translate the config values for a given device into a list of CLIs.
   * Do not sort the list.  Encrypt the output if requested.
   *
   * @param configValues the config values to translate
   * @param bNoCmdsFirst  do the "no" commands before everything else
   * @param encryptData  encrypt passwords and such after translating
   *
   * @return the translated config (vector of Strings)
   *
   * @throws CliGPBException if the a translation error occurs
   */
  public Vector getClis(ConfigValues configValues, boolean bNoCmdsFirst,
                        boolean encryptData)
    throws CliGPBException
  {
    return getClis(configValues, bNoCmdsFirst, encryptData, false);
  }


  /**
   * Translate the config values for a given device into a list of CLIs.
   *
   * @param configValues the config values to translate
   * @param bNoCmdsFirst  do the "no" commands before everything else
   * @param encryptData  encrypt passwords and such after translating
   * @param sortClis  organize the commands from top to bottom
   *
   * @return the translated config (vector of Strings)
   *
   * @throws CliGPBException if the a translation error occurs
   *
   */
  public Vector getClis(ConfigValues configValues, boolean bNoCmdsFirst, boolean encryptData, boolean sortClis)
    throws CliGPBException
  {
    return getClis(configValues, bNoCmdsFirst, encryptData, sortClis, false);
  }

  /**
   * Translate the config values for a given device into an array of CliContainers
   *
   * @param configValues the config values to translate
   * @param config_args  additional parameters for CLI generation
   *
   * @return the translated config (array of CliContainers), or null if empty
   *
   * @throws CliGPBException if the a translation error occurs

   */
  public CliContainer[] getCliContainers(ConfigValues configValues, ClipArgs config_args)
    throws CliGPBException
  {
    Vector v = getClis(configValues,
                       config_args.noCmdsFirst,
                       config_args.encryptData,
                       config_args.sortClis,
                       true);

    // An empty translation gives null, not an empty array.
    if (v.size() == 0)
      return null;

    CliContainer[] result = new CliContainer[v.size()];
    v.copyInto(result);

    return result;
  }


  /**
   * Translate the config values for a given device into a list of CLIs
   *
   * @param configValues the config values to translate
   * @param bNoCmdsFirst  do the "no" commands before everything else
   * @param encryptData  encrypt passwords and such after translating
   * @param sortClis  organize the commands from top to bottom
   * @param wrapCli  return vector of CliContainer objects instead of Strings
   *
   * @return the translated config (vector of Strings or CliContainer objects)
   *
   * @throws CliGPBException if the a translation error occurs
   *
   */
  private Vector getClis(ConfigValues configValues, boolean bNoCmdsFirst, boolean encryptData, boolean sortClis,
                         boolean wrapCli)
    throws CliGPBException
  {
    debug(" *********  CLI BUILDER ***********");

    if (_cmdSet == null) {
      _cmdSet = GrammarLocator.getCmdSet(_iosVersion, _deviceType, _goPath);
    }

    // Each call replaces these fields, so print and any later reader see only the latest
    // translation. Two concurrent calls would share them.
    _clis = new Vector();
    _noClis = new Vector();
    _configValues = configValues;

    // The first pass takes only action 2 commands, which get a "no" prefix. The second pass takes
    // every other command.
    if (bNoCmdsFirst == true)
      {
        buildConfigClis(_configValues, _cmdSet, _noClis, FIRST_PASS, 0,
                        encryptData, sortClis, wrapCli);

        buildConfigClis(_configValues, _cmdSet, _clis, SECOND_PASS, 0,
                        encryptData, sortClis, wrapCli);
      }
    else
      {
        buildConfigClis(_configValues, _cmdSet, _clis, ONLY_ONE_PASS, 0,
                        encryptData, sortClis, wrapCli);
      }


    //  Sort Clistr here.

    if (sortClis == true) {
      // Each list is sorted on its own by priority. The "no" lines still come first, because
      // appendVectors puts them first.
      sort(_noClis);
      sort(_clis);
    }


    // Result order: "no" lines, then the other lines, each followed directly by its mode sub
    // commands.
    return appendVectors(_clis, _noClis, wrapCli);
  }

  /**
   * Every element must be a CliContainer; addCli only adds those. The list is rewritten in place
   * in ascending priority order.
   */
  private void sort(Vector v)
  {
    int size = v.size();
    if (size == 0)
      {
        return;
      }
    CliContainer[] clis = new CliContainer[size];
    v.copyInto(clis);

    Sort.insertionSort(clis);

    v.removeAllElements();
    for (int i = 0; i < size; i++) {
      v.addElement(clis[i]);
    }
  }


  /**
   * The parameters shadow the fields. Sub command vectors were built by this method one level down
   * with the same wrapCli, so they are appended without change.
   */
  private Vector appendVectors(Vector _clis, Vector _noClis, boolean wrapCli) {

    Vector result = new Vector();

    for (int i = 0; i < _noClis.size(); i++) {
      CliContainer nextcli = (CliContainer)_noClis.elementAt(i);
      if (wrapCli)
        result.addElement(nextcli);
      else
        result.addElement(nextcli._cli);

      if (nextcli.subcmds != null) {
        for (int j = 0; j < nextcli.subcmds.size(); j++) {
          result.addElement(nextcli.subcmds.elementAt(j));
        }
      }
    }

    for (int i = 0; i < _clis.size(); i++) {
      CliContainer nextcli = (CliContainer)_clis.elementAt(i);
      if (wrapCli)
        result.addElement(nextcli);
      else
        result.addElement(nextcli._cli);

      if (nextcli.subcmds != null) {
        for (int j = 0; j < nextcli.subcmds.size(); j++) {
          result.addElement(nextcli.subcmds.elementAt(j));
        }
      }
    }

    return result;
  }

  private CliContainer addCli(StringBuffer cli, Vector clis, long priority, CmdValues cv)
  {
    String cliStr = cli.toString();
    debug(cliStr);

    /**
     *  Sometimes need to cat mulitple line cli in one
     *  cli not good, as we need to be able to sort the data
     *  so for now just tokenise them if there is more then one line.
     *  Although this is very inefficient :(
     *
     */
    StringTokenizer st = new StringTokenizer(cliStr, String.valueOf('\u1234'));
    CliContainer nextCli = null;

    while (st.hasMoreTokens())
      {
        String oneCli = st.nextToken();
        nextCli = new CliContainer(priority++, oneCli, cv);
        debug(2, "CLI --> "+nextCli.toString());
        clis.addElement(nextCli);
      }

    return nextCli;
  }

  private void debug(String message)
  {
    debug(1, message);
  }

  private void debug(int level, String message)
  {
    Debug.log(this, message, level);
  }

  private void error(String message)
  {
    // Errors log at level 4; other messages use level 1 or 2.
    Debug.log(this, "%%%%% ERROR: " + message, 4);
  }

  /**
   *  Pairs the config values with cmd trees and builds their clis,
   *  including the clis of mode sub commands.
   */
  private void buildConfigClis(ConfigValues configValues, CmdSet cmdSet,
                               Vector clis, int whichPass, int nestedLevel,
                               boolean encryptData, boolean sortClis,
                               boolean wrapCli)
    throws CliGPBException
  {
    debug("inside buildConfigClis " + whichPass + " Pass");
    debug("--- num commands = " + configValues.numCmds());

    for (int i = 0; i < configValues.numCmds(); i++)
      {
        CmdValues cmdValues = configValues.getCmdValues(i);
        StringBuffer cmdStr = new StringBuffer();

        if ((whichPass == ONLY_ONE_PASS) ||
            ((whichPass == FIRST_PASS) && (cmdValues.getAction() == 2)) ||
            ((whichPass == SECOND_PASS) && (cmdValues.getAction() != 2)))
          {
            buildCmdClis(cmdValues, cmdSet, cmdStr, nestedLevel,
                         encryptData);

            // Mode sub command lines go into this container's subcmds, not into clis, so sorting
            // moves them together with their parent.
            CliContainer mycliobj = addCli(cmdStr, clis, _nextCliPriority, cmdValues);
            ConfigValues modeConfigValues =
              cmdValues.getModeCmdsValues();

            // _modeCmdSet was set as a side effect when buildCmdClis reached a ModeNode of this
            // command.
            if (modeConfigValues != null)
              {
                Vector myclis = new Vector();
                Vector noclis = new Vector();
                nestedLevel++;

                if (whichPass == ONLY_ONE_PASS)
                  {
                    buildConfigClis(modeConfigValues, _modeCmdSet, myclis,
                                    whichPass, nestedLevel, encryptData,
                                    sortClis, wrapCli);
                  }
                else
                  {
                    // The first recursive pass can overwrite _modeCmdSet when a sub command has
                    // its own mode node. It is restored so the second pass uses this command's
                    // mode set.
                    CmdSet temp = _modeCmdSet;
                    buildConfigClis(modeConfigValues, _modeCmdSet, noclis,
                                    FIRST_PASS, nestedLevel, encryptData,
                                    sortClis, wrapCli);

                    _modeCmdSet = temp;
                    buildConfigClis(modeConfigValues, _modeCmdSet, myclis,
                                    SECOND_PASS, nestedLevel, encryptData,
                                    sortClis, wrapCli);
                  }

                // The exit line is indented one level deeper than its parent. Example: nested
                // level 1 gives " exit".
                StringBuffer exitCli = new StringBuffer();
                addIndent(exitCli, nestedLevel);
                exitCli.append("exit");
                addCli(exitCli, myclis, MAX_VALUE, null);
                nestedLevel--;

                if (sortClis == true)
                  {
                    sort(noclis);
                    sort(myclis);
                  }

                // Within the mode, "no" sub commands come first and "exit" comes last.
                Vector result = appendVectors(myclis, noclis, wrapCli);
                mycliobj.subcmds = result;
              }   //  if (modeConfigValues != null)
          }   //  if ((whichPass == ONLY_ONE_PASS) || ...
      }   //  for (int i = 0; i < configValues.numCmds(); i++)
  }


  /**
   * Indents one space per nesting level, so level 2 adds two spaces.
   */
  private void addIndent(StringBuffer cmdStr, int nestedLevel)
  {
    for (int i = 0; i < nestedLevel; i++)
      {
        cmdStr.append(' ');
      }
  }


  /**
   *  Builds one cli for a pair of command tree and cmd values.
   *  It does it with recursive calls to buildNodeClis.
   */
  private void buildCmdClis(CmdValues cmdValues, CmdSet cmdSet,
                            StringBuffer cmdStr, int nestedLevel, boolean encryptData)
    throws CliGPBException
  {
    CmdTree cmdTree;
    String cmdName;

    debug("inside buildCmdClis()");
    cmdName = cmdValues.getCmdName();
    addIndent(cmdStr, nestedLevel);
    debug("----- cmd = " + cmdName);

    // The "extraCmd" value is copied through verbatim with no grammar lookup. Its priority is one
    // above the last command built.
    if (cmdName.equals("extraCmd"))
      {
        cmdStr.append(cmdValues.getValue("extraCmdValue"));
        _nextCliPriority++;
        return;
      }

    // Several trees may share one name. The first that builds without an exception is used; if
    // none builds, the method throws.
    Vector cmdTrees = cmdSet.findCmdTrees(cmdName);

    if (cmdTrees.size() == 0)
      {
        throw new CliGPBException("Unrecognized command in config values: "+
                                  cmdName+"\nCmdValues: "+cmdValues);
      }

    // saveAction keeps the caller's action, so every tree retry sees the original change request
    // even after cmdValues has been rewritten. Action 3 on a tree of type 2 produces a delete line
    // and then an add line. On any other tree, action 3 becomes 1 on cmdValues itself.
    int saveAction = cmdValues.getAction();
    for (int i = 0; i < cmdTrees.size(); i++) {
      cmdTree = (CmdTree)cmdTrees.elementAt(i);

      /**
       * Scale the command priority by one hundred.
       */
      _nextCliPriority = (cmdTree.getPriority() * 100);

      /**
       * Add the name & prefixes to the command.
       */
      if (saveAction == 3) {
        if(cmdTree.getCmdType()==2) {
          cmdValues.fixUpForChangeActionDelete();
        } else {
          cmdValues.setAction(1);
        }
      }

      if (cmdValues.getAction() == 2) {
        /**
         * Skip commands that won't take a "no" prefix.
         */
        if (cmdTree.hasNoCmd() == false) {
          // The skipped tree adds nothing, and cmdStr keeps only the indent for the next tree.
          continue;
        }
        cmdStr.append("no" + String.valueOf(' '));
      }
      if ((cmdValues.getAction() == 1) && (cmdValues.isDefaultCmd())) {
        cmdStr.append("default" + String.valueOf(' '));
      }

      cmdStr.append(cmdName);

      /**
       * If building the command with this tree fails, reset the
       * command string and try the next tree.
       */
      try {
        buildNodeClis(cmdTree, cmdValues, cmdStr, 0, encryptData);

        /**
         *  In the change case with a delete type tree two commands
         *  are generated: the delete one and then the add one.
         */
        if ((saveAction == 3) && (cmdTree.getCmdType() == 2)) {

          // The separator makes addCli split the delete and the add into separate lines with
          // consecutive priorities.
          cmdStr.append('\u1234');
          addIndent(cmdStr, nestedLevel);
          cmdStr.append(cmdName);

          cmdValues.fixUpForChangeActionAdd();
          buildNodeClis(cmdTree, cmdValues, cmdStr, 0, encryptData);
        }

        if ((saveAction == 3) && (cmdTree.getCmdType() == 2)) {
          cmdValues.revertBackForChangeActionDelete();
        }

        return;
      }
      catch (CliGPBException e) {
        // Partial output from the failed tree is discarded, and only the indent is kept.
        cmdStr.setLength(0);
        addIndent(cmdStr, nestedLevel);
        continue;
      }
    }

    //  If we got to here, none of the alternate command trees worked.
    throw new
      CliGPBException("Command contains missing or incorrect information.\n"+
                      "Bad Command Value at ---> "+cmdValues);
  }


  /**
   *  Builds one set of cli for a pair of node and cmd values.
   *  It does it with recursive calls for sub nodes.
   */
  private void buildNodeClis(CmdTree cmdTree, CmdValues cmdValues,
                             StringBuffer cmdStr, int index, boolean encryptData)
    throws CliGPBException
  {
    debug("inside buildNodeClis: nodes = " + cmdTree.numNodes());

    // Passing true stops CliGPBException from echoing these messages to stderr.
    boolean bInternalError = true;

    for (int nodeIndex = 0; nodeIndex < cmdTree.numNodes(); nodeIndex++)
      {
        BaseNode node = cmdTree.getNode(nodeIndex);

        if (node == null)
          throw new CliGPBException("CliBuilder: No nodes in cmd tree.",
                                    bInternalError);

        if (node instanceof KeywordNode)
          {
            StringBuffer paramCli = ((KeywordNode) node).generateClis(cmdValues, index);

            if (paramCli == null)
              throw new CliGPBException("No cli generated for keyword node.",
                                        bInternalError);

            cmdStr.append(paramCli);
          }
        else if (node instanceof KeywordParamNode)
          {
            KeywordParamNode keywordParamNode = (KeywordParamNode) node;
            StringBuffer paramCli = keywordParamNode.generateClis(cmdValues, index,
                                                                  encryptData);

            if (paramCli == null)
              throw new CliGPBException("No cli generated for keyword node.",
                                        bInternalError);

            cmdStr.append(paramCli);
          }
        else if (node instanceof ChoiceNode)
          {
            ChoiceNode choiceNode = (ChoiceNode) node;
            int numCmdTrees = choiceNode.numCmdTrees();
            StringBuffer subCmdStr = new StringBuffer();
            CmdTree subCmdTree;

            /**
             *  Try each alternative in the choice node to determine whether
             *  or not the config values matches it to generate a command.
             */
            for (int i = 0; i < numCmdTrees; i++)
              {
                try
                  {
                    subCmdTree = choiceNode.getCmdTree(i);

                    //  First try each one once.
                    buildNodeClis(subCmdTree, cmdValues, subCmdStr, 0,
                                  encryptData);

                    //  Now try it with the new style repeat index.
                    if (choiceNode.isRepeat())
                      {
                        // Repeat instances 1, 2, ... are built until one produces empty text.
                        int tempIndex = 1;
                        StringBuffer tempSubCmdStr;

                        while (true)
                          {
                            tempSubCmdStr = new StringBuffer();
                            buildNodeClis(subCmdTree, cmdValues,
                                          tempSubCmdStr, tempIndex++, encryptData);

                            if (tempSubCmdStr.length() == 0)
                              break;

                            subCmdStr.append(tempSubCmdStr);
                          }
                      }

                    // The first alternative that builds wins, and later alternatives are not
                    // tried.
                    break;    //  If it got to here, it worked. Break free ...
                  }
                catch (CliGPBException e)
                  {
                    subCmdStr.setLength(0);
                    continue;     //  Otherwise, keep looking ...
                  }
              }

            debug(" --- done with choice node.");

            /**
             *  If we generated something for a choice node, add it to the
             *  dest cmdStr. Otherwise check to make sure the choice node
             *  was optional. If it wasn't then probably there is an error
             */
            if (subCmdStr.length() > 0)
              {
                cmdStr.append(subCmdStr);
              }
            else if (choiceNode.isOptional() == false)
              {
                // For "no" commands, a required choice with no output is an error only when it is
                // part of the "no" command.
                if  (cmdValues.getAction() == 2)
                  {
                    /**
                     * If the choice node is not part of the "no"
                     * command, we might not need any keys to find
                     * a match, so don't treat it as an error.
                     */
                    if (choiceNode.isPartOfNoCmd())
                      {
                        throw new CliGPBException("Missing keys for sub command in config values.",
                                                  bInternalError);
                      }
                  }
                else
                  {
                    throw new CliGPBException("Missing keys for sub command in config values.",
                                              bInternalError);
                  }
              }
          }
        else if (node instanceof ModeNode)
          {
            ModeNode modeNode = (ModeNode) node;
            String modeStr = cmdValues.getValue(modeNode.getParamKey());

            // When the mode key is missing, "dummy" is used. Nothing is appended, but the mode set
            // is still looked up.
            if (modeStr == null) {
              modeStr = "dummy";
            }
            if (!modeStr.equals("dummy")) {
              cmdStr.append(String.valueOf(' ') + modeStr);
            }
            debug("--- mode node: " + modeStr);
            _modeCmdSet = modeNode.getFullCmdSet(modeStr);

            if (_modeCmdSet == null)
              {
                throw new CliGPBException("Missing keys for sub command in config values.",
                                          bInternalError);
              }
            else
              {
                // Example: tree priority 7 and mode set priority 3 give this command priority 703.
                _nextCliPriority += _modeCmdSet._priority;
              }
          }
      }
  }


  /**
   * Uses the default translation: "no" lines first, unsorted, unencrypted. Prints and returns only
   * _clis, without "no" lines or sub commands.
   */
  public Vector print(PrintStream out, ConfigValues cv)
    throws CliGPBException
  {
    getClis(cv);

    for (int i = 0; i < _clis.size(); i++) {
      out.println(_clis.elementAt(i).toString());
    }

    return _clis;
  }

}
