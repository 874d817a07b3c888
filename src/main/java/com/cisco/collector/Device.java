/*
 * Represents one polled router. At construction it decrypts the stored username and password, and
 * on each refresh it runs "show clock" and "show interfaces" through a command service that is
 * created on the first refresh and reused after that. For every interface that its
 * InterfaceStateBeanCollection marks as monitored, refreshData cuts that interface's block out of
 * the "show interfaces" text. It reads the word after "packets input," and after "packets output,"
 * and inserts one InterfaceDataTable row stamped with local time in milliseconds. refreshAsynch
 * runs each refresh on a new thread.
 */
package com.cisco.collector;

import com.cisco.cmdsvcx.CredentialRepository;
import com.cisco.cmdsvcx.IOSCmdResponse;
import com.cisco.cmdsvcx.IOSCmdService;
import com.cisco.cmdsvcx.IOSCmdServiceException;
import com.cisco.cmdsvcx.service.PAIIOSCmdService;

import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import java.util.Base64;

public class Device implements Runnable
{
	String deviceIP;
	String deviceUID;
	/**
	 * Raw text of the last "show interfaces" reply; it keeps its previous value when a later exec
	 * throws.
	 */
	String intfCounterOp;
	String timeOp;
	String userName;
	String password;
	IOSCmdService cmdService;
	InterfaceStateBeanCollection intfStateBeanColl;
	Thread refreshThread;
	String encryptedPwd;
	String encryptedUname;
	DESKeySpec keySpec;
	SecretKeyFactory keyFactory;
	SecretKey key;
	/**
	 * MIME decoder, so line breaks inside the stored Base64 text are skipped during decoding.
	 */
	Base64.Decoder base64decoder=Base64.getMimeDecoder();
	
	static final Logger logger = Logger.getLogger("IntfCollector.log");
		
	/**
	 * userName and password arrive Base64-encoded and encrypted, as stored in the Device table. If
	 * decryption throws, the plain fields stay null and the object is still built.
	 */
	public Device(String deviceUID, String deviceIP, String userName, String password)
	{				
		this.deviceIP = deviceIP;		
		this.deviceUID = deviceUID;
		encryptedUname=userName;
		encryptedPwd=password;
		
		try
		{
			keyFactory = SecretKeyFactory.getInstance("DES");
			// DESKeySpec takes the first eight bytes of this array as the key.
			keySpec = new DESKeySpec("CHANGE_ME_DES_KEY".getBytes("UTF8"));	
			key = keyFactory.generateSecret(keySpec);
			
			// Both values are decrypted with the same key; decrypt throws for data that was not
			// encrypted with it.
			this.password = decrypt(encryptedPwd);
			this.userName = decrypt(encryptedUname);	
		}
		catch(Exception e)
		{
			logger.info(e.getMessage());
			e.printStackTrace();
		}
		intfStateBeanColl = new InterfaceStateBeanCollection();
		refreshThread = new Thread(this);		
	}
	
	/**
	 * The collection is keyed by interface name, so this adds a new bean or replaces the existing
	 * one.
	 */
	public void updateInterfaceState(String intfName, boolean monitorState)
	{
		InterfaceStateBean intf = new InterfaceStateBean(intfName,monitorState);
		intfStateBeanColl.addInterfaceStateBean(intf);		
	}
	
	/**
	 * Compares this device with a freshly loaded copy. Username and password use Objects.equals
	 * because a failed decryption leaves them null.
	 */
	public boolean isUpdateNeeded(Device dev)
	{	
		if(!deviceIP.equals(dev.getDeviceIP()))
			return true;
		if(!deviceUID.equals(dev.getDeviceUID()))
			return true;
		if(!Objects.equals(userName, dev.getUserName()))
			return true;
		if(!Objects.equals(password, dev.getPassword()))
			return true;
		
		return false;
	}
	
	public void run()
	{
		refreshData();
	}
	
	/**
	 * Builds a new Thread on every call because a Thread cannot be started twice; it replaces the
	 * thread made in the constructor.
	 */
	public void refreshAsynch()
	{
		refreshThread = new Thread(this);
		refreshThread.start();
	}
		
