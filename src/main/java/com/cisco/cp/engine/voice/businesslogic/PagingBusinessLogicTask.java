/*
 * Checks a paging extension change before it is applied, and does nothing when the device's CP
 * mode is READING. A delete is refused when another non-deleted paging group on the same device
 * lists this extension's tag among its comma-separated members. Any other operation with a
 * multicast IP set needs a dotted IPv4 address with a first octet of 225-239. That address must
 * not be used by another paging extension on the device, or be the telephony system's
 * music-on-hold multicast address there. Each refusal takes a localized message from
 * BusinessLogic_ErrorMessages and throws it through createBusinessLogicException; conflicts also
 * write a logging-form message.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.PagingExtension;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends BusinessLogicTask. Business logic for paging: validates the
 * multicast IP and checks paging group membership on delete.
 */
public class PagingBusinessLogicTask extends BusinessLogicTask {

	/**
	 * Set only by the single-command constructor; runBusinessLogic and every exception built below
	 * read it.
	 */
	private AbstractCommand cmd = null;
	/**
	 * Obtained once when the task is constructed, and used for all the HQL queries below.
	 */
	private ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();

	public PagingBusinessLogicTask(AbstractCommand pagingCmd)
			throws BusinessLogicException {
		cmd = pagingCmd;
	}

	public PagingBusinessLogicTask(CPLogger logger)
			throws BusinessLogicException {
		super(logger);
	}

	public PagingBusinessLogicTask(CPLogger cpLog,
			List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
		super(cpLog, cmdList, cpRuleEngine);
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		// The managed resource must be a PagingExtension; any other type fails the cast.
		PagingExtension pagingExtension = (PagingExtension) cmd
				.getManagedResource();
		if (!CPSettings.getInstance().getCPMode(pagingExtension.getDevice())
				.equals(CPSettings.CPMODE.READING)) {
			// DELETE only checks group membership; every other operation validates the multicast
			// IP, and only when one is set.
			if (cmd.getOperationType() == Command.OPERATION_TYPE.DELETE) {
			    checkPagingGroupMemberOnDelete(pagingExtension);
			} else {
			    // validate multicast ip address
			    if(pagingExtension.getMulticastIP() != null) {
			        validateMulticastIP(pagingExtension);
			    }
			}
		}
	}

	private static final Pattern IPV4_PATTERN = Pattern
			.compile("^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\."
					+ "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\."
					+ "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\."
					+ "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$");

