/*
 * Compiles text syntax files into serialized CmdSet grammars, one per entry of
 * versionmapping.properties, and writes each as "<key>.ser" in the first syntax directory. A
 * recursive-descent parser shares the cursor state _line, _curIndex and _token. readNextLine
 * fetches the next meaningful line and expands #include, and getNextToken advances the cursor.
 * buildCmdSet, buildCmdTree, buildTheNodes and the parse methods then turn tokens into trees of
 * nodes. Mode sections recurse back into buildCmdSet on the same reader. A "base,diff" entry loads
 * a base .ser that must already exist in some syntax directory and applies the diff file as
 * updates.
 */
package com.cisco.nm.xms.cliparser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * This class takes a text syntax file and builds a grammar from that. Its main
 * function "doIt" takes as input the location of the syntax file.
 */

public class GrammarBuilder {

	/**
	 * Current source line; becomes null once the reader is exhausted. Every parse method reads it.
	 */
	String _line = null;

	/**
	 * Cursor into _line. readNextLine resets it to 0, getNextToken advances it, and
	 * parseKeywordParamNode jumps it past '>'.
	 */
	int _curIndex = -1;

	/**
	 * Last token from getNextToken, or null at end of line. Callers test it after a nested call
	 * returns to see which token ended the nested construct.
	 */
	String _token = null;

	String[] _args;

	/**
	 * Directory prefixes from the syntaxDir parameter, split on ';'. They are concatenated
	 * directly with file names, so each needs its own trailing separator. Properties, .txt sources
	 * and output go to entry 0; all entries are searched for base .ser files.
	 */
	Vector _syntaxDirs = new Vector();

	String _configFile;

	/**
	 * Set by an "@ no" prefix in buildCmdTree so that nodes parsed afterwards are flagged as part
	 * of the no form, until a later '@' token clears it.
	 */
	boolean _bInsideNoSection = false;

	/** main routine **/
	public static void main(String[] args) {
		GrammarBuilder builder = new GrammarBuilder();
		try {
			// Default log level; doIt replaces it when a "debug" parameter is given.
			Debug.setLogLevel(2);
			builder.doIt(args);
			Debug.fatal("SUCCESS: Grammar Builder done");
		} catch (CliGPBException e) {
			// Only CliGPBException is caught, so runtime exceptions such as a
			// NumberFormatException from a bad debug value escape main.
			Debug.log("GrammarBuilder", ">>>>>> Builder Exception: ", 4);
			e.printStackTrace();
		}
	}

	/** convenience method for debug messages **/
	private void debug(String message) {
		Debug.log(this, message, 1);

	}

	/** convenience method for debug messages with level specified **/
	private void debug(int level, String message) {
		Debug.log(this, message, level);

	}

	/** routines for syntax errors **/
	private void syntaxError(String message) throws CliGPBException {
		// Builds a caret aligned under the cursor: with _curIndex 4 the message starts with four
		// spaces and '^', so it lines up when logged right after _line. The method never returns
		// normally.
		StringBuffer msgBuffer = new StringBuffer(80);

		for (int i = 0; i < _curIndex; i++) {
			msgBuffer.append(' ');
		}
		msgBuffer.append('^');

		msgBuffer.append("%%%%% SYNTAX ERROR: ");
		msgBuffer.append(message);

		debug(4, _line);
		Debug.log(this, msgBuffer.toString(), 4);
		throw new CliGPBException(msgBuffer.toString());
	}

