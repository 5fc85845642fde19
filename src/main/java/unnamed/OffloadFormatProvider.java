/*
 * Decides whether an audio format can be played through offload. getAudioOffloadSupport first
 * rejects early API levels, unknown sample rates, encodings the platform lacks and channel counts
 * with no mask. It then builds a platform AudioFormat and asks AudioManager through a helper for
 * the API level. API 29–30 give a plain yes or no, while API 31 and later also report gapless
 * support. Speed-change support is read from the audio manager's parameters on the first query
 * that gets that far, and is cached in a field for later calls.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.os.Build;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.audio.AudioOffloadSupport;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

public final class OffloadFormatProvider implements DefaultAudioSink.AudioOffloadSupportProvider {
    /**
     * Stays null until a query passes the early checks, then holds the cached answer for all later
     * calls.
     */
    public Boolean variableRateOffloadSupported;
    public final Context appContext;

    public OffloadFormatProvider(Context context) {
        // Keeps the application context rather than the given one. A null context makes
        // variable-rate support read as false.
        this.appContext = context == null ? null : context.getApplicationContext();
    }

    @Override
    public final AudioOffloadSupport getAudioOffloadSupport(Format format, androidx.media3.common.AudioAttributes audioAttributes) {
        // These getClass() calls act as null checks and throw if format or attributes is null.
        format.getClass();
        final int sampleRateHz = format.sampleRate;
        audioAttributes.getClass();
        int i = Build.VERSION.SDK_INT;

        // Offload queries need API 29. A sample rate of -1 is treated as unknown and cannot build
        // an AudioFormat.
        if (i < 29 || sampleRateHz == -1) {
            return AudioOffloadSupport.DEFAULT_UNSUPPORTED;
        }

        boolean booleanValue;
        Boolean bool = this.variableRateOffloadSupported;
        if (bool != null) {
            booleanValue = bool;
        } else {
            Context context = this.appContext;
            if (context != null) {
                final AudioManager audioManager = AudioFocusHelper.getManager(context);
                // The reply is a key=value string. Only the exact text
                // "offloadVariableRateSupported=1" counts, so a null or any other reply caches
                // false.
                final String parameters = audioManager.getParameters("offloadVariableRateSupported");
                this.variableRateOffloadSupported = parameters != null && parameters.equals("offloadVariableRateSupported=1");
            } else {
                this.variableRateOffloadSupported = Boolean.FALSE;
            }
            booleanValue = this.variableRateOffloadSupported;
        }

        final String mimeType = format.sampleMimeType;
        mimeType.getClass();
        final int encoding = androidx.media3.common.MimeTypes.getEncoding(mimeType, format.codecs);
        // Encoding 0 means the MIME type maps to no known encoding. The encoding must also exist
        // on this API level.
        if (encoding == 0 || i < androidx.media3.common.util.Util.getApiLevelThatAudioFormatIntroducedAudioEncoding(encoding)) {
            return AudioOffloadSupport.DEFAULT_UNSUPPORTED;
        }

        // Channel counts with no platform mask map to 0 and are rejected.
        final int channelMask = androidx.media3.common.util.Util.getAudioTrackChannelConfig(format.channelCount);
        if (channelMask == 0) {
            return AudioOffloadSupport.DEFAULT_UNSUPPORTED;
        }

        final AudioFormat audioFormat;
        try {
            audioFormat = new AudioFormat.Builder().setSampleRate(sampleRateHz).setChannelMask(channelMask).setEncoding(encoding).build();
        } catch (IllegalArgumentException unused) {
            return AudioOffloadSupport.DEFAULT_UNSUPPORTED;
        }

        final AudioAttributes platformAttributes = audioAttributes.getAudioAttributesV21().audioAttributes;

        // From API 31 on, the level-based getPlaybackOffloadSupport query is used.
        if (i >= 31) {
            return OffloadSupportV31.queryOffloadSupportV31(audioFormat, platformAttributes, booleanValue);
        }
        return OffloadSupportV29.queryOffloadSupportV29(audioFormat, platformAttributes, booleanValue);
    }

    public static final class OffloadSupportV29 {
        public static AudioOffloadSupport queryOffloadSupportV29(AudioFormat audioFormat, AudioAttributes audioAttributes, boolean variableRateSupported) {
            // This query gives only a yes or no, so gapless support keeps the builder's default.
            if (!AudioManager.isOffloadedPlaybackSupported(audioFormat, audioAttributes)) {
                return AudioOffloadSupport.DEFAULT_UNSUPPORTED;
            }
            AudioOffloadSupport.Builder builder = new AudioOffloadSupport.Builder();
            builder.setIsFormatSupported(true);
            builder.setIsSpeedChangeSupported(variableRateSupported);
            return builder.build();
        }
    }

    public static final class OffloadSupportV31 {
        public static AudioOffloadSupport queryOffloadSupportV31(AudioFormat audioFormat, AudioAttributes audioAttributes, boolean variableRateSupported) {
            int audioOffloadSupport = AudioManager.getPlaybackOffloadSupport(audioFormat, audioAttributes);
            // A level of 0 means offload is not supported for this format and these attributes.
            if (audioOffloadSupport == 0) {
                return AudioOffloadSupport.DEFAULT_UNSUPPORTED;
            }
            AudioOffloadSupport.Builder builder = new AudioOffloadSupport.Builder();
            // Gapless counts only above API 32 and only for support level 2.
            boolean gaplessLevelSupported = Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 && audioOffloadSupport == 2;
            builder.setIsFormatSupported(true);
            builder.setIsSpeedChangeSupported(variableRateSupported);
            builder.setIsGaplessSupported(gaplessLevelSupported);
            return builder.build();
        }
    }
}
