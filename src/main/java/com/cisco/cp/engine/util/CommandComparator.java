package com.cisco.cp.engine.util;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.Comparator;
import java.util.List;

/**
 * Comparator for <code>AbstractCommand</code> objects. Supposes that the order
 * of the commands (when they are send to the device) depends on the type
 * of the corresponding <code>ManagedResource</code> objects for
 * the commands. So, ordered list of the <code>ManagedResource</code>
 * classes is passed to the constructor.
 *
 */
public class CommandComparator implements Comparator<AbstractCommand> {
    /**
     * Ordered list of the <code>ManagedResource</code> classes which
     * defines the desired command order.
     */
    private List<Class> orderedMRClasses = null;

    /**
     * Constructor.
     * @param orderedManagedResources
     *                          Ordered list of the <code>ManagedResource</code>
     *                          classes which defines the desired command order.
     */
    public CommandComparator(List<Class> orderedManagedResources) {
        // The list is kept by reference, so later changes to it change the ordering.
        this.orderedMRClasses = orderedManagedResources;
    }

    /**
     * Returns a negative value, 0 or a positive value correspondingly the
     * first argument is less than, equal to, or greater than the second
     * object.<br>
     * <p/>The order is supposed to depend on the <code>ManagedResource</code>
     * objects for the given command objects, so, the method returns:
     * <ul>
     * <li>0 if the givent <code>ManagedResource</code> objects are the
     *     instances of the same class;
     * <li>-1 if the first <code>ManagedResource</code> occurs in the
     *     <code>orderedManagedResources</code> (passed into constructor) list
     *     earlier then the second one;
     * <li>0 if the first <code>ManagedResource</code> occurs in the
     *     <code>orderedManagedResources</code> (passed into constructor) list
     *     at the same position as the second one;
     * <li>1 if the first <code>ManagedResource</code> occurs in the
     *     <code>orderedManagedResources</code> (passed into constructor) list
     *     later then the second one.
     * </ul>
     * @param cmd1 A first <code>AbstractCommand</code>.
     * @param cmd2 A second <code>AbstractCommand</code>.
     * @return A negative value, 0 or a positive value correspondingly the
     *         <code>mr1</code> is less, equal, or greater then the
     *         <code>mr2</code>
     * @throws UnsupportedOperationException
     *                          If any of the <code>ManagedResource</code>
     *                          class is unknown for an ordered list. This
     *                          situation is strongly undesired and should be
     *                          fixed.
     */
        @Override
        public int compare(AbstractCommand cmd1, AbstractCommand cmd2) {
            ManagedResource mr1 = cmd1.getManagedResource();
            ManagedResource mr2 = cmd2.getManagedResource();

            // Checked first: resources of exactly the same class compare equal without
            // consulting the list; related classes are ordered by their list positions.
            if (mr1.getClass() == mr2.getClass()) {
                return 0;
            } else {
                int mr1pos = -1;
            int mr2pos = -1;

            // No break, so a resource matching several entries, such as a class and its
            // superclass, takes the last matching index.
            for (int i = 0; i < orderedMRClasses.size(); i++) {
                if ((orderedMRClasses.get(i)).isInstance(mr1)) {
                    mr1pos = i;
                }
                if ((orderedMRClasses.get(i)).isInstance(mr2)) {
                    mr2pos = i;
                }
            }

            // Every resource must match some list entry, by its class or a supertype; otherwise
            // compare throws and any sort in progress aborts.
            if (mr1pos == -1) {
                throw new UnsupportedOperationException(
                              "Managed resource class " + mr1.getClass().getCanonicalName()
                    + " order is unknown!"
                    );
            }
            if (mr2pos == -1) {
                throw new UnsupportedOperationException("Managed resource class " + mr2.getClass().getCanonicalName()
                    + " order is unknown!"
                    );
            }

            // Example: list [A, B]; an A command against a B command gives -1, so A commands come
            // first. Two unrelated classes matching the same entry give 0.
            if (mr1pos < mr2pos) {
                return -1;
            } else if (mr1pos == mr2pos) {
                return 0;
            } else {
                return 1;
                }
            }
    }
}
