/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.acl;

/**
 * One entry of an access list.
 */
public interface ACEInterface {
	public int getACEType();

	public boolean getGrant();

	public String getSourceFormated();

	public String getDestFormated();

	public String getService();

	public String getExtParameters();

	public String getRemark();
}