	/** finds the file containing the base object **/
	String findBaseObject(String baseFile) throws CliGPBException {
		boolean bDone = false;
		int i = 0;
		String fullFileName = "";

		while ((!bDone) && (i < _syntaxDirs.size())) {
			fullFileName = (String) _syntaxDirs.elementAt(i) + baseFile + "."
					+ "ser";
			try {
				File file = new File(fullFileName);
				if (file.exists()) {
					bDone = true;
				} else {
					i++;
				}
			} catch (Exception e) {
				throw new CliGPBException("Error in reading file: "
						+ fullFileName + "\nOriginal Exception :" + e, e);
			}

		}

		// No match leaves i equal to the size, and the message names the last candidate tried;
		// with no directories the candidate is the initial empty name.
		if (i >= _syntaxDirs.size()) {
			throw new CliGPBException(fullFileName
					+ " grammar file does not exist on the disk.");
		}

		return fullFileName;
	}

	/** function to read in the syntax file given the name of the file **/
	void doIt(String[] args) throws CliGPBException {

		debug(1, " ******** Grammer Buider ****** ");

		// syntax dirs
		String syntaxDirsStr = CommandLineTool.getParamFromArgs(
				"syntaxDir", args);
		// Without syntaxDir the list stays empty, and elementAt(0) below throws
		// ArrayIndexOutOfBoundsException rather than CliGPBException.
		if (syntaxDirsStr != null) {
			StringTokenizer st = new StringTokenizer(syntaxDirsStr, ";");
			while (st.hasMoreTokens()) {
				_syntaxDirs.addElement(st.nextToken());
			}
		}

		// debug
		String debugLevel = CommandLineTool.getParamFromArgs("debug", args);
		if (debugLevel != null) {
			// Integer.parseInt throws NumberFormatException on a non-numeric value.
			Debug.setLogLevel(Integer.parseInt(debugLevel));
		}

		String propFileName = (String) _syntaxDirs.elementAt(0)
				+ "versionmapping.properties";
		debug("GrammerLocator - prop file name = " + propFileName);
		MyProperties versionMappings = null;
		try {
			versionMappings = new MyProperties(propFileName);
		} catch (Exception e) {
			throw new CliGPBException("Cannot load IOS version mapping file."
					+ "\nOriginal Exception :" + e, e);
		}

		versionMappings.keys();

		while (versionMappings.hasMoreElements()) {
			String key = versionMappings.nextElement();
			// Keys containing "MINMAX" in any letter case are not grammar entries and are skipped.
			if (key.toUpperCase().indexOf("MINMAX") != -1)
				continue;

			String value = versionMappings.getProperty(key);
			CmdSet cmdSet = new CmdSet();
			// Dotted form of the key, e.g. "12.2(15)T" becomes "12.2.15.T" after '(' then ')' are
			// replaced; a value equal to the key or to this form marks a base grammar.
			String temp = key.replace('(', '.');
			temp = temp.replace(')', '.');
			temp = temp.replace('-', '.');

			// A base value builds from scratch; a value with a comma loads the base .ser and
			// applies the diff .txt; any other value produces no output for this key.
			if (key.equals(value) || value.equals(temp)
					|| value.indexOf(",") != -1) {
				if (key.equals(value) || value.equals(temp)) {
					buildCmdSet(cmdSet, value, true);
				} else {
					// Only the first two comma fields are used; a value such as "a," yields one
					// token, and the second nextToken throws NoSuchElementException.
					StringTokenizer st = new StringTokenizer(value, ",");
					String baseFile = st.nextToken().trim();
					String diffFile = st.nextToken().trim();
					String fullFileName = findBaseObject(baseFile);
					try {
						cmdSet = (CmdSet) Util.readStoredObject(fullFileName);
					} catch (Exception e) {
						throw new CliGPBException("Error in reading file: "
								+ fullFileName + "\nOriginal Exception :" + e,
								e);
					}

					buildCmdSet(cmdSet, diffFile, false);
				}

				debug(2, "");
				debug(2, " ******** Grammar object output (" + value
						+ ") *******");
				debug(2, "");
				cmdSet.print(0);
				debug(2, "");

				// Output is named after the key, not the value, and always goes to the first
				// syntax directory.
				String filePath = (String) _syntaxDirs.elementAt(0) + key + "."
						+ "ser";

				try {
					Util.writeObject(filePath, cmdSet);
				} catch (Exception e) {
					throw new CliGPBException(
							"Cannot write grammar object to disk."
									+ "\nOriginal Exception :" + e, e);
				}
			}
		}
	}

