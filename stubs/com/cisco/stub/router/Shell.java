package com.cisco.stub.router;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/**
 * Stand-in for the IOS command line of a device: login, user and privileged exec, configure
 * terminal with its sub-modes, show commands answered from the device's state, copy, write,
 * reload, and "service-module X session" into a module's own command line. One Shell serves one
 * telnet, SSH or HTTP session.
 */
public class Shell {

	/** The session's terminal: a line read (null at end of input) and text written. */
	public interface Term {
		/** Marker line returned for the module-session escape (Ctrl-^ x). */
		String ESCAPE = "\u001e";

		String readLine(boolean echo) throws IOException;

		void write(String text) throws IOException;

		boolean interactive();
	}

	static final String INVALID = "% Invalid input detected at '^' marker.\r\n";
	/** The header an image file starts with. */
	static final byte[] ELF = {0x7f, 'E', 'L', 'F'};

	final Device dev;
	final Term term;
	final String user, password, enablePassword;
	boolean priv;
	/** A module's shell, left only by the escape. */
	boolean module;
	/** Config context: the nodes entered (root first) and their mode names; empty outside config. */
	final List<Device.Node> ctx = new ArrayList<>();
	final List<String> modes = new ArrayList<>();
	boolean closed;
	/** In a module's session: the router holding it, and the module's default gateway there. */
	Device router;
	String gateway;

	Shell(Device dev, Term term, String user, String password, String enablePassword) {
		this.dev = dev;
		this.term = term;
		this.user = user;
		this.password = password;
		this.enablePassword = enablePassword;
	}

	String prompt() {
		String host = dev.hostname();
		if (!ctx.isEmpty()) return host + "(" + modes.get(modes.size() - 1) + ")#";
		return host + (priv ? "#" : ">");
	}

	/**
	 * The login the first "line vty" of the running config asks for: "login local" (or aaa
	 * new-model) Username: and Password:, "login" (the VTY default) the line's password only,
	 * "no login" none; false when refused.
	 */
	boolean login() throws IOException {
		Device.Node vty = null;
		for (Device.Node n : dev.running.kids) {
			if (vty == null && n.line.startsWith("line vty ")) vty = n;
		}
		boolean local = vty == null || Device.find(vty, "login local") != null || Device.find(dev.running, "aaa new-model") != null;
		String linePassword = vty == null ? null : Device.child(vty, "password ");
		if (!local && Device.find(vty, "no login") != null) {
			priv = Device.find(vty, "privilege level 15") != null;
			return true;
		}
		term.write("\r\n\r\nUser Access Verification\r\n\r\n");
		if (!local && linePassword == null) {
			term.write("Password required, but none set\r\n");
			return false;
		}
		for (int tries = 0; tries < 3; tries++) {
			String u = null;
			if (local) {
				term.write("Username: ");
				if ((u = term.readLine(true)) == null) return false;
			}
			term.write("Password: ");
			String p = term.readLine(false);
			if (p == null) return false;
			if (local && checkLogin(u.trim(), p)) return true;
			if (!local && p.equals(linePassword.replaceFirst("^0 ", ""))) {
				priv = Device.find(vty, "privilege level 15") != null;
				return true;
			}
			if (local) term.write("% Login invalid\r\n\r\n");
		}
		if (!local) term.write("% Bad passwords\r\n");
		return false;
	}

	/** Checks the settings' user, then the "username" lines of the running config. */
	boolean checkLogin(String u, String p) {
		if (u.equals(user) && p.equals(password)) {
			priv = "15".equals(dev.prop("login.privilege", "1"));
			return true;
		}
		Matcher m = Pattern.compile("username (\\S+)( privilege (\\d+))?.* (password|secret) (0 )?(\\S+)").matcher("");
		for (Device.Node n : dev.running.kids) {
			if (m.reset(n.line).matches() && m.group(1).equals(u) && m.group(6).equals(p)) {
				priv = "15".equals(m.group(3));
				return true;
			}
		}
		return false;
	}

	/** Reads and runs lines until the session ends; a module shell also ends at the escape. */
	void loop(boolean promptFirst) throws IOException {
		if (promptFirst) term.write(prompt());
		while (!closed) {
			String line = term.readLine(true);
			if (line == null || line.equals(Term.ESCAPE) && module) return;
			if (line.equals(Term.ESCAPE)) continue;
			handle(line);
			if (!closed) term.write(prompt());
		}
	}

	String ask(String question) throws IOException {
		term.write(question);
		String a = term.readLine(true);
		return a == null ? "" : a.trim();
	}

	static boolean confirmed(String answer) {
		return answer.isEmpty() || answer.toLowerCase(Locale.ROOT).startsWith("y");
	}

	/** Runs one command line in the current mode, writing its output. */
	void handle(String raw) throws IOException {
		String line = Device.norm(raw.replace("\u0015", ""));
		if (raw.equals("\u001a")) {
			ctx.clear();
			modes.clear();
			return;
		}
		if (line.isEmpty() || line.startsWith("!")) return;
		if (rest(line, "service-module") != null && ctx.isEmpty()) {
			term.write(exec(line)); // a module session must not hold the device
			return;
		}
		synchronized (dev) {
			if (!ctx.isEmpty()) {
				config(line);
			} else {
				term.write(exec(line));
			}
		}
	}

	/** Prefix match of every word, e.g. "sh ip int br" against "show ip interface brief". */
	static boolean is(String cmd, String pattern) {
		String[] c = cmd.split(" "), p = pattern.split(" ");
		return c.length == p.length && startsWith(c, p);
	}

	static boolean startsWith(String[] c, String[] p) {
		if (c.length < p.length) return false;
		for (int i = 0; i < p.length; i++) {
			if (c[i].isEmpty() || !p[i].toLowerCase(Locale.ROOT).startsWith(c[i].toLowerCase(Locale.ROOT))) return false;
		}
		return true;
	}

	/** The words of cmd after the ones that match pattern, or null when it does not start so. */
	static String rest(String cmd, String pattern) {
		String[] c = cmd.split(" "), p = pattern.split(" ");
		if (!startsWith(c, p)) return null;
		return String.join(" ", java.util.Arrays.copyOfRange(c, p.length, c.length));
	}

	// ---- exec mode

	String exec(String line) throws IOException {
		String r;
		// Help of an exec command, as the profile's shows give it (as in config mode).
		if (line.endsWith("?") && dev.shows.containsKey(line)) return dev.shows.get(line);
		if (is(line, "enable") || is(line, "enable 15")) {
			enable();
			return "";
		}
		if (is(line, "disable")) {
			priv = false;
			return "";
		}
		if (rest(line, "terminal") != null) return "";
		if (is(line, "exit") || is(line, "logout") || is(line, "quit")) {
			closed = !module || dev.flag("session.exit");
			return "";
		}
		if (line.matches("(?i)sh(o(w)?)?( .*)?") || line.startsWith("sh ")) return show(line);
		if (rest(line, "ping") != null && !rest(line, "ping").isEmpty()) return ping(rest(line, "ping"));
		if ((r = rest(line, "traceroute")) != null && !r.isEmpty()) return traceroute(r);
		if (!priv) return INVALID;
		if ((r = rest(line, "configure replace")) != null) return replace(r.split(" "));
		if (is(line, "configure terminal") || is(line, "configure")) {
			if (is(line, "configure") && !ask("Configuring from terminal, memory, or network [terminal]? ").matches("(?i)(t.*)?")) {
				return INVALID;
			}
			ctx.add(dev.running);
			modes.add("config");
			return "Enter configuration commands, one per line.  End with CNTL/Z.\r\n";
		}
		if (is(line, "write") || is(line, "write memory")) {
			dev.save();
			return "Building configuration...\r\n[OK]\r\n";
		}
		if (is(line, "write erase") || is(line, "erase startup-config") || is(line, "erase nvram:")) {
			if (!confirmed(ask("Erasing the nvram filesystem will remove all configuration files! Continue? [confirm]"))) return "";
			dev.startup = "";
			return "[OK]\r\nErase of nvram: complete\r\n";
		}
		if (is(line, "vlan database")) {
			ctx.add(dev.running);
			modes.add("vlan");
			return "% Warning: It is recommended to configure VLAN from config mode,\r\n  as VLAN database mode is being deprecated.\r\n";
		}
		if (is(line, "reload")) return reload();
		if (is(line, "dir") || is(line, "dir flash:") || is(line, "dir " + dev.flashName() + ":")) return dev.dir();
		if (is(line, "dir /recursive all-filesystems")) return dev.dirRecursive();
		if ((r = rest(line, "dir")) != null && flashPath(r.replace("/all ", ""), "") != null) return dir(flashPath(r.replace("/all ", ""), ""));
		if ((r = rest(line, "mkdir")) != null && flashPath(r, null) != null) return mkdir(flashPath(r, null));
		if ((r = rest(line, "rename")) != null && r.split(" ").length == 2) return rename(r.split(" "));
		if ((r = rest(line, "copy")) != null && r.split(" ").length == 2 && flashPath(r.split(" ")[0], null) != null) return copyFromFlash(r.split(" "));
		if ((r = rest(line, "copy")) != null && r.matches("(?i)ftp://\\S+ (system:|nvram:)?(running|startup)-config")) return copyConfig(r.split(" "));
		if ((r = rest(line, "copy")) != null) return copy(r.split(" "));
		if ((r = rest(line, "format")) != null && dev.flashDir.equals(flashPath(r, ""))) return format(r, false);
		if ((r = rest(line, "erase")) != null && dev.flashDir.equals(flashPath(r, ""))) return format(r, true);
		if ((r = rest(line, "squeeze")) != null && dev.flashDir.equals(flashPath(r, ""))) return squeeze(r);
		if ((r = rest(line, "archive tar")) != null && r.matches("(?i)/xtract \\S+ \\S+")) return archiveExtract(r.split(" ")[1], r.split(" ")[2]);
		if ((r = rest(line, "delete")) != null) return delete(r);
		if ((r = rest(line, "service-module")) != null) return serviceModule(r);
		if ((r = rest(line, "waas cm-register")) != null && !r.isEmpty()) {
			// WAAS Express runs on its evaluation licence only once the licence agreement is accepted.
			String key = "show license detail WAAS_Express";
			if (!dev.shows.getOrDefault(key, "").contains("EULA not accepted")) return cmRegister(r);
			term.write("PLEASE  READ THE  FOLLOWING TERMS  CAREFULLY. INSTALLING THE LICENSE OR\r\nLICENSE  KEY  PROVIDED FOR ANY CISCO  PRODUCT  FEATURE ...\r\n\r\n");
			acceptEula(key, "ACCEPT? [yes/no]: ");
			return "";
		}
		if ((r = rest(line, "hw-module")) != null) return hwModuleLevel(r);
		if ((r = rest(line, "license install")) != null && !r.isEmpty()) return licenseInstall(r);
		if ((r = rest(line, "microcode reload cellular")) != null && r.matches("(?i)\\d+ \\d+ (gsm|cdma) modem-provision")) return microcodeReload(r.split(" "));
		if ((r = rest(line, "cellular")) != null && r.matches("(?i)\\S+ gsm sim (lock|unlock) \\S+")) return simLock(r.split(" "));
		if ((r = rest(line, "cellular")) != null && r.matches("(?i)\\S+ gsm profile create \\d+ \\S+.*")) return gsmProfile(r.split(" "));
		if ((r = rest(line, "cellular")) != null && r.matches("(?i)\\S+ gsm (sim (change-pin|unblock) \\S+ \\S+|mep unlock \\S+)")) return simCode(r.split(" "));
		if ((r = rest(line, "cellular")) != null && r.matches("(?i)\\S+ cdma activate (manual( \\d+){3}( \\d+ \\d+)?|otasp \\d+|oma-dm (device-config|prl-update|ni-alert (allow|deny)))")) return cdmaActivate(r.split(" "));
		if (dev.isSwitch() && is(line, "clear mac address-table dynamic")) {
			dev.dynamicMacs.clear();
			return "";
		}
		if ((r = rest(line, "license add")) != null && licence(r, true)) return "";
		if ((r = rest(line, "clear license")) != null && licence(r, false)) return "";
		if (rest(line, "clear") != null && !rest(line, "clear").isEmpty()) return "";
		if (module && dev.flag("host.users")) {
			if ((r = rest(line, "user")) != null) return hostUser(r);
			if ((r = rest(line, "group")) != null) return hostGroup(r);
			if ((r = rest(line, "role")) != null) return hostRole(r);
			if ((r = rest(line, "permission")) != null) return hostPermission(r);
			if (is(line, "license activate sreVHost")) return hostLicenseActivate();
		}
		if (module && (r = rest(line, "username")) != null && r.contains(" ")) return moduleUser(r);
		if (module && (r = rest(line, "software")) != null && dev.shows.containsKey("show system language installed")) return software(r);
		return INVALID;
	}

