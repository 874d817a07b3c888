/*
 * Parses configuration command text against a command grammar (a CmdSet of CmdTrees made of nodes)
 * and builds a ConfigValues tree of matched commands. The source is picked by the getConfigValues
 * overloads: a file, an input stream, or a vector of strings. parseTheConfig then drives
 * parseCmdSet, which reads one line at a time. parseOneCmd tries each candidate tree, and
 * matchNodes and matchToken walk its nodes. Every method shares one cursor (_line, _curIndex,
 * _token) held in fields, so a single instance can run only one parse at a time. When a ModeNode
 * matches, _modeCmdSet is set and parseCmdSet recurses to collect the more deeply indented lines
 * beneath that command.
 */
package com.cisco.nm.xms.cliparser;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

/***********************************************************
 * ConfigParser parses configuration commands against a
 * command grammar and collects the matched values.
 *
 */
public class ConfigParser
{
    /**
     * Path of the file being parsed; it appears in exception messages.
     */
    String _configFile = null;
    /**
     * Command lines read by getNextLine whenever _fileReader is null.
     */
    Vector _configCmds = null;
    String _iosVersion;
    String _deviceType;
    String _goPath;
    /**
     * Grammar that lines are matched against; if it is null, parseTheConfig loads it from the
     * version, device type and path.
     */
    CmdSet _cmdSet = null;
    ConfigValues _configValues = new ConfigValues();

    /**
     * Line being parsed; _curIndex is the cursor into it, and getNextToken and the read helpers
     * advance it.
     */
    String _line = null;
    int _curIndex = -1;
    /**
     * Index of the next entry of _configCmds to read; getNextLine resets it to 0 once the vector
     * is used up.
     */
    int _curCmd = 0;  // index of current command
    /**
     * Token being matched; null means the cursor reached the end of the line.
     */
    String _token = null;
    /**
     * When non-null, lines come from this reader instead of _configCmds.
     */
    BufferedReader _fileReader = null;
    /**
     * Set by matchToken when a ModeNode matches; parseCmdSet checks it after each command to
     * decide whether to recurse, and clears it on entry.
     */
    CmdSet _modeCmdSet = null;
    /**
     * Push-back flag: when a mode section ends, the line that ended it stays in _line so the
     * enclosing parseCmdSet handles it without reading again.
     */
    boolean _bUseSameLine = false;

    /**
     * Receives each top-level command once its mode block has been attached.
     */
    FilterIf _listener = null;

    /**
     * Counts lines read from the reader only; only the file overload resets it.
     */
    int _linenumber = 0 ;

    /**
     * True while a repeating node has matched at least once, so a later MATCH_NO moves on to the
     * next node instead of failing the command.
     */
    boolean _bHandlingRepeat = false;
    
/************************************************************
 * match values
 */
    final static int MATCH_YES = 1;
    /**
     * Result codes that matchToken and the node classes return and matchNodes switches on.
     */
    final static int MATCH_NO = 2;
    final static int MATCH_NO_BUT_OPTIONAL = 3;
    final static int MATCH_ERROR = 4;
    final static int MATCH_NOCMD = 5;

    //----------------------------------------------------------------------
    public ConfigParser(String iosVersion, String deviceType, String goPath)
            throws CliGPBException
    {
        // The grammar is loaded here, so a lookup failure surfaces from the constructor.
        _iosVersion = iosVersion;
        _deviceType = deviceType;
        _goPath = goPath;
        _cmdSet = GrammarLocator.getCmdSet(_iosVersion, _deviceType, _goPath);
    }

    public ConfigParser(CmdSet cmdSet)
    {
        // The version, device type and path stay null, so this grammar is the only one used unless
        // null is passed.
        _cmdSet = cmdSet;
    }

    public CmdSet getCmdSet()
    {
        return _cmdSet;
    }

    public void setListener(FilterIf listener)
    {
        this._listener = listener;
    }

    private void debug(String message)
    {
        Debug.debug(message);
    }

    private void syntaxError(String message)
    {
        // Pads with _curIndex spaces so the caret sits under the cursor; for example, a cursor of
        // 10 gives ten spaces followed by "^Incomplete command.".
        StringBuffer msgBuffer = new StringBuffer(80);

        for (int i = 0; i < _curIndex; i++) {
            msgBuffer.append(' ');
        }
        msgBuffer.append('^');
        msgBuffer.append(message);
        Debug.error(_line);
        Debug.error(msgBuffer.toString());
    }

