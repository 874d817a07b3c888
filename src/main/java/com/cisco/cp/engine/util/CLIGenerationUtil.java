package com.cisco.cp.engine.util;

import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Hashtable;
import java.util.Vector;

public class CLIGenerationUtil {
	private static final String IOS_VERSION = "12.1(2)T";

	/**
	 * cliBuilderTable is a 2 level Hashtable. The first key (first level) is the IOS Version, which is
	 * always 12.1(2)T, and the value is another hashtable. This table in turn uses the device type
	 * as the key and the value is the CliBuilder object built for this IOS Version and device type.
	 */
	private static Hashtable cliBuilderTable = new Hashtable();

	/**
	 * Builders are cached per device type under the single fixed IOS version, and synchronized
	 * keeps two callers from building the same entry. The device type attribute must be non-null,
	 * because Hashtable rejects null keys.
	 */
	public static synchronized CliBuilder getCliBuilder(CPNetworkEntity device) throws CommandGenerationException {

		String deviceType = (String) device
				.getAttribute("_cpcd._ATTR_DEVICE_TYPE");
		Hashtable versionTable = (Hashtable) cliBuilderTable
				.get(IOS_VERSION);

		if (versionTable == null) {
			versionTable = new Hashtable();
			cliBuilderTable.put(IOS_VERSION, versionTable);
		}

		CliBuilder builder = (CliBuilder) versionTable.get(deviceType);

		if (builder == null) {
			try {
				builder = new CliBuilder(IOS_VERSION, deviceType,
						"/");
				// Cached only after construction succeeds, so a failed device type is retried on
				// the next call.
				versionTable.put(deviceType, builder);
			} catch (CliGPBException e) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"DataAccess_ErrorMessages",
						"clibuildercreationfailed", new Object[] { "12.1(2)T",
								deviceType });
				throw new CommandGenerationException(errorMessage, e);
			}
		}

		return builder;
	}

	/**
	 * Returns the CLI string from the CmdValues Object passed in to this method. Invokes the CliBuilder's getClis
	 * method, joins all generated lines except the last one with newlines and terminates the result with "!".
	 * If there is a failure, returns null
	 * 
	 * @param _cliBuilder
	 * @param cmdValues
	 * @return String - generated IOS CLI Command
	 */
	public static String createCLIStringFromCmdValues(CliBuilder _cliBuilder,
			CmdValues cmdValues) {
		String cli = null;

		if ((_cliBuilder == null) || cmdValues == null) {
			return null;
		}

		try {
			ConfigValues configVal = new ConfigValues();
			configVal.addCmdValues(cmdValues);

			Vector clis = _cliBuilder.getClis(configVal);

			if (clis == null) {
				return null;
			}

			int size = clis.size();
			StringBuffer buff = new StringBuffer();

			// The last generated line is left out and "!" is appended instead; three lines A, B, C
			// yield "A\nB\n!". An empty result yields just "!".
			for (int i = 0; i < size - 1; i++) {
				buff.append(clis.get(i) + "\n");
			}
			buff.append("!");

			cli = buff.toString();
		} catch (CliGPBException cgpb) {
		}

		return cli;
	}
}