	/**
	 * A freshly installed voicemail module (profile setting postinstall.admin) asks for its first
	 * administrator account before its command line; false when the session is left before that.
	 */
	boolean adminAccount() throws IOException {
		while (dev.flag("postinstall.admin")) {
			term.write("\r\nIMPORTANT::\r\nIMPORTANT:: Administrator Account Creation\r\nIMPORTANT::\r\n\r\n"
					+ "Enter administrator user ID:\r\n  (user ID): ");
			String id = term.readLine(true);
			if (id == null || id.equals(Term.ESCAPE)) return false;
			id = id.trim();
			if (!id.matches("[A-Za-z][\\w.-]*")) {
				term.write("Invalid user ID.\r\n");
				continue;
			}
			term.write("Enter password for " + id + ":\r\n  (password): ");
			String p1 = term.readLine(false);
			if (p1 == null || p1.equals(Term.ESCAPE)) return false;
			term.write("Confirm password for " + id + " by reentering it:\r\n  (password): ");
			String p2 = term.readLine(false);
			if (p2 == null || p2.equals(Term.ESCAPE)) return false;
			if (!p1.equals(p2)) {
				term.write("Passwords do not match.\r\n");
				continue;
			}
			Device.apply(dev.running, "username " + id + " create");
			Device.apply(dev.running, "groupname Administrators member " + id);
			dev.props.setProperty("postinstall.admin", "false");
			term.write("SYSTEM ONLINE\r\n" + prompt());
		}
		return true;
	}

	/**
	 * A voicemail module below release 8 (profile setting postinstall.setup) first runs its post-installation
	 * tool; each answer goes to its config and the step reached (postinstall.step) stays on the module, so a
	 * new session asks that question again. False when the session is left before the end.
	 */
	boolean setup() throws IOException {
		if (dev.flag("postinstall.setup") && dev.prop("postinstall.step", "start").equals("start")) {
			term.write("\r\nIMPORTANT::\r\nIMPORTANT:: Welcome to the post installation configuration tool.\r\nIMPORTANT::\r\n\r\n");
		}
		while (dev.flag("postinstall.setup")) {
			String step = dev.prop("postinstall.step", "start"), next = step, a;
			switch (step) {
			case "start":
				a = answer("Do you wish to start configuration now (y,n)? ");
				next = yes(a) ? "sure" : step;
				break;
			case "sure":
			case "nodns":
				a = answer((step.equals("nodns") ? "WARNING: If DNS is not used, IP addresses will be required.\r\n" : "") + "Are you sure (y,n)? ");
				next = yes(a) ? (step.equals("sure") ? "host" : "ntp") : no(a) ? (step.equals("sure") ? "start" : "dns") : step;
				break;
			case "host":
				a = answer("Enter Hostname (my-hostname, or enter to use " + dev.hostname() + "): ");
				if (a != null && a.matches("[A-Za-z][\\w-]*|")) {
					Device.apply(dev.running, "hostname " + (a.isEmpty() ? dev.hostname() : a));
					next = "domain";
				}
				break;
			case "domain":
				a = answer("Enter Domain Name (mydomain.com, or enter to use localdomain): ");
				if (a != null && a.matches("[\\w.-]*")) {
					Device.apply(dev.running, "ip domain-name " + (a.isEmpty() ? "localdomain" : a));
					next = "dns";
				}
				break;
			case "dns":
				a = answer("Would you like to use DNS (y,n)? ");
				next = yes(a) ? "dnsip" : no(a) ? "nodns" : step;
				break;
			case "dnsip":
				a = answer("Enter IP Address of the Primary DNS Server (IP address): ");
				if (a != null && a.matches("\\d+\\.\\d+\\.\\d+\\.\\d+")) {
					Device.apply(dev.running, "ip name-server " + a);
					next = "ntp";
				}
				break;
			case "ntp":
				a = answer("Enter IP Address of the Primary NTP Server (IP address, or enter for " + gateway + "): ");
				if (a == null || !a.matches("(\\d+\\.\\d+\\.\\d+\\.\\d+)?")) break;
				String server = a.isEmpty() ? gateway : a;
				// Only the router holding the module answers, and only with a synchronized clock.
				if (server.equals(gateway) && router.shows.getOrDefault("show ntp status", "").startsWith("Clock is synchronized")) {
					Device.apply(dev.running, "ntp server " + server);
					next = "ntp2";
				} else {
					term.write("Found server " + server + " but it is not synchronized.\r\n");
					next = "nontp";
				}
				break;
			case "nontp":
				a = answer("Do you wish to continue with out Primary NTP server (y,n)? ");
				next = yes(a) ? "ntp2" : no(a) ? "ntp" : step;
				break;
			case "ntp2":
				a = answer("Enter IP Address of the Secondary NTP Server (IP address, or enter to bypass): ");
				if (a != null && a.matches("(\\d+\\.\\d+\\.\\d+\\.\\d+)?")) {
					if (!a.isEmpty()) Device.apply(dev.running, "ntp server " + a);
					next = "zone";
				}
				break;
			case "zone":
				a = timeZone();
				if (a != null) {
					Device.apply(dev.running, "clock timezone " + a);
					next = dev.running.kids.stream().noneMatch(k -> k.line.startsWith("ntp server ")) ? "time" : "done";
				}
				break;
			case "time":
				a = answer("Would you like to manually adjust the system time (y,n)? ");
				next = yes(a) ? "clock" : no(a) ? "done" : step;
				break;
			case "clock":
				a = answer("Enter local date and time ([hh:mm:ss] [YYYY-MM-DD] ): ");
				if (a != null && a.matches("(\\d{1,2}:\\d{2}(:\\d{2})?)? ?(\\d{4}-\\d{2}-\\d{2})?") && !a.isEmpty()) next = "done";
				break;
			default:
				// A module that asks for no administrator account next is online once configured.
				term.write("Configuring the system. Please wait...\r\n" + (dev.flag("postinstall.admin") ? "" : "SYSTEM ONLINE\r\n"));
				dev.props.setProperty("postinstall.setup", "false");
				continue;
			}
			if (a == null) return false;
			dev.props.setProperty("postinstall.step", next);
		}
		return true;
	}

	/** The answer to a question of the post-installation tool, or null when the session is left. */
	String answer(String question) throws IOException {
		term.write(question);
		String a = term.readLine(true);
		return a == null || a.equals(Term.ESCAPE) ? null : a.replace("\u0015", "").trim();
	}

	static boolean yes(String a) {
		return a != null && a.equalsIgnoreCase("y");
	}

	static boolean no(String a) {
		return a != null && a.equalsIgnoreCase("n");
	}

	/**
	 * The module's tzselect over the system's tz table (zone.tab, iso3166.tab; else the JVM's zones, one a
	 * country): continent, country and region menus, the last two left out when they offer one choice, then a
	 * confirmation; null when the session is left.
	 */
	String timeZone() throws IOException {
		String[] continents = {"Africa", "Americas", "Antarctica", "Arctic Ocean", "Asia", "Atlantic Ocean", "Australia", "Europe",
				"Indian Ocean", "Pacific Ocean"};
		String[] prefixes = {"Africa/", "America/", "Antarctica/", "Arctic/", "Asia/", "Atlantic/", "Australia/", "Europe/", "Indian/", "Pacific/"};
		// Rows of country name, zone and comment.
		List<String[]> rows = new ArrayList<>();
		Path tab = Path.of("/usr/share/zoneinfo/zone.tab"), iso = tab.resolveSibling("iso3166.tab");
		if (Files.exists(tab) && Files.exists(iso)) {
			Map<String, String> names = new java.util.HashMap<>();
			for (String l : Files.readAllLines(iso)) {
				if (!l.startsWith("#")) names.put(l.split("\t")[0], l.split("\t")[1]);
			}
			for (String l : Files.readAllLines(tab)) {
				String[] f = l.split("\t");
				if (!l.startsWith("#") && f.length >= 3) rows.add(new String[] {names.getOrDefault(f[0], f[0]), f[2], f.length > 3 ? f[3] : ""});
			}
		} else {
			for (String z : java.time.ZoneId.getAvailableZoneIds()) rows.add(new String[] {z.substring(z.indexOf('/') + 1), z, ""});
		}
		while (true) {
			term.write("Please identify a location so that time zone rules can be set correctly.\r\nPlease select a continent or ocean.\r\n");
			Integer c = menu(java.util.Arrays.asList(continents));
			if (c == null) return null;
			List<String> countries = new ArrayList<>(new java.util.TreeSet<>(rows.stream().filter(r -> r[1].startsWith(prefixes[c])).map(r -> r[0])
					.collect(java.util.stream.Collectors.toList())));
			Integer k = 0;
			if (countries.size() > 1) {
				term.write("Please select a country.\r\n");
				if ((k = menu(countries)) == null) return null;
			}
			String country = countries.get(k);
			List<String[]> zones = new ArrayList<>();
			for (String[] r : rows) {
				if (r[0].equals(country) && r[1].startsWith(prefixes[c])) zones.add(r);
			}
			Integer z = 0;
			if (zones.size() > 1) {
				term.write("Please select one of the following time zone regions.\r\n");
				if ((z = menu(zones.stream().map(r -> r[2]).collect(java.util.stream.Collectors.toList()))) == null) return null;
			}
			String[] r = zones.get(z);
			term.write("\r\nThe following information has been given:\r\n\r\n\t" + country + "\r\n" + (r[2].isEmpty() ? "" : "\t" + r[2] + "\r\n")
					+ "\r\nTherefore TZ='" + r[1] + "' will be used.\r\nIs the above information OK?\r\n");
			Integer ok = menu(java.util.Arrays.asList("Yes", "No"));
			if (ok == null) return null;
			if (ok == 0) return r[1];
		}
	}