	/** constructs the command set from the given syntax file's name **/
	private void buildCmdSet(CmdSet cmdSet, String fileName, boolean bBase)
			throws CliGPBException {
		// Opens "<first dir><fileName>.txt" and parses it into cmdSet. bBase true adds trees;
		// false updates existing ones, except inside mode sections.
		debug(1, "buildCmdSet - fileName = " + fileName);

		String filePath = "";

		try {
			filePath = (String) _syntaxDirs.elementAt(0) + fileName + "."
					+ "txt";

			BufferedReader fileReader = new BufferedReader(new FileReader(
					filePath));

			try {
				buildCmdSet(fileReader, cmdSet, bBase);
			} finally {
				fileReader.close();
			}
		} catch (CliGPBException clie) {
			throw clie;
		} catch (Exception e) {
			throw new CliGPBException(" File IO error " + filePath
					+ "\nOriginal Exception :" + e, e);
		}

	}

	/**
	 * Parses one command per line until end of input, a '#' token, or a '%' token on a line that
	 * produced no tree; the last two end a mode section so the caller can resume on the same
	 * reader.
	 */
	private void buildCmdSet(BufferedReader fileReader, CmdSet cmdSet,
			boolean bBase) throws CliGPBException {
		debug("inside buildCmdSet()");
		while (readNextLine(fileReader, cmdSet, bBase)) {
			boolean bUpdatedCmdSet = false;
			getNextToken();
			CmdTree cmdTree = new CmdTree();
			buildCmdTree(fileReader, cmdSet, cmdTree, true, bBase);
			// A tree is kept if it got a name or any node; a bare '#' line or a '%' that closes a
			// simple mode yields neither.
			if ((cmdTree.getCmdName() != null) || (!cmdTree.isEmpty())) {
				// In diff mode, top-level trees update the loaded base set, but trees inside a
				// mode section are added to that section's fresh CmdSet.
				if (bBase || cmdSet.isModeSection()) {
					cmdSet.addCmdTree(cmdTree);
					bUpdatedCmdSet = true;
				} else {
					cmdSet.updateCmdTree(cmdTree);
					bUpdatedCmdSet = true;
				}
			}

			debug("--- returned from buildCmdTree()");
			// if we find '%', this means there is going to be a mode section
			if (nextSpecialChar('%', _token)
					&& !bUpdatedCmdSet) {
				debug("--- next char is " + String.valueOf('%'));
				break;
			}

			// if we find #, this means we are at the end of this mode
			// section
			if (nextSpecialChar('#', _token)) {
				debug("--- next char is " + String.valueOf('#'));
				break;
			}
		}
		debug("--- returning from buildCmdSet()");
	}