    //----------------------------------------------------------------------
    public ConfigValues getConfigValues(String configFile)
    throws CliGPBException
    {
        // Resets the line count and the result so a reused parser starts fresh.
        _linenumber = 0 ;
        _configFile = configFile;
        _configValues = new ConfigValues();

        try {
            _fileReader = new BufferedReader(new FileReader(_configFile));
        } catch (IOException e) {
            throw new CliGPBException("IOException reading file: "
            + _configFile, e);
        }

        // The finally block closes the reader even when parsing throws, and it nulls the field so
        // a later vector parse does not read from a stale reader.
        try {
            return parseTheConfig(false);
        } finally {
            try {
                _fileReader.close();
            } catch (IOException e) {
                debug("Error closing file: " + _configFile);
            }
            _fileReader = null;
        }
    }

    //----------------------------------------------------------------------
    public ConfigValues getConfigValues(Vector configCmds)
    throws CliGPBException
    {
        // A null _fileReader is what makes getNextLine read from the vector.
        _configCmds = configCmds;
        _fileReader = null;
        _curCmd = 0;
        _configValues = new ConfigValues();

        // handle the situation where the vector contains only
        // one element which in itself is a set of commands
        // separated by "\n" or "\r" characters
        String str = (String) _configCmds.elementAt(0);
        // Only the first element is inspected, and the vector must not be empty. If that element
        // splits on CR/LF into more than one piece, those pieces replace the whole vector and the
        // other elements are dropped: ["a\nb", "c"] becomes ["a", "b"].
        StringTokenizer st = new StringTokenizer(str, "\n\r");
        debug ("---- LF and CR tokens = " + st.countTokens ());

        if (st.countTokens () > 1)
        {
            Vector v= new Vector () ; 
            while (st.hasMoreTokens())
            {
                v.addElement(st.nextToken());
            }
            _configCmds = v ; 
            debug ("---- num commands = " + _configCmds.size ());
        }
        
        return parseTheConfig(false);
    }

    public ConfigValues getConfigValues(InputStream configStream)
    throws CliGPBException
    {
        return getConfigValues( configStream, false );
    }

    public ConfigValues getConfigValues(InputStream configStream, boolean getComments)
    throws CliGPBException
    {
        // The stream is wrapped with the platform default charset and is not closed here, so the
        // caller keeps ownership of it.
        _fileReader = new BufferedReader(new InputStreamReader(configStream));
        _configValues = new ConfigValues();

        return parseTheConfig(getComments);
    }

    //----------------------------------------------------------------------
    ConfigValues parseTheConfig(boolean getComments)
    throws CliGPBException
    {
        boolean ret;

        // Covers the CmdSet constructor being given null: the grammar is looked up from the stored
        // version, device type and path.
        if (_cmdSet == null) {
            _cmdSet = GrammarLocator.getCmdSet(_iosVersion, _deviceType, _goPath);
        }

        // The top level starts outside any mode with indentation 0; any failure to parse is
        // reported by the exception below.
        ret = parseCmdSet(_cmdSet, _configValues, false, 0, 0, getComments);
        
        debug("");
        
        if (!ret) {
            throw new CliGPBException("Cannot parse one or more commands.");
        }
        return _configValues;
    }

    //----------------------------------------------------------------------
    /**
     * get the next line, from the reader if one is set, otherwise from
     * the command vector; reading stops at a line "end"
     * @return true if a line was read
     * @throws CliGPBException
     */
    boolean getNextLine()
    throws CliGPBException
    {
        if( this._fileReader != null )
        {
            try {
                // For the reader source, end of input or a line whose trimmed text is "end" ends
                // parsing; that "end" line is consumed and is not counted.
                _line = _fileReader.readLine();
                _curIndex = 0;
                if( _line == null || _line.trim().equals ("end") )
                {
                    debug("---- DONE -----");
                    return false ;
                }
                _linenumber++;
            } catch (IOException e) {
                debug("Error in reading file: ");
                throw new CliGPBException("Error in reading file: "
                                          + _configFile, e);
            }
        }
        else
        {
            // Resetting _curCmd to 0 on exhaustion means a later parse of the same vector starts
            // again from its first entry.
            if (_curCmd >= _configCmds.size ()) {
                debug("----- DONE -----");
                _curCmd = 0 ;
                return false ;
            }
            _curIndex = 0;
            _line = (String) _configCmds.elementAt(_curCmd++);
        }
        
        return true;
    }

