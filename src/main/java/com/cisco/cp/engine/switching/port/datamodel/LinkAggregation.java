package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.CounterPointObject;

/**
 * The link aggregation mode of a port in an EtherChannel, held in PortAssociation.mode. The
 * subclasses are ModeOn, ModeLACP and ModePAgp; this base class holds no attributes.
 */
public class LinkAggregation extends CounterPointObject {

    public LinkAggregation() {
        super();
    }
}
