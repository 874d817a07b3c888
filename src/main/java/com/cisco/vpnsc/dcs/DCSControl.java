/*
 * Exposes CPSecureEncode under a DCS-package name with no added members.
 */
package com.cisco.vpnsc.dcs;

import com.cisco.cp.common.secure.CPSecureEncode;

public class DCSControl extends CPSecureEncode {}
