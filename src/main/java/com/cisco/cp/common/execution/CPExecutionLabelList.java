package com.cisco.cp.common.execution;

import java.util.LinkedList;

/**
 * Storage in form of a linked list for a set of labels.
 * These labels will be with an object throughout its life
 * and can be used to make associations to different other
 * objects, or for any reason needed.
 *
 * @see Object
 * @see CPExecutionBaseContent
 *
 */
public class CPExecutionLabelList
extends LinkedList
{
}