    private boolean readNextLine() throws CliGPBException
    {
        boolean bRet = false;

        while( true )
        {
            bRet = getNextLine();
            if( bRet == false ) return false;

            int length = _line.length();
            // Skips lines that are empty or hold only spaces; a tab counts as content.
            int i; for( i = 0; i < length && _line.charAt(i) == ' '; i++);

            if( i < length )
            {
                debug ( " --- line = " + _line);
                return true;
            }
            debug ( "--- blank line." );
        }
    }

    //----------------------------------------------------------------------
    /**
     * @param cmdSet ? command set to match the lines against
     * @param configValues ? collects the parsed command values
     * @param bInsideModeSection is set to true when the file/command in use is
     * already within a mode and has a parent mode value already set.  specify
     * false at the top level parsing of config files (ie, current mode => none)
     * @param nestedLevel ? the recursive level that this function is running
     * at; 0 at top level
     * @param previousLevel ? indentation of the line that opened the mode
     * @return ? always true
     * @throws CliGPBException
     */
    private boolean parseCmdSet(CmdSet cmdSet,
    ConfigValues configValues,
    boolean bInsideModeSection,
    int nestedLevel,
    int previousLevel,
    boolean getComments)
    throws CliGPBException
    {
        debug("entering parseCmdSet() level " + nestedLevel);
        // Cleared so a mode found by an earlier call does not trigger recursion here.
        _modeCmdSet = null;
        // A pushed-back line is reprocessed before any new line is read.
        while ((_bUseSameLine || readNextLine())) {
            _bUseSameLine = false;
            debug(_line);
            // Counts leading spaces to get the line's indentation. Lines here passed readNextLine,
            // which rejects all-space lines, so the scan stops inside the line.
            int i; for(i = 0; _line.charAt(i) == ' '; i++);

            // check if line is a comment, only if getComments == true
            if ( _line.charAt (i) == '!' && getComments )
            {
                CmdValues cmdValues = new CmdValues ("comment");
                cmdValues.addValue ( "commentValue", _line);
                configValues.addCmdValues ( cmdValues );
            }
            
            // Inside a mode, "!" lines are skipped. A line indented no deeper than the line that
            // opened the mode ends the section and is pushed back. For example, "interface x" at
            // indent 0 gives previousLevel 0, so " ip ..." at indent 1 belongs to the mode while
            // "router ..." at indent 0 returns to the caller.
            if (bInsideModeSection) {
                if (_line.charAt(i) == '!') {
                    _bUseSameLine = false; 
                    continue;
                 }
                if (i <= previousLevel) {
                    debug("-- returning from parseCmdSet() level " + nestedLevel);
                    _bUseSameLine = true;
                    return true;
                }
            }
            // parseOneCmd may set _modeCmdSet as a side effect of matching a ModeNode.
            CmdValues cmdValues = parseOneCmd(cmdSet, bInsideModeSection);
            if (cmdValues != null) {
                configValues.addCmdValues(cmdValues);

                // For vector input _linenumber does not advance, so the recorded number is
                // whatever the counter last held.
                cmdValues.setLineNumber(_linenumber) ;
            }
            if (_modeCmdSet != null) {
                // The nested lines go into their own ConfigValues, passing this line's indentation
                // as the level that closes the block. Each child then gets this command as its
                // parent.
                ConfigValues configModeCmds = new ConfigValues();
                nestedLevel++;
                parseCmdSet(_modeCmdSet, configModeCmds, true, nestedLevel, i, getComments);
                nestedLevel--;
                cmdValues.setModeCmdsValues(configModeCmds);

                for( int j = 0; j < configModeCmds.numCmds (); j++ )
                {
                    CmdValues nextCmd = configModeCmds.getCmdValues (j);
                    nextCmd.setParent (cmdValues);
                }

            } // end if
            // Only top-level commands are handed to the listener, after their mode block is
            // attached, so nested commands arrive inside their parent.
            if (nestedLevel == 0 && _listener != null) { //null for config value parser
                if( cmdValues != null )
                {
                    _listener.accept(cmdValues);
                }
            }
        } // end while
        debug( "--- returning from parseCmdSet() level " + nestedLevel);
        return true;
    }

