/*
 * A RemoteException that carries the same exception class name, error definition and message as
 * VnmException, for errors passed over RMI. serialPersistentFields names the three fields that
 * Java serialization writes for this class.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmexception;

import java.io.ObjectStreamField;
import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * General VNM remote exception
 */
public class VnmRemoteException
  extends RemoteException implements java.io.Serializable
{

    private String exceptionClass;

    private VnmErrDef errDef;

    private String errMsg;

    /**
     * Matches on error code plus class name; the names are compared with ==, so they match only
     * when both refer to the same String object, such as one shared constant.
     */
    public boolean equals( VnmException a_excp )
    {
        if ( errDef == null || a_excp == null )
        {
            return false;
        }
        return errDef.getErrorCode() == a_excp.getErrDef().getErrorCode() &&
            exceptionClass == a_excp.getExceptionClass();
    }

    public boolean equals( String a_class, int a_err_code )
    {
        if ( errDef != null )
        {
            return errDef.getErrorCode() == a_err_code &&
            exceptionClass ==  a_class;
        }
        return false;
    }

    public String getExceptionClass()
    {
        return exceptionClass;
    }
    public VnmErrDef getErrDef()
    {
        return errDef;
    }
    /**
     * Protected, so instances come from subclasses; the message is also passed to RemoteException,
     * while toString returns it with no class name in front.
     */
    protected VnmRemoteException( String a_class, VnmErrDef a_def, String a_msg )
    {
        super(a_msg);
        exceptionClass = a_class;
        errDef = a_def;
        errMsg = a_msg;
    }
    public String toString()
    {
        return errMsg;
    }
    private static final ObjectStreamField[] serialPersistentFields = {
    new ObjectStreamField( "exceptionClass", java.lang.String.class ),
    new ObjectStreamField( "errDef", com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmexception.VnmErrDef.class ),
    new ObjectStreamField( "errMsg", java.lang.String.class )
    };

}
