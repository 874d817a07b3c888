/*
 * Runs the collector service. The constructor points the shared logger at a size-limited file
 * under an install path read from system preferences. startMonitoring starts the polling thread
 * and then holds a fixed local port. The polling thread loads devices and their monitored
 * interfaces from the database and reloads them whenever a marker file appears. About every ten
 * seconds it starts an asynchronous refresh of every device.
 */
package com.cisco.collector;

import java.io.File;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.prefs.Preferences;

public class InterfaceDataCollector implements Runnable
{
	DeviceCollection deviceColl;
	
	// size limit of the log file in bytes
	int limit = 1000000;
	FileHandler fh;
	
	public static final String PREF_INSTALL_KEY ="CCPDataCollectorInstallPath";
	
	static final Logger logger = Logger.getLogger("IntfCollector.log");
	
	public InterfaceDataCollector()
	{
		deviceColl = new DeviceCollection();		
	
		logger.setUseParentHandlers(false);
		
		try
		{
			Preferences systemPref = Preferences.systemRoot();
			// If the key is unset, the default string is used as the directory. When the
			// FileHandler cannot be created, fh stays null, and the logger ends up with no
			// handlers at all.
			String path = systemPref.get(PREF_INSTALL_KEY, "Not found");
			fh = new FileHandler(path+"/IntfCollector.log", limit, 1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	    
		// Removes any handlers already attached so that only fh remains; with
		// setUseParentHandlers(false) above, no output goes to parent handlers.
		Handler[] handlers = logger.getHandlers();
		for (int i = 0; i < handlers.length; i++)
		{
	         	Handler handler = handlers[i];
	         	logger.removeHandler(handler);
	      }
		
		if (fh != null)
		{
			logger.addHandler(fh);
			fh.setFormatter(new SimpleFormatter());
		}
		logger.info("Inside InterfaceDataCollector");
	}	
	
	public void startMonitoring()
	{
		Thread th = new Thread(this);
		th.start();
		
		// Runs after the polling thread starts and does not return while it holds the port; if
		// binding fails, it returns at once.
		blockPort(20312);
	}	
	
	 //----------------------------------------------------------------------
    // blocks a port to prevent running multiple instances
    //----------------------------------------------------------------------

    private void blockPort(int port)
    {

        ServerSocket ss = null;
        DatagramSocket ds = null;

        try
        {
            try
            {
                ss = new ServerSocket(port);

                ss.setReuseAddress(true);

                // block on socket
                while (true)
                {
                    // Accepts and at once closes any connection, so the loop keeps the port bound;
                    // only an exception leaves the loop.
                    ss.accept().close();
                }
            }
            // port already bound
            catch (Exception e)
            {
                return;
            }
        }
        finally
        {
            if (ds != null) ds.close();
            if (ss != null)
            {
                try { ss.close(); } catch (Exception e) { }
            }
        }

    }
	
	/**
	 * Loads devices once, then loops forever. An exception in a cycle is printed and the loop goes
	 * on, so one failed cycle does not stop polling.
	 */
	public void run()
	{
		refreshDeviceCollection();
		while(true)
		{
			try
			{															
				// The presence of this file triggers a reload from the database; it is deleted
				// afterwards, so each file triggers one reload.
				File f = new File("C:\\intfupdate.txt");
				if(f.exists())
				{	
					refreshDeviceCollection();
					f.delete();
				}
				
				fetchRouterData();				
				// Waits ten seconds between cycles; the refreshes started by fetchRouterData are
				// not awaited.
				Thread.sleep(10000);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}	
	}
	
	/**
	 * Builds a Device for each Device row and stores it only when its ID is new or isUpdateNeeded
	 * reports a change, so unchanged devices keep their command service and interface states.
	 * After that, monitor flags from InterfaceMonitorStateTable are applied to devices already
	 * known; a nonzero monitorstate means monitored.
	 */
	public void refreshDeviceCollection()
	{
		DBConnection dbConn = new DBConnection();
		ResultSet res = dbConn.executeQuery("select * from Device");
				
		try {
		while (res.next())
		{
			// Columns are read by position in the order of SQL_CR_DEVICETABLE: IP, ID, username,
			// password. The credentials are still encrypted here and Device decrypts them.
			String deviceIP = (String)res.getObject(1);			
			String deviceID = res.getString(2);
			String uname = res.getString(3);
			String pwd = res.getString(4);
			
			Device dev = new Device(deviceID,deviceIP,uname,pwd);
			
			if((deviceColl.getDevice(deviceID)==null)||(deviceColl.getDevice(deviceID).isUpdateNeeded(dev)))
			{
				deviceColl.addDevice(dev);
			}
		}
	
		
		ResultSet intfRes = dbConn.executeQuery("select * from InterfaceMonitorStateTable");
		while (intfRes.next())
		{
			String deviceID = intfRes.getString(1);
			Device dev = deviceColl.getDevice(deviceID);
				
			if(dev!=null)
			{
				String intfName = intfRes.getString(3);
				int iMonSt = intfRes.getInt(4);
				boolean monitorState = (iMonSt!=0)?true:false;
				dev.updateInterfaceState(intfName,monitorState);
			}
		}
			
		intfRes.close();
		res.close();
		}
		catch(SQLException se)
		{
			se.printStackTrace();
		}
		finally
		{
			// Closes the connection this DBConnection used for both queries, even after an
			// SQLException.
			try { dbConn.getConnection().close(); } catch(SQLException se) { se.printStackTrace(); }
		}
	}
	
	public void fetchRouterData()
	{
		deviceColl.refreshData();
	}
	
	public static void main(String ar[])
	{
		System.out.println("Start collector service...");
		
		InterfaceDataCollector dataColl = new InterfaceDataCollector();
		
		dataColl.startMonitoring();				
	}
}
