/*
 * Starts a StubRouter with its console listening on a free TCP port, bridges that port to a
 * pseudo-terminal with socat, and names the terminal as the serial port for the serial library.
 * The console discovery and config-push jobs then reach the router as over a serial line. setUp
 * must finish before either test. The tests check the returned device details, the router's
 * running config (read through reflection) and the backup files in its flash folder.
 */
package com.cisco.cp.engine.router.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.gui.common.model.service.DeviceDiscoveryService;
import com.cisco.cp.gui.common.view.beans.DeviceDetailsBean;
import com.cisco.stub.router.StubRouter;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The console wizard's jobs (DeviceDiscoveryService.getNewDeviceDetails and executeConfigCommands
 * through ConsolePortConnector and the serial transport) against the stand-in router's console,
 * reached through a pseudo-terminal that socat bridges to the stand-in's console.port. Skips itself
 * when socat or a working serial library (NRJavaSerial) is missing.
 */
public class ConsolePortConnectorTest {

	private static StubRouter router;
	private static Process socat;
	private static String tty;
	private static File flash;

	@BeforeClass
	public static void setUp() throws Exception {
		// A failed assumption makes JUnit skip the class instead of failing it when no executable
		// socat exists at this path.
		Assume.assumeTrue("socat not installed", new File("/usr/bin/socat").canExecute());
		String basedir = System.getProperty("basedir", new File("").getAbsolutePath());
		int console;
		// Binding port 0 makes the OS pick a free port. The socket closes at the end of the block
		// so the router can bind that number.
		try (ServerSocket s = new ServerSocket(0)) {
			console = s.getLocalPort();
		}
		// Flash lives under target, where the push test looks for CCPBackup files.
		flash = new File(basedir, "target/console-flash");
		Properties p = new Properties();
		p.setProperty("profiles", basedir + "/stubs/com/cisco/stub/router/profiles");
		p.setProperty("profile", "c2911");
		p.setProperty("flash.dir", flash.getAbsolutePath());
		for (String off : new String[] {"telnet.port", "ssh.port", "http.port", "https.port"}) {
			p.setProperty(off, "0");
		}
		p.setProperty("console.port", String.valueOf(console));
		router = new StubRouter(p);
		router.start();
		tty = new File(basedir, "target/ttyS9").getAbsolutePath();
		// socat creates the pseudo-terminal in raw mode without echo, links it at tty, and relays
		// its bytes to and from the router's console port.
		socat = new ProcessBuilder("socat", "PTY,link=" + tty + ",raw,echo=0", "TCP:127.0.0.1:" + console).start();
		// Polls up to 50 times at 100 ms, about five seconds, for socat to create the link. If the
		// link never appears, setUp goes on and the tests fail later.
		for (int i = 0; i < 50 && !new File(tty).exists(); i++) {
			Thread.sleep(100);
		}
		// Set before CommPortIdentifier is loaded below, since RXTX-style libraries read this list
		// of port names when that class initializes.
		System.setProperty("gnu.io.rxtx.SerialPorts", tty);
		try {
			// Only a serial library that brings its own native part (NRJavaSerial) runs: rxtx 2.1.7 with
			// Debian's librxtx-java (2.2) native crashes the JVM on the first flush on 64-bit.
			Class.forName("gnu.io.NativeResource");
			Class.forName("gnu.io.CommPortIdentifier");
		} catch (Throwable nativeMissing) {
			// Any Throwable counts, including native link errors, so a library that cannot load
			// skips the class instead of failing it.
			Assume.assumeNoException("serial library cannot run here", nativeMissing);
		}
	}

	@AfterClass
	public static void tearDown() throws Exception {
		// JUnit runs this even when setUp stopped at an assumption, so socat or the router may
		// never have been created.
		if (socat != null) socat.destroy();
		if (router != null) router.stop();
	}

	/**
	 * StubRouter exposes no running-config getter here, so this reads its private device field and
	 * calls that object's private showRunning by reflection.
	 */
	private static String runningConfig() throws Exception {
		Field f = StubRouter.class.getDeclaredField("device");
		f.setAccessible(true);
		Object device = f.get(router);
		Method m = device.getClass().getDeclaredMethod("showRunning");
		m.setAccessible(true);
		return (String) m.invoke(device);
	}

	@Test
	public void readsDeviceDetailsOverTheConsole() throws Exception {
		// The array carries the login credentials. No port is passed, and the test expects the
		// service to find the socat link as the serial port.
		DeviceDetailsBean details = DeviceDiscoveryService.getNewDeviceDetails(new Object[] {"admin", "admin", "enable"});

		assertEquals("", details.getErrorMsg());
		assertTrue(details.isReachable() && details.isPromptAvailable());
		assertEquals(tty, details.getSerialPortName());
		assertFalse(details.isSwitchDevice());
		assertFalse(details.isAaaEnabled());
		assertTrue(details.getInterfaces().toString(), details.getInterfaces().contains("GigabitEthernet0/0"));
	}

	@Test
	public void pushesConfigAfterBackingUpTheRunningConfig() throws Exception {
		// The arguments are the credentials, the serial port, a flag and the command lines joined
		// by newlines. The assertions below expect both the new user in the running config and a
		// CCPBackup file in flash.
		DeviceDiscoveryService.executeConfigCommands(new Object[] {"admin", "admin", "enable", tty, Boolean.TRUE,
				"configure terminal\nusername ccpconsole privilege 15 secret 0 cisco123\nend"});

		assertTrue(runningConfig().contains("username ccpconsole privilege 15"));
		// list returns null when the flash folder does not exist, hence the null check.
		String[] backups = flash.list((dir, name) -> name.startsWith("CCPBackup"));
		assertTrue(backups != null && backups.length > 0);
	}
}
