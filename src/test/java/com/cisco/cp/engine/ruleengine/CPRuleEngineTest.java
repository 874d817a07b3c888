/*
 * Points the resource manager at the built classes folder, registers one online IOS device, and
 * gets the rule engine from its factory. Each test either queries the ordering registry or sends a
 * data-model object through update. update wraps the object in an UPDATE command and runs it
 * between prepare and reset on the engine, so validation and business rules fire as for a real
 * change.
 */
package com.cisco.cp.engine.ruleengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.cp.engine.common.datamodel.CallHome;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.FieldValidationException;
import com.cisco.cp.engine.ruleengine.factory.CPRuleEngineFactory;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.video.datamodel.ArgusPostInstall;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonIOSDevice;
import com.cisco.cp.loader.system.CPResourceManager;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The registries and rule packages the build ships: MROrder.xml lookups, a validation that
 * rejects bad input with its bundle text, and a business-logic task fired from its package.
 */
public class CPRuleEngineTest {

	private static CPCommonIOSDevice device;
	private static CPRuleEngine engine;

	@BeforeClass
	public static void setUp() throws Exception {
		// basedir has no default here. If it is unset, new File(null, child) uses the relative
		// child path alone.
		CPResourceManager.getInstance().setCPEngineResourceRootDir(new File(System.getProperty("basedir"), "target/classes").getAbsolutePath());
		device = new CPCommonIOSDevice("router", "127.0.0.1");
		device.setOID(1);
		// The device is registered and put in online mode before the engine is created, and every
		// test shares it.
		CPDeviceManager.getInstance().addDevice(device);
		CPSettings.getInstance().setCPMode(device, CPSettings.CPMODE.ONLINE);
		engine = CPRuleEngineFactory.getCPRuleEngine();
	}

	private static void update(Object resource) throws Exception {
		Command command = new Command();
		// The cast to ManagedResource lets update take any data-model object, whether CallHome or
		// ArgusPostInstall.
		command.setManagedResource((com.cisco.cp.engine.datamodel.ManagedResource) resource);
		command.setOperationType(Command.OPERATION_TYPE.UPDATE);
		// prepare must come before the command is asserted.
		engine.prepare(device);
		try {
			engine.assertOrModifyCommand(command);
		} finally {
			// reset in finally clears the engine's state for the device even when the command is
			// rejected, so the next call starts from prepare again.
			engine.reset(device);
		}
	}

	@Test
	public void mrOrderNamesReadersAndCheckers() throws Exception {
		// The data-model order from MROrder.xml must include CallHome, and a reader class must map
		// to its feature name.
		assertTrue(OrderingInfoUtil.getDatamodelOrder().contains(CallHome.class));
		assertEquals("License", OrderingInfoUtil.getFeatureName("com.cisco.cp.engine.license.dao.LicenseReader"));
		assertNotNull(OrderingInfoUtil.getFeatureAvailability(
				"com.cisco.cp.gui.licensing.featureavailability.LicenseFeatureAvailability"));
	}

	@Test
	public void validationRejectsBadCallHomeWithBundleText() throws Exception {
		CallHome callHome = new CallHome();
		callHome.setDevice(device);
		callHome.setProfile("CiscoTAC-1");
		callHome.setProxy("proxy.example.com");
		callHome.setEmail("not-an-address");
		// 70000 is above the highest TCP port, 65535, and the email has no @, so validation must
		// reject this object.
		callHome.setPortNo(70000);
		try {
			update(callHome);
			fail("bad call-home settings accepted");
		} catch (FieldValidationException e) {
			// The message must be non-empty and contain no ???, so it has to be real bundle text
			// rather than a placeholder.
			assertTrue(e.getMessage(), e.getMessage().length() > 0 && !e.getMessage().contains("???"));
		}
		// With a valid address and port the same object must pass. An exception here fails the
		// test.
		callHome.setEmail("admin@example.com");
		callHome.setPortNo(8080);
		update(callHome);
	}

	@Test
	public void businessRuleRejectsHostNameStartingWithDigit() throws Exception {
		ArgusPostInstall postInstall = new ArgusPostInstall();
		postInstall.setDevice(device);
		// The validate action is switched on so the rule package checks the post-install config.
		// The digit-first host name must then be refused with the exact message below.
		postInstall.setActionValidatePostInstallConfig(true);
		postInstall.setHostName("1host");
		try {
			update(postInstall);
			fail("host name starting with a digit accepted");
		} catch (CPException e) {
			assertEquals("The host name must begin with a letter.", e.getMessage());
		}
	}
}
