/*
 * Empty abstract root that makes every transfer object here Serializable.
 */
package com.cisco.aesop.ipce.mgmt.xfer;

import java.io.Serializable;

public abstract class CUEBaseObject 
implements Serializable
{
}
