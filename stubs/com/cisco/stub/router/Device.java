/*
 * Holds the state of one simulated device: its running config as a tree of indented lines, its
 * startup config as text, a host folder in place of flash, and show outputs read from a profile
 * folder, with each attached module as a nested Device. Config lines change the tree through
 * opens, apply and add. Many show commands are rebuilt from the tree on each call, while profile
 * outputs get only the hostname, uptime and interface filled in. No traffic passes, so counters,
 * rates, link states and learned tables are fixed or taken from the profile rather than measured.
 */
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
		{"config", "dial-peer cor (custom|list .*)", "config-dp-cor"}, {"config", "trunk group .*", "config-trunk-group"},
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
		{"config", "ccn (subsystem|application|trigger) .*", "config-ccn"}, {"config", "voice mailbox owner .*", "config-mailbox"},
		{"config", "alarm profile .*", "config-alarm-profile"}, {"config", "mgcp profile .*", "config-mgcp-profile"},
		{"config", "oer master", "config-oer-mc"}, {"config", "oer border", "config-oer-br"},
		{"config-oer-mc", "border .*", "config-oer-mc-br"}, {"config-oer-mc", "learn", "config-oer-mc-learn"},
		{"config-oer-mc-learn", "list .*", "config-oer-mc-learn-list"}, {"config", "oer-map .*", "config-oer-map"},
		{"config", "route-map .*", "config-route-map"}, {"config", "kron (occurrence|policy-list) .*", "config-kron"},
		{"config", "mac access-list extended .*", "config-ext-macl"}, {"config", "crypto ipsec transform-set .*", "cfg-crypto-trans"},
		{"config", "crypto dynamic-map \\S+ \\d+", "config-crypto-map"}, {"config", "crypto gdoi group .*", "config-gdoi-group"},
		{"config-gdoi-group", "server local", "gdoi-local-server"}, {"gdoi-local-server", "sa ipsec \\d+", "gdoi-sa-ipsec"},
	};

	/** {mode, line pattern}: sub-commands of a mode named like a global command or opener; they stay in the mode. */
	static final String[][] SUBCOMMANDS = {
		{"config-ephone", "ephone-template .*"}, {"config-ephone-dn", "ephone-dn-template .*"}, {"config-ephone", "username .*"},
		{"config-if", "(logging event|clock rate|ntp) .*"}, {"config-line", "logging synchronous.*"},
		{"config-oer-mc-br", "interface .*"}, {"config-mailbox", "enable"},
		{"config-dial-peer", "service .*"}, {"config-controller", "clock source .*"},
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
			"default-router", "param *", "snmp-server location", "snmp-server contact", "ip nat", "crypto map", "switchport voice vlan",
			"power inline", "spanning-tree mode", "gateway address", "vtp mode", "vtp domain", "system mtu jumbo", "system mtu routing", "system mtu", "label", "username * phonenumber", "username * phonenumbere164", "username * fullname *", "username *", "mailboxsize", "messagesize", "expiration time", "snmp-server community *",
			"crypto ipsec security-association lifetime seconds", "crypto ipsec security-association lifetime kilobytes",
			"spanning-tree vlan * priority",
			"alarm facility temperature * high", "alarm facility temperature * low", "alarm contact * description",
			"alarm contact * severity", "alarm contact * trigger", "scada modbus tcp server port", "scada modbus tcp server connections",
			"rep segment", "rep stcn segment", "rep stcn interface", "rep admin vlan", "port-type", "primary-interface",
			"ip default-gateway", "shape average", "central-manager address", "log server address", "wccp version", "wccp tcp-promiscuous", "wccp router-list *",
			"hunt-group report url prefix", "hunt-group report url suffix", "hunt-group report every", "srst mode", "srst dn line-mode",
			"srst ephone description", "framing", "linecode", "isdn switch-type"};

	final String profileName;
	final Path profileDir;
	final Path baseDir;
	final Properties props = new Properties();
	final Map<String, String> shows = new LinkedHashMap<>();
	/** The show outputs as the profile gives them, e.g. a module's status with its application before an uninstall. */
	final Map<String, String> profileShows = new LinkedHashMap<>();
	final Path flashDir;
	Node running;
	String startup;
	final TreeMap<String, Device> modules = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	/** RSA key pairs made by "crypto key generate rsa" (kept outside the config): label to its show block. */
	final Map<String, String> rsaKeys = new LinkedHashMap<>();
	/** CA certificates accepted by "crypto pki authenticate" (kept outside the config): trustpoint to certificate. */
	final Map<String, java.security.cert.X509Certificate> caCerts = new LinkedHashMap<>();
	/** The messages of the logging buffer, oldest first (kept while "logging buffered" is configured). */
	final List<String> log = new ArrayList<>();
	/** The learned MAC table ("vlan mac port" rows of the profile's mac.dynamic), emptied by "clear mac address-table dynamic". */
	final List<String> dynamicMacs = new ArrayList<>();
	private final long bootTime = System.currentTimeMillis();

	Device(Path profilesRoot, String profileName, Path flashDir) throws IOException {
		this.profileName = profileName;
		this.profileDir = profilesRoot.resolve(profileName);
		this.flashDir = flashDir;
		Properties own = new Properties();
		try (InputStream in = Files.newInputStream(profileDir.resolve("profile.properties"))) {
			own.load(in);
		}
		// A profile that "extends" another takes the other's settings and files, and its own show outputs first.
		baseDir = own.getProperty("extends") == null ? null : profilesRoot.resolve(own.getProperty("extends"));
		if (baseDir != null) {
			try (InputStream in = Files.newInputStream(baseDir.resolve("profile.properties"))) {
				props.load(in);
			}
		}
		props.putAll(own);
		String text = read("running-config.txt");
		running = parse(text);
		startup = configText(running);
		String name = null;
		StringBuilder body = new StringBuilder();
		// The extending profile's own header comment must not run on into the base profile's last output.
		String showsText = baseDir != null && Files.exists(profileDir.resolve("shows.txt"))
				? new String(Files.readAllBytes(baseDir.resolve("shows.txt")), StandardCharsets.UTF_8) + "\n" + read("shows.txt").replaceFirst("^(#.*\r?\n)+", "") : read("shows.txt");
		for (String l : showsText.split("\r?\n", -1)) {
			if (l.startsWith("==== ")) {
				if (name != null) shows.put(name, body.toString());
				name = l.substring(5).trim();
				body.setLength(0);
			} else if (name != null) {
				body.append(l).append("\r\n");
			}
		}
		if (name != null) shows.put(name, body.toString());
		profileShows.putAll(shows);
		Files.createDirectories(flashDir);
		for (String f : props.getProperty("flash.files", "").split(",")) {
			String[] nv = f.trim().split(":");
			Path p = flashDir.resolve(nv[0]);
			if (nv.length == 2 && !Files.exists(p)) {
				try (java.io.RandomAccessFile raf = new java.io.RandomAccessFile(p.toFile(), "rw")) {
					raf.setLength(Long.parseLong(nv[1])); // sparse: takes no disk space
					if (nv[0].endsWith(".bin")) raf.write(Shell.ELF); // an image: the header "show file information" reads
				}
			}
		}
		for (String m : prop("mac.dynamic", "").split(",")) {
			if (!m.trim().isEmpty()) dynamicMacs.add(m.trim());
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
		Path p = profileDir.resolve(file);
		return new String(Files.readAllBytes(baseDir != null && !Files.exists(p) ? baseDir.resolve(file) : p), StandardCharsets.UTF_8);
	}

	String prop(String key, String def) {
		return props.getProperty(key, def);
	}

	/** A true/false profile setting, false when the profile does not give it. */
	boolean flag(String key) {
		return Boolean.parseBoolean(prop(key, "false"));
	}

	boolean isSwitch() {
		return flag("switch");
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
		String body = "!\r\n" + (flag("config.sections") ? sections() : configText(running)) + "end\r\n";
		return prop("config.header", "Building configuration...") + "\r\n\r\nCurrent configuration : " + body.length()
				+ " bytes\r\n" + body;
	}

	/** The running config in sections, as a WAAS module prints it: the top-level lines of one kind together, each section closed by "!". */
	String sections() {
		Map<String, Node> groups = new LinkedHashMap<>();
		for (Node n : running.kids) {
			if (!n.line.equals("!")) groups.computeIfAbsent(kind(n.line.replaceFirst("^no ", "")), k -> new Node("")).kids.add(n);
		}
		StringBuilder sb = new StringBuilder();
		for (Node g : groups.values()) {
			print(g, "", sb);
			sb.append("!\r\n");
		}
		return sb.toString();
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
		// A new kind of line goes before the line that closes its block ("exit" or "end"), if the block has one.
		if (at == parent.kids.size() && at > 0 && parent.kids.get(at - 1).line.matches("exit|end")) at--;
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
		// A route removed with IOS's default distance (1) is removed as given without it.
		if (line.matches("no ip route [\\d.]+ [\\d.]+ \\S+( [\\d.]+)? 1")) line = line.substring(0, line.length() - 2);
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
		if (lower.endsWith(" secondary") || lower.matches("switchport trunk allowed vlan (add|remove|except) .*")
				|| lower.startsWith("power inline police")) return null;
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

	/** Makes an RSA key pair as "crypto key generate rsa [general-keys|usage-keys|encryption] [label L] [modulus N] [exportable]" asks. */
	String generateRsaKey(String args) throws java.security.GeneralSecurityException {
		java.util.regex.Matcher m = Pattern.compile("(?i)(general-keys|usage-keys|encryption)?\\s*(?:label (\\S+))?\\s*(?:modulus (\\d+))?\\s*(exportable)?.*")
				.matcher(args.trim());
		m.matches();
		String label = m.group(2) != null ? m.group(2) : hostname() + "." + prop("domain", "lab");
		// With no modulus given the key is made at 512 bits at once, where a real router first
		// prompts for the modulus size; the elapsed time in the reply is always 1 second, however
		// long generation took.
		int bits = m.group(3) != null ? Integer.parseInt(m.group(3)) : 512;
		java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("RSA");
		g.initialize(bits);
		byte[] der = g.generateKeyPair().getPublic().getEncoded();
		StringBuilder data = new StringBuilder();
		for (int i = 0; i < der.length; i++) {
			data.append(i % 32 == 0 ? "\r\n  " : i % 4 == 0 ? " " : "").append(String.format("%02X", der[i]));
		}
		SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss 'UTC' MMM d yyyy", Locale.US);
		fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
		boolean export = m.group(4) != null;
		String usage = "usage-keys".equalsIgnoreCase(m.group(1)) ? "Signature Key" : "encryption".equalsIgnoreCase(m.group(1))
				? "Encryption Key" : "General Purpose Key";
		rsaKeys.put(label, "% Key pair was generated at: " + fmt.format(new Date()) + "\r\nKey name: " + label + "\r\nKey type: RSA KEYS\r\n"
				+ " Storage Device: not specified\r\n Usage: " + usage + "\r\n Key is " + (export ? "" : "not ") + "exportable.\r\n"
				+ " Key Data:" + data + "\r\n");
		return "The name for the keys will be: " + label + "\r\n\r\n% The key modulus size is " + bits + " bits\r\n% Generating " + bits
				+ " bit RSA keys, keys will be " + (export ? "" : "non-") + "exportable...\r\n[OK] (elapsed time was 1 seconds)\r\n";
	}

	/** An SRE-V host's "show user all" or "show group all" (kind "user", "group"): the names of its blocks of that kind. */
	String showHostAll(String kind) {
		StringBuilder sb = new StringBuilder();
		int n = 0;
		for (Node k : running.kids) {
			if (k.line.startsWith(kind + " ")) {
				sb.append(k.line.substring(kind.length() + 1)).append("\r\n");
				n++;
			}
		}
		return sb.append("\r\nTotal ").append(n).append(" " + kind + "(s)\r\n").toString();
	}

	/** An SRE-V host's "show group name X": the roles of its "group" block. */
	String showHostGroup(String name) {
		Node g = find(running, "group " + name);
		if (g == null) return "ERROR: group " + name + " does not exist\r\n";
		return "Group Name: " + name + "\r\n" + hostRoles(g);
	}

	/**
	 * An SRE-V host's "Roles Assigned" of a user's or group's block: a row for each of its lines "role R
	 * [virtual-machine VM] [nopropagate]".
	 */
	static String hostRoles(Node owner) {
		StringBuilder sb = new StringBuilder("Roles Assigned:\r\n Role            Object-Defined-In      Propagate\r\n");
		int r = 0;
		for (Node k : owner.kids) {
			if (!k.line.startsWith("role ")) continue;
			String[] w = k.line.split(" ");
			sb.append(String.format(" %-16s%-23s%s\r\n", w[1], w.length > 3 && w[2].equals("virtual-machine") ? w[3] : "/", k.line.endsWith(" nopropagate") ? "No" : "Yes"));
			r++;
		}
		return sb.append(" ").append(r).append(" total role(s)\r\n").toString();
	}

	/** An SRE-V host's "show role name X": the privileges of its "role" block and the users and groups whose blocks hold the role. */
	String showHostRole(String name) {
		Node role = find(running, "role " + name);
		if (role == null) return "ERROR: role " + name + " does not exist\r\n";
		StringBuilder sb = new StringBuilder("Role Name: " + name + "\r\nPrivileges:\r\n");
		int n = 0;
		for (Node k : role.kids) {
			if (k.line.startsWith("privilege ")) {
				sb.append(" ").append(k.line.substring(10)).append("\r\n");
				n++;
			}
		}
		sb.append(" ").append(n).append(" total privilege(s)\r\nPermissions Granted:\r\n");
		for (String kind : new String[] {"user", "group"}) {
			sb.append(kind.equals("user") ? " Users:\r\n" : " Groups:\r\n");
			n = 0;
			for (Node o : running.kids) {
				for (Node k : o.kids) {
					String[] w = k.line.split(" ");
					if (!o.line.startsWith(kind + " ") || w.length < 2 || !w[0].equals("role") || !w[1].equals(name)) continue;
					String vm = w.length > 3 && w[2].equals("virtual-machine") ? "VM: " + w[3] + ", " : "";
					sb.append(" ").append(o.line.substring(kind.length() + 1)).append(" (").append(vm)
							.append(k.line.endsWith(" nopropagate") ? "NoPropagate" : "Propagate").append(")\r\n");
					n++;
				}
			}
			sb.append(" ").append(n).append(" total ").append(kind).append("(s)\r\n");
		}
		return sb.toString();
	}

	/** An SRE-V host's "show user name X": the user's full name, groups and roles from its "user" block. */
	String showHostUser(String name) {
		Node u = find(running, "user " + name);
		if (u == null) return "ERROR: user " + name + " does not exist\r\n";
		String full = child(u, "fullname ");
		StringBuilder groups = new StringBuilder();
		int g = 0;
		for (Node k : u.kids) {
			if (k.line.startsWith("group ")) {
				groups.append(" ").append(k.line.substring(6)).append("\r\n");
				g++;
			}
		}
		return "Username: " + name + "\r\nFull Name: " + (full == null ? "" : full) + "\r\nGroups User Belongs To:\r\n" + groups + " " + g
				+ " total group(s)\r\n" + hostRoles(u);
	}

	/** "show time-range": each time-range of the running config, active when one of its entries covers the current time (UTC). */
	String showTimeRange() {
		// Entries are judged against UTC even when the running config sets a clock timezone, where
		// a real router uses its local clock.
		java.time.LocalDateTime now = java.time.LocalDateTime.now(java.time.ZoneOffset.UTC);
		StringBuilder sb = new StringBuilder();
		for (Node n : running.kids) {
			if (!n.line.startsWith("time-range ")) continue;
			boolean active = false;
			for (Node e : n.kids) active |= covers(e.line, now);
			sb.append("time-range entry: ").append(n.line.substring(11).trim()).append(active ? " (active)" : " (inactive)").append("\r\n");
			for (Node e : n.kids) sb.append("   ").append(e.line).append("\r\n");
		}
		return sb.toString();
	}

	/** True when a "periodic DAYS H:M to [DAY] H:M" or "absolute [start H:M D Mon Y] [end H:M D Mon Y]" entry covers the time. */
	static boolean covers(String entry, java.time.LocalDateTime now) {
		String[] w = entry.split(" ");
		java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("H:mm d MMMM yyyy", Locale.US);
		if (w[0].equals("absolute")) {
			String start = entry.matches(".* start .*") ? entry.replaceAll(".* start (\\S+ \\S+ \\S+ \\S+).*", "$1") : null;
			String end = entry.matches(".* end .*") ? entry.replaceAll(".* end (\\S+ \\S+ \\S+ \\S+).*", "$1") : null;
			return (start == null || !now.isBefore(java.time.LocalDateTime.parse(start, f)))
					&& (end == null || now.isBefore(java.time.LocalDateTime.parse(end, f)));
		}
		if (!w[0].equals("periodic")) return false;
		int to = java.util.Arrays.asList(w).indexOf("to");
		if (to < 2) return false;
		int minute = now.getHour() * 60 + now.getMinute(), day = now.getDayOfWeek().getValue();
		String[] from = w[to - 1].split(":"), till = w[w.length - 1].split(":");
		int startMin = Integer.parseInt(from[0]) * 60 + Integer.parseInt(from[1]), endMin = Integer.parseInt(till[0]) * 60 + Integer.parseInt(till[1]);
		if (w.length == to + 3) { // periodic DAY H:M to DAY H:M: one span over the week
			int startDay = dayOf(w[1]), endDay = dayOf(w[to + 1]);
			int t = day * 1440 + minute, a = startDay * 1440 + startMin, b = endDay * 1440 + endMin;
			return a <= b ? t >= a && t < b : t >= a || t < b;
		}
		boolean dayOk = false;
		for (int i = 1; i < to - 1; i++) {
			dayOk |= w[i].equals("daily") || w[i].equals("weekdays") && day <= 5 || w[i].equals("weekend") && day >= 6 || dayOf(w[i]) == day;
		}
		return dayOk && minute >= startMin && minute < endMin;
	}

	static int dayOf(String name) {
		for (java.time.DayOfWeek d : java.time.DayOfWeek.values()) {
			if (d.name().equalsIgnoreCase(name)) return d.getValue();
		}
		return -1;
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
			// The first interface in config order whose type starts with the typed letters wins,
			// so an abbreviation that two types share, such as "t" for Tunnel and
			// TenGigabitEthernet, picks one here where a real router rejects it as ambiguous.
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
		// An interface is up whenever it has no shutdown line: there is no link or cabling state,
		// so a port that a real device shows as down or notconnect shows up here.
		return find(n, "shutdown") != null ? "administratively down" : "up";
	}

	String showIpInterfaceBrief() {
		StringBuilder sb = new StringBuilder(String.format("%-26s %-15s %-3s %-6s %-21s %s\r\n", "Interface", "IP-Address",
				"OK?", "Method", "Status", "Protocol"));
		for (Node n : interfaces()) {
			String ip = child(n, "ip address ");
			String addr = ip == null || ip.startsWith("dhcp") || ip.startsWith("negotiated") ? "unassigned" : ip.split(" ")[0];
			String st = status(n);
			// The Method column is NVRAM for any configured address, including one typed in this
			// session or one learned by dhcp, where a real router shows manual or DHCP for those.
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
			// The MAC is built from mac.base and the index within the list passed in, so showing
			// one interface alone gives it .0001 while the full listing may give it another
			// number, where a real port keeps one burned-in address.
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
			// BW depends only on the interface type, e.g. 100000 Kbit/sec for FastEthernet, and
			// ignores a configured bandwidth line, which a real router shows here; the counters
			// and rates below are always zero.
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
			// Only VLANs declared by vlan lines are listed; "vlan 10,20-21" gives 10, 20 and 21,
			// each named by the block's name line or VLAN0020 and so on. A real switch creates a
			// VLAN when a port's access VLAN names a missing one, while here that VLAN stays out
			// of the map and showVlan leaves the port out.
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
		return flashFiles(flashDir);
	}

	List<File> flashFiles(Path folder) {
		List<File> l = new ArrayList<>();
		File[] fs = folder.toFile().listFiles();
		if (fs != null) {
			for (File f : fs) l.add(f);
		}
		l.sort((a, b) -> a.getName().compareTo(b.getName()));
		return l;
	}

	/**
	 * Flash size comes from the profile (256000000 by default), not from the host disk, so the
	 * free bytes shown are that size less the listed entries' lengths.
	 */
	long flashSize() {
		return Long.parseLong(prop("flash.size", "256000000"));
	}

	long flashUsed() {
		long used = 0;
		for (File f : flashFiles()) used += f.length();
		return used;
	}

	static String fileDate(File f) {
		// Dates are the host file's modification time in UTC with +00:00, whatever timezone the
		// running config sets.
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
		return dir(flashDir);
	}

	/** Name of a flash path as the router prints it, e.g. flash0:/sub/a.txt. */
	String shown(Path p) {
		return flashName() + ":/" + flashDir.relativize(p).toString().replace('\\', '/');
	}

	/** "dir flash:[/folder]": the folder's files, then the size of flash. */
	String dir(Path folder) {
		StringBuilder sb = new StringBuilder("Directory of " + shown(folder) + "\r\n\r\n");
		int i = 1;
		for (File f : flashFiles(folder)) {
			sb.append(String.format("%5d  %s  %10d  %s  %s\r\n", i++, f.isDirectory() ? "drw-" : "-rw-", f.length(), fileDate(f),
					f.getName()));
		}
		if (i == 1) sb.append("No files in directory\r\n");
		return sb.append(String.format("\r\n%d bytes total (%d bytes free)\r\n", flashSize(), flashSize() - flashUsed())).toString();
	}

	/** "dir /recursive all-filesystems": the flash listing, then a block for each directory below it. */
	String dirRecursive() throws IOException {
		StringBuilder sb = new StringBuilder(dir());
		List<Path> dirs = new ArrayList<>();
		try (java.util.stream.Stream<Path> s = Files.walk(flashDir)) {
			s.filter(p -> !p.equals(flashDir) && Files.isDirectory(p)).sorted().forEach(dirs::add);
		}
		for (Path d : dirs) {
			sb.append("\r\nDirectory of ").append(shown(d))
					.append("\r\n\r\n");
			int i = 1;
			try (java.util.stream.Stream<Path> s = Files.list(d)) {
				for (Path p : (Iterable<Path>) s.sorted()::iterator) {
					File f = p.toFile();
					sb.append(String.format("%5d  %s  %10d  %s  %s\r\n", i++, f.isDirectory() ? "drw-" : "-rw-", f.length(), fileDate(f),
							f.getName()));
				}
			}
		}
		return sb.toString();
	}

	static String clock(boolean detail) {
		SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss.SSS 'UTC' EEE MMM d yyyy", Locale.US);
		// Always printed in UTC with the hardware calendar as time source, whatever clock timezone
		// or ntp lines the running config holds.
		fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
		return "*" + fmt.format(new Date()) + "\r\n" + (detail ? "Time source is hardware calendar\r\n" : "");
	}

	String uptime() {
		// Hours are never rolled over, e.g. 1500 minutes gives "25 hours, 0 minutes", where a real
		// router rolls them into days and weeks.
		long m = (System.currentTimeMillis() - bootTime) / 60000;
		return (m / 60 > 0 ? m / 60 + " hours, " : "") + m % 60 + " minutes";
	}

	// ---- OER master controller: its view of the "oer master" configuration (no traffic passes)

	/** True when an interface that is up holds the address. */
	boolean ownAddress(String ip) {
		for (Node n : interfaces()) {
			String a = child(n, "ip address ");
			if (a != null && a.split(" ")[0].equals(ip) && status(n).equals("up")) return true;
		}
		return false;
	}

	/**
	 * A border ("border ADDR key-chain NAME" under oer master) is up only when it is this router:
	 * ADDR is its own and its "oer border" names a master at one of its own addresses with the same
	 * key chain, which is configured. No other router can be reached.
	 */
	boolean oerBorderUp(Node border) {
		String[] w = border.line.split(" ");
		Node local = find(running, "oer border");
		String master = local == null || find(local, "shutdown") != null ? null : child(local, "master ");
		String[] m = master == null ? new String[0] : master.split(" ");
		return w.length == 4 && m.length == 3 && ownAddress(w[1]) && ownAddress(m[0]) && m[2].equals(w[3])
				&& find(running, "key chain " + w[3]) != null;
	}

	/** The configured traffic classes: entries of the prefix lists the "policy-rules" oer-map matches. */
	int oerConfiguredPrefixes(Node mc) {
		String map = child(mc, "policy-rules ");
		int count = 0;
		for (Node n : running.kids) {
			String list = map != null && n.line.startsWith("oer-map " + map + " ") ? child(n, "match ip address prefix-list ") : null;
			for (Node p : running.kids) {
				if (list != null && p.line.matches("ip prefix-list " + Pattern.quote(list) + " (seq \\d+ )?permit .*")) count++;
			}
		}
		return count;
	}

	/**
	 * "show oer master", "... border detail" (the borders, their interfaces, and each exit's
	 * capacity, the default 75 percent maximum and no load) or "... statistics" (the traffic-class
	 * states: the configured ones are in policy while an exit is up); empty without oer master.
	 */
	String showOerMaster(boolean borderDetail, boolean statistics) {
		Node mc = find(running, "oer master");
		if (mc == null) return "";
		int up = 0, exits = 0, exitId = 0;
		// Each border's UP/DOWN time is the time since this Device was constructed, not since that
		// border came up.
		long s = (System.currentTimeMillis() - bootTime) / 1000;
		StringBuilder borders = new StringBuilder("Border           Status   UP/DOWN             AuthFail  Version\r\n");
		StringBuilder ext = new StringBuilder("External           Capacity        Max BW  BW Used  Load    Status    Exit Id\r\n"
				+ "Interface          (kbps)          (kbps)  (kbps)    (%)\r\n"
				+ "--------           --------        ------  -------  -------  ------   ------\r\n");
		for (Node b : mc.kids) {
			if (!b.line.startsWith("border ")) continue;
			boolean bUp = oerBorderUp(b);
			up += bUp ? 1 : 0;
			borders.append(String.format("%-16s %-8s %-4s %-14s %9d  2.2\r\n", b.line.split(" ")[1], bUp ? "ACTIVE" : "DOWN", bUp ? "UP" : "DOWN",
					bUp ? String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60) : "", 0));
			for (Node i : b.kids) {
				String[] w = i.line.split(" "); // interface NAME external|internal
				Node n = w.length == 3 ? findInterface(w[1]) : null;
				boolean iUp = bUp && n != null && status(n).equals("up");
				if (n == null) continue;
				if (borderDetail) borders.append(String.format("  %-15s %-9s %s\r\n", shortName(ifName(n)), w[2].toUpperCase(Locale.ROOT), iUp ? "UP" : "DOWN"));
				if (!w[2].equals("external")) continue;
				exits += iUp ? 1 : 0;
				String bw = child(n, "bandwidth ");
				long cap = bw != null ? Long.parseLong(bw) : ifName(n).startsWith("Fast") ? 100000 : ifName(n).startsWith("Serial") ? 1544 : 1000000;
				ext.append(String.format("%-15s Tx %10d %10d %8d %7d %-6s %6d\r\n%-15s Rx %10d %10s %8d %7d\r\n", shortName(ifName(n)), cap,
						cap * 75 / 100, 0, 0, iUp ? "UP" : "DOWN", ++exitId, "", cap, "", 0, 0));
			}
		}
		String state = find(mc, "shutdown") != null ? "DISABLED" : up > 0 ? "ENABLED and ACTIVE" : "ENABLED and INACTIVE";
		int tcs = oerConfiguredPrefixes(mc), inPolicy = up > 0 && exits > 0 ? tcs : 0;
		if (statistics) return "Traffic class states:\r\n  DEFAULT = " + (tcs - inPolicy) + ", HOLDDOWN = 0, INPOLICY = " + inPolicy + ", OOP = 0, CHOOSE = 0,\r\n";
		if (borderDetail) return borders + "\r\n" + ext;
		StringBuilder global = new StringBuilder();
		for (Node k : mc.kids) {
			if (k.kids.isEmpty() && !k.line.startsWith("border ") && !k.line.equals("shutdown")) global.append("  ").append(k.line).append("\r\n");
		}
		return "OER state: " + state + "\r\n  Conn Status: " + (up > 0 ? "SUCCESS" : "FAILED") + ", PORT: 3949\r\n  Version: 2.2\r\n"
				+ "  Number of Border routers: " + up + "\r\n  Number of Exits: " + exits + "\r\n  Number of monitored prefixes: " + tcs
				+ " (max 5000)\r\n  Max prefixes: total 5000 learn 2500\r\n  Prefix count: total " + tcs + ", learn 0, cfg " + tcs + "\r\n\r\n"
				+ borders + "\r\nGlobal Settings:\r\n" + global;
	}

	/** A profile show output with its ${...} fields filled from the live state. */
	String fill(String text, String intf) {
		// Only these three fields are substituted; the rest of a profile output stays fixed text
		// whatever the live state.
		return text.replace("${hostname}", hostname()).replace("${uptime}", uptime()).replace("${interface}", intf == null ? "" : intf);
	}

	// ---- switching: switchports and spanning tree, derived from the running config

	List<Node> switchports() {
		List<Node> l = new ArrayList<>();
		for (Node n : interfaces()) {
			if (isSwitchport(n)) l.add(n);
		}
		return l;
	}

	String vlanLabel(String v) {
		String name = vlans().get(Integer.parseInt(v));
		return v + " (" + (name == null ? "Inactive" : name) + ")";
	}

	String showInterfacesSwitchport(List<Node> list) {
		StringBuilder sb = new StringBuilder();
		for (Node n : list) {
			String mode = child(n, "switchport mode "), enc = child(n, "switchport trunk encapsulation ");
			String access = child(n, "switchport access vlan "), nat = child(n, "switchport trunk native vlan ");
			String voice = child(n, "switchport voice vlan "), allowed = child(n, "switchport trunk allowed vlan ");
			boolean trunk = "trunk".equals(mode);
			sb.append("Name: ").append(shortName(ifName(n))).append("\r\nSwitchport: Enabled\r\nAdministrative Mode: ")
					.append(trunk ? "trunk" : "access".equals(mode) ? "static access" : "dynamic auto")
					.append("\r\nOperational Mode: ").append(status(n).equals("up") ? (trunk ? "trunk" : "static access") : "down")
					.append("\r\nAdministrative Trunking Encapsulation: ").append(enc == null ? "negotiate" : enc)
					.append("\r\nOperational Trunking Encapsulation: ").append(trunk ? (enc == null ? "dot1q" : enc) : "native")
					.append("\r\nNegotiation of Trunking: ").append(trunk ? "On" : "Off")
					.append("\r\nAccess Mode VLAN: ").append(vlanLabel(access == null ? "1" : access))
					.append("\r\nTrunking Native Mode VLAN: ").append(vlanLabel(nat == null ? "1" : nat))
					.append("\r\nAdministrative Native VLAN tagging: enabled\r\nVoice VLAN: ").append(voice == null ? "none" : vlanLabel(voice))
					.append("\r\nOperational private-vlan: none\r\nTrunking VLANs Enabled: ").append(allowed == null ? "ALL" : allowed)
					.append("\r\nPruning VLANs Enabled: 2-1001\r\nCapture Mode Disabled\r\nCapture VLANs Allowed: ALL\r\n\r\n")
					.append("Protected: false\r\nUnknown unicast blocked: disabled\r\nUnknown multicast blocked: disabled\r\n")
					.append("Appliance trust: none\r\n\r\n");
		}
		return sb.toString();
	}

	/** True when a VLAN list such as "1,10-20" holds the VLAN. */
	static boolean inList(String list, int vlan) {
		for (String part : list.split(",")) {
			String[] r = part.trim().split("-");
			if (r[0].matches("\\d+") && vlan >= Integer.parseInt(r[0]) && vlan <= Integer.parseInt(r[r.length - 1])) return true;
		}
		return false;
	}

	/** A "spanning-tree [vlan N] key value" setting under a node, the VLAN's one first. */
	static String stp(Node n, int vlan, String key, String def) {
		String general = null;
		for (Node k : n.kids) {
			String[] w = k.line.split(" ");
			if (w.length == 5 && w[0].equals("spanning-tree") && w[1].equals("vlan") && w[3].equals(key) && inList(w[2], vlan)) return w[4];
			if (w.length == 3 && w[0].equals("spanning-tree") && w[1].equals(key)) general = w[2];
		}
		return general != null ? general : def;
	}

	/** The switchports up in a VLAN's spanning tree: its access and voice ports and the trunks. */
	List<Node> stpPorts(int vlan) {
		List<Node> l = new ArrayList<>();
		for (Node n : switchports()) {
			String access = child(n, "switchport access vlan "), voice = child(n, "switchport voice vlan ");
			boolean in = "trunk".equals(child(n, "switchport mode ")) || vlan == (access == null ? 1 : Integer.parseInt(access))
					|| voice != null && vlan == Integer.parseInt(voice);
			if (in && status(n).equals("up")) l.add(n);
		}
		return l;
	}

	String stpMode() {
		String m = child(running, "spanning-tree mode ");
		return m == null ? "pvst" : m;
	}

	String bridgeMac() {
		return prop("mac.base", "0022.5566") + ".2200";
	}

	/** "show spanning-tree bridge", "root" or "summary"; this switch is the root of every tree. */
	String showSpanningTree(String what) {
		String proto = stpMode().equals("pvst") ? "ieee" : stpMode().equals("mst") ? "mstp" : "rstp";
		StringBuilder sb = new StringBuilder(), roots = new StringBuilder();
		for (int v : vlans().keySet()) {
			if (v >= 1002 || stpPorts(v).isEmpty()) continue;
			int prio = Integer.parseInt(stp(running, v, "priority", "32768"));
			String hello = stp(running, v, "hello-time", "2"), age = stp(running, v, "max-age", "20"), fwd = stp(running, v, "forward-time", "15");
			String id = String.format("VLAN%04d", v);
			roots.append(roots.length() == 0 ? "" : ", ").append(id);
			if (what.equals("bridge")) {
				sb.append(String.format("%-16s %5d (%5d,%4d) %s %4s %4s %4s  %s\r\n", id, prio + v, prio, v, bridgeMac(), hello, age, fwd, proto));
			} else if (what.equals("root")) {
				sb.append(String.format("%-16s %5d %s %9d %4s %3s %3s\r\n", id, prio + v, bridgeMac(), 0, hello, age, fwd));
			}
		}
		if (what.equals("bridge")) {
			return "                                                   Hello  Max  Fwd\r\nVlan                         Bridge ID              Time  Age  Dly  Protocol\r\n"
					+ "---------------- --------------------------------- -----  ---  ---  --------\r\n" + sb;
		}
		if (what.equals("root")) {
			return "                                        Root    Hello Max Fwd\r\nVlan                   Root ID          Cost    Time  Age Dly  Root Port\r\n"
					+ "---------------- -------------------- --------- ----- --- ---  ------------\r\n" + sb;
		}
		String upl = child(running, "spanning-tree uplinkfast");
		return "Switch is in " + stpMode() + " mode\r\nRoot bridge for: " + (roots.length() == 0 ? "none" : roots)
				+ "\r\nExtended system ID           is enabled\r\nPortfast Default             is "
				+ (find(running, "spanning-tree portfast default") != null ? "enabled" : "disabled")
				+ "\r\nPortFast BPDU Guard Default  is " + (find(running, "spanning-tree portfast bpduguard default") != null ? "enabled" : "disabled")
				+ "\r\nLoopguard Default            is " + (find(running, "spanning-tree loopguard default") != null ? "enabled" : "disabled")
				+ "\r\nUplinkFast                   is " + (upl != null ? "enabled" : "disabled")
				+ "\r\nBackboneFast                 is " + (find(running, "spanning-tree backbonefast") != null ? "enabled" : "disabled")
				+ "\r\nConfigured Pathcost method used is short\r\n";
	}

	String showUplinkFast() {
		String upl = child(running, "spanning-tree uplinkfast");
		String rate = upl != null && upl.startsWith("max-update-rate ") ? upl.substring(16) : "150";
		return "UplinkFast is " + (upl != null ? "enabled" : "disabled") + "\r\nStation update rate set to " + rate
				+ " packets/sec.\r\n\r\nUplinkFast statistics\r\n-----------------------\r\n"
				+ "Number of transitions via uplinkFast (all VLANs)            : 0\r\n"
				+ "Number of proxy multicast addresses transmitted (all VLANs) : 0\r\n";
	}

	String showSpanningTreeVlan(int vlan) {
		List<Node> ports = stpPorts(vlan);
		if (ports.isEmpty()) return "\r\nSpanning tree instance(s) for vlan " + vlan + " does not exist.\r\n";
		int prio = Integer.parseInt(stp(running, vlan, "priority", "32768"));
		StringBuilder sb = new StringBuilder(String.format(" VLAN%04d is executing the ieee compatible Spanning Tree protocol\r\n", vlan));
		sb.append("  Bridge Identifier has priority ").append(prio).append(", sysid ").append(vlan).append(", address ").append(bridgeMac())
				.append("\r\n  Configured hello time ").append(stp(running, vlan, "hello-time", "2")).append(", max age ")
				.append(stp(running, vlan, "max-age", "20")).append(", forward delay ").append(stp(running, vlan, "forward-time", "15"))
				.append("\r\n  We are the root of the spanning tree\r\n\r\n");
		List<Node> all = switchports();
		for (Node n : ports) {
			int no = all.indexOf(n) + 1;
			String pp = stp(n, vlan, "port-priority", "128"), cost = stp(n, vlan, "cost", ifName(n).startsWith("Fast") ? "19" : "4");
			sb.append(" Port ").append(no).append(" (").append(ifName(n)).append(") of ").append(String.format("VLAN%04d", vlan))
					.append(" is designated forwarding\r\n   Port path cost ").append(cost).append(", Port priority ").append(pp)
					.append(", Port Identifier ").append(pp).append('.').append(no).append(".\r\n   Designated root has priority ")
					.append(prio + vlan).append(", address ").append(bridgeMac()).append("\r\n   Designated port id is ").append(pp)
					.append('.').append(no).append(", designated path cost 0\r\n   BPDU: sent 0, received 0\r\n\r\n");
		}
		return sb.toString();
	}

	String showUdld(Node n) {
		boolean on = find(n, "udld port") != null || find(n, "udld port aggressive") != null;
		return "\r\nInterface " + shortName(ifName(n)) + "\r\n---\r\nPort enable administrative configuration setting: "
				+ (on ? "Enabled" : "Follows device default") + "\r\nPort enable operational state: " + (on ? "Enabled" : "Disabled")
				+ "\r\nCurrent bidirectional state: Unknown\r\n";
	}

	/** "show interfaces summary": no traffic, every switchport and SVI with zero counters. */
	String showInterfacesSummary() {
		StringBuilder sb = new StringBuilder("\r\n *: interface is up\r\n IHQ: pkts in input hold queue     IQD: pkts dropped from input queue\r\n"
				+ " OHQ: pkts in output hold queue    OQD: pkts dropped from output queue\r\n"
				+ " RXBS: rx rate (bits/sec)          RXPS: rx rate (pkts/sec)\r\n TXBS: tx rate (bits/sec)          TXPS: tx rate (pkts/sec)\r\n"
				+ " TRTL: throttle count\r\n\r\n  Interface               IHQ   IQD  OHQ   OQD  RXBS RXPS  TXBS TXPS TRTL\r\n"
				+ "-------------------------------------------------------------------------\r\n");
		for (Node n : interfaces()) {
			sb.append(String.format("%s %-22s %4d %5d %4d %5d %5d %4d %5d %4d %4d\r\n", status(n).equals("up") ? "*" : " ", ifName(n), 0, 0, 0, 0, 0, 0, 0, 0, 0));
		}
		return sb.toString();
	}

	/** "show controllers ethernet-controller [X]": the frame counters of each switchport, all zero. */
	String showEthernetController(List<Node> list) {
		String[][] rows = {{"Bytes", "Bytes"}, {"Unicast frames", "Unicast frames"}, {"Multicast frames", "Multicast frames"},
				{"Broadcast frames", "Broadcast frames"}, {"Too old frames", "Unicast bytes"}, {"Deferred frames", "Multicast bytes"},
				{"MTU exceeded frames", "Broadcast bytes"}, {"1 collision frames", "Alignment errors"}, {"2 collision frames", "FCS errors"},
				{"3 collision frames", "Oversize frames"}, {"4 collision frames", "Undersize frames"}, {"5 collision frames", "Collision fragments"},
				{"6 collision frames", ""}, {"Excessive collisions", "Minimum size frames"}, {"Late collisions", "65 to 127 byte frames"},
				{"VLAN discard frames", "128 to 255 byte frames"}, {"Excess defer frames", "256 to 511 byte frames"},
				{"64 byte frames", "512 to 1023 byte frames"}, {"1518 byte frames", "RxPortFifoFull drop frame"}};
		StringBuilder sb = new StringBuilder();
		for (Node n : list) {
			sb.append(String.format("     Transmit %-32s Receive\r\n", ifName(n)));
			for (String[] r : rows) {
				sb.append(String.format("%10d %-34s", 0, r[0])).append(r[1].isEmpty() ? "" : String.format("%10d %s", 0, r[1])).append("\r\n");
			}
			sb.append("\r\n");
		}
		return sb.toString();
	}

	/**
	 * "show platform qos statistics interface X": the port's packets per DSCP and CoS value, in and out
	 * (all zero, as it carries no traffic), then a row per police action of its input service-policy.
	 */
	String showQosStatistics(Node n) {
		StringBuilder sb = new StringBuilder(ifName(n)).append(" (All statistics are in packets)\r\n\r\n");
		for (String sec : new String[] {"dscp: incoming", "dscp: outgoing", "cos: incoming", "cos: outgoing"}) {
			int last = sec.startsWith("dscp") ? 63 : 7;
			sb.append("  ").append(sec).append("\r\n-------------------------------\r\n\r\n");
			for (int v = 0; v <= last; v += 5) {
				sb.append(String.format("%3d - %2d :", v, Math.min(v + 4, last)));
				for (int k = v; k <= Math.min(v + 4, last); k++) sb.append(String.format("%12d", 0));
				sb.append("\r\n");
			}
		}
		sb.append("output queues enqueued:\r\n\r\nPolicer Totals\r\n");
		String policy = child(n, "service-policy input ");
		Node map = policy == null ? null : find(running, "policy-map " + policy);
		int p = 0;
		for (Node c : map == null ? new ArrayList<Node>() : map.kids) {
			for (Node a : c.kids) {
				if (a.line.startsWith("police ")) sb.append(String.format("Policer %d in-profile: %d out-of-profile: %d\r\n", ++p, 0, 0));
			}
		}
		return sb.toString();
	}

	/** "show mac address-table dynamic": the learned MAC table. */
	String showDynamicMacs() {
		StringBuilder sb = new StringBuilder("          Mac Address Table\r\n-------------------------------------------\r\n\r\n"
				+ "Vlan    Mac Address       Type        Ports\r\n----    -----------       --------    -----\r\n");
		// Rows come only from the profile's mac.dynamic list: nothing is learned from traffic or
		// aged out, so the table changes only when it is cleared.
		for (String m : dynamicMacs) {
			String[] w = m.split(" ");
			sb.append(String.format(" %4s    %-17s %-11s %s\r\n", w[0], w[1], "DYNAMIC", w[2]));
		}
		return sb.append("Total Mac Addresses for this criterion: ").append(dynamicMacs.size()).append("\r\n").toString();
	}

	/** A "macro [global] description" line of a block (the words abbreviated as typed): the names of the macros applied to it. */
	static final Pattern MACRO_DESCRIPTION = Pattern.compile("macro (global )?desc\\S* (.*)");

	/**
	 * "macro [global] apply NAME [$keyword value ...]" on a switch: the name joins the block's "macro
	 * [global] description" (a "no-NAME" macro takes NAME out of it), and the VLAN keywords of the
	 * built-in macros set the port's VLANs (the rest of a macro's body is left out).
	 */
	void applyMacro(Node block, String line) {
		java.util.regex.Matcher m = Pattern.compile("macro (global )?apply (\\S+)(.*)").matcher(line);
		if (!m.matches()) return;
		List<String> names = new ArrayList<>();
		List<Node> described = new ArrayList<>();
		for (Node k : block.kids) {
			java.util.regex.Matcher d = MACRO_DESCRIPTION.matcher(k.line);
			if (d.matches() && (d.group(1) != null) == (m.group(1) != null)) {
				names.addAll(java.util.Arrays.asList(d.group(2).split(" \\| ")));
				described.add(k);
			}
		}
		block.kids.removeAll(described);
		if (m.group(2).startsWith("no-")) names.remove(m.group(2).substring(3));
		else names.add(m.group(2));
		if (!names.isEmpty()) add(block, "macro " + (m.group(1) == null ? "" : "global ") + "description " + String.join(" | ", names));
		String[] w = m.group(3).trim().split(" ");
		for (int i = 0; i + 1 < w.length; i += 2) {
			String setting = w[i].equals("$access_vlan") ? "switchport access vlan " : w[i].equals("$native_vlan")
					? "switchport trunk native vlan " : w[i].equals("$voice_vlan") ? "switchport voice vlan " : null;
			if (setting != null) apply(block, setting + w[i + 1]);
		}
	}

	/** "show parser macro description": the global macros, then each interface's, from their description lines. */
	String showMacroDescription() {
		StringBuilder sb = new StringBuilder();
		for (Node k : running.kids) {
			java.util.regex.Matcher d = MACRO_DESCRIPTION.matcher(k.line);
			if (d.matches() && d.group(1) != null) sb.append("Global Macro(s): ").append(d.group(2)).append("\r\n");
		}
		String rule = "--------------------------------------------------------------\r\n";
		sb.append("Interface    Macro Description(s)\r\n").append(rule);
		for (Node n : interfaces()) {
			for (Node k : n.kids) {
				java.util.regex.Matcher d = MACRO_DESCRIPTION.matcher(k.line);
				if (d.matches() && d.group(1) == null) sb.append(String.format("%-12s %s\r\n", shortName(ifName(n)), d.group(2)));
			}
		}
		return sb.append(rule).toString();
	}

	/** "show port-type": each switchport's "port-type" (by default NNI for gigabit ports, UNI for the others). */
	String showPortType() {
		StringBuilder sb = new StringBuilder("Port      Name               Vlan       Port Type\r\n"
				+ "--------- ------------------ ---------- ----------------------------\r\n");
		for (Node n : switchports()) {
			String t = child(n, "port-type "), desc = child(n, "description "), vlan = child(n, "switchport access vlan ");
			t = t != null ? t : ifName(n).startsWith("Gigabit") ? "nni" : "uni";
			sb.append(String.format("%-9s %-18s %-10s %s\r\n", shortName(ifName(n)), desc == null ? "" : desc.length() > 18 ? desc.substring(0, 18) : desc,
					"trunk".equals(child(n, "switchport mode ")) ? "trunk" : vlan == null ? "1" : vlan,
					(t.equals("nni") ? "Network Port" : t.equals("eni") ? "Enhanced Network Port" : "Customer Port") + " (" + t.toUpperCase(Locale.ROOT) + ")"));
		}
		return sb.toString();
	}

	/** "show scada modbus tcp server": the server state the running config sets (port 502 and 1 connection by default). */
	String showModbus() {
		if (find(running, "scada modbus tcp server") == null) return "Summary: disabled\r\n";
		String port = child(running, "scada modbus tcp server port "), conn = child(running, "scada modbus tcp server connections ");
		// Client counts are always zero, as no Modbus connection is ever accepted here.
		return "Summary: enabled, running\r\nConn stats: listening on port " + (port == null ? "502" : port) + ", "
				+ (conn == null ? "1" : conn) + " max simultaneous connections\r\n            0 current client connections\r\n"
				+ "            0 total accepted connections, 0 accept connection errors\r\n";
	}

	/**
	 * "show rep topology": for each segment of the interfaces' "rep segment N ..." lines, this
	 * switch's ports in it (no neighbours are known): a primary edge is Pri, another edge Sec; a
	 * shut port has failed, a preferred one is the alternate (blocked), the others are open.
	 */
	String showRepTopology() {
		Map<Integer, StringBuilder> segs = new TreeMap<>();
		for (Node n : switchports()) {
			String rep = child(n, "rep segment ");
			if (rep == null) continue;
			String[] w = rep.split(" ");
			String edge = !rep.contains(" edge") ? "" : rep.contains(" primary") ? "Pri" : "Sec";
			String role = !status(n).equals("up") ? "Fail" : rep.contains(" preferred") ? "Alt" : "Open";
			segs.computeIfAbsent(Integer.parseInt(w[0]), k -> new StringBuilder())
					.append(String.format("%-16s %-10s %-4s %s\r\n", hostname(), shortName(ifName(n)), edge, role));
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Integer, StringBuilder> e : segs.entrySet()) {
			sb.append("\r\nREP Segment ").append(e.getKey()).append("\r\nBridgeName       PortName   Edge Role\r\n")
					.append("---------------- ---------- ---- ----\r\n").append(e.getValue());
		}
		return sb.toString();
	}

	/** "show mac address-table secure": the port-security MAC addresses the interfaces configure. */
	String showSecureMacs() {
		StringBuilder sb = new StringBuilder("          Mac Address Table\r\n-------------------------------------------\r\n\r\n"
				+ "Vlan    Mac Address       Type        Ports\r\n----    -----------       --------    -----\r\n");
		int count = 0;
		for (Node n : switchports()) {
			String access = child(n, "switchport access vlan ");
			for (Node k : n.kids) {
				java.util.regex.Matcher m = Pattern.compile("switchport port-security mac-address (sticky )?([0-9a-fA-F]{4}\\.[0-9a-fA-F]{4}\\.[0-9a-fA-F]{4})( vlan (\\d+))?").matcher(k.line);
				if (!m.matches()) continue;
				String vlan = m.group(4) != null ? m.group(4) : access == null ? "1" : access;
				sb.append(String.format(" %4s    %-17s %-11s %s\r\n", vlan, m.group(2), "STATIC", shortName(ifName(n))));
				count++;
			}
		}
		return sb.append("Total Mac Addresses for this criterion: ").append(count).append("\r\n").toString();
	}

	/** "show power inline X": the port's admin mode and its maximum from "power inline ... max N" (milliwatts). */
	String showPowerInline(Node n) {
		String p = child(n, "power inline "), mode = p == null ? "auto" : p.split(" ")[0];
		java.util.regex.Matcher m = Pattern.compile(".* max (\\d+)").matcher(p == null ? "" : p);
		String max = m.matches() ? String.format(Locale.ROOT, "%.1f", Integer.parseInt(m.group(1)) / 1000.0) : "15.4";
		String name = shortName(ifName(n));
		// Oper is always off at 0.0 watts with no device or class, as no powered device is ever
		// detected on a port here.
		return "Interface Admin  Oper       Power   Device              Class Max\r\n                            (Watts)\r\n"
				+ "--------- ------ ---------- ------- ------------------- ----- ----\r\n"
				+ String.format("%-9s %-6s %-10s %-7s %-19s %-5s %s\r\n\r\n", name, mode, "off", "0.0", "n/a", "n/a", max)
				+ "Interface  AdminPowerMax   AdminConsumption\r\n             (Watts)           (Watts)\r\n"
				+ "---------- --------------- --------------------\r\n" + String.format("%-10s %16s %21s\r\n", name, max, max);
	}
}