	public void refreshData()
	{
		// The service is created, then connected over HTTP on port 80, and kept for later
		// refreshes. If the connection fails, this refresh returns without collecting anything.
		if(cmdService==null)
		{
			try
			{
				cmdService = new PAIIOSCmdService();
				cmdService.connect("http", deviceIP, 80, new CredentialRepository(userName,password));
			}
			catch (IOSCmdServiceException e)
			{						
				logger.info("Connection to the Device "+deviceIP+" failed "+e.getMessage());
				
				return;
			}
			catch (Exception ge)
			{				
				logger.info("Connection to the Device "+deviceIP+" failed "+ge.getMessage());
				return;
			}
		}
		
		long epochtime=0;
		
		GregorianCalendar cal = new GregorianCalendar();
		// The timestamp is taken once before exec, so every row inserted by this refresh carries
		// the same epochtime.
		epochtime = cal.getTimeInMillis();		
		
		String execCmdList[] = {"show clock", "show interfaces"};
		
		try
		{
			// Replies are read by position, following the order of execCmdList: index 0 for the
			// clock and index 1 for the interfaces.
			IOSCmdResponse[] replies = cmdService.exec(execCmdList);
					
			if(replies != null && replies[0] !=null)
			{
				timeOp = replies[0].getOutput();
			}
			if(replies != null && replies[1] != null)
			{
				intfCounterOp = replies[1].getOutput();
			}
		}
		catch(IOSCmdServiceException e)
		{			
			logger.info(e.getMessage());
		}
		
		// Without any interface text (no successful exec so far) there is nothing to record.
		if(intfCounterOp==null)
			return;
		
		Vector activeIntfs = intfStateBeanColl.getActiveInterfaces();
		for(int i=0;i<activeIntfs.size();i++)
		{
			String intfName = (String)activeIntfs.elementAt(i);
			// A block starts at the header "name is". It ends where the next "line protocol is"
			// begins, searched from 20 characters past this interface's own phrase. For example,
			// with the header at 0 and its phrase at 30, the search starts at 50. With no later
			// phrase, the block runs to the text's end minus its last character.
			int stIndex = intfCounterOp.indexOf(intfName+" is");
			if(stIndex==-1)
				continue;
			int lpIndex = intfCounterOp.indexOf("line protocol is",stIndex);
			
			int endIndex = intfCounterOp.indexOf("line protocol is",lpIndex+20);
			
			if(endIndex==-1)
			{	
				endIndex = intfCounterOp.length()-1;				
			}
			
			String intfOp = intfCounterOp.substring(stIndex,endIndex);
						
			// A missing phrase gives null from getNextWord, and stringToLong turns that, or any
			// non-number, into 0.
			long bIn = stringToLong(getNextWord(intfOp, "packets input,"));
			long bOut = stringToLong(getNextWord(intfOp, "packets output,"));

			// Each interface gets a new DBConnection, whose constructor first runs the table
			// checks of initializeDB.
			DBConnection dbConn = new DBConnection();			
			// deviceid, deviceip, interfacename, epochtime, bytecountin, bytecountout
			String sql = "insert into InterfaceDataTable values('"+escapeSql(this.deviceUID)+"','"+escapeSql(this.deviceIP)+"','"+escapeSql(intfName)+"',"+epochtime+","+bIn+","+bOut+");";
			dbConn.updateTable(sql);
			logger.info("SQL "+sql);
		}		
	}
	
	// doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String s)
	{
		return s == null ? null : s.replace("'", "''");
	}
	
