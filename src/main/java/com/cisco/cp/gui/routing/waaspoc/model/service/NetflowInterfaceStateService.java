/*
 * Backs a NetFlow monitoring screen for the current device. It turns each interface's flow-in and
 * flow-out flags into beans and writes changed flags back as UPDATE commands through the SAL
 * interface, either one bean at a time with preview or persist, or as a batch inside a
 * transaction. It also launches an external collector script and lists classifier names from a
 * properties file. It queries a collector database to build XML summaries of traffic volume by
 * protocol or by source IP; both summaries share getFactoredData for scaling byte totals and
 * return an empty string when the query yields no rows.
 */
package com.cisco.cp.gui.routing.waaspoc.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.routing.interfaces.util.InterfaceCommonUtils;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.collector.DBConnection;
import com.cisco.cp.gui.routing.waaspoc.util.Protocols;
import com.cisco.cp.gui.routing.waaspoc.util.WAASPOCUtil;
import com.cisco.cp.gui.routing.waaspoc.view.beans.NetflowMonStateBean;
import com.cisco.cp.gui.routing.waaspoc.view.beans.ProtDist;
import com.cisco.cp.gui.routing.waaspoc.view.beans.ProtDistCollection;
import com.cisco.cp.gui.routing.waaspoc.view.beans.TrafficVolIPBean;
import com.cisco.cp.gui.routing.waaspoc.view.beans.TrafficVolProtBean;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPLogger;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.prefs.Preferences;

/**
 * Implementation for Monitoring
 */
public class NetflowInterfaceStateService implements UIPreviewServiceInterface, ExtendedUIServiceInterface {

	private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.routing.waaspoc.model.service.InterfaceMonStateService");

	/**
	 * The itms argument is not read. One bean is built per interface from
	 * WAASPOCUtil.getInterfaceCollection, and each is stamped with the current device's id and
	 * host IP, so an empty collection gives an empty list.
	 */
	public List getAllItems(List itms) throws Exception {
		//Get List of Interface from WAAS_POC
		//Fill the Netflow Interface Bean
		
		
		ArrayList<NetflowMonStateBean> list = new ArrayList<NetflowMonStateBean>();
		List<InterfaceBase> intfList = WAASPOCUtil.getInterfaceCollection();	
		cpLogger.debug("WAAS POC NetflowInterfaceStateService - Intf list " + intfList);
		cpLogger.debug("WAAS POC - Device IP " + UIUtils.getDevice().getHostIPAddress());
		for (int i=0; i<intfList.size(); i++) {
			InterfaceBase intf = intfList.get(i);
				NetflowMonStateBean bean = new NetflowMonStateBean();
				bean.setInterfaceName(intf.getIntfName());
				bean.setDeviceUniqueIdentifier(UIUtils.getDevice().getId());
				bean.setDeviceIpaddress(UIUtils.getDevice().getHostIPAddress());
				bean.setInsideBound(intf.isFlowIn());
				bean.setOutsideBound(intf.isFlowOut());	
				cpLogger.debug("WAAS POC - Netflow Intf Bean" + bean.getInterfaceName() + " " + bean.getInsideBound());
				list.add(bean);				
		}
		return list;	
	}

