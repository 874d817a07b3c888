/*
 * Hides the wireless node when the current device is not a wireless router.
 * checkFeatureAvailability gets the device from the DeviceConfig and asks
 * WiressFeatureAvailabilityUtil.isWiressRouter, which queries the device. A false answer yields a
 * one-entry array marking WIRELESS_NODE as HIDE, built by hideNodes. A true answer, or an
 * exception during the check, yields the empty array, so nothing is hidden.
 */
package com.cisco.cp.gui.security.wireless.featureAvailability;

import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class WirelessFeatureAvailability implements FeatureAvailabilityChecker {

		/**
		 * Shared static logger used for the debug trace and for errors from the router check.
		 */
		public static final CPLogger cpLogger = new CPLogger(
		"com.cisco.cp.gui.routing.env.featureavailability.WirelessFeatureAvailability");

		/**
		 * Returned when no nodes need to be hidden; also used as the array type
		 * for the hidden node list.
		 */
		private final FeatureAvailabilityInfo[] featureAvailabilityArray = new FeatureAvailabilityInfo[] {};

		/**
		 * Nodes for which feature availability is checked.
		 */
		public static final int WIRELESS_NODE = 248;

		/**
		 * The result is never null: it is either the empty array or a single HIDE entry.
		 */
		public FeatureAvailabilityInfo[] checkFeatureAvailability(DeviceConfig deviceConfig) {
			cpLogger.debug("WiressFeatureAvailability.checkFeatureAvailability");
			CPNetworkEntity device = deviceConfig.getDevice();

			/*
			 * First check if device is Wirless CPR or not
			 */
			try {
				// This probes the live device, so the answer depends on the device responding.
				if (!WiressFeatureAvailabilityUtil.isWiressRouter(device)) {
					return hideNodes();
				}
			} catch (Exception e) {
				// The exception is logged and swallowed, so control falls through to the empty
				// result and the node stays visible.
				cpLogger
						.error("WirelessFeatureAvailability.checkFeatureAvailability : Error while checking Wireless Feature availability"
								+ e);
				
			}

			return featureAvailabilityArray;
		}

		private FeatureAvailabilityInfo[] hideNodes() {
			List<FeatureAvailabilityInfo> nodeDetails = new ArrayList<FeatureAvailabilityInfo>();
			nodeDetails.add(getFeatureAvailableInstance(WIRELESS_NODE));
			
			// The empty array serves only as a type hint, so toArray allocates a new one-element
			// array and the shared empty instance is not changed.
			return nodeDetails.toArray(featureAvailabilityArray);
		}
		
		public FeatureAvailabilityInfo getFeatureAvailableInstance(int featureId) {
			return new FeatureAvailabilityInfo(featureId, NODESTATE.HIDE);
		}

	}
