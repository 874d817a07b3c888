/*
 * Keeps a Configuration Professional version-and-date line in a device's login banner.
 * updateCPBanner reads the running-config lines that contain "banner login" through the job, and
 * readShowRunOutput works out the new banner text. A single banner login config command is sent
 * only when that text is non-null. When no login banner is found, a fresh line from getBannerText
 * is used. When a banner exists, only a version/date line already in it is refreshed, and a banner
 * without one is left unchanged.
 */
package com.cisco.cp.engine.util.banner;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPPLogger;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CPBannerUtil {
     private final static CPPLogger cpLogger = new CPPLogger(
            CPBannerUtil.class.getName());
    private final static String READ_BANNER = "show run | inc banner login";
    
    /**
     * Resource key looked up in CPResourceManager to get the version written into the banner.
     */
    public final static String _CCP_VERSION= "CCP_Version";
    
    
    /**
     * Read the Current Banner 
     */
    public void updateCPBanner(CPNEDSJob job) throws TransportException {
        
        String showRunOutput = job.getCommandOuput(READ_BANNER);
        String bannerText = readShowRunOutput(showRunOutput);
         cpLogger.debug ("Banner Text ="+ bannerText);
        if (bannerText != null) {
            String[] commands = new String[1];
            // The '#' characters delimit the banner text in the login banner command, and the text
            // is the whole rebuilt banner, not just the version line.
            commands[0] = "banner login #" + bannerText + "#";
            job.sendCLIConfigCommands(commands);
        }

    }

    
    /**
     * Returns the banner to write: a fresh line when the output is null or holds no usable banner,
     * the existing banner with its version/date line replaced when it has one, or null, meaning no
     * update, when a banner exists without that line.
     */
    private String readShowRunOutput(String showRunOutput) {
        cpLogger.debug ("CPBannerUtil.readShowRunOutput="+showRunOutput);
        String bannerString = null;
        if (showRunOutput != null) {
            String banLogString = searchBannerLogin(showRunOutput);
            cpLogger.debug ("Banner Login String" + banLogString);
            if (banLogString != null) {
                String origBannerString = banLogString;
                cpLogger.debug ("Original Banner text = " +origBannerString);
                String ccpBannerString = searchCCPBanner(origBannerString);
                cpLogger.debug ("ccp Banner = " + ccpBannerString);
                if (ccpBannerString != null) {
                    bannerString = ccpBannerString;
                    cpLogger.debug ("Appended bannerString 1 = "+bannerString);
                } else {
                    // A banner with no version/date line is kept as it is by returning null, so
                    // updateCPBanner sends nothing.
                    bannerString = null;
                    cpLogger.debug ("bannerString ==== " + bannerString);
                }
            } else {
                bannerString = getBannerText();
            }
        } else {
            bannerString = getBannerText();
        }
        return bannerString;
    }
    
    /**
     * Method to find if banner login exists
     */
    
    private String searchBannerLogin(String showRunOutput) {
        // Needs two occurrences of "banner login": the text after the second one has its "^C"
        // markers stripped and is trimmed, so with only one occurrence null is returned. For
        // example, "a banner login b banner login ^CHello^C" yields "Hello", and text that reduces
        // to empty also gives null.
        String nextString = null;
        final String BANNER_LOG_REGEX = "banner login";
        Pattern pattern = Pattern.compile(BANNER_LOG_REGEX);
        cpLogger.debug("BANNER_LOG_REGEX ==" + pattern);
        Matcher matcher = pattern.matcher(showRunOutput);
        cpLogger.debug("matcher == " + matcher);
        if (matcher.find()) {
            cpLogger.debug("banner login is matched");
            String nextBannerString = showRunOutput.substring(matcher.end());
            cpLogger.debug("next banner string" + nextBannerString);
            matcher = pattern.matcher(nextBannerString);
            if (matcher.find()) {
                nextString = nextBannerString.substring(matcher.end());
                cpLogger.debug("next string" + nextString);
                nextString = removeCtrlChars(nextString);
                cpLogger.debug("No ^C in Banner===" + nextString);
                if (nextString.length() == 0) {
                    nextString = null;
                }
            }
        }
        return nextString;
    }

    /**
     * Method to replace exisitng CCP banner with Updated banner
     */

    private String searchCCPBanner(String origBannerString) {
        String ccpBannerString = null;
        // The unescaped dot matches any one character, so a version such as 2.5 matches, and
        // either digit run may be empty.
        final String VERSION_REGEX = "([0-9])*.([0-9])*";
        // Matches the MM/dd/yyyy form that getBannerText writes, so a banner written here is found
        // and refreshed on the next run.
        final String DATE_REGEX = "[0-9]{2}/[0-9]{2}/[0-9]{4}";
        String CCP_BANNER_REGEX = "Cisco Configuration Professional Version:"
                                   +VERSION_REGEX
                                   + " "
                                   + "Date:"
                                   + DATE_REGEX;
        Pattern pattern = Pattern.compile(CCP_BANNER_REGEX);
        cpLogger.debug("CCP_BANNER_REGEX ==" + pattern);
        Matcher matcher = pattern.matcher(origBannerString);
        cpLogger.debug("matcher == " + matcher);
        if (matcher.find()) {
            cpLogger.debug("CCP Banner text matched");
            String matchedString = origBannerString.substring(matcher.start(),
                                                              matcher.end());
            cpLogger.debug("matched String = " + matchedString);
            // Every matching version/date line is replaced with the current version and today's
            // date, and the rest of the banner text is kept.
            ccpBannerString = matcher.replaceAll(getBannerText());
            cpLogger.debug("ccpBannerString = " + ccpBannerString);
            if (ccpBannerString.equals(origBannerString))
                ccpBannerString = origBannerString;
        }
        return ccpBannerString;
    }
    


    /**
     * Method to  get banner string 
     */

    private String getBannerText() {
        String resourceKey= _CCP_VERSION;
        String version =CPResourceManager.getInstance().getSystemResource(resourceKey);;
        cpLogger.debug("CCP Version No." + version);
        Date dateS = new Date();
        // This format must stay aligned with DATE_REGEX in searchCCPBanner, or refreshed banners
        // would no longer be recognised and would be left as they are.
        Format formatter = new SimpleDateFormat("MM/dd/yyyy");
        String date = formatter.format(dateS);
        String bannerText =
                "Cisco Configuration Professional Version:" + version + " " +
                "Date:" + date;
        return bannerText;
    }
    
    /*
     * Method to remove the Control Characters from Banner String
     */
    private String removeCtrlChars(String bannerString) {
        if (bannerString != null) {
            // The caret is escaped so the pattern matches the literal two characters ^ and C, not
            // the start of a line.
            final String CTRL_REGEX = "\\^C";
            Pattern ctrlPattern = Pattern.compile(CTRL_REGEX);
            cpLogger.debug("ctrlPattern ==" + ctrlPattern);
            Matcher matcher = ctrlPattern.matcher(bannerString);
            if (matcher.find()) {
                cpLogger.debug("CTROL Char match");
                bannerString = matcher.replaceAll("");
                cpLogger.debug("Banner===" + bannerString.trim());
            }
        }
        return bannerString.trim();
    }
    
}