	public Object createItem(Object itm, boolean isPreview) throws CPException {
		return null;
	}

/**
 * Expects an ArrayList of NetflowMonStateBean and skips null entries. Each bean's interface is
 * looked up live by name, and only when either flag differs are the flags copied onto that
 * interface and an UPDATE command queued. All queued commands are then persisted in one call
 * inside the transaction started here.
 */
public void updateInterfaceStatus(Object itm) {
		
		UIUtils.getSALInf().startTransaction();
		try {
			
		ArrayList items = (ArrayList)itm;
		Vector cmds = new Vector();
		for (int i=0; i<items.size(); i++) {
			NetflowMonStateBean netflowIntfBean = (NetflowMonStateBean)items.get(i);	
			
			if (netflowIntfBean != null) {
				String intfName = netflowIntfBean.getInterfaceName();
				cpLogger.debug("WAAS POC - Netflow Intf Update - Interface Name " + intfName);
				InterfaceBase intfBase = InterfaceCommonUtils.getInterfaceFromName(UIUtils.getDevice(), intfName);		
				cpLogger.debug("WAAS POC - Netflow Intf Update - Interface Base " + intfBase);
				boolean isUpdateNeeded = false;	
				if (intfBase.isFlowIn() != netflowIntfBean.getInsideBound()
						|| intfBase.isFlowOut() != netflowIntfBean.getOutsideBound()) {
						isUpdateNeeded = true;
						cpLogger.debug("WAAS POC - Netflow Intf Update isUpdateNeeded - Interface " +intfName + ":" + isUpdateNeeded);
						intfBase.setFlowIn(netflowIntfBean.getInsideBound());
						intfBase.setFlowOut(netflowIntfBean.getOutsideBound());
						// A command that fails to build is only printed, and the loop moves on to
						// the next bean.
						try {
								 AbstractCommand cmd = getCommandManagedResource(intfBase, Command.OPERATION_TYPE.UPDATE);
								 cmds.add(cmd);
						} catch (Exception e) {
							e.printStackTrace();
						}
				}	
			}
		}
	
		// persist takes an AbstractCommand array, so the Vector is copied element by element; when
		// no bean changed, a zero-length array is persisted.
		AbstractCommand[] cmdArr = new AbstractCommand[cmds.size()];
		for (int i=0; i<cmds.size(); i++) {
			cmdArr[i] = (AbstractCommand)cmds.elementAt(i);
		}
		
		 // The checked exception is wrapped in a RuntimeException so that the outer catch sees it,
		 // rolls back the transaction and rethrows.
		 try {
			UIUtils.getSALInf().persist(cmdArr);
		} catch (Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
		
		} catch (RuntimeException e) {
			// the flow flags already set on the interfaces are not stored
			UIUtils.getSALInf().rollbackTransaction();
			throw e;
		}
		// Reached only on success, because the rollback path rethrows before this call.
		UIUtils.getSALInf().stopTransaction();
		
	}
		
	/**
	 * Compares the bean's flags with the live interface of the same name. A match returns Boolean
	 * true without calling SAL; otherwise the interface takes the bean's flags and one UPDATE
	 * command is previewed or persisted, and the SAL result is returned.
	 */
	public synchronized Object updateItem(Object itm, boolean isPreview) throws CPException {
		
		cpLogger.debug("WAAS POC - Netflow Intf Update");
		
		NetflowMonStateBean netflowIntfBean = (NetflowMonStateBean)itm;
		AbstractCommand[] cmdArr = new AbstractCommand[1];
		
		
		if (netflowIntfBean != null) {
			String intfName = netflowIntfBean.getInterfaceName();
			cpLogger.debug("WAAS POC - Netflow Intf Update - Interface Name " + intfName);
			InterfaceBase intfBase = InterfaceCommonUtils.getInterfaceFromName(UIUtils.getDevice(), intfName);		
			cpLogger.debug("WAAS POC - Netflow Intf Update - Interface Base " + intfBase);
			boolean isUpdateNeeded = false;	
			
			
			// Example: the interface has in=true, out=false. A bean with in=true, out=false
			// returns here, while a bean with out=true goes on to update.
			if (intfBase.isFlowIn() == netflowIntfBean.getInsideBound()
					&& intfBase.isFlowOut() == netflowIntfBean.getOutsideBound()) {
					return true;
			}
			
			// Flags are known to differ at this point, so the flag is set unconditionally and the
			// check below always passes.
			isUpdateNeeded = true;
			cpLogger.debug("WAAS POC - Netflow Intf Update isUpdateNeeded - Interface " +intfName + ":" + isUpdateNeeded);
			intfBase.setFlowIn(netflowIntfBean.getInsideBound());
			intfBase.setFlowOut(netflowIntfBean.getOutsideBound());
			try {
				AbstractCommand cmd = null;
				if (isUpdateNeeded) {
					cmd = getCommandManagedResource(intfBase, Command.OPERATION_TYPE.UPDATE);
					cmdArr[0] = cmd;
					cpLogger.debug("WAAS POC - Netflow Intf Update Cmd Arr Size " + cmdArr.length);
				}
				} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Preview returns the SAL preview of the command without storing it; persist stores it.
		if (isPreview) {
			return UIUtils.getSALInf().preview(cmdArr);
		} else {
			return UIUtils.getSALInf().persist(cmdArr);
		}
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


	public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception{
		return false;
	}



	/**
	 * The one-argument overloads delegate with isPreview false and discard the result. This one
	 * and updateItem(Object) then report true whatever the delegate returned.
	 */
	public boolean deleteItem(Object itm) throws CPException {
		this.deleteItem(itm, false);
		return true;
	}


	public Object createItem(Object itm) throws CPException {
		return this.createItem(itm, false);
	}


	public boolean updateItem(Object itm) throws CPException {
		this.updateItem(itm, false);
		return true;
	}
	
	/**
	 * The install path comes from the system-root preference CCPMonitorDataCollector, or "Not
	 * found" when unset. cmd.exe /c start runs NetflowService.bat from that path with the path as
	 * its argument, and waitFor waits only for cmd.exe, which start lets return once the script is
	 * launched. Failures are printed and logged, not thrown.
	 */
	public void startNetflowCollectorService() {
		Preferences systemPref = Preferences.systemRoot();
		String PREF_KEY = "CCPMonitorDataCollector";
		String path = systemPref.get(PREF_KEY, "Not found");	
		Runtime r = Runtime.getRuntime();
		try {
			String execPath = "cmd.exe /c start " + path + "/NetflowService.bat " + path;
			cpLogger.error(execPath);
			Process p = r.exec(execPath);
			p.waitFor();
		} catch(Exception e) {
			e.printStackTrace();
			cpLogger.error(e.getMessage());
		}
		
	}
	
	/**
	 * Sets the current device on the resource it is given before wrapping that resource in a
	 * Command with the requested operation type.
	 */
	private AbstractCommand getCommandManagedResource(ManagedResource mrInstance,
			Command.OPERATION_TYPE type) throws Exception{
			Command cmdOne = new Command();
			mrInstance.setDevice(UIUtils.getDevice());
			cmdOne.setManagedResource(mrInstance);
			cmdOne.setOperationType(type);
			return cmdOne;
		}
	
	/**
	 * The file path is the CP_Resources_File_Path resource, then the separator resource, then
	 * classifiers.properties. Only the keys are returned, in the Properties hash order rather than
	 * file order.
	 */
	public ArrayList getClassifiers() {
		Properties properties = new Properties();
		try {
			CPResourceManager resourceMgr = CPResourceManager.getInstance();
			String fileName = resourceMgr.getSystemResource("CP_Resources_File_Path") + resourceMgr.getSystemResource("CP_Resources_File_Separator") + "classifiers.properties";
			FileInputStream in = new FileInputStream(fileName);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		}
		catch(IOException e) {
			// an unreadable file just yields an empty list
		}
		ArrayList list = new ArrayList();
		Enumeration en = properties.keys();
		while (en.hasMoreElements()) {
			String classifier = (String)en.nextElement();
			list.add(classifier);
		}			
		return list;
	}
	
	/**
	 * Each row supplies a protocol code, an octet count and a destination port. Protocols, primed
	 * with the bean's classifier, maps the code to a name and the key "name-port" to an L4 name.
	 * For example, a name of TCP with port 80 gives the key "tcp-80" and a desc of l4(TCP:80).
	 * Counts are summed into totalcount.
	 */
	public String getTrafficVolProtData(TrafficVolProtBean queryParams) {
				
		DBConnection dbConn = new DBConnection();
		String sqlQuery = queryParams.constructQuery();
		
		cpLogger.debug("NetflowInterfaceStateService Updated - getTrafficVolProtData() " + sqlQuery);
		
		ResultSet res = dbConn.executeQuery(sqlQuery);
		StringBuffer sb = new StringBuffer();
		sb.append("<data>");
		
		Protocols protocols = new Protocols();
		protocols.initClassifier(queryParams.getProtocolClassifier());
		ProtDistCollection protColl = new ProtDistCollection();
		boolean isDataPresent = false;
		long totalcount = 0;
		try {
			 while (res.next()) {
				 isDataPresent = true;
				 String rProt = res.getString(1);
				 String rOctects = res.getString(2);
				 String rDstPort = res.getString(3);
				 
				 String datacountRep = "";
				 // A non-numeric or null octet value throws NumberFormatException, which the
				 // SQLException catch does not handle, so it leaves the method after the finally
				 // block runs.
				 long datacount = Long.parseLong(rOctects);
				 
				 String prot = protocols.getProtocol(rProt);							 					 
				 String l4Prot = protocols.getL4Protocol(prot.toLowerCase() + "-" + rDstPort);				 
				 String desc = l4Prot + "(" + prot + ":" + rDstPort + ")";
				
				 ProtDist dist = new ProtDist();
				 dist.prot = prot;
				 dist.datacount = datacount;
				 totalcount = totalcount + datacount;
				 dist.desc = desc;
				 dist.l4Prot = l4Prot;
				 protColl.addProtDist(dist);
			 }
		}
		catch(SQLException se) { 
			se.printStackTrace();
		}
		finally {
			try {
				dbConn.getConnection().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The XML is closed in finally, so a SQL error mid-loop still yields the rows read so
			// far plus the total.
			sb.append(protColl.getXMLOutput());
			try {
				sb.append("<totalcount>" + this.getFactoredData(totalcount) + "</totalcount>");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			sb.append("</data>");					
			cpLogger.debug("NetflowInterfaceStateService - getTrafficVolProtData() Result " + sb.toString());
		}		
		// With no rows the built XML is dropped and an empty string signals that no data was
		// found.
		if (isDataPresent == false) {
			return "";
		} else {
			return sb.toString();
		}
		
	}
	
	/**
	 * Picks the largest unit the count reaches and truncates by integer division. For example,
	 * 1,572,864 bytes gives "1MB", 1024 gives "1KB", and 1023 gives "1023bytes".
	 */
	private String getFactoredData(long datacount) {
		 String datacountRep = "";
		 long oneMB = 1024 * 1024;
		 long oneGB = 1024 * oneMB;
		 if (datacount >= oneGB) {
			 long val = datacount / oneGB;
			 datacountRep = val + "GB";
		 } else if (datacount >= oneMB) {
			 long val = datacount / oneMB;
			 datacountRep = val + "MB";
		 } else if (datacount >= 1024) {
			 long val = datacount / 1024;
			 datacountRep = val + "KB";
		 } else {
			 datacountRep = datacount + "bytes";
		 }	
		 return datacountRep;
	}
	
	/**
	 * Each row supplies a source IP and an octet count and becomes a protdist element holding the
	 * IP, the raw octets, the IP again as desc, and a scaled size.
	 */
	public String getTrafficVolIPData(TrafficVolIPBean queryParams) {
		DBConnection dbConn = new DBConnection();
		String sqlQuery = queryParams.constructQuery();
		
		cpLogger.debug("NetflowInterfaceStateService - getTrafficVolIPData() " + sqlQuery);
		
		ResultSet res = dbConn.executeQuery(sqlQuery);
		StringBuffer sb = new StringBuffer();
		sb.append("<data>");
		
		boolean isDataPresent = false;
		long totalcount = 0;
		try {
			 while (res.next()) {
				 isDataPresent = true;
				 String srcIP = res.getString(1);
				 String octets = res.getString(2);
				 
				 String datacountRep = "";
				 long datacount = Long.parseLong(octets.toString());
					 
				 // The same thresholds as getFactoredData are applied inline; for example, octets
				 // "3000" gives 3000/1024, so a size of "2KB".
				 long oneMB = 1024 * 1024;
				 long oneGB = 1024 * oneMB;
				 if (datacount >= oneGB) {
					 long val = datacount / oneGB;
					 datacountRep = val + "GB";
				 } else if (datacount >= oneMB) {
					 long val = datacount / oneMB;
					 datacountRep = val + "MB";
				 } else if (datacount >= 1024) {
					 long val = datacount / 1024;
					 datacountRep = val + "KB";
				 } else {
					 datacountRep = datacount + "bytes";
				 }	
				 
				 sb.append("<protdist>");
				 sb.append("<srcip>" + srcIP + "</srcip>");
				 sb.append("<octets>" + octets + "</octets>");
				 String desc = srcIP;
				 sb.append("<desc>" + desc + "</desc>");
				 sb.append("<size>" + datacountRep + "</size>");
				 sb.append("</protdist>");
				
				 totalcount = totalcount + datacount;
			 }
			 
		}
		catch(SQLException se) { 
			se.printStackTrace();
		}
		finally {
			try {
				// The total uses the shared getFactoredData scaling, so 5,000,000 summed bytes
				// gives "4MB".
				sb.append("<totalcount>" + this.getFactoredData(totalcount) + "</totalcount>");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			sb.append("</data>");					
			cpLogger.debug("NetflowInterfaceStateService - getTrafficVolIPData() Result " + sb.toString());
			try {
				dbConn.getConnection().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
		if (isDataPresent == false) {
			return "";
		} else {
			return sb.toString();
		}
		
	}
}
