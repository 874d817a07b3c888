/*
 * Turns stored interface byte counters into LAN throughput series and unit labels for a chart, and
 * lists monitored interfaces of the selected device. getLanThptData first calls getLanThptFactor
 * to pick a unit divisor from the average rate over the whole range. It then walks the range in
 * fixed windows, and getByteCountForCounterReset sums the counter increments in each window. All
 * queries share the dbConn field and go through executeQuery, and each query path closes that
 * connection when it finishes. The create, update, delete and preview members return fixed values
 * without touching the database.
 */
package com.cisco.cp.gui.routing.waaspoc.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.collector.DBConnection;
import com.cisco.cp.gui.routing.waaspoc.view.beans.BandwidthUsageQueryBean;
import com.cisco.cp.gui.routing.waaspoc.view.beans.InterfaceMonStateBean;
import com.cisco.cp.gui.routing.waaspoc.view.beans.LANThptQueryBean;
import com.cisco.cp.logger.CPLogger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

public class LANThptQueryService implements UIPreviewServiceInterface, ExtendedUIServiceInterface {

	 /** A logger to use. */
    private static final CPLogger cpLogger = new CPLogger(
            "com.cisco.cp.gui.routing.waaspoc.model.service.BandwidthUsageQueryService");

		
	/**
	 * Shared by every query method; each path calls getConnection() again for new statements and
	 * closes the connection at its end.
	 */
	DBConnection dbConn=new DBConnection();
	

