package com.cisco.stub.router;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Stand-in for the state of an IOS device (router, switch or service module): its running and
 * startup config, its flash folder and the answers of its show commands. The profile is a folder
 * holding profile.properties, running-config.txt and shows.txt (show outputs, each under a line
 * "==== command"); interfaces, VLANs, flash and the clock are derived from the live state.
 */
public class Device {

	/** One config line and the lines under it. */
	static class Node {
		final String line;
		final List<Node> kids = new ArrayList<>();
		Node(String line) { this.line = line; }
	}

	/** {mode of the parent, line pattern, mode the line enters}; "config" is global config. */
	static final String[][] OPENERS = {
		{"config", "interface range .*", "config-if-range"}, {"config", "interface .*", "config-if"},
		{"config", "line .*", "config-line"}, {"config", "vlan \\d.*", "config-vlan"},
		{"config", "router .*", "config-router"}, {"config", "ip access-list standard .*", "config-std-nacl"},
		{"config", "ip access-list extended .*", "config-ext-nacl"}, {"config", "ipv6 access-list .*", "config-ipv6-acl"},
		{"config", "class-map .*", "config-cmap"}, {"config", "policy-map .*", "config-pmap"},
		{"config-pmap", "class .*", "config-pmap-c"}, {"config-pmap-c", "police .*", "config-pmap-c-police"},
		{"config", "ip dhcp pool .*", "dhcp-config"}, {"config", "crypto isakmp policy .*", "config-isakmp"},
		{"config", "crypto isakmp profile .*", "conf-isa-prof"}, {"config", "crypto ipsec profile .*", "ipsec-profile"},
		{"config", "crypto map \\S+ \\d+.*", "config-crypto-map"}, {"config", "crypto pki trustpoint .*", "ca-trustpoint"},
		{"config", "crypto keyring .*", "conf-keyring"}, {"config", "dial-peer voice .*", "config-dial-peer"},
		{"config", "telephony-service", "config-telephony"}, {"config", "ephone-dn-template .*", "config-ephone-dn-template"},
		{"config", "ephone-template .*", "config-ephone-template"}, {"config", "ephone-dn .*", "config-ephone-dn"},
		{"config", "ephone-hunt .*", "config-ephone-hunt"}, {"config", "ephone .*", "config-ephone"},
		{"config", "voice register (global|pool|dn|template|session-server) ?.*", "config-register"},
		{"config", "voice service .*", "conf-voi-serv"}, {"conf-voi-serv", "(sip|h323)", "conf-serv"},
		{"config", "voice translation-rule .*", "cfg-translation-rule"},
		{"config", "voice translation-profile .*", "cfg-translation-profile"}, {"config", "voice-port .*", "config-voiceport"},
		{"config", "voice class .*", "config-class"}, {"config", "voice hunt-group .*", "config-voice-hunt-group"},
		{"config", "controller .*", "config-controller"}, {"config", "sccp ccm group .*", "config-sccp-ccm"},
		{"config", "dspfarm profile .*", "config-dspfarm-profile"}, {"config", "call-manager-fallback", "config-cm-fallback"},
		{"config", "application", "config-app"}, {"config-app", "(service|package) .*|global", "config-app-param"},
		{"config", "object-group .*", "config-object-group"}, {"config", "time-range .*", "config-time-range"},
		{"config", "key chain .*", "config-keychain"}, {"config-keychain", "key \\d+", "config-keychain-key"},
		{"config", "track .*", "config-track"}, {"config", "ip sla \\d+", "config-ip-sla"},
		{"config", "zone security .*", "config-sec-zone"}, {"config", "zone-pair security .*", "config-sec-zone-pair"},
		{"config", "parameter-map .*", "config-profile"}, {"config", "aaa group server .*", "config-sg"},
		{"config", "archive", "config-archive"}, {"config-archive", "log config", "config-archive-log-cfg"},
		{"config", "spanning-tree mst configuration", "config-mst"}, {"config", "vrf definition .*", "config-vrf"},
		{"config", "ip vrf .*", "config-vrf"}, {"config", "redundancy", "config-red"},
		{"config", "control-plane", "config-cp"}, {"config", "radius server .*", "config-radius-server"},
		{"config", "sip-ua", "config-sip-ua"}, {"config", "call-home", "cfg-call-home"},
		{"config", "event manager applet .*", "config-applet"}, {"config", "flow (exporter|monitor|record) .*", "config-flow"},
		{"config", "ccn (subsystem|application|trigger) .*", "config-ccn"}, {"config", "scada modbus tcp server", "config-scada"},
		{"config", "alarm profile .*", "config-alarm-profile"}, {"config", "mgcp profile .*", "config-mgcp-profile"},
	};

