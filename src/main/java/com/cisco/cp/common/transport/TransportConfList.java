package com.cisco.cp.common.transport;

import com.cisco.cp.logger.CPPLogger;

import java.util.LinkedList;
import java.util.List;

/**
 * A list of transport configurations.
 */
public class TransportConfList
        extends LinkedList
{
    /**
     * The raw LinkedList does not enforce an element type. Every method below casts elements to
     * TransportConfigs, so any other object added through the inherited add(Object) causes a
     * ClassCastException later.
     */
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.common.transport.TransportConfList");
    private static final long serialVersionUID = 5082040515843088330L;

    /**
     * Blank TransportConfigs.
     *
     * @see TransportConfigs
     */
    public TransportConfList()
    {
        super();
    }

    /**
     * Create a list for one TransportConfigs.
     * NOTE: validation left to caller.
     *
     * @see TransportConfigs
     */
    public TransportConfList( TransportConfigs goodConfig )
    {
        super();
        if( null != goodConfig )
        {
            // Null is skipped, so a list built through these methods holds no null entries.
            super.add( goodConfig );
        }
    }

    /**
     * Add a TransportConfigs to the list.
     * NOTE: validation left to caller.
     *
     * @see TransportConfigs
     */
    public void add( TransportConfigs goodConfig )
    {
        // This overload is only chosen when the argument's static type is TransportConfigs. Calls
        // made through List or Object reach LinkedList.add and bypass the null check.
        if( null != goodConfig )
            super.add( goodConfig );
    }

    /**
     * Remove a TransportConfigs from the list.
     * NOTE: validation left to caller.
     *
     * @see TransportConfigs
     */
    public void remove( TransportConfigs badConfig )
    {
        // LinkedList.remove relies on equals, which TransportConfigs does not override, so only
        // the same instance is removed, first occurrence only.
        if( null != badConfig )
            super.remove( badConfig );
    }

    /**
     * Reset all the username/password in the list.
     * NOTE: validation left to caller.
     *
     * @see TransportConfigs
     */
    public void changeAllCredentials( String newName, String newPassword )
    {
        _cpLogger.debug( "-. TransportConfList.changeAllNames.newName." + newName );
        int listSize = this.size();
        if( listSize <= 0 )
            return;

        int lx;
        for( lx = 0; lx < listSize; lx++ )
        {
            TransportConfigs aConf = (TransportConfigs) this.get( lx );
            // Each setter encrypts a non-null value. A null argument clears that credential on
            // every element.
            aConf.setUsername( newName );
            aConf.setPassword( newPassword );
        }
    }

    /**
     * Reset all the username/password/enablePassword in the list.
     * NOTE: validation left to caller.
     *
     * @see TransportConfigs
     */
    public void changeAllCredentials( String newName, String newPassword, String newEnablePassword )
    {
        _cpLogger.debug( "-. TransportConfList.changeAllNames.newName." + newName );
        int listSize = this.size();
        if( listSize <= 0 )
            return;

        int lx;
        for( lx = 0; lx < listSize; lx++ )
        {
            TransportConfigs aConf = (TransportConfigs) this.get( lx );
            aConf.setUsername( newName );
            aConf.setPassword( newPassword );
            // Unlike the two-argument overload, this one also replaces the enable password.
            aConf.setEnablePassword( newEnablePassword );
        }
    }

    /**
     * Get the first TransportConfigs in the list.
     * NOTE: can return null for no list elements.
     *
     * @see TransportConfigs
     */
    public TransportConfigs getFirstTransportConfigs()
    {
        // Returns null, not an exception, on an empty list; callers must check.
        int listSize = this.size();
        if( listSize <= 0 )
            return null;
        return (TransportConfigs) this.get( 0 );
    }

    /**
     * Get the first  batchingConfigMode in the list.
     *
     * @see TransportConfigs
     */
    public boolean getBatchingConfigMode()
    {
        // The batching flags are read from the first element only. The setters below write every
        // element, so all elements agree unless some were changed one by one. An empty list reads
        // as false.
        TransportConfigs aConf = getFirstTransportConfigs();
        if( null == aConf )
            return false;
        return aConf.getBatchingConfigMode();
    }

    /**
     * Reset all the batchingConfigMode in the list.
     *
     * @see TransportConfigs
     */
    public void setBatchingConfigMode( boolean batchingConfigMode )
    {
        _cpLogger.debug( "-. TransportConfList.batchingConfigMode=" + batchingConfigMode );

        int listSize = this.size();
        if( listSize <= 0 )
            return;

        int lx;
        for( lx = 0; lx < listSize; lx++ )
        {
            TransportConfigs aConf = (TransportConfigs) this.get( lx );
            aConf.setBatchingConfigMode( batchingConfigMode );
        }
    }

    /**
     * Get the first  batchingExecMode in the list.
     *
     * @see TransportConfigs
     */
    public boolean getBatchingExecMode()
    {
        TransportConfigs aConf = getFirstTransportConfigs();
        if( null == aConf )
            return false;
        return aConf.getBatchingExecMode();
    }

    /**
     * Reset all the batchingExecMode in the list.
     *
     * @see TransportConfigs
     */
    public void setBatchingExecMode( boolean batchingExecMode )
    {
        _cpLogger.debug( "-. TransportConfList.batchingExecMode=" + batchingExecMode );

        int listSize = this.size();
        if( listSize <= 0 )
            return;

        int lx;
        for( lx = 0; lx < listSize; lx++ )
        {
            TransportConfigs aConf = (TransportConfigs) this.get( lx );
            aConf.setBatchingExecMode( batchingExecMode );
        }
    }

    /**
     * List of all protocols in the list.
     * NOTE: can return null for no list elements.
     *
     * @see TransportConfigs
     */
    public List getProtocolList()
    {
        // Returns null rather than an empty list when there are no elements. The result is in list
        // order and may contain repeats and null protocols.
        int listSize = this.size();
        if( listSize <= 0 )
            return null;

        LinkedList protocolList = new LinkedList();
        int lx;
        for( lx = 0; lx < listSize; lx++ )
        {
            TransportConfigs aConf = (TransportConfigs) this.get( lx );
            protocolList.add( aConf.getProtocol() );
        }

        _cpLogger.debug( "-. TransportConfList.getProtocolList=" + protocolList );

        return protocolList;
    }

    /**
     * Get sublist for specific protocol.
     * NOTE: can return null for no list elements.
     *
     * @see TransportConfigs
     */
    public TransportConfList getSubListByProtocol( String protocol )
    {
        // A null protocol, an empty list or no matches all return null, never an empty list. The
        // sublist shares the same TransportConfigs objects, so changes made through it show here.
        if( null == protocol )
            return null;

        int listSize = this.size();
        if( listSize <= 0 )
            return null;

        TransportConfList newConfList = new TransportConfList();
        int lx;
        for( lx = 0; lx < listSize; lx++ )
        {
            TransportConfigs aConf = (TransportConfigs) this.get( lx );
            // Calling equals on the argument keeps this safe for elements whose protocol is null.
            if( protocol.equals( aConf.getProtocol() ) )
                newConfList.add( aConf );
        }

        _cpLogger.debug( "-. TransportConfList.getSubListByProtocol." + protocol + ".list=" + newConfList );

        if( newConfList.size() <= 0 )
            return null;
        return newConfList;
    }

    /**
     * Get the first element in sublist for specific protocol.
     * NOTE: can return null for no list elements.
     *
     * @see TransportConfigs
     */
    public TransportConfigs getFirstConfByProtocol( String protocol )
    {
        TransportConfList protocolList = getSubListByProtocol( protocol );
        if( (null != protocolList) && (protocolList.size() > 0) )
            return (TransportConfigs) protocolList.get( 0 );
        return null;
    }

    /**
     * Reset all ports for specific protocol.
     * NOTE: validation left to caller.
     *
     * @see TransportConfigs
     */
    public void changeAllPortsByProtocol( String protocol, int newPortNumber )
    {
        // This is logged before the null check. Only elements with the given protocol change, and
        // the port is not range-checked.
        _cpLogger.debug( "-. TransportConfList.changeAllPortsByProtocol." + protocol + ".port=" + newPortNumber );

        if( null == protocol )
            return;

        int listSize = this.size();
        if( listSize <= 0 )
            return;

        int lx;
        for( lx = 0; lx < listSize; lx++ )
        {
            TransportConfigs aConf = (TransportConfigs) this.get( lx );
            if( protocol.equals( aConf.getProtocol() ) )
                aConf.setPort( newPortNumber );
        }
    }
}