	/**
	 * Takes hours, minutes and seconds from index 1 to one character before the first ".", split
	 * on ":". Day, month name and year come from ShowCmdParser.getNthWord at positions 5, 4 and 6.
	 * The table below turns the month name into GregorianCalendar's zero-based month. An unknown
	 * name gives null, and parseInt throws NumberFormatException.
	 */
	private long getEpoch(String clockOp)
	{
		String stTime = clockOp.substring(1,clockOp.indexOf(".")-1);
		
		StringTokenizer st = new StringTokenizer(stTime,":");
		int hh = Integer.parseInt(st.nextToken());
		int mm = Integer.parseInt(st.nextToken());
		int ss = Integer.parseInt(st.nextToken());
		
		// 12:33:00.603 PST Wed Feb 15 2006
		Hashtable datetime = new Hashtable();
		datetime.put("Jan","0");
		datetime.put("Feb","1");
		datetime.put("Mar","2");
		datetime.put("Apr","3");
		datetime.put("May","4");
		datetime.put("Jun","5");
		datetime.put("Jul","6");
		datetime.put("Aug","7");
		datetime.put("Sep","8");
		datetime.put("Oct","9");
		datetime.put("Nov","10");
		datetime.put("Dec","11");
		
		int day = Integer.parseInt(ShowCmdParser.getNthWord(clockOp,5));
		String stMonth = ShowCmdParser.getNthWord(clockOp,4);
		
		int month = Integer.parseInt((String)datetime.get(stMonth));
		int year = Integer.parseInt(ShowCmdParser.getNthWord(clockOp,6));
		
		GregorianCalendar cal = new GregorianCalendar(year, month, day, hh, mm, ss);
		
		return cal.getTimeInMillis();
	}	
	
	public IOSCmdService getCmdService()
	{
		return cmdService;
	}
	public void setCmdService(IOSCmdService cmdService)
	{
		this.cmdService = cmdService;
	}
	public String getDeviceIP()
	{
		return deviceIP;
	}
	public void setDeviceIP(String deviceIP)
	{
		this.deviceIP = deviceIP;
	}
	public String getDeviceUID()
	{
		return deviceUID;
	}
	public void setDeviceUID(String deviceUID)
	{
		this.deviceUID = deviceUID;
	}
	public String getIntfCounterOp()
	{
		return intfCounterOp;
	}
	public void setIntfCounterOp(String intfCounterOp)
	{
		this.intfCounterOp = intfCounterOp;
	}
	public String getTimeOp()
	{
		return timeOp;
	}
	public void setTimeOp(String timeOp)
	{
		this.timeOp = timeOp;
	}
	public String getPassword()
	{
		return password;
	}
	public void setPassword(String password)
	{
		this.password = password;
	}
	public String getUserName()
	{
		return userName;
	}
	public void setUserName(String userName)
	{
		this.userName = userName;
	}
	public String toString()
	{
		return deviceIP+":"+deviceUID+":"+userName+":"+password;
	}	
	
	/**
	 * Returns 0 for null, blank or non-numeric input; the NullPointerException from trim on null
	 * is caught along with the rest.
	 */
	private long stringToLong(String s)
	{
		long i=0;
		try
		{
			i=Long.parseLong(s.trim());
		}
		catch (Exception e)
		{
			return 0;
		}
		return i;
	}
	
	/**
	 * Skips the pattern plus one more character, then collects characters up to the next space,
	 * newline or end of text. It returns null when either argument is null or the pattern is
	 * absent. Example: in "5 packets input, 320 bytes" with pattern "packets input,", the index
	 * moves to 2+14+1=17 and the result is "320".
	 */
	public static synchronized String getNextWord(String strInput, String strSearchPattern)
	{
		String strResult = "";

		if (strInput==null || strSearchPattern==null)
		{
			return null;
		}

		int nIndex;
		nIndex = strInput.indexOf(strSearchPattern);
		if (nIndex==-1)
		{
			return null;
		}

		nIndex += strSearchPattern.length() + 1;
		try
		{
			while (nIndex<strInput.length() && (strInput.charAt(nIndex)!='\n' && strInput.charAt(nIndex)!=' '))
			{
			
				strResult += strInput.charAt(nIndex++);
			}
		}
		catch (Exception ex)
		{
			return null;
		}

		return (strResult);
	}
	
	/**
	 * Base64-decodes the text, then decrypts it with "DES", which the default provider takes as
	 * DES/ECB/PKCS5Padding. The plaintext bytes become a String in the platform default charset.
	 */
	public String decrypt(String encrString) throws Exception
	{		
		byte[] encrypedPwdBytes = base64decoder.decode(encrString);
			
		Cipher cipher = Cipher.getInstance("DES");		
		cipher.init(Cipher.DECRYPT_MODE, key);
		
		byte[] plainTextPwdBytes = cipher.doFinal(encrypedPwdBytes);		
		return (new String(plainTextPwdBytes));
	}
}
