/*
 * Stand-in for openArchitectureWare's workflow component org.openarchitectureware.emf.XmiReader
 * (openArchitectureWare is not served by Maven Central). It holds the model and metamodel files a
 * workflow configures and checks that the model file is set and can be found.
 */
package org.openarchitectureware.emf;

import org.openarchitectureware.workflow.issues.Issues;
import org.openarchitectureware.workflow.util.ResourceLoaderFactory;

public class XmiReader {

	private String modelFile;

	private String metaModelFile;

	public void setModelFile(String modelFile) {
		this.modelFile = modelFile;
	}

	public void setMetaModelFile(String metaModelFile) {
		this.metaModelFile = metaModelFile;
	}

	public void checkConfiguration(Issues issues) {
		if (modelFile == null) {
			issues.addError(this, "modelFile not specified");
		} else if (ResourceLoaderFactory.createResourceLoader().getResource(modelFile) == null) {
			issues.addError(this, "modelFile not found: " + modelFile);
		}
		if (metaModelFile != null && ResourceLoaderFactory.createResourceLoader().getResource(metaModelFile) == null) {
			issues.addError(this, "metaModelFile not found: " + metaModelFile);
		}
	}
}
