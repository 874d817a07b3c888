package com.cisco.cp.engine.util.taggen;

import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

/**
 * <code>TagGenerator</code> is an abstract class that needs to be extended by CPNetworkEntity specific implementation. 
 * This can provide the tag number for a given device. Subclasses bind the tags already in use while the generator is constructed.
 * Each <code>TagGenerator</code> instance holds its own <code>TagNumberController</code> and gives unique tag numbers for its CPNetworkEntity 
 *
 */
public abstract class TagGenerator {
    
    /**
     * Each generator owns its own controller, so tags are unique per generator only, not across
     * generators.
     */
    protected TagNumberController controller;
    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor calls bindUsedTags().
     */
    protected ServiceAccessInterface saiInstance =ServiceAccessInterface.getInstance();
    protected int rfrUsagePerTG = 0;
    protected CPNetworkEntity device;

    /**
     * Constructs <code>TagGenerator</code> with the given CPNetworkEntity
     * 
     * @param cpne The managed CPNetworkEntity instance for which it is tag generator 
     * @throws InvalidTagException If the tag to bind is invalid.
     * @throws DatabaseException If any database checked exception occurred
     */
    public TagGenerator(CPNetworkEntity cpne) throws InvalidTagException, DatabaseException{
	this.device = cpne;
	// The controller must exist before bindUsedTags() runs, because that method binds into it.
	// Both abstract methods run while a subclass's own fields are still at their defaults, so they
	// must not depend on fields the subclass initializes itself.
	this.controller = getTagNumberController();
	this.bindUsedTags();
    }
    
    /**
     * Constructs <code>TagGenerator</code>
     * 
     * @throws InvalidTagException If the tag to bind is invalid.
     * @throws DatabaseException If any database checked exception occurred
     */
    
    public TagGenerator() throws InvalidTagException, DatabaseException{
	// With this constructor the device is null while getTagNumberController() and bindUsedTags()
	// run.
	this(null);
    }
    
    /**
     * Returns Tag Number
     * @return the tag number
     * @throws InvalidTagException If the tag to get is invalid.
     */
    public int getTag() throws InvalidTagException{
	// Returns the lowest free number in the controller's range and marks it used. Throws
	// InvalidTagException once every number in the range is bound.
	return controller.bind();
    }

    /**
     * Checks whether the supplied number is already allocated or not..
     *
     * @param num the number to be checked
     * @return boolean <code>true</code> if the specified number is already allocated, <code>false</code> otherwise
     */
    public boolean isNumberAllocated(int num) {
        return controller.isNumberAllocated(num);
    }
    
    /**
     * Gets number of tag numbers that have not been allocated
     * @return int the number of tag numbers that have not been allocated
     */
    public int getNumberOfAvailableTags(){
	return controller.getNumberOfAvailableNumbers();
    }
    
    /**
     * Releases a tag
     * @param tag The tag being released
     * @throws InvalidTagException Exception that is thrown when a specified tag to be bound or unbound is invalid
     */
    public void releaseTag(int tag)throws InvalidTagException{
	// Throws if the tag is above the controller's maximum or is not currently bound, so only tags
	// this generator holds can be released.
	controller.unbind(tag);
    }
    
    /**
     * <p>Binds the given number to the TagNumberController.</p> <p>Use this method in the event where a user wishes to
     * explicitly bind a specific number to the controller.</p>
     *
     * @param num The number to be bound
     * @throws InvalidTagException Exception that is thrown when a specified tag to be bound or unbound is invalid
     */
    public void bind(int num) throws InvalidTagException {
        controller.bind(num);
    }
    
    /**
     * Unbind all tags of a device. This can be used if there is a need for refetching again
     * @throws InvalidTagException Exception that is thrown when a specified tag to be bound or unbound is invalid
     */
    public void unbindAllUsedTags() throws InvalidTagException {
        /**
         * Unbind all the tags held by this controller.
         */
        int[] numbers = controller.getAllBoundNumbers();
        // If the controller has nothing bound, there is nothing to release.
        if (numbers == null || numbers.length == 0) {
            return;
        }
        int numbersLength = numbers.length;
        // The loop walks the array fetched above rather than the live collection, so unbinding
        // inside the loop does not disturb the iteration.
        for (int i = 0; i < numbersLength; i++) {
            controller.unbind(numbers[i]);
        }
    }
 
    /**
     * <p>Binds the 'used numbers' to the TagGenerator while the generator is initializing. This method is invoked by the constructor
     * to bind the 'used numbers' to the generator.</p><p>Note: a 'used number' is a number that is already
     * in use for example: the number 2 may be bound to an interface that has the '2' in the interface name.</p>
     * @throws InvalidTagException Exception that is thrown when a specified tag to be bound or unbound is invalid
     * @throws DatabaseException If any database checked exception occurred
     */
    protected abstract void bindUsedTags()throws InvalidTagException, DatabaseException;
    /**
     * Makes instance of <code>controller</code> from subclasses.
     * @return TagNumberController
     * @throws DatabaseException If any database checked exception occurred
     */
    protected abstract TagNumberController getTagNumberController()throws DatabaseException;  
}
