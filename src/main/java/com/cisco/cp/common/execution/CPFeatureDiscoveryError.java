/*
 * Result with code _ERROR for a feature discovery problem. The featureName constructors build
 * content with op type _OPERATION_CP_FEATURE_RFR, label it with the feature name so
 * CPExecutionUtil.getMatchedListByLabel can find it, and keep the name for getDetails.
 */
package com.cisco.cp.common.execution;

/**
 * A Object that represent a Feature Discovery Error in an operantion
 */
public class CPFeatureDiscoveryError extends CPExecutionBaseResult
{
  private String featureName = null;

  public CPFeatureDiscoveryError(String description,
      CPExecutionContent origContent, CPExecutionContent errorContent)
  {
    super( CPExecutionResult._ERROR, description, origContent, errorContent );
  }

  public CPFeatureDiscoveryError(String description,
      CPExecutionContent errorContent)
  {
    super( CPExecutionResult._ERROR, description, null, errorContent );
  }

  public CPFeatureDiscoveryError(String description, Throwable exception,
      CPExecutionContent errorContent)
  {
    // Both the description and the throwable are kept; the original content is null and the given
    // content becomes the returned content.
    super( CPExecutionResult._ERROR, description, exception, null, errorContent );
  }

  public CPFeatureDiscoveryError(int opType, String description, Object details)
  {
    this( description, new CPExecutionBaseContent( description, details, opType ) );
  }

  public CPFeatureDiscoveryError(String featureName, String errorMessage)
  {
    // The cast in the next statement holds because the returned content is the
    // CPExecutionBaseContent built here. addLabel skips a null featureName.
    this( errorMessage,
        new CPExecutionBaseContent( errorMessage, null,
            CPExecutionOpType._OPERATION_CP_FEATURE_RFR ) );

    ( (CPExecutionBaseContent) getReturnedCPExecutionContent() ).addLabel( featureName );
    this.featureName = featureName;
  }

  public CPFeatureDiscoveryError(String featureName, String errorMessage,
      Throwable exception)
  {
    this(
        errorMessage,
        exception,
        new CPExecutionBaseContent( errorMessage, null,
            CPExecutionOpType._OPERATION_CP_FEATURE_RFR ) );

    ( (CPExecutionBaseContent) getReturnedCPExecutionContent() ).addLabel( featureName );
    this.featureName = featureName;

  }

  @Override
  public String getDetails()
  {
    StringBuffer stringBuffer = new StringBuffer();

    // This replaces the inherited output with only the feature name and the description, so the
    // throwable, the contents and any chained results are not printed; toString inherits this. For
    // constructors without a featureName, the name prints as "null".
    stringBuffer.append( "\n Feature Name : " + featureName );
    stringBuffer.append( "\n Error : " + getResultDescription() );

    return stringBuffer.toString();
  }
}
