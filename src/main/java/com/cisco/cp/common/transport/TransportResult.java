/*
 * Reports the outcome of a transport call: a result code (_OK, _FAILED, _IGNORED or _ABORT), an
 * optional description or Throwable, the content that was sent and any content returned. Results
 * can be chained into a singly linked list through append, so several results travel as one and
 * callers walk them with getNext. Interactive command results accumulate in a list and are handed
 * out as an array. Apart from the chain, the throwable and that list, fields are fixed at
 * construction.
 */
package com.cisco.cp.common.transport;

import java.util.ArrayList;
import java.util.List;

public final class TransportResult
{

    //
    // These constants do not need localization;
    // These constants do not need masking.
    //
    public static final int _OK = 0;
    public static final int _FAILED = 1;
    public static final int _IGNORED = 2;
    public static final int _ABORT = 3;

    /**
     * Defaults to _OK, but every constructor sets it explicitly.
     */
    private int _resultCode = _OK;
    private String _resultDescription = null;
    private Throwable _throwable = null;

    private TransportContent _originalTransportContent = null;
    private TransportContent _returnedTransportContent = null;

    /**
     * Link to the following result in the chain; null marks the end.
     */
    private TransportResult _next = null;

    /**
     * Starts as an empty list and is only ever added to, so the code shown here never makes it
     * null.
     */
    private List<InteractiveCommandResults>  intResults= new ArrayList<InteractiveCommandResults>();
    public TransportResult(
        int resultCode)
    {
        _resultCode = resultCode;
    }

    public TransportResult(
        int resultCode,
        String resultDescription)
    {
        _resultCode = resultCode;
        _resultDescription = resultDescription;
    }

    public TransportResult(
        int resultCode,
        TransportContent originalTransportContent)
    {
        _resultCode = resultCode;
        _originalTransportContent = originalTransportContent;
    }

    public TransportResult(
        int resultCode,
        String resultDescription,
        TransportContent originalTransportContent)
    {
        _resultCode = resultCode;
        _resultDescription = resultDescription;
        _originalTransportContent = originalTransportContent;
    }

    public TransportResult(
        int resultCode,
        Throwable throwable,
        TransportContent originalTransportContent)
    {
        _resultCode = resultCode;
        _throwable = throwable;
        _originalTransportContent = originalTransportContent;
    }

    public TransportResult(
        int resultCode,
        TransportContent originalTransportContent,
        TransportContent returnedTransportContent)
    {
        _resultCode = resultCode;
        _originalTransportContent = originalTransportContent;
        _returnedTransportContent = returnedTransportContent;
    }

    public TransportResult(
        int resultCode,
        String resultDescription,
        TransportContent originalTransportContent,
        TransportContent returnedTransportContent)
    {
        _resultCode = resultCode;
        _resultDescription = resultDescription;
        _originalTransportContent = originalTransportContent;
        _returnedTransportContent = returnedTransportContent;
    }

    public TransportContent getOriginalTransportContent()
    {
        return(_originalTransportContent);
    }

    public TransportContent getReturnedTransportContent()
    {
        return(_returnedTransportContent);
    }

    public int getResultCode()
    {
        return(_resultCode);
    }

    public String getResultDescription()
    {
        return(_resultDescription);
    }

    public Throwable getThrowable()
    {
        return(_throwable);
    }

    public TransportResult getNext()
    {
        return(_next);
    }

    /**
     * Walks recursively to the last result and links the new one there, so each call costs time in
     * proportion to the chain length. For a chain A->B, A.append(C) passes C to B, which has no
     * next and stores it, giving A->B->C. Appending null leaves the chain as it was.
     */
    public void append(
        TransportResult transportResult)
    {
        if( _next == null )
        {
            _next = transportResult;
            return;
        }

        _next.append(transportResult);
    }

    public void setInteractiveCommandResult(InteractiveCommandResults result)
    {
        this.intResults.add(result);
    }


   /**
    * An empty list yields a zero-length array rather than null. Otherwise toArray allocates a new
    * array of the right size, because the zero-length one passed in has no room.
    */
   public InteractiveCommandResults[] getInteractiveCommandResult()
   {
        InteractiveCommandResults[] result = new InteractiveCommandResults[0];
        if(intResults != null && intResults.size() > 0)
        {
                return intResults.toArray(result);
        }
        return result;
    }
    public void setThrowable(Throwable t)
    {
        _throwable = t;
    }


    /**
     * Includes the whole rest of the chain, since appending _next calls its toString in turn. For
     * interactive results it reports only their count, not their contents.
     */
    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append("TransportResult");
        stringBuffer.append("\n _resultCode=" + _resultCode);
        stringBuffer.append("\n _resultDescription=" + _resultDescription);
        stringBuffer.append("\n _throwable=" + _throwable);
        stringBuffer.append("\n _originalTransportContent=" + (
            _originalTransportContent != null ?
            _originalTransportContent.toString() :
            null));
        stringBuffer.append("\n _returnedTransportContent=" + (
            _returnedTransportContent != null ?
            _returnedTransportContent.toString() :
            null));
        stringBuffer.append("\n _next=" + _next);
        if (intResults != null)
        {
            stringBuffer.append("\n Total No of Interactive Command Results = " + intResults.size());
        } else {
            stringBuffer.append("\n Interactive Command Results is null");
        }
        return(stringBuffer.toString());
    }

}
