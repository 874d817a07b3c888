package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.util.List;

/**
 * Dial Peer bean
 * 
 */
public class DialPeerBean extends CPUIBean
{
    //
    // Dial Peer Main Attributes
    //

    private String tag = null;

    private String description = null;

    /**
     * Primitive int, so an unset preference reads as 0, not null.
     */
    private int preference;

    /**
     * Raw List with no element type enforced, and null until set. The setter stores the caller's
     * list itself, so later changes to that list show through the getter.
     */
    private List availableDialPlanEndPointInfos = null;

    /**
     * Same storage rule as availableDialPlanEndPointInfos: null until set, and the reference is
     * kept as given.
     */
    private List associatedDialPlanEndPointInfos = null;

    /**
     * Null until set. No format check is made on the pattern here.
     */
    private String destinationPattern = null;

    /**
     * Null until set and stored without checks, as is answerAddress.
     */
    private String incomingCalledNumber = null;

    private String answerAddress = null;

    //
    // Translation Profile
    //
    private TranslationProfileBean translationProfileOutgoing = null;

    /**
     * Incoming and outgoing profiles are independent, and either may stay null.
     */
    private TranslationProfileBean translationProfileIncoming = null;

    /**
     * Raw List, null until set, and kept by reference.
     */
    private List availableTranslationProfiles;

    //
    // Class of Restriction ( Permissions)
    //
    private CorPermissionBean corListOutgoing = null;

    /**
     * Incoming and outgoing permission beans are independent, and either may stay null.
     */
    private CorPermissionBean corListIncoming = null;

    private List availableCorList;

    //
    // Use Forward Digits
    //

    private String numberLenghForwardDigit = "0";

    /**
     * Null until set. There is no default prefix.
     */
    private String numberPrefix = null;

    /**
     * Defaults to false, while enableDigitStrip below defaults to true, so a fresh bean has digit
     * strip on and DID off.
     */
    private boolean enableDID;

    private boolean enableDigitStrip = true;

    /**
     * Raw List, null until set.
     */
    private List allDialPeerTags = null;

    /**
     * @return Returns the enableDID.
     */
    public boolean isEnableDID()
    {
        return enableDID;
    }
    /**
     * @param enableDID The enableDID to set.
     */
    public void setEnableDID(boolean enableDID)
    {
        this.enableDID = enableDID;
    }
    /**
     * @return Returns the enableDigitStrip.
     */
    public boolean isEnableDigitStrip()
    {
        return enableDigitStrip;
    }
    /**
     * @param enableDigitStrip The enableDigitStrip to set.
     */
    public void setEnableDigitStrip(boolean enableDigitStrip)
    {
        this.enableDigitStrip = enableDigitStrip;
    }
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
     * @return Returns the preference.
     */
    public int getPreference()
    {
        return preference;
    }
    /**
     * @param preference The preference to set.
     */
    public void setPreference(int preference)
    {
        this.preference = preference;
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
     * @return Returns the availableDialPlanEndPointInfos.
     */
    public List getAvailableDialPlanEndPointInfos()
    {
        return availableDialPlanEndPointInfos;
    }
    /**
     * @param availableDialPlanEndPointInfos The availableDialPlanEndPointInfos to set.
     */
    public void setAvailableDialPlanEndPointInfos(List availableDialPlanEndPointInfos)
    {
        this.availableDialPlanEndPointInfos = availableDialPlanEndPointInfos;
    }
    /**
     * @return Returns the associatedDialPlanEndPointInfos.
     */
    public List getAssociatedDialPlanEndPointInfos()
    {
        return associatedDialPlanEndPointInfos;
    }
    /**
     * @param associatedDialPlanEndPointInfos The associatedDialPlanEndPointInfos to set.
     */
    public void setAssociatedDialPlanEndPointInfos(List associatedDialPlanEndPointInfos)
    {
        this.associatedDialPlanEndPointInfos = associatedDialPlanEndPointInfos;
    }
    /**
     * @return Returns the translationProfileOutgoing.
     */
    public TranslationProfileBean getTranslationProfileOutgoing()
    {
        return translationProfileOutgoing;
    }
    /**
     * @param translationProfileOutgoing The translationProfileOutgoing to set.
     */
    public void setTranslationProfileOutgoing(
            TranslationProfileBean translationProfileOutgoing)
    {
        this.translationProfileOutgoing = translationProfileOutgoing;
    }
    /**
     * @return Returns the translationProfileIncoming.
     */
    public TranslationProfileBean getTranslationProfileIncoming()
    {
        return translationProfileIncoming;
    }
    /**
     * @param translationProfileIncoming The translationProfileIncoming to set.
     */
    public void setTranslationProfileIncoming(
            TranslationProfileBean translationProfileIncoming)
    {
        this.translationProfileIncoming = translationProfileIncoming;
    }
    /**
     * @return Returns the availableTranslationProfiles.
     */
    public List getAvailableTranslationProfiles()
    {
        return availableTranslationProfiles;
    }
    /**
     * @param availableTranslationProfiles The availableTranslationProfiles to
     *            set.
     */
    public void setAvailableTranslationProfiles(List availableTranslationProfiles)
    {
        this.availableTranslationProfiles = availableTranslationProfiles;
    }
    /**
     * @return Returns the corListOutgoing.
     */
    public CorPermissionBean getCorListOutgoing()
    {
        return corListOutgoing;
    }
    /**
     * @param corListOutgoing The corListOutgoing to set.
     */
    public void setCorListOutgoing(CorPermissionBean corListOutgoing)
    {
        this.corListOutgoing = corListOutgoing;
    }
    /**
     * @return Returns the corListIncoming.
     */
    public CorPermissionBean getCorListIncoming()
    {
        return corListIncoming;
    }
    /**
     * @param corListIncoming The corListIncoming to set.
     */
    public void setCorListIncoming(CorPermissionBean corListIncoming)
    {
        this.corListIncoming = corListIncoming;
    }
    /**
     * @return Returns the availableCorList.
     */
    public List getAvailableCorList()
    {
        return availableCorList;
    }
    /**
     * @param availableCorList The availableCorList to set.
     */
    public void setAvailableCorList(List availableCorList)
    {
        this.availableCorList = availableCorList;
    }
    /**
     * @return Returns the numberLenghForwardDigit.
     */
    public String getNumberLenghForwardDigit()
    {
        return numberLenghForwardDigit;
    }
    /**
     * @param numberLenghForwardDigit The numberLenghForwardDigit to set.
     */
    public void setNumberLenghForwardDigit(String numberLenghForwardDigit)
    {
        this.numberLenghForwardDigit = numberLenghForwardDigit;
    }
    /**
     * @return Returns the numberPrefix.
     */
    public String getNumberPrefix()
    {
        return numberPrefix;
    }
    /**
     * @param numberPrefix The numberPrefix to set.
     */
    public void setNumberPrefix(String numberPrefix)
    {
        this.numberPrefix = numberPrefix;
    }
    /**
     * @return Returns the allDialPeerTags.
     */
    public List getAllDialPeerTags()
    {
        return allDialPeerTags;
    }
    /**
     * @param allDialPeerTags The allDialPeerTags to set.
     */
    public void setAllDialPeerTags(List allDialPeerTags)
    {
        this.allDialPeerTags = allDialPeerTags;
    }
}