	/** reads the next line, given a BufferedReader of the syntax file **/
	private boolean readNextLine(BufferedReader fileReader, CmdSet cmdSet,
			boolean bBase) throws CliGPBException {
		debug("inside readNextLine()");
		try {
			// Skips blank lines, lines whose first non-space character is ';', and #include lines,
			// whose content is parsed recursively into the same cmdSet.
			while (true) {
				_line = fileReader.readLine();
				// Leading spaces are left in place; getNextToken skips them.
				_curIndex = 0;
				if (_line == null) {
					debug("**** DONE *****");
					return false;
				}
				int length = _line.length();
				int i;
				for (i = 0; i < length && _line.charAt(i) == ' '; i++)
					;
				if (i >= length) {
					// blank
					debug("--- blank line.");
					continue;
				} else if (_line.charAt(i) == ';') {
					continue;
				} else if (_line.charAt(i) == '#') {
					// Checked on the raw line, so "#include" must start in column 0; an indented
					// one takes the else branch.
					if (_line.startsWith("#include")) {
						int index = _line.indexOf("include");
						String fileName = _line.substring(index
								+ "include".length()).trim();
						debug("nested file name: " + fileName);
						// names containing ':' are used as given
						String filePath = fileName;
						try {
							// ".txt" is appended in both cases; names without ':' are relative to
							// the first syntax directory.
							if (fileName.indexOf(":") == -1) {
								filePath = (String) _syntaxDirs.elementAt(0)
										+ fileName;
							}
							filePath = filePath + ".txt";
							BufferedReader includeReader = new BufferedReader(
									new FileReader(filePath));
							try {
								// The nested parse shares _line, _curIndex and _token; afterwards
								// the loop continues with the next line of the outer file.
								buildCmdSet(includeReader, cmdSet, bBase);
							} finally {
								includeReader.close();
							}
						} catch (IOException e) {
							throw new CliGPBException(" File IO error "
									+ filePath + "\nOriginal Exception :" + e,
									e);
						}
					} else {
						// in case of simple mode, return this line to the
						// caller; we don't know how/when the mode
						// section will end
						if (cmdSet.isModeSection()) {
							// In a mode section a '#' line is returned as an ordinary line so
							// buildCmdSet can stop on it and parseModeCmds can read the mode
							// header.
							break;
						} else {
							syntaxError("Expected 'include' command for nested syntax files.");
							return false;
						}
					}
				} else {

					break;
				}
			}

			debug(1, _line);

			return true;
		} catch (IOException e) {
			throw new CliGPBException(
					"Error in reading file: \nOriginal Exception :" + e, e);

		}

	}

	/** determines if a character is special or not **/
	private boolean isSpecialChar(char ch) {
		// Letters, digits, '.', '-' and '_' make word tokens; everything else, including tabs, is
		// special.
		if (((ch <= 'z') && (ch >= 'a')) || ((ch <= 'Z') && (ch >= 'A'))
				|| ((ch <= '9') && (ch >= '0')) || ('.' == ch)
				|| ('-' == ch) || ('_' == ch)) {
			return false;
		} else {
			return true;
		}
	}

	/** gets the next token **/
	private String getNextToken() {
		// Skips spaces, then reads the longest run of word characters. A leading special character
		// is a one-character token, and a '+' right after a word is kept: "abc+ x" gives "abc+",
		// "(ip" gives "(".
		int length = _line.length();
		while (_curIndex < length && _line.charAt(_curIndex) == ' ') {
			_curIndex++;
		}
		if (_curIndex >= length) {
			debug("--- end of line.");
			_token = null;
			return _token;
		}
		StringBuffer tokenBuffer = new StringBuffer();
		while (_curIndex < length) {
			char ch = _line.charAt(_curIndex);
			if (!isSpecialChar(ch)) {
				tokenBuffer.append(ch);
				_curIndex++;
				continue;
			} else if (tokenBuffer.length() == 0 || '+' == ch) {
				tokenBuffer.append(ch);
				_curIndex++;
			}
			break;
		}

		debug("--- token = " + tokenBuffer);
		_token = tokenBuffer.toString();
		return _token;
	}

