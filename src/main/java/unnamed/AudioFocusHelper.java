package unnamed;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.util.BackgroundExecutor;
import androidx.media3.common.util.ConditionVariable;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;

public final class AudioFocusHelper {
    public static AudioManager audioManager;

    public static int requestFocus(AudioManager audioManager2, AudioFocusRequestWrapper focusRequestCompat) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            AudioManager.OnAudioFocusChangeListener listener = focusRequestCompat.focusListener;
            AudioAttributes attributes = focusRequestCompat.audioAttributes;
            // map the usage to a legacy stream type
            int streamType = 1;
            // When flag bit 1 is set, the switch is skipped and stream type 1 is kept. Otherwise,
            // for example, usage 6 yields 2, usage 11 yields 10, usage 13 keeps 1, and an unlisted
            // usage such as 1 falls through to 3.
            if ((attributes.flags & 1) != 1) {
                switch (attributes.usage) {
                    case 2:
                        streamType = 0;
                        break;
                    case 3:
                        streamType = 8;
                        break;
                    case 4:
                        streamType = 4;
                        break;
                    case 5:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        streamType = 5;
                        break;
                    case 6:
                        streamType = 2;
                        break;
                    case 11:
                        streamType = 10;
                        break;
                    case 13:
                        break;
                    default:
                        streamType = 3;
                        break;
                }
            }
            return audioManager2.requestAudioFocus(listener, streamType, focusRequestCompat.focusGain);
        }
        // From O on, the wrapper must carry a built request; getClass on null throws
        // NullPointerException before the system call.
        Object obj = focusRequestCompat.focusRequest;
        obj.getClass();
        return audioManager2.requestAudioFocus((AudioFocusRequest) obj);
    }

    public static void abandonFocus(AudioManager audioManager2, AudioFocusRequestWrapper focusRequestCompat) {
        // Abandoning goes through the same API family as requestFocus, so the listener or request
        // passed here must be the one used to gain focus.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            audioManager2.abandonAudioFocus(focusRequestCompat.focusListener);
            return;
        }
        Object obj = focusRequestCompat.focusRequest;
        obj.getClass();
        audioManager2.abandonAudioFocusRequest((AudioFocusRequest) obj);
    }

    public static synchronized AudioManager getManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            audioManager = null;
        }
        AudioManager audioManager2 = audioManager;
        if (audioManager2 != null) {
            return audioManager2;
        }
        Looper looperMyLooper = Looper.myLooper();
        // With no looper, or on the main thread, the service is fetched directly from the
        // application context.
        if (looperMyLooper == null || looperMyLooper == Looper.getMainLooper()) {
            audioManager = (AudioManager) applicationContext.getSystemService("audio");
        } else {
            // On any other looper thread, the setup is run on the shared background executor and
            // this thread blocks uninterruptibly on the condition that is handed to that task.
            ConditionVariable condition = new ConditionVariable();
            BackgroundExecutor.get().execute(new AudioSetupTask(0, applicationContext, condition));
            condition.blockUninterruptible();
        }
        AudioManager audioManager3 = audioManager;
        // The static field must be set by now; a null value makes getClass throw
        // NullPointerException rather than return null.
        audioManager3.getClass();
        return audioManager3;
    }
}
