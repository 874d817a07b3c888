package com.cisco.cp.featuretrack;

/**
 * Plain holder for a server reply. Only level and uploadURL take part in the upload decision.
 */
public class UATConfigServerReply {
	private static String NORMAL_LEVEL = "normal";
	private String level;
	private String uploadURL;
	private String requestIP;
	private String serverTime;
	private boolean uploadable = false;

	/**
	 * @return true if levle is normal and uploadURL is specified, false
	 *         otherwise.
	 */
	public boolean isUploadable() {
		// Recomputed from level and uploadURL on every call. The comparison is case-sensitive, and
		// a null level gives false because the constant is the receiver.
		if (!NORMAL_LEVEL.equals(level)) {
			uploadable = false;
		} else if (uploadURL == null || uploadURL.length() == 0) {
			uploadable = false;
		} else {
			uploadable = true;
		}
		return uploadable;
	}

	public String toString() {
		// Leaves out requestIP and serverTime. Null fields print as "null".
		return level + "/" + uploadURL + "/";
	}

	/**
	 * @return the level
	 */
	public String getLevel() {
		return level;
	}

	/**
	 * @param _level
	 *            the level to set
	 */
	public void setLevel(String _level) {
		this.level = _level;
	}

	/**
	 * @return the requestIP
	 */
	public String getRequestIP() {
		return requestIP;
	}

	/**
	 * @param _requestIP
	 *            the requestIP to set
	 */
	public void setRequestIP(String _requestIP) {
		this.requestIP = _requestIP;
	}

	/**
	 * @return the uploadURL
	 */
	public String getUploadURL() {
		return uploadURL;
	}

	/**
	 * @param _uploadURL
	 *            the uploadURL to set
	 */
	public void setUploadURL(String _uploadURL) {
		this.uploadURL = _uploadURL;
	}
	
	/**
	 * Sets the timestamp associated w/ this request.
	 */
	public void setServerTime(String _serverTime) {
		this.serverTime = _serverTime;
	}
	
	/**
	 * Gets the timestamp associated w/ this request.
	 */
	public String getServerTime() {
		return this.serverTime;
	}

}