	/** parses the keyword and param stuff and create the keyword node **/
	private BaseNode parseKeywordParamNode() throws CliGPBException {
		debug("inside parseKeywordParamNode()");
		String keyword = null;
		BaseNode node = null;
		KeywordParamNode keywordParamNode = null;
		KeywordNode keywordNode = null;
		ModeNode modeNode = null;
		boolean bKeywordPartOfNo = false;
		String token = getNextToken();
		// A '<' right after '(' means no keyword; keyword stays null.
		if (nextSpecialChar('<', token)); // this will be handled
											// later. check for
											// less than sign
											// after param
											// index.
		else {
			keyword = token;
			token = getNextToken();
			// Only a keyword read while inside a no-section is flagged.
			if (_bInsideNoSection)
				bKeywordPartOfNo = true;
		}

		// An '@' after the keyword ends the no-section, so the parameter part is not flagged as
		// no.
		if (nextSpecialChar('@', token)) // handle the state
											// change only once,
											// here
		{
			_bInsideNoSection = false;
			token = getNextToken();
		}

		if (nextSpecialChar('<', token)) {
			// Fields are raw text from the cursor to the next '>', split on ',' outside the
			// tokenizer: type, key, then per-type fields, then a default.
			int endIndex = _line.indexOf('>', _curIndex);
			// syntaxError throws, so substring never runs with -1.
			if (endIndex == -1) {
				syntaxError("Expected" + String.valueOf('>')
						+ "char.");
			}
			String fieldsStr = _line.substring(_curIndex, endIndex);
			MyStringTokenizer st = new MyStringTokenizer(fieldsStr, String
					.valueOf(','));
			int numTokens = st.readTokens();
			int i = 0;

			int paramType = -1;
			String paramKey = null;

			if (i < numTokens) {
				paramType = ParamNode.getParamType(st.nextToken().trim());
				if (paramType == -1) {
					syntaxError("Unsupported parameter type.");
				}
				i++;
			}
			if (i < numTokens) {
				token = st.nextToken().trim();
				if (token.length() > 0) {
					paramKey = token;
				} else {
					syntaxError("Missing key for this parameter.");
				}
				i++;
			}

			// if param type is mode type
			if (paramType == 3) {
				modeNode = new ModeNode(paramType, paramKey);
				if (_bInsideNoSection)
					modeNode.setPartOfNoCmd(true);
				node = modeNode;
				// mode specific code
				if (i < numTokens) {
					token = st.nextToken();
					StringTokenizer st2 = new StringTokenizer(token, String
							.valueOf('|'));
					while (st2.hasMoreTokens()) {
						modeNode.addMode(st2.nextToken().trim());
					}
					i++;
				}
			}
			// if keyword param type
			else {
				keywordParamNode = new KeywordParamNode(keyword, paramType,
						paramKey);

				if (bKeywordPartOfNo)
					keywordParamNode.setKeywordPartOfNoCmd(true);

				node = keywordParamNode;

				// Type 2 takes a '|'-separated value list; other types read min and max. For
				// example, "1,10,5" after type and key sets min 1, max 10 and default "5", while
				// an empty field leaves that bound unset.
				if (keywordParamNode.getParamType() == 2) {
					if (i < numTokens) {
						token = st.nextToken();
						StringTokenizer st3 = new StringTokenizer(token,
								String.valueOf('|'));
						while (st3.hasMoreTokens()) {
							keywordParamNode.addValue(st3.nextToken().trim());
						}
						i++;
					}

				} else { // pick up min max if not string param
					if (i < numTokens) {
						token = st.nextToken();
						if (token.length() > 0) {
							// A non-numeric bound throws NumberFormatException, not a syntax
							// error.
							keywordParamNode.setMinRange(Long.parseLong(token
									.trim()));
						}
						i++;
					}
					if (i < numTokens) {
						token = st.nextToken();
						if (token.length() > 0) {
							keywordParamNode.setMaxRange(Long.parseLong(token
									.trim()));
						}
						i++;
					}
				}

				if (i < numTokens) {
					token = st.nextToken();
					if (token.length() > 0) {
						keywordParamNode.setDefaultValue(token);
					}
					i++;
				}

				if (_bInsideNoSection)
					keywordParamNode.setPartOfNoCmd(true);
			}

			// The fields were read straight from _line, so the cursor must jump past '>'.
			_curIndex = endIndex + 1;
			token = getNextToken();
		} else {
			String key = keyword;
			// "( keyword , key )" gives the node a key different from its keyword; otherwise the
			// key equals the keyword.
			if (nextSpecialChar(',', _token)) {
				key = getNextToken();
				token = getNextToken();
			}
			keywordNode = new KeywordNode(key, keyword);
			if (bKeywordPartOfNo)
				keywordNode.setPartOfNoCmd(true);
			node = keywordNode;
		}

		if (token == null || token.indexOf(')') == -1) {
			syntaxError("Expected " + String.valueOf(')')
					+ " char.");
		}
		// A '*' after ')' makes the node repeatable; in both paths _token ends on the token after
		// the node.
		if (nextSpecialChar('*', getNextToken())) {
			node.setRepeat(true);
			getNextToken();
		}

		debug(" -- returning " + node);
		return node;
	}