	/** {mode, line pattern}: sub-commands of a mode named like a global command or opener; they stay in the mode. */
	static final String[][] SUBCOMMANDS = {
		{"config-ephone", "ephone-template .*"}, {"config-ephone-dn", "ephone-dn-template .*"},
		{"config-if", "(logging event|clock rate|ntp) .*"}, {"config-line", "logging synchronous.*"},
	};

	/** Lines that belong to global config even when typed in a sub-mode. */
	static final Pattern GLOBAL_ONLY = Pattern.compile("(no )?(hostname|username|enable|service|access-list|snmp-server|ntp"
			+ "|aaa|banner|boot|logging|clock|license|ip (route|domain|domain-name|domain-lookup|name-server|http|host|dhcp excluded-address"
			+ "|nat (inside|outside) source))(?![\\w-]).*");

	/** Keys (word counts) of lines that hold one value in their block, so a new value replaces the old. */
	static final String[] SINGLE_VALUED = {"hostname", "description", "ip address", "switchport mode", "switchport access vlan",
			"switchport trunk native vlan", "switchport trunk allowed vlan", "speed", "duplex", "mtu", "bandwidth", "name",
			"encapsulation", "ip domain name", "ip domain-name", "enable secret", "enable password", "clock timezone",
			"exec-timeout", "transport input", "privilege level", "password", "number", "type", "mac-address", "max-ephones",
			"max-dn", "ip source-address", "destination-pattern", "session target", "session protocol", "ip mtu",
			"ip tcp adjust-mss", "channel-group", "service-policy input", "service-policy output", "zone-member security",
			"default-router", "snmp-server location", "snmp-server contact", "ip nat", "crypto map", "switchport voice vlan",
			"power inline", "spanning-tree mode", "gateway address", "vtp mode", "vtp domain", "system mtu", "label", "username *", "snmp-server community *"};

	final String profileName;
	final Path profileDir;
	final Properties props = new Properties();
	final Map<String, String> shows = new LinkedHashMap<>();
	final Path flashDir;
	Node running;
	String startup;
	final TreeMap<String, Device> modules = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final long bootTime = System.currentTimeMillis();

	Device(Path profilesRoot, String profileName, Path flashDir) throws IOException {
		this.profileName = profileName;
		this.profileDir = profilesRoot.resolve(profileName);
		this.flashDir = flashDir;
		try (InputStream in = Files.newInputStream(profileDir.resolve("profile.properties"))) {
			props.load(in);
		}
		String text = read("running-config.txt");
		running = parse(text);
		startup = configText(running);
		String name = null;
		StringBuilder body = new StringBuilder();
		for (String l : read("shows.txt").split("\r?\n", -1)) {
			if (l.startsWith("==== ")) {
				if (name != null) shows.put(name, body.toString());
				name = l.substring(5).trim();
				body.setLength(0);
			} else if (name != null) {
				body.append(l).append("\r\n");
			}
		}
		if (name != null) shows.put(name, body.toString());
		Files.createDirectories(flashDir);
		for (String f : props.getProperty("flash.files", "").split(",")) {
			String[] nv = f.trim().split(":");
			Path p = flashDir.resolve(nv[0]);
			if (nv.length == 2 && !Files.exists(p)) {
				try (java.io.RandomAccessFile raf = new java.io.RandomAccessFile(p.toFile(), "rw")) {
					raf.setLength(Long.parseLong(nv[1])); // sparse: takes no disk space
				}
			}
		}
		for (String key : props.stringPropertyNames()) {
			if (key.startsWith("module.")) {
				String intf = key.substring(7);
				modules.put(intf, new Device(profilesRoot, props.getProperty(key), flashDir.resolveSibling(
						flashDir.getFileName() + "-" + intf.replace('/', '_'))));
			}
		}
	}

	String read(String file) throws IOException {
		return new String(Files.readAllBytes(profileDir.resolve(file)), StandardCharsets.UTF_8);
	}

	String prop(String key, String def) {
		return props.getProperty(key, def);
	}

	boolean isSwitch() {
		return Boolean.parseBoolean(prop("switch", "false"));
	}

