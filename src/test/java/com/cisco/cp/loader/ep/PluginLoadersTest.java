/*
 * Checks that each plug-in loader returns the plug-ins its extension points declare, comparing
 * function names, counts or membership. It then checks that a loaded transport plug-in carries its
 * protocol and port, and that a loaded conversion plug-in parses a running configuration. The
 * names helper turns a loaded list into function names in load order, so a whole list can be
 * compared as one string. The tests share no state; each one builds its own loaders.
 */
package com.cisco.cp.loader.ep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.common.conversion.CLIConversionFunctions;
import com.cisco.cp.common.conversion.ConversionConfigs;
import com.cisco.cp.common.conversion.ConversionContent;
import com.cisco.cp.common.conversion.ConversionHandler;
import com.cisco.cp.common.cpplugin.CPPluginInstance;
import com.cisco.cp.common.cpplugin.CPPluginList;
import com.cisco.cp.common.transport.TransportPlugin;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.loader.ep.cliconversion.CLIConversionPluginsLoaderApp;
import com.cisco.cp.loader.ep.clitransport.CLITransportPluginsLoaderApp;
import com.cisco.cp.loader.ep.cpfdm.CPFDMPluginsLoaderApp;
import com.cisco.cp.loader.ep.cpfrwk.CPFrwkPluginsLoaderApp;
import com.cisco.cp.loader.ep.cpnedm.CPNEDMPluginsLoaderApp;
import com.cisco.cp.loader.ep.epmanager.CPPluginsLoaderApp;
import com.cisco.cp.loader.ep.jmxtransport.JMXTransportPluginsLoaderApp;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.junit.Test;

/**
 * The seven plug-in loaders (what each *PluginsLoaderApp main runs once its window is up) read
 * their extension points from the registry served out of plugins/*&#47;plugin.xml.
 */
public class PluginLoadersTest {

	private static List<String> names(CPPluginList list) {
		List<String> names = new ArrayList<String>();
		// Each element is cast to CPPluginInstance, so a list holding any other type fails with
		// ClassCastException rather than a plain mismatch.
		for (Object o : list) {
			names.add(((CPPluginInstance) o).getFunctionName());
		}
		return names;
	}

	@Test
	public void everyLoaderLoadsItsPlugins() throws Exception {
		// Comparing the whole string fixes the order as well as the names: telnet first, then SSH,
		// then the HTTPS variant.
		assertEquals("[HybridPAITelnetService, HybridPAISSHService, HybridPAISSHService.pai_https]",
				names(new CLITransportPluginsLoaderApp().loadAllPlugins()).toString());
		assertEquals("[IPCECLIConversionService]", names(new CLIConversionPluginsLoaderApp().loadAllPlugins()).toString());
		assertEquals("[CPEngineFrwkService]", names(new CPFrwkPluginsLoaderApp().loadAllPlugins()).toString());
		assertEquals("[SDMLegacyNEDM, CPRouterNEDM]", names(new CPNEDMPluginsLoaderApp().loadAllPlugins()).toString());
		// For the FDM and epmanager loaders only the counts are checked, so a renamed plug-in
		// still passes while an added or dropped one fails.
		assertEquals(14, new CPFDMPluginsLoaderApp().loadAllPlugins().size());
		assertEquals(21, new CPPluginsLoaderApp().loadAllPlugins().size());
		// Membership alone is checked here, so other JMX plug-ins may be loaded too.
		assertTrue(names(new JMXTransportPluginsLoaderApp().loadAllPlugins()).contains("JMXSoapService"));
		// The handlers that read Platform.getExtensionRegistry() see the same registry.
		assertTrue(Platform.getExtensionRegistry().getExtensionPoint("com.cisco.cpp.loader.ep.feature.systemResources") != null);
		assertTrue(new ExceptionHandlerUtil().load());
	}

	@Test
	public void transportPluginCarriesItsAttributes() throws Exception {
		// Index 0 is the plug-in listed first above, HybridPAITelnetService; its attributes are
		// checked as the registry gives them.
		TransportPlugin telnet = (TransportPlugin) new CLITransportPluginsLoaderApp().loadAllPlugins().get(0);
		assertEquals("pai_http", telnet.getProtocol());
		assertEquals(80, telnet.getPortNumber());
	}

	@Test
	public void loadedConversionPluginConvertsThroughItsProxy() throws Exception {
		File config = File.createTempFile("running", ".txt");
		config.deleteOnExit();
		// The configuration has one interface, Vlan1, in its own mode block, which the conversion
		// below must find.
		Files.write(config.toPath(), "hostname edge1\ninterface Vlan1\n ip address 10.0.0.1 255.255.255.0\n!\nend\n".getBytes("US-ASCII"));
		CPPluginInstance plugin = (CPPluginInstance) new CLIConversionPluginsLoaderApp().loadAllPlugins().get(0);
		CLIConversionFunctions service = (CLIConversionFunctions) plugin.getCPPluginFunctions();
		ConversionHandler handler = service.init(new ConversionConfigs("", "12.1(2)T", "/", null));
		ConfigValues cv = (ConfigValues) service.convert(handler, new ConversionContent(config.getAbsolutePath()))
				.getReturnedConversionContent().getData();
		assertEquals("10.0.0.1", cv.getCmds("interface", "interfacename", "Vlan1", false).getCmdValues(0)
				.getModeCmdsValues().getCmdValues(0).getValue("interfaceIP"));
	}
}
