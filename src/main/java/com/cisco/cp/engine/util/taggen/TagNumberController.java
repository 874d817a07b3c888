package com.cisco.cp.engine.util.taggen;

import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.InvalidTagException;

import java.io.Serializable;
import java.util.TreeSet;

import org.apache.commons.collections.primitives.adapters.CollectionIntCollection;

/**
 * <p>The Tag Controller is used to keep track of tag numbers by binding them when they are
 * used and unbinding them when they are no longer required.</p> 
 * <p>This controller can also provide a tag number that is not yet bound. Tag Controller is initialized with a maximum tag number, the controller will continue to provide tag
 * numbers until all tag numbers are bound at which point an exception will be thrown notifying the user that no more bindings can occur.</p>
 *
 */
public class TagNumberController implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized controllers readable as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -4459432711526397547L;

    private static final int MINIMUM_TAG = 1;
    private static final int DEFAULT_MAX_SIZE = 100;

    private int m_maxSize = DEFAULT_MAX_SIZE;
    private int m_minSize = MINIMUM_TAG;
    private CollectionIntCollection m_boundIntCollection = null;

    /**
     * Constructs the TagNumberController with a default size that is equal to 100.                                                                                                                                                                        
     */
    public TagNumberController() {
        // The numbers are held in a set, so a number is either bound once or not at all.
        m_boundIntCollection = new CollectionIntCollection(new TreeSet());
    }

    /**
     * Constructs the TagNumberController with the specified maximum available tag number.
     *
     * @param maxSize the maximum available tag number
     */
    public TagNumberController(int maxSize) {
        // this() must run first so the collection exists before the maximum is changed.
        this();
        this.m_maxSize = maxSize;
    }

    /**
     * Constructs the TagNumberController with the specified maximum and minimum available tag numbers.
     *
     * @param maxSize the maximum available tag number
     * @param minSize the minimum available tag number
     */
    public TagNumberController(int minSize, int maxSize) {
        // Nothing here checks that minSize is at most maxSize. If the minimum is above the
        // maximum, bind() finds no number and throws.
        this(maxSize);
        m_minSize = minSize;
    }

    /**
     * <p>Provides the lowest unallocated number to Tag Generator and binds it to the controller.</p>
     * @return int the tag number
     * @throws InvalidTagException If no tag is available.
     */
    public synchronized int bind() throws InvalidTagException {
        // This is a linear scan upward from the minimum. For example, with range 1..100 and 1, 2
        // and 4 bound, it returns 3, so released numbers are handed out again first.
        int _num = m_minSize;
        while (_num <= m_maxSize) {
            boolean exist = m_boundIntCollection.contains(_num);
            if (!exist) {
                break;
            }
            _num++;
        }
        // The loop only ends past the maximum when every number from the minimum to the maximum is
        // bound.
        if (_num > m_maxSize) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "notagavailable", null);
            throw new InvalidTagException(errorMessage);
        }

        // Binding happens under the same lock as the search, so two callers cannot receive the
        // same number.
        m_boundIntCollection.add(_num);

        return _num;
    }

    /**
     * <p>Provides an unallocated number and binds it to the controller.</p>
     * <p>If not null, the error message which is passed to the method can be used to get
     * a more context sensitive error message from the developer.
	 * </p>
     * @param errMsg  This is the error message that should be presented to the user in the event an  <code>InvalidTagException</code> is thrown. 
     * If the error message parameter is null then the default error message will appear in the <code>InvalidTagException</code>. 
     * @return int the tag number
     * @throws InvalidTagException If no tag is available.
     */
    public synchronized int bind(String errMsg) throws InvalidTagException {
        // When errMsg is given, the new exception carries only that message and the original
        // exception is not attached.
        int tag = -1;
        try {
            tag = bind();
        } catch (InvalidTagException _tgenE) {
            if (null != errMsg) {
                throw new InvalidTagException(errMsg);
            } else {
                throw _tgenE;
            }
        }
        return tag;
    }

    /**
     * <p>Binds the given number to the controller.</p> <p>Use this method when the developer explicitly wishes to bind a specific number to the controller.</p>
     *
     * @param num, The number to be bound
     * @return int the tag number
     * @throws InvalidTagException If the tag to bind is invalid.
     */
    public synchronized int bind(int num) throws InvalidTagException {
        // Only the upper bound is checked here, so numbers below the minimum are accepted.
        if (num > m_maxSize) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "bindtagoutofbound", new Integer[] {
                        new Integer(num), new Integer(m_maxSize)
                    });
            throw new InvalidTagException(errorMessage);
        }

        // Binding a number twice is rejected rather than ignored.
        if (m_boundIntCollection.contains(num)) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "tagalreadyinuse", new Integer[] {
                        new Integer(num)
                    });
            throw new InvalidTagException(errorMessage);
        }

        m_boundIntCollection.add(num);

        return num;
    }

    /**
     * Unbinds the given number from the controller.
     *
     * @param num the number to be unbound
     * @throws InvalidTagException If the number is out of bounds or not bound.
     */
    public synchronized void unbind(int num) throws InvalidTagException {
        // Only the upper bound is checked, and the number must currently be bound, otherwise this
        // throws.
        if (num > m_maxSize) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "unbindtagoutofbound",
                                                       new Integer[] {
                        new Integer(num), new Integer(m_maxSize)
                    });
            throw new InvalidTagException(errorMessage);
        }
        if (!m_boundIntCollection.contains(num)) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "tagnotinuse",new Integer[] {
                        new Integer(num)
                    });
            throw new InvalidTagException(errorMessage);

        }
        m_boundIntCollection.removeElement(num);
    }

    /**
     * Gets the number of tag numbers that have not yet been allocated.
     *
     * @return int the number of tag numbers that have not yet been allocated
     */
    public synchronized int getNumberOfAvailableNumbers() {
        // This is the size of the range minus the count of bound numbers inside the range. For
        // example, min 5, max 10 and 2 bound gives 10 - 4 - 2 = 4.
        int _inRange = 0;
        int[] _bound = m_boundIntCollection.toArray();
        for (int i = 0; i < _bound.length; i++) {
            if (_bound[i] >= m_minSize) {
                _inRange++;
            }
        }
        return m_maxSize - (m_minSize -1) - _inRange;
    }

    /**
     * Gets all the allocated tag numbers.
     *
     * @return int[] the array of all allocated tag numbers
     */
    public synchronized int[] getAllBoundNumbers() {
        return m_boundIntCollection.toArray();

    }

    /**
     * Checks whether the supplied number is available.
     *
     * @param num the number to be checked
     * @return boolean <code>true</code> if the specified number is available, <code>false</code> otherwise
     */
    public synchronized boolean isNumberAvailable(int num) {
        // There is no range check, so numbers outside minimum..maximum are reported as available
        // if they are not bound.
        return !m_boundIntCollection.contains(num);
    }

    /**
     * Checks whether the supplied number is already allocated or not..
     *
     * @param num the number to be checked
     * @return boolean <code>true</code> if the specified number is already allocated, <code>false</code> otherwise
     */
    public synchronized boolean isNumberAllocated(int num) {
        return m_boundIntCollection.contains(num);
    }

    public synchronized int getMaxSize() {
        return m_maxSize;
    }

    public synchronized void setMaxSize(int newMaxSize) throws InvalidTagException {
        // The maximum may only grow, so no number that is already bound can end up outside the
        // range.
        if (newMaxSize < m_maxSize) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "invalidnewtagmaxsize", new Integer[] {
                        new Integer(newMaxSize), new Integer(m_maxSize)
                    });
            throw new InvalidTagException(errorMessage);
        }
        m_maxSize = newMaxSize;
    }
}