	// ---- running config

	static Node parse(String text) {
		Node root = new Node("");
		List<Node> stack = new ArrayList<>();
		stack.add(root);
		for (String l : text.split("\r?\n")) {
			if (l.trim().isEmpty() || l.startsWith("#") || l.startsWith("Building configuration") || l.startsWith("Current configuration")
					|| l.equals("end")) continue;
			int depth = 0;
			while (depth < l.length() && l.charAt(depth) == ' ') depth++;
			depth = Math.min(depth, stack.size() - 1);
			while (stack.size() > depth + 1) stack.remove(stack.size() - 1);
			Node n = new Node(l.trim());
			stack.get(depth).kids.add(n);
			stack.add(n);
		}
		return root;
	}

	static void print(Node n, String indent, StringBuilder sb) {
		for (Node k : n.kids) {
			sb.append(indent).append(k.line).append("\r\n");
			print(k, indent + " ", sb);
		}
	}

	String configText(Node root) {
		StringBuilder sb = new StringBuilder();
		print(root, "", sb);
		return sb.toString();
	}

	String hostname() {
		for (Node n : running.kids) {
			if (n.line.startsWith("hostname ")) return n.line.substring(9).trim();
		}
		return prop("hostname", "Router");
	}

	String showRunning() {
		String body = "!\r\n" + configText(running) + "end\r\n";
		return prop("config.header", "Building configuration...") + "\r\n\r\nCurrent configuration : " + body.length()
				+ " bytes\r\n" + body;
	}

	boolean modified() {
		return !configText(parse(startup)).equals(configText(running));
	}

	void save() {
		startup = configText(running);
	}

	/** Mode a line enters when typed under a parent in mode parentMode, or null for a plain line. */
	static String opens(String parentMode, String line) {
		for (String[] o : OPENERS) {
			if (o[0].equals(parentMode) && line.matches("(?i)" + o[1])) return o[2];
		}
		return null;
	}

	/** True when the line is a sub-command of the mode, though a global command or opener has its name. */
	static boolean subCommand(String mode, String line) {
		for (String[] c : SUBCOMMANDS) {
			if (c[0].equals(mode) && line.matches("(?i)" + c[1])) return true;
		}
		return false;
	}

	static String norm(String s) {
		return s.trim().replaceAll("\\s+", " ");
	}

	static Node find(Node parent, String line) {
		for (Node k : parent.kids) {
			if (k.line.equalsIgnoreCase(norm(line))) return k;
		}
		return null;
	}

	/** Adds a top-level or sub-mode line, after the last sibling of its kind when there is one. */
	static Node add(Node parent, String line) {
		Node n = new Node(norm(line));
		String key = kind(n.line);
		int at = parent.kids.size();
		for (int i = 0; i < parent.kids.size(); i++) {
			if (kind(parent.kids.get(i).line).equals(key)) at = i + 1;
		}
		parent.kids.add(Math.min(at, parent.kids.size()), n);
		return n;
	}

	static String kind(String line) {
		String[] w = line.split(" ");
		return (w.length > 1 && (w[0].equals("ip") || w[0].equals("no") || w[0].equals("crypto") || w[0].equals("voice")))
				? w[0] + " " + w[1] : w[0];
	}

	/**
	 * Applies one plain config line under a parent: "no X" (or "default X") removes the lines that
	 * start with X, else records "no X"; a positive line replaces the line holding the same single
	 * value and a "no" form of itself.
	 */
	static void apply(Node parent, String typed) {
		String line = norm(typed);
		boolean neg = line.startsWith("no "), def = line.startsWith("default ");
		if (neg || def) {
			String target = line.substring(neg ? 3 : 8).toLowerCase(Locale.ROOT);
			Node block = find(parent, target);
			if (def && block != null && !block.kids.isEmpty()) {
				block.kids.clear();
				return;
			}
			boolean removed = parent.kids.removeIf(k -> {
				String l = k.line.toLowerCase(Locale.ROOT);
				return l.equals(target) || l.startsWith(target + " ") || !target.contains(" ") && !l.contains(" ") && l.startsWith(target);
			});
			if (neg && !removed && !"shutdown".startsWith(target) && find(parent, line) == null) add(parent, line);
			return;
		}
		String lower = line.toLowerCase(Locale.ROOT);
		parent.kids.removeIf(k -> k.line.startsWith("no ") && (lower + " ").startsWith(k.line.substring(3).toLowerCase(Locale.ROOT) + " "));
		String key = singleKey(line);
		if (key != null) {
			parent.kids.removeIf(k -> key.equals(singleKey(k.line)) && k.kids.isEmpty());
		}
		if (find(parent, line) == null) add(parent, line);
	}

