/*
 * Pairs a component type with a count, both fixed at construction; the negative constants mark
 * counts taken from wic-count and nm-count, while other types come from an ifs or cntl type
 * attribute.
 */
package com.cisco.cp.engine.router.dictionary;

public final class HWComponent
{
	public static final int COMP_TYPE_NM = -1;
	public static final int COMP_TYPE_WIC = -2;
	public static final int COMP_TYPE_VIC = -3;
	public final int _count;
	public final int _type;
	
	HWComponent(int type,int count) {
		_count = count;
		_type = type;
	}
	
	HWComponent() {
		_count = 0;
		_type = 0;
	}
	
	public int getType() {
		 return _type; 
	}

	public int getCount() 
	{
		return _count;
	}
}