	/** checks if the current param is simple or not **/
	private boolean isSimpleParam() {
		debug("inside isSimpleParam()");
		int i = _curIndex;
		int numParams = 0;
		int numParamFields = 0;
		int lineLength = _line.length();

		while (i < lineLength) {
			switch (_line.charAt(i)) {
			case '(':
				numParams++;
				if (numParams > 1) {
					debug("--- returning false");
					return false;
				}
				break;

			case ']':
				debug("--- returning true");
				return true;

			case '{':
			case '[':
				debug("--- returning false");
				return false;

			case '<':
				numParamFields++;
				if (numParamFields > 1) {
					debug("--- returning false");
					return false;
				}
				break;

			default:
				break;
			}
			i++;
		}

		debug("--- returning false");
		return false;
	}

	/** parses the sub command node **/
	private void parseSubCmdChoiceNode(BufferedReader fileReader,
			CmdTree cmdTree, char endChar, boolean bBase)
			throws CliGPBException {
		// Each alternative between '|' separators becomes its own CmdTree in the ChoiceNode;
		// buildTheNodes stops on '|', ']' or '}' and this loop decides what follows.
		debug("**** inside parseSubCmdChoiceNode()");
		ChoiceNode choiceNode = new ChoiceNode();
		if (endChar == ']') {
			choiceNode.setOptional(true);
		}
		cmdTree.addNode(choiceNode);
		boolean bDone = false;
		while (!bDone) {
			CmdTree subCmdsTree = new CmdTree();
			choiceNode.addCmdTree(subCmdsTree);
			// Steps past the opening bracket or the '|' that starts this alternative.
			getNextToken();

			buildTheNodes(fileReader, subCmdsTree, bBase);
			if (subCmdsTree.isPartOfNoCmd())
				choiceNode.setPartOfNoCmd(true);

			if (nextSpecialChar(endChar, _token)) {
				bDone = true;
				if (nextSpecialChar('*', getNextToken())) {
					choiceNode.setRepeat(true);
					getNextToken();
				}
			} else if (!nextSpecialChar('|', _token)) {
				syntaxError("Expected "
						+ String.valueOf('|') + " char.");
			}

		}
		debug("**** retruning from parseSubCmdChoiceNode()");
		return;
	}

	/** looks ahead to the next token without changing the tokens **/
	private String lookAheadToken() {
		// Restores both the cursor and the token so the caller's state is untouched.
		int saveIndex = _curIndex;
		String saveToken = _token;
		String token = getNextToken();
		_curIndex = saveIndex;
		_token = saveToken;
		return token;
	}

