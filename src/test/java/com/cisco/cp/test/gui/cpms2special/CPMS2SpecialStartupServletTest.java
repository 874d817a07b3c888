/*
 * Boots the engine through the startup servlet's init, with proxy ServletConfig and ServletContext
 * objects standing in for the container. It waits for the status file to report a started engine,
 * then checks the marker files and the broker's listening port, and finally destroys the servlet.
 * The resources file and the status files live in the working directory, and the database is an
 * in-memory HSQLDB, so nothing persists between runs.
 */
package com.cisco.cp.test.gui.cpms2special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import org.junit.Test;

/**
 * The engine booted and stopped by the startup servlet, as the servlet container does it, in
 * the test's working directory: status and marker files, the JMS broker on localhost.
 */
public class CPMS2SpecialStartupServletTest {

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void engineStartsAndStops() throws Exception {
		String basedir = System.getProperty("basedir");
		Files.copy(Paths.get(basedir, "src/main/webapp/Counterpoint/assets/data/ccpResources.xml"),
				Paths.get("ccpResources.xml"), StandardCopyOption.REPLACE_EXISTING);
		System.setProperty("hibernate.connection.url", "jdbc:hsqldb:mem:starttest");
		File status = new File("_engineStatus");
		File complete = new File("_engineStartComplete");
		// Stale markers from an earlier run are deleted; otherwise the wait below could pass at
		// once.
		status.delete();
		complete.delete();

		String classes = new File(basedir, "target/classes").getAbsolutePath();
		// Each proxy answers one method and returns null for every other call; getRealPath yields
		// target/classes, which the last assertion expects as the engine's resource root.
		ServletContext context = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { ServletContext.class },
				(proxy, method, args) -> "getRealPath".equals(method.getName()) ? classes : null);
		ServletConfig config = (ServletConfig) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { ServletConfig.class },
				(proxy, method, args) -> "getServletContext".equals(method.getName()) ? context : null);

		CPMS2SpecialStartupServlet servlet = new CPMS2SpecialStartupServlet();
		servlet.init(config);
		// init may return before startup finishes, so the status file is polled every 500 ms for
		// up to two minutes.
		long end = System.currentTimeMillis() + 120000;
		while (!(status.exists() && read(status).startsWith("Engine started.")) && System.currentTimeMillis() < end) {
			Thread.sleep(500);
		}
		assertTrue(read(status), read(status).startsWith("Engine started."));
		assertTrue(complete.exists());
		assertFalse(new File("_engineStartFailure").exists());
		// Throws if nothing listens on 61616, the JMS port that the shipped resources file holds.
		new Socket("127.0.0.1", 61616).close();

		servlet.destroy();
		// After destroy, the engine's result text must contain no exception and is used as the
		// failure message.
		assertFalse(CPMS2SpecialCPEngine.getInstance().getResultString(),
				CPMS2SpecialCPEngine.getInstance().getResultString().contains("Exception"));
		assertEquals(classes, com.cisco.cp.loader.system.CPResourceManager.getInstance()
				.getSystemResource(com.cisco.cp.loader.system.CPResourceManager._CP_ENGINE_RESOURCE_ROOT_DIR));
	}
}
