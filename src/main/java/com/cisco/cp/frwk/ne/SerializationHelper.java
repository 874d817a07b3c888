/*
 * Saves a network entity to an XML file and reads it back using XStream. writeToXML builds the
 * whole document in memory, adding an XML 1.1 declaration and a stylesheet instruction that names
 * the host. It then encrypts the bytes with AES through Encrypter into "<host>_enc.xml" under a
 * fixed relative directory. readFomXML reverses this for regular hosts, while demo hosts are read
 * from "<host>_DEMO_enc.xml" without decryption, and deletefile removes the regular file. Any
 * failure is logged and rethrown as a plain Exception carrying only a fixed message.
 */
package com.cisco.cp.frwk.ne;

import com.cisco.cp.frwk.common.encryption.Encrypter;
import com.cisco.cp.logger.CPPLogger;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.PrettyPrintWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import javax.crypto.spec.SecretKeySpec;

public class SerializationHelper {

	private static final CPPLogger _cpLogger = new CPPLogger(
			"com.cisco.cp.frwk.ne.SerializeHelper");

	/**
	 * A relative path, so files resolve against the process's working directory.
	 */
	private final static String RESOURCES_FILE_PATH = "..\\webapps\\ROOT\\Counterpoint\\assets\\data\\offline\\";

	/**
	 * 
	 * @param cpne
	 * @param hostName
	 */

	public void writeToXML(CPNetworkEntity cpne, String hostName)
			throws Exception {

		PrintWriter print_writer = null;
		PrettyPrintWriter ppWriter = null;

		try {
			XStream xStream = new XStream(new DomDriver());

			// Matches the name readFomXML uses when demoDevice is false, so a written file can be
			// read back that way.
			String fileName_enc = RESOURCES_FILE_PATH + hostName + "_enc"
					+ ".xml";

			ByteArrayOutputStream stringWriter = new ByteArrayOutputStream();
			print_writer = new PrintWriter(stringWriter);

			print_writer.println("<?xml version=\"1.1\" encoding=\"ISO-8859-1\"?>");
			print_writer
					.println("<?xml-stylesheet type=\"text/xsl\" href=\""
							+ hostName + ".xml" + "\"?>");

			print_writer.flush();
			ppWriter = new PrettyPrintWriter(print_writer,
					PrettyPrintWriter.XML_1_1);
			xStream.marshal(cpne, ppWriter);
			ppWriter.flush();
			// Closing the writers before toByteArray ensures all marshalled text has reached the
			// byte buffer.
			ppWriter.close();
			print_writer.close();

			InputStream is = new ByteArrayInputStream(
					stringWriter.toByteArray());

			byte[] keyBytes = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
					0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
			SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
			Encrypter enc = new Encrypter(key);

			enc.encrypt(is, new FileOutputStream(fileName_enc));

		} catch (Exception e) {

			if (ppWriter != null) {
				ppWriter.close();
			}

			if (print_writer != null) {
				print_writer.close();
			}

			// Only the fixed message reaches the caller; the original exception is logged, not
			// chained.
			_cpLogger.error(e.getStackTrace());
			throw new Exception("Transition to offline failed");

		}

		return;
	}

	/**
	 * 
	 * @param hostName
	 * @param demoDevice
	 *            demo device files are read unencrypted
	 * @return
	 */
	public static CPNetworkEntity readFomXML(String hostName, boolean demoDevice)
			throws Exception {
		CPNetworkEntity cpne = null;

		try {
			String fileName_enc;
			if (demoDevice) {
				fileName_enc = RESOURCES_FILE_PATH + hostName
						+ "_DEMO_enc" + ".xml";
			} else {
				fileName_enc = RESOURCES_FILE_PATH + hostName + "_enc"
						+ ".xml";
			}

			ByteArrayOutputStream outStream = new ByteArrayOutputStream();

			InputStream is;

			if (!demoDevice) {

				byte[] keyBytes = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
						0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
				SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
				Encrypter enc = new Encrypter(key);
				try (FileInputStream fileStream = new FileInputStream(fileName_enc)) {
					enc.decrypt(fileStream, outStream);
				}
				is = new ByteArrayInputStream(outStream.toByteArray());
			} else {
				is = new FileInputStream(fileName_enc);
			}

			XStream xStream = new XStream(new DomDriver());
			// Default XStream security plus a wildcard covering the application's package tree
			// limits which classes the XML may instantiate.
			XStream.setupDefaultSecurity(xStream);
			xStream.allowTypesByWildcard(new String[] { "com.cisco.cp.**" });

			try (InputStreamReader xmlStreamReader = new InputStreamReader(is)) {
				cpne = (CPNetworkEntity) xStream.fromXML(xmlStreamReader);
			}

		} catch (Exception e) {

			_cpLogger.error(e.getStackTrace());
			throw new Exception("Offline mode operation failed");

		}

		return cpne;

	}

	/**
	 * 
	 * @param hostName
	 */
	public static void deletefile(String hostName) {

		String fileName = RESOURCES_FILE_PATH + hostName + "_enc" + ".xml";
		File file = new File(fileName);

		// File.delete's boolean result is ignored, so a missing or undeletable file goes
		// unreported.
		file.delete();

		return;

	}
}
