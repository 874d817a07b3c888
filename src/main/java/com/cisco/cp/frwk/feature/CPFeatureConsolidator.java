/*
 * Callback contract for consolidating the features of one network entity.
 */
package com.cisco.cp.frwk.feature;

import com.cisco.cp.frwk.ne.CPNetworkEntity;

public interface CPFeatureConsolidator {

    public void consolidateFeatures(
        CPNetworkEntity cpNetworkEntity
        );

}