    //----------------------------------------------------------------------
    private String getNextToken()
    {
        debug("inside getNextToken()");
        int length = _line.length();
        // Tokens are split on spaces only, so tabs stay inside a token. For example, "  ip  route"
        // from cursor 0 yields "ip" and leaves the cursor at 4.
        while (_curIndex < length && _line.charAt(_curIndex) == ' ') {
            _curIndex++;
        }
        if (_curIndex >= length) {
            debug("--- end of line.");
            _token = null;
            return _token;
        }
        char charAt;
        StringBuffer tokenBuffer = new StringBuffer();
        while (_curIndex < length && (charAt = _line.charAt(_curIndex)) != ' ') {
            tokenBuffer.append(charAt);
            _curIndex++;
        }
        debug("--- token = " + tokenBuffer);
        _token = tokenBuffer.toString();
        return _token;
    }

    //----------------------------------------------------------------------
    /**
     * @param cmdSet ? command set to operate on
     * @param bInsideModeSection ? flag to indicate whether we are in a mode
     * section or not
     * @return ? values of the matched command, an "extraCmd" entry if the
     * command could not be matched, or null if nothing was recognized
     */
    private CmdValues parseOneCmd(CmdSet cmdSet, boolean bInsideModeSection)
    throws CliGPBException
    {
        debug("inside parseOneCmd()");

        String token = getNextToken();
        if (token == null) {
            return null;
        }
        boolean bNoCmd = false;
        // Strips a leading "no" and then a "default", recording each; "default no x" therefore
        // takes "no" as the command keyword. A line holding only a prefix gives null.
        if (token.equals("no")) {
            bNoCmd = true;
            token = getNextToken();
            if (token == null) {
                return null;
            }
        }
        boolean bDefaultCmd = false;
        if (token.equals("default")) {
            bDefaultCmd = true;
            token = getNextToken();
            if (token == null) {
                return null;
            }
        }
        // Candidate trees are tried in order and the first success wins. Each attempt restarts at
        // saveIndex with fresh CmdValues, so a failed tree leaves no values behind.
        Vector cmdTrees = cmdSet.findCmdTrees(token);
        if (cmdTrees.size() == 0) {
            // An unknown keyword inside a mode is kept as an "extraCmd" holding the raw line; at
            // the top level it is dropped.
            if (bInsideModeSection) {
                CmdValues cmdValues = new CmdValues ("extraCmd");
                cmdValues.addValue("extraCmdValue", _line);
                return cmdValues;
            }
            debug("Unrecognized command.");
            return null;
        }
        int saveIndex = _curIndex;
        for (int i = 0; i < cmdTrees.size(); i++) {
            _curIndex = saveIndex;
            CmdValues cmdValues = new CmdValues(token);
            cmdValues.setNoCmd(bNoCmd);
            cmdValues.setDefaultCmd(bDefaultCmd);
            boolean success = matchNodes((CmdTree) cmdTrees.elementAt(i),
            false, cmdValues);
            if (success) {
                return cmdValues;
            }
        }
        // A known keyword whose trees all failed is still kept as an "extraCmd", even at the top
        // level.
        CmdValues cmdValues = new CmdValues("extraCmd");
        cmdValues.addValue("extraCmdValue", _line);
        debug("Found extra command");
        return cmdValues;
    }

    //----------------------------------------------------------------------
    /**
     * @param cmdTree ? cmd tree to inspect
     * @param index ? node index within the cmd tree
     * @return ? returns the number of required nodes within the search of the
     * cmd tree 
     */
    private int remainingReqNodes(CmdTree cmdTree, int index)
    {
        BaseNode node;

        debug("inside remainingReqNodes");

        int reqNodes = 0;
        // Counts non-optional nodes from index to the end; for nodes [required, optional,
        // required] and index 1 the result is 1.
        int totalNodes = cmdTree.numNodes();
    	while (index < totalNodes) {
    		node = cmdTree.getNode(index);
            if (!node.isOptional ()) {
                reqNodes++;
                debug(" --- req node=" + node);
            }
    		index++;
    	}
    	debug(" --- req nodes = " + reqNodes);
    	return reqNodes;
    }
    

