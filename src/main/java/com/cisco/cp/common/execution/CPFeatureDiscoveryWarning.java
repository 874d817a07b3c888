/*
 * Builds a feature-discovery result with status 4 that can also carry a feature name and an
 * associated CLI string. The three-string constructor builds base content with op type 302 from
 * the warning text, labels the returned content with the feature name and stores both extra
 * fields. The other constructors leave those fields null.
 */
package com.cisco.cp.common.execution;

public class CPFeatureDiscoveryWarning extends CPExecutionBaseResult
{
	private String featureName = null;
	private String associatedCLI = null;

	public CPFeatureDiscoveryWarning(String description,
									CPExecutionContent origContent,
									CPExecutionContent warningContent)
	{
		// status 4 marks a warning result
		super(4, description, origContent, warningContent);
	}

	public CPFeatureDiscoveryWarning(String description,
									CPExecutionContent warningContent)
	{
		super(4, description, null, warningContent);
	}

	public CPFeatureDiscoveryWarning(int opType,
										String description,
										Object details)
	{
		this(description, new CPExecutionBaseContent(description, details, opType));
	}

	public CPFeatureDiscoveryWarning(String featureName, String warningMessage, String associatedCLI)
	{
		this(warningMessage, new CPExecutionBaseContent(warningMessage, null,
														302));

		((CPExecutionBaseContent)this.getReturnedCPExecutionContent()).addLabel(featureName);
		this.featureName = featureName;
		this.associatedCLI = associatedCLI;
	}

	@Override
	public String getDetails()
	{
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("\n Feature Name : "+ this.featureName);
		stringBuffer.append("\n Warning : "+ this.getResultDescription());

		// The CLI line is added only when one was given, so warnings from the other constructors
		// end after the Warning line.
		if(associatedCLI != null)
		{
			stringBuffer.append("\n Associated CLI : "+ this.associatedCLI);
		}
		return stringBuffer.toString();
	}
}