	/**
	 * Builds the CmdTree and Node objects. It calls the other routines to
	 * create command trees and nodes
	 */
	private void buildCmdTree(BufferedReader fileReader, CmdSet cmdSet,
			CmdTree cmdTree, boolean bUseCurrentToken, boolean bBase)
			throws CliGPBException {
		debug("inside buildCmdTree()");
		// The no-section resets for every command. Prefixes are checked in the fixed order '-',
		// '+', '#', '%', '@'.
		_bInsideNoSection = false;
		String token = _token;
		if (!bUseCurrentToken) {
			token = getNextToken();
			if (token == null) {
				return;
			}
		}

		if (nextSpecialChar('-', token)) {
			cmdTree.setRemoveCmd(true);
			token = getNextToken();
			if (token == null) {
				syntaxError("Expected keyword.");
			}
		}

		if (nextSpecialChar('+', token)) {
			cmdTree.setAddCmd(true);
			token = getNextToken();
			if (token == null) {
				syntaxError("Expected keyword.");
			}
		}

		// A '#' returns a tree with no name, letting buildCmdSet end a mode section.
		if (nextSpecialChar('#', token)) {
			return;
		}

		if (nextSpecialChar('%', token)) {
			// Inside a mode section, a bare '%' means the simple mode's body is over, so the tree
			// stays empty.
			if (cmdSet.isModeSection()) {
				// if we got here implicitily then there is no more cmds after
				// the simple mode so the next token should be null
				if (lookAheadToken() == null) {
					// no rules after sipmle mode. quit here
					return;
				}
				token = getNextToken();
				cmdTree.setModeCmd(true);
			} else {
				token = getNextToken();
				if (token == null) {
					syntaxError("Expected mode command name.");
				}
				cmdTree.setModeCmd(true);
			}
		}

		if (nextSpecialChar('@', token)) {
			token = getNextToken();
			if (token == null) {
				syntaxError("Expected 'no' keyword.");
			} else if (token.equals("no") || token.equals("no_s")) {
				cmdTree.setCmdType(1);
			} else if (token.equals("no_m")) {
				cmdTree.setCmdType(2);
			} else {
				syntaxError("Expected 'no' keyword.");
			}
			_bInsideNoSection = true;
			cmdTree.setHasNoCmd(true);
			token = getNextToken();
			if (token == null) {
				syntaxError("Expected command name.");
			}
		}

		cmdTree.setCmdName(token);
		// Advances so _token is the first token of the nodes.
		getNextToken();
		buildTheNodes(fileReader, cmdTree, bBase);
	}

	/**
	 * checks if the next token is a special character and returns true if it
	 * is, else false
	 */
	private boolean nextSpecialChar(char ch, String token) {
		// Matches only when ch is the token's first character, so "abc+" does not match '+'.
		if ((token == null) || (token.indexOf(ch) != 0)) {
			return false;
		}
		return true;
	}

	/** parsing mode related commands in the file **/
	private void parseModeCmds(BufferedReader fileReader, ModeNode node,
			boolean bBase) throws CliGPBException {
		// For each declared mode, expects a "# name" header and then that mode's commands. It
		// builds them into a mode-section CmdSet stored under that name.
		debug("inside parseModeCmds()");
		String token = null;
		CmdSet modeCmdSet;
		boolean bDone = false;
		int numModes = node.numModes();
		debug("--- numModes = " + numModes);
		for (int i = 0; i < numModes; i++) {
			// If the previous mode's buildCmdSet stopped on '#', the header is the current line;
			// otherwise a new line is read.
			if (!nextSpecialChar('#', _token)) {
				// In a diff file a '%' stops early, so diffs may cover fewer modes than declared.
				if (nextSpecialChar('%', _token) && !bBase) {
					break;
				}
				CmdSet dummyCmdSet = new CmdSet();
				dummyCmdSet.setModeSection(true);
				if (!readNextLine(fileReader, dummyCmdSet, bBase)) {
					// End of input before all modes is an error for a base file and a silent stop
					// for a diff.
					if (bBase) {
						syntaxError("Expected mode cmds");
					}
					break;
				}
				token = getNextToken();
				if (!nextSpecialChar('#', token)) {
					if (bBase) {
						syntaxError("Expected "
								+ String.valueOf('#')
								+ "char");
					} else {
						break;
					}
				}
			}
			token = getNextToken();
			String mode = token; // only the key part is passed in
			if (token == null) {
				syntaxError("Expected keyword for the mode commands");
			}
			modeCmdSet = new CmdSet();
			modeCmdSet.setModeSection(true);
			buildCmdSet(fileReader, modeCmdSet, bBase);
			node.addCmdSet(mode, modeCmdSet);
			debug("---- added cmdSet for mode=" + mode);
		}
		debug("---- done with parseModeCmds()");
	}

