/*
 * Marker interface with no methods, declared in the transport package.
 */
package com.cisco.ipce.common.transport;

public interface CharacterStyleCommunicator {}
