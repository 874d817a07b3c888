/*
 * Keeps a per-interface monitoring flag and bandwidth for the current device in a database, and
 * starts and checks the local collector processes that do the monitoring. getAllItems merges the
 * device's interface names with the stored flags, while enableMonitoring first makes sure a Device
 * row exists with DES-encrypted credentials, then asks the device for the interface bandwidth and
 * inserts or updates the state row. The start methods read the install directory from system
 * Preferences, run batch scripts through cmd.exe, and stamp start times into
 * netflowstate.properties. writeToFile registers a device in the collector's Netflow.properties
 * with its own timestamp, and isWarningNeeded compares these stamps. The key fields are set inside
 * enableMonitoring, so encrypt depends on that method having run first on the same instance.
 */
package com.cisco.cp.gui.routing.waaspoc.model.service;

import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.collector.DBConnection;
import com.cisco.cp.gui.routing.waaspoc.util.WAASPOCUtil;
import com.cisco.cp.gui.routing.waaspoc.view.beans.InterfaceMonStateBean;
import com.cisco.cp.logger.CPLogger;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.prefs.Preferences;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import java.util.Base64;

/**
 * Only getAllItems and the monitoring, service and device-configuration methods do work; the
 * create, update, delete, getItem and preview members return fixed values without touching their
 * arguments.
 */