	private void validateMulticastIP(PagingExtension pagingExtension)
			throws CPException {
	    // Bounds for the first octet; 224 itself is rejected on its own below, so only 225 to 239
	    // pass.
	    final int invalidMcastIPFirstOctect = 224;
	    final int lastMcastIPFirstOctect = 239;
		String ip = pagingExtension.getMulticastIP();
        Matcher m = IPV4_PATTERN.matcher(ip);
        // A malformed address fails here with the invalid-address message, before any octet is
        // parsed.
        if (!m.find()) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "BusinessLogic_ErrorMessages", "invalidmulticastpagingip",
                    new Object[] {ip});
            throw this.createBusinessLogicException(
                    errorMessage, cmd, null);
        } else {
            // A first octet of 224 is not supported
			String firstOctet = ip.substring(0, ip.indexOf('.'));
			int ipFirstPart = Integer.parseInt(firstOctet);
			if (ipFirstPart == invalidMcastIPFirstOctect) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"BusinessLogic_ErrorMessages",
						"notsupportedmulticastpagingip", new Object[] { ip });
				throw this
						.createBusinessLogicException(errorMessage, cmd, null);
            } else {
                // Ensure IP Address falls between 224.0.0.0 and
                // 239.255.255.255
                if (ipFirstPart < invalidMcastIPFirstOctect || ipFirstPart > lastMcastIPFirstOctect) {
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                            "BusinessLogic_ErrorMessages", "invalidmulticastpagingip",
                            new Object[] { ip });
					throw this
							.createBusinessLogicException(errorMessage, cmd,
									null);
				}
            }

            // Looks for other live paging extensions on the same device, with any tag but this
            // one, that use the same address. ip has already matched the pattern, so only digits
            // and dots go into the quoted HQL literal.
            List<PagingExtension> queryResultList = sInterface.Query("from "
                    + PagingExtension.class.getName() + " where isDeleted=false" + " and device="
                    + pagingExtension.getDevice().getOID() + " and tag!="
                    + pagingExtension.getTag() + " and multicastIP='" + ip
                    + "'");
            if (!queryResultList.isEmpty()) {
                boolean isPagingGroup = false;
                boolean isPagingNumber = false;
                StringBuilder pgNumberSB = new StringBuilder();
                StringBuilder pnNumberSB = new StringBuilder();
                // Splits the conflicts into groups and plain paging numbers, appending each number
                // with a leading comma, e.g. ',5001,5002'.
                for (PagingExtension pe : queryResultList) {
                    if (pe.isPagingGroup()) {
                            isPagingGroup = true;
                        pgNumberSB.append("," + pe.getPagingExtensionNumber().getNumber());
                    } else {
                            isPagingNumber = true;
                        pnNumberSB.append("," + pe.getPagingExtensionNumber().getNumber());
                    }
                }
                String errorMessage = null;
                String errorMessageLog = null;
                // The message key depends on which kinds conflicted. deleteCharAt(0) strips the
                // leading comma, so ',5001,5002' becomes '5001,5002'. Only a filled builder is
                // trimmed, and the list is non-empty, so at least one flag is set.
                if (isPagingGroup && isPagingNumber) {
                    pnNumberSB.deleteCharAt(0);
                    pgNumberSB.deleteCharAt(0);
                    errorMessage = ExceptionHandlerUtil
                            .getL10NMessage(
                                    "BusinessLogic_ErrorMessages",
                                    "pagingnumberandgroupuniquemulticastip",
                                    new Object[] { ip, pnNumberSB.toString(),
                                    pgNumberSB.toString() });
                    errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
                            "BusinessLogic_ErrorMessages",
                            "pagingnumberandgroupuniquemulticastip",
                            new Object[] { ip, pnNumberSB.toString(), pgNumberSB.toString() });
                } else if (isPagingNumber) {
                    pnNumberSB.deleteCharAt(0);
                    errorMessage = ExceptionHandlerUtil.getL10NMessage(
                            "BusinessLogic_ErrorMessages",
                            "pagingnumberuniquemulticastip", new Object[] { ip,
                                    pnNumberSB.toString() });
                    errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
                            "BusinessLogic_ErrorMessages",
                            "pagingnumberuniquemulticastip", new Object[] { ip,
                                    pnNumberSB.toString() });
                } else if (isPagingGroup) {
                    pgNumberSB.deleteCharAt(0);
                    errorMessage = ExceptionHandlerUtil.getL10NMessage(
                            "BusinessLogic_ErrorMessages",
                            "paginggroupuniquemulticastip", new Object[] { ip,
                                    pgNumberSB.toString() });
                    errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
                            "BusinessLogic_ErrorMessages",
                            "paginggroupuniquemulticastip", new Object[] { ip,
                                    pgNumberSB.toString() });
                }
                // The logging form of the message goes to the log, and the localized form goes
                // into the exception.
                logger.error("Error in Multicast IP address - "
                        + errorMessageLog);
                throw this
                        .createBusinessLogicException(errorMessage, cmd, null);
            } else {
                // Reached only when no paging extension conflicts; the address must also differ
                // from the music-on-hold multicast IP of a live telephony system on this device.
                queryResultList = sInterface.Query("from " + TelephonySystem.class.getName() + " where isDeleted=false and device="
                        + pagingExtension.getDevice().getOID() + " and mohMulticastIP='"
                        + ip + "'");
                if (!queryResultList.isEmpty()) {
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                            "BusinessLogic_ErrorMessages",
                            "pagingipsameasmohip", new Object[] { ip });
                    String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
                            "BusinessLogic_ErrorMessages",
                            "pagingipsameasmohip", new Object[] { ip });
                    logger.error("Error in setting Multicast IP address - "
                            + errorMessageLog);
                    throw this
                            .createBusinessLogicException(errorMessage, cmd, null);
                }
            }
        }
	}

	/**
	 * On delete of an Paging, check if not associated with a Paging Group.
	 * 
	 * @throws CPException
	 */
	private void checkPagingGroupMemberOnDelete(PagingExtension pagingExtension) throws CPException {
		// Group member lists hold tags, so the tag in text form is what gets searched for.
		String tagString = pagingExtension.getTag().toString();
		// LIKE '%tag%' matches substrings, so tag 1 also brings in groups listing 12 or 31; the
		// token loop below narrows the result to exact members.
		List<PagingExtension> queryResultList = sInterface
				.Query("from "
						+ PagingExtension.class.getName()
						+ " where isDeleted=false"
						+ " and device="
						+ pagingExtension.getDevice().getOID()
						+ " and tag!=" + pagingExtension.getTag()
						+ " and pagingGroup=true and groupMembers like '%"
						+ tagString
						+ "%'");
		if (!queryResultList.isEmpty()) {
		    StringBuilder pagingGroupName = new StringBuilder();
		    String members;
		    for (PagingExtension pExt : queryResultList) {
		        members = pExt.getGroupMembers();
		        if (members != null) {
                    // A group counts only when one comma-separated token equals the tag exactly;
                    // for example, members '12,1,7' with tag '1' match on the second token.
                    StringTokenizer strToken = new StringTokenizer(members, ",");
                    String temp = null;
                    while (strToken.hasMoreTokens()) {
                        temp = strToken.nextToken();
                        if (tagString.equals(temp)) {
                            pagingGroupName.append("," + pExt.getPagingExtensionNumber().getNumber() + "(" + pExt.getDisplayName() + ")");
                            // One match per group is enough, so each group is named only once.
                            break;
                        }
                    }
		        }
		    }
			// Empty when every candidate was only a substring match, and the delete then goes
			// ahead.
			if (pagingGroupName.length() != 0) {
				// Strips the leading comma, leaving entries such as 'number(displayName)' joined
				// by commas for the message.
				String pagingGroupNames = pagingGroupName.deleteCharAt(0).toString();
				String errorMessage = ExceptionHandlerUtil
						.getL10NMessage(
								"BusinessLogic_ErrorMessages",
								"pagingmemberofpaginggroup",
                                new Object[] { pagingExtension.getPagingExtensionNumber().getNumber(), pagingGroupNames });
				String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
				        "BusinessLogic_ErrorMessages",
				        "pagingmemberofpaginggroup",
                        new Object[] { pagingExtension.getPagingExtensionNumber().getNumber(), pagingGroupNames });
				logger.error("Error in deleting Paging - " + errorMessageLog);
				throw this.createBusinessLogicException(
				        errorMessage, cmd, null);
			}
		}
	}

}