    //----------------------------------------------------------------------
    // iterate over the cmdTree nodes to see if each node matches. 
    // an optional node that does not match is skipped. 
    // a required node that does not match makes the match fail.
    private boolean matchNodes(CmdTree cmdTree, boolean bInsideChoiceNode, 
                                    CmdValues cmdValues)
    throws CliGPBException
    {
        BaseNode node;
        int ret;

        debug("inside matchNodes()");

        int nodeIndex = 0;
        // Cleared on every call, including the nested calls for choice alternatives; matchToken
        // saves and restores it around a choice for that reason.
        _bHandlingRepeat = false;
        // A top-level call reads the first token after the command keyword, while a choice
        // sub-tree continues with the caller's current token.
        if( !bInsideChoiceNode )
        {
            _token = getNextToken();
            if (_token == null)
            {
                // A "no" or "default" command may stop after any token.
                if(cmdValues.isNoCmd() || cmdValues.isDefaultCmd())
                {
                    return true;
                }
                else
                {
                    // When the line ends, the match fails if required nodes remain. Otherwise a
                    // leading ModeNode gets the placeholder token "dummy" so the mode is still
                    // entered, and an empty tree succeeds.
                    if(remainingReqNodes(cmdTree, nodeIndex) != 0)
                    {
                        syntaxError("Incomplete command.");
                        debug(" ---- returning from matchNodes()");
                        return false;
                    }
                    else
                    {
                        node = cmdTree.getNode(nodeIndex);
                        if (node != null && node instanceof ModeNode) {
                            _token = "dummy";
                        } else if( node == null ) {
                            debug(" ---- returning from matchNodes()");
                            return true;
                        }
                    }
                }
            }
        }
        boolean bDone = false;
        while( !bDone )
        {
            // Once nodeIndex passes the last node and getNode gives null, matchToken returns
            // MATCH_ERROR. Trailing tokens therefore fail the match unless the command is "no" or
            // "default".
            node = cmdTree.getNode(nodeIndex);
            ret = matchToken( node, cmdValues);
            switch (ret)
            {
                case MATCH_YES:
                    // Matching the last node of a choice sub-tree returns without reading ahead;
                    // the caller's MATCH_YES branch reads the next token.
                    if (bInsideChoiceNode && (nodeIndex == (cmdTree.numNodes() - 1))
                    && !node.isRepeat()) {
                         return true;
                    }
                    _token = getNextToken();
                    if (_token == null) {
                        if(cmdValues.isNoCmd()||cmdValues.isDefaultCmd())
                        {
                            return true;
                        }
                        else
                        {
                            if(remainingReqNodes(cmdTree, nodeIndex + 1) != 0)
                            {
                                syntaxError("Incomplete command.");
                                return false;
                            }
                            else
                            {
                                // Required nodes are exhausted at end of line, so a following
                                // ModeNode is fed "dummy" and the loop continues at it, while no
                                // next node means success.
                                BaseNode nextNode = cmdTree.getNode(nodeIndex + 1);
                               if (nextNode != null && nextNode instanceof ModeNode) {
                                  _token = "dummy";
                                  nodeIndex++;
                                  continue;
                               } else if(nextNode == null) {
                                   return true;
                               }
                            }
                        }
                    }
                    // A repeating node keeps its index so it can match again. For example, "a b c"
                    // all match one repeating param; then a non-matching token moves on to the
                    // next node with that same token.
                    if (!node.isRepeat()) {
                        nodeIndex++;
                        _bHandlingRepeat = false;
                    } else {
                        _bHandlingRepeat = true;
                    }
                    break;
                case MATCH_NO:
                    if( !bInsideChoiceNode )
                    {
                        debug("Syntax error.");
                    }
                    // A mismatch after a repeat has matched ends the repetition rather than the
                    // command.
                    if (_bHandlingRepeat) {
                         nodeIndex++;
                         _bHandlingRepeat = false;
                         break;
                     }
                    return false;
                case MATCH_NO_BUT_OPTIONAL:
                    if (bInsideChoiceNode
                    && (nodeIndex == (cmdTree.numNodes() - 1))
                    && !node.isRepeat()) {
                        // The token was read but not consumed, so the cursor steps back by its
                        // length and the caller's getNextToken reads it again; a token "x" read up
                        // to cursor 12 rewinds to 11.
                        if(_token != null)
                        {
                            _curIndex -= _token.length();
                        }
                        return true;
                    }
                    // An optional node skipped at end of line: a following ModeNode gets "dummy",
                    // and if nothing follows the match succeeds.
                    if (_token == null) {
                        BaseNode nextNode = cmdTree.getNode(nodeIndex + 1);
                        if (nextNode != null && nextNode instanceof ModeNode) {
                            _token = "dummy";
                        } else if(nextNode == null) {
                            return true;
                        }
                    }
                    // The optional node is skipped and the same token is tried on the next node.
                    nodeIndex++;
                    break;
                case MATCH_ERROR:
                    // "no" and "default" commands are accepted even when their remaining tokens do
                    // not fit.
                    if (cmdValues.isNoCmd() || cmdValues.isDefaultCmd())
                        return true;
                    else {
                        if( !bInsideChoiceNode )
                        {
                            syntaxError("Parsing error.");
                        }
                        return false;
                    }
            }
        }
        return true;
    }