	/** A numbered menu answered at "#? " (shown again after an answer out of range); the 0-based choice, or null. */
	Integer menu(List<String> items) throws IOException {
		while (true) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < items.size(); i++) sb.append(i + 1).append(") ").append(items.get(i)).append("\r\n");
			term.write(sb.toString());
			String a = answer("#? ");
			if (a == null) return null;
			if (a.matches("\\d{1,3}") && Integer.parseInt(a) >= 1 && Integer.parseInt(a) <= items.size()) return Integer.parseInt(a) - 1;
		}
	}

	/**
	 * A voicemail module's exec "username ID ...": names and numbers go to its config as in config
	 * mode; a PIN or password is kept apart from the config, so only accepted; "delete" removes the user.
	 */
	String moduleUser(String r) {
		String id = r.substring(0, r.indexOf(' '));
		if (Device.find(dev.running, "username " + id + " create") == null) return "ERROR: User " + id + " does not exist\r\n";
		if (r.equals(id + " delete")) {
			dev.running.kids.removeIf(k -> k.line.startsWith("username " + id + " "));
		} else if (!r.matches("\\S+ (pin|password|generate) .*")) {
			Device.apply(dev.running, "username " + r);
		}
		return "";
	}

	/**
	 * A voicemail module's language packs, its installed languages being the lines of "show system language
	 * installed": "software install add url ftp://HOST/FILE username U password P" fetches the language installer
	 * FILE and offers in its menu the languages whose packs (cue-vm-CODE-langpack...) lie beside it on the server;
	 * those chosen by number before "x" are installed. "software uninstall" lists the installed languages with their
	 * ids, "software uninstall uid-list ID..." removes them; "software remove downloadfiles" is accepted (the fetched
	 * installer is not kept).
	 */
	String software(String r) throws IOException {
		String key = "show system language installed", shown = dev.shows.get(key);
		Matcher m = Pattern.compile("(?i)install add url ftp://(\\S+?)/(\\S+) username (\\S+) password (\\S+)").matcher(r);
		if (m.matches()) {
			Matcher u = FTP_URL.matcher("ftp://" + m.group(3) + ":" + m.group(4) + "@" + m.group(1) + "/" + m.group(2));
			u.matches();
			String error = ftpGet(u, OutputStream.nullOutputStream());
			if (error != null) return "Download error: " + m.group(2) + " (" + error + ")\r\n";
			if (!ask("Would you like to continue? [n]: ").toLowerCase(Locale.ROOT).startsWith("y")) return "";
			List<String[]> offered = new ArrayList<>();
			for (String f : ftpNames(u)) {
				Matcher p = Pattern.compile("cue-vm-(([a-z]{2})_[A-Z]{2})-langpack\\D*([\\d.]*\\d)").matcher(f);
				if (p.find()) offered.add(new String[] { p.group(1), new Locale(p.group(2)).getDisplayLanguage(Locale.US), p.group(3) });
			}
			StringBuilder menu = new StringBuilder("\r\nLanguage Installation Menu:\r\n\r\n");
			for (int i = 0; i < offered.size(); i++) menu.append(String.format(" %d  CUE Voicemail %s (%s)\r\n", i + 1, offered.get(i)[1], offered.get(i)[0]));
			term.write(menu + "\r\nAvailable commands are:\r\n #  select the language of this number\r\n x  install the selected languages\r\n");
			for (String a = ask("Enter Command:"); a.matches("\\d+"); a = ask("Enter Command:")) {
				int n = Integer.parseInt(a);
				String[] l = n >= 1 && n <= offered.size() ? offered.get(n - 1) : null;
				if (l != null && !shown.contains("(" + l[0] + ")")) shown = shown.stripTrailing() + "\r\n " + l[1] + "(" + l[0] + ") - CUE Voicemail version " + l[2] + "\r\n";
			}
			dev.shows.put(key, shown);
			return "";
		}
		if (is(r, "uninstall")) {
			StringBuilder menu = new StringBuilder("\r\nAdd-On Uninstallation Menu:\r\n\r\n");
			Matcher l = Pattern.compile("(?m)^ (.+)\\((\\w+)\\) - CUE Voicemail version (\\S+)").matcher(shown);
			for (int i = 1; l.find(); i++) menu.append(String.format(" %d  %s  CUE Voicemail %s (%s)\r\n", i, l.group(2), l.group(1), l.group(3)));
			term.write(menu + "\r\nAvailable commands are:\r\n x  exit\r\n");
			ask("Enter Command:");
			ask("Exit the uninstallation menu? [y/n]:");
			return "";
		}
		if ((m = Pattern.compile("(?i)uninstall uid-list (.+)").matcher(r)).matches()) {
			for (String id : m.group(1).split(" ")) {
				String left = shown.replaceAll("(?m)^ .+\\(" + Pattern.quote(id) + "\\) - CUE Voicemail .*\r\n", "");
				if (left.equals(shown)) return "ERROR: no add-on has the id " + id + "\r\n";
				shown = left;
			}
			dev.shows.put(key, shown);
			return "";
		}
		return is(r, "remove downloadfiles") ? "" : INVALID;
	}

	/** The names of the files in the folder of the ftp URL u (as ftpGet takes it), none when it cannot be read. */
	static List<String> ftpNames(Matcher u) {
		List<String> names = new ArrayList<>();
		ftp(u, f -> {
			String[] listed = u.group(5).contains("/") ? f.listNames(u.group(5).substring(0, u.group(5).lastIndexOf('/'))) : f.listNames();
			if (listed != null) names.addAll(List.of(listed));
			return true;
		}, null);
		return names;
	}

	/**
	 * An SRE-V host's "user create NAME password P [fullname "F"]", "user update NAME" with password, fullname,
	 * add-group or remove-group, and "user delete NAME": the user's block of the running config; the password is
	 * kept apart from the config, so only accepted.
	 */
	String hostUser(String r) {
		Matcher m = Pattern.compile("(create|update|delete) (\\S+)(?: (.*))?").matcher(r);
		if (!m.matches()) return INVALID;
		String name = m.group(2);
		Device.Node u = Device.find(dev.running, "user " + name);
		if (m.group(1).equals("create") == (u != null)) return "ERROR: user " + name + (u != null ? " already exists" : " does not exist") + "\r\n";
		if (m.group(1).equals("delete")) {
			dev.running.kids.remove(u);
			return "";
		}
		if (u == null) u = Device.add(dev.running, "user " + name);
		Matcher a = Pattern.compile("(password|fullname|add-group|remove-group) (\"[^\"]*\"|\\S+)").matcher(m.group(3) == null ? "" : m.group(3));
		while (a.find()) {
			String key = a.group(1), v = a.group(2).replace("\"", "");
			if (key.equals("fullname")) u.kids.removeIf(k -> k.line.startsWith("fullname "));
			if (key.equals("remove-group")) u.kids.removeIf(k -> k.line.equals("group " + v));
			if (key.equals("fullname") && !v.isEmpty() || key.equals("add-group") && Device.find(u, "group " + v) == null) {
				Device.add(u, (key.equals("fullname") ? "fullname " : "group ") + v);
			}
		}
		return "";
	}

	/**
	 * An SRE-V host's "role create NAME", "role update NAME add-privilege|remove-privilege[-group] PRIV|all" and
	 * "role delete NAME": the role's block of the running config, a "privilege P" line for each privilege of the
	 * host's "show privilege all" it holds (a group: those under it); a deleted role is taken from its users and groups.
	 */
	String hostRole(String r) {
		Matcher m = Pattern.compile("(create|update|delete) (\\S+)(?: (add|remove)-privilege(-group)? (\\S+))?").matcher(r);
		if (!m.matches()) return INVALID;
		String name = m.group(2);
		Device.Node role = Device.find(dev.running, "role " + name);
		if (m.group(1).equals("create") == (role != null)) return "ERROR: role " + name + (role != null ? " already exists" : " does not exist") + "\r\n";
		if (m.group(1).equals("create")) role = Device.add(dev.running, "role " + name);
		if (m.group(1).equals("delete")) {
			dev.running.kids.remove(role);
			for (Device.Node k : dev.running.kids) k.kids.removeIf(c -> (c.line + " ").startsWith("role " + name + " "));
		}
		if (m.group(3) == null) return "";
		List<String> privs = new ArrayList<>();
		for (String l : dev.shows.getOrDefault("show privilege all", "").split("\r?\n")) {
			if (!l.trim().isEmpty() && (m.group(5).equals("all") || l.trim().equals(m.group(5)) || m.group(4) != null && l.trim().startsWith(m.group(5) + "."))) privs.add(l.trim());
		}
		if (privs.isEmpty()) return "ERROR: privilege " + m.group(5) + " does not exist\r\n";
		for (String p : privs) {
			Device.Node in = Device.find(role, "privilege " + p);
			if (m.group(3).equals("remove") && in != null) role.kids.remove(in);
			if (m.group(3).equals("add") && in == null) Device.add(role, "privilege " + p);
		}
		return "";
	}

	/**
	 * An SRE-V host's "permission add|remove ROLE user|group NAME [virtual-machine "VM"] [nopropagate]": a line
	 * "role ROLE [virtual-machine VM] [nopropagate]" of the user's or group's block.
	 */
	String hostPermission(String r) {
		Matcher m = Pattern.compile("(add|remove) (\\S+) (user|group) (\\S+)(?: virtual-machine \"?([^\"]*)\"?)?( nopropagate)?").matcher(r);
		if (!m.matches()) return INVALID;
		if (Device.find(dev.running, "role " + m.group(2)) == null) return "ERROR: role " + m.group(2) + " does not exist\r\n";
		Device.Node owner = Device.find(dev.running, m.group(3) + " " + m.group(4));
		if (owner == null) return "ERROR: " + m.group(3) + " " + m.group(4) + " does not exist\r\n";
		String on = "role " + m.group(2) + (m.group(5) == null ? "" : " virtual-machine " + m.group(5));
		boolean had = owner.kids.removeIf(k -> k.line.equals(on) || k.line.equals(on + " nopropagate"));
		if (m.group(1).equals("add")) Device.add(owner, on + (m.group(6) == null ? "" : " nopropagate"));
		return had || m.group(1).equals("add") ? "" : "ERROR: permission does not exist\r\n";
	}

	/**
	 * An SRE-V host's "license activate sreVHost": the terms of the evaluation licence the host holds (its "show
	 * license detail SRE-V-HOST-LIC") and, once they are accepted, that evaluation licence in use, its period unchanged.
	 */
	String hostLicenseActivate() throws IOException {
		String key = "show license detail SRE-V-HOST-LIC";
		if (!dev.shows.getOrDefault(key, "").contains("EULA not accepted")) return "% No evaluation license to activate\r\n";
		term.write("Evaluation licenses are for trial use of the feature for the evaluation period only.\r\n"
				+ "Use beyond that period needs a purchased license.\r\n\r\n");
		acceptEula(key, "Accept the end user license agreement? [y/n]: ");
		return "";
	}

	/** Asks to accept the agreement of the evaluation licence shown at key; accepted, that licence shows in use. */
	void acceptEula(String key, String question) throws IOException {
		if (ask(question).toLowerCase(Locale.ROOT).startsWith("y")) dev.shows.put(key, dev.shows.get(key).replace("Not in Use, EULA not accepted", "In Use"));
	}

	/**
	 * An SRE-V host's "group create NAME", "group update NAME add-user|remove-user USER" and "group delete NAME":
	 * the group's block of the running config; a member is a "group NAME" line of the user's block.
	 */
	String hostGroup(String r) {
		Matcher m = Pattern.compile("(create|update|delete) (\\S+)(?: (add-user|remove-user) (\\S+))?").matcher(r);
		if (!m.matches()) return INVALID;
		String name = m.group(2);
		Device.Node g = Device.find(dev.running, "group " + name);
		if (m.group(1).equals("create") == (g != null)) return "ERROR: group " + name + (g != null ? " already exists" : " does not exist") + "\r\n";
		if (m.group(1).equals("create")) Device.add(dev.running, "group " + name);
		if (m.group(1).equals("delete")) {
			dev.running.kids.remove(g);
			for (Device.Node k : dev.running.kids) k.kids.removeIf(c -> k.line.startsWith("user ") && c.line.equals("group " + name));
		}
		if (m.group(3) == null) return "";
		Device.Node u = Device.find(dev.running, "user " + m.group(4));
		if (u == null) return "ERROR: user " + m.group(4) + " does not exist\r\n";
		Device.Node in = Device.find(u, "group " + name);
		if (m.group(3).equals("remove-user") && in != null) u.kids.remove(in);
		if (m.group(3).equals("add-user") && in == null) Device.add(u, "group " + name);
		return "";
	}

	/**
	 * "service-module X install url ftp://...": the package is fetched and the module's own
	 * application (the one its profile gives) installed again, a voicemail module asking for its
	 * languages first.
	 */
	String moduleInstall(Device module, String url) throws IOException {
		Matcher u = FTP_URL.matcher(url);
		if (!u.matches()) return "%Error: Protocol not supported\r\n";
		if (!ask("Delete the installed application and proceed with new installation? [no]: ").toLowerCase(Locale.ROOT).startsWith("y")) {
			return "Installation aborted\r\n";
		}
		java.io.ByteArrayOutputStream pkg = new java.io.ByteArrayOutputStream();
		String error = ftpGet(u, pkg);
		if (error != null) return "%Error: Couldn't download " + u.group(5) + " (" + error + ")\r\nInstallation aborted\r\n";
		term.write("Loading " + u.group(5) + " !\r\n[OK - " + pkg.size() + "/4096 bytes]\r\n");
		String status = module.profileShows.getOrDefault("service-module status", "");
		if (status.contains("Cisco Unity Express")) {
			term.write("Language Selection Menu:\r\n #  Language Name\r\n 1  en_US English (United States)\r\n");
			String langs = ask("Enter languages:");
			if (!langs.matches("[0-9, ]+") || !ask("Do you want to continue with the selected options?(y/n):").startsWith("y")) {
				return "Installation aborted\r\n";
			}
		}
		module.shows.put("service-module status", status);
		return "Proceeding with installation. Module will reload.\r\n";
	}

	/** WAAS "license add NAME" and "clear license NAME": the licence's row of "show license" becomes active or not; false when it has none. */
	boolean licence(String name, boolean add) {
		String show = dev.shows.get("show license");
		Matcher m = Pattern.compile("(?m)^(" + Pattern.quote(name) + " +)(not active|active)").matcher(show == null ? "" : show);
		if (name.isEmpty() || !m.find()) return false;
		dev.shows.put("show license", show.substring(0, m.start(2)) + (add ? "active" : "not active") + show.substring(m.end(2)));
		return true;
	}

	void enable() throws IOException {
		if (priv) return;
		String expected = enablePassword;
		for (Device.Node n : dev.running.kids) {
			Matcher m = Pattern.compile("enable (secret|password) (0 )?(\\S+)").matcher(n.line);
			if (m.matches()) expected = m.group(3);
		}
		for (int i = 0; i < 3; i++) {
			term.write("Password: ");
			String p = term.readLine(false);
			if (p == null) return;
			if (p.equals(expected)) {
				priv = true;
				return;
			}
		}
		term.write("% Bad secrets\r\n\r\n");
	}

	// ---- show commands

	String show(String line) {
		String cmd = line, filter = null;
		int bar = line.indexOf('|');
		if (bar >= 0) {
			cmd = line.substring(0, bar).trim();
			filter = line.substring(bar + 1).trim();
		}
		String out = showOutput(cmd);
		if (out == null) return INVALID;
		return filter == null ? out : filter(out, filter);
	}

	String showOutput(String cmd) {
		String r;
		boolean sw = dev.isSwitch();
		if (priv && ((r = rest(cmd, "show running-config")) != null)) {
			if (r.isEmpty() || is(r, "view full") || is(r, "all")) return dev.showRunning();
			String intf = (r = rest(r, "interface")) != null ? r : rest(cmd, "show running-config");
			Device.Node n = dev.findInterface(intf);
			if (n == null) return null;
			Device.Node one = new Device.Node("");
			one.kids.add(n);
			String body = "!\r\n" + dev.configText(one) + "end\r\n";
			return "Building configuration...\r\n\r\nCurrent configuration : " + body.length() + " bytes\r\n" + body;
		}
		if (priv && (is(cmd, "show startup-config") || is(cmd, "show configuration"))) {
			return "Using " + dev.startup.length() + " out of 262136 bytes\r\n!\r\n" + dev.startup + "end\r\n";
		}
		if (is(cmd, "show ip interface brief")) return dev.showIpInterfaceBrief();
		if ((r = rest(cmd, "show ip interface brief")) != null) {
			return dev.findInterface(r) == null ? null : filterLines(dev.showIpInterfaceBrief(), "^Interface|^" + dev.ifName(dev.findInterface(r)) + " ");
		}
		if (is(cmd, "show interfaces")) return dev.showInterfaces(dev.interfaces());
		if (sw && is(cmd, "show interfaces status")) return dev.showInterfacesStatus();
		if ((r = rest(cmd, "show interfaces")) != null) {
			String[] w = r.split(" ");
			String last = w[w.length - 1];
			boolean status = w.length > 1 && is(last, "status");
			Device.Node n = dev.findInterface(status ? r.substring(0, r.lastIndexOf(' ')) : r);
			if (n != null && !status) return dev.showInterfaces(List.of(n));
			if (n != null && sw) return filterLines(dev.showInterfacesStatus(), "^Port|^" + Device.shortName(Device.ifName(n)) + " ");
		}
		if (sw && (is(cmd, "show vlan") || is(cmd, "show vlan-switch"))) return dev.showVlan(false);
		if (sw && (is(cmd, "show vlan brief") || is(cmd, "show vlan-switch brief"))) return dev.showVlan(true);
		if (sw && is(cmd, "show interfaces switchport")) return dev.showInterfacesSwitchport(dev.switchports());
		if (sw && (r = rest(cmd, "show interfaces")) != null && r.matches("\\S.* \\S+") && is(r.substring(r.lastIndexOf(' ') + 1), "switchport")
				&& dev.findInterface(r.substring(0, r.lastIndexOf(' '))) != null) {
			return dev.showInterfacesSwitchport(List.of(dev.findInterface(r.substring(0, r.lastIndexOf(' ')))));
		}
		if (sw && (is(cmd, "show spanning-tree bridge") || is(cmd, "show spanning-tree root") || is(cmd, "show spanning-tree summary"))) {
			return dev.showSpanningTree(cmd.endsWith(" bridge") ? "bridge" : cmd.endsWith(" root") ? "root" : "summary");
		}
		if (sw && is(cmd, "show spanning-tree uplinkfast")) return dev.showUplinkFast();
		if (sw && is(cmd, "show spanning-tree backbonefast")) {
			return "BackboneFast is " + (Device.find(dev.running, "spanning-tree backbonefast") != null ? "enabled" : "disabled") + "\r\n";
		}
		if (sw && (r = rest(cmd, "show spanning-tree vlan")) != null && r.matches("\\d+( det\\S*)?")) return dev.showSpanningTreeVlan(Integer.parseInt(r.split(" ")[0]));
		if (sw && (r = rest(cmd, "show udld")) != null && dev.findInterface(r) != null) return dev.showUdld(dev.findInterface(r));
		if (sw && is(cmd, "show interfaces summary")) return dev.showInterfacesSummary();
		if (sw && is(cmd, "show controllers ethernet-controller")) return dev.showEthernetController(dev.switchports());
		if (sw && (r = rest(cmd, "show controllers ethernet-controller")) != null && dev.findInterface(r) != null) {
			return dev.showEthernetController(List.of(dev.findInterface(r)));
		}
		if (sw && (r = rest(cmd, "show platform qos statistics interface")) != null && dev.findInterface(r) != null) return dev.showQosStatistics(dev.findInterface(r));
		if (sw && is(cmd, "show mac address-table secure")) return dev.showSecureMacs();
		if (sw && is(cmd, "show mac address-table dynamic")) return dev.showDynamicMacs();
		if (sw && is(cmd, "show parser macro description")) return dev.showMacroDescription();
		boolean industrial = sw && dev.flag("industrial");
		if (industrial && is(cmd, "show scada modbus tcp server")) return dev.showModbus();
		if (industrial && is(cmd, "show rep topology")) return dev.showRepTopology();
		if (industrial && is(cmd, "show port-type")) return dev.showPortType();
		if (sw && (r = rest(cmd, "show power inline")) != null && !r.isEmpty() && dev.findInterface(r) != null) return dev.showPowerInline(dev.findInterface(r));
		if ((r = rest(cmd, "show oer master")) != null && (r.isEmpty() || is(r, "border detail") || is(r, "statistics"))) {
			return dev.showOerMaster(is(r, "border detail"), is(r, "statistics"));
		}
		// The modem's hardware: the first section (Hardware Information) of its "show cellular X all".
		if ((r = rest(cmd, "show cellular")) != null && r.matches("\\S+ hardware") && dev.shows.containsKey("show cellular " + r.split(" ")[0] + " all")) {
			String all = dev.shows.get("show cellular " + r.split(" ")[0] + " all");
			return all.substring(0, all.indexOf("\r\n\r\n") + 2);
		}
		if (is(cmd, "show flash:") || is(cmd, "show flash") || is(cmd, "show " + dev.flashName() + ":")) return dev.showFlash();
		if (is(cmd, "show voice register all")) return showVoiceRegisterAll();
		if ((r = rest(cmd, "show file information")) != null && flashPath(r, null) != null) return fileInformation(r, flashPath(r, null));
		if (is(cmd, "show crypto key mypubkey rsa")) return String.join("", dev.rsaKeys.values());
		if (is(cmd, "show time-range")) return dev.showTimeRange();
		if (dev.flag("host.users")) {
			if (is(cmd, "show user all")) return dev.showHostAll("user");
			if (is(cmd, "show group all")) return dev.showHostAll("group");
			if ((r = rest(cmd, "show group name")) != null && !r.isEmpty()) return dev.showHostGroup(r);
			if ((r = rest(cmd, "show user name")) != null && !r.isEmpty()) return dev.showHostUser(r);
			if (is(cmd, "show role all")) return dev.showHostAll("role");
			if ((r = rest(cmd, "show role name")) != null && !r.isEmpty()) return dev.showHostRole(r);
			if (is(cmd, "show logging")) {
				String server = Device.child(dev.running, "log server address ");
				return "Logging to console: enabled\r\nLog server address:" + (server == null ? "" : " " + server) + "\r\n";
			}
		}
		if (is(cmd, "show logging")) {
			boolean buffered = Device.child(dev.running, "logging buffered") != null;
			return "Syslog logging: enabled\r\n    Buffer logging:  " + (buffered ? "level debugging, " + dev.log.size() + " messages logged" : "disabled")
					+ "\r\n\r\nLog Buffer (8192 bytes):\r\n" + String.join("", dev.log);
		}
		// A voice image shows telephony-service and call-manager-fallback only while the block is configured.
		if ((is(cmd, "show telephony-service") || is(cmd, "show call-manager-fallback")) && dev.shows.containsKey("show telephony-service")
				&& Device.find(dev.running, cmd.substring(cmd.indexOf(' ') + 1)) == null) return "";
		if (is(cmd, "show clock")) return Device.clock(false);
		if (is(cmd, "show clock detail")) return Device.clock(true);
		String best = null;
		for (Map.Entry<String, String> e : dev.shows.entrySet()) {
			if (e.getKey().equalsIgnoreCase(cmd)) return dev.fill(e.getValue(), null);
			if (best == null && is(cmd, e.getKey())) best = e.getKey();
		}
		return best == null ? null : dev.fill(dev.shows.get(best), null);
	}

	/**
	 * "show voice register all": the voice register global settings, then each SIP phone pool with its
	 * settings; no phone ever registers with the stand-in, so each pool shows none.
	 */
	String showVoiceRegisterAll() {
		StringBuilder sb = new StringBuilder();
		for (Device.Node n : dev.running.kids) {
			if (!n.line.matches("voice register (global|pool \\d+)")) continue;
			sb.append(n.line.endsWith("global") ? "VOICE REGISTER GLOBAL\r\n=====================\r\n"
					: "\r\nPool Tag " + n.line.substring(20) + "\r\nConfig:\r\n");
			for (Device.Node k : n.kids) sb.append("  ").append(k.line).append("\r\n");
			if (n.line.startsWith("voice register pool")) sb.append("\r\nStatistics:\r\n  Active registrations  : 0\r\n");
		}
		return sb + "\r\nTotal SIP phones registered: 0\r\n";
	}

	/** The IOS output filters: include, exclude, begin, section and count, with a regex. */
	static String filter(String out, String filter) {
		if (filter.isEmpty()) return out; // "show X |": the whole output, unpaged (as a module's CLI takes it)
		String[] w = filter.split(" ", 2);
		String rx = w.length > 1 ? w[1].trim() : "";
		if (is(w[0], "include")) return filterLines(out, rx);
		if (is(w[0], "exclude")) {
			StringBuilder sb = new StringBuilder();
			for (String l : out.split("\r\n")) if (!find(rx, l)) sb.append(l).append("\r\n");
			return sb.toString();
		}
		if (is(w[0], "begin")) {
			String[] ls = out.split("\r\n");
			StringBuilder sb = new StringBuilder();
			boolean on = false;
			for (String l : ls) {
				on = on || find(rx, l);
				if (on) sb.append(l).append("\r\n");
			}
			return sb.toString();
		}
		if (is(w[0], "section")) {
			StringBuilder sb = new StringBuilder(), sec = new StringBuilder();
			boolean hit = false;
			for (String l : (out + "\r\nend").split("\r\n")) {
				if (!l.startsWith(" ")) {
					if (hit) sb.append(sec);
					sec.setLength(0);
					hit = false;
				}
				sec.append(l).append("\r\n");
				hit = hit || (find(rx, l) && !l.startsWith("Building configuration") && !l.startsWith("Current configuration"));
			}
			return sb.toString();
		}
		if (is(w[0], "count")) {
			int n = 0;
			for (String l : out.split("\r\n")) if (find(rx, l)) n++;
			return "Number of lines which match regexp = " + n + "\r\n";
		}
		return INVALID;
	}

	static String filterLines(String out, String rx) {
		StringBuilder sb = new StringBuilder();
		for (String l : out.split("\r\n")) if (find(rx, l)) sb.append(l).append("\r\n");
		return sb.toString();
	}

	static boolean find(String rx, String line) {
		try {
			return Pattern.compile(rx).matcher(line).find();
		} catch (RuntimeException e) {
			return line.contains(rx);
		}
	}

	// ---- config mode

	void config(String line) throws IOException {
		String r;
		if (line.endsWith("?")) {
			String help = dev.shows.get(line);
			term.write(help != null ? help : "% Unrecognized command\r\n");
			return;
		}
		if (modes.get(0).equals("vlan")) {
			vlanDatabase(line);
			return;
		}
		if (is(line, "end")) {
			ctx.clear();
			modes.clear();
			return;
		}
		if (is(line, "exit")) {
			ctx.remove(ctx.size() - 1);
			modes.remove(modes.size() - 1);
			return;
		}
		if ((r = rest(line, "do")) != null && !r.isEmpty()) {
			List<Device.Node> c = new ArrayList<>(ctx);
			List<String> m = new ArrayList<>(modes);
			ctx.clear();
			modes.clear();
			term.write(exec(r));
			ctx.addAll(c);
			modes.addAll(m);
			return;
		}
		if ((r = rest(line, "crypto key generate rsa")) != null) {
			try {
				term.write(dev.generateRsaKey(r));
			} catch (java.security.GeneralSecurityException e) {
				term.write("% " + e.getMessage() + "\r\n");
			}
			return;
		}
		if ((r = rest(line, "crypto pki authenticate")) != null && !r.isEmpty()) {
			term.write(pkiAuthenticate(r));
			return;
		}
		if ((r = rest(line, "crypto pki enroll")) != null && !r.isEmpty()) {
			term.write(pkiEnroll(r));
			return;
		}
		// A dial peer's destination pattern holds only dial-string characters: digits, A-D, * # , . % + ? ^ $ \ [ ] ( ) -, then T.
		if (modes.get(modes.size() - 1).equals("config-dial-peer") && (r = rest(line, "destination-pattern")) != null
				&& !r.matches("\\+?[0-9A-D*#,.%+?^$\\\\\\[\\]()-]*T?")) {
			term.write(INVALID);
			return;
		}
		// A VLAN id is 1 to 4094.
		Matcher vm = Pattern.compile("(?i)(?:no )?vlan (\\d{1,9})\\b.*").matcher(line);
		if (vm.matches() && (Integer.parseInt(vm.group(1)) < 1 || Integer.parseInt(vm.group(1)) > 4094)) {
			term.write(INVALID);
			return;
		}
		if (Device.subCommand(modes.get(modes.size() - 1), line.startsWith("no ") ? line.substring(3) : line)) {
			Device.apply(ctx.get(ctx.size() - 1), line); // e.g. "interface X external" under an oer border
			return;
		}
		Matcher im = Pattern.compile("(?i)((?:no |default )?interface )(?!range )(\\S.*)").matcher(line);
		if (im.matches()) line = im.group(1).toLowerCase(Locale.ROOT) + dev.canonicalInterface(im.group(2));
		String target = line.startsWith("no ") ? line.substring(3) : line;
		if (Device.subCommand(modes.get(modes.size() - 1), target)) {
			Device.apply(ctx.get(ctx.size() - 1), line);
			return;
		}
		for (int i = ctx.size() - 1; i >= 0; i--) {
			String mode = Device.opens(modes.get(i), target);
			if (mode == null) continue;
			pop(i);
			if (line.startsWith("no ")) {
				String t = target.toLowerCase(Locale.ROOT);
				ctx.get(i).kids.removeIf(k -> k.line.toLowerCase(Locale.ROOT).equals(t) || k.line.toLowerCase(Locale.ROOT).startsWith(t + " "));
				// A removed port-channel takes its members' channel-group lines with it.
				if (t.matches("interface port-channel\\d+")) {
					String group = "channel-group " + t.substring(22) + " ";
					for (Device.Node k : ctx.get(i).kids) k.kids.removeIf(c -> c.line.toLowerCase(Locale.ROOT).startsWith(group));
				}
				return;
			}
			Device.Node n = Device.find(ctx.get(i), line);
			// An application's service named alone enters the service of that name, whatever its script.
			if (n == null && mode.equals("config-app-param") && line.matches("(?i)service \\S+")) {
				for (Device.Node k : ctx.get(i).kids) if (n == null && k.line.toLowerCase(Locale.ROOT).startsWith(line.toLowerCase(Locale.ROOT) + " ")) n = k;
			}
			ctx.add(n != null ? n : Device.add(ctx.get(i), line));
			modes.add(mode);
			return;
		}
		if (line.matches("(?i)license boot module \\S+ (technology-package|level) \\S+.*")) {
			// A licence boot level takes effect only once its end-user licence agreement is accepted.
			term.write("PLEASE  READ THE  FOLLOWING TERMS  CAREFULLY. INSTALLING THE LICENSE OR\r\nLICENSE  KEY  PROVIDED FOR ANY CISCO  PRODUCT  FEATURE ...\r\n\r\n");
			if (!ask("ACCEPT? [yes/no]: ").toLowerCase(Locale.ROOT).startsWith("y")) return;
			pop(0);
			Device.apply(dev.running, line);
			term.write("% use 'write' command to make license boot config take effect on next boot\r\n");
			return;
		}
		// An industrial switch asks on a terminal line before it opens the ModBus TCP server's port.
		if (is(line, "scada modbus tcp server") && term.interactive() && dev.flag("industrial")
				&& !confirmed(ask("The ModBus TCP server will accept connections on its port. Continue? [yes/no]: "))) return;
		if (Device.GLOBAL_ONLY.matcher(line).matches()) pop(0);
		Device.apply(ctx.get(ctx.size() - 1), line);
		if (dev.isSwitch()) dev.applyMacro(ctx.get(ctx.size() - 1), line);
	}

	/**
	 * "waas cm-register URL" under the WAAS Express licence: the router registers with the central
	 * manager at the https URL, whose certificate one of the trustpoints' CA certificates must
	 * sign. The outcome goes to the logging buffer (when buffered), a failure to the terminal too.
	 */
	String cmRegister(String url) {
		String reason = null, host = url;
		try {
			java.net.URI u = new java.net.URI(url);
			host = u.getHost();
			if (!"https".equalsIgnoreCase(u.getScheme())) throw new IOException("the central manager is reached over https only");
			java.security.KeyStore trusted = java.security.KeyStore.getInstance(java.security.KeyStore.getDefaultType());
			trusted.load(null, null);
			for (Map.Entry<String, java.security.cert.X509Certificate> ca : dev.caCerts.entrySet()) trusted.setCertificateEntry(ca.getKey(), ca.getValue());
			javax.net.ssl.TrustManagerFactory tmf = javax.net.ssl.TrustManagerFactory.getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(trusted);
			javax.net.ssl.SSLContext ctx = javax.net.ssl.SSLContext.getInstance("TLS");
			ctx.init(null, tmf.getTrustManagers(), null);
			try (javax.net.ssl.SSLSocket s = (javax.net.ssl.SSLSocket) ctx.getSocketFactory().createSocket()) {
				s.connect(new java.net.InetSocketAddress(host, u.getPort() < 0 ? 443 : u.getPort()), 5000);
				s.startHandshake();
			}
		} catch (Exception e) {
			reason = dev.caCerts.isEmpty() ? "no trusted CA certificate" : String.valueOf(e.getMessage());
		}
		if (Device.child(dev.running, "logging buffered") != null) {
			dev.log.add(Device.clock(false).trim() + ": %WAAS-5-WAAS_CM_REGISTER: Registration with the central manager " + host
					+ (reason == null ? " success" : " failed, reason: " + reason) + "\r\n");
		}
		return reason == null ? "" : "Registration Failed % " + reason + "\r\n";
	}

	/**
	 * "crypto pki authenticate TP": the CA certificate pasted in base 64, once accepted, becomes the
	 * CA certificate of the trustpoint's certificate chain.
	 */
	String pkiAuthenticate(String name) throws IOException {
		if (Device.find(dev.running, "crypto pki trustpoint " + name) == null) return "% Trustpoint " + name + " not found\r\n";
		term.write("Enter the base 64 encoded CA certificate.\r\nEnd with a blank line or the word \"quit\" on a line by itself\r\n\r\n");
		StringBuilder b64 = new StringBuilder();
		for (String l = term.readLine(true); l != null && !l.trim().isEmpty() && !l.trim().equals("quit"); l = term.readLine(true)) {
			if (!l.startsWith("-----")) b64.append(l.trim());
		}
		java.security.cert.X509Certificate cert;
		try {
			cert = (java.security.cert.X509Certificate) java.security.cert.CertificateFactory.getInstance("X.509")
					.generateCertificate(new java.io.ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(b64.toString())));
			term.write("\r\nCertificate has the following attributes:\r\n       Fingerprint MD5: " + fingerprint("MD5", cert)
					+ "\r\n      Fingerprint SHA1: " + fingerprint("SHA-1", cert) + "\r\n\r\n");
		} catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
			return "% Error in receiving Certificate\r\n";
		}
		if (!ask("% Do you accept this certificate? [yes/no]: ").toLowerCase(Locale.ROOT).startsWith("y")) return "% Certificate not accepted\r\n";
		pop(0);
		dev.caCerts.put(name, cert);
		certificate(name, "certificate ca " + cert.getSerialNumber().toString(16).toUpperCase(Locale.ROOT));
		return "Trustpoint CA certificate accepted.\r\n% Certificate successfully imported\r\n";
	}

	static String fingerprint(String algorithm, java.security.cert.X509Certificate cert) throws java.security.GeneralSecurityException {
		StringBuilder sb = new StringBuilder();
		byte[] d = java.security.MessageDigest.getInstance(algorithm).digest(cert.getEncoded());
		for (int i = 0; i < d.length; i++) sb.append(i > 0 && i % 4 == 0 ? " " : "").append(String.format("%02X", d[i]));
		return sb.toString();
	}

	/** The trustpoint's certificate chain in the running config, holding the one certificate line. */
	void certificate(String trustpoint, String line) {
		Device.Node chain = Device.find(dev.running, "crypto pki certificate chain " + trustpoint);
		if (chain == null) chain = Device.add(dev.running, "crypto pki certificate chain " + trustpoint);
		chain.kids.clear();
		Device.apply(chain, line);
	}

	/**
	 * "crypto pki enroll TP" of a self-signed trustpoint: after its questions, the router's
	 * certificate is signed with the trustpoint's key pair ("rsakeypair LABEL [MODULUS]", made when
	 * missing) and replaces the certificate of its chain.
	 */
	String pkiEnroll(String name) throws IOException {
		Device.Node tp = Device.find(dev.running, "crypto pki trustpoint " + name);
		boolean self = false;
		for (Device.Node k : tp == null ? new ArrayList<Device.Node>() : tp.kids) self |= k.line.equalsIgnoreCase("enrollment selfsigned");
		if (!self) return "% Trustpoint " + name + " is not set to enroll a self-signed certificate\r\n";
		if (Device.find(dev.running, "crypto pki certificate chain " + name) != null && !ask("% You already have a certificate for this trustpoint.\r\n"
				+ "Do you want to continue generating a new Self Signed Certificate? [yes/no]: ").toLowerCase(Locale.ROOT).startsWith("y")) {
			return "";
		}
		ask("% Include the router serial number in the subject name? [yes/no]: ");
		ask("% Include an IP address in the subject name? [no]: ");
		if (!ask("Generate Self Signed Router Certificate? [yes/no]: ").toLowerCase(Locale.ROOT).startsWith("y")) return "";
		pop(0);
		String kp = Device.child(tp, "rsakeypair ");
		String[] w = kp == null ? new String[0] : kp.split(" ");
		if (w.length == 0 || !dev.rsaKeys.containsKey(w[0])) {
			try {
				term.write(dev.generateRsaKey(w.length == 0 ? "general-keys" : "general-keys label " + w[0] + (w.length > 1 ? " modulus " + w[1] : "")));
			} catch (java.security.GeneralSecurityException e) {
				return "% " + e.getMessage() + "\r\n";
			}
		}
		certificate(name, "certificate self-signed 01");
		return "\r\nRouter Self Signed Certificate successfully created\r\n";
	}

	/** The VLAN database mode: "vlan N [name X]" and "no vlan N", kept as vlan blocks of the config. */
	void vlanDatabase(String line) throws IOException {
		Matcher m = Pattern.compile("(?i)(no )?vlan (\\d+)( name (\\S+))?.*").matcher(line);
		if (m.matches()) {
			Device.Node n = Device.find(dev.running, "vlan " + m.group(2));
			if (m.group(1) != null) {
				if (n != null) dev.running.kids.remove(n);
				term.write("Deleting VLAN " + m.group(2) + "...\r\n");
				return;
			}
			boolean added = n == null;
			if (added) n = Device.add(dev.running, "vlan " + m.group(2));
			if (m.group(4) != null) Device.apply(n, "name " + m.group(4));
			term.write("VLAN " + m.group(2) + (added ? " added:\r\n" : " modified:\r\n") + "    Name: "
					+ dev.vlans().get(Integer.parseInt(m.group(2))) + "\r\n");
		} else if (is(line, "exit") || is(line, "apply") || is(line, "abort")) {
			term.write(is(line, "abort") ? "Aborting....\r\n" : "APPLY completed.\r\nExiting....\r\n");
			if (!is(line, "apply")) pop(-1);
		} else {
			term.write(INVALID);
		}
	}

	void pop(int level) {
		while (ctx.size() > level + 1) {
			ctx.remove(ctx.size() - 1);
			modes.remove(modes.size() - 1);
		}
	}

	// ---- file and system commands

	String reload() throws IOException {
		if (dev.modified()) {
			String a;
			// As IOS does, a blank answer is asked again.
			do a = ask("\r\nSystem configuration has been modified. Save? [yes/no]: "); while (a.isEmpty() && term.interactive());
			if (a.toLowerCase(Locale.ROOT).startsWith("y")) {
				dev.save();
				term.write("Building configuration...\r\n[OK]\r\n");
			}
		}
		if (!confirmed(ask("Proceed with reload? [confirm]"))) return "";
		dev.running = Device.parse(dev.startup);
		closed = true;
		return "\r\n*** --- SHUTDOWN NOW ---\r\n";
	}

	/** Path of a "flash:name" (or "flash0:/name") argument inside the flash folder, or null. */
	Path flashPath(String arg, String defName) {
		Matcher m = Pattern.compile("(?i)(flash\\d?|" + dev.flashName() + "):/?(.*)").matcher(arg);
		if (!m.matches()) return null;
		String name = m.group(2).isEmpty() ? defName : m.group(2);
		return name == null ? null : dev.flashDir.resolve(name);
	}

	/** Asks a copy's destination filename (dest by default) and, where that file exists, whether to overwrite it; null when not confirmed. */
	Path destination(Path dest) throws IOException {
		String answer = ask("Destination filename [" + dev.flashDir.relativize(dest) + "]? ");
		if (!answer.isEmpty()) dest = dev.flashDir.resolve(answer);
		if (Files.exists(dest) && !confirmed(ask("%Warning:There is a file already existing with this name \r\n"
				+ "Do you want to over write? [confirm]"))) {
			return null;
		}
		return dest;
	}

	String copy(String[] a) throws IOException {
		if (a.length < 2) return INVALID;
		if (is(a[0], "running-config") && (is(a[1], "startup-config") || a[1].equalsIgnoreCase("nvram:startup-config"))) {
			ask("Destination filename [startup-config]? ");
			dev.save();
			return "Building configuration...\r\n[OK]\r\n";
		}
		if (is(a[0], "running-config") && flashPath(a[1], "running-config") != null) {
			Path dest = destination(flashPath(a[1], "running-config"));
			if (dest == null) return "";
			String text = dev.showRunning();
			Files.write(dest, text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
			return "\r\n" + text.length() + " bytes copied in 0.100 secs\r\n";
		}
		Matcher u = FTP_URL.matcher(a[0]);
		if (!u.matches()) return "%Error opening " + a[0] + " (Protocol not supported)\r\n";
		String src = u.group(5), base = src.substring(src.lastIndexOf('/') + 1);
		Path dest = flashPath(a[1], base);
		if (dest == null) return INVALID;
		if (Files.isDirectory(dest)) dest = dest.resolve(base); // into a folder under the file's name
		dest = destination(dest);
		if (dest == null) return "";
		term.write("Accessing " + a[0].replaceAll("//[^@/]*@", "//") + "...\r\n");
		long start = System.currentTimeMillis();
		FTPClient ftp = new FTPClient();
		try {
			ftp.setConnectTimeout(10000);
			ftp.connect(u.group(3), u.group(4) == null ? 21 : Integer.parseInt(u.group(4)));
			if (!ftp.login(u.group(1) == null ? "anonymous" : u.group(1), u.group(2) == null ? "" : u.group(2))) {
				return "%Error opening " + a[0] + " (Permission denied)\r\n";
			}
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			ftp.enterLocalPassiveMode();
			Files.createDirectories(dest.getParent());
			Path part = dest.resolveSibling(dest.getFileName() + ".part");
			boolean ok;
			try (OutputStream out = new FileOutputStream(part.toFile())) {
				ok = ftp.retrieveFile(src, out);
			}
			if (!ok) {
				Files.deleteIfExists(part);
				return "%Error opening " + a[0] + " (No such file or directory)\r\n";
			}
			Files.move(part, dest, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			return "%Error opening " + a[0] + " (" + e.getMessage() + ")\r\n";
		} finally {
			if (ftp.isConnected()) ftp.disconnect();
		}
		long size = Files.size(dest), ms = Math.max(1, System.currentTimeMillis() - start);
		return "Loading " + src + " !\r\n[OK - " + size + "/4096 bytes]\r\n\r\n" + size + " bytes copied in "
				+ String.format(Locale.US, "%.3f", ms / 1000.0) + " secs (" + size * 1000 / ms + " bytes/sec)\r\n";
	}

	/**
	 * "license install URL": the licence file is fetched and each licence in it checked against this
	 * device's UDI. A licence line is signed by the licensing authority, whose key the stand-in lacks,
	 * so even a licence for this device fails its signature check: nothing is ever installed.
	 */
	String licenseInstall(String url) throws IOException {
		Matcher u = FTP_URL.matcher(url);
		if (!u.matches()) return "% Error: Protocol not supported\r\n";
		term.write("Installing licenses from \"" + url.replaceAll("//[^@/]*@", "//") + "\"\r\n");
		java.io.ByteArrayOutputStream file = new java.io.ByteArrayOutputStream();
		String error = ftpGet(u, file);
		if (error != null) return "% Error: ftp download failed: " + error + "\r\n";
		String text = file.toString("UTF-8"), udi = dev.shows.getOrDefault("show license udi", "");
		term.write("Loading " + u.group(5) + " !\r\n[OK - " + file.size() + "/4096 bytes]\r\n");
		Matcher lic = Pattern.compile("(?s)<FEATURE_NAME>\\s*(\\S+?)\\s*</FEATURE_NAME>.*?<SN>\\s*(\\S+?)\\s*</SN>").matcher(text);
		int n = 0;
		StringBuilder out = new StringBuilder();
		while (lic.find()) {
			n++;
			out.append("Installing...Feature:").append(lic.group(1)).append("...Failed: ")
					.append(udi.contains(lic.group(2)) ? "Invalid license signature" : "UDI mismatch").append("\r\n");
		}
		if (n == 0) return "% Error: Invalid license file\r\n";
		return out + "0/" + n + " licenses were successfully installed\r\n0/" + n + " licenses were existing licenses\r\n"
				+ n + "/" + n + " licenses were failed to install\r\n";
	}

	/**
	 * "archive tar /xtract ftp://... flash:[dir]": fetches the tar file and extracts its files and
	 * folders into flash; a header with a wrong checksum stops it with "%Tar checksum error".
	 */
	String archiveExtract(String src, String destArg) throws IOException {
		Matcher u = FTP_URL.matcher(src);
		Path dir = flashPath(destArg, "");
		if (!u.matches() || dir == null) return INVALID;
		String shown = src.replaceAll("//[^@/]*@", "//");
		term.write("Loading " + u.group(5) + " from " + u.group(3) + ": !\r\n");
		java.io.ByteArrayOutputStream got = new java.io.ByteArrayOutputStream();
		FTPClient ftp = new FTPClient();
		try {
			ftp.setConnectTimeout(10000);
			ftp.connect(u.group(3), u.group(4) == null ? 21 : Integer.parseInt(u.group(4)));
			if (!ftp.login(u.group(1) == null ? "anonymous" : u.group(1), u.group(2) == null ? "" : u.group(2))) {
				return "%Error opening " + shown + " (Permission denied)\r\n";
			}
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			ftp.enterLocalPassiveMode();
			if (!ftp.retrieveFile(u.group(5), got)) return "%Error opening " + shown + " (No such file or directory)\r\n";
		} catch (IOException e) {
			return "%Error opening " + shown + " (" + e.getMessage() + ")\r\n";
		} finally {
			if (ftp.isConnected()) ftp.disconnect();
		}
		byte[] tar = got.toByteArray();
		StringBuilder out = new StringBuilder();
		for (int at = 0; at + 512 <= tar.length && tar[at] != 0;) {
			long sum = 0;
			for (int i = 0; i < 512; i++) sum += i >= 148 && i < 156 ? ' ' : tar[at + i] & 0xff;
			String name = tarField(tar, at, 100), size = tarField(tar, at + 124, 12), check = tarField(tar, at + 148, 8);
			if (!check.matches("[0-7]+") || Long.parseLong(check, 8) != sum) return out + "%Tar checksum error\r\n";
			int len = size.isEmpty() ? 0 : (int) Long.parseLong(size, 8);
			Path p = dir.resolve(name);
			if (tar[at + 156] == '5' || name.endsWith("/")) {
				Files.createDirectories(p);
				out.append("creating ").append(name).append(" (directory)\r\n");
			} else {
				Files.createDirectories(p.getParent());
				Files.write(p, java.util.Arrays.copyOfRange(tar, at + 512, at + 512 + len));
				out.append("extracting ").append(name).append(" (").append(len).append(" bytes)!\r\n");
			}
			at += 512 + (len + 511) / 512 * 512;
		}
		return out + "[OK - " + tar.length + " bytes]\r\n";
	}

	/** A tar header field: its text up to the first NUL, trimmed. */
	static String tarField(byte[] b, int off, int len) {
		String s = new String(b, off, len, java.nio.charset.StandardCharsets.ISO_8859_1);
		return (s.indexOf(0) < 0 ? s : s.substring(0, s.indexOf(0))).trim();
	}

	/** An ftp://[user[:password]@]host[:port]/path URL: user, password, host, port, path. */
	static final Pattern FTP_URL = Pattern.compile("(?i)ftp://(?:([^:@/]*)(?::(.*))?@)?([^/:@]+)(?::(\\d+))?/(.+)");

	/** A transfer on a logged-in FTP connection; false when the server refuses the file. */
	interface FtpTransfer {
		boolean run(FTPClient ftp) throws IOException;
	}

	/** Fetches the file of a matched ftp:// URL (user, password, host, port, path) into out; the failure's reason, or null. */
	static String ftpGet(Matcher u, OutputStream out) {
		return ftp(u, f -> f.retrieveFile(u.group(5), out), "No such file or directory");
	}

	/** Runs a binary transfer on the server of a matched ftp:// URL, logged in as its user; the failure's reason, or null. */
	static String ftp(Matcher u, FtpTransfer transfer, String refused) {
		FTPClient ftp = new FTPClient();
		try {
			ftp.setConnectTimeout(10000);
			ftp.connect(u.group(3), u.group(4) == null ? 21 : Integer.parseInt(u.group(4)));
			if (!ftp.login(u.group(1) == null ? "anonymous" : u.group(1), u.group(2) == null ? "" : u.group(2))) return "Permission denied";
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			ftp.enterLocalPassiveMode();
			return transfer.run(ftp) ? null : refused;
		} catch (IOException e) {
			return "Couldn't connect to server";
		} finally {
			try {
				if (ftp.isConnected()) ftp.disconnect();
			} catch (IOException e) {
				// closed already
			}
		}
	}

	/** "configure replace flash:file [force]": the file becomes the running config. */
	String replace(String[] a) throws IOException {
		Path p = flashPath(a[0], null);
		if (p == null || !Files.exists(p)) return "%Error opening " + a[0] + " (No such file or directory)\r\n";
		if (!(a.length > 1 && is(a[1], "force")) && !ask("Enter Y if you are sure you want to proceed. ? [no]: ").matches("(?i)y(es)?")) {
			return "";
		}
		dev.running = Device.parse(new String(Files.readAllBytes(p), java.nio.charset.StandardCharsets.ISO_8859_1));
		return "Total number of passes: 1\r\nRollback Done\r\n";
	}

	String delete(String args) throws IOException {
		boolean force = args.contains("/force"), recursive = args.contains("/recursive");
		String file = args.replace("/force", "").replace("/recursive", "").trim();
		Path p = flashPath(file, ""); // "delete flash:" asks for the file name
		if (p == null) return INVALID;
		if (!force) {
			String a = ask("Delete filename [" + dev.flashDir.relativize(p) + "]? ");
			if (!a.isEmpty()) p = dev.flashDir.resolve(a);
			if (!confirmed(ask("Delete " + dev.flashName() + ":/" + dev.flashDir.relativize(p) + "? [confirm]"))) return "";
		}
		if (!Files.exists(p)) return "%Error deleting " + dev.flashName() + ":/" + dev.flashDir.relativize(p) + " (No such file or directory)\r\n";
		if (Files.isDirectory(p) && !recursive) return "%Error deleting " + dev.flashName() + ":/" + dev.flashDir.relativize(p) + " (Is a directory)\r\n";
		try (Stream<Path> s = Files.walk(p)) {
			s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
		return "";
	}

	/** "dir flash:/folder" (or "dir /all ..."): the folder's listing. */
	String dir(Path folder) {
		if (!Files.isDirectory(folder)) return "%Error opening " + dev.shown(folder) + " (No such file or directory)\r\n";
		return dev.dir(folder);
	}

	/** "mkdir flash:/name": asks for the name, then makes the folder. */
	String mkdir(Path p) throws IOException {
		String a = ask("Create directory filename [" + dev.flashDir.relativize(p) + "]? ");
		if (!a.isEmpty()) p = dev.flashDir.resolve(a);
		if (Files.exists(p)) return "%Error Creating dir " + dev.shown(p) + " (File exists)\r\n";
		if (!Files.isDirectory(p.getParent())) return "%Error Creating dir " + dev.shown(p) + " (No such file or directory)\r\n";
		Files.createDirectory(p);
		return "Created dir " + dev.shown(p) + "\r\n";
	}

	/** "rename flash:/a flash:/b": asks for the destination name, then renames (or moves) the file or folder. */
	String rename(String[] a) throws IOException {
		Path src = flashPath(a[0], null), dest = flashPath(a[1], null);
		if (src == null || dest == null) return INVALID;
		String answer = ask("Destination filename [" + dev.flashDir.relativize(dest) + "]? ");
		if (!answer.isEmpty()) dest = dev.flashDir.resolve(answer);
		if (!Files.exists(src)) return "%Error renaming " + dev.shown(src) + " (No such file or directory)\r\n";
		if (Files.exists(dest)) return "%Error renaming " + dev.shown(src) + " (File exists)\r\n";
		Files.move(src, dest);
		return "";
	}

	/**
	 * "copy flash:/file DEST": DEST a flash file or folder (the file keeps its name in a folder), or
	 * ftp://user:password@host/name (the file is stored on that FTP server). Other servers are not reached.
	 */
	String copyFromFlash(String[] a) throws IOException {
		Path src = flashPath(a[0], null), dest = flashPath(a[1], "");
		if (!Files.isRegularFile(src)) return "%Error opening " + a[0] + " (No such file or directory)\r\n";
		Matcher u = FTP_URL.matcher(a[1]);
		if (dest == null && !u.matches()) return "%Error opening " + a[1] + " (Timed out)\r\n";
		long size = Files.size(src);
		if (dest == null) {
			ask("Address or name of remote host [" + u.group(3) + "]? ");
			String name = ask("Destination filename [" + u.group(5) + "]? ");
			String error;
			try (java.io.InputStream in = Files.newInputStream(src)) {
				error = ftp(u, f -> f.storeFile(name.isEmpty() ? u.group(5) : name, in), "Permission denied");
			}
			if (error != null) return "%Error opening " + a[1].replaceAll("//[^@/]*@", "//") + " (" + error + ")\r\n";
			return "Writing " + u.group(5) + " !\r\n" + size + " bytes copied in 0.100 secs (" + size * 10 + " bytes/sec)\r\n";
		}
		if (Files.isDirectory(dest)) dest = dest.resolve(src.getFileName());
		dest = destination(dest);
		if (dest == null) return "";
		if (!Files.isDirectory(dest.getParent())) return "%Error opening " + dev.shown(dest) + " (No such file or directory)\r\n";
		Files.copy(src, dest, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		return "Copy in progress...C\r\n" + size + " bytes copied in 0.100 secs (" + size * 10 + " bytes/sec)\r\n";
	}

	/**
	 * "copy ftp://... running-config|startup-config": the file fetched from the FTP server is merged
	 * into the running config line by line (as configure terminal would, with each line's answer) or
	 * becomes the startup config. A line the device does not know is left out, printed with the
	 * parser's marker under its first word.
	 */
	String copyConfig(String[] a) throws IOException {
		Matcher u = FTP_URL.matcher(a[0]);
		u.matches();
		boolean running = a[1].toLowerCase(Locale.ROOT).contains("running");
		ask("Destination filename [" + (running ? "running-config" : "startup-config") + "]? ");
		term.write("Accessing " + a[0].replaceAll("//[^@/]*@", "//") + "...\r\n");
		java.io.ByteArrayOutputStream file = new java.io.ByteArrayOutputStream();
		String error = ftpGet(u, file);
		if (error != null) return "%Error opening " + a[0].replaceAll("//[^@/]*@", "//") + " (" + error + ")\r\n";
		term.write("Loading " + u.group(5) + " !\r\n[OK - " + file.size() + "/4096 bytes]\r\n");
		String text = file.toString("ISO-8859-1");
		if (!running) {
			dev.startup = text;
			return "[OK]\r\n";
		}
		ctx.add(dev.running);
		modes.add("config");
		for (String l : text.split("\r?\n")) {
			String line = Device.norm(l);
			if (line.isEmpty() || line.startsWith("!") || ctx.isEmpty()) continue;
			int word = line.length() - line.replaceFirst("(?i)^(no|default) ", "").length();
			if (known(line)) config(line);
			else term.write(line + "\r\n" + " ".repeat(word) + "^\r\n" + INVALID);
		}
		ctx.clear();
		modes.clear();
		return "\r\n" + file.size() + " bytes copied in 0.100 secs (" + file.size() * 10 + " bytes/sec)\r\n";
	}

	/**
	 * True when the device knows a config line: end, exit or do, a line of the modes, sub-commands,
	 * single values or global lines it keeps, or one whose first word starts a line of its running or
	 * startup config.
	 */
	boolean known(String line) {
		String l = line.replaceFirst("(?i)^(no|default) ", "");
		if (l.matches("(?i)end|exit|do .*") || Device.GLOBAL_ONLY.matcher(l).matches() || Device.singleKey(l) != null) return true;
		for (String[][] table : new String[][][] {Device.OPENERS, Device.SUBCOMMANDS}) {
			for (String[] o : table) {
				if (l.matches("(?i)" + o[1])) return true;
			}
		}
		String word = l.split(" ")[0];
		return hasWord(dev.running, word) || hasWord(Device.parse(dev.startup), word);
	}

	/** True when a line below the node starts with the word (or with "no" and the word). */
	static boolean hasWord(Device.Node n, String word) {
		for (Device.Node k : n.kids) {
			if (k.line.replaceFirst("^no ", "").split(" ")[0].equalsIgnoreCase(word) || hasWord(k, word)) return true;
		}
		return false;
	}

	/** "format flash:" (two confirmations) or "erase flash:" (one): every file and folder of flash is removed. */
	String format(String fs, boolean erase) throws IOException {
		String name = dev.flashName() + ":";
		if (erase ? !confirmed(ask("Erasing the " + name + " filesystem will remove all files! Continue? [confirm]"))
				: !confirmed(ask("Format operation may take a while. Continue? [confirm]"))
						|| !confirmed(ask("Format operation will destroy all data in \"" + name + "\".  Continue? [confirm]"))) {
			return "";
		}
		try (Stream<Path> s = Files.walk(dev.flashDir)) {
			s.filter(p -> !p.equals(dev.flashDir)).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
		return erase ? "Erasing device... eeeeeeeeee ...erased\r\nErase of " + name + " complete\r\n" : "Format of " + name + " complete\r\n";
	}

	/** "squeeze flash:": deleted files take no space here, so there is nothing left to reclaim. */
	String squeeze(String fs) throws IOException {
		if (!confirmed(ask("Squeeze operation may take a while. Continue? [confirm]"))) return "";
		return "Squeeze of " + dev.flashName() + ": complete\r\n";
	}

	/** "show file information flash:/file": an ELF file is an image, any other a data file. */
	String fileInformation(String arg, Path p) {
		byte[] head = new byte[4];
		try (java.io.InputStream in = Files.newInputStream(p)) {
			in.read(head);
		} catch (IOException e) {
			return "%Error opening " + arg + " (No such file or directory)\r\n";
		}
		boolean elf = java.util.Arrays.equals(head, ELF);
		long size = p.toFile().length();
		return dev.shown(p) + ":\r\n  type is " + (elf ? "image (elf) []\r\n  file size is " + size + " bytes, run size is "
				+ size + " bytes\r\n  Runnable image, entry point 0x80008000, run from ram\r\n" : "ascii text\r\n");
	}

	/**
	 * "traceroute HOST": the address as its one hop when reachable (as ping decides), else 30 hops
	 * without an answer. On a switch, "traceroute mac [interface IF] SRC [interface IF] DST [vlan N]" and
	 * "traceroute mac ip SRC-IP DST-IP" (the addresses through the profile's mac.arp): the ports of both
	 * addresses in the MAC address table.
	 */
	String traceroute(String args) {
		String[] w = args.split(" ");
		if (is(w[0], "mac")) return dev.isSwitch() && w.length > 2 ? traceMac(w) : INVALID;
		InetAddress to;
		try {
			to = InetAddress.getByName(w[0]);
		} catch (IOException e) {
			return "% Unrecognized host or address, or protocol not running.\r\n";
		}
		StringBuilder sb = new StringBuilder("Type escape sequence to abort.\r\nTracing the route to " + to.getHostAddress() + "\r\n"
				+ "VRF info: (vrf in name/id, vrf out name/id)\r\n");
		boolean up;
		try {
			up = to.isReachable(2000);
		} catch (IOException e) {
			up = false;
		}
		if (up) return sb.append("  1 ").append(to.getHostAddress()).append(" 0 msec 0 msec 0 msec\r\n").toString();
		for (int i = 1; i <= 30; i++) sb.append(String.format("%3d  *  *  * \r\n", i));
		return sb.toString();
	}

	String traceMac(String[] w) {
		List<String> macs = new ArrayList<>();
		String vlan = null;
		boolean ip = is(w[1], "ip");
		for (int i = ip ? 2 : 1; i < w.length; i++) {
			if (is(w[i], "interface")) i++;
			else if (is(w[i], "vlan") && i + 1 < w.length) vlan = w[++i];
			else macs.add(w[i]);
		}
		if (macs.size() != 2) return INVALID;
		StringBuilder sb = new StringBuilder();
		if (ip) {
			sb.append("Translating IP to mac ..... \r\n");
			for (int k = 0; k < 2; k++) {
				String mac = null;
				for (String e : dev.prop("mac.arp", "").split(",")) {
					if (e.trim().split(" ")[0].equals(macs.get(k))) mac = e.trim().split(" ")[1];
				}
				if (mac == null) return sb + "Error: ARP entry not found for " + macs.get(k) + ".\r\nLayer2 trace aborted.\r\n";
				sb.append(macs.get(k)).append(" => ").append(mac).append("\r\n");
				macs.set(k, mac);
			}
		}
		String[][] rows = new String[2][];
		for (String m : dev.dynamicMacs) {
			String[] r = m.split(" ");
			for (int k = 0; k < 2; k++) {
				if (r[1].equalsIgnoreCase(macs.get(k)) && (vlan == null || vlan.equals(r[0]))) rows[k] = r;
			}
		}
		if (rows[0] == null) return sb + "Error: Source Mac address not found.\r\nLayer2 trace aborted.\r\n";
		if (rows[1] == null) return sb + "Error: Destination Mac address not found.\r\nLayer2 trace aborted.\r\n";
		if (!rows[0][0].equals(rows[1][0])) return sb + "Error: Source and destination macs are on different vlans.\r\nLayer2 trace aborted.\r\n";
		String host = dev.hostname();
		return sb.append("Source ").append(macs.get(0)).append(" found on ").append(host).append("\r\n").append(host).append(" : ")
				.append(rows[0][2]).append(" => ").append(rows[1][2]).append("\r\nDestination ").append(macs.get(1)).append(" found on ")
				.append(host).append("\r\nLayer 2 trace completed\r\n").toString();
	}

	String ping(String host) {
		try {
			boolean up = InetAddress.getByName(host.split(" ")[0]).isReachable(2000);
			return "Type escape sequence to abort.\r\nSending 5, 100-byte ICMP Echos to " + host.split(" ")[0]
					+ ", timeout is 2 seconds:\r\n" + (up ? "!!!!!\r\nSuccess rate is 100 percent (5/5), round-trip min/avg/max = 1/1/1 ms\r\n"
							: ".....\r\nSuccess rate is 0 percent (0/5)\r\n");
		} catch (IOException e) {
			return "% Unrecognized host or address, or protocol not running.\r\n";
		}
	}

	/**
	 * "hw-module (ism|sm) N energywise level L": sets the slot's level in the profile's "show
	 * platform hw-module-power" answer (its CURRENT level becomes the PREVIOUS one).
	 */
	String hwModuleLevel(String args) {
		Matcher m = Pattern.compile("(?i)(ism|sm) (\\d+) energywise level (\\d+)").matcher(args);
		String show = dev.shows.get("show platform hw-module-power");
		if (!m.matches() || show == null) return INVALID;
		int level = Integer.parseInt(m.group(3));
		String[] lines = show.split("\r\n", -1);
		String section = "", current = null;
		for (int i = 0; i < lines.length; i++) {
			String t = lines[i].trim();
			if (t.endsWith(":") && !lines[i].startsWith(" ")) section = t;
			boolean here = section.equalsIgnoreCase(m.group(1) + ":") && t.equals("Slot " + m.group(2));
			if (here && i + 2 < lines.length && lines[i + 1].trim().startsWith("CURRENT level")) {
				current = lines[i + 1].substring(lines[i + 1].indexOf(':') + 2);
				lines[i + 1] = lines[i + 1].substring(0, lines[i + 1].indexOf(':') + 2) + level
						+ (level == 0 ? " (SHUTDOWN)" : level == 10 ? " (ON)" : " (STANDBY)");
				lines[i + 2] = lines[i + 2].substring(0, lines[i + 2].indexOf(':') + 2) + current;
			}
		}
		if (current == null) return "% Module not present in slot " + m.group(2) + "\r\n";
		dev.shows.put("show platform hw-module-power", String.join("\r\n", lines));
		return "";
	}

	/**
	 * "cellular X gsm sim lock|unlock PIN" after the [confirm]: sets the SIM's CHV1 state in the
	 * profile's "show cellular X all" answer; the PIN a lock sets is the one an unlock needs.
	 */
	String simLock(String[] w) throws IOException {
		String key = "show cellular " + w[0] + " all", show = dev.shows.get(key);
		if (show == null) return INVALID;
		boolean lock = is(w[3], "lock");
		term.write("!!!WARNING: SIM will be " + (lock ? "locked" : "unlocked") + " with pin=" + w[4] + "(" + w[4].length()
				+ ").\r\nCall will be disconnected!!!\r\n");
		if (!confirmed(ask("Are you sure you want to proceed?[confirm]"))) return "";
		boolean locked = show.contains("(CHV1) = Enabled");
		if (lock == locked || !lock && !w[4].equals(dev.props.getProperty("sim.pin." + w[0]))) {
			return (lock ? "Lock" : "Unlock") + " CHV1 failed\r\n";
		}
		dev.props.setProperty("sim.pin." + w[0], w[4]);
		dev.shows.put(key, show.replace("(CHV1) = " + (lock ? "Disabled" : "Enabled"), "(CHV1) = " + (lock ? "Enabled" : "Disabled")));
		return "";
	}

	/**
	 * "cellular X gsm sim change-pin OLD NEW", "cellular X gsm sim unblock PUK NEW" and "cellular X gsm
	 * mep unlock CODE" after the [confirm]: a PIN change needs the SIM's PIN (profile setting sim.pin.X,
	 * then the one a lock or change sets), an unblock the SIM's PUK (sim.puk.X), an MEP unlock the
	 * modem's code (mep.code.X).
	 */
	String simCode(String[] w) throws IOException {
		if (!dev.shows.containsKey("show cellular " + w[0] + " all")) return INVALID;
		if (!confirmed(ask("Are you sure you want to proceed?[confirm]"))) return "";
		if (is(w[2], "mep")) {
			return w[4].equals(dev.prop("mep.code." + w[0], null)) ? "MEP unlock code has been sent to modem for verfication\r\n"
					: "MEP unlock failed. SIM status = Locked\r\n";
		}
		boolean unblock = is(w[3], "unblock");
		if (!w[4].equals(dev.prop((unblock ? "sim.puk." : "sim.pin.") + w[0], null))) return unblock ? "Unblock CHV1 failed\r\n" : "Change CHV1 failed\r\n";
		dev.props.setProperty("sim.pin." + w[0], w[5]);
		return "CHV1 " + (unblock ? "unblock has been completed." : "code change has been completed. ")
				+ "Please enter the new PIN in controller configuration for verfication\r\n";
	}

	/**
	 * "cellular X gsm profile create N APN [ipv4|ipv6] [chap|pap USER PASSWORD] [ipv4|ipv6]": after
	 * the confirmations, writes profile N into the profile section of "show cellular X all".
	 */
	String gsmProfile(String[] w) throws IOException {
		String key = "show cellular " + w[0] + " all", show = dev.shows.get(key);
		int start = show == null ? -1 : show.indexOf("Profile Information\r\n"), end = show == null ? -1 : show.indexOf("\r\n * - Default profile");
		if (start < 0 || end < 0) return INVALID;
		String id = w[4], apn = w[5], pdp = "IPv4", auth = "None", user = "", pwd = "";
		for (int i = 6; i < w.length; i++) {
			if (w[i].matches("(?i)ipv4|ipv6|ipv4v6")) pdp = w[i].toUpperCase(Locale.ROOT).replace("IPV", "IPv");
			else if (w[i].matches("(?i)chap|pap") && i + 2 < w.length) {
				auth = w[i].toUpperCase(Locale.ROOT);
				user = w[++i].replace("\"", "");
				pwd = w[++i].replace("\"", "");
			}
		}
		String section = show.substring(start, end);
		Matcher old = Pattern.compile("Profile " + id + " = [^\r]*\r\n(?:(?!Profile \\d+ =).*\r\n)*").matcher(section + "\r\n");
		boolean exists = old.find();
		if (exists && !confirmed(ask("Profile " + id + " already exists. Do you want to overwrite? [confirm]"))) return "";
		term.write("Profile " + id + " will be " + (exists ? "overwritten" : "created") + " with the following values:\r\nPDP type = "
				+ pdp + "\r\nAPN = " + apn + "\r\n");
		if (!confirmed(ask("Are you sure? [confirm]"))) return "";
		String entry = "Profile " + id + " = INACTIVE\r\n--------\r\nPDP Type = " + pdp + "\r\nAccess Point Name (APN) = " + apn
				+ "\r\nAuthentication = " + auth + "\r\nUsername: " + user + ", Password: " + pwd + "\r\n";
		String updated = exists ? section.substring(0, old.start()) + entry.replace("INACTIVE", old.group().substring(old.group().indexOf("= ") + 2,
				old.group().indexOf('\r'))) + (old.end() < section.length() ? section.substring(old.end()) : "")
				: section + (section.endsWith("\r\n") ? "" : "\r\n") + entry;
		dev.shows.put(key, show.substring(0, start) + updated.replaceAll("(\r\n)+$", "") + show.substring(end));
		return "Profile " + id + " written to modem\r\n";
	}

	/**
	 * "cellular X cdma activate manual MDN MSID [SID NID] MSL", "... otasp NUMBER" and "... oma-dm
	 * device-config|prl-update|ni-alert allow|deny" (all but the deny after an "Are you sure?" [confirm])
	 * on the CDMA modem of "show cellular X all": a manual activation with the modem's MSL (profile
	 * setting msl.X) sets its MDN and MSID (and SID and NID); it, OTASP and an OMA-DM device
	 * configuration activate the modem; an OMA-DM PRL update of an activated modem raises its PRL
	 * version; ni-alert sets its NIA state. An OMA-DM session is recorded as the last session.
	 */
	String cdmaActivate(String[] w) throws IOException {
		String key = "show cellular " + w[0] + " all", show = dev.shows.get(key), done;
		if (show == null || !show.contains("(ESN) = ")) return INVALID;
		Map<String, String> set = new java.util.LinkedHashMap<>();
		boolean manual = is(w[3], "manual");
		if (manual || is(w[3], "otasp")) {
			if (manual && !w[w.length - 1].equals(dev.prop("msl." + w[0], null))) return "Modem Could not be activated\r\n";
			if (manual) {
				set.put("Phone Number (MDN)", w[4]);
				set.put("Mobile Station Identifier (MSID)", w[5]);
			}
			if (w.length == 9) {
				set.put("Current System Identifier (SID)", w[6]);
				set.put("Current Network Identifier (NID)", w[7]);
			}
			set.put("Modem activated", "YES");
			done = manual ? "Event: IOTA Start\r\nEvent: IOTA End, Result: SUCCESS\r\n" : "Over the air provisioning complete; Result:Success\r\n";
		} else if (is(w[4], "ni-alert")) {
			if (is(w[5], "allow") && !confirmed(ask("Are you sure?(y/n) [confirm]"))) return "";
			set.put("NIA state", is(w[5], "allow") ? "Enabled" : "Disabled");
			done = "OMA DM NI alert: Interactive response accepted\r\n";
		} else {
			if (!confirmed(ask("Are you sure?(y/n) [confirm]"))) return "";
			boolean prl = is(w[4], "prl-update");
			if (prl && !show.contains("Modem activated = YES")) return "OMA DM PRL Update Failed\r\n";
			Matcher v = Pattern.compile("PRL\\) Version = (\\d+)").matcher(show);
			if (prl && v.find()) set.put("Preferred Roaming List (PRL) Version", String.valueOf(Long.parseLong(v.group(1)) + 1));
			set.put("Modem activated", "YES");
			set.put("Last session type", prl ? "PRL Update" : "Device Configuration");
			set.put("Last session result", "Success");
			set.put("Last session updated", new java.util.Date().toString());
			done = "Beginning OMA-DM " + (prl ? "PRL Update" : "Device Configuration") + " session\r\n";
		}
		for (Map.Entry<String, String> e : set.entrySet()) {
			show = show.replaceFirst("(?m)^" + Pattern.quote(e.getKey()) + " = [^\r]*", Matcher.quoteReplacement(e.getKey() + " = " + e.getValue()));
		}
		dev.shows.put(key, show);
		return done;
	}

	/**
	 * "microcode reload cellular BAY SLOT gsm|cdma modem-provision": after the two confirmations,
	 * provisions the modem of BAY/SLOT/0 with the firmware image (*.cwe) on flash, whose name
	 * becomes the modem firmware version of "show cellular BAY/SLOT/0 all".
	 */
	String microcodeReload(String[] w) throws IOException {
		String key = "show cellular " + w[0] + "/" + w[1] + "/0 all", show = dev.shows.get(key);
		if (show == null) return "% No cellular modem in slot " + w[0] + "/" + w[1] + "\r\n";
		if (!confirmed(ask("Reload microcode? [confirm]"))) return "";
		if (!confirmed(ask("The modem will be reset and its data call dropped. Continue? [confirm]"))) return "";
		File image = null;
		for (File f : dev.flashFiles()) {
			if (f.getName().toLowerCase(Locale.ROOT).endsWith(".cwe")) image = f;
		}
		if (image == null) {
			return "Modem Upgrade Failed\r\nFail: no modem firmware image in " + dev.flashName() + ":\r\n(sw) Microcode/ Provision modem failed\r\n";
		}
		String version = image.getName().substring(0, image.getName().length() - 4);
		dev.shows.put(key, show.replaceFirst("Modem Firmware Version = [^\r]*", Matcher.quoteReplacement("Modem Firmware Version = " + version)));
		return "Modem Upgrade OK\r\n";
	}

	// ---- service modules

	String serviceModule(String args) throws IOException {
		String[] w = args.split(" ");
		int k = 1;
		while (k < w.length && w[k].matches("[0-9/.]+")) k++;
		String intfArg = String.join("", java.util.Arrays.copyOfRange(w, 0, k)), action = String.join(" ",
				java.util.Arrays.copyOfRange(w, k, w.length));
		Device.Node n = dev.findInterface(intfArg);
		Device module = n == null ? null : dev.modules.get(Device.ifName(n));
		if (module == null) return "% Invalid input detected at '^' marker.\r\n";
		String intf = Device.ifName(n);
		if (is(action, "session")) {
			if (!term.interactive()) return "% Not supported on this line\r\n";
			term.write("Trying 127.0.0.1, " + (2000 + 129 + dev.modules.headMap(intf).size()) + " ... Open\r\n");
			Shell m = new Shell(module, term, user, password, enablePassword);
			m.priv = true;
			m.module = true;
			m.router = dev;
			m.gateway = Device.child(n, "service-module ip default-gateway ");
			if (m.setup() && m.adminAccount()) m.loop(false);
			// A voicemail module's session ends with "exit" at its command line (profile setting session.exit).
			term.write(m.closed ? "\r\n[Connection to 127.0.0.1 closed by foreign host]\r\n" : "\r\n");
			return "";
		}
		if (is(action, "session clear")) {
			if (!confirmed(ask("[confirm]"))) return "";
			return " [OK]\r\n";
		}
		if (is(action, "status")) {
			String st = module.shows.get("service-module status");
			return module.fill(st == null ? "Service Module is in Steady state\r\n" : st, intf);
		}
		if (is(action, "uninstall")) {
			// The application is removed: the module's status no longer names one after its status query.
			if (!ask("Delete the installed application and all its data? [no]: ").toLowerCase(Locale.ROOT).startsWith("y")) return "";
			String st = module.shows.getOrDefault("service-module status", "");
			int query = st.indexOf("please wait..");
			if (query >= 0) module.shows.put("service-module status", st.substring(0, st.indexOf("\r\n", query) + 2));
			return "Uninstall of the application on " + intf + " has been started.\r\n";
		}
		String url = rest(action, "install url");
		if (url != null && !url.isEmpty()) return moduleInstall(module, url);
		if (is(action, "reload") || is(action, "reset")) {
			if (!confirmed(ask("Do you want to proceed with " + w[k] + "?[confirm]"))) return "";
			module.running = Device.parse(module.startup);
			return "Trying to " + w[k] + " Service Module " + intf + ".\r\n";
		}
		return INVALID;
	}
}