public class InterfaceMonStateService implements UIPreviewServiceInterface,
		ExtendedUIServiceInterface {

	private static final CPLogger cpLogger = new CPLogger(
			InterfaceMonStateService.class.getName());
	/**
	 * installCollectorService stores the install directory under this system-root Preferences key,
	 * and every start, check and writeToFile method reads it back from there.
	 */
	public static final String PREF_INSTALL_KEY = "CCPDataCollectorInstallPath";
	/**
	 * keySpec, keyFactory and key are filled on each enableMonitoring call just before it encrypts
	 * credentials; encrypt reads key, so calling it on an instance where enableMonitoring has not
	 * reached that point leaves Cipher.init without a key.
	 */
	DESKeySpec keySpec;
	SecretKeyFactory keyFactory;
	SecretKey key;
	/**
	 * The MIME encoder inserts a '\n' every 76 output characters; an 8-byte DES ciphertext, as
	 * produced for any text of up to 7 bytes, encodes to 12 characters and so never wraps.
	 */
	Base64.Encoder base64encoder = Base64.getMimeEncoder(76, new byte[] {'\n'});
	Base64.Decoder base64decoder = Base64.getMimeDecoder();

	/**
	 * @param itms
	 *            - not used
	 * @return - List<InterfaceMonStateBean>, one per device interface
	 */
	public List getAllItems(List itms) throws Exception {

		ArrayList<InterfaceMonStateBean> list = new ArrayList<InterfaceMonStateBean>();
		List<String> intfList = WAASPOCUtil.getInterfaces();
		cpLogger.debug("WAAS POC - Intf list " + intfList);
		cpLogger.debug("WAAS POC - Device IP "
				+ UIUtils.getDevice().getHostIPAddress());
		// The stored states are fetched once for the device, so the loop below does a table lookup
		// per interface instead of a query per interface.
		Hashtable ht = getInterfaceMonitorStateFromDB(UIUtils.getDevice()
				.getHostIPAddress());
		cpLogger.debug("WAAS POC - Hashtable MonState" + ht);
		for (int i = 0; i < intfList.size(); i++) {
			String intfName = intfList.get(i);
			InterfaceMonStateBean bean = new InterfaceMonStateBean();
			bean.setInterfaceName(intfName);
			bean.setDeviceUniqueIdentifier(UIUtils.getDevice().getId());
			bean.setDeviceIpaddress(UIUtils.getDevice().getHostIPAddress());
			cpLogger.debug("WAAS POC - UIUtils.getDevice().getHostIPAddress()"
					+ UIUtils.getDevice().getHostIPAddress());
			cpLogger.debug("WAAS POC - ht.get(intfName)" + ht.get(intfName));
			// An interface with no stored row is reported as not monitored; for interfaces [A, B]
			// with only A stored as 1, the beans come out true and false.
			boolean action = false;
			if (ht.get(intfName) != null) {
				Boolean bAct = (Boolean) ht.get(intfName);
				action = bAct.booleanValue();
			}
			bean.setMonitorState(action);
			list.add(bean);
		}
		return list;
	}

	public Object createItem(Object itm, boolean isPreview) throws CPException {
		return null;
	}

	public Object updateItem(Object itm, boolean isPreview) throws CPException {
		return null;
	}

	public Object deleteItem(Object itm, boolean isPreview) throws CPException {
		return null;
	}

	public boolean deleteItems(List itms) throws Exception {
		return true;
	}

	public ArrayList getItem(Map id) throws Exception {
		return null;
	}

	public Object preview(CommandBean[] commands) throws Exception {
		return null;
	}

	public boolean updateItem(Object newItm, Object oldItm, List changes)
			throws Exception {
		return false;
	}

	/**
	 * Delegates with isPreview false and reports true whatever the delegate returns.
	 */
	public boolean deleteItem(Object itm) throws CPException {
		deleteItem(itm, false);
		return true;
	}

	/**
	 * Delegates with isPreview false and passes the delegate's result straight back.
	 */
	public Object createItem(Object itm) throws CPException {
		return createItem(itm, false);
	}

	/**
	 * Delegates with isPreview false and reports true whatever the delegate returns.
	 */
	public boolean updateItem(Object itm) throws CPException {
		updateItem(itm, false);
		return true;
	}

	public void startMonitoring(String intfName) {
		enableMonitoring(intfName, true);
	}


	public void stopMonitoring(String intfName) {
		enableMonitoring(intfName, false);
	}

	/**
	 * The steps run in a fixed order: make sure the Device row exists, build the key, read the
	 * bandwidth, insert or update the state row, then touch the marker file. Every exception is
	 * caught and printed, so a caller gets no sign of failure.
	 */
	public void enableMonitoring(String intfName, boolean enable) {
		// The flag is stored as 1 or 0 in the monitorstate column; getInterfaceMonitorStateFromDB
		// reads back only 1 as true.
		int iEnableMon = 0;
		if (enable) {
			iEnableMon = 1;
		} else {
			iEnableMon = 0;
		}

		cpLogger.debug("WAAS POC - start Monitoring " + intfName);

		String sql = "select DeviceIP from Device where DeviceIP='"
				+ UIUtils.getDevice().getHostIPAddress() + "'";
		String deviceIP = UIUtils.getDevice().getHostIPAddress();
		// deviceID also takes the host IP, so the deviceid and deviceip columns always hold the
		// same value.
		String deviceID = UIUtils.getDevice().getHostIPAddress();
		DBConnection dbConn = new DBConnection();
		ResultSet res = dbConn.executeQuery(sql);
		DBConnection dbConn1 = null;
		// if the device is not in the DB, store it with its encrypted username and password
		try {
			// The key has to exist before the encrypt calls below, because encrypt reads the key
			// field instead of taking a key parameter.
			keyFactory = SecretKeyFactory.getInstance("DES");
			keySpec = new DESKeySpec(("CHANGE_ME_DES_KEY").getBytes("UTF8"));
			key = keyFactory.generateSecret(keySpec);
			// Only when no Device row matches the IP is a row inserted; an existing row keeps the
			// credentials it already holds.
			if(!res.next()) {
        			// The credentials come from the device's first transport configuration.
        			TransportConfigs trans = CPDeviceHelper.getFirstTransportConfigs(UIUtils.getDevice());
				String uname = trans.getUsername();
				String pwd = trans.getPassword();
            			  String encryptedUname = encrypt(uname);
            			  String encryptedPwd = encrypt(pwd);

				// The values are positional: the IP twice, then the encrypted user name and
				// password, so they rely on the Device table's column order.
				String insSql = "insert into Device values ('"
						+ deviceIP + "','" + deviceIP + "','" +  encryptedUname
						+ "','" + encryptedPwd + "')";
				cpLogger.debug("WAAS POC - Insert Device " + deviceIP);
				dbConn.updateTable(insSql);
			}


			// get interface band width
			long intfbwcapacity = getIntfBwCapacity(intfName);
			// getIntfBwCapacity returns the number printed after "BW" by the device, and it is
			// scaled by 1000 here, so 100000 is stored as 100000000. A parse failure yields -1,
			// which is stored as -1000.
			long lBwCap = intfbwcapacity * 1000;

			// write to the database
			String statesql = "select interfacename from InterfaceMonitorStateTable where DeviceIP='"
				+ UIUtils.getDevice().getHostIPAddress()
				+ "' and interfacename='"
				+ escapeSql(intfName) + "'";
			dbConn1 = new DBConnection();
			ResultSet res1 = dbConn1.executeQuery(statesql);
			// Choosing insert or update by whether a row exists for this device and interface
			// means repeated calls rewrite one row and never add duplicates.
			if (!res1.next()) {
				String insSql = "insert into InterfaceMonitorStateTable values ('"
						+ deviceID
						+ "','"
						+ deviceIP
						+ "','"
						+ escapeSql(intfName)
						+ "'," + iEnableMon + "," + lBwCap + ")";
				cpLogger.debug("WAAS POC - Insert SQL " + " " + insSql);
				dbConn1.updateTable(insSql);
			} else {


				// The update sets every column, including the two used in the WHERE clause, to the
				// values the row is matched on, so only monitorstate and intfbwcapacity really
				// change.
				String updateSql = "UPDATE InterfaceMonitorStateTable SET deviceid='"
						+ deviceID
						+ "',deviceip= '"
						+ deviceIP
						+ "',interfacename='"
						+ escapeSql(intfName)
						+ "',monitorstate="
						+ iEnableMon
						+ ",intfbwcapacity="
						+ lBwCap
						+ " where DeviceIP='"
						+ deviceIP
						+ "' and interfacename='"
						+ escapeSql(intfName) + "'";

				cpLogger.debug("WAAS POC - Update SQL " + " " + updateSql);
				dbConn1.updateTable(updateSql);

			}
			// create an update marker file
			try {
				// createNewFile leaves an existing file as it is, and a failure to create it is
				// only printed and does not stop the method.
				File f = new File("C:\\intfupdate.txt");
				f.createNewFile();
			} catch (IOException ie) {
				ie.printStackTrace();
			}

		} catch (SQLException se) {
			se.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both connections close in finally; closeConnection accepts a null dbConn1 when the
			// failure happens before the second connection is opened.
			closeConnection(dbConn);
			closeConnection(dbConn1);
		}// end of outer try block
	}

	public void startInterfaceCollectorService() {

		Preferences systemPref = Preferences.systemRoot();
		// Without a stored install path the default text "Not found" is used as the directory, so
		// the commands point at a directory of that name.
		String path = systemPref.get(PREF_INSTALL_KEY, "Not found");
		// Trailing separators are stripped so that appending "/CollectorService.bat" gives exactly
		// one separator.
		path = removeLastSlash(path);
		// "start" opens the script in a new window, so the waitFor calls below wait for cmd.exe to
		// hand off, not for the script to finish.
		String execPath = "cmd.exe /c start " + path + "/CollectorService.bat "
				+ path;
		String dbPath = "cmd.exe /c start " + path + "/StartDB.bat " + path;
		// A space in the path would split the command line, so small batch files are written to
		// the working directory that cd into the path and call the script by its plain name. For
		// "C:\\Program Files\\c", dbtemp.bat holds the cd line followed by "StartDB.bat
		// C:\\Program Files\\c".
		if (path.indexOf(' ') != -1) {
			// write temporary batch files and execute them
			try {
				// db temp bat
				File f = new File("dbtemp.bat");
				DataOutputStream fDout = new DataOutputStream(
						new FileOutputStream(f));
				fDout.writeBytes("cd " + path + "\n");
				fDout.writeBytes("StartDB.bat " + path);
				fDout.close();

				// collector service temp bat
				File f2 = new File("intftemp.bat");
				DataOutputStream fDout2 = new DataOutputStream(
						new FileOutputStream(f2));
				fDout2.writeBytes("cd " + path + "\n");
				// The collector script receives the path in quotes, so it arrives as one argument
				// even with spaces.
				fDout2.writeBytes("CollectorService.bat \"" + path + "\"");
				fDout2.close();
				dbPath = "cmd.exe /c start dbtemp.bat";
				execPath = "cmd.exe /c start intftemp.bat";
			} catch (Exception e) {
				e.printStackTrace();
				cpLogger.error(e.getMessage());
			}
		}
		Runtime r = Runtime.getRuntime();

		// call the batch file
		try {
			// isPortRunning returns true when port 9001 cannot be bound, so the database is
			// launched only when that port is free.
			if (!isPortRunning(9001)) {
				Process dbProcess = r.exec(dbPath);
				dbProcess.waitFor();
				// update the collector properties
				try {
					// The database start time is stored under DBStTime in the install directory;
					// the file is loaded first so other keys, such as ServerStTime and the device
					// stamps, survive the rewrite.
					String dbnetflowProp = path + "\\" + "netflowstate.properties";
					File dbnetflowFile = new File(dbnetflowProp);
					if(!dbnetflowFile.exists()) {
						// create the properties file
						dbnetflowFile.createNewFile();
					}
					Properties prop = new Properties();
					GregorianCalendar dbcal = new GregorianCalendar();
					// The stamp is epoch milliseconds, the same unit isWarningNeeded compares.
					long dbepochtime = dbcal.getTimeInMillis();
					// first load the old entries
					try (FileInputStream propIn = new FileInputStream(dbnetflowProp)) {
						prop.load(propIn);
					}
					// then override the old entry
					prop.put("DBStTime",String.valueOf(dbepochtime));
					// write the object back to the file
					try (FileOutputStream propOut = new FileOutputStream(dbnetflowProp)) {
						prop.store(propOut,"Netflow Properties");
					}
                                     } catch (Exception e) {
                                        e.printStackTrace();
                                     }
				// The five-second pause happens only after a database launch here, giving it time
				// to come up before the collector starts.
				Thread.sleep(5000);
			}
			cpLogger.error(execPath);
			Process p = r.exec(execPath);
			p.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
			cpLogger.error(e.getMessage());
		}

	}

	public void startNetflowCollectorService() {

		Preferences systemPref = Preferences.systemRoot();
		String path = systemPref.get(PREF_INSTALL_KEY, "Not found");
		path = removeLastSlash(path);
			// The current device is registered in Netflow.properties, and its time stamped, before
			// the collector starts; its stamp is therefore older than the ServerStTime written
			// below.
			writeToFile(UIUtils.getDevice()
				.getHostIPAddress());
		Runtime r = Runtime.getRuntime();
		String execPath = "cmd.exe /c start "+path+"/NetflowService.bat "+path;
		String dbCreatePath = "cmd.exe /c start "+path+"/NetflowDBCreate.bat "+path;
		String dbPath = "cmd.exe /c start "+path+"/StartDB.bat "+path;
		// With a space in the path, three temporary scripts are written: database start, service
		// start and database creation.
		if(path.indexOf(' ') != -1) {
			// write temporary batch files and execute them
			try {
				// db temp bat
				File f = new File("dbtemp.bat");
				DataOutputStream fDout = new DataOutputStream(
					new FileOutputStream(f));
				fDout.writeBytes("cd " + path + "\n");
				fDout.writeBytes("StartDB.bat "+path);
				fDout.close();

				// netflow service temp bat
				File f2 = new File("netflowtemp.bat");
				DataOutputStream fDout2 = new DataOutputStream(
					new FileOutputStream(f2));
				fDout2.writeBytes("cd " + path + "\n");
				fDout2.writeBytes("NetflowService.bat \"" +path+ "\"");
				fDout2.close();
				// db create temp bat
				File f3 = new File("dbcreatetemp.bat");
				DataOutputStream fDout3 = new DataOutputStream(
					new FileOutputStream(f3));
				fDout3.writeBytes("cd " + path + "\n");
				fDout3.writeBytes("NetflowDBCreate.bat \"" +path+ "\"");
				fDout3.close();
				dbPath = "cmd.exe /c start dbtemp.bat";
				execPath = "cmd.exe /c start netflowtemp.bat";
				dbCreatePath = "cmd.exe /c start dbcreatetemp.bat";
			} catch(Exception e) {
				e.printStackTrace();
				cpLogger.error(e.getMessage());
			}
		}
		// call the batchfile

		try {
			if(!isPortRunning(9001)) {
				Process dbProcess = r.exec(dbPath);
				dbProcess.waitFor();
				// update the collector properties
				try {
					String dbnetflowProp = path + "\\" + "netflowstate.properties";
					File dbnetflowFile = new File(dbnetflowProp);
					if(!dbnetflowFile.exists()) {
						// create the properties file
						dbnetflowFile.createNewFile();
					}
					Properties prop = new Properties();
					GregorianCalendar dbcal = new GregorianCalendar();
					long dbepochtime = dbcal.getTimeInMillis();
					// first load the old entries
					try (FileInputStream propIn = new FileInputStream(dbnetflowProp)) {
						prop.load(propIn);
					}
					// then override the old entry
					prop.put("DBStTime",String.valueOf(dbepochtime));
					// write the object back to the file
					try (FileOutputStream propOut = new FileOutputStream(dbnetflowProp)) {
						prop.store(propOut,"Netflow Properties");
					}
                                     } catch (Exception e) {
                                        e.printStackTrace();
                                     }
				Thread.sleep(5000);
			}
			// create the database
			Process dbProcess = r.exec(dbCreatePath);
			dbProcess.waitFor();
			Thread.sleep(5000);
			cpLogger.error(execPath);
			Process p = r.exec(execPath);
			p.waitFor();

                     try {
                        // ServerStTime is written after the service launch; isWarningNeeded
                        // reports when a device or database stamp is newer than this value.
                        GregorianCalendar cal = new GregorianCalendar();
                        long epochtime = cal.getTimeInMillis();
                        String netflowProp = path + "\\" + "netflowstate.properties";
                        File netflowFile = new File(netflowProp);
                        if(!netflowFile.exists()) {
                               // create the properties file
                               netflowFile.createNewFile();
                        }
                        Properties prop = new Properties();
			// first load the old entries
                        try (FileInputStream propIn = new FileInputStream(netflowProp)) {
                           prop.load(propIn);
                        }
			// then override the old entry
                        prop.put("ServerStTime",String.valueOf(epochtime));
			// write the object back to the file
                        try (FileOutputStream propOut = new FileOutputStream(netflowProp)) {
                           prop.store(propOut,"Netflow Properties");
                        }

                     } catch (Exception e) {
                        e.printStackTrace();
                     }

		} catch(Exception e) {
			e.printStackTrace();
			cpLogger.error(e.getMessage());
		}
	}

	/**
	 * Runs the same database start and DBStTime stamp as the other start methods, but with no
	 * pause because nothing is launched after it.
	 */
	public void startDBService() {

		Preferences systemPref = Preferences.systemRoot();
		String path = systemPref.get(PREF_INSTALL_KEY, "Not found");
		path = removeLastSlash(path);
		String dbPath = "cmd.exe /c start "+path+"/StartDB.bat "+path;
		if(path.indexOf(' ') != -1) {
			// write a temporary batch file and execute it
			try {
				// db temp bat
				File f = new File("dbtemp.bat");
				DataOutputStream fDout = new DataOutputStream(
					new FileOutputStream(f));
				fDout.writeBytes("cd " + path + "\n");
				fDout.writeBytes("StartDB.bat "+path);
				fDout.close();
				dbPath = "cmd.exe /c start dbtemp.bat";
			} catch(Exception e) {
				e.printStackTrace();
				cpLogger.error(e.getMessage());
			}
		}
		Runtime r = Runtime.getRuntime();
		// call the batchfile

		try {
			if(!isPortRunning(9001)) {
				Process dbProcess = r.exec(dbPath);
				dbProcess.waitFor();
				// update the collector properties
				try {
					String dbnetflowProp = path + "\\" + "netflowstate.properties";
					File dbnetflowFile = new File(dbnetflowProp);
					if(!dbnetflowFile.exists()) {
						// create the properties file
						dbnetflowFile.createNewFile();
					}
					Properties prop = new Properties();
					GregorianCalendar dbcal = new GregorianCalendar();
					long dbepochtime = dbcal.getTimeInMillis();
					// first load the old entries
					try (FileInputStream propIn = new FileInputStream(dbnetflowProp)) {
						prop.load(propIn);
					}
					// then override the old entry
					prop.put("DBStTime",String.valueOf(dbepochtime));
					// write the object back to the file
					try (FileOutputStream propOut = new FileOutputStream(dbnetflowProp)) {
						prop.store(propOut,"Netflow Properties");
					}
                                     } catch (Exception e) {
                                        e.printStackTrace();
                                     }
			}
		} catch(Exception e) {
			e.printStackTrace();
			cpLogger.error(e.getMessage());
		}
	}
        /*
         * Returns true if netflow service is running
         */
            public boolean isNetflowServiceRunning() {
                           // 2055 is also the destination port that configureNetflowExport sends
                           // to the device.
                           return isPortRunning(2055);
            }
            public boolean isIntfCollectorServiceRunning() {
                           return isPortRunning(20312);
            }
            public boolean isDBServiceRunning() {
                           return isPortRunning(9001);
            }
        /**
         * Tries to bind both a TCP server socket and a UDP socket on the port and returns false
         * only if both binds succeed. Any IOException, for example UDP 2055 already bound by a
         * running collector, leaves the result true. Both sockets are closed in finally so the
         * check itself holds no port.
         */
        private boolean isPortRunning(int port) {
                    boolean isRunning = true;
                    // check if the port is already in use
                    ServerSocket ss = null;
                    DatagramSocket ds = null;
                    try {
                        // create new server socket
                        ss = new ServerSocket(port);
                        ss.setReuseAddress(true);

                        ds = new DatagramSocket(port);
                        ds.setReuseAddress(true);
                        isRunning = false; // not running
                    } catch (IOException e) {
                    } finally {
                        if (ds != null) {
                            ds.close();
                        }

                        if (ss != null) {
                            try {
                                ss.close();
                            } catch (IOException e) {
                            }
                        }
                    }

                    return isRunning;
        }

        /*
         * Returns message if collector service is not installed or not running
         */
           public String getPrerequestIntfCollector() {
            // An empty string means no problem; the install check runs first, so a not-installed
            // message wins over a not-running one.
            String msg = "";
            if(isCollectorServiceInstalled().length() == 0) {
                msg = "Collector Service for monitoring is not installed. Install collector service from Monitor > Traffic Monitoring > Monitor Controller";
             } else if(!isIntfCollectorServiceRunning()) {
                msg = "Collector Service for monitoring is not running. Start collector service from Monitor > Traffic Monitoring > Monitor Controller";
                System.out.println("Msg "+msg);
             }
            return msg;
          }
        /*
         * Returns message if collector service is not installed or netflow service is not running
         */
           public String getPrerequestNetflowCollector() {
            String msg = "";
            if(isCollectorServiceInstalled().length() == 0) {
                msg = "Collector Service for monitoring is not installed. Install collector service from Monitor > Traffic Monitoring > Monitor Controller";
             } else if(!isNetflowServiceRunning()) {
                msg = "Netflow Collector Service is not running. Start netflow collector service from Monitor > Traffic Monitoring > Monitor Controller";
             }
            return msg;
          }

        /**
         * Maps each interface name to a Boolean that is true only for monitorstate 1. If a name
         * appears twice, the last row wins, and a null result set yields an empty table.
         */
        private Hashtable getInterfaceMonitorStateFromDB(String deviceIP) {
		Hashtable ht = new Hashtable();
		cpLogger.debug("WAAS POC - getInterfaceMonitorStateFromDB" + deviceIP);
		String sql = "select interfacename,monitorstate from InterfaceMonitorStateTable where deviceIP='"
				+ deviceIP + "'";
		cpLogger.debug("WAAS POC - SQL " + sql);
		DBConnection dbConn = new DBConnection();

		ResultSet res = dbConn.executeQuery(sql);
		try {
			while ((res != null) && res.next()) {
				String intfName = (String) res.getObject(1);
				int monitorState = res.getInt(2);
				boolean bMonState = (monitorState == 1) ? true : false;
				ht.put(intfName, new Boolean(bMonState));

			}
			dbConn.getConnection().close();
		} catch (SQLException se) {
			se.printStackTrace();
		}
		return ht;
	}


	/**
	 * The export target is the address on the default route's interface, falling back to the local
	 * host address when that lookup returns nothing. The device is then told to send flow records
	 * to port 2055 on that address.
	 */
	public void configureNetflowExport() {
		cpLogger.debug("WAAS POC - configureFlowExport");

		CPDeviceHelper devHelper = CPDeviceHelper.getInstance();
		String stAddr = getExitIntfIP();
		cpLogger.debug("Exit Intf IP "+stAddr);
		if(stAddr == null || stAddr.length() == 0) {
		       try {
		           InetAddress addr = InetAddress.getLocalHost();
			   stAddr = addr.getHostAddress();
			   cpLogger.debug("getLocalHost() Address "+stAddr);
		      } catch (UnknownHostException e) {
		      }
		}
		String[] cmds = { "ip flow-export destination "+stAddr+" 2055" };
		devHelper.getCLICommandRawOutput(UIUtils.getDevice(), cmds, false);
		cpLogger.debug("ip flow-export destination "+stAddr+" 2055");
	}

	public String getExitIntfIP() {
		String ip="";
		Runtime rt = Runtime.getRuntime();

		StringBuilder inputMessage = new StringBuilder();

	        try {
			Process pr = rt.exec("cmd.exe /c route print | find \" 0.0.0.0\"");

                        BufferedReader processInput = new BufferedReader(
                                 new InputStreamReader(pr.getInputStream()));
                        BufferedReader processError = new BufferedReader(
                                 new InputStreamReader(pr.getErrorStream()));
                        PrintWriter outputToProcess = new PrintWriter(pr.getOutputStream());

			String resultData = null;
                        while ((resultData = processInput.readLine()) != null) {
        	             inputMessage.append(resultData + "\n");
                        }
			resultData = inputMessage.toString().trim();

			if(resultData != null) {
				Pattern p = Pattern.compile("  +");
				String[] arr = p.split(resultData);
				if(arr != null && arr.length >= 4) {
					ip = arr[3];
				}
			}
		} catch(Exception e) {
		}

		return ip;
        }

        /**
         * Registers the device with the collector first, then checks whether the running config
         * mentions either the local host address or the exit interface address. A match must be at
         * a position greater than 0, which holds when the address follows the "ip flow-export"
         * text.
         */
        public boolean isFlowExportConfigured() {
		cpLogger.debug("WAAS POC - isFlowExportConfigured()");
                writeToFile(UIUtils.getDevice().getHostIPAddress());
		CPDeviceHelper devHelper = CPDeviceHelper.getInstance();

		// This preset value is kept if the local host lookup fails.
		String stAddr = "1.1.1.1";
		try {
                    InetAddress addr = InetAddress.getLocalHost();
                    stAddr = addr.getHostAddress();
	        } catch (UnknownHostException e) {
	        }
		try {

			String cmd = "show runn | include ip flow-export";
			String output = devHelper.getCLICommandFreshOutput(UIUtils.getDevice(), cmd,true);
			cpLogger.debug("WAAS POC - isFlowExportConfigured() "+output);
			String exitAddr = getExitIntfIP();
			if(output.indexOf(stAddr) > 0 || (exitAddr != null && exitAddr.length() > 0 && output.indexOf(exitAddr) > 0)) {
				// host entry found
				return true;
			}
			return false;
		} catch (TransportException te) {
			te.printStackTrace();
			return false;
		}

	}


	/**
	* This method checks whether two flow export entries are configured
	*/
         public boolean isDualFlowExportConfigured() {
                // Looks for a second "ip flow-export" starting just after the first match. Two
                // export lines give true, one gives false, and a transport failure also gives
                // false.
                cpLogger.debug("WAAS POC - isDualFlowExportConfigured()");
		boolean isDualExpConfigured = false;
                try {
                        CPDeviceHelper devHelper = CPDeviceHelper.getInstance();
                        String cmd = "show runn | include ip flow-export";
                        String output = devHelper.getCLICommandFreshOutput(UIUtils.getDevice(), cmd,true);
			String pattern = "ip flow-export";
			int index = output.indexOf(pattern);
			if(index >= 0) {
				int secIndex = output.indexOf(pattern,index+pattern.length());
				if(secIndex != -1) {
					isDualExpConfigured = true;
				}
			}
			cpLogger.debug("WAAS POC - isDualFlowExportConfigured() result "+isDualExpConfigured);
		} catch (TransportException te) {
                    te.printStackTrace();
                }
		return isDualExpConfigured;

         }

        /**
         * Registers the device in the collector files, then sends the ifindex persist command
         * without checking whether it is already set.
         */
        public void configureIntfPersist() {
		cpLogger.debug("WAAS POC - configureIntfPersist");
                writeToFile(UIUtils.getDevice().getHostIPAddress());

		CPDeviceHelper devHelper = CPDeviceHelper.getInstance();
		String[] cmds = { "snmp-server ifindex persist " };
		devHelper.getCLICommandRawOutput(UIUtils.getDevice(), cmds, false);

	}

	public boolean isIntfPersistConfigured() {
		cpLogger.debug("WAAS POC - isIntfPersistConfigured()");
		CPDeviceHelper devHelper = CPDeviceHelper.getInstance();
		try {

			String cmd = "show runn | include snmp-server ifindex persist";
			String output = devHelper.getCLICommandFreshOutput(UIUtils.getDevice(), cmd,true);
			cpLogger.debug("WAAS POC - isIntfPersistConfigured() "+output);
			// "persist" must appear after position 0, which holds because the matched line starts
			// with "snmp-server".
			if(output.indexOf("persist") > 0) {
				// persist entry found
				return true;
			}
			return false;
		} catch (TransportException te) {
			te.printStackTrace();
			return false;
		}

	}

	/**
	 * The source directory is relative to the process working directory. The second extraction
	 * opens jnca-beta-0.91.jar from the target path, so that jar must be there after the first
	 * step; if extraction fails, the error is printed and the preference is still written.
	 */
	public void installCollectorService(String path) {
		cpLogger.debug("installCollectorService() " + path);
		String srcPath = "..\\webapps\\ROOT\\WEB-INF\\lib";
		copyFile(srcPath + "\\waaspocpak.jar", path + "\\waaspocpak.jar");
		// extract waaspocpak.jar to path
		extractJar(path + "\\" + "waaspocpak.jar", path);
		extractJar(path + "\\" + "jnca-beta-0.91.jar", path);
		Preferences systemPref = Preferences.systemRoot();
	    systemPref.put(PREF_INSTALL_KEY,path);

	}

	/**
	 * Directory entries are made with mkdir, and each file's parent chain is built by createDirs
	 * first, since the entry order in the jar is not relied on. Files are written byte by byte
	 * while available() reports data, and existing files are overwritten.
	 */
	private void extractJar(String fileName, String path) {
		try {
			String destDir = path;
			try (JarFile jar = new JarFile(fileName)) {
			Enumeration en = jar.entries();

			while (en.hasMoreElements()) {
				JarEntry file = (JarEntry) en.nextElement();
				File f = new File(destDir + File.separator + file.getName());
				if (file.isDirectory()) {
					f.mkdir();
					continue;
				}
				String parPath = f.getParent();
				createDirs(parPath);
				InputStream is = jar.getInputStream(file); // get the input
															// stream

				FileOutputStream fos = new FileOutputStream(f);
				while (is.available() > 0) { // write contents of 'is' to
												// 'fos'
					fos.write(is.read());
				}
				fos.close();
				is.close();
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Recurses up to the root first and creates missing levels on the way back down, so for a\b\c
	 * it creates a, then a\b, then a\b\c.
	 */
	private void createDirs(String path) {
		if (path == null) {
			return;
		} else {
			File fDir = new File(path);
			String parPath = fDir.getParent();
			createDirs(parPath);
			// If the required directory does not exist, create it
			if (path != null && !fDir.exists()) {
				fDir.mkdir();
				return;
			}// endif
		}// endif
	}

	/**
	 * Copies in 1 KB chunks until read returns -1; errors are printed and a partial destination
	 * file may remain.
	 */
	private void copyFile(String srFile, String dtFile) {
		try {
			File fSrcFile = new File(srFile);
			File fDstFile = new File(dtFile);

			InputStream in = new FileInputStream(fSrcFile);
			OutputStream out = new FileOutputStream(fDstFile);
			// Transfer bytes from in to out
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the install path only when both jars are present and fully unpacked beside it,
	 * otherwise "", so callers test the length.
	 */
	public String isCollectorServiceInstalled() {
		Preferences systemPref = Preferences.systemRoot();
		String installedPath = systemPref.get(PREF_INSTALL_KEY, "");
		if (installedPath.length() > 0) {
			if (isInstalled(installedPath + File.separator
					+ "waaspocpak.jar")) {
				if (isInstalled(installedPath + File.separator
						+ "jnca-beta-0.91.jar")) {
					return installedPath;
				}
			}
		}
		return "";
	}

	/**
	 * Each jar entry must exist as a file or directory next to the jar. An empty or unreadable jar
	 * leaves isFileExists false and returns false; a jar with three entries and one missing also
	 * returns false.
	 */
	private boolean isInstalled(String filePath) {
		boolean isInstalled = true;
		boolean isFileExists = false;
		try {
			try (JarFile jar = new JarFile(filePath)) {
			Enumeration en = jar.entries();
			String destDir = new File(filePath).getParent();
			while (en.hasMoreElements()) {
				isFileExists = true;
				JarEntry file = (JarEntry) en.nextElement();
				File f = new File(destDir + File.separator + file.getName());
				if (!f.exists()) {
					isInstalled = false;
				}
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!isFileExists) {
			return false;
		}
		return isInstalled;
	}

    public boolean isDirectoryExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    
	/**
	 * For output such as "MTU 1500 bytes, BW 100000 Kbit/sec", bwIndex points at "BW", beginIndex
	 * is the space after it, and endIndex is the first space from bwIndex+4, so the trimmed
	 * substring is "100000". Non-numeric text gives -1; out-of-range indices throw a runtime
	 * exception that reaches the caller.
	 */
	private long getIntfBwCapacity(String intfName) {
		cpLogger.debug("WAAS POC - getIntfBwCapacity()");
		long bwCapacity = -1;
		try {
			CPDeviceHelper devHelper = CPDeviceHelper.getInstance();
			String cmd = "show interface " + intfName + " | include BW";
			String output = devHelper.getCLICommandFreshOutput(UIUtils.getDevice(), cmd,true);
			cpLogger.debug("WAAS POC - getIntfBwCapacity Output " + output);
			int bwIndex = output.indexOf("BW ");
			int beginIndex = output.indexOf(" ", bwIndex);
			int endIndex = output.indexOf(" ", bwIndex + 4);
			String bw = output.substring(beginIndex, endIndex).trim();
			cpLogger.debug("WAAS POC - getIntfBwCapacity bw " + bw);
			try {
				bwCapacity = Long.parseLong(bw);
			} catch (Exception e) {
				bwCapacity = -1;
			}
			cpLogger.debug("WAAS POC - getIntfBwCapacity bwCapacity "
					+ bwCapacity);
		} catch (TransportException te) {
			te.printStackTrace();
		}

		return bwCapacity;

	}

        /**
         * Appends "flow.collector.router.group.<ip> <ip>" to etc\Netflow.properties unless that
         * exact line, followed by a line separator, is already there. The duplicate check works
         * because getContentAsString adds a separator after every line it reads, including the
         * last one. A new entry also stamps <ip>=epoch-millis into netflowstate.properties.
         */
        public static void writeToFile(String ipAddr) {
           Preferences systemPref = Preferences.systemRoot();
           String path = systemPref.get(PREF_INSTALL_KEY, "Not found");
           String fileContent = getContentAsString(path+"\\etc");
           String netflowProp = path + "\\" + "netflowstate.properties";
           try {
             String newEntry = "flow.collector.router.group."+ipAddr+" "+ipAddr;
             if((fileContent.indexOf(newEntry + System.getProperty("line.separator")) == -1)) {
                File f = new File(path+"\\etc\\"+"Netflow.properties");
                // The whole file is rewritten from the content read earlier plus the new line;
                // writeBytes keeps only the low byte of each character.
                try (DataOutputStream dout = new DataOutputStream(new FileOutputStream(f))) {
		fileContent = fileContent + System.getProperty("line.separator") + newEntry;
                dout.writeBytes(fileContent);
                }
               // record time stamp
                GregorianCalendar cal = new GregorianCalendar();
                long epochtime = cal.getTimeInMillis();
                File netflowFile = new File(netflowProp);
                if(!netflowFile.exists()) {
                       // create the properties file
                       netflowFile.createNewFile();
                }
                Properties p = new Properties();
                try (FileInputStream pIn = new FileInputStream(netflowProp)) {
                   p.load(pIn);
                }
                p.put(ipAddr, String.valueOf(epochtime));
                try (FileOutputStream pOut = new FileOutputStream(netflowProp)) {
                   p.store(pOut,"Netflow Properties");
                }
             }
           } catch (Exception e) {
                e.printStackTrace();
          }
        }
        /**
         * Reads etc\Netflow.properties line by line and adds the platform separator after each
         * line; a missing file is printed and yields "".
         */
        private static String getContentAsString(String path) {
          StringBuffer sb = new StringBuffer();
          try {

             File f = new File(path+"\\"+"Netflow.properties");
             try (DataInputStream din = new DataInputStream(new FileInputStream(f))) {
             String st = "";
             while((st = din.readLine()) != null) {
                sb.append((st+System.getProperty("line.separator")));
             }
             }
          } catch (Exception e) {
               e.printStackTrace();
          }
          return sb.toString();
      }
       /**
        * Returns true when the device was registered, or the database was started, after the
        * collector's ServerStTime. For example, a ServerStTime of 1000 and a device stamp of 1500
        * gives true. A missing ServerStTime, a missing file or an unparsable value gives false.
        */
       public static boolean isWarningNeeded() {
           String deviceIP = UIUtils.getDevice().getHostIPAddress();
          Preferences systemPref = Preferences.systemRoot();
          String path = systemPref.get(PREF_INSTALL_KEY, "Not found");
          String fileContent = getContentAsString(path+"\\etc");
          String netflowProp = path + "\\" + "netflowstate.properties";
          try {
             Properties p = new Properties();
             try (FileInputStream pIn = new FileInputStream(netflowProp)) {
                p.load(pIn);
             }
             String st = p.getProperty("ServerStTime");
             String deviceEntryTime = p.getProperty(deviceIP);
                  String dbSt = p.getProperty("DBStTime");
                   if((st != null) && (deviceEntryTime != null)) {
                      long serverStTime = Long.parseLong(st);
                      long deviceTime = Long.parseLong(deviceEntryTime);
                      if(deviceTime > serverStTime) {
                          return true;
                      }
                   }
             if((st != null) && (dbSt != null)) {
                      long serverStTime = Long.parseLong(st);
                      long dbTime = Long.parseLong(dbSt);
                      if(dbTime > serverStTime) {
                          return true;
                      }
             }

          } catch (Exception e) {
            e.printStackTrace();
          }
        return false;
      }

	/**
	 * Uses the key set by enableMonitoring. With the provider's default padding, a 5-byte name
	 * becomes an 8-byte block and then 12 Base64 characters.
	 */
	public String encrypt(String text) throws Exception {
        byte[] cleartext = text.getBytes("UTF8");
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        String encryptedStr = base64encoder.encodeToString(cipher.doFinal(cleartext));
	return encryptedStr;
	}

	// doubles single quotes so the value can be used inside an SQL string literal
	private static String escapeSql(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

	/**
	 * Errors are printed and not rethrown, so the second close in enableMonitoring's finally block
	 * still runs after the first one fails.
	 */
	private static void closeConnection(DBConnection conn) {
		try {
			if (conn != null && conn.getConnection() != null) {
				conn.getConnection().close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every trailing slash or backslash, so "C:\\ccp\\\\" becomes "C:\\ccp". An empty
	 * path, or one made only of separators, ends in StringIndexOutOfBoundsException from charAt.
	 */
	private String removeLastSlash(String path) {
        	int len = path.length();
        	char lastChar = (path.charAt(len - 1));
        	while(lastChar == '\\' || lastChar == '/') {
        	        path = path.substring(0, len - 1);
        	        len = path.length();
        	        lastChar = (path.charAt(len - 1));
        	}
        	return path;
	}
         /**
          * Runs the interface collector start from the command line, using whatever install path
          * is stored in system Preferences.
          */
         public static void main(String args[]) {
        String deviceIP = "10.77.165.165";
        InterfaceMonStateService ser = new InterfaceMonStateService();
	ser.startInterfaceCollectorService();
	     }
}
