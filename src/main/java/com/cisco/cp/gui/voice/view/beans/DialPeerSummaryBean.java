package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

/**
 * Flat, all-String summary of a dial peer. Unlike DialPeerBean, the translation profile and CoR
 * list are plain text here rather than beans, and every field is null until set.
 */
public class DialPeerSummaryBean extends CPUIBean
{    private String tag;
 private String description ;
 private String destinationPattern;
 private String incomingCalledNumber ;
 private String answerAddress ;
 /**
  * A single String, while DialPeerBean keeps separate incoming and outgoing profiles.
  */
 private String translationProfile;
 private String corList ;
 /**
  * Trunks are held in one String, not a list. No separator is defined in this class.
  */
 private String destinationTrunks;
 /**
  * @return Returns the tag.
  */
 public String getTag()
 {
     return tag;
 }
 /**
  * @param tag The tag to set.
  */
 public void setTag(String tag)
 {
     this.tag = tag;
 }
 /**
  * @return Returns the description.
  */
 public String getDescription()
 {
     return description;
 }
 /**
  * @param description The description to set.
  */
 public void setDescription(String description)
 {
     this.description = description;
 }
 /**
  * @return Returns the destinationPattern.
  */
 public String getDestinationPattern()
 {
     return destinationPattern;
 }
 /**
  * @param destinationPattern The destinationPattern to set.
  */
 public void setDestinationPattern(String destinationPattern)
 {
     this.destinationPattern = destinationPattern;
 }
 /**
  * @return Returns the incomingCalledNumber.
  */
 public String getIncomingCalledNumber()
 {
     return incomingCalledNumber;
 }
 /**
  * @param incomingCalledNumber The incomingCalledNumber to set.
  */
 public void setIncomingCalledNumber(String incomingCalledNumber)
 {
     this.incomingCalledNumber = incomingCalledNumber;
 }
 /**
  * @return Returns the answerAddress.
  */
 public String getAnswerAddress()
 {
     return answerAddress;
 }
 /**
  * @param answerAddress The answerAddress to set.
  */
 public void setAnswerAddress(String answerAddress)
 {
     this.answerAddress = answerAddress;
 }
 /**
  * @return Returns the translationProfile.
  */
 public String getTranslationProfile()
 {
     return translationProfile;
 }
 /**
  * @param translationProfile The translationProfile to set.
  */
 public void setTranslationProfile(String translationProfile)
 {
     this.translationProfile = translationProfile;
 }
 /**
  * @return Returns the corList.
  */
 public String getCorList()
 {
     return corList;
 }
 /**
  * @param corList The corList to set.
  */
 public void setCorList(String corList)
 {
     this.corList = corList;
 }
 /**
  * @return Returns the destinationTrunks.
  */
 public String getDestinationTrunks()
 {
     return destinationTrunks;
 }
 /**
  * @param destinationTrunks The destinationTrunks to set.
  */
 public void setDestinationTrunks(String destinationTrunks)
 {
     this.destinationTrunks = destinationTrunks;
 }
}
