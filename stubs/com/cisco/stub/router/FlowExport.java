package com.cisco.stub.router;

import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the router's NetFlow accounting and export: once "ip flow-export destination <ip>
 * <port>" is configured and an interface has "ip flow ingress" or "ip flow egress", each telnet
 * session and HTTP(S) exchange the stand-in serves is sent as NetFlow v5 records of its real byte
 * and packet counts (a packet per read or write) from 127.0.0.1 to every export destination. The
 * sessions all reach the stand-in on 127.0.0.1, which no interface holds: they are counted on the
 * first interface with flow accounting, whose ifIndex is its place among the interfaces.
 */
class FlowExport {

	private final Device device;
	private final long boot = System.currentTimeMillis();
	private int sequence;

	FlowExport(Device device) {
		this.device = device;
	}

	/** Byte and packet counts of one session, in (to the stand-in) and out. */
	static class Counts {
		final long start = System.currentTimeMillis();
		long bytesIn, pktsIn, bytesOut, pktsOut;

		InputStream in(InputStream s) {
			return new FilterInputStream(s) {
				public int read() throws IOException {
					int c = super.read();
					if (c >= 0) count(1);
					return c;
				}

				public int read(byte[] b, int off, int len) throws IOException {
					int n = super.read(b, off, len);
					if (n > 0) count(n);
					return n;
				}

				void count(int n) {
					bytesIn += n;
					pktsIn++;
				}
			};
		}

		OutputStream out(OutputStream s) {
			return new FilterOutputStream(s) {
				public void write(byte[] b, int off, int len) throws IOException {
					out.write(b, off, len);
					bytesOut += len;
					pktsOut++;
				}
			};
		}
	}

	/** Counts the HTTP exchanges: their request and status lines, headers and bodies. */
	Filter http() {
		return new Filter() {
			public void doFilter(HttpExchange ex, Chain chain) throws IOException {
				Counts c = new Counts();
				ex.setStreams(c.in(ex.getRequestBody()), c.out(ex.getResponseBody()));
				try {
					chain.doFilter(ex);
				} finally {
					c.bytesIn += headers(ex.getRequestHeaders()) + ex.getRequestMethod().length() + ex.getRequestURI().toString().length() + 11;
					c.bytesOut += headers(ex.getResponseHeaders()) + 17;
					c.pktsIn++;
					c.pktsOut++;
					ended(c, ex.getRemoteAddress(), ex.getLocalAddress());
				}
			}

			public String description() {
				return "NetFlow accounting";
			}
		};
	}

	static long headers(Map<String, List<String>> h) {
		long n = 2;
		for (Map.Entry<String, List<String>> e : h.entrySet()) {
			for (String v : e.getValue()) n += e.getKey().length() + v.length() + 4;
		}
		return n;
	}

	/** A closed session's socket keeps its peer and its local port; the stand-in listens on 127.0.0.1. */
	void ended(Counts c, Socket s) {
		ended(c, new InetSocketAddress(s.getInetAddress(), s.getPort()), new InetSocketAddress("127.0.0.1", s.getLocalPort()));
	}

	/** Exports the ended session's flows as the running config asks. */
	void ended(Counts c, InetSocketAddress client, InetSocketAddress local) {
		int ifIndex = 0;
		boolean ingress = false, egress = false;
		List<String> dests = new java.util.ArrayList<>();
		synchronized (device) {
			for (Device.Node n : device.running.kids) {
				if (n.line.startsWith("ip flow-export destination ")) dests.add(n.line.substring(27));
			}
			List<Device.Node> intfs = device.interfaces();
			for (int i = 0; i < intfs.size() && ifIndex == 0; i++) {
				ingress = Device.find(intfs.get(i), "ip flow ingress") != null;
				egress = Device.find(intfs.get(i), "ip flow egress") != null;
				if (ingress || egress) ifIndex = i + 1;
			}
		}
		if (ifIndex == 0 || dests.isEmpty()) return;
		long now = System.currentTimeMillis();
		ByteBuffer b = ByteBuffer.allocate(24 + 2 * 48);
		int count = 0;
		b.position(24);
		if (ingress && c.bytesIn > 0) {
			record(b, client, local, ifIndex, 0, c.pktsIn, c.bytesIn, c.start, now);
			count++;
		}
		if (egress && c.bytesOut > 0) {
			record(b, local, client, 0, ifIndex, c.pktsOut, c.bytesOut, c.start, now);
			count++;
		}
		if (count == 0) return;
		synchronized (this) {
			b.putShort(0, (short) 5).putShort(2, (short) count).putInt(4, (int) (now - boot)).putInt(8, (int) (now / 1000))
					.putInt(12, (int) (now % 1000 * 1000000)).putInt(16, sequence);
			sequence += count;
		}
		try (DatagramSocket out = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
			for (String d : dests) {
				String[] w = d.trim().split(" ");
				out.send(new DatagramPacket(b.array(), b.position(), InetAddress.getByName(w[0]), Integer.parseInt(w[1])));
			}
		} catch (IOException | RuntimeException e) {
			// an export destination that cannot be reached loses its records, as UDP does
		}
	}

	/** One NetFlow v5 flow record (48 bytes) of a TCP session. */
	void record(ByteBuffer b, InetSocketAddress src, InetSocketAddress dst, int input, int output, long pkts, long bytes, long first,
			long last) {
		b.put(src.getAddress().getAddress()).put(dst.getAddress().getAddress()).putInt(0).putShort((short) input)
				.putShort((short) output).putInt((int) pkts).putInt((int) bytes).putInt((int) (first - boot)).putInt((int) (last - boot))
				.putShort((short) src.getPort()).putShort((short) dst.getPort()).put((byte) 0).put((byte) 0).put((byte) 6).put((byte) 0)
				.putShort((short) 0).putShort((short) 0).put((byte) 0).put((byte) 0).putShort((short) 0);
	}
}
