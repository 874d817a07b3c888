package com.cisco.cp.engine.security.prefdm;

public class SecurityDiscoveryUtil {
	private static final String INVALID_STR_PATTERN = "INVALID INPUT DETECTED AT";
	
	/**
	 * Checks are case-insensitive. Null, empty or whitespace-only text fails, and so does text
	 * containing "INVALID INPUT" or "UNRECOGNIZED COMMAND" anywhere.
	 */
	public static boolean isOKResponse(String response) {

        if ((null == response) || response.length() < 1) {
            return false;
        }

        String cliResponse = response;

        cliResponse = cliResponse.toUpperCase().trim();
        if (-1 != cliResponse.indexOf(INVALID_STR_PATTERN)) {
            return false;
        }

        if ((-1 != cliResponse.indexOf("INVALID INPUT"))
                || (-1 != cliResponse.indexOf("UNRECOGNIZED COMMAND"))) {
            return false;
        }

        // Catches input that held only whitespace before trim.
        if (cliResponse.equals("")) {
        	return false;
        }
        return true;
    }
	
	/**
     * Check if a particular option is supported based on the response of the
     * command
     * 
     * @param resp
     *            Response message
     * @param option
     *            Option to be checked for
     * @return boolean indicating whether the option is supported.
     */
    public static boolean getOptionSupportedOnCmd(String resp, String option) {

        if (!SecurityDiscoveryUtil.isOKResponse(resp)) {
            return false;
        }

        if (null == option || option.length() == 0) {
            return false;
        }

        String upperOption = option.toUpperCase();

        return resp.toUpperCase().indexOf(upperOption) >= 0;
    }
}