	static String singleKey(String line) {
		String lower = line.toLowerCase(Locale.ROOT);
		if (lower.endsWith(" secondary") || lower.matches("switchport trunk allowed vlan (add|remove|except) .*")) return null;
		String[] w = lower.split(" ");
		for (String k : SINGLE_VALUED) {
			String[] kw = k.split(" ");
			int n = kw.length;
			if (w.length <= n) continue;
			boolean match = true;
			for (int i = 0; i < n && match; i++) match = kw[i].equals("*") || kw[i].equals(w[i]);
			if (match) return String.join(" ", java.util.Arrays.copyOf(w, n));
		}
		return null;
	}

	// ---- interfaces

	List<Node> interfaces() {
		List<Node> l = new ArrayList<>();
		for (Node n : running.kids) {
			if (n.line.startsWith("interface ") && !n.line.startsWith("interface range")) l.add(n);
		}
		return l;
	}

	static String ifName(Node n) {
		return n.line.substring(10).trim();
	}

	/** Finds an interface by full or abbreviated name, e.g. "gi0/1", "Gi 0/1", "sm1/0". */
	Node findInterface(String abbrev) {
		String a = abbrev.replace(" ", "").toLowerCase(Locale.ROOT);
		String type = a.replaceAll("[0-9/.:].*$", ""), num = a.substring(type.length());
		for (Node n : interfaces()) {
			String name = ifName(n).toLowerCase(Locale.ROOT);
			String t = name.replaceAll("[0-9/.:].*$", "");
			if (t.startsWith(type) && name.substring(t.length()).equals(num) && !type.isEmpty()) return n;
		}
		return null;
	}

	static final String[] IF_TYPES = {"GigabitEthernet", "FastEthernet", "Loopback", "Vlan", "Tunnel", "Port-channel",
			"Dialer", "Virtual-Template", "Serial", "BVI", "Multilink", "Cellular", "ATM", "Ethernet"};

	/** The full name for an interface given as typed: an existing one, or its type spelled out. */
	String canonicalInterface(String typed) {
		Node n = findInterface(typed);
		if (n != null) return ifName(n);
		String a = typed.replace(" ", ""), type = a.replaceAll("[0-9/.:].*$", "");
		for (String t : IF_TYPES) {
			if (!type.isEmpty() && t.toLowerCase(Locale.ROOT).startsWith(type.toLowerCase(Locale.ROOT))) return t + a.substring(type.length());
		}
		return a;
	}

	static String child(Node n, String prefix) {
		for (Node k : n.kids) {
			if (k.line.startsWith(prefix)) return k.line.substring(prefix.length()).trim();
		}
		return null;
	}

	static boolean isSwitchport(Node n) {
		String name = ifName(n);
		return !name.startsWith("Vlan") && !name.startsWith("Loopback") && !name.startsWith("Port-channel")
				&& child(n, "no switchport") == null && child(n, "ip address") == null;
	}

	static String shortName(String name) {
		return name.replace("GigabitEthernet", "Gi").replace("FastEthernet", "Fa").replace("TenGigabitEthernet", "Te");
	}

	static String status(Node n) {
		return find(n, "shutdown") != null ? "administratively down" : "up";
	}

	String showIpInterfaceBrief() {
		StringBuilder sb = new StringBuilder(String.format("%-26s %-15s %-3s %-6s %-21s %s\r\n", "Interface", "IP-Address",
				"OK?", "Method", "Status", "Protocol"));
		for (Node n : interfaces()) {
			String ip = child(n, "ip address ");
			String addr = ip == null || ip.startsWith("dhcp") || ip.startsWith("negotiated") ? "unassigned" : ip.split(" ")[0];
			String st = status(n);
			sb.append(String.format("%-26s %-15s YES %-6s %-21s %s\r\n", ifName(n), addr, ip == null ? "unset" : "NVRAM", st,
					st.equals("up") ? "up" : "down"));
		}
		return sb.toString();
	}

