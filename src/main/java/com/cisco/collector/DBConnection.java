/*
 * Keeps one JDBC connection to an HSQLDB server on localhost and creates the three tables the
 * collector uses. The constructor runs initializeDB, which checks each table with isTableExists
 * and runs its CREATE statement through updateTable only when that check fails. The query methods
 * open the connection lazily through getConnection when the field is null or closed, so a caller
 * can use any method first. The connection stays open until a caller closes it.
 */
package com.cisco.collector;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Logger;

public class DBConnection
{
		
	String url="jdbc:hsqldb:hsql://localhost/xdb";
	String db = "";
	String driver = "org.hsqldb.jdbcDriver";
	String user = "SA";
	String pass = "";
	/**
	 * Shared by every method here; getConnection replaces it only when it is null or closed.
	 */
	Connection con;
	
	public static final String SQL_CR_DEVICETABLE = "CREATE TABLE Device ( " +
			"DeviceIP VARCHAR(15) NOT NULL, " +
			"DeviceID VARCHAR(20), " +
			"Username VARCHAR(30), " +
			"Password VARCHAR(30))";
	
	// deviceid, deviceip, interfacename, epochtime, bytecountin, bytecountout
	public static final String SQL_CR_INTFDATATABLE = "CREATE TABLE  InterfaceDataTable ( " +
			"deviceid VARCHAR(20) NOT NULL, " +
			"deviceip VARCHAR(15), " +
			"interfacename VARCHAR(30), " +
			"epochtime BIGINT, " +
			"bytecountin BIGINT, " +
			"bytecountout BIGINT)";
	
	public static final String SQL_CR_INTFMONSTTABLE = "CREATE TABLE  InterfaceMonitorStateTable ( " +
			"deviceid VARCHAR(20) NOT NULL, " +
			"deviceip VARCHAR(15), " +
			"interfacename VARCHAR(30), " +
			"monitorstate TINYINT, " +
			"intfbwcapacity BIGINT)";
	
	/**
	 * Every class here uses this same named logger, so the file handler set up by
	 * InterfaceDataCollector serves them all.
	 */
	static final Logger logger = Logger.getLogger("IntfCollector.log");
	
	public DBConnection()
	{
		initializeDB();
	}
	
	/**
	 * Returns the current connection if it is open; otherwise it loads the driver class and opens
	 * a new one from url+db, user and pass. On failure it prints the trace and returns whatever
	 * con held: null if no connection was ever made, or the old closed connection.
	 */
	public Connection getConnection()
	{						
		try
		{
			if(con!=null && !con.isClosed())
				return con;
			Class.forName(driver).newInstance();
			con=DriverManager.getConnection(url+db,user,pass);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return con;			
	}
	
	/**
	 * The Statement is left open because the returned ResultSet depends on it; a failed query is
	 * logged and gives null.
	 */
	public ResultSet executeQuery(String query)
	{
		ResultSet res=null;
		try
		{
			if(con==null || con.isClosed())
				getConnection();
			Statement st=con.createStatement();
			res=st.executeQuery(query);			
		}
		catch(SQLException s)
		{
			s.printStackTrace();
			logger.info("SQL code does not execute.");
		} 
		return res;
	}
	
	public void updateTable(String sql)
	{
		Statement st=null;
		try
		{
			if(con==null || con.isClosed())
				getConnection();
			// getConnection can leave con null when the driver or server is unavailable, so this
			// check returns before createStatement is called.
			if(con==null)
			{
				logger.info("Database connection is not available.");
				return;
			}
			st=con.createStatement();
			st.executeUpdate(sql);			
		}
		catch(SQLException s)
		{
			s.printStackTrace();
			logger.info("SQL code does not execute.");
		} 
		finally
		{
			// Closes the statement whether or not the update succeeded; an error on close is
			// ignored.
			if(st!=null)
				try { st.close(); } catch(SQLException e) { }
		}
	}
	
	/**
	 * Each table is created only when its check fails, so a second call (main calls this after the
	 * constructor already has) leaves existing tables as they are.
	 */
	public void initializeDB()
	{
		
		if(!isTableExists("Device"))
			updateTable(SQL_CR_DEVICETABLE);
		if(!isTableExists("InterfaceMonitorStateTable"))
			updateTable(SQL_CR_INTFMONSTTABLE);
		if(!isTableExists("InterfaceDataTable"))
			updateTable(SQL_CR_INTFDATATABLE);			
	}
	
	/**
	 * A table counts as present when a count(*) select on it runs without any exception; any
	 * failure, including having no connection, reads as absent.
	 */
	public boolean isTableExists(String tableName)
	{
		boolean exists = false;
		String query = "select count(*) from  "+tableName;
		Statement stmt = null;
		ResultSet rs = null;
		
		try
		{	if(con==null || con.isClosed())
				getConnection();
			stmt = con.createStatement();		
			rs = stmt.executeQuery(query);
			exists = true;
		}
		catch(Exception e)
		{			
		}
		finally
		{
			if(rs!=null)
				try { rs.close(); } catch(SQLException e) { }
			if(stmt!=null)
				try { stmt.close(); } catch(SQLException e) { }
		}
		return exists;
	}
	
	public static void main(String ar[])
	{		
		DBConnection db = new DBConnection();		
		db.initializeDB();			
	}
	
}
