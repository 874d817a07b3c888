/*
 * Turns an UPDATE command on a CUESettings resource into at most one interactive device configlet.
 * Changesets from ChangesetUtil are mapped to CLI lines in a shared list: hostname, domain and
 * preferred language come from the main loop in changeset order, followed by DNS lines and then
 * NTP lines from the helpers. Those lines become one config command. A call-agent change is
 * attached either as an extra reply pair on that command or as its own exec command, and the
 * reload prompt is answered with "yes". When nothing produces CLI, an empty array is returned.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.CUESettings;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CUESettingsWriter implements DeviceWriter, CUESettingsIF {

    public static final CPLogger logger = new CPLogger(CUESettingsWriter.class.getName());

    private static final DeviceConfiglet[] EMPTY_CMD = new DeviceConfiglet[0];

    /**
     * Feature name resolved once from this class name; used only in the changeset failure message.
     */
    private static final String FEATURE_NAME = OrderingInfoUtil.getFeatureName(CUESettingsWriter.class.getName());

    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        // Only UPDATE is handled, so CREATE and other operations produce no configuration.
        if (command.getOperationType() != Command.OPERATION_TYPE.UPDATE) {
            logger.error("CUE Settings writer : Operation type is not update.");
            return EMPTY_CMD;
        }
        CUESettings settings = (CUESettings) command.getManagedResource();
        // Get the changeset
        Changeset[] changes = null;
        try {
            changes = ChangesetUtil.getChangeset(settings);
        } catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfaileddueto", new Object[] {FEATURE_NAME, "updation", e.getMessage()});
            throw new CommandGenerationException(errorMessage, e);
        }
        // Process the changes
        boolean isCallAgentChanged = false;
        List<String> clis = new ArrayList<String>();
        for (Changeset change : changes) {
            // A changeset's attribute id is matched against the ordinal of the CUESettings
            // attribute enum.
            if (CUESettings.ATTRIBUTE.HOSTNAME.ordinal() == change.getAttrId()) {
                String hostName = HOSTNAME_PATTEREN + settings.getHostName();
                logger.debug("CUESettings Writer :: CUE Host name changed. New Host name CLI = " + hostName);
                clis.add(hostName);
            } else if (CUESettings.ATTRIBUTE.DOMAINNAME.ordinal() == change.getAttrId()) {
                String domainName = settings.getDomainName();
                // A cleared domain with a previous value emits a bare "no ip domain-name".
                // Otherwise the old value is removed first, e.g. old a.com, new b.com gives "no ip
                // domain-name a.com" then "ip domain-name b.com".
                if ((domainName == null || domainName.trim().equals("")) && change.getOldValue() != null) {
                    clis.add("no " + DOMAIN_NAME_PATTERN.trim());
                } else {
                    if (change.getOldValue() != null) {
                        clis.add(new StringBuilder().append("no ").append(DOMAIN_NAME_PATTERN).append(change.getOldValue())
                                .toString());
                    }
                    clis.add(DOMAIN_NAME_PATTERN + domainName);
                }
                logger.debug("CUESettings Writer :: CUE Domain name changed. New Domain name CLI = " + domainName);
            } else if (CUESettings.ATTRIBUTE.PREFERREDLANGUAGE.ordinal() == change.getAttrId()) {
                String prefereedLanguage = DEFAULT_LANGUAGE_PATTERN + " " + settings.getPreferredLanguage();
                logger
                        .debug("CUESettings Writer :: CUE Preferred language changed : CLI to be pushed is = "
                                + prefereedLanguage);
                clis.add(prefereedLanguage);
            } else if (CUESettings.ATTRIBUTE.CALLAGENT.ordinal() == change.getAttrId()) {
                // Only flagged here; the call-agent CLI is attached after all other lines are
                // collected, because it goes into the interactive command itself.
                isCallAgentChanged = true;
            }

        }

        constructDNSServerConf(settings, changes, clis);
        constructNTPServerConf(settings, changes, clis);

        InteractiveCommandValues invCmd = null;
        if (!clis.isEmpty()) {
            invCmd = CUEUtil.generateCUEConfigCommands(clis);
            // Config mode gets a 210 wait limit, against 30 for the call-agent-only exec command
            // below.
            invCmd.setMaxWaitingTime(210);
        }
        
        // Call agent CLI has reload of configuration
        if (isCallAgentChanged) {
            String callAgentCLI = CALL_AGENT_PATTERN + " " + settings.getCallAgent();
            // With no other CLI lines, the call-agent change is sent as a standalone exec command.
            if (invCmd == null) {
                // Only call agent change is there. So create a new cli command which can be executed in
                // privileged mode
                invCmd = CUEUtil.generateCUEExecCommands(callAgentCLI);
                invCmd.setMaxWaitingTime(30);
            } else {
                // Otherwise the call-agent CLI is registered as the reply to the module prompts,
                // once, on the existing config command.
                invCmd.setReplyPair(InteractiveCommandValues.MODULE_PROMPTS, callAgentCLI, 1);
            }
            // The "[n]"/"[no]" reload prompt is answered with "yes", with a retry count of
            // COMMAND_RETRY (1).
            invCmd.setReplyPair(CALL_AGENT_REPLY_PAIR, CALL_AGENT_RELOAD_CONF, COMMAND_RETRY);
            logger.debug("CUESettings :: Call agent changed. New call agent is = " + settings.getCallAgent());

        }
        // If even after processing the CLI is null, don't return the cli
        // command instance
        if (invCmd == null) {
            // Reached when no changeset produced a CLI line and the call agent did not change.
            return EMPTY_CMD;
        }
        InteractiveDeviceConfiglet configlet = CUEUtil.getDeviceConfiglet(settings.getDevice());
        configlet.setInteractiveCommand(invCmd);
        return new DeviceConfiglet[] {configlet};
    }

    /**
     * Builds NTP CLI from the first NTPSERVERS changeset and the last PREFEREDNTPSERVER changeset.
     * It returns at once when neither is present.
     */
    private void constructNTPServerConf(CUESettings settings, Changeset[] changes, List<String> clis) {
        List oldServerList = null;
        List newServerList = null;
        boolean isNTPServersChanged = false;
        boolean isPreferredServerChanged = false;
        String oldPreferredServer = null;

        for (Changeset change : changes) {
            if (!isNTPServersChanged
                    && CUESettings.ATTRIBUTE.NTPSERVERS.ordinal() == change.getAttrId()) {
                isNTPServersChanged = true;
                oldServerList = (List) change.getOldValue();
                newServerList = settings.getNtpServers();
            } else if (CUESettings.ATTRIBUTE.PREFEREDNTPSERVER.ordinal() == change.getAttrId()) {
                oldPreferredServer = (String) change.getOldValue();
                isPreferredServerChanged = true;
            }

        }

        if (!isNTPServersChanged && !isPreferredServerChanged) {
            return;
        }
        // If there are old servers, delete them and then construct new
        // create servers CLIs.

        // 1. Old and New are not null. Same length and equal - do nothing.
        // 2. If old servers are there, but not the new servers - delete the old
        // servers
        // 3. Old servers are not there, but the new servers are there - create
        // new servers
        // 4. If old servers are there and the new servers are there as well. And
        // the number is not same - delete old, create new
        // 5. Old are there, new are there - same number, but different values -
        // delete old, create new
        if (oldServerList == null || oldServerList.isEmpty()) {
            // With no old servers, every new server is created. For example, new [a, b] with
            // preferred b gives "ntp server a" and "ntp server b prefer".
            if (newServerList != null && !newServerList.isEmpty()) {
                // No old servers, so push the new servers
                addNTPCreateCLI(settings.getPreferedNTPServer(), newServerList, clis);
                return;
            }
        } else {
            if (newServerList == null || newServerList.isEmpty()) {
                // No new servers, so delete the old servers
                clis.add("no " + NTP_SERVER_PATTERN);
                return;
            }
            // Both old and new servers are not null nor empty. So compare them
            if (oldServerList.size() != newServerList.size()) {
                // If new servers are less or more than the old, then delete old
                // and create new
                clis.add("no " + NTP_SERVER_PATTERN);
                addNTPCreateCLI(settings.getPreferedNTPServer(), newServerList, clis);
                return;
            } else {
                // Same size: a position-by-position comparison. The first differing value, or a
                // null on only one side, triggers a full clear and recreate. Example: old [a, b],
                // new [a, c] gives "no ntp server ", "ntp server a", "ntp server c".
                int iCount = 0;
                boolean isAnyChange = false;
                for (Iterator dmServerItr = oldServerList.iterator(); dmServerItr.hasNext();) {
                    String oldServer = (String) dmServerItr.next();
                    String newServer = (String) newServerList.get(iCount);
                    logger.error("Comparing oldServer = " + oldServer + " with newServer = "
                            + newServer);
                    if (oldServer == null && newServer == null) {
                        continue;
                    } else if (oldServer != null && newServer != null) {
                        if (!oldServer.equals(newServer)) {
                            isAnyChange = true;
                            break;
                        }
                        iCount++;
                    } else {
                        // Since one of them is null
                        isAnyChange = true;
                        break;
                    }
                }

                if (isAnyChange) {
                    // Delete old and create new.
                    clis.add("no " + NTP_SERVER_PATTERN);
                    addNTPCreateCLI(settings.getPreferedNTPServer(), newServerList, clis);
                    return;
                }
            }
        }

        // There must have been a change in the preferred server alone.
        if (isPreferredServerChanged) {
            // Reached when the server lists are unchanged or both empty. The old preferred server
            // is deleted and then re-added without "prefer" if it is still listed. Example: old
            // preferred a, new b, servers [a, b] gives "no ntp server a", "ntp server a", "ntp
            // server b prefer".
            if (oldPreferredServer != null) {
                clis.add("no ntp server " + oldPreferredServer);
                List currentServers = settings.getNtpServers();
                if (currentServers != null && currentServers.contains(oldPreferredServer)) {
                    clis.add("ntp server " + oldPreferredServer);
                }
            }
            if (settings.getPreferedNTPServer() != null) {
                clis.add("ntp server " + settings.getPreferedNTPServer() + " "
                        + NTP_SERVER_PREFER_PATTERN);
            }
        }

    }

    /**
     * Emits one create line per server. Only the entry exactly equal to the preferred server gets
     * the " prefer" suffix, and a null preferred server adds no suffix.
     */
    private void addNTPCreateCLI(String preferredServer, List newServerList, List<String> clis) {
        for (Object server : newServerList) {
            String ntpServer = (String) server;
            if (preferredServer != null && ntpServer.equals(preferredServer)) {
                clis.add("ntp server " + ntpServer + " " + NTP_SERVER_PREFER_PATTERN);
            } else {
                clis.add("ntp server " + ntpServer);
            }
        }
    }

    private void constructDNSServerConf(CUESettings settings, Changeset[] changes, List<String> clis) {
        // First delete the old DNS
        for (Changeset change : changes) {
            if (CUESettings.ATTRIBUTE.DNSSERVERS.ordinal() == change.getAttrId()) {
                List oldDNSServersList = (List) change.getOldValue();
                if (oldDNSServersList != null && !oldDNSServersList.isEmpty()) {
                    for (Object server : oldDNSServersList) {
                        if (server == null) {
                            continue;
                        }
                        clis.add("no " + IP_NAME_SERVER + (String) server);
                    }
                }

                List dnsServers = settings.getDnsServers();
                for (Object serverObject : dnsServers) {
                    String dnsServer = (String) serverObject;
                    if (dnsServer != null && !dnsServer.trim().equals("")) {
                        logger
                                .debug("CUESettings Writer :: CUE Domain name servers changed. New Domain server CLI = "
                                        + IP_NAME_SERVER + dnsServer);
                        clis.add(IP_NAME_SERVER + dnsServer);
                    }
                }
            }

        }

    }

}
