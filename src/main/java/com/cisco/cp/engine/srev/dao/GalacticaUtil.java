package com.cisco.cp.engine.srev.dao;

import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.datamodel.GalaticaModule;
import com.cisco.cp.engine.common.util.ApplicationModuleDiscoveryUtil;
import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.srev.datamodel.GalacticaPermission;
import com.cisco.cp.engine.srev.datamodel.GalacticaPrivilege;
import com.cisco.cp.engine.srev.datamodel.GalacticaRole;
import com.cisco.cp.engine.srev.datamodel.GalacticaUser;
import com.cisco.cp.engine.srev.datamodel.GalacticaUserGroup;
import com.cisco.cp.engine.srev.datamodel.GalacticaVM;
import com.cisco.cp.engine.srev.datamodel.GalaticaLicenseSyslog;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class GalacticaUtil {

    /**
     * Shared by all the static methods, which log parse and transport errors here instead of
     * throwing them.
     */
    public static final CPLogger logger = new CPLogger(
            "com.cisco.cp.engine.srev.dao.GalacticaUtil");

    /**
     * Listing commands: the parsers keep only output lines that hold a single word with no prompt
     * characters, treating each such line as one entity name.
     */
    private static final String SHOW_USERS_CLI = "show user all";

    private static final String SHOW_GRPS_CLI = "show group all";

    private static final String SHOW_PRIV_CLI = "show privilege all";

    private static final String SHOW_ROLE_CLI = "show role all";

    private static final String SHOW_VM_CLI = "show virtual-machine all";

    /**
     * Per-name detail commands; a name taken from a listing is appended, and the full string is
     * the key its output is cached under.
     */
    private static final String SH_USER_SINGLE_PREFIX = "show user name ";

    private static final String SH_GROUP_SINGLE_PREFIX = "show group name ";

    private static final String SH_ROLE_SINGLE_PREFIX = "show role name ";

    private static final String SHOW_LOG_CLI = "show logging";

    /**
     * Output of this command feeds both the status check and the detail text built in
     * parseGaliticaLicense.
     */
    private static final String SHOW_LIC_DETAIL_CLI = "show license detail SRE-V-HOST-LIC";

    private static final String SHOW_LIC_NAME = "SRE-V-HOST-LIC";

    /**
     * Status values returned by checkLicenseStatus and stored on the license/syslog model.
     */
    private static final String LICENSE_EXPIRED = "EXPIRED";
    
    private static final String LICENSE_NOTINSTALLED = "NOTINSTALLED";
    
    private static final String LICENSE_INSTALLED = "INSTALLED";

    private static final String LICENSE_PERMANENT = "PERMANENT";

    /**
     * Run together as the first batch; each output is cached under its own command string, so the
     * order here does not affect lookups.
     */
    private static final String[] galacticaClis = { SHOW_USERS_CLI,
            SHOW_GRPS_CLI, SHOW_PRIV_CLI, SHOW_ROLE_CLI, SHOW_LOG_CLI,
            SHOW_LIC_DETAIL_CLI, SHOW_VM_CLI

    };

    /**
     * Passed to setMaxWaitingTime for each batch of interactive commands.
     */
    private static final int CMDS_TIMEOUT = 30;

    /**
     * Returns null for an offline module, a single offline-status UPDATE on a transport failure,
     * and otherwise CREATE commands in this order: VM, privileges, users, groups, roles,
     * permissions, then license/syslog.
     */
    public static List<Command> getManagedResources(CPNetworkEntity device,
            GalaticaModule galacticaModule) {
        // The null return signals to the caller that discovery was skipped, unlike an empty list.
        if (!galacticaModule.isOnline()) {
            logger.debug("Module " + galacticaModule.getDisaplyName()
                    + " is not online, skip feature specific discovery");
            return null;
        }

        List<Command> resultCmds = new ArrayList<Command>();

        // Every CLI call and cache read below uses this module wrapper rather than the discovery
        // model passed in.
        CPCommonModule module = ApplicationModuleHelperUtil
                .getCPCommonModule(galacticaModule);
        try {
            // A CPTransportException here jumps straight to the catch below, so no feature is
            // parsed from a console that did not answer.
            executeAndCacheClis(module, galacticaClis);

            List<GalacticaUser> users = new ArrayList<GalacticaUser>();
            List<GalacticaUserGroup> userGrps = new ArrayList<GalacticaUserGroup>();
            List<GalacticaRole> roles = new ArrayList<GalacticaRole>();
            List<GalacticaPrivilege> privileges = new ArrayList<GalacticaPrivilege>();
            List<GalacticaPermission> permissions = new ArrayList<GalacticaPermission>();
            // Every model built below carries this interface name, and deleteGalacticaDataModels
            // matches on the same value as moduleIntfName.
            String moduleIntf = (String) module
                    .getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME");

            // Row parsing: a header line, meaning any line with "Name", "Status" or "-----",
            // empties the list, so lines before the last header, such as the echoed command, are
            // dropped.
            String output = getCachedOutput(module, SHOW_VM_CLI);
            List vmList = new ArrayList();
            if (output != null && output.length() > 0) {
                // parse VM:
                StringTokenizer st = new StringTokenizer(output, "\r\n");
                while (st.hasMoreTokens()) {
                    String token = st.nextToken().trim();
                    if (token.length() == 0)
                        continue;
                    if (token.indexOf("Name") >= 0
                            || token.indexOf("Status") >= 0
                            || token.indexOf("-----") >= 0) {
                        // table header: start a new list
                        if (vmList.size() > 0)
                            vmList.clear();
                        continue;
                    } else if (token.indexOf("total virtual machine") >= 0)
                        break;
                    else {
                        // The first word of a row is the VM name, e.g. "vm1   running" gives
                        // "vm1"; a row with no space is used whole.
                        String vm = token.trim();
                        if (token.indexOf(" ") != -1)
                            vm = token.substring(0, token.indexOf(" ")).trim();
                        vmList.add(vm);
                    }
                }
            }

            // Added even when vmList is empty, so a module with no VMs still yields one VM record.
            GalacticaVM galVM = new GalacticaVM(moduleIntf);
            galVM.setVmList(vmList);
            resultCmds.add(getCommand(galVM, device));

            // Privileges must be parsed before roles, and users before groups, because later
            // parsers look up entries created by earlier ones.
            parseGalacticaPrivileges(moduleIntf, module, privileges);
            parseUsers(moduleIntf, module, users, userGrps, roles);
            parseUserGroups(moduleIntf, module, userGrps, roles);
            parseRoles(moduleIntf, module, roles, privileges, permissions);
            String shLogOutput = getCachedOutput(module, SHOW_LOG_CLI);
            String licenseOutput = getCachedOutput(module,
                    SHOW_LIC_DETAIL_CLI);

            // One record holds both the syslog server and the license details for this module
            // interface.
            GalaticaLicenseSyslog licSyslog = new GalaticaLicenseSyslog();
            licSyslog.setModuleIntfName(moduleIntf);
            parseLogServer(shLogOutput, module, licSyslog);
            parseGalaticaLicense(licenseOutput, module, licSyslog);

            // galatica cli execution successful.
            // convert cp.galaticadatamodels to command list
            for (GalacticaPrivilege priv : privileges) {
                resultCmds.add(getCommand(priv, device));
            }

            for (GalacticaUser user : users) {
                resultCmds.add(getCommand(user, device));
            }

            for (GalacticaUserGroup grp : userGrps) {
                resultCmds.add(getCommand(grp, device));
            }

            for (GalacticaRole role : roles) {
                resultCmds.add(getCommand(role, device));
            }

            for (GalacticaPermission perm : permissions) {
                resultCmds.add(getCommand(perm, device));
            }

            resultCmds.add(getCommand(licSyslog, device));
        } catch (CPTransportException e) {
            // A console that does not answer marks the module offline with the status text also
            // copied into its error message.
            galacticaModule.setCurrentStatusCode(1);
            galacticaModule.setOnline(false);
            galacticaModule
                    .setStatusDetails("Could not execute SRE-V clis in the module. The module console is down.");
            galacticaModule.setErrorMessage(galacticaModule.getStatusDetails());
            Command cmd = new Command();
            cmd.setManagedResource(galacticaModule);
            cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
            // do not continue with features discovery, because we could
            // not contact module console.
            resultCmds.clear();
            resultCmds.add(cmd);
        } catch (Exception e) {
            logger.debug("Exception reading galactica CLis" + e);
        }

        return resultCmds;
    }

    /**
     * Sets the device on the model object itself, then wraps that model in a CREATE command.
     */
    private static Command getCommand(ManagedResource mr,
            CPNetworkEntity device) {
        mr.setDevice(device);
        Command cmd = new Command();
        cmd.setManagedResource(mr);
        cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
        return cmd;
    }

    /**
     * Each valid line is a dotted path such as "sys.read", stored as a tree of nodes. A node is
     * reused when a node with the same name and parent id exists; otherwise it gets the next id.
     * For "sys.read" then "sys.write": sys gets id 0 with parent -1, read gets id 1 with parent 0,
     * then sys is found again and write gets id 2. Ids start at 0 on each call.
     */
    private static void parseGalacticaPrivileges(String moduleIntf,
            CPCommonModule module, List<GalacticaPrivilege> privileges) {

        String output = getCachedOutput(module, SHOW_PRIV_CLI);
        if (output == null || output.length() == 0)
            return;

        StringTokenizer st = new StringTokenizer(output, "\r\n");
        int privId = 0;
        while (st.hasMoreTokens()) {
            String token = st.nextToken().trim();
            // Skips blank lines and lines with a space, "(", "#" or ">", which covers the prompt,
            // the echoed command and summary text.
            if (token.length() != 0 && token.indexOf(" ") == -1
                    && token.indexOf("(") == -1 && token.indexOf("#") == -1
                    && token.indexOf(">") == -1) {
                // valid privs

                // parse privileges
                StringTokenizer subTokenizer = new StringTokenizer(token, ".");
                GalacticaPrivilege lastPriv = null;
                StringBuffer completeName = new StringBuffer();
                while (subTokenizer.hasMoreTokens()) {
                    String privName = subTokenizer.nextToken().trim();
                    // A parent id of -1 marks a top-level segment, which is also what
                    // getPrivilegeFromList matches against for roots.
                    int parentId = -1;
                    if (lastPriv != null) {
                        parentId = lastPriv.getPrivilegeId();
                        // The dot is added only between segments, so completeName rebuilds the
                        // path seen so far, e.g. "sys" then "sys.read".
                        completeName.append(".");
                    }

                    // string to denote full name of this privilege
                    completeName.append(privName);
                    GalacticaPrivilege priv = getPrivilegeFromList(privName,
                            parentId, privileges);

                    if (priv == null) {
                        priv = new GalacticaPrivilege(moduleIntf, privId++,
                                privName);
                        // The full dotted name is the key parseRoles later uses to resolve a
                        // role's privilege lines to ids.
                        priv
                                .setPrivNameAsCompleteStr(completeName
                                        .toString());
                        privileges.add(priv);
                    }

                    if (lastPriv == null) {
                        priv.setParentPrivilege(-1);
                    } else {
                        priv.setParentPrivilege(lastPriv.getPrivilegeId());
                        List childNodes = lastPriv.getChildren();
                        if (childNodes == null) {
                            childNodes = new ArrayList();
                        }

                        childNodes.add(new Integer(priv.getPrivilegeId()));
                    }
                    // The current node becomes the parent of the next segment on the same line.
                    lastPriv = priv;
                }
            }
        }
    }

    // parse users
    private static void parseUsers(String moduleIntf, CPCommonModule module,
            List<GalacticaUser> users, List<GalacticaUserGroup> userGrps,
            List<GalacticaRole> galRoles) throws CPTransportException {
        // Runs in two stages: collect user names from the listing, then run one batch of "show
        // user name <name>" commands and parse each detail output.
        String output = getCachedOutput(module, SHOW_USERS_CLI);
        if (output == null || output.length() == 0)
            return;

        // Holds the full detail command strings, which double as cache keys for getCachedOutput
        // below.
        List<String> userClis = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(output, "\r\n");
        while (st.hasMoreTokens()) {
            String token = st.nextToken().trim();
            // Same single-word filter as the other listings, so prompt and summary lines are not
            // mistaken for user names.
            if (token.length() > 0 && token.indexOf(" ") == -1
                    && token.indexOf("(") == -1 && token.indexOf("#") == -1
                    && token.indexOf(">") == -1) {
                // valid user
                userClis.add(SH_USER_SINGLE_PREFIX + token);
            }
        }

        // now we have all clis to show users
        executeAndCacheClis(module, userClis.toArray(new String[] {}));

        // now iterate through all users
        for (String cli : userClis) {
            // The output is read before the cache entry is invalidated on the next line; reversing
            // the two would lose it.
            String cliOutput = getCachedOutput(module, cli);
            String username = null;
            String fullName = null;
            List<String> groups = new ArrayList<String>();
            List<String> roles = new ArrayList<String>();

            // Removes the per-user output from the module cache once it has been read.
            CPModuleHelper.getInstance(module).invalidateCachedCLICommandOutput(module, cli);

            if (cliOutput == null || cliOutput.length() == 0)
                continue;

            st = new StringTokenizer(cliOutput, "\n\r");
            while (st.hasMoreTokens()) {
                String token = st.nextToken().trim();
                if (token.length() == 0)
                    continue;

                // Values come after the first colon, e.g. "Username: alice" gives "alice".
                if (token.startsWith("Username:")) {
                    username = token.substring(token.indexOf(":") + 1).trim();

                } else if (token.startsWith("Full Name:")) {
                    fullName = token.substring(token.indexOf(":") + 1).trim();

                } else if (token.indexOf("Groups User Belongs To") != -1) {
                    // The group list runs from the line after this heading up to the "total
                    // group(s)" summary; every non-blank line in between is a group name.
                    token = st.nextToken().trim(); // first line of the group list
                    while (token.indexOf("total group(s)") == -1) {
                        if (token.length() > 0) {
                            groups.add(token);
                        }
                        token = st.nextToken().trim();
                    }

                } else if (token.indexOf("Roles Assigned") != -1) {
                    // The role table runs up to "total role(s)". Its header row, which holds
                    // "Object-Defined-In", "Propagate" and "Role", is skipped, and each other row
                    // gives its first word as the role name, e.g. "admin  Yes" gives "admin".
                    token = st.nextToken().trim();
                    while (token.indexOf("total role(s)") == -1) {
                        if (token.indexOf("Object-Defined-In") != -1
                                && token.indexOf("Propagate") != -1
                                && token.indexOf("Role") != -1) {

                            token = st.nextToken().trim();
                            continue; // table header
                        }

                        if (token.length() > 0 && token.indexOf(" ") != -1) {
                            String role = token.substring(0, token.indexOf(" "));
                            roles.add(role);
                        }
                        token = st.nextToken().trim(); // in actual list
                    }

                }
            } // end of while (st.hasMoreTokens())

            // The password is a fixed mask, since the detail output is not parsed for one.
            GalacticaUser newUser = new GalacticaUser(moduleIntf, username,
                    "*****");

            newUser.setFullName(fullName);

            Iterator grpIter = groups.iterator();
            while (grpIter.hasNext()) {
                String grp = (String) grpIter.next();
                // Groups are found by name, or created if parseUserGroups has not run yet, and
                // linked both ways so the group later lists this user.
                GalacticaUserGroup newGrp = getGroupFromList(grp, userGrps);

                if (newGrp == null) {
                    // if group info is missing
                    newGrp = new GalacticaUserGroup(moduleIntf, grp);
                    userGrps.add(newGrp);
                }

                newUser.associateGroups(newGrp);
                newGrp.associateUsers(newUser);
            }

            Iterator roleIter = roles.iterator();
            while (roleIter.hasNext()) {
                String role = (String) roleIter.next();
                // Roles are resolved the same way against the shared role list, so parseUserGroups
                // and parseRoles extend these same objects.
                GalacticaRole newRole = getRoleFromList(role, galRoles);

                if (newRole == null) {
                    newRole = new GalacticaRole(moduleIntf, role);
                    galRoles.add(newRole);
                }

                newUser.associateRoles(newRole);
                newRole.associateUsersAssigned(newUser);
            }

            // The user is added even when no "Username:" line was found, in which case its name is
            // null.
            users.add(newUser);
        }
    }

    /**
     * Same two-stage scheme as parseUsers, over groups: each detail output gives the group name
     * and its assigned roles. Groups already created by parseUsers are reused, so one object holds
     * both its users and its roles.
     */
    private static void parseUserGroups(String moduleIntf,
            CPCommonModule module, List<GalacticaUserGroup> userGrps,
            List<GalacticaRole> galRoles) throws CPTransportException {
        String output = getCachedOutput(module, SHOW_GRPS_CLI);

        if (output == null || output.length() == 0)
            return;

        // Detail commands take the form "show group name <name>" and are also the cache keys read
        // back below.
        List<String> grpClis = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(output, "\r\n");
        while (st.hasMoreTokens()) {
            String token = st.nextToken().trim();
            if (token.length() > 0 && token.indexOf(" ") == -1
                    && token.indexOf("(") == -1 && token.indexOf("#") == -1
                    && token.indexOf(">") == -1) {
                // valid group
                grpClis.add(SH_GROUP_SINGLE_PREFIX + token);
            }
        }

        // now we have all clis to show groups
        executeAndCacheClis(module, grpClis.toArray(new String[] {}));

        // now iterate through all groups
        for (String cli : grpClis) {
            String cliOutput = getCachedOutput(module, cli);
            String groupName = null;
            List<String> roles = new ArrayList<String>();

            // Invalidated right after reading, as in parseUsers.
            CPModuleHelper.getInstance(module).invalidateCachedCLICommandOutput(module, cli);

            if (cliOutput == null || cliOutput.length() == 0)
                continue;

            st = new StringTokenizer(cliOutput, "\n\r");
            while (st.hasMoreTokens()) {
                String token = st.nextToken().trim();
                if (token.length() == 0)
                    continue;

                if (token.startsWith("Group Name:")) {
                    groupName = token.substring(token.indexOf(":") + 1).trim();
                } else if (token.indexOf("Roles Assigned") != -1) {
                    token = st.nextToken().trim();
                    // Same table layout as the user detail: the header row is skipped and the
                    // first word of each row is the role name, up to "total role(s)".
                    while (token.indexOf("total role(s)") == -1) {
                        if (token.indexOf("Object-Defined-In") != -1
                                && token.indexOf("Propagate") != -1
                                && token.indexOf("Role") != -1) {

                            token = st.nextToken().trim();
                            continue; // table header
                        }
                        if (token.length() > 0 && token.indexOf(" ") != -1) {
                            String role = token.substring(0, token.indexOf(" "));
                            roles.add(role);
                        }
                        token = st.nextToken().trim(); // in actual list
                    }
                }
            }

            // Found by name in the shared list; created only if no user referenced this group.
            GalacticaUserGroup newGroup = getGroupFromList(groupName, userGrps);
            if (newGroup == null) {
                newGroup = new GalacticaUserGroup(moduleIntf, groupName);
                userGrps.add(newGroup);
            }

            Iterator roleIter = roles.iterator();
            while (roleIter.hasNext()) {
                String role = (String) roleIter.next();
                GalacticaRole newRole = getRoleFromList(role, galRoles);

                if (newRole == null) {
                    newRole = new GalacticaRole(moduleIntf, role);
                    galRoles.add(newRole);
                }

                // Linked both ways, so the role records this group as assigned and the group
                // records the role.
                newGroup.associateRoles(newRole);
                newRole.associateUserGroupsAssigned(newGroup);
            }
        }

    }

    /**
     * Lists role names, runs "show role name <name>" for each in one batch, and parses each detail
     * into a privilege id list and permission records. Privilege ids come from the list filled by
     * parseGalacticaPrivileges, and roles are reused from the list shared with the user and group
     * parsers.
     */
    private static void parseRoles(String moduleIntf, CPCommonModule module,
            List<GalacticaRole> roles, List<GalacticaPrivilege> privList,
            List<GalacticaPermission> permissions)
            throws CPTransportException {
        String output = getCachedOutput(module, SHOW_ROLE_CLI);
        if (output == null || output.length() == 0)
            return;

        List<String> roleClis = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(output, "\r\n");
        while (st.hasMoreTokens()) {
            String token = st.nextToken().trim();

            // The echoed command line resets the list, dropping anything collected before it. Lines
            // with '(', '#' or '>' (the prompt) are skipped as in the other listings.
            if (token.indexOf("show role all") >= 0) {
                roleClis.clear();
                continue;
            }
            if (token.length() > 0 && token.indexOf(" ") == -1
                    && token.indexOf("(") == -1 && token.indexOf("#") == -1
                    && token.indexOf(">") == -1) {
                // valid role
                roleClis.add(SH_ROLE_SINGLE_PREFIX + token);
            }
        }

        // now we have all clis to show roles
        executeAndCacheClis(module, roleClis.toArray(new String[] {}));

        // Each detail output is read and then removed from the cache, as in the user and group
        // parsers.
        for (String cli : roleClis) {
            String cliOutput = getCachedOutput(module, cli);
            String roleName = null;

            CPModuleHelper.getInstance(module).invalidateCachedCLICommandOutput(module, cli);

            if (cliOutput == null || cliOutput.length() == 0)
                continue;

            // Holds Integer privilege ids, not names; it becomes the role's privilege list below.
            List privileges = new ArrayList();
            st = new StringTokenizer(cliOutput, "\n\r");

            while (st.hasMoreTokens()) {
                String token = st.nextToken().trim();
                if (token.length() == 0)
                    continue;

                if (token.startsWith("Role Name:")) {
                    roleName = token.substring(token.indexOf(":") + 1).trim();
                } else if (token.indexOf("Privileges") != -1) {
                    token = st.nextToken().trim();
                    while (token.indexOf("total privilege") == -1) {

                        if (token.length() > 0) {
                            int privId = getPrivilegeIdFromListUsingFullName(
                                    token, privList);
                            if (privId != -1)
                                privileges.add(new Integer(privId));
                        }
                        token = st.nextToken().trim();
                    }
                } else if (token.indexOf("Permissions Granted") != -1) {
                    // Permission section, read up to "total group". "Users:" and "Groups:"
                    // sub-headings set the type to 0 or 1 for the lines that follow, and a line
                    // before either heading keeps -1. Every other non-blank line except the "total
                    // user" summary becomes one permission.
                    int type = -1; // -1 means not set
                    token = st.nextToken().trim();
                    while (token.indexOf("total group") == -1) {
                        if (token.startsWith("Users:")) {
                            type = 0;
                        } else if (token.startsWith("Groups:")) {
                            type = 1;
                        } else if (token.length() > 0
                                && token.indexOf("total user") == -1) {
                            // For "alice (VM: vm1, NoPropagate)" the user is "alice", propagation
                            // is off, and the VM is the text between "(VM:" and the next comma,
                            // "vm1". "bob (VM: vm2)" has no comma, so its VM ends at ")" and
                            // propagation stays on.
                            int spaceIndex = token.indexOf(" ");

                            // A line with no space is used whole as the user name, with no VM and
                            // propagation on.
                            String user = token;
                            String vm = null;

                            boolean noProp = false;
                            if (spaceIndex != -1) {
                                user = token.substring(0, spaceIndex).trim();
                                if (token.indexOf("NoPropagate)") != -1)
                                    noProp = true;

                                if (token.indexOf("(VM:") != -1) {
                                    int begin = token.indexOf("(VM:") + 4;
                                    int end = token.indexOf(",", begin);
                                    if (end == -1)
                                        end = token.indexOf(")", begin);

                                    vm = token.substring(begin, end).trim();
                                }
                            }

                            GalacticaPermission perm = new GalacticaPermission(
                                    moduleIntf, roleName, user);
                            perm.setPropogate(!noProp);
                            perm.setUserType(type);
                            perm.setVirtualMachine(vm);
                            // Permissions go to the shared list, not onto the role, and carry only
                            // the role name as a string.
                            permissions.add(perm);

                        }

                        token = st.nextToken().trim();
                    }

                }
            }

            // A role is recorded only if its detail had a "Role Name:" line; it is created if no
            // user or group referenced it.
            if (roleName != null) {
                GalacticaRole newRole = getRoleFromList(roleName, roles);
                if (newRole == null) {
                    newRole = new GalacticaRole(moduleIntf, roleName);
                    roles.add(newRole);
                }

                // Replaces any privilege list already set on the role with the ids parsed from
                // this detail.
                newRole.setPrivileges(privileges);
            }

        }
    }

    /**
     * Linear search matching both name and parent id, so the same segment name under different
     * parents stays a separate node. For example, "read" under parent 0 does not match "read"
     * under parent 3.
     */
    private static GalacticaPrivilege getPrivilegeFromList(String privilegeName,
            int parentId, List<GalacticaPrivilege> privilegeList) {

        if (privilegeList == null || privilegeList.size() == 0)
            return null;

        Iterator iter = privilegeList.iterator();
        while (iter.hasNext()) {
            GalacticaPrivilege priv = (GalacticaPrivilege) iter.next();
            if (priv.getName().equals(privilegeName)
                    && priv.getParentPrivilege() == parentId) {
                return priv;
            }
        }

        return null;
    }

    /**
     * Returns the id of the first privilege whose dotted full name equals the given text exactly,
     * or -1 when none matches or the list is empty.
     */
    private static int getPrivilegeIdFromListUsingFullName(
            String completePrivName, List<GalacticaPrivilege> privilegeList) {

        if (privilegeList == null || privilegeList.size() == 0)
            return -1;

        Iterator iter = privilegeList.iterator();
        while (iter.hasNext()) {
            GalacticaPrivilege priv = (GalacticaPrivilege) iter.next();
            if (priv.getPrivNameAsCompleteStr().equals(completePrivName)) {
                return priv.getPrivilegeId();
            }
        }

        return -1;
    }

    /**
     * Returns the first group with an equal name, or null; names are compared case-sensitively
     * with equals.
     */
    private static GalacticaUserGroup getGroupFromList(String groupName,
            List<GalacticaUserGroup> grpList) {

        if (grpList == null || grpList.size() == 0)
            return null;

        Iterator grpIter = grpList.iterator();
        while (grpIter.hasNext()) {
            GalacticaUserGroup grp = (GalacticaUserGroup) grpIter.next();
            if (grp.getGroupName().equals(groupName)) {
                return grp;
            }
        }

        return null;
    }

    /**
     * Returns the first role with an equal name, or null; case-sensitive, like the group lookup.
     */
    private static GalacticaRole getRoleFromList(String roleName,
            List<GalacticaRole> roleList) {
        if (roleList == null || roleList.size() == 0)
            return null;

        Iterator iter = roleList.iterator();
        while (iter.hasNext()) {
            GalacticaRole role = (GalacticaRole) iter.next();
            if (role.getRoleName().equals(roleName)) {
                return role;
            }
        }

        return null;
    }

    /**
     * Returns the first user with an equal username, or null for an empty or null list.
     */
    private static GalacticaUser getUserFromList(String userName,
            List<GalacticaUser> userList) {
        if (userList == null || userList.size() == 0)
            return null;

        Iterator iter = userList.iterator();
        while (iter.hasNext()) {
            GalacticaUser user = (GalacticaUser) iter.next();
            if (user.getUsername().equals(userName)) {
                return user;
            }
        }

        return null;
    }

    private static void parseLogServer(String output, CPCommonModule module,
            GalaticaLicenseSyslog licSyslog) {
        try {
            String serverIP = null;
            if (output.length() > 0) {
                String showRunOutput = new String(output);
                // Splitting on an optional carriage return handles both "\r\n" and "\n" line
                // endings.
                String[] tokens = showRunOutput.split("\r?\n");
                String strCLI = "Log server address:";
                for (String token : tokens) {
                    if (token.startsWith(strCLI)) {
                        // A line equal to the bare label, ignoring case, is passed over, and the
                        // search goes on to later lines.
                        if (!token.equalsIgnoreCase(strCLI)) {
                            // A trimmed line ending in the colon has no value, so the search stops
                            // with no address set.
                            if (token.trim().indexOf(":") != token.trim().length() - 1) {
                                serverIP = token.substring(token
                                        .lastIndexOf(" ") + 1, token.length());
                            }
                            break;
                        }
                    }
                }
            }
            if (serverIP != null) {
                licSyslog.setSyslogServerIP(serverIP);
            }
        } catch (Exception e) {
            logger.error("Failed to parse galatica log server cli");
        }
    }

    /**
     * Sets the status from checkLicenseStatus and, for non-empty output, a summary string built
     * from the Version, License Type and Evaluation period lines. For "Version: 1.0", "License
     * Type: Evaluation" and "Evaluation period left: 8 weeks 4 days" the text reads "Feature Name:
     * <license name>,Version: 1.0,Type:  Evaluation,Time left to expire:  8 weeks 4 days". Type
     * and period keep the space after the colon, giving the doubled spaces.
     */
    private static void parseGalaticaLicense(String cmdShLicenseOutput,
            CPCommonModule module, GalaticaLicenseSyslog licSyslog) {

        try {
            String galaticaLic = checkLicenseStatus(cmdShLicenseOutput);
            if (cmdShLicenseOutput != null && cmdShLicenseOutput.length() > 0) {
                String feature = SHOW_LIC_NAME;
                String version = "";
                String type = "";
                String period = "";
                StringTokenizer st = new StringTokenizer(cmdShLicenseOutput,
                        "\r\n");
                while (st.hasMoreTokens()) {
                    String token = st.nextToken().trim();
                    // The Version check comes first, so a line containing "Version:" is never
                    // tested for the other two labels; 8 is the length of "Version:".
                    int versionIndex = token.indexOf("Version:");
                    if (versionIndex != -1) {
                        version = token.substring(versionIndex + 8).trim();
                    } else if (token.indexOf("License Type:") != -1) {
                        type = token.substring(token.indexOf(":") + 1);
                    } else if (token.indexOf("Evaluation period left:") != -1) {
                        period = token.substring(token.indexOf(":") + 1);
                    }
                }

                String detailText = "Feature Name: " + feature + ",Version: "
                        + version + ",Type: " + type;
                // The expiry part is appended only when an evaluation period line was present.
                if (period != null && period.length() > 0) {
                    detailText += ",Time left to expire: " + period;
                }
                licSyslog.setLicFeatureName(detailText);
            }
            // Set even when the output is empty, to whatever checkLicenseStatus returned for it.
            licSyslog.setLiecenseStatus(galaticaLic);
        } catch (Exception e) {
            logger.error("Parsing error in Galatica License CLI");
        }

    }

    /**
     * Picks one status. PERMANENT applies if "License Type: Permanent" appears anywhere, or a
     * License Type line contains "Permanent". NOTINSTALLED applies on a line with "EULA not
     * accepted". Otherwise an Evaluation type line followed by a License State line marks the
     * license active, and the later "Evaluation period left" line decides between EXPIRED and
     * INSTALLED. With no decision, the output is logged and null is returned.
     */
    private static String checkLicenseStatus(String licenseoutput) {

        // If license type is Permanent return the status as Permanent.
        if (licenseoutput.contains("License Type: Permanent")) {
            return LICENSE_PERMANENT;
        }

        // Consider if it Evaluation status.
        boolean evaluationFlag = false;
        boolean licenseactiveFlag = false;
        // Split on "\n" only, so lines may keep a trailing "\r"; the substring tests and the
        // whitespace tokenizer below are unaffected by it.
        StringTokenizer token = new StringTokenizer(licenseoutput.trim(), "\n");
        while (token.hasMoreTokens()) {
            String nextToken = token.nextToken();

            // Permanent license type.
            if ((nextToken.indexOf("License Type") != -1)
                    && (nextToken.contains("Permanent"))) {
                return LICENSE_PERMANENT;
            }

            // Checked before the evaluation logic, so this line returns even when it comes after
            // an Evaluation type line.
            if (nextToken.contains("EULA not accepted")) {
                return LICENSE_NOTINSTALLED;
            }

            if (nextToken.indexOf("License Type: Evaluation") != -1) {
                evaluationFlag = true;
            }

            if (evaluationFlag) {
                if (nextToken.indexOf("License State:") != -1) {
                    // Lines containing "EULA not accepted" have already returned, so any License
                    // State line after an Evaluation type line marks the license active.
                    if (nextToken.indexOf("EULA accepted") != -1
                            || nextToken.indexOf("Active, In Use") != -1
                            || nextToken.indexOf("EULA not accepted") < 0) {
                        evaluationFlag = false;
                        licenseactiveFlag = true;
                    }
                }
            }
            if (licenseactiveFlag) {
                if (nextToken.indexOf("Evaluation period left") != -1) {
                    // Splits on whitespace: for "Evaluation period left: 0 weeks 0 days" the word
                    // after "left:" is the weeks value "0", the unit word is skipped, and the next
                    // word is the days value "0", which gives EXPIRED. "8 weeks 4 days" gives
                    // INSTALLED.
                    StringTokenizer licExpiredtoken = new StringTokenizer(
                            nextToken.trim());
                    while (licExpiredtoken.hasMoreTokens()) {
                        String chktoken = licExpiredtoken.nextToken();
                        if (chktoken.contains("left")) {
                            String _weekleft = licExpiredtoken.nextToken();
                            licExpiredtoken.nextToken();
                            String _dayleft = licExpiredtoken.nextToken();
                            if (_weekleft.equals("0") && _dayleft.equals("0")) {
                            	return LICENSE_EXPIRED;
                            } else {
                            	return LICENSE_INSTALLED;
                            }
                        }
                    }
                }
            }
        }
        logger.error("Galatica License Status Parsing issue"+licenseoutput);
        return null;
    }

    /**
     * Sends all commands as one interactive set in a single call and throws CPTransportException
     * on a null result or a non-zero code. On success it caches each command's output under the
     * exact command string. Callers must read back with the identical string, as getCachedOutput
     * does.
     */
    private static void executeAndCacheClis(CPCommonModule module, String[] clis)
            throws CPTransportException {

        List<String> cmds = Arrays.asList(clis);

        InteractiveCommandValues staticCommands = ApplicationModuleDiscoveryUtil
                .generateModuleExecCommands(cmds);

        // The same wait limit applies to every batch, whether the fixed listings or the per-name
        // detail commands.
        staticCommands.setMaxWaitingTime(CMDS_TIMEOUT);

        InteractiveCommandValues[] invCommands = new InteractiveCommandValues[1];
        invCommands[0] = staticCommands;

        TransportResult result = CPModuleHelper.getInstance(module)
                .sendCLIInteractiveCommands(module, invCommands);
        if (result == null || result.getResultCode() != 0) {
            logger.error("Failed executing galactica clis");
            throw new CPTransportException("CLI execution failed");
        }

        if (result.getResultCode() == 0) {
            logger.debug("Transport result is ok");
            // All outputs come from the first result entry and are looked up in it by command
            // string.
            InteractiveCommandResults[] invResult = result
                    .getInteractiveCommandResult();

            if (invResult != null && invResult.length > 0
                    && invResult[0] != null) {
                for (int iCount = 0; iCount < clis.length; iCount++) {
                    CPModuleHelper.getInstance(module)
                            .setCachedCLICommandOutput(module, clis[iCount],
                                    invResult[0].getCommandOutput(clis[iCount]));
                }
            }
        }
    }

    /**
     * Reads only the module helper cache; it runs no command, so the matching executeAndCacheClis
     * call must come first.
     */
    private static String getCachedOutput(CPCommonModule module, String command) {
        return CPModuleHelper.getInstance(module).getCachedCLICommandOutput(
                module, command);
    }

    /**
     * Deletes the stored, non-deleted models of each class for this device and module interface
     * inside one transaction. It uses the class order returned by OrderingInfoUtil for the value
     * 10, and returns before starting a transaction when that order is empty.
     */
    public static void deleteGalacticaDataModels(CPNetworkEntity device,
            String moduleIntf) {

        int threadGrp = 10;
        List<Class> dataModelList = OrderingInfoUtil
                .getDatamodelOrder(threadGrp);

        if (dataModelList == null || dataModelList.size() == 0)
            return;

        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        sal.startTransaction();
        String query = null;
        for (Class dmClass : dataModelList) {
            // Filters on device OID, the moduleIntfName set during discovery, and isDeleted =
            // false, so rows already marked deleted are left alone.
            query = "from " + dmClass.getName() + " where device = "
                    + device.getOID() + " and " + "moduleIntfName = '"
                    + moduleIntf + "' and isDeleted = false";

            List dmList = null;

            try {
                dmList = sal.Query(query);
            } catch (DatabaseException e) {
                logger.error("Error getting datamodel when deleting galactica models"
                        + e);
                dmList = null;
            }

            if (dmList == null || dmList.size() == 0)
                continue;

            for (Object obj : dmList) {
                try {
                    // Each object is deleted on its own, so one failure is logged and skipped
                    // without stopping the others.
                    CounterPointDBDAO.deleteWithoutObjectTracking(obj);
                } catch (DatabaseException e) {
                    logger
                            .error("Error getting datamodel when deleting galactica models"
                                    + e);
                    continue;
                }
            }
        }

        // Reached after all classes are processed, because both database exceptions are caught
        // inside the loop.
        sal.stopTransaction();
    }
}
