/*
 * Keeps security, voice and video feature state objects in a network entity's temporary cache and
 * exposes static accessors over them. Each feature has the same shape: a setter that stores a
 * state under a fixed key, a lookup that checks the entity and then its root entity and can create
 * a default state, and thin wrappers that read or change the state that lookup returns. Every
 * wrapper goes through the creating lookup, so even a read leaves a default state cached on the
 * entity when none is found. The sync methods copy the integer state from one entity into a fresh
 * state object on another.
 */
package com.cisco.cp.frwk.feature;

import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.state.CPSecurityFeatureState;
import com.cisco.cp.frwk.state.CPVideoFeatureState;
import com.cisco.cp.frwk.state.CPVoiceFeatureState;
import com.cisco.cp.logger.CPPLogger;

public class CPFeatureHelper {

    /**
     * Used only to mark the start and stop of the sync methods.
     */
    private static final CPPLogger _cpLogger = new CPPLogger(
        "com.cisco.cp.frwk.feature.CPFeatureHelper");

    /**
     * Private so the class is used only through its static methods.
     */
    private CPFeatureHelper() {
    }


//
// CPSecurityFeatureState
//
public static void setSecurityFeatureStateCache(
    CPNetworkEntity cpNetworkEntity,
    CPSecurityFeatureState securityFeatureState) {
        // The key must match the one read in getSecurityFeatureStateCache exactly, or a stored
        // state will never be found by the lookup.
        cpNetworkEntity.addTempCache(
            "_cpSecurityFeatureState._CACHE_CP_SECURITY_FEATURE_STATE",
            securityFeatureState);
}

/**
 * Returns the security state for the entity, looking first on the entity and then on its root;
 * with createIfMissing false a null result means neither had one, and with true a new default
 * state is cached on this entity, not on the root, and returned.
 */
public static CPSecurityFeatureState getSecurityFeatureStateCache(
CPNetworkEntity cpNetworkEntity,
boolean createIfMissing) {

    CPSecurityFeatureState securityFeatureState = null;

    Object securityFeatureStateObj = cpNetworkEntity.getTempCache(
            "_cpSecurityFeatureState._CACHE_CP_SECURITY_FEATURE_STATE");

        // fall back to the state cached on the root network entity
        if (securityFeatureStateObj == null) {
            // A state found here is returned without being cached on this entity, so every later
            // lookup on the entity repeats this fallback until a state is stored on the entity
            // itself.
            securityFeatureStateObj =
                cpNetworkEntity.getRootNE().getTempCache(
                    "_cpSecurityFeatureState._CACHE_CP_SECURITY_FEATURE_STATE");
            }

        if (null == securityFeatureStateObj) {
            if (!createIfMissing) {
                return null;
            }
            // Example: child entity and root both empty, createIfMissing true: a default state is
            // made and stored on the child, so the next lookup on the child finds it at the first
            // step and the root stays empty.
            securityFeatureState = new CPSecurityFeatureState();
            setSecurityFeatureStateCache(cpNetworkEntity, securityFeatureState);
            return securityFeatureState;
        }
        else {
            // The cast throws ClassCastException if some other type was stored under this key.
            securityFeatureState = (CPSecurityFeatureState)securityFeatureStateObj;
            return securityFeatureState;
        }
    }

/**
 * Always creates when missing, so callers of this overload never get null back.
 */
public static CPSecurityFeatureState getSecurityFeatureStateCache(
    CPNetworkEntity cpNetworkEntity) {

           return getSecurityFeatureStateCache(cpNetworkEntity,
                                               true);
} // end public static CPSecurityFeatureState getSecurityFeatureStateCache(CPNetworkEntity cpNetworkEntity)

public static void setSecurityFeatureState(CPNetworkEntity cpNetworkEntity,
                                           int newState) throws Exception {
       // Goes through the creating lookup, so on an entity with no state anywhere a default is
       // cached first and then given the new value.
       CPSecurityFeatureState securityFeatureState =
                              getSecurityFeatureStateCache(cpNetworkEntity);
       securityFeatureState.setState(newState);
}

/**
 * Reading also caches a default state on the entity if neither it nor its root has one.
 */
public static int getSecurityFeatureState(CPNetworkEntity cpNetworkEntity) {
       CPSecurityFeatureState securityFeatureState =
                              getSecurityFeatureStateCache(cpNetworkEntity);

       return securityFeatureState.getState();
}

/**
 * Copies only the integer state: a new state object built from that value is cached on toNE, so
 * toNE ends up with its own object, separate from the one fromNE resolves to, and the copied value
 * is returned.
 */
public static int syncSecurityFeatureState(CPNetworkEntity fromNE,
                                           CPNetworkEntity toNE) throws Exception {
       _cpLogger.start("CPFeatureHelper.syncSecurityFeatureState");

       // If fromNE and its root have no state, a default is created and cached on fromNE before
       // its value is copied.
       CPSecurityFeatureState fromSecurityFeatureState = getSecurityFeatureStateCache(fromNE);

       int securityState = fromSecurityFeatureState.getState();
       CPSecurityFeatureState toSecurityFeatureState =
                                           new CPSecurityFeatureState(securityState);
       setSecurityFeatureStateCache(toNE,
                                    toSecurityFeatureState);
       _cpLogger.stop("CPFeatureHelper.syncSecurityFeatureState");
       return securityState;
}

/**
 * Acts on whatever object the creating lookup returns, which may be the one found on the root
 * entity rather than one stored on this entity.
 */
public static void enableSecurityFeature(CPNetworkEntity cpNetworkEntity) throws Exception {
           CPSecurityFeatureState securityFeatureState =
                                  getSecurityFeatureStateCache(cpNetworkEntity);
           securityFeatureState.enable();
}

public static void disableSecurityFeature(CPNetworkEntity cpNetworkEntity) throws Exception {
       CPSecurityFeatureState securityFeatureState =
                              getSecurityFeatureStateCache(cpNetworkEntity);
       securityFeatureState.disable();
}

/**
 * These three predicates delegate to the state object, and like the reads above they cache a
 * default state on the entity when none is found.
 */
public static boolean securityFeatureUnavailable(CPNetworkEntity cpNetworkEntity) {
       CPSecurityFeatureState securityFeatureState =
                              getSecurityFeatureStateCache(cpNetworkEntity);
       return securityFeatureState.isUnavailable();
}

public static boolean securityFeatureReady(CPNetworkEntity cpNetworkEntity) {
       CPSecurityFeatureState securityFeatureState =
                              getSecurityFeatureStateCache(cpNetworkEntity);
       return securityFeatureState.isReady();
}

public static boolean securityFeatureDisabled(CPNetworkEntity cpNetworkEntity) {
       CPSecurityFeatureState securityFeatureState =
                              getSecurityFeatureStateCache(cpNetworkEntity);
       return securityFeatureState.isDisabled();
}


//
// CPVoiceFeatureState
//
public static void setVoiceFeatureStateCache(
    CPNetworkEntity cpNetworkEntity,
    CPVoiceFeatureState voiceFeatureState) {
        // Voice state has its own key, so it is cached independently of security and video state.
        cpNetworkEntity.addTempCache(
            "_cpVoiceFeatureState._CACHE_CP_VOICE_FEATURE_STATE",
            voiceFeatureState);
}

/**
 * Same lookup order and creation rule as the security lookup: entity first, then root, then an
 * optional new default cached on the entity.
 */
public static CPVoiceFeatureState getVoiceFeatureStateCache(
CPNetworkEntity cpNetworkEntity,
boolean createIfMissing) {

    CPVoiceFeatureState voiceFeatureState = null;

    Object voiceFeatureStateObj = cpNetworkEntity.getTempCache(
                                     "_cpVoiceFeatureState._CACHE_CP_VOICE_FEATURE_STATE");

        // fall back to the state cached on the root network entity
        if (voiceFeatureStateObj == null) {
            voiceFeatureStateObj =
                cpNetworkEntity.getRootNE().getTempCache(
                    "_cpVoiceFeatureState._CACHE_CP_VOICE_FEATURE_STATE");
            }

        if (null == voiceFeatureStateObj) {
            if (!createIfMissing) {
                return null;
            }
            voiceFeatureState = new CPVoiceFeatureState();
            // The new default is stored on this entity, not on the root, so sibling entities still
            // see nothing for voice on the root.
            setVoiceFeatureStateCache(cpNetworkEntity, voiceFeatureState);
            return voiceFeatureState;
        }
        else {
            // Throws ClassCastException if another type sits under the voice key.
            voiceFeatureState = (CPVoiceFeatureState)voiceFeatureStateObj;
            return voiceFeatureState;
        }
    }

public static CPVoiceFeatureState getVoiceFeatureStateCache(
    CPNetworkEntity cpNetworkEntity) {

           return getVoiceFeatureStateCache(cpNetworkEntity,
                                            true);
} // end public static CPVoiceFeatureState getVoiceFeatureStateCache(CPNetworkEntity cpNetworkEntity)

public static void setVoiceFeatureState(CPNetworkEntity cpNetworkEntity,
                                        int newState) throws Exception {
       CPVoiceFeatureState voiceFeatureState =
                              getVoiceFeatureStateCache(cpNetworkEntity);
       voiceFeatureState.setState(newState);
}

/**
 * Caches a default voice state on the entity if neither it nor its root has one.
 */
public static int getVoiceFeatureState(CPNetworkEntity cpNetworkEntity) {
       CPVoiceFeatureState voiceFeatureState =
                              getVoiceFeatureStateCache(cpNetworkEntity);

       return voiceFeatureState.getState();
}

/**
 * Same copy as the security sync: toNE receives a new object holding fromNE's voice state value,
 * and a default is created on fromNE first if it has none.
 */
public static int syncVoiceFeatureState(CPNetworkEntity fromNE,
                                        CPNetworkEntity toNE) throws Exception {
       _cpLogger.start("CPFeatureHelper.syncVoiceFeatureState");

       CPVoiceFeatureState fromVoiceFeatureState = getVoiceFeatureStateCache(fromNE);

       int voiceState = fromVoiceFeatureState.getState();
       CPVoiceFeatureState toVoiceFeatureState =
                                           new CPVoiceFeatureState(voiceState);
       setVoiceFeatureStateCache(toNE,
                                 toVoiceFeatureState);
       _cpLogger.stop("CPFeatureHelper.syncVoiceFeatureState");
       return voiceState;
}

public static void enableVoiceFeature(CPNetworkEntity cpNetworkEntity) throws Exception {
           CPVoiceFeatureState voiceFeatureState =
                                  getVoiceFeatureStateCache(cpNetworkEntity);
           voiceFeatureState.enable();
}

public static void disableVoiceFeature(CPNetworkEntity cpNetworkEntity) throws Exception {
       CPVoiceFeatureState voiceFeatureState =
                              getVoiceFeatureStateCache(cpNetworkEntity);
       voiceFeatureState.disable();
}

public static boolean voiceFeatureUnavailable(CPNetworkEntity cpNetworkEntity) {
       CPVoiceFeatureState voiceFeatureState =
                              getVoiceFeatureStateCache(cpNetworkEntity);
       return voiceFeatureState.isUnavailable();
}

public static boolean voiceFeatureReady(CPNetworkEntity cpNetworkEntity) {
       CPVoiceFeatureState voiceFeatureState =
                              getVoiceFeatureStateCache(cpNetworkEntity);
       return voiceFeatureState.isReady();
}

public static boolean voiceFeatureDisabled(CPNetworkEntity cpNetworkEntity) {
       CPVoiceFeatureState voiceFeatureState =
                              getVoiceFeatureStateCache(cpNetworkEntity);
       return voiceFeatureState.isDisabled();
}

//
// CPVideoFeatureState
//
public static void setVideoFeatureStateCache(
    CPNetworkEntity cpNetworkEntity,
    CPVideoFeatureState videoFeatureState) {
        // The key must match the one read in getVideoFeatureStateCache exactly.
        cpNetworkEntity.addTempCache(
            "_cpVideoFeatureState._CACHE_CP_VIDEO_FEATURE_STATE",
            videoFeatureState);
}

/**
 * Entity, then root, then an optional default cached on the entity; the result is null only when
 * createIfMissing is false and both are empty.
 */
public static CPVideoFeatureState getVideoFeatureStateCache(
CPNetworkEntity cpNetworkEntity,
boolean createIfMissing) {

    CPVideoFeatureState videoFeatureState = null;

    Object videoFeatureStateObj = cpNetworkEntity.getTempCache(
                                    "_cpVideoFeatureState._CACHE_CP_VIDEO_FEATURE_STATE");

        // fall back to the state cached on the root network entity
        if (videoFeatureStateObj == null) {
            videoFeatureStateObj =
                cpNetworkEntity.getRootNE().getTempCache(
                    "_cpVideoFeatureState._CACHE_CP_VIDEO_FEATURE_STATE");
            }

        if (null == videoFeatureStateObj) {
            if (!createIfMissing) {
                return null;
            }
            videoFeatureState = new CPVideoFeatureState();
            setVideoFeatureStateCache(cpNetworkEntity, videoFeatureState);
            return videoFeatureState;
        }
        else {
            // Throws ClassCastException if another type sits under the video key.
            videoFeatureState = (CPVideoFeatureState)videoFeatureStateObj;
            return videoFeatureState;
        }
    }

public static CPVideoFeatureState getVideoFeatureStateCache(
    CPNetworkEntity cpNetworkEntity) {

           return getVideoFeatureStateCache(cpNetworkEntity,
                                            true);
} // end public static CPVideoFeatureState getVideoFeatureStateCache(CPNetworkEntity cpNetworkEntity)

public static void setVideoFeatureState(CPNetworkEntity cpNetworkEntity,
                                        int newState) throws Exception {
       // On an entity with no video state anywhere, a default is cached before the new value is
       // set.
       CPVideoFeatureState videoFeatureState = getVideoFeatureStateCache(cpNetworkEntity);
       videoFeatureState.setState(newState);
}

public static int getVideoFeatureState(CPNetworkEntity cpNetworkEntity) {
       CPVideoFeatureState videoFeatureState =
                              getVideoFeatureStateCache(cpNetworkEntity);

       return videoFeatureState.getState();
}

/**
 * toNE receives a new video state object holding fromNE's value; a default is created on fromNE
 * first if it has none.
 */
public static int syncVideoFeatureState(CPNetworkEntity fromNE,
                                        CPNetworkEntity toNE) throws Exception {
       _cpLogger.start("CPFeatureHelper.syncVideoFeatureState");

       CPVideoFeatureState fromVideoFeatureState = getVideoFeatureStateCache(fromNE);

       int videoState = fromVideoFeatureState.getState();
       CPVideoFeatureState toVideoFeatureState =
                                           new CPVideoFeatureState(videoState);
       setVideoFeatureStateCache(toNE,
                                 toVideoFeatureState);
       _cpLogger.stop("CPFeatureHelper.syncVideoFeatureState");
       return videoState;
}

public static void enableVideoFeature(CPNetworkEntity cpNetworkEntity) throws Exception {
           CPVideoFeatureState videoFeatureState =
                                  getVideoFeatureStateCache(cpNetworkEntity);
           videoFeatureState.enable();
}

public static void disableVideoFeature(CPNetworkEntity cpNetworkEntity) throws Exception {
       CPVideoFeatureState videoFeatureState =
                              getVideoFeatureStateCache(cpNetworkEntity);
       videoFeatureState.disable();
}

public static boolean videoFeatureUnavailable(CPNetworkEntity cpNetworkEntity) {
       CPVideoFeatureState videoFeatureState =
                              getVideoFeatureStateCache(cpNetworkEntity);
       return videoFeatureState.isUnavailable();
}

public static boolean videoFeatureReady(CPNetworkEntity cpNetworkEntity) {
       CPVideoFeatureState videoFeatureState =
                              getVideoFeatureStateCache(cpNetworkEntity);
       return videoFeatureState.isReady();
}

public static boolean videoFeatureDisabled(CPNetworkEntity cpNetworkEntity) {
       CPVideoFeatureState videoFeatureState =
                              getVideoFeatureStateCache(cpNetworkEntity);
       return videoFeatureState.isDisabled();
}

/**
 * Syncs in a fixed order, security then voice then video; if one of them throws, the later
 * features are left unsynced on toNE, and the values each sync returns are discarded.
 */
public static void syncAllFeatureStates(CPNetworkEntity fromNE,
                                        CPNetworkEntity toNE) throws Exception {
       syncSecurityFeatureState(fromNE, toNE);
       syncVoiceFeatureState(fromNE, toNE);
       syncVideoFeatureState(fromNE, toNE);
}

}
