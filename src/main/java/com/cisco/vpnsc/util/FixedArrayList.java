package com.cisco.vpnsc.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The <code>FixedArrayList</code> is used to specify a maximum size
 * for a <code>ArrayList</code>.  This allows one to use the class as
 * a circular buffer, or a storage container that will always have a
 * defined limit for the number of elements that it allowed to store.
 */
public class FixedArrayList{

    /**
     * Internal <code>ArrayList</code> is used to store the elements in
     * the <code>FixedArrayList</code>.
     */
    private ArrayList _list;

    /**
     * The limit on the number of elements that the list can store.  Once
     * reached, if another item is added, another is removed either from
     * the front or back.
     */
    private int _fixedSize;

    /**
     * If the internal representation if full, and another element is added,
     * this determines whether another is removed from the front or the back
     * of the list.  Note that the removal happens before the insertition.
     * Attempting to insert an element with a <code>add(int, Object)</code> where
     * the index specified is 0 will always succeed.  However, if
     * the first element has been removed.  Inserting into 0 will actually
     * place the element at the new front of the list.
     */
    private boolean _removeFromFront;

    /**
     * No-arg constructor NOT-allowed
     */
    private FixedArrayList(){}

    /**
     * A fixed array list of fixed size. Removal happens from first element
     */
    public FixedArrayList(int fixedSize){
        // Defaults to evicting the first element, so the oldest entry goes first.
        this(fixedSize, true);
    }

    public FixedArrayList(int fixedSize, boolean removeFromFront){
        _fixedSize = fixedSize;
	_removeFromFront = removeFromFront;
	_list = new ArrayList(fixedSize);
    }
    
    public void setCapacity(int fixedSize){
        setFixedSize(fixedSize);
    }
    
    public void setFixedSize(int fixedSize){
        _fixedSize = fixedSize;
        // Lowering the size does not trim existing elements. Each later add evicts only one.
        _list.ensureCapacity(fixedSize);
    }

    public int getFixedSize(){
        return _fixedSize;
    }

    public void add(Object element){
	int currentSize = _list.size();
        add(currentSize >= _fixedSize ? currentSize - 1 : currentSize, element);
    }

    public void add(int idx, Object element){
	int currentSize = _list.size();
	// Eviction runs before insertion, so idx is applied to the list after one element has been
	// removed.
	if(currentSize >= _fixedSize){
	    _list.remove(_removeFromFront ? 0 : currentSize - 1);
	}

	_list.add(idx, element);
    }

    public void set(int idx, Object element){
	_list.set(idx, element);
    }

    public Object get(int i)
        throws IndexOutOfBoundsException{

	return _list.get(i);
    }

    public void remove(int i)
        throws IndexOutOfBoundsException{

	_list.remove(i);
    }

    public void remove(Object o)
        throws IndexOutOfBoundsException{

	// find the element.
	int idx = _removeFromFront ? _list.indexOf(o) : _list.lastIndexOf(o);
	_list.remove(idx);
    }

    public int indexOf(Object o){
        return _list.indexOf(o);
    }

    public int size(){
	return _list.size();
    }

    protected List getList(){
	// Returns the live internal list. Changes made through it bypass the size limit.
	return _list;
    }
}
