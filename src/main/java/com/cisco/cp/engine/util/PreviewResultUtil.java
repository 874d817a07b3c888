package com.cisco.cp.engine.util;

import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.CLIPreviewResult;
import com.cisco.cp.frwk.common.salcmd.Configlet;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Utility to perform some operations on preview results.
 *
 */
public class PreviewResultUtil {
	/**
	 * iterate through the preview results and combine the
	 * commands and configlets arrays into single array and return the merged result.
	 */
	public static PreviewResult combineResults(PreviewResult[] previewResults){
		// Returns null only when the array itself is null. An empty array, or one with no CLI
		// results, gives an empty CLIPreviewResult.
		PreviewResult result=null;
		if (null != previewResults ) {
			List <AbstractCommand> commands = new ArrayList <AbstractCommand> ();
			List <Configlet[]> configlets = new ArrayList <Configlet[]>();
			
			for(PreviewResult pResult :previewResults){
				// Results that are not CLIPreviewResult are skipped. Commands and configlets keep
				// the input order.
				if(pResult instanceof CLIPreviewResult){
					AbstractCommand[] pCommands =((CLIPreviewResult)pResult).getCommands();
					commands.addAll(Arrays.asList(pCommands));
					configlets.addAll(((CLIPreviewResult)pResult).getConfiglets());
				}
			}
			return  new CLIPreviewResult(commands.toArray(new AbstractCommand[0]) ,configlets);
		}
		return result;
	}
}
