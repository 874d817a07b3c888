package com.cisco.cp.engine.voice.util;

/**
 * The memory a platform needs to run one CME version, read from PlatformFeatures.xml.
 */
public class CMEVerMemoryInfo {

	/**
	 * CME version
	 */
	private String version;

	/**
	 * memory required (MB, compared with the device memory in KB / 1024)
	 */
	private String memoryRequired;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getMemoryRequired() {
		return memoryRequired;
	}

	public void setMemoryRequired(String memoryRequired) {
		this.memoryRequired = memoryRequired;
	}
}
