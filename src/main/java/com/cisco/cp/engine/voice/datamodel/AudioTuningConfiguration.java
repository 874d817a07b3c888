/*
 * Holds an audio tuning configuration made of three optional child objects: jitter buffer, echo
 * cancellation and voice level settings. Each child is set through an associate method and cleared
 * through a dissociate method, and both report the change to a lazily created
 * AudioTuningConfigurationHelper, which records it in a changeset keyed by the ATTRIBUTE ordinal.
 * Every field access goes through a read or write accessor that defers to an installed Hibernate
 * FieldHandler when one is set, and touches the field directly otherwise. clearAllChangeset resets
 * this object's changeset and then those of its children.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class AudioTuningConfiguration extends CounterPointObject implements
        FieldHandled {

    /**
     * Each name constant matches a private field below and the string passed to the FieldHandler
     * for that field.
     */
    public static final String JITTERBUFFERSETTINGS = "jitterBufferSettings";

    public static final String ECHOCANCELLATIONSETTINGS = "echoCancellationSettings";

    public static final String VOICELEVELSETTINGS = "voiceLevelSettings";

    /**
     * Attribute keys are the ordinals, so JITTERBUFFERSETTINGS is 0, ECHOCANCELLATIONSETTINGS is 1
     * and VOICELEVELSETTINGS is 2; the helper compares against the same ordinals, so reordering or
     * inserting constants changes every recorded key. Enum constants are singletons, so a handler
     * set on a constant is shared by every user of it.
     */
    public static enum ATTRIBUTE implements FieldHandled {
        JITTERBUFFERSETTINGS,

        ECHOCANCELLATIONSETTINGS,

        VOICELEVELSETTINGS;

        private transient FieldHandler fieldHandler;

        public FieldHandler getFieldHandler() {
            return this.fieldHandler;
        }

        public void setFieldHandler(FieldHandler handler) {
            this.fieldHandler = handler;
        }
    }

    private JitterBufferSettings jitterBufferSettings;

    private EchoCancellationSettings echoCancellationSettings;

    private VoiceLevelSettings voiceLevelSettings;

    /**
     * Created on first use by getHelper; being transient, it is not serialized and is rebuilt on
     * the next association change after deserialization.
     */
    private transient CounterPointObjectHelper AudioTuningConfigurationHelper;

    /**
     * When null, all accessors below read and write the plain fields; when set, every access is
     * routed through it.
     */
    private transient FieldHandler fieldHandler;

    public JitterBufferSettings getJitterBufferSettings() {
        return $javassist_read_jitterBufferSettings();
    }

    /**
     * A null argument is ignored, so this cannot clear the value. The ADD is recorded before the
     * field is written, and any value already held is overwritten without a DELETE entry.
     */
    public void associateJitterBufferSettings(
            JitterBufferSettings jitterBufferSettings) {
        if (jitterBufferSettings != null) {
            getHelper().addToCollection(
                    ATTRIBUTE.JITTERBUFFERSETTINGS.ordinal(),
                    jitterBufferSettings);
            $javassist_write_jitterBufferSettings(jitterBufferSettings);
        }
    }

    public void dissociateJitterBufferSettings() {
        // Does nothing when nothing is associated, so repeated calls record at most one DELETE.
        // The current value is passed before the field is nulled so the entry names the removed
        // object.
        if ($javassist_read_jitterBufferSettings() != null) {
            getHelper().removeFromCollection(
                    ATTRIBUTE.JITTERBUFFERSETTINGS.ordinal(),
                    $javassist_read_jitterBufferSettings());
            $javassist_write_jitterBufferSettings(null);
        }
    }

    public EchoCancellationSettings getEchoCancellationSettings() {
        return $javassist_read_echoCancellationSettings();
    }

    /**
     * Same pattern as the jitter buffer association, keyed by ordinal 1.
     */
    public void associateEchoCancellationSettings(
            EchoCancellationSettings echoCancellationSettings) {
        if (echoCancellationSettings != null) {
            getHelper().addToCollection(
                    ATTRIBUTE.ECHOCANCELLATIONSETTINGS.ordinal(),
                    echoCancellationSettings);
            $javassist_write_echoCancellationSettings(echoCancellationSettings);
        }
    }

    /**
     * Records a DELETE with the current value, then nulls the field; does nothing when already
     * null.
     */
    public void dissociateEchoCancellationSettings() {
        if ($javassist_read_echoCancellationSettings() != null) {
            getHelper().removeFromCollection(
                    ATTRIBUTE.ECHOCANCELLATIONSETTINGS.ordinal(),
                    $javassist_read_echoCancellationSettings());
            $javassist_write_echoCancellationSettings(null);
        }
    }

    public VoiceLevelSettings getVoiceLevelSettings() {
        return $javassist_read_voiceLevelSettings();
    }

    /**
     * Same pattern as the other associations, keyed by ordinal 2.
     */
    public void associateVoiceLevelSettings(
            VoiceLevelSettings voiceLevelSettings) {
        if (voiceLevelSettings != null) {
            getHelper().addToCollection(
                    ATTRIBUTE.VOICELEVELSETTINGS.ordinal(), voiceLevelSettings);
            $javassist_write_voiceLevelSettings(voiceLevelSettings);
        }
    }

    /**
     * Records a DELETE with the current value, then nulls the field; does nothing when already
     * null.
     */
    public void dissociateVoiceLevelSettings() {
        if ($javassist_read_voiceLevelSettings() != null) {
            getHelper().removeFromCollection(
                    ATTRIBUTE.VOICELEVELSETTINGS.ordinal(),
                    $javassist_read_voiceLevelSettings());
            $javassist_write_voiceLevelSettings(null);
        }
    }

    // Equality is decided by the superclass, matching hashCode.
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final AudioTuningConfiguration rhs = (AudioTuningConfiguration) obj;
        return super.equals(obj);
    }

    public int hashCode() {
        final int PRIME = 31;
        return super.hashCode();
    }

    @Override
    protected void clearAllChangeset() {
        // Clears this object's own changeset first, then each non-null child's through a fresh
        // BridgeCounterPointObject wrapper, so an unassociated child is skipped. The bridge
        // variable is only reused and carries nothing between the three steps.
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
        if ($javassist_read_jitterBufferSettings() != null) {
            bridge = new BridgeCounterPointObject($javassist_read_jitterBufferSettings());
            bridge.clearAllChangeset();
        }
        if ($javassist_read_echoCancellationSettings() != null) {
            bridge = new BridgeCounterPointObject($javassist_read_echoCancellationSettings());
            bridge.clearAllChangeset();
        }
        if ($javassist_read_voiceLevelSettings() != null) {
            bridge = new BridgeCounterPointObject($javassist_read_voiceLevelSettings());
            bridge.clearAllChangeset();
        }
    }

    // Lazily creates the helper by reflection on its class name.
    private CounterPointObjectHelper getHelper() {
        // Built only once; later calls return the stored helper. The class is loaded by name, and
        // its constructor taking an AudioTuningConfiguration is invoked with this object.
        if ($javassist_read_AudioTuningConfigurationHelper() == null) {
            String helperName = "com.cisco.cp.engine.voice.datamodel.AudioTuningConfigurationHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName)
                        .getConstructor(
                                new Class[] { AudioTuningConfiguration.class })
                        .newInstance(this);
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            // Any reflection failure leaves obj null, and null fails this instanceof test, so
            // every failure ends in this RuntimeException rather than a null helper.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            } else {
                $javassist_write_AudioTuningConfigurationHelper((CounterPointObjectHelper) obj);
            }
        }
        return $javassist_read_AudioTuningConfigurationHelper();

    }

    /**
     * Shared by the four read/write pairs below: without a handler the field is used directly;
     * with one, readObject gets the current field value and its result is returned, and
     * writeObject gets the old and new values and its result is what gets stored. Each name string
     * must match its declared field name.
     */
    public JitterBufferSettings $javassist_read_jitterBufferSettings() {
        if (getFieldHandler() == null) {
            return this.jitterBufferSettings;
        }
        return (JitterBufferSettings) getFieldHandler().readObject(this,
                "jitterBufferSettings", jitterBufferSettings);
    }

    public void $javassist_write_jitterBufferSettings(JitterBufferSettings newValue) {
        if (getFieldHandler() == null) {
            this.jitterBufferSettings = newValue;
            return;
        }
        this.jitterBufferSettings = (JitterBufferSettings) getFieldHandler()
                .writeObject(this, "jitterBufferSettings",
                        this.jitterBufferSettings, newValue);
    }

    public EchoCancellationSettings $javassist_read_echoCancellationSettings() {
        if (getFieldHandler() == null) {
            return this.echoCancellationSettings;
        }
        return (EchoCancellationSettings) getFieldHandler().readObject(this,
                "echoCancellationSettings", echoCancellationSettings);
    }

    public void $javassist_write_echoCancellationSettings(EchoCancellationSettings newValue) {
        if (getFieldHandler() == null) {
            this.echoCancellationSettings = newValue;
            return;
        }
        this.echoCancellationSettings = (EchoCancellationSettings) getFieldHandler()
                .writeObject(this, "echoCancellationSettings",
                        this.echoCancellationSettings, newValue);
    }

    public VoiceLevelSettings $javassist_read_voiceLevelSettings() {
        if (getFieldHandler() == null) {
            return this.voiceLevelSettings;
        }
        return (VoiceLevelSettings) getFieldHandler().readObject(this,
                "voiceLevelSettings", voiceLevelSettings);
    }

    public void $javassist_write_voiceLevelSettings(VoiceLevelSettings newValue) {
        if (getFieldHandler() == null) {
            this.voiceLevelSettings = newValue;
            return;
        }
        this.voiceLevelSettings = (VoiceLevelSettings) getFieldHandler()
                .writeObject(this, "voiceLevelSettings",
                        this.voiceLevelSettings, newValue);
    }

    /**
     * Uses the field's exact capitalised name, AudioTuningConfigurationHelper, as the handler key.
     */
    public CounterPointObjectHelper $javassist_read_AudioTuningConfigurationHelper() {
        if (getFieldHandler() == null) {
            return this.AudioTuningConfigurationHelper;
        }
        return (CounterPointObjectHelper) getFieldHandler().readObject(this,
                "AudioTuningConfigurationHelper",
                AudioTuningConfigurationHelper);
    }

    public void $javassist_write_AudioTuningConfigurationHelper(
            CounterPointObjectHelper newValue) {
        if (getFieldHandler() == null) {
            this.AudioTuningConfigurationHelper = newValue;
            return;
        }
        this.AudioTuningConfigurationHelper = (CounterPointObjectHelper) getFieldHandler()
                .writeObject(this, "AudioTuningConfigurationHelper",
                        this.AudioTuningConfigurationHelper, newValue);
    }

    public FieldHandler getFieldHandler() {
        return this.fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }

}
