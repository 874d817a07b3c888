/*
 * Checks the CLI conversion service. After init with a conversion config, convert parses a device
 * configuration file into a ConfigValues tree. After dispose, convert on the same handler must
 * throw a ConversionException.
 */
package com.cisco.cp.conversion.ext.ipcecliconversion;

import static org.junit.Assert.assertEquals;

import com.cisco.cp.common.conversion.ConversionConfigs;
import com.cisco.cp.common.conversion.ConversionContent;
import com.cisco.cp.common.conversion.ConversionException;
import com.cisco.cp.common.conversion.ConversionHandler;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The CLI-conversion plug-in turns a config file into the parse tree, and refuses after dispose.
 */
public class IPCECLIConversionServiceTest {

	@Test
	public void configFileIsConvertedUntilDisposed() throws Exception {
		// convert takes a file path inside ConversionContent, so the config is written to a
		// temporary file. deleteOnExit removes the file when the JVM stops.
		File config = File.createTempFile("running", ".txt");
		config.deleteOnExit();
		Files.write(config.toPath(), "hostname edge1\ninterface Vlan1\n ip address 10.0.0.1 255.255.255.0\n!\nend\n".getBytes("US-ASCII"));

		IPCECLIConversionService service = new IPCECLIConversionService();
		// init returns the handler that convert and dispose both take, so this one handler ties
		// the two halves of the test together.
		ConversionHandler handler = service.init(new ConversionConfigs("", "12.1(2)T", "/", null));
		ConfigValues cv = (ConfigValues) service.convert(handler, new ConversionContent(config.getAbsolutePath()))
				.getReturnedConversionContent().getData();
		// Walks the tree: the interface command whose interfacename is Vlan1, its first mode
		// sub-command, then that sub-command's interfaceIP value.
		assertEquals("10.0.0.1", cv.getCmds("interface", "interfacename", "Vlan1", false).getCmdValues(0)
				.getModeCmdsValues().getCmdValues(0).getValue("interfaceIP"));

		service.dispose(handler);
		try {
			// Reaching fail means the disposed handler still converted.
			service.convert(handler, new ConversionContent(config.getAbsolutePath()));
			org.junit.Assert.fail("converted after dispose");
		} catch (ConversionException expected) {
		}
	}
}