    //----------------------------------------------------------------------
    /**
     * Matches the current token against a keyword, keyword/param, choice
     * or mode node.
     * @param node ? node to inspect
     * @param cmdValues ? collects the matched values
     * @return ? MATCH_YES, MATCH_NO, MATCH_NO_BUT_OPTIONAL,
     * MATCH_ERROR, or MATCH_NOCMD
     */
    private int matchToken(BaseNode node, CmdValues cmdValues)
    throws CliGPBException
    {
        debug("inside matchToken:");
        // A null node, for example past the end of a tree, is an error.
        if( node == null ) return MATCH_ERROR;

        if( node instanceof KeywordNode )
        {
            return ( (KeywordNode) node).matchToken(_token, cmdValues);
        }

        if( node instanceof KeywordParamNode )
        {
            KeywordParamNode keywordParamNode = (KeywordParamNode) node;
            if( keywordParamNode.hasKeyword() )
            {
                // For a keyword followed by a value, the value token is read right after the
                // keyword, and a missing value is an error. The param-type checks below are
                // separate ifs, each of which may extend _token before matchParam.
                int ret = keywordParamNode.matchKeyword(_token);
                if( ret == MATCH_YES )
                {
                    _token = getNextToken();

                    if( _token == null ) return MATCH_ERROR;
                    // these param types take the rest of the line
                    if( keywordParamNode.getParamType() == 6 ||
                        keywordParamNode.getParamType() == 8)
                    {
                        readTilEndOfLine();
                    }
                    // get multi line token if a param is expecting it
                    if( keywordParamNode.getParamType() == 7 )
                    {
                        getMultilineToken();
                    }
                    // get multi2 line token if a param is expecting it
                    if( keywordParamNode.getParamType() == 10 )
                    {
                        getMultiline2Token("quit");
                    }
                    if( keywordParamNode.getParamType() == 11 )
                    {
                        readTillNextQuote();
                    }
                    // now we have the starting of a param (if it exists)
                    return keywordParamNode.matchParam(_token, cmdValues);
                }
                else return ret;
            }
            else
            {
                // Without a keyword the current token itself is the start of the parameter value.
                if( keywordParamNode.getParamType() == 6 ||
                    keywordParamNode.getParamType() == 8 )
                {
                    readTilEndOfLine();
                }
                if( keywordParamNode.getParamType() == 7 )
                {
                    getMultilineToken();
                }
                if( keywordParamNode.getParamType() == 10 )
                {
                    getMultiline2Token("quit");
                }
                if( keywordParamNode.getParamType() == 11 )
                {
                    readTillNextQuote();
                }
                return keywordParamNode.matchParam(_token, cmdValues);
            }
        }

        if( node instanceof ChoiceNode )
        {
            ChoiceNode choiceNode = (ChoiceNode) node;
            // Each alternative starts from the same cursor and token, and the first sub-tree that
            // matches makes the choice a match.
            int numCmdTrees = choiceNode.numCmdTrees();
            int saveIndex = _curIndex;
            String saveToken = _token;
            boolean bSavedRepeat = _bHandlingRepeat;
            for (int i = 0; i < numCmdTrees; i++)
            {
                _curIndex = saveIndex;
                _token = saveToken;
                CmdTree subCmdTree = choiceNode.getCmdTree(i);

                if (matchNodes(subCmdTree, true, cmdValues))
                {
                    return MATCH_YES;
                }
            }
            // On failure the cursor and token are restored so the caller can try the same token on
            // the next node.
            _curIndex = saveIndex;
            _token = saveToken;
            debug(" --- done with choice node.");
            if (choiceNode.isOptional()) return MATCH_NO_BUT_OPTIONAL;
            // A repeating choice that matched before gets back the flag the nested calls cleared,
            // so matchNodes moves on to the next node.
            if (choiceNode.isRepeat()) _bHandlingRepeat = bSavedRepeat;
            return MATCH_NO;
        }

        if( node instanceof ModeNode )
        {
            // The mode value is the current token, which is "dummy" when the line ended. A null
            // command set for that value means no match; otherwise _modeCmdSet stays set for
            // parseCmdSet.
            ModeNode modeNode = (ModeNode) node;
            // record the mode value and switch to the mode's command set
            cmdValues.addValue( modeNode.getParamKey(), _token );
            _modeCmdSet = modeNode.getFullCmdSet(_token);
            if (_modeCmdSet == null) return MATCH_NO;
        }

        return MATCH_YES;
    }

