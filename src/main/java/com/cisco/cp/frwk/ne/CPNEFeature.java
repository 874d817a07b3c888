package com.cisco.cp.frwk.ne;

/**
 * A feature reports, per entity, whether it is supported through registerIfSupported.
 */
public interface CPNEFeature
{
    /**
     * Can two instances share/perform the same task?
     * @return <code>true</code> if the feature is shareable.
     */
    public boolean isShareable();

    /*
     * @param ne The CPNetworkEntity instance.
     * @return <code>true</code> if the CPNetworkEntity instance
     * supports the feature.
     */
    public boolean registerIfSupported(CPNetworkEntity ne);
}
