package com.cisco.cp.gui.modules.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.gui.modules.view.beans.CUEModuleLanguageBean;
import com.cisco.cp.gui.modules.view.beans.ModuleApplicationActionBean;
import com.cisco.cp.gui.modules.view.beans.ModuleConfigurationBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Application jobs of the service modules on the discovered stand-in router (c2911),
 * whose SM1/0 module runs the voicemail application: uninstalled, then installed again (in name order).
 */@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ModuleApplicationJobsTest {

	/**
	 * Set once in setUp and stopped in tearDown, so all tests share one router and its changed
	 * configuration.
	 */
	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = DiscoveredStandIn.discovered("c2911");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	@Test
	public void applicationUninstalledFromServiceModule() throws Exception {
		CPCommonDevice router = UIUtils.getDevice();
		// Fresh output bypasses any cached status, so this checks the precondition that the
		// application is present now.
		String before = CPDeviceHelper.getInstance().getCLICommandFreshOutput(router, "service-module SM1/0 status");
		assertTrue(before, before.contains("Cisco Unity Express"));

		ModuleApplicationActionBean bean = new ModuleApplicationActionBean();
		bean.setSeName("SM-SRE-700-K9");
		bean.setInterfaceName("SM1/0");
		bean.setApplicationName("Cisco Unity Express");
		bean.setApplicationVersion("8.6.1");
		// The module, slot, application and version identify what to remove, and the uninstall
		// flag selects removal.
		bean.setUninstall(true);
		new ModuleApplicationActionService().performApplicationUninstall(bean);

		// A second fresh read shows the change the uninstall made, not the status from before it.
		String after = CPDeviceHelper.getInstance().getCLICommandFreshOutput(router, "service-module SM1/0 status");
		assertFalse(after, after.contains("Cisco Unity Express"));
	}

	/** The package goes to the module from the engine's FTP server; the module asks for its languages and installs. */
	@Test
	public void applicationWithLanguageInstalledOnServiceModule() throws Exception {
		CPCommonDevice router = UIUtils.getDevice();
		// The install reads only the named file from this directory, so a 4096-byte file under the
		// name given in pkgFile and the mandatory list is enough.
		File dir = Files.createTempDirectory("cue-pkg").toFile();
		Files.write(new File(dir, "cue-8.6.1.pkg").toPath(), new byte[4096]);
		// As the client does, wait for the module to be ready (the uninstall's status check and refresh end).
		ModuleConfigurationBean module = null;
		for (int i = 0; i < 600 && (module == null || module.getModuleMode() != 0); i++) {
			if (module != null) Thread.sleep(200);
			for (ModuleConfigurationBean m : new ModuleConfigurationService().getAllModules()) {
				if ("SM1/0".equals(m.getInterfaceName())) module = m;
			}
		}
		CUEModuleLanguageBean english = new CUEModuleLanguageBean();
		english.setId("1");
		english.setLanguageFileName("cue-vm-en_US-langpack.pkg");
		ModuleApplicationActionBean bean = new ModuleApplicationActionBean();
		bean.setSeName("SM-SRE-700-K9");
		bean.setInterfaceName("SM1/0");
		bean.setApplicationName("Cisco Unity Express");
		bean.setApplicationVersion("8.6.1");
		bean.setInstallOption(0);
		bean.setPackageDirectory(dir.getPath());
		bean.setPkgFile("cue-8.6.1.pkg");
		bean.setAllMandatoryFile(Collections.singletonList("cue-8.6.1.pkg"));
		bean.setSelectedCUELanguages(Collections.singletonList(english));
		// The addressing comes from the freshly polled module bean, so the install uses the
		// module's current IP settings.
		bean.setIpConfigBean(module.getIpConfigurationBean());
		// The preview names this machine's FTP server, whose password is none written in the source.
		String preview = ((PreviewResult) new ModuleApplicationActionService().performApplicationInstallation(bean, true)).getClis();
		// Passing true returns a PreviewResult whose CLI text is inspected instead of being sent.
		assertTrue(preview, preview.contains("install url ftp://ciscocp:"));
		assertFalse(preview, preview.contains("ftp://ciscocp:ciscocp@"));
		// The same bean is then executed for real.
		new ModuleApplicationActionService().performApplicationInstallation(bean);

		String after = CPDeviceHelper.getInstance().getCLICommandFreshOutput(router, "service-module SM1/0 status");
		assertTrue(after, after.contains("Cisco Unity Express 8.6.1"));
		CPCommonModule cue = ApplicationModuleHelperUtil.getCPCommonModuleFronIntfName(router, "SM1/0");
		// After the install command, the engine's settings keep the module in INSTALLING mode.
		assertEquals(CPSettings.CPMODULEMODE.INSTALLING, CPSettings.getInstance().getCPModuleMode(cue));
	}

	/** The install wizard for the discovered module: its releases, then the chosen release's package, languages and language installer. */
	@Test
	public void installWizardOffersReleaseWithPackageAndLanguages() throws Exception {
		ModuleApplicationActionBean bean = new ModuleApplicationActionBean();
		// The module name is taken from discovery, so catalogue lookups use the name the router
		// reports.
		for (ModuleConfigurationBean m : new ModuleConfigurationService().getAllModules()) {
			if ("SM1/0".equals(m.getInterfaceName())) bean.setSeName(m.getModuleName());
		}
		bean.setApplicationName("Cisco Unity Express");
		assertEquals("[8.6.1, 7.0.3]", ModuleApplicationActionService.getAllSupportedVersions(bean.getSeName(), bean.getApplicationName()).toString());
		bean.setApplicationVersion("8.6.1");
		// getPackageFile writes pkgFile onto the bean in place, and getAllLanguageFiles fills its
		// language list. Both depend on the version set just before.
		new ModuleApplicationActionService().getPackageFile(bean);
		assertEquals("cue-vm-k9.sme.8.6.1.pkg", bean.getPkgFile());
		ModuleApplicationActionService.getAllLanguageFiles(bean);
		assertEquals("cue-vm-en_US-langpack.sme.8.6.1.prt1", bean.getAllLanguageFiles().get(0).getLanguageFileName());
		assertEquals("cue-vm-lang-installer.sme.8.6.1.prt1", ModuleApplicationActionService.getLanguageInstallerPackagFile(bean));
	}

	/** A host route to an old module address is replaced by the route to the module's address. */
	@Test
	public void moduleStaticRouteReplaced() throws Exception {
		CPDeviceHelper.getInstance().sendCLIConfigCommands(UIUtils.getDevice(), new String[] {
				"no ip route 10.10.10.2 255.255.255.255 SM1/0", "ip route 10.10.10.9 255.255.255.255 SM1/0" });
		// Rediscovery lets the service see the edited routes before it rewrites them.
		standIn.discover();
		new ModuleApplicationActionService().updateStaticRoute("SM1/0");
		String config = standIn.runningConfig();
		// The leading CRLF anchors the route at the start of a configuration line.
		assertTrue(config, config.contains("\r\nip route 10.10.10.2 255.255.255.255 SM1/0"));
		assertFalse(config, config.contains("10.10.10.9"));
	}
}
