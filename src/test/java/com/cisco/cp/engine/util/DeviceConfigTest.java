/*
 * Parses a fixed router running config into a ConfigValues tree through DeviceConfig, then checks
 * lookups by command name, parameter and value pattern. The second test builds a CmdValues tree
 * with a deleted sub-command and turns it back into CLI text with the device's CliBuilder.
 */
package com.cisco.cp.engine.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import org.junit.Test;

/**
 * Running config read into the data model's parse tree, and CLI built back from it, through
 * the grammar the build compiles.
 */
public class DeviceConfigTest {

	/**
	 * Two interfaces, a static default route and a hostname. Each ! line closes an interface mode.
	 */
	private static final String RUN = "hostname edge1\n"
			+ "interface FastEthernet0/1\n"
			+ " description uplink\n"
			+ " ip address 10.1.1.1 255.255.255.0\n"
			+ " shutdown\n"
			+ "!\n"
			+ "interface Vlan1\n"
			+ " ip address 192.168.10.1 255.255.255.0\n"
			+ "!\n"
			+ "ip route 0.0.0.0 0.0.0.0 10.1.1.254\n"
			+ "end\n";

	private static CPCommonIOSRouter device() {
		return new CPCommonIOSRouter("2911", "127.0.0.1");
	}

	@Test
	public void runningConfigIsParsedIntoCommandsAndModes() throws Exception {
		ConfigValues cv = new DeviceConfig(device(), RUN).getConfigValues();

		// Value patterns are regular expressions, as the escaped dots in the route lookup and the
		// .* patterns show.
		ConfigValues intf = cv.getCmds("interface", "interfacename", "FastEthernet0/1", false);
		assertEquals(1, intf.numCmds());
		// Sub-commands of a mode hang under their parent command's CmdValues, not at the top
		// level.
		ConfigValues mode = intf.getCmdValues(0).getModeCmdsValues();
		CmdValues ip = mode.getCmds("ip", "interfaceIP", ".*", false).getCmdValues(0);
		assertEquals("10.1.1.1", ip.getValue("interfaceIP"));
		assertEquals("255.255.255.0", ip.getValue("interfaceSubnet"));
		// .* matches both FastEthernet0/1 and Vlan1, so the count is 2.
		assertEquals(2, cv.getCmds("interface", ".*", false).numCmds());
		assertEquals("10.1.1.254", cv.getCmds("ip", "prefix", "0\\.0\\.0\\.0", false)
				.getCmdValues(0).getValue("nextHopIntfIp"));
		// No Serial interface exists. A lookup without a match returns null, not an empty
		// ConfigValues.
		assertNull(cv.getCmds("interface", "interfacename", "Serial.*", false));
	}

	@Test
	public void deletedSubCommandGetsItsNoFormInsideItsMode() throws Exception {
		CliBuilder builder = CLIGenerationUtil.getCliBuilder(device());
		CmdValues intf = new CmdValues("interface");
		intf.addValue("interfacename", "FastEthernet0/1");
		CmdValues shut = new CmdValues("shutdown");
		// ACTION_DELETE makes the builder emit the no form, indented inside the interface mode and
		// followed by !.
		shut.setAction(CmdValues.ACTION_DELETE);
		ConfigValues mode = new ConfigValues();
		mode.addCmdValues(shut);
		intf.setModeCmdsValues(mode);

		String cli = CLIGenerationUtil.createCLIStringFromCmdValues(builder, intf);
		assertEquals("interface FastEthernet0/1\n no shutdown\n!", cli);
	}
}
