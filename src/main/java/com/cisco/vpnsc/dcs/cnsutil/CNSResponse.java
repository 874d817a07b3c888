/*
 * Carries the outcome of a configuration push reported by CNS: a result flag, subject,
 * identifiers, the failing line number and error or warning text. CNSXmlEventHandler.toCNSResponse
 * and FailureEventParser.toCNSResponse each create one with the no-argument constructor and fill
 * it through the setters while parsing. The flag stays FAILURE unless a config-success or
 * config-warning element is seen.
 */
package com.cisco.vpnsc.dcs.cnsutil;

import com.cisco.vpnsc.dcs.DCSLogger;

/**
 * This class represents a response from CNS.
 *
 */

public class CNSResponse
{
   /**
    * Result flag values, matching those of CNSExecCommandResponse.
    */
   public static final int SUCCESS = 0;
   public static final int FAILURE = 1;
   public static final int WARNING = 2;

   // Default is set to FAILURE.
   private int resultFlag = FAILURE;
   private String subject = null;
   private String identifier = null;
   private String configId = null;
   private boolean errorInfo = false;
   private String errorMsg = null;
   private String warningMsg = null;
   private String lineNum = null;

   /**
    * Starts every string field as an empty string, which CNSXmlEventHandler relies on when it
    * appends identifier text to getIdentifier(); with null the result would begin with "null".
    */
   public CNSResponse()
   {
      subject = new String();
      identifier = new String();
      configId= new String();
      errorMsg = new String();
      warningMsg = new String();
      lineNum = new String();
   }

   /**
    * Stores each argument as given without checks, so nulls passed here come back from the
    * getters.
    */
   public CNSResponse(
    int resultFlag,
    String subject,
    String configId,
    String identifier,
    boolean errorInfo,
    String errorMsg,
    String lineNum,
    String warningMsg)
   {
   	DCSLogger.debug("CNSResponse : Entering CNSResponse constructor");
      this.resultFlag = resultFlag;
      this.subject = subject;
      this.configId = configId;
      this.identifier = identifier;
      this.errorInfo = errorInfo;
      this.errorMsg = errorMsg;
      this.lineNum = lineNum;
      this.warningMsg = warningMsg;
      DCSLogger.debug("CNSResponse : Exiting CNSResponse constructor");
   }

   public int getResultFlag()
   {
      return resultFlag;
   }

   public void setResultFlag(int resultFlag)
   {
      this.resultFlag = resultFlag;
   }

   public String getSubject()
   {
      return subject;
   }

   public void setSubject(String subject)
   {
      this.subject = subject;
   }

   public String getConfigId()
   {
      return configId;
   }

   public void setConfigId(String configId)
   {
      this.configId = configId;
   }

   public String getIdentifier()
   {
      return identifier;
   }

   public void setIdentifier(String identifier)
   {
      this.identifier = identifier;
   }

   public boolean getErrorInfo()
   {
      return errorInfo;
   }

   public void setErrorInfo(boolean errorInfo)
   {
     this.errorInfo = errorInfo;
   }

   public String getErrorMsg()
   {
      return errorMsg;
   }

   public void setErrorMsg(String errorMsg)
   {
      this.errorMsg = errorMsg;
   }

   public String getLineNum()
   {
     return lineNum;
   }

   public void setLineNum(String lineNum)
   {
     this.lineNum = lineNum;
   }

   public String getWarningMsg()
   {
      return warningMsg;
   }

   public void setWarningMsg(String warningMsg)
   {
      this.warningMsg = warningMsg ;
   }

}
