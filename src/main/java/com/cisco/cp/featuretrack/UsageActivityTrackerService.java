package com.cisco.cp.featuretrack;

import com.cisco.cpnm.frmwrk.gen.main.MainAppService;
import com.cisco.cpnm.frmwrk.gen.util.MultiDecimalNumber;

/**
 * this class starts a separate thread for track initialization and start
 * fecording an action when user clicks any hub or tool bar node. This thread
 * must be detached from Main UI and should not keep CPM UI waiting. As user can
 * perform actions anytime on UI and CPM must not wait for any any thread to
 * finish.
 * 
 *
 */
public class UsageActivityTrackerService implements MainAppService {
	private String serviceName = "UsageActivityTrackerService";

	/**
	 * Constructing the service starts tracking at once on a new thread.
	 */
	public UsageActivityTrackerService(final String source,
			final String feature, final String desc) {
		startTrack(source, feature, desc);

	}

	public void startTrack(final String source, final String feature,
			final String desc) {
		// Runs off the caller's thread, so the caller never waits for the tracker to start or
		// record.
		Runnable initRunnable = new Runnable() {
			public void run() {
				UsageActivityTracker tracker = UsageActivityTracker
						.getInstance();
				tracker.start();
				// "Exit" in any case still starts the tracker but records no action. A null
				// feature throws inside the new thread, not in the caller.
				if (!feature.equalsIgnoreCase("Exit")) {
					tracker.recordActionEntry(source, feature, desc);
				}
			}
		};
		Thread initThread = new Thread(initRunnable);
		initThread.start();
	}

	public void run() {

	}

	/**
	 * Stops the shared tracker instance, including tracking started by other service objects.
	 */
	public void stop() {
		UsageActivityTracker.getInstance().stop();
	}

	public void destroy() {

	}

	public String toString() {
		return serviceName;
	}

	public void init() {

	}

	public MultiDecimalNumber getOrder() {
		return null;
	}
}