	String showInterfaces(List<Node> list) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (Node n : list) {
			i++;
			String name = ifName(n), st = status(n), ip = child(n, "ip address "), desc = child(n, "description ");
			String hw = name.startsWith("Loopback") ? "Loopback" : name.startsWith("Vlan") ? "EtherSVI" : name.startsWith("Gigabit")
					? "iGbE" : name.replaceAll("[0-9/.]", "");
			String mac = String.format("%s.%04x", prop("mac.base", "0022.5566"), i);
			sb.append(name).append(" is ").append(st).append(", line protocol is ").append(st.equals("up") ? "up" : "down")
					.append(" \r\n  Hardware is ").append(hw);
			if (!hw.equals("Loopback")) sb.append(", address is ").append(mac).append(" (bia ").append(mac).append(")");
			sb.append("\r\n");
			if (desc != null) sb.append("  Description: ").append(desc).append("\r\n");
			if (ip != null && ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+ \\d+\\.\\d+\\.\\d+\\.\\d+.*")) {
				String[] p = ip.split(" ");
				sb.append("  Internet address is ").append(p[0]).append('/').append(prefixLength(p[1])).append("\r\n");
			}
			String mtu = child(n, "mtu ");
			sb.append("  MTU ").append(mtu == null ? "1500" : mtu).append(" bytes, BW ").append(name.startsWith("Loopback")
					? "8000000" : name.startsWith("Fast") ? "100000" : "1000000").append(" Kbit/sec, DLY 10 usec, \r\n")
					.append("     reliability 255/255, txload 1/255, rxload 1/255\r\n")
					.append("  Encapsulation ARPA, loopback not set\r\n")
					.append("  5 minute input rate 0 bits/sec, 0 packets/sec\r\n")
					.append("  5 minute output rate 0 bits/sec, 0 packets/sec\r\n")
					.append("     0 packets input, 0 bytes, 0 no buffer\r\n")
					.append("     0 input errors, 0 CRC, 0 frame, 0 overrun, 0 ignored\r\n")
					.append("     0 packets output, 0 bytes, 0 underruns\r\n")
					.append("     0 output errors, 0 collisions, 0 interface resets\r\n");
		}
		return sb.toString();
	}

	static int prefixLength(String mask) {
		int bits = 0;
		for (String o : mask.split("\\.")) bits += Integer.bitCount(Integer.parseInt(o));
		return bits;
	}

	String showInterfacesStatus() {
		StringBuilder sb = new StringBuilder(String.format("\r\n%-9s %-18s %-12s %-10s %-6s %-5s %s\r\n", "Port", "Name", "Status",
				"Vlan", "Duplex", "Speed", "Type"));
		for (Node n : interfaces()) {
			if (!isSwitchport(n)) continue;
			String desc = child(n, "description "), mode = child(n, "switchport mode "), vlan = child(n, "switchport access vlan ");
			String st = status(n).equals("up") ? "connected" : "disabled";
			sb.append(String.format("%-9s %-18s %-12s %-10s %-6s %-5s %s\r\n", shortName(ifName(n)),
					desc == null ? "" : desc.length() > 18 ? desc.substring(0, 18) : desc, st,
					"trunk".equals(mode) ? "trunk" : vlan == null ? "1" : vlan, "a-full", ifName(n).startsWith("Fast") ? "a-100" : "a-1000",
					ifName(n).startsWith("Fast") ? "10/100BaseTX" : "10/100/1000BaseTX"));
		}
		return sb.toString();
	}

	/** VLAN number to name: VLAN 1 and those the running config declares. */
	Map<Integer, String> vlans() {
		Map<Integer, String> m = new TreeMap<>();
		m.put(1, "default");
		for (Node n : running.kids) {
			if (n.line.matches("vlan [\\d,\\-]+")) {
				for (String part : n.line.substring(5).split(",")) {
					String[] r = part.split("-");
					for (int v = Integer.parseInt(r[0]); v <= Integer.parseInt(r[r.length - 1]); v++) {
						String name = child(n, "name ");
						m.put(v, name != null ? name : String.format("VLAN%04d", v));
					}
				}
			}
		}
		return m;
	}

	String showVlan(boolean brief) {
		Map<Integer, String> vl = vlans();
		Map<Integer, List<String>> ports = new TreeMap<>();
		for (Node n : interfaces()) {
			if (!isSwitchport(n) || "trunk".equals(child(n, "switchport mode "))) continue;
			String v = child(n, "switchport access vlan ");
			ports.computeIfAbsent(v == null ? 1 : Integer.parseInt(v), k -> new ArrayList<>()).add(shortName(ifName(n)));
		}
		StringBuilder sb = new StringBuilder("\r\nVLAN Name                             Status    Ports\r\n"
				+ "---- -------------------------------- --------- -------------------------------\r\n");
		for (Map.Entry<Integer, String> e : vl.entrySet()) {
			List<String> p = ports.getOrDefault(e.getKey(), new ArrayList<>());
			String first = String.format("%-4d %-32s %-9s ", e.getKey(), e.getValue(), "active");
			if (p.isEmpty()) sb.append(first.trim()).append("\r\n");
			for (int i = 0; i < p.size(); i += 4) {
				sb.append(i == 0 ? first : String.format("%48s", "")).append(String.join(", ", p.subList(i, Math.min(p.size(), i + 4))));
				sb.append(i + 4 < p.size() ? ",\r\n" : "\r\n");
			}
		}
		for (String d : new String[] {"1002 fddi-default", "1003 token-ring-default", "1004 fddinet-default", "1005 trnet-default"}) {
			String[] nd = d.split(" ");
			sb.append(String.format("%-4s %-32s %s\r\n", nd[0], nd[1], "act/unsup"));
		}
		if (!brief) {
			sb.append("\r\nVLAN Type  SAID       MTU   Parent RingNo BridgeNo Stp  BrdgMode Trans1 Trans2\r\n"
					+ "---- ----- ---------- ----- ------ ------ -------- ---- -------- ------ ------\r\n");
			for (Integer v : vl.keySet()) {
				sb.append(String.format("%-4d enet  %-10d 1500  -      -      -        -    -        0      0\r\n", v, 100000 + v));
			}
		}
		return sb.toString();
	}

	// ---- flash and clock

	String flashName() {
		return prop("flash.name", "flash0");
	}

	List<File> flashFiles() {
		List<File> l = new ArrayList<>();
		File[] fs = flashDir.toFile().listFiles();
		if (fs != null) {
			for (File f : fs) l.add(f);
		}
		l.sort((a, b) -> a.getName().compareTo(b.getName()));
		return l;
	}

	long flashSize() {
		return Long.parseLong(prop("flash.size", "256000000"));
	}

	long flashUsed() {
		long used = 0;
		for (File f : flashFiles()) used += f.length();
		return used;
	}

	static String fileDate(File f) {
		SimpleDateFormat fmt = new SimpleDateFormat("MMM d yyyy HH:mm:ss", Locale.US);
		fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
		return fmt.format(new Date(f.lastModified())) + " +00:00";
	}

	String showFlash() {
		StringBuilder sb = new StringBuilder("-#- --length-- -----date/time------ path\r\n");
		int i = 1;
		for (File f : flashFiles()) {
			sb.append(String.format("%-3d %10d %s %s%s\r\n", i++, f.length(), fileDate(f), f.getName(), f.isDirectory() ? "/" : ""));
		}
		return sb.append(String.format("\r\n%d bytes available (%d bytes used)\r\n", flashSize() - flashUsed(), flashUsed())).toString();
	}

	String dir() {
		StringBuilder sb = new StringBuilder("Directory of " + flashName() + ":/\r\n\r\n");
		int i = 1;
		for (File f : flashFiles()) {
			sb.append(String.format("%5d  %s  %10d  %s  %s\r\n", i++, f.isDirectory() ? "drw-" : "-rw-", f.length(), fileDate(f),
					f.getName()));
		}
		if (i == 1) sb.append("No files in directory\r\n");
		return sb.append(String.format("\r\n%d bytes total (%d bytes free)\r\n", flashSize(), flashSize() - flashUsed())).toString();
	}

	static String clock(boolean detail) {
		SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss.SSS 'UTC' EEE MMM d yyyy", Locale.US);
		fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
		return "*" + fmt.format(new Date()) + "\r\n" + (detail ? "Time source is hardware calendar\r\n" : "");
	}

	String uptime() {
		long m = (System.currentTimeMillis() - bootTime) / 60000;
		return (m / 60 > 0 ? m / 60 + " hours, " : "") + m % 60 + " minutes";
	}

	/** A profile show output with its ${...} fields filled from the live state. */
	String fill(String text, String intf) {
		return text.replace("${hostname}", hostname()).replace("${uptime}", uptime()).replace("${interface}", intf == null ? "" : intf);
	}
}