    void getMultilineToken() throws CliGPBException 
    {
        debug("inside getMultilineToken()");
        
        int length;
        // Sets the cursor to the first occurrence of the token in the line and skips the
        // two-character delimiter. Text is then collected up to a line ending in "^C", one newline
        // per line. For "banner motd ^CHello^C", the token starts at 12, the cursor moves to 14,
        // and the result is "Hello\n".
        _curIndex = _line.indexOf( _token );
        _token = "" ;
        _curIndex += 2;
          
        while( _line != null) 
        {
            length = _line.length();
            
            if( _line.endsWith("^C") && _curIndex != length) 
            {
                _token += _line.substring (_curIndex , length- 2) ;
                _token += "\n" ;
                _curIndex = length ;
                break;
            }    
            
            _token += _line.substring(_curIndex, length);
            _token += "\n" ;
            // Once the vector is used up this stops without calling getNextLine. That call would
            // reset _curCmd to 0, so parseCmdSet's next read would start the vector over.
            if( _fileReader == null && _curCmd >= _configCmds.size() )
            {
                _curIndex = length;
                break;
            }
            _curIndex = 0;
            // At end of input the line becomes "" so later length and index calls in parseCmdSet
            // work on a string instead of null.
            if( !getNextLine() )
            {
                _line = "";
                break;
            }
        }
    }
    
    void getMultiline2Token(String terminator) throws CliGPBException 
    {
        debug("inside getMultiline2Token()");
        
        int length;
        // Unlike getMultilineToken, no delimiter is skipped, so the token's own text starts the
        // collected value.
        _curIndex = _line.indexOf ( _token );
        _token = "";
          
        while( _line != null ) 
        {
            length = _line.length ();
            
            if( _line.endsWith(terminator) && _curIndex != length ) 
            {
                // The max keeps the end index from falling below the cursor; cursor 5 on a
                // seven-character line ending in "quit" gives max(5, 3) = 5 and an empty piece
                // instead of an exception.
                _token += _line.substring( _curIndex ,
                        Math.max( _curIndex, length - terminator.length() ) );
                _token += "\n";
                _curIndex = length;
                break;
            }
            _token += _line.substring(_curIndex, length);
            _token += "\n" ;
            if( _fileReader == null && _curCmd >= _configCmds.size() )
            {
                _curIndex = length;
                break;
            }
            _curIndex = 0;
            if( !getNextLine() )
            {
                _line = "";
                break;
            }
        }
    }
    
    void readTillNextQuote()
    {
        // A token that already ends in a double quote is complete.
        if (_token.endsWith("\"")) 
        {
            return; 
        }
        
        StringBuffer tokenBuffer = new StringBuffer();
        int length = _line.length();
        
        // Appends characters from the cursor through the next double quote, inclusive. For the
        // line desc "a b c", the token "a gets  b c" appended. With no closing quote, the rest of
        // the line is taken.
        while( _curIndex < length && _line.charAt(_curIndex) != '\"') 
        {
            tokenBuffer.append(_line.charAt(_curIndex));
            _curIndex++;
        }

        if (_curIndex < length && _line.charAt(_curIndex) == '\"')
        {
            tokenBuffer.append(_line.charAt(_curIndex));
            _curIndex++;
        }
        _token += tokenBuffer;
    }
    
    void readTilEndOfLine()  
    {
        StringBuffer tokenBuffer = new StringBuffer();
        int length = _line.length();
          
        // Appends the rest of the line, including its leading spaces, and leaves the cursor at the
        // end; "hello" followed by " world" becomes "hello world".
        while( _curIndex < length ) 
        {
            tokenBuffer.append(_line.charAt(_curIndex));
            _curIndex++;
        }
        _token += tokenBuffer;
    }
      
}
