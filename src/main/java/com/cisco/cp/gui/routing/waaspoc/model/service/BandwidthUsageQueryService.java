/*
 * Reads interface traffic samples from a database table and turns them into bandwidth chart data.
 * Its create, update, delete, get and preview operations do nothing and return fixed values.
 * getBwUsageData is the main path: it looks up the interface's capacity, confirms that samples
 * exist in the date range, and picks a unit divisor with getBWFactor. It then walks the range one
 * interval at a time, sums the counter deltas for each window with getByteCountForCounterReset,
 * and emits an XML string of <bw> elements. getBWFactorAsString turns the same divisor into a unit
 * label.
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
import com.cisco.cp.logger.CPLogger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

public class BandwidthUsageQueryService implements UIPreviewServiceInterface, ExtendedUIServiceInterface{

	private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.routing.waaspoc.model.service.BandwidthUsageQueryService");
	/**
	 * One connection helper per service instance, used by every query method.
	 */
	DBConnection dbConn ;
	
	public BandwidthUsageQueryService() {
		super();
		dbConn = new DBConnection();
	}

	@Override
	public List getAllItems(List itms) throws Exception {
		List list = new ArrayList<InterfaceMonStateBean>();
		
		return list;
	}

    /**
     * Does nothing and returns null. The one-argument overloads below delegate here and to the
     * matching update and delete methods with isPreview false.
     */
    public Object createItem (Object itm, boolean isPreview) throws CPException {
		return null;
	};
	
    public Object updateItem (Object itm, boolean isPreview) throws CPException {
    	return null;
    }

    public Object deleteItem (Object itm, boolean isPreview) throws CPException {
    	return null;
    	};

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
	public boolean updateItem (Object newItm, Object oldItm, List changes) throws Exception{
		return false;
	}

    @Override
    public boolean deleteItem(Object itm) throws CPException {    
            deleteItem(itm, false);
            return true;
    }
    
    @Override
    public Object createItem(Object itm) throws CPException {
            return createItem(itm, false);
    }
    
    @Override
    public boolean updateItem(Object itm) throws CPException {
            updateItem(itm, false);
            return true;
    }

    // Doubles single quotes so the value can be embedded in a quoted SQL literal.
    private static String escapeSql(String value) {
    	return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * Returns the first non-negative capacity among the rows matching the bean's interface name
     * and device IP, or -1 when no row has one. An SQLException is printed and the value read so
     * far is returned.
     */
    private long getBwCapacityForInterface(BandwidthUsageQueryBean queryParams){
    	long bwCapacity = -1;
    	
		ResultSet res = dbConn.executeQuery("select intfbwcapacity from InterfaceMonitorStateTable " + 
						"where interfacename = '" + escapeSql(queryParams.getInterfaceName()) + "' and deviceip = '"
						+ escapeSql(queryParams.getDeviceIP())+"'");
		
		try{
			while (res.next()){
				bwCapacity= res.getLong(1);
				if (bwCapacity > -1)
					break;
			}    

			dbConn.getConnection().close();    	
		} catch (SQLException se){
			se.printStackTrace();
		}

		return bwCapacity;
    }
    
    /**
     * Collects every interface name recorded for the currently selected device. If a query error
     * occurs, the exception is printed and the names gathered so far are returned.
     */
    public ArrayList getActiveIntfList() {
    	
    	ArrayList arr = new ArrayList();
		try   {   
			ResultSet res = dbConn.executeQuery ("select interfacename from InterfaceMonitorStateTable where deviceip='" + escapeSql(UIUtils.getSelectedDevice()) +"'");
		        while (res.next()) {
		        	String intf = res.getString(1);
		        	arr.add(intf);
		        }
		    dbConn.getConnection().close();
		}
		catch (SQLException se)  {
		  	se.printStackTrace();
		}
		catch ( CPException cpe) {
		  	cpe.printStackTrace();
		  }
		cpLogger.debug("WAAS POC getActiveIntfList() " + arr);
    	return arr;
    }
    
    /**
     * Overwrites the device UID and device IP on the caller's bean before querying. Returns ""
     * when no sample falls between the start and end dates; otherwise returns a <data> document.
     */
    public String getBwUsageData(BandwidthUsageQueryBean queryParams){

    	queryParams.setDeviceUID("CISCO2821");
    	
    	try {
    		queryParams.setDeviceIP((UIUtils.getSelectedDevice()));
    	}catch (Exception e){
    		e.printStackTrace();
    	}
    	long bwCapacity = getBwCapacityForInterface(queryParams);

    	StringBuffer sb = new StringBuffer();
    	
    	sb.append("<data>");
    	
    	// The interval is given in seconds, while the dates and the epochtime column are in
    	// milliseconds. An interval of 300 gives 300000, so a start of 1000000 makes the first
    	// window [1000000, 1300000).
    	long intervalSeconds =  queryParams.getInterval();
    	intervalSeconds*=1000;

		long recordEndTime =  Long.parseLong(queryParams.getStartDate())  + intervalSeconds;
		long recordStTime =  Long.parseLong(queryParams.getStartDate());
    	
		
		// Starts as the requested interval in seconds and is replaced by each window's measured
		// span when that span is positive. A window with a zero span keeps the previous value.
		long actualInterval = queryParams.getInterval();
		
		// check if there is data available for the selected filter
		String sqlDataCheckQuery = "select bytecountin from InterfaceDataTable where epochtime >= " + recordStTime +
			" and epochtime <=" +	Long.parseLong(queryParams.getEndDate()) + 
				" and interfacename='" + escapeSql(queryParams.getInterfaceName()) + "'" +
				"and deviceip='" + escapeSql(queryParams.getDeviceIP()) + "'" ;
		
		ResultSet resDataCheck = dbConn.executeQuery(sqlDataCheckQuery);

		
			try {
				// Only checks whether at least one row exists; the rows themselves are not read.
				if (!resDataCheck.next()) {
					dbConn.getConnection().close();
					return "";
				}
			} catch (SQLException se){
				se.printStackTrace();
			}
		
		
		long factor = this.getBWFactor(queryParams);
		
		// Puts the capacity in the same unit as the plotted rate: 100000000 with factor 1000000
		// becomes 100.
		bwCapacity = bwCapacity/factor;
		try {
        boolean isFirstRecord = true;
        boolean isLastRecord = false;
		// The extra 1000 ms still lets a window that ends up to one second past the end date
		// produce a point.
		while (recordEndTime <= Long.parseLong(queryParams.getEndDate())+1000){
			long[] byteCount = getByteCountForCounterReset(queryParams, recordStTime, recordEndTime);
			long byteCountIn = byteCount[0];
			long byteCountOut = byteCount[1];
			
			// Index 2 holds the measured span in seconds. It is 0 when the window has fewer than
			// two samples, and -1 when the read failed.
			if (byteCount[2]>0)
				actualInterval = byteCount[2];
			
			cpLogger.debug("WAAS POC - Time  " + recordStTime + " "+ recordEndTime);
			cpLogger.debug("WAAS POC - Counter Reset true " + byteCountIn + " " +byteCountOut);

			Date dt = new Date(recordStTime);
			String time = dt.getHours() + ":" + dt.getMinutes() + ":" + dt.getSeconds();
			String date = dt.getDay() + "/" + dt.getMonth();
	
			// For example, 300000 bytes in and 150000 bytes out over 300 s give 450000*8/300 =
			// 12000 bps, which becomes 12 with factor 1000.
			long bitsPerSec = ((byteCountIn + byteCountOut) * 8 )/ actualInterval ;								

				long factoredBps = bitsPerSec / factor;

			// Skips windows whose read failed. Empty windows are still emitted, with 0 bits.
			if (byteCount[2] >= 0)
				sb.append("<bw><Time>"+dt.toString()+"</Time><Bits>" +factoredBps + "</Bits><BwCap>" + bwCapacity +"</BwCap></bw>\n");
			isFirstRecord = false;
		
			GregorianCalendar cal = new GregorianCalendar();
			long currepochtime = cal.getTimeInMillis();
			// The loop moves on only while the window end is not later than the current time. When
			// actualInterval is exactly 86400 it keeps going up to the end date.
			if (actualInterval == 86400 || recordEndTime <= currepochtime) {
				recordStTime = recordEndTime;				
			}else
				break;
			
			recordEndTime += intervalSeconds;

		}
		dbConn.getConnection().close();
		}
		catch (SQLException e) {

	       	e.printStackTrace();
		}
		sb.append("</data>");
		cpLogger.debug("WAAS POC - getBwUsageData() Data " + sb.toString());
		return sb.toString();
    }
    
	/**
	 * Sums counter increases between consecutive samples in [start, end). A drop between samples,
	 * read as a counter reset, adds nothing, and neither does the first sample or any step after a
	 * zero reading. For example, readings 100, 250, 40, 90 give 150 + 50 = 200. Returns {in, out,
	 * span in seconds}, or {0, 0, -1} on any exception.
	 */
	private long[] getByteCountForCounterReset(BandwidthUsageQueryBean queryParams, long recordStTime, long recordEndTime){
		
		long[] bytecountArr = new long[3];
		ResultSet res;
		long prevByteCountIn = -1;
		long prevByteCountOut = -1;
		long totalByteCountIn = 0;
		long totalByteCountOut = 0;
		long stEpochtime =-1;
		long endEpochtime =-1;
		long interval = 0;
		cpLogger.debug("getByteCountForCounterReset");
		
		StringBuffer sb = new StringBuffer();
		
		try {				
			String sqlQuery = "select bytecountin,bytecountout,epochtime from InterfaceDataTable where epochtime >= " + recordStTime +
			" and epochtime <" +	recordEndTime + 
				" and interfacename='" + escapeSql(queryParams.getInterfaceName()) + "'" +
				"and deviceip='" + escapeSql(queryParams.getDeviceIP()) + "'" ;

			res = dbConn.executeQuery(sqlQuery);

				while (res.next()){
					if (stEpochtime ==-1 )
						stEpochtime = res.getLong(3);
					long byteCountIn =  res.getLong(1);
					
					long byteCountOut =  res.getLong(2);
					sb.append("["+byteCountIn + ","+byteCountOut+"] ");
					if (prevByteCountIn > 0  && prevByteCountIn <= byteCountIn)					    
						totalByteCountIn  +=( byteCountIn - prevByteCountIn);
				
					if (prevByteCountOut > 0 && prevByteCountOut <= byteCountOut )				
						totalByteCountOut += (byteCountOut - prevByteCountOut);
				
					endEpochtime = res.getLong(3);
					prevByteCountIn = byteCountIn;
					prevByteCountOut = byteCountOut;
				
		
				}
				cpLogger.debug("Bytecount delta "+sb.toString());
		} catch (Exception e){
			e.printStackTrace();
			// the interval -1 marks counts that could not be read
			return new long[]{0, 0, -1};
		}

		bytecountArr[0] = totalByteCountIn;
		bytecountArr[1] = totalByteCountOut;
		// Rounds the span up to whole seconds, so 299500 ms becomes 300.
		interval = (endEpochtime - stEpochtime)/1000;
		if ((endEpochtime - stEpochtime)%1000 >0)
			interval +=1;
		bytecountArr[2] = interval;
		
		return bytecountArr;
	}
    
	/**
	 * Estimates the average rate over the whole range from MAX-MIN of each counter, which does not
	 * allow for counter resets. It returns the divisor for the smallest bound the rate does not
	 * exceed: up to 1000 bps gives 1, up to 1e6 gives 1000, up to 1e9 gives 1e6, up to 1e12 gives
	 * 1e9, and up to 1e15 gives 1e12. For example, 12000 bps gives 1000. Anything higher, or an
	 * SQL error, falls through to 1000000000. Like getBwUsageData, it also overwrites the bean's
	 * device UID.
	 */
	public long getBWFactor(BandwidthUsageQueryBean queryParams) {
    	
    	queryParams.setDeviceUID("CISCO2821");
		long bwCapacity = getBwCapacityForInterface(queryParams);
		long bwCapacityMbps = bwCapacity/1000/1000;
    
    	
    	long intervalSeconds =  queryParams.getInterval();
    	intervalSeconds*=1000;

		long recordEndTime =  Long.parseLong(queryParams.getStartDate())  + intervalSeconds;
		long recordStTime =  Long.parseLong(queryParams.getStartDate());
		
		long endtime = Long.parseLong(queryParams.getEndDate());
		
		// Whole seconds across the full range. Zero or less gives a rate of 0 and therefore a
		// factor of 1.
		long interval = (endtime - recordStTime)/1000;
		
    	int bps = 0;							// >=1 to < 1000
    	int kbps = 0;   							// >=1k to <1m
    	int mbps = 0;								// >=1m to <1g
		int gbps = 0;							//1g >=

		long bpsVol = 1000;
		long kbpsVol = bpsVol * 1000;
		long mbpsVol = kbpsVol *1000;
		long gbpsVol = mbpsVol * 1000;
		long tbpsVol = gbpsVol * 1000;
		
		try {
			String sqlQuery = "select MAX(bytecountin)-MIN(bytecountin),MAX(bytecountout)-MIN(bytecountout) from InterfaceDataTable where epochtime >= " + recordStTime +
			" and epochtime <=" +	endtime + 
				" and interfacename='" + escapeSql(queryParams.getInterfaceName()) + "'" +
				"and deviceip='" + escapeSql(queryParams.getDeviceIP()) + "'" ;
			cpLogger.debug("WAAS POC - getBwUsageData() Factor "+sqlQuery);
			ResultSet res = dbConn.executeQuery(sqlQuery);

			// The aggregate query returns a single row. With no matching samples, MAX-MIN is SQL
			// NULL, which getLong reads as 0, so the factor is 1.
			res.next();
				long byteCountIn =  res.getLong(1);
					
				long byteCountOut =  res.getLong(2);

				long bitsPerSec = interval > 0 ? ((byteCountIn + byteCountOut) * 8 ) / interval : 0;
				
				if (bitsPerSec <= bpsVol){
					cpLogger.debug("WAAS POC Factor Bps ");
					return 1;
				}
				else if (bitsPerSec <= kbpsVol)
				{	cpLogger.debug("WAAS POC Factor Kbps ");
					return 1000;
				}
				else if (bitsPerSec <= mbpsVol)
				{	cpLogger.debug("WAAS POC Factor Mbps ");
					return 1000000;
				}
				else if (bitsPerSec <= gbpsVol)
				{	cpLogger.debug("WAAS POC Factor Gbps ");
					return 1000000000;
				
				}
				else if (bitsPerSec <= tbpsVol)
				{	cpLogger.debug("WAAS POC Factor Gbps ");
					return 1000000000000L;
				
				}
				
		} catch (SQLException e) {

	       	e.printStackTrace();
		} finally {
			try {
				// Runs on the normal return, on the error path and on the fallback return alike.
				dbConn.getConnection().close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return mbpsVol;
	}
	
	/**
	 * Sets the device IP from the current selection before computing the factor. An unmatched
	 * factor keeps the default label "Mbps", and the fallback 1000000000 maps to "Gbps".
	 */
	public String getBWFactorAsString(BandwidthUsageQueryBean queryParams)
	{
		try {
    		queryParams.setDeviceIP((UIUtils.getSelectedDevice()));
    	}catch (Exception e){
    		e.printStackTrace();
    	}
		long val = getBWFactor(queryParams);
		String stVal = "Mbps";
		
		if (val == 1)
			stVal = "Bits/Sec";
		else if (val == 1000)
			stVal = "Kbps";
		else if (val == 1000000)
			stVal = "Mbps";
		else if (val == 1000000000)
			stVal = "Gbps";
		else if (val == 1000000000000L)
			stVal = "Tbps";
		
		cpLogger.debug("WAAS POC Factor as string " + stVal);
		return stVal;
	}
}
