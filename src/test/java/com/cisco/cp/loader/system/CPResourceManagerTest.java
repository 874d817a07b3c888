/*
 * Copies the shipped resources XML to a temporary file and points the singleton resource manager
 * at that copy. It then checks that loading reads known ports, that an update writes an existing
 * key back without adding an unknown one, and that a reload sees the new value.
 */
package com.cisco.cp.loader.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * The shipped ccpResources.xml is read, and a changed setting is written back to it.
 */
public class CPResourceManagerTest {

	@Test
	public void settingsAreReadAndWrittenBack() throws Exception {
		File copy = File.createTempFile("ccpResources", ".xml");
		copy.deleteOnExit();
		// This needs the basedir system property; REPLACE_EXISTING is required because
		// createTempFile has already created the target file.
		Files.copy(Paths.get(System.getProperty("basedir"), "src/main/webapp/Counterpoint/assets/data/ccpResources.xml"), copy.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		CPResourceManager rm = CPResourceManager.getInstance();
		rm.addSystemResource(CPResourceManager._CP_RESOURCES_FILE_NAME, copy.getAbsolutePath());

		rm.getInitialSystemResources();
		assertEquals("8600", rm.getSystemResource(CPResourceManager._CCP_IE_TOMCAT_PORT));
		assertEquals("61616", rm.getSystemResource(CPResourceManager._CCP_JMS_SERVER_PORT));

		assertTrue(rm.updateResourceInXMLFile(CPResourceManager._CP_MIN_LOGGING_LEVEL, "info"));
		// A key the file does not hold is not added to it.
		assertTrue(rm.updateResourceInXMLFile("No_Such_Setting", "x"));
		String written = new String(Files.readAllBytes(copy.toPath()), "UTF-8");
		assertTrue(written.contains("<CP_Min_Logging_Level>info</CP_Min_Logging_Level>"));
		assertFalse(written.contains("No_Such_Setting"));

		// Reloading reads the copy again, so the final check covers what was written to disk.
		rm.getInitialSystemResources();
		assertEquals("info", rm.getSystemResource(CPResourceManager._CP_MIN_LOGGING_LEVEL));
	}
}
