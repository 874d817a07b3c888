/*
 * Carries one request through a transport: the data to send, an optional slot for received data,
 * and an operation code from TransportOperation. Values are set at construction and are only read
 * afterwards. The operation defaults to _OPERATION_DONT_CARE when a constructor leaves it out, and
 * toString lists all three fields for logging.
 */
package com.cisco.cp.common.transport;

public class TransportContent
{
    private Object _sendData = null;
    private Object _recvData = null;
    /**
     * Stays 0, the don't-care code, for the two constructors that take no operation.
     */
    private int _operation = TransportOperation._OPERATION_DONT_CARE;

    public TransportContent(
        Object sendData)
    {
        _sendData = sendData;
    }

    public TransportContent(
        Object sendData,
        Object recvData)
    {
        _sendData = sendData;
        _recvData = recvData;
    }

    public TransportContent(
        Object sendData,
        int operation)
    {
        _sendData = sendData;
        _operation = operation;
    }

    public TransportContent(
        Object sendData,
        Object recvData,
        int operation)
    {
        _sendData = sendData;
        _recvData = recvData;
        _operation = operation;
    }

    public Object getSendData()
    {
        return(_sendData);
    }

    public Object getRecvData()
    {
        return(_recvData);
    }

    public int getOperation()
    {
        return(_operation);
    }

    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\n TransportContent.sendData=" + _sendData);
        stringBuffer.append("\n TransportContent.recvData=" + _recvData);
        stringBuffer.append("\n TransportContent.operation=" + _operation);

        return(stringBuffer.toString());
    }

}
