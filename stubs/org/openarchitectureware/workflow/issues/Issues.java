/*
 * Stand-in for openArchitectureWare's workflow issue list, org.openarchitectureware.workflow.issues.Issues
 * (openArchitectureWare is not served by Maven Central). A workflow component reports the problems it
 * finds in its configuration here.
 */
package org.openarchitectureware.workflow.issues;

public interface Issues {

	/** Records a configuration error of the component. */
	void addError(Object element, String message);
}
