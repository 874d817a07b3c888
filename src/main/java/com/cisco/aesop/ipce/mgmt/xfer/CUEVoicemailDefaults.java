package com.cisco.aesop.ipce.mgmt.xfer;

public class CUEVoicemailDefaults 
extends CUEBaseObject
{
    /**
     * Get the maximum number of messages to permit to be received in
     * this mailbox by other subscribers.  This is the system default
     * before any specific override.
     * @return Integer	Maximum number of messages
     */
    public Integer
    getMailboxSize()
    {
        return mailboxSize;
    }

    /**
     * Set the maximum number of messages to permit to be received in
     * this mailbox by other subscribers.
     * @param _mailboxSize	Maxiumum number of messages
     * @see CUEVoicemailDefaults#getMailboxSize
     */
    public void
    setMailboxSize(
        Integer _mailboxSize)
    {
        // This counts messages, not seconds. The value is stored without a range check.
        this.mailboxSize 	= _mailboxSize;
    }

    /**
     * Get the maximum number of messages to permit this mailbox owner to
     * have in their voicemail box.  This is not size-based (e.g. the
     * number of seconds).
     * @return Integer	Maximum number of messages
     */
    public Integer
    getMessageSize()
    {
        return messageSize;
    }

    /**
     * Set the maximum number of messages to permit this mailbox owner to
     * have in their voicemail box.  This is not size-based (e.g. the
     * number of seconds).
     * @param _messageSize	Maxiumum number of messages
     * @see CUEVoicemailDefaults#getMessageSize
     */
    public void
    setMessageSize(
        Integer _messageSize)
    {
        // Despite its name this is a message count. Zero and negative values are not rejected.
        this.messageSize 	= _messageSize;
    }

    /**
     * Get the maximum length for any message in the mailbox.
     * @return Integer	Maximum length of a message
     */
    public Integer
    getMaxRecordingLength()
    {
        return maxRecordingLength;
    }

    /**
     * Set the maximum length for a message that this box will permit to
     * be recorded.
     * @param _maxRecordingLength	Maximum length of a message
     * @see CUEVoicemailDefaults#getMaxRecordingLength
     */
    public void
    setMaxRecordingLength(
        Integer _maxRecordingLength)
    {
        // No unit is fixed here. It is not checked against totalMsgTime.
        this.maxRecordingLength 	= _maxRecordingLength;
    }

    /**
     * Get the expire time (how long a message will stay in the mailbox) for
     * any messages in this mailbox.
     * @return Integer	Expire time for a message
     */
    public Integer
    getExpiryTime()
    {
        return expiryTime;
    }

    /**
     * Sets the expire time for any future recorded message in this mailbox.
     * @param _expiryTime	Expire time for messages
     * @see CUEVoicemailDefaults#getExpiryTime
     */
    public void
    setExpiryTime(
        Integer _expiryTime)
    {
        // Stored as given. Null means no default was given.
        this.expiryTime 	= _expiryTime;
    }

    /**
     * Get the language ID currently in use for this mailbox.  The format is
     * based on RFC 1766.
     * @return String	Language ID (RFC 1766 compliant)
     */
    public String
    getLanguageId()
    {
        return languageId;
    }

    /**
     * Set the language ID for this mailbox.
     * @param _languageId	Language ID (RFC 1766 compliant)
     */
    public void
    setLanguageId(
        String _languageId)
    {
        // Stored as given. An RFC 1766 tag such as "en-US" is expected but not checked.
        this.languageId 	= _languageId;
    }

    /**
     * Get the operator telephone extension number.
     * @return String	Operator telephone extension
     */
    public String
    getOperatorNumber()
    {
        return operatorNumber;
    }

    /**
     * Set the operator telephone extension number.
     * @param _operatorNumber	The operator extension number
     * @see CUEVoicemailDefaults#getOperatorNumber
     */
    public void
    setOperatorNumber(
        String _operatorNumber)
    {
        // Stored as given, with no check on digits or format.
        this.operatorNumber 	= _operatorNumber;
    }

    /**
     * Get the total message time on this mailbox.
     * @return Integer	Total message time on this mailbox
     */
    public Integer
    getTotalMsgTime()
    {

        return totalMsgTime;
    }

    /**
     * Set the total message time for this mailbox.
     * @param _totalMsgTime	Total allotted message time for this mailbox
     * @see CUEVoicemailDefaults#getTotalMsgTime
     */
    public void
    setTotalMsgTime(
        Integer _totalMsgTime)
    {
        // Not checked against maxRecordingLength or messageSize.
        this.totalMsgTime 	= _totalMsgTime;
    }

    /**
     * Get the expiry time for broadcast message.  This expiry time is used
     * to identify how long new broadcast messages remain in the broadcast
     * mailbox.
     * @return Integer	Broadcast expiry time
     */
    public Integer
    getBroadcastExpiryTime()
    {
        return broadcastExpiryTime;
    }

    /**
     * Set the expiry time for future broadcasts messages.  This expiry
     * time will be used to identify how long a broadcast should remain in
     * the broadcast mailbox.
     * @param _broadcastExpiryTime	Broadcast message expiry time
     * @see CUEVoicemailDefaults#getBroadcastExpiryTime
     */
    public void
    setBroadcastExpiryTime(
        Integer _broadcastExpiryTime)
    {
        // No unit is fixed here, and the value is stored as given.
        this.broadcastExpiryTime 	= _broadcastExpiryTime;
    }
    
    /**
     * Get the Maximum Broadcast message length.
     * @return Integer	Maximum Broadcast length
     */
    public Integer getMaxBroadcastLength()
    {
        return maxBroadcastLength;
    }

    /**
     * Set the maximum  length for future broadcasts messages.  This maximum
     * time will be used to identify how long a broadcast can be.
     * @param _maxBroadcastLength	Maximum broadcast message length
     * @see CUEVoicemailDefaults#getMaxBroadcastLength
     */
    public void setMaxBroadcastLength(Integer _maxBroadcastLength)
    {
        // Not checked against maxRecordingLength.
        this.maxBroadcastLength 	= _maxBroadcastLength;
    }

    /**
     * Get the broadcast MWI setting (should the MWI blink when a new
     * broadcast message is received).
     * @return Boolean	Should the mailbox MWI light blink
     */
    public Boolean
    getBroadcastMwi()
    {
        return broadcastMwi;
    }

    /**
     * Set the broadcast MWI status to on (true) or off (false).
     * @param _broadcastMwi	Receive MWI info for broadcast messages
     * @see CUEVoicemailDefaults#getBroadcastMwi
     */
    public void
    setBroadcastMwi(
        Boolean _broadcastMwi)
    {
        // Null means "not set", which is different from false (off).
        this.broadcastMwi 	= _broadcastMwi;
    }

    /**
     * Get whether the caller id is played.
     * @return Boolean	Play caller id setting
     */
    public Boolean
    getPlayCallerId()
    {
        return playCallerId;
    }

    /**
     * Set whether the caller id is played.
     * @param _playCallerId	Play caller id setting
     * @see CUEVoicemailDefaults#getPlayCallerId
     */
    public void
    setPlayCallerId(
        Boolean _playCallerId)
    {
        // Null means "not set", which is different from false.
        this.playCallerId 	= _playCallerId;
    }
    
    /**
     * Every default is boxed and starts null. These are the system-wide values, while CUEMailbox
     * holds per-mailbox values such as mailBoxSize and messageExpiryTime.
     */
    private Integer mailboxSize;
    
    private Integer messageSize;
    
    private Integer maxRecordingLength;
    
    private Integer expiryTime;
    
    private String languageId;
    
    private String operatorNumber;
    
    private Integer totalMsgTime;
    
    private Integer broadcastExpiryTime;
    
    private Integer maxBroadcastLength;
    
    private Boolean broadcastMwi;
    
    private Boolean playCallerId;
    

}
