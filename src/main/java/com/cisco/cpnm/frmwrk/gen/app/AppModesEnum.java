/*
 * Enumerates four application modes as fixed singletons. The private constructor means only these
 * instances exist, so the is* methods compare by identity. toString returns the display label.
 */
package com.cisco.cpnm.frmwrk.gen.app;

public class AppModesEnum {

	private String mode;

	public static final AppModesEnum COMMUNITY = new AppModesEnum("Network");
	public static final AppModesEnum CLUSTER = new AppModesEnum("Cluster");
	public static final AppModesEnum STANDALONE = new AppModesEnum("Stand Alone");

	public static final AppModesEnum UNKNOWN = new AppModesEnum("Unknown");

	private AppModesEnum(String appMode) {
		mode = appMode;
	}

	public boolean isCommunity() {
		return this == AppModesEnum.COMMUNITY;
	}

	public boolean isCluster() {
		return this == AppModesEnum.CLUSTER;
	}

	public boolean isStandAlone() {
		return this == AppModesEnum.STANDALONE;
	}

	public boolean isUnknown() {
		return this == AppModesEnum.UNKNOWN;
	}

	public String toString() {
		return mode;
	}

}