	@Override
	public List getAllItems(List itms) throws Exception {
		
		ArrayList<InterfaceMonStateBean>  list=new ArrayList<InterfaceMonStateBean>();	
		
		// Always empty; no rows are read here.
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


	@Override
	public boolean deleteItems(List itms) throws Exception {
		return true;
	}

	@Override
	public ArrayList getItem(Map id) throws Exception {
		return null;
	}


	@Override
	public Object preview(CommandBean[] commands) throws Exception {
		return null;
	}


	@Override
	public boolean updateItem(Object newItm, Object oldItm, List changes)
			throws Exception {
		return false;
	}
	

	@Override
	public boolean deleteItem(Object itm) throws CPException {
		// Delegates with isPreview false and reports true whatever that call returns.
		deleteItem(itm,false);
		return true;
	}


	@Override
	public Object createItem(Object itm) throws CPException {
		return createItem(itm,false);
		
	}


	@Override
	public boolean updateItem(Object itm) throws CPException {
		updateItem(itm,false);
		return true;
	}
	
	/**
	 * Returns the first non-negative bandwidth capacity stored for the interface, or -1 if none.
	 */
	private long getBwCapacityForInterface(BandwidthUsageQueryBean queryParams)
	{
	
		// Stays -1 when no row matches or the query fails before any row is read.
		long bwCapacity=-1;
		
		try {
			ResultSet res=executeQuery("select intfbwcapacity from InterfaceMonitorStateTable where interfacename = ? and deviceip = ?",
					queryParams.getInterfaceName(), queryParams.getDeviceIP());
			while (res.next()) {
				bwCapacity = res.getLong(1);
				// Stops at the first row whose capacity is not negative; a -1 row lets the scan go
				// on to the next row.
				if(bwCapacity>-1)break;
			}
			dbConn.getConnection().close();
			
		} catch (SQLException se) {
			se.printStackTrace();
		}
		
		return bwCapacity;
		
	}
	
	
	/**
	 * Lists the monitored interfaces of the selected device, each as an inbound and an outbound entry.
	 */	
	public ArrayList getActiveIntfList()
	{
		ArrayList arr=new ArrayList();
		
		try {
			ResultSet res=dbConn.executeQuery("select interfacename from InterfaceMonitorStateTable where deviceip='"+
					UIUtils.getSelectedDevice()+"'");
			while (res.next()) {
				String intf = res.getString(1);
				// The "-inbound" and "-outbound" suffixes feed the direction test in
				// getLanThptData, which only checks whether the text contains "in".
				arr.add(intf+"-inbound");
				arr.add(intf+"-outbound");
			}			
			dbConn.getConnection().close();

		} catch (SQLException se) {
			se.printStackTrace();
		}
		catch(CPException cpe)
		{
			cpe.printStackTrace();
		}
		cpLogger.debug("WAAS POC getActiveIntfList() "+arr);
		return arr;
		
	}
	
	public String getLanThptData(LANThptQueryBean queryParams)
	{
		
		// The device is then located by IP and interface name; the UID is not used in any query
		// here.
		queryParams.setDeviceUID("CISCO2821");
		try {
			queryParams.setDeviceIP(UIUtils.getSelectedDevice());
		} catch (Exception e1) {
			
			e1.printStackTrace();
		}
		
		long factor=getLanThptFactor(queryParams);

		StringBuffer sb=new StringBuffer();
		sb.append("<data>");
		
		long intervalSeconds=queryParams.getInterval();
		// The interval arrives in seconds and is scaled to milliseconds so it can be added to
		// epoch times.
		intervalSeconds*=1000L;
		long recordEndTime=Long.parseLong(queryParams.getStartDate())+intervalSeconds;
		long recordStTime=Long.parseLong(queryParams.getStartDate());
		long actualInterval=queryParams.getInterval();
		String sqlDataCheckQuery="select bytecountin from InterfaceDataTable where epochtime >= "+recordStTime +" and epochtime <="+Long.parseLong(queryParams.getEndDate())+" and interfacename=? " +
				"and deviceip=?";
		
		try {
			ResultSet resDataCheck=executeQuery(sqlDataCheckQuery, queryParams.getInterfaceName(), queryParams.getDeviceIP());
			// With no samples at all in the range, the caller gets an empty string rather than an
			// empty data element.
			if(!resDataCheck.next())
			{
				dbConn.getConnection().close();
				return "";
			}
		} catch (SQLException se) {
			se.printStackTrace();
		}
		
		 try {
			 
				// The extra 1000 ms lets a last window that ends up to one second past the end
				// date still be read.
				while(recordEndTime<=Long.parseLong(queryParams.getEndDate())+1000)
					{			
					  // Adjacent windows share their boundary time, so a sample on the boundary
					  // closes one window and becomes the baseline of the next, and no increment
					  // is counted twice.
					  long[] byteCountArr=getByteCountForCounterReset(queryParams,recordStTime,recordEndTime);
					  long byteCount=0;
					  if(queryParams.getDirection().indexOf("in")>=0)
					  {
						  byteCount=byteCountArr[0];
					  }else
					  {
						  byteCount=byteCountArr[1];
					  }
					  
					  if(byteCountArr[2]>0)
					  {
						  // A window with zero or one sample reports 0, so the rate keeps the span
						  // of the previous window, or the requested interval at first.
						  actualInterval=byteCountArr[2];
					  }
					  
					  Date dt=new Date(recordStTime);
					  String time=dt.getHours()+":"+dt.getMinutes()+":"+dt.getSeconds();
					  String date=dt.getDay()+"/"+dt.getMonth();
					  // Example: 600,000 bytes over 60 s gives 80,000 bits/s, and a factor of 1000
					  // plots it as 80.
					  long bitsPerSec=(byteCount*8/actualInterval);
					  
					  long factoredBps=bitsPerSec/factor;
					 // A span of -1 means the counts could not be read, so that window adds no
					 // point.
					 if(byteCountArr[2]>=0) sb.append("<bw><Time>"+dt.toString()+"</Time><Bits>"+factoredBps+"</Bits></bw>\n");
					  
					System.out.println(byteCount);
					
					 /* The data query is terminated if the interval is not a day
					  * and the end time of the record exceeds the current time
					  */
					 
					 GregorianCalendar cal=new GregorianCalendar();
					 long currepochtime=cal.getTimeInMillis();
					 // actualInterval may hold the measured span rather than the requested one, so
					 // this test compares the measured seconds against one day.
					 if(actualInterval!=86400 && recordEndTime>currepochtime)break;
					 recordStTime=recordEndTime;					 
					 recordEndTime +=intervalSeconds;
					
					}
					dbConn.getConnection().close();
					
				}catch(SQLException se)
				{
					se.printStackTrace();
				}

		sb.append("</data>");
		
		cpLogger.debug("WAAS POC - getLanThptData() Data "+sb.toString());
		return sb.toString();
		
	}
	
	/**
	 * Sums the byte count increments in the time range, skipping drops caused by counter resets.
	 * Returns {bytes in, bytes out, covered interval in seconds}.
	 * The interval is -1 when the counts could not be read.
	 */
	private long[] getByteCountForCounterReset(LANThptQueryBean queryParams,long recordStTime,long recordEndTime)
	{
		long[] bytecountArr=new long[3];
		// Starting at -1 makes the first row only a baseline; the prev > 0 tests below also keep a
		// zero reading from ever serving as a baseline.
		long prevByteCountIn=-1;
		long prevByteCountOut=-1;

		long totalByteCountIn=0;
		long totalByteCountOut=0;
		long stEpochtime=-1;
		long endEpochtime=-1;
		long interval=0;
		
		cpLogger.debug("getByteCountForCounterReset");
		try
		{
			String sqlQuery="select bytecountin,bytecountout,epochtime from InterfaceDataTable where epochtime >= "+recordStTime +" and epochtime <="+recordEndTime+" and interfacename=? " +
			"and deviceip=?";
		
		ResultSet res=executeQuery(sqlQuery, queryParams.getInterfaceName(), queryParams.getDeviceIP());
			while(res.next())
			{
				long byteCountIn=res.getLong(1);
				long byteCountOut=res.getLong(2);
				
				/* Capture the Start time*/
				if(stEpochtime==-1) {stEpochtime=res.getLong(3);}
				
				// A value lower than the previous one is taken as a counter reset: that step adds
				// nothing, but the new value still becomes the baseline. Example: 100, 250, 40, 90
				// sums 150 + 50 = 200.
				if(prevByteCountIn>0&& prevByteCountIn<=byteCountIn)
				{
					totalByteCountIn+=(byteCountIn-prevByteCountIn);					
				}
				
				if(prevByteCountOut>0 && prevByteCountOut<=byteCountOut)
				{
					totalByteCountOut+=(byteCountOut-prevByteCountOut);					
				}
				
				endEpochtime=res.getLong(3);
				
				prevByteCountIn=byteCountIn;
				prevByteCountOut=byteCountOut;
				
				
			}
		}catch(Exception e)
		{
			e.printStackTrace();
			// Returning a span of -1 tells getLanThptData to plot nothing for this window.
			return new long[]{0,0,-1};
		}
		bytecountArr[0]=totalByteCountIn;
		bytecountArr[1]=totalByteCountOut;
		
		// Rounds the millisecond span up to whole seconds, e.g. 59,500 ms gives 60. With no rows
		// both times stay -1, so the span is 0.
		interval=(endEpochtime-stEpochtime)/1000;
		if((endEpochtime-stEpochtime)%1000>0){interval+=1;}
		bytecountArr[2]=interval;

		return bytecountArr;
	}
	
	/**
	 * Runs a query whose two parameters are the interface name and the device address.
	 */
	private ResultSet executeQuery(String sql, String interfaceName, String deviceIP) throws SQLException
	{
		// The statement and result set stay open; callers close the shared connection once they
		// have read the rows.
		PreparedStatement st=dbConn.getConnection().prepareStatement(sql);
		st.setString(1, interfaceName);
		st.setString(2, deviceIP);
		return st.executeQuery();
	}
	
	/***
	 * Get the factor(Bps/Kbps/Mbps/Gbps) for the throughput of this interface
	 * @param queryParams
	 * @return
	 */
	public long getLanThptFactor(LANThptQueryBean queryParams)
	{
		/* The factor is chosen from the average BPS over the whole query range */
		
		queryParams.setDeviceUID("CISCO2821");		
//		Get the time intervals
		long intervalSeconds=queryParams.getInterval();
		intervalSeconds*=1000L;
		long recordEndTime=Long.parseLong(queryParams.getStartDate())+intervalSeconds;
		long recordStTime=Long.parseLong(queryParams.getStartDate());
		long endtime=Long.parseLong(queryParams.getEndDate());
		// The whole query range in seconds, which is the divisor for the average below.
		long interval= (endtime-recordStTime)/1000;
	
		int bps=0;
		int kbps=0;
		int mbps=0;
		int gbps=0;
		
		long bpsVol=1000;
		long kbpsVol=bpsVol*1000;
		long mbpsVol=kbpsVol*1000;
		long gbpsVol=mbpsVol*1000;
		long tbpsVol=gbpsVol*1000;
		
		
	

		 try {			 
				
					  // This is the spread between the largest and smallest counter values in the
					  // range, not the reset-aware sum used per window.
					  String sqlQuery="select MAX(bytecountin)-MIN(bytecountin),MAX(bytecountout)-MIN(bytecountout) " +
					  		"from InterfaceDataTable where epochtime >= "+recordStTime +" and epochtime <="+endtime+" and interfacename=? " +
						"and deviceip=?";
					  
					  /* Get the sql Query for either inbound or outbound entries */
					 if(queryParams.getDirection().indexOf("in")>=0)	{
						 	sqlQuery="select MAX(bytecountin)-MIN(bytecountin)  " +
					  		"from InterfaceDataTable where epochtime >= "+recordStTime +" and epochtime <="+endtime+" and interfacename=? " +
						"and deviceip=?";	 
					 }else {
						 sqlQuery="select MAX(bytecountout)-MIN(bytecountout)  " +
					  		"from InterfaceDataTable where epochtime >= "+recordStTime +" and epochtime <="+endtime+" and interfacename=? " +
						"and deviceip=?";
					 }
					  
					  
					  ResultSet res=executeQuery(sqlQuery, queryParams.getInterfaceName(), queryParams.getDeviceIP());
					  res.next();					
						
						long byteCount=res.getLong(1);
						// Example: a spread of 45,000,000 bytes over 3600 s is 100,000 bits/s,
						// which falls in the second band and returns 1000.
						long bitsPerSec=interval>0 ? byteCount*8/interval : 0;
					
						 if(bitsPerSec<=bpsVol)
						 {								 
							 cpLogger.debug("WAAS POC LAN Thpt Factor Bps ");
							 return 1;
						 } else if(bitsPerSec<=kbpsVol)	  {
							 cpLogger.debug("WAAS POC LAN Thpt  Factor Kbps ");	 
							 return 1000;
							}else if(bitsPerSec<=mbpsVol) {
								cpLogger.debug("WAAS POC LAN Thpt  Factor Mbps ");
								return 1000000;
							} else if(bitsPerSec<=gbpsVol) {
								cpLogger.debug("WAAS POC LAN Thpt  Factor Gbps ");
								return 1000000000;
							}else if(bitsPerSec<=tbpsVol) {
								cpLogger.debug("WAAS POC LAN Thpt  Factor Gbps ");
								return 1000000000000L;
							}						 
					
					
					
				}catch(SQLException se)
				{
					se.printStackTrace();
				}
				finally
				{
					try {
						// Runs on every exit, including the returns inside the try, so the
						// connection is closed whichever factor is chosen.
						dbConn.getConnection().close();
					} catch (SQLException se) {
						se.printStackTrace();
					}
				}
				
		// Reached when the rate exceeds every band or the query fails; mbpsVol equals
		// 1,000,000,000, the same value as the Gbps factor.
		return mbpsVol;
	}
	
	
	/**
	 * Get the LAN Throughput factor in string format for axis labels, etc
	 * @param queryParams
	 * @return
	 */
	public String getLanThptFactorAsString(LANThptQueryBean queryParams)
	{
		try {
			// Sets the device IP that getLanThptFactor uses in its query, since that method does
			// not set it itself.
			queryParams.setDeviceIP(UIUtils.getSelectedDevice());
		} catch (Exception e) {		
			e.printStackTrace();
		}
		
		long val=getLanThptFactor(queryParams);
		// Kept when the factor matches no branch; the fallback factor from getLanThptFactor is
		// 1,000,000,000 and so gets the Gbps label.
		String stVal="Mbps";
		if(val==1)
		{
			stVal="Bits/Sec";
		}else if(val==1000L){
			stVal="Kbps";
		}else if(val==1000000L){
			stVal="Mbps";
		}else if(val==1000000000L){
			stVal="Gbps";
		}else if(val==1000000000000L){
			stVal="Tbps";
		}
		cpLogger.debug("WAAS POC LAN Thpt Factor as string "+stVal);
			return stVal;
	}

}
