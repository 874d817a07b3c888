/*
 * Turns the license records stored for the current device into view beans for the license screens,
 * and writes license records back for the install wizard. assembleLicensebean maps each
 * LicenseInfo of a host into a LicenseInfoBean and splits the beans into permanent and built-in
 * lists. Module licenses are appended to those lists as nested LicenseHostBean groups, and both
 * lists end up on a LicenseConfigBean. The wizard helpers load LicenseHost objects for
 * UIUtils.getDevice() through UIUtils.getSALInf() and match chassis or module entries by serial
 * number, compared case-insensitively. Install and boot-command answers combine a license's state
 * text, the per-host technology license list and the host's boot-command map.
 */
package com.cisco.cp.gui.cplicense.model.assembler;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.license.datamodel.LicenseHost;
import com.cisco.cp.engine.license.datamodel.LicenseInfo;
import com.cisco.cp.engine.license.datamodel.ModuleLicenseHost;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.cplicense.view.beans.CPWizInstallStatusBean;
import com.cisco.cp.gui.cplicense.view.beans.CPWizLicenseInfo;
import com.cisco.cp.gui.cplicense.view.beans.LicenseConfigBean;
import com.cisco.cp.gui.cplicense.view.beans.LicenseHostBean;
import com.cisco.cp.gui.cplicense.view.beans.LicenseInfoBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class LicenseBeanAssembler {
	
	/**
	 * Display tokens: the first two become a bean's deploy status from its state text, and
	 * CreateNewLicenseInfo stores one of the three as the pak key of a new record.
	 */
	private static final String licDeployed = "DEPLOYED";
	private static final String licNotDeployed = "NOT DEPLOYED";
	private static final String licReload = "RELOAD TO DEPLOY";

	/**
	 * Builds two LicenseHostBean trees, both named by the device's "_cpcd._ATTR_DEVICE_TYPE"
	 * attribute. Their child lists hold LicenseInfoBean entries for the host's own licenses,
	 * followed by LicenseHostBean groups for modules. The trees are placed into licconfigbean,
	 * replacing what it held.
	 */
	public static void assembleLicensebean(LicenseHost lichost,
			LicenseConfigBean licconfigbean) {

		ArrayList permanentlicinfolist = new ArrayList();
		ArrayList builtinlicinfolist = new ArrayList();

		Map licinfocoll = lichost.getLicenseInfoCollection();
		if (!licinfocoll.isEmpty()) {
			Collection coll = licinfocoll.values();
			Iterator itr = coll.iterator();

			while (itr.hasNext()) {
				LicenseInfo licinfo = (LicenseInfo) itr.next();

				LicenseInfoBean licinfobean = new LicenseInfoBean();

				licinfobean.setFeatureName(licinfo.getFeatureName());
				licinfobean.setLicenseType(licinfo.getLicenseType());
				licinfobean.setLicenseState(licinfo.getLicenseState());
				licinfobean.setLicenseExpired(licinfo
						.isIeEvaluationExpired());
				// parseLicensePeriod turns "2 weeks 3 days" into "17" and passes other text
				// through unchanged.
				licinfobean.setDaysLeft(parseLicensePeriod(licinfo
						.getEvalPeriodLeft()));
				licinfobean.setTotalPeriod(parseLicensePeriod(licinfo
						.getTotalEvalPeriod()));
				licinfobean.setLicenseCount(licinfo.getMaxLicenseCount());

				// Computed against the whole host, so one feature's answer can depend on other
				// licenses of the same feature.
				boolean isinstallneeded = checkEvallicenseinstallreqd(
						licinfo, lichost);

				/*
				 * Some token to be given to display in UI.
				 */
				if (licinfo.getLicenseState() != null
						&& licinfo.getLicenseState().toLowerCase().indexOf(
								"active, in use") >= 0)
					licinfobean.setDeployStatus(licDeployed);
				else
					licinfobean.setDeployStatus(licNotDeployed);

				// An entry keyed by its feature name plus "-FILE" shows its pak key in place of
				// the state-derived token. For records built by CreateNewLicenseInfo, that pak key
				// is one of the three display tokens.
				if (licinfo.getLicenseinfokey().equalsIgnoreCase(
						licinfo.getFeatureName() + "-FILE"))
					licinfobean.setDeployStatus(licinfo.getPakkey());
				
				licinfobean.setPakKey(licinfo.getPakkey());

				licinfobean.setInstallneeded(isinstallneeded);

				// Any type other than "Permanent", compared case-insensitively, is grouped as
				// built-in.
				if (!licinfo.getLicenseType().equalsIgnoreCase("Permanent"))
					builtinlicinfolist.add(licinfobean);
				else
					permanentlicinfolist.add(licinfobean);
			}// while
		}// if

		// Now check if modules contain licenses
		assembleModuleLicenseBean(lichost, permanentlicinfolist,
				builtinlicinfolist);

		// Module groups were already appended, so they follow the chassis licenses in each list.
		LicenseHostBean permanentlicbean = new LicenseHostBean();
		permanentlicbean.setDeviceName((String) lichost.getDevice()
				.getAttribute("_cpcd._ATTR_DEVICE_TYPE"));
		permanentlicbean.setChildren(permanentlicinfolist);

		LicenseHostBean builtinlicbean = new LicenseHostBean();
		builtinlicbean.setDeviceName((String) lichost.getDevice()
				.getAttribute("_cpcd._ATTR_DEVICE_TYPE"));
		builtinlicbean.setChildren(builtinlicinfolist);

		licconfigbean.setPermanentLicensesbean(permanentlicbean);
		licconfigbean.setBuiltinLicensesbean(builtinlicbean);
	}

	/**
	 * Answers whether the UI should offer to install the given license; only technology licenses
	 * can get true. The checks run in order and the first decisive one wins: "ipbasek9", then an
	 * active-in-use state, then for non-permanent types a permanent copy of the feature, an
	 * inactive state with a differently-stated copy, an unaccepted EULA, and an expired
	 * evaluation. The boot-command map decides last.
	 */
	private static boolean checkEvallicenseinstallreqd(LicenseInfo evallicinfo,
			LicenseHost lichost) {

		boolean isSamelicavailable = false;

		if (evallicinfo.isIsTechnologyLicense()) {

			String featurename = evallicinfo.getFeatureName();

			if (featurename.equalsIgnoreCase("ipbasek9"))
				return false;

			/*
			 * If evaluation License is actively in use we donot need to present
			 * say install.
			 */
			if (evallicinfo.getLicenseState() != null
					&& evallicinfo.getLicenseState().trim().length() > 0
					&& evallicinfo.getLicenseState().toLowerCase().indexOf(
							"active, in use") >= 0)
				return false;

			if (!evallicinfo.getLicenseType().equalsIgnoreCase("Permanent")) {

				/*
				 * There should not be already a valid license in the device.
				 */
				Map licinfocoll = lichost.getLicenseInfoCollection();
				if (!licinfocoll.isEmpty()) {
					Collection coll = licinfocoll.values();
					Iterator itr = coll.iterator();

					while (itr.hasNext()) {

						LicenseInfo licinfo = (LicenseInfo) itr.next();

						// The scan also meets evallicinfo itself when it comes from this
						// collection. Its type is not Permanent and its state equals its own, so
						// it triggers neither branch.
						if (licinfo.getFeatureName().equalsIgnoreCase(
								featurename)) {
							if (licinfo.getLicenseType().equalsIgnoreCase(
									"Permanent"))
								return false;
							else if (licinfo.getLicenseState() != null
									&& licinfo.getLicenseState().trim()
											.length() > 0
									&& evallicinfo.getLicenseState() != null
									&& evallicinfo.getLicenseState().trim()
											.length() > 0
									&& !licinfo.getLicenseState().equals(
											evallicinfo.getLicenseState())) {
								// Example: an evaluation in state "Inactive" beside a
								// non-permanent copy in state "Active, In Use" sets this flag, and
								// the check below then returns false.
								isSamelicavailable = true;
							}
						}
					}// while
				}// if

				/*
				 * An inactive evaluation license needs no install when another
				 * license of the same feature is present in a different state.
				 */
				if (evallicinfo.getLicenseState() != null
						&& evallicinfo.getLicenseState().trim().length() > 0
						&& evallicinfo.getLicenseState().toLowerCase().indexOf(
								"inactive") >= 0 && isSamelicavailable)
					return false;

				/*
				 * Check if EULA is accepted or not.
				 */
				if (!evallicinfo.isIsEulaAccepted())
					return true;

				/*
				 * If evallicense already expired
				 */
				if (evallicinfo.isIeEvaluationExpired())
					return false;

			}

			/*
			 * Last Check.
			 * 
			 * If license requires bootcmd Install those that donot have.
			 */
			HashMap bootmap = lichost.getBootcmdlicensesmap();
			// The map is keyed by feature name. An empty map, a missing feature or a mapped true
			// all mean install is needed; only a mapped false reaches the final false.
			if (bootmap.isEmpty())
				return true;

			if (!bootmap.containsKey(featurename))
				return true;

			boolean isdisableconfigured = ((Boolean) bootmap.get(featurename))
					.booleanValue();
			if (isdisableconfigured)
				return true;
		}

		return false;

	}

	/**
	 * Converts a "<weeks> week(s) <days> day(s)" period into a total day count as a string. Text
	 * lacking either word, or with unparsable numbers, comes back as given, and null gives null.
	 */
	private static String parseLicensePeriod(String period) {
		if (period != null && period.trim().length() >= 0) {
			String _weeks = null;
			String _days = null;

			if (period.indexOf("week") >= 0 && period.indexOf("day") >= 0) {

				StringTokenizer licExpiredtoken = new StringTokenizer(period
						.trim());
				String token;
				int noofDays;
				while (licExpiredtoken.hasMoreTokens()) {
					token = licExpiredtoken.nextToken();

					// The first token with at least two more after it is taken as the week count;
					// the next token is the unit word, and the one after is the day count.
					if (licExpiredtoken.countTokens() >= 2) {
						_weeks = token;

						licExpiredtoken.nextToken(); // week
						_days = licExpiredtoken.nextToken();

						break;

					}
				}

				// If no token qualified, _weeks is still null and parseInt throws
				// NumberFormatException, so the original text is returned. Example: "1 week 0 day"
				// gives 1*7+0 = "7".
				try {
					int noofWeeks = Integer.parseInt(_weeks);
					noofDays = Integer.parseInt(_days);

					noofDays = noofWeeks * 7 + noofDays;

					return Integer.toString(noofDays);
				} catch (NumberFormatException e) {
					return period;
				}
			} else
				return period;
		}

		return null;
	}

	/**
	 * Groups each module's licenses into a built-in group and a permanent group, each a
	 * LicenseHostBean named by the module display name. Only non-empty groups are appended to the
	 * caller's lists, so a module without licenses adds no node. These beans get no install-needed
	 * flag.
	 */
	private static void assembleModuleLicenseBean(LicenseHost lichost,
			ArrayList permanentlicinfolist, ArrayList builtinlicinfolist) {

		Map licmodulecoll = lichost.getModulelicensecollection();
		if (!licmodulecoll.isEmpty()) {
			Collection coll = licmodulecoll.values();
			Iterator itr = coll.iterator();
			while (itr.hasNext()) {
				ArrayList modpermanentlicinfolist = new ArrayList();
				ArrayList modbuiltinlicinfolist = new ArrayList();

				ModuleLicenseHost modulehost = (ModuleLicenseHost) itr.next();
				Map moduleliccoll = modulehost.getLicenseinfocollection();
				if (!moduleliccoll.isEmpty()) {
					Collection modcoll = moduleliccoll.values();
					Iterator moditr = modcoll.iterator();

					while (moditr.hasNext()) {
						LicenseInfo modlicinfo = (LicenseInfo) moditr.next();

						LicenseInfoBean licinfobean = new LicenseInfoBean();

						licinfobean.setFeatureName(modlicinfo.getFeatureName());
						licinfobean.setFeatureName(modlicinfo.getFeatureName());
						licinfobean
								.setLicenseType(modlicinfo.getLicenseType());
						licinfobean.setLicenseState(modlicinfo
								.getLicenseState());
						licinfobean.setLicenseExpired(modlicinfo
								.isIeEvaluationExpired());
						licinfobean
								.setDaysLeft(parseLicensePeriod(modlicinfo
										.getEvalPeriodLeft()));
						licinfobean.setTotalPeriod(parseLicensePeriod(modlicinfo
								.getTotalEvalPeriod()));
						licinfobean.setLicenseCount(modlicinfo
								.getMaxLicenseCount());

						/*
						 * Some token to be given to display in UI.
						 */
						if (modlicinfo.getLicenseState() != null
								&& modlicinfo.getLicenseState().toLowerCase()
										.indexOf("active, in use") >= 0)
							licinfobean.setDeployStatus(licDeployed);
						else
							licinfobean.setDeployStatus(licNotDeployed);

						if (modlicinfo.getLicenseinfokey().equalsIgnoreCase(
								modlicinfo.getFeatureName() + "-FILE"))
							licinfobean.setDeployStatus(modlicinfo.getPakkey());

						licinfobean.setPakKey(modlicinfo.getPakkey());
						// Only type "Evaluation" counts as built-in here; every other type, not
						// only "Permanent", is grouped as permanent, unlike the chassis-level
						// split.
						if (modlicinfo.getLicenseType().equalsIgnoreCase(
								"Evaluation"))
							modbuiltinlicinfolist.add(licinfobean);
						else
							modpermanentlicinfolist.add(licinfobean);
					}

				}

				if (!modbuiltinlicinfolist.isEmpty()) {
					LicenseHostBean modulebuiltinbean = new LicenseHostBean();
					modulebuiltinbean.setDeviceName(modulehost
							.getModuledisplayname());
					modulebuiltinbean.setChildren(modbuiltinlicinfolist);
					builtinlicinfolist.add(modulebuiltinbean);
				}

				if (!modpermanentlicinfolist.isEmpty()) {
					LicenseHostBean modulepermanentbean = new LicenseHostBean();
					modulepermanentbean
							.setDeviceName(modulehost.getModuledisplayname());
					modulepermanentbean.setChildren(modpermanentlicinfolist);
					permanentlicinfolist.add(modulepermanentbean);
				}
			}
		}
	}

	/**
	 * Collects the non-counted permanent license names and the serial numbers
	 * of the device and its modules into the given wizard bean.
	 */
	public static void getLicensenamesandSerialnos(CPWizLicenseInfo wizlicinfo) {
		// A LicenseHost carrying only the current device is passed to getAllObjects to select
		// records; the variable is then reused for each returned host.
		LicenseHost lichost = new LicenseHost();
		lichost.setDevice(UIUtils.getDevice());

		ArrayList licensesColl = new ArrayList();
		ArrayList serialNumsColl = new ArrayList();
		List lichostObjList = null;

		// The transaction stays open while the loaded hosts and modules are walked, and is closed
		// after the loop.
		UIUtils.getSALInf().startTransaction();
		try {
			lichostObjList = UIUtils.getSALInf().getAllObjects(lichost);
		} catch (DatabaseException e) {
			e.printStackTrace();
		} catch (ImproperInputException e) {
			e.printStackTrace();
		}
		Iterator _regIte = lichostObjList.iterator();
		while (_regIte.hasNext()) {

			lichost = (LicenseHost) _regIte.next();

			Map licinfocoll = lichost.getLicenseInfoCollection();
			// A serial is collected for every host and every module, even one without licenses.
			// Feature names are not deduplicated, so a feature held on two hosts is listed twice.
			serialNumsColl.add(lichost.getSerialNumber());
			if (!licinfocoll.isEmpty()) {
				Collection coll = licinfocoll.values();
				Iterator itr = coll.iterator();

				while (itr.hasNext()) {
					LicenseInfo licinfo = (LicenseInfo) itr.next();
					CheckDeviceLicInfo(licinfo, licensesColl);
				}// while
			}// if

			Map moduleColl = lichost.getModulelicensecollection();
			if (!moduleColl.isEmpty()) {
				Collection coll = moduleColl.values();
				Iterator itr = coll.iterator();

				while (itr.hasNext()) {

					ModuleLicenseHost modulehost = (ModuleLicenseHost) itr
							.next();
					Map moduleliccoll = modulehost.getLicenseinfocollection();
					serialNumsColl.add(modulehost.getModuleserialno());
					if (!moduleliccoll.isEmpty()) {
						Collection modcoll = moduleliccoll.values();
						Iterator moditr = modcoll.iterator();
						while (moditr.hasNext()) {
							LicenseInfo modlicinfo = (LicenseInfo) moditr
									.next();
							CheckDeviceLicInfo(modlicinfo, licensesColl);
						}
					}
				}
			}
		}// while

		UIUtils.getSALInf().stopTransaction();

		wizlicinfo.setAvailableLicense(licensesColl);
		wizlicinfo.setAvailablepid(serialNumsColl);

	}

	/**
	 * Collects the feature name of permanent, non-counted licenses only; a null type is skipped.
	 */
	private static void CheckDeviceLicInfo(LicenseInfo info, List liccoll) {
		if (info.getLicenseType() != null
				&& info.getLicenseType().equalsIgnoreCase("Permanent")
				&& !info.isIsLicenseCounted()) {
			liccoll.add(info.getFeatureName());
		}
	}

	/**
	 * Returns the interface name of the module whose serial matches serialNum, case-insensitively.
	 * It returns null when the serial belongs to a chassis or matches nothing. The transaction is
	 * stopped on each return path.
	 */
	public static String getDeviceIntfName(String serialNum) {
		LicenseHost lichost = new LicenseHost();
		lichost.setDevice(UIUtils.getDevice());

		List lichostObjList = null;
		String devIntfName = null;

		UIUtils.getSALInf().startTransaction();
		try {
			lichostObjList = UIUtils.getSALInf().getAllObjects(lichost);
		} catch (DatabaseException e) {
			e.printStackTrace();
		} catch (ImproperInputException e) {
			e.printStackTrace();
		}
		Iterator _regIte = lichostObjList.iterator();
		while (_regIte.hasNext()) {
			lichost = (LicenseHost) _regIte.next();
			if (lichost.getSerialNumber().equalsIgnoreCase(serialNum)) {

				/*
				 * The serial belongs to the chassis itself, so no interface
				 * name is returned.
				 */
				UIUtils.getSALInf().stopTransaction();
				return null;
			}

			Map moduleColl = lichost.getModulelicensecollection();
			if (!moduleColl.isEmpty()) {
				Collection coll = moduleColl.values();
				Iterator itr = coll.iterator();

				while (itr.hasNext()) {

					ModuleLicenseHost modulehost = (ModuleLicenseHost) itr
							.next();
					// Blank module serials are skipped so they never match.
					if (modulehost.getModuleserialno() != null
							&& modulehost.getModuleserialno().trim().length() > 0
							&& modulehost.getModuleserialno().equalsIgnoreCase(
									serialNum)) {
						devIntfName = modulehost.getModuleInterfacename();
						UIUtils.getSALInf().stopTransaction();
						return devIntfName;
					}
				}
			}
		}// while
		UIUtils.getSALInf().stopTransaction();
		return null;
	}

	/**
	 * True only when the feature is in the technology list stored under the host name and the
	 * boot-command map does not hold false for it. Example: list ["securityk9"] with map
	 * {securityk9=false} gives false, and with an empty map it gives true. The host comes from
	 * getLicenseHost, the last one loaded.
	 */
	public static boolean isLicenseBootCmdNeeded(String featurename) {
		LicenseHost lichost = getLicenseHost();

		Map techlicmap = lichost.getLicenseFileinfo();
		if (techlicmap.isEmpty())
			return false;

		List techliclist = (List) techlicmap.get(lichost.getHostName());
		if (techliclist.isEmpty())
			return false;

		if (!techliclist.contains(featurename))
			return false;

		HashMap bootmap = lichost.getBootcmdlicensesmap();
		if (bootmap.isEmpty()) {
			return true;
		}

		if (bootmap.containsKey(featurename)) {
			boolean isdisableconfigured = ((Boolean) bootmap.get(featurename))
					.booleanValue();
			if (isdisableconfigured)
				return true;

			return false;
		}

		return true;
	}

	/**
	 * Same technology list lookup as isLicenseBootCmdNeeded without the boot-command check; each
	 * call loads the host again.
	 */
	private static boolean isTechnologyLicense(String name) {
		LicenseHost lichost = getLicenseHost();

		Map techlicmap = lichost.getLicenseFileinfo();
		if (techlicmap.isEmpty())
			return false;

		List techliclist = (List) techlicmap.get(lichost.getHostName());
		if (techliclist.isEmpty())
			return false;

		if (techliclist.contains(name))
			return true;

		return false;
	}

	/**
	 * Adds a new LicenseInfo built from the wizard result to each loaded host, on the chassis if
	 * its serial matches or else on each module whose serial matches. Every host is then written
	 * with updateWithoutObjectTracking, whether or not the license was attached to it.
	 */
	public static void CreateNewLicenseInfo(CPWizInstallStatusBean returnBean) {
		LicenseHost lichost = new LicenseHost();
		lichost.setDevice(UIUtils.getDevice());

		List lichostObjList = null;

		UIUtils.getSALInf().startTransaction();
		try {
			lichostObjList = UIUtils.getSALInf().getAllObjects(lichost);
		} catch (DatabaseException e) {
			e.printStackTrace();
		} catch (ImproperInputException e) {
			e.printStackTrace();
		}
		Iterator _regIte = lichostObjList.iterator();
		while (_regIte.hasNext()) {
			lichost = (LicenseHost) _regIte.next();
			LicenseInfo licinfo = new LicenseInfo(returnBean.getFeatureName(),
					returnBean.getFeatureName() + "-FILE");
			licinfo.setLicenseType(returnBean.getLicenseType());
			licinfo.setMaxLicenseCount(returnBean.getLicenseCount());
			// A count such as "10" marks the license as counted; blank or "Non-Counted" leaves the
			// flag untouched.
			if (returnBean.getLicenseCount() != null
					&& returnBean.getLicenseCount().trim().length() > 0
					&& !returnBean.getLicenseCount().equalsIgnoreCase(
							"Non-Counted"))
				licinfo.setIsLicenseCounted(true);

			// Both the total and the remaining evaluation period are set to the same expiry value.
			licinfo.setTotalEvalPeriod(returnBean.getLicexpiryDays());
			licinfo.setEvalPeriodLeft(returnBean.getLicexpiryDays());

			boolean isIOSAdvanced = false;
			if (returnBean.getFeatureName().equalsIgnoreCase("advipservices")
					|| returnBean.getFeatureName().equalsIgnoreCase("advsecurity")) {
				isIOSAdvanced = true;
			}

			// A reboot requirement, or a technology license other than advipservices and
			// advsecurity, stores the reload token. Otherwise the token reflects isFeatureEnabled.
			// isTechnologyLicense reloads the host inside this open transaction.
			if (returnBean.isRebootRequired()
					|| (isTechnologyLicense(returnBean.getFeatureName()) && !isIOSAdvanced))
				licinfo.setPakkey(licReload);
			else {
				if (returnBean.isFeatureEnabled())
					licinfo.setPakkey(licDeployed);
				else
					licinfo.setPakkey(licNotDeployed);
			}

			if (returnBean.getSerialNumber().equalsIgnoreCase(
					lichost.getSerialNumber())) {

				lichost.associateLicenseInfoCollection(licinfo);
			} else {

				Map moduleColl = lichost.getModulelicensecollection();
				if (!moduleColl.isEmpty()) {
					Collection coll = moduleColl.values();
					Iterator itr = coll.iterator();

					while (itr.hasNext()) {

						ModuleLicenseHost modulehost = (ModuleLicenseHost) itr
								.next();
						if (modulehost.getModuleserialno().equalsIgnoreCase(
								returnBean.getSerialNumber()))
							modulehost.associateLicenseinfocollection(licinfo);
					}
				}
			}

			try {
				CounterPointDBDAO.updateWithoutObjectTracking(lichost);
			} catch (DatabaseException e) {
				e.printStackTrace();
			}

		}

		UIUtils.getSALInf().stopTransaction();
	}

	/**
	 * Returns the last LicenseHost loaded for the current device, or the device-only object if
	 * none came back. It opens no transaction of its own.
	 */
	public static LicenseHost getLicenseHost() {

		LicenseHost lichost = new LicenseHost();
		lichost.setDevice(UIUtils.getDevice());

		List lichostObjList = null;

		try {
			lichostObjList = UIUtils.getSALInf().getAllObjects(lichost);
		} catch (DatabaseException e) {
			e.printStackTrace();
		} catch (ImproperInputException e) {
			e.printStackTrace();
		}
		Iterator _regIte = lichostObjList.iterator();
		while (_regIte.hasNext()) {
			lichost = (LicenseHost) _regIte.next();

		}

		return lichost;
	}
}