	/** handling simple mode commands **/
	private void parseSimpleModeCmds(BufferedReader fileReader, CmdTree cmdTree,
			boolean bBase) throws CliGPBException {
		debug("inside parseSimpleModeCmds()");

		// A '%' command without a mode parameter: following lines up to a '#' or '%' end are
		// gathered into one CmdSet.
		CmdSet modeCmdSet = new CmdSet();
		modeCmdSet.setModeSection(true);
		buildCmdSet(fileReader, modeCmdSet, bBase);

		// Wrapped in an optional ModeNode of the mode parameter type, with one placeholder mode,
		// so it has the same shape as a modal node.
		ModeNode node = new ModeNode(3, "Dummy");
		node.addMode("dummy"); // this is just to create one entry in it. that
							   // doesn't run into errors
		node.setOptional(true);
		node.addCmdSet("dummy", modeCmdSet);
		cmdTree.addNode(node);
		debug("---- added simple cmdSet for mode=3");
		return;
	}

	/** building the nodes of the tree **/
	private void buildTheNodes(BufferedReader fileReader, CmdTree cmdTree,
			boolean bBase) throws CliGPBException {
		debug("inside buildTheNodes()");
		// Consumes node constructs until end of line, or until '|', ']' or '}', which stay in
		// _token for parseSubCmdChoiceNode.
		while (_token != null) {
			if (nextSpecialChar('(', _token)) {
				BaseNode node = parseKeywordParamNode();
				if (node != null) {
					cmdTree.addNode(node);
				} else {
					syntaxError("Missing node.");
				}
			} else if (nextSpecialChar('[', _token)) {
				// A simple bracket becomes one optional parameter node instead of a choice.
				if (isSimpleParam()) {
					if (!nextSpecialChar('(',
							getNextToken())) {
						syntaxError("Expected "
								+ String
										.valueOf(']')
								+ " character.");
					}
					BaseNode node = parseKeywordParamNode();
					if (node != null) {
						node.setOptional(true);
						cmdTree.addNode(node);
					}
					// After the node, the closing ']' must be the current token.
					if (!nextSpecialChar(']', _token)) {
						syntaxError("Expected "
								+ String
										.valueOf(']')
								+ " character.");
					}
					getNextToken();
				} else {
					parseSubCmdChoiceNode(fileReader, cmdTree,
							']', bBase);
				}
			} else if (nextSpecialChar('{', _token)) {
				parseSubCmdChoiceNode(fileReader, cmdTree,
						'}', bBase);
			} else if (nextSpecialChar(']', _token)) {
				return;
			} else if (nextSpecialChar('}', _token)) {
				return;
			} else if (nextSpecialChar('|', _token)) {
				return;
			} else if (nextSpecialChar('@', _token)) {
				// Clears the no-section for the nodes that follow; the '@' itself adds no node.
				_bInsideNoSection = false; // state is already handled for
										   // nested commands
				getNextToken();
				continue;
			} else {
				syntaxError("--- Unknown character.");
			}
		}

		//
		// check for the mode section
		//
		debug("---- done with the while loop. check for mode commnds");
		// Mode bodies are parsed only after the whole line is consumed, by reading the lines that
		// follow.
		if (cmdTree.isModeCmd()) {
			ModeNode modeNode = cmdTree.getModeNode();
			if (modeNode == null) {
				// simple mode
				parseSimpleModeCmds(fileReader, cmdTree, bBase);
			} else {
				// modal mode
				parseModeCmds(fileReader, modeNode, bBase);
			}
		}
		return;
	}
}
