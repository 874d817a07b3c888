/*
 * Serializable item exposing a name and an associated object instance.
 */
package com.cisco.cp.frwk.feature;

import java.io.Serializable;

public interface CPFeatureItemEntity extends Serializable {

    public String getItemName();

    public Object getItemInstance();

}
