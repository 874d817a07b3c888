/*
 * Registers the local machine as a host in the repository database. main logs in as the backend
 * user, and the constructor resolves the role from SYSTEM.role and opens the repository and a
 * transaction. A master first removes earlier master rows; createHost then finds or queues the
 * host, and createHostProperties queues a properties row holding the text of vpnsc.properties.
 * commit writes both in one transaction, and finally createDefaultZone adds a zone for collection
 * agents. createHost must run before createHostProperties because it sets the host field, and any
 * failure other than zone creation exits with status 1.
 */
package com.cisco.vpnsc.config;

import com.cisco.vpnsc.common.VPNSCException;
import com.cisco.vpnsc.common.VpnscInetAddress;
import com.cisco.vpnsc.conf.AppConfiguration;
import com.cisco.vpnsc.conf.ConfigException;
import com.cisco.vpnsc.repository.RepException;
import com.cisco.vpnsc.repository.Repository;
import com.cisco.vpnsc.repository.dbaccess.ConnectionPool;
import com.cisco.vpnsc.repository.dbaccess.Transaction;
import com.cisco.vpnsc.repository.devices.CollectionZone;
import com.cisco.vpnsc.repository.devices.VPNSCHost;
import com.cisco.vpnsc.repository.devices.VPNSCHostManager;
import com.cisco.vpnsc.repository.devices.VPNSCHostProperties;
import com.cisco.vpnsc.repository.devices.VPNSCHostRole;
import com.cisco.vpnsc.repository.rbac.RbacManager;
import com.cisco.vpnsc.repository.rbac.RbacPasswdUtil;

import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;

public class AddConfigToDB {
    
    public static void main(String[] args) {
        try {            
            // set up rbac Backend Access
            System.getProperties().remove("vpnsc.useDB");
            RbacManager.instance().login(RbacPasswdUtil.getInstance().getBackendUserName(),
                    RbacPasswdUtil.getInstance().getBackendUserPasswd());
            AddConfigToDB inst = new AddConfigToDB();

            // removed masters from the DB so only the current host (if master) is in the DB
            inst.deletePreviousMasters();
            
            // will create host if needed
            inst.createHost();
            
            // add new dcpl properties
            inst.createHostProperties();
            
            // commit transaction between VPNSCHost and VPNSCHostProperties
            inst.commit();
            
            // Zone errors are swallowed, so they do not change the exit status once the host
            // commit has succeeded.
            try {
                inst.createDefaultZone();
            } catch (Throwable t) {}            
        } catch (ConfigException ce) {
            // A ConfigException names the missing property, and the program exits with status 1.
            System.err.println("Required property " + ce.getPropertyName()
                               + " is missing. Please check boot.properties and "
                               + "vpnsc.properties.");
            System.exit(1);
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
    }
    
    /**
     * Field initializers run before the constructor body, so the configuration lookup and the
     * local host resolution happen when the object is created.
     */
    private String vpnscDir = AppConfiguration.getProperty("SYSTEM.app_dir");
    private String hostIp = VpnscInetAddress.getLocalHost().getHostAddress();
    private String hostName = VpnscInetAddress.getLocalHost().getHostName();
    private String propFile = vpnscDir + "/etc/vpnsc.properties";
    private VPNSCHostRole role;
    private Repository rep;
    private Transaction tran;
    private VPNSCHost host;
    private VPNSCHostManager hostMgr;        
    
    public AddConfigToDB() throws VPNSCException, UnknownHostException {
        String roleName = AppConfiguration.getProperty("SYSTEM.role");
        // The role is matched case-insensitively; any other value, including a missing one,
        // throws.
        if("master".equalsIgnoreCase(roleName)) {
            role = VPNSCHostRole.MASTER;
        } else if ("ps".equalsIgnoreCase(roleName)) {
            role = VPNSCHostRole.PROCESSING_AGENT;
        } else if("cs".equalsIgnoreCase(roleName)) {
            role = VPNSCHostRole.COLLECTION_AGENT;
        } else if("is".equalsIgnoreCase(roleName)) {
            role = VPNSCHostRole.INTERFACE_SERVER;
        } else {
            throw new VPNSCException("Invalid property value: SYSTEM.role=" + roleName);
        }
        rep = new Repository();
        tran = new Transaction();
        hostMgr = rep.getVPNSCHostManager();        
    }
    
    private void deletePreviousMasters()
        throws SQLException, RepException {
        // Only a master host clears the earlier master rows.
        if(role!=VPNSCHostRole.MASTER) {
            return;
        }
        
        Connection conn = null;
        Statement stmt = null;
        
        try {
            conn = ConnectionPool.getConnectionPool().getConnection();
            stmt = conn.createStatement();
            // Runs on its own pooled connection rather than through tran, before createHost
            // queries the existing hosts.
            stmt.executeUpdate("delete from VPNSC_HOST where ROLE = 1");
        } finally {
            // Errors while closing the statement or releasing the connection are ignored.
            try { stmt.close(); } catch(Throwable t) {}
            try { ConnectionPool.getConnectionPool().releaseConnection(conn); }
            catch (Throwable t) {}
        }
    }
    
    private void createHost() throws VPNSCException {
        // see if this host exists in the DB
        Iterator hostIter = hostMgr.getVPNSCHosts("HOST_NAME = '" + hostName + "'").iterator();
        // An existing host is reused as stored, keeping its stored role, and is not added to the
        // transaction.
        if(hostIter.hasNext()) {
            host = (VPNSCHost)hostIter.next();
            return;
        }
        
        // host was not found, creating a new one
        host = hostMgr.newVPNSCHost();        
        host.setInstallHome(vpnscDir);
        host.setGroups("/unused");
        host.setRole(role);
        host.setInstallTime(new Timestamp(new Date().getTime()));
        host.setHostName(hostName);
        host.setIPAddress(hostIp);
        host.setVersion("3.0");
        
        // add host to transaction        
        tran.add(host);
        return;
    }
    
    private void createHostProperties() throws VPNSCException, IOException {
        // Each run adds another properties row for the host, holding the current text of the
        // properties file.
        VPNSCHostProperties prop = host.newVPNSCHostProperties();
        prop.setDcplPropertyFile(fileToString(propFile));
        // A millisecond-based version gives each run a distinct version string.
        prop.setDcplVersion(Long.toString(System.currentTimeMillis()));
        
        // add properties to transaction        
        tran.add(prop);
        return;
    }
    
    private void createDefaultZone() throws RepException {
        // Checks the host's stored role, which for an existing host can differ from the configured
        // role.
        if( !host.getRole().equals(VPNSCHostRole.COLLECTION_AGENT) ) {
            return;
        }
        
        if( !host.getCollectionZones().isEmpty() ) {
            return;
        }
        
        CollectionZone zone = hostMgr.newCollectionZone();
        zone.setName(hostName);
        zone.setDescription("Default zone for CS " + hostName);
        zone.setVPNSCHost(host);
        
        // The zone is committed directly, not through tran.
        zone.commit();
    }
    
    public void commit() throws RepException
    {
      // commit transaction
    tran.commit();
    }
    
    /**
     * Reads the whole file as characters in 1024-character chunks; the reader is closed even when
     * a read fails.
     */
    private String fileToString(String fileName) throws IOException {
        FileReader in = new FileReader(fileName);
        StringWriter out = new StringWriter(4096);
        char[] buf = new char[1024];
        int count;
        
        try {
            count = in.read(buf);
            while( count!=-1 ) {
                out.write(buf, 0, count);
                count = in.read(buf);
            }
            return out.toString();
        } finally {
            in.close();
        }
    }  
}
