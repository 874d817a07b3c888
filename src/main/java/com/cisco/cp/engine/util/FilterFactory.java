/*
 * Builds command filters as anonymous FilterIf objects that test one parsed command's values. Each
 * public method only delegates to a private builder, and the returned filter keeps that builder's
 * arguments. In accept, a filter first requires an exact, case-sensitive command-name match.
 * Depending on the builder, it then requires every listed keyword to be present, and one alias to
 * carry an exact value.
 */
package com.cisco.cp.engine.util;

import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.FilterIf;

public class FilterFactory {
	
	public static FilterIf getCommandFilter(String cmdName) {
		return getCommandFilterImpl(cmdName);
	}
	
	public static FilterIf getKeywordValueFilter(String cmdName, String keywordList[], String alias, String value) {
		return getKeywordValueFilterImpl(cmdName, keywordList, alias, value);	
	}
	
	public static FilterIf getKeywordFilter(String cmdName, String keywordList[]) {
			return getKeywordFilterImpl(cmdName, keywordList);	
	}
	
	/**
	 * A null or empty keyword list makes the name match enough; otherwise the first absent keyword
	 * rejects the command.
	 */
	private static FilterIf getKeywordFilterImpl(String cmdName, String keywordList[]) {
		
		return new FilterIf() {
        	public boolean accept(CmdValues cmdVals) {
        		if (cmdVals.getCmdName().equals(cmdName)) {
        			if(keywordList == null) {
        				return true;
        			}
        			for(int count = 0; count < keywordList.length; count++){
        				if (!cmdVals.containsKey(keywordList[count]))
        					return false;        			
        			}
        			return true;
        		}
        		else
        			return false;
        	}
		};
	}
	
	
	
	/**
	 * The keyword check is skipped when the list is null. The alias value must then equal value
	 * exactly, so a missing alias (null lookup) or a null expected value always rejects.
	 */
	private static FilterIf getKeywordValueFilterImpl(String cmdName, String keywordList[], String alias, String value) {
	
		return new FilterIf() {
        	public boolean accept(CmdValues cmdVals) {
        		String mapName = null;
        		if (cmdVals.getCmdName().equals(cmdName)) {
        			if(keywordList != null) {
            			for(int count = 0; count < keywordList.length; count++){
            				if (!cmdVals.containsKey(keywordList[count]))
            					return false;        			
            			}
        			}
        			mapName = cmdVals.getValue(alias);
        			if (mapName != null && mapName.equals(value))
        				return true;
        			else
        				return false;
        		}
        		else
        			return false;
        	}
		};
	}
	
	/**
	 * Accepts any command whose name equals cmdName, whatever its keywords.
	 */
	private static FilterIf getCommandFilterImpl(String cmdName) {
		
		return new FilterIf() {
        	public boolean accept(CmdValues cmdVals) {
        		if (cmdVals.getCmdName().equals(cmdName))
        			return true;
        		else
        			return false;
        	}
		};
	}
}
