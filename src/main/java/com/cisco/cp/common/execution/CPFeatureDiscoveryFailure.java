/*
 * Builds a feature-discovery result that the base result class holds with status 5, optionally
 * with a Throwable and a feature name. The two feature-name constructors first delegate, building
 * base content from the error text with op type 302. They then label the returned content with the
 * feature name and store it for getDetails. Constructors without a feature name leave it null, so
 * getDetails prints "null" for it.
 */
package com.cisco.cp.common.execution;

public class CPFeatureDiscoveryFailure extends CPExecutionBaseResult
{
	private String featureName = null;

	public CPFeatureDiscoveryFailure(String description,
					CPExecutionContent origContent,
					CPExecutionContent failureContent)
	{
		// status 5 marks a failure result
		super(5, description, origContent, failureContent);
	}

	public CPFeatureDiscoveryFailure(String description,
											CPExecutionContent failureContent)
	{
		super(5, description, null, failureContent);
	}

	public CPFeatureDiscoveryFailure(String description,
									Throwable exception,
									CPExecutionContent failureContent)
	{
		super(5, description, exception, null, failureContent);
	}

	public CPFeatureDiscoveryFailure(int opType,
										String description,
										Object details)
	{
		this(description, new CPExecutionBaseContent(description, details, opType));
	}

	public CPFeatureDiscoveryFailure(String featureName, String errorMessage)
	{
		// The label and field can only be set after this(...) returns, since the delegating call
		// must come first; the cast expects the returned content to be a CPExecutionBaseContent.
		this(errorMessage, new CPExecutionBaseContent(errorMessage, null, 302));

		((CPExecutionBaseContent)this.getReturnedCPExecutionContent()).addLabel(featureName);
		this.featureName = featureName;
	}

	public CPFeatureDiscoveryFailure(String featureName, String errorMessage, Throwable exception)
	{
		this(errorMessage, exception, new CPExecutionBaseContent(errorMessage, null, 302));

		((CPExecutionBaseContent)this.getReturnedCPExecutionContent()).addLabel(featureName);
		this.featureName = featureName;
	}

	@Override
	public String getDetails()
	{
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("\n Feature Name : "+ this.featureName);
		stringBuffer.append("\n Error : "+ getResultDescription());
		return stringBuffer.toString();
	}
}
