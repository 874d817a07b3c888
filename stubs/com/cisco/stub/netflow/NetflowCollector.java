package com.cisco.stub.netflow;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.ByteBuffer;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Stand-in for the NetFlow collector of traffic monitoring (the one NetflowService.bat starts from
 * the install folder): it receives NetFlow v5 export datagrams on UDP port 2055, the port of the
 * "ip flow-export destination" the job configures, and stores each flow record in the table Raw_V1
 * of the traffic monitoring HSQLDB server, with the columns the traffic volume queries read; RouterIP
 * is the exporter's address, Secs the unix time the flow was last seen.
 * <p>
 * Start: {@code java -cp <classes>:<libs> com.cisco.stub.netflow.NetflowCollector [port=2055]
 * [url=jdbc:hsqldb:hsql://localhost/xdb]}
 */
public class NetflowCollector implements AutoCloseable {

	static final String CREATE = "CREATE TABLE IF NOT EXISTS Raw_V1 (RouterIP VARCHAR(15), Secs BIGINT, SrcAddr VARCHAR(15),"
			+ " DstAddr VARCHAR(15), SrcPort INTEGER, DstPort INTEGER, Prot INTEGER, dOctets BIGINT, Input INTEGER, Output INTEGER)";

	private final DatagramSocket socket;
	private final Connection db;
	private final PreparedStatement insert;

	public NetflowCollector(int port, String url) throws SQLException, IOException {
		db = DriverManager.getConnection(url, "SA", "");
		db.createStatement().execute(CREATE);
		insert = db.prepareStatement("INSERT INTO Raw_V1 VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		socket = new DatagramSocket(port);
		Thread t = new Thread(this::receive, "netflow-collector");
		t.setDaemon(true);
		t.start();
	}

	void receive() {
		byte[] buf = new byte[65535];
		while (!socket.isClosed()) {
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			try {
				socket.receive(p);
				store(p.getAddress().getHostAddress(), ByteBuffer.wrap(p.getData(), 0, p.getLength()));
			} catch (IOException | SQLException | RuntimeException e) {
				if (!socket.isClosed()) System.err.println("netflow collector: " + e);
			}
		}
	}

	/** Stores the records of one v5 datagram: a 24-byte header, then count records of 48 bytes. */
	synchronized void store(String router, ByteBuffer b) throws SQLException {
		if (b.getShort(0) != 5) return;
		int count = b.getShort(2);
		long uptime = b.getInt(4) & 0xffffffffL, secs = b.getInt(8) & 0xffffffffL;
		for (int i = 0; i < count; i++) {
			int r = 24 + i * 48;
			long last = b.getInt(r + 28) & 0xffffffffL;
			insert.setString(1, router);
			insert.setLong(2, secs - (uptime - last) / 1000);
			insert.setString(3, address(b, r));
			insert.setString(4, address(b, r + 4));
			insert.setInt(5, b.getShort(r + 32) & 0xffff);
			insert.setInt(6, b.getShort(r + 34) & 0xffff);
			insert.setInt(7, b.get(r + 38) & 0xff);
			insert.setLong(8, b.getInt(r + 20) & 0xffffffffL);
			insert.setInt(9, b.getShort(r + 12) & 0xffff);
			insert.setInt(10, b.getShort(r + 14) & 0xffff);
			insert.executeUpdate();
		}
	}

	static String address(ByteBuffer b, int at) {
		return (b.get(at) & 0xff) + "." + (b.get(at + 1) & 0xff) + "." + (b.get(at + 2) & 0xff) + "." + (b.get(at + 3) & 0xff);
	}

	public void close() throws SQLException {
		socket.close();
		db.close();
	}

	public static void main(String[] args) throws Exception {
		Properties p = new Properties();
		for (String a : args) {
			String[] kv = a.split("=", 2);
			p.setProperty(kv[0], kv.length > 1 ? kv[1] : "");
		}
		new NetflowCollector(Integer.parseInt(p.getProperty("port", "2055")), p.getProperty("url", "jdbc:hsqldb:hsql://localhost/xdb"));
		System.out.println("netflow collector on udp " + p.getProperty("port", "2055"));
		Thread.currentThread().join();
	}
}
