package pl.renteria.cerber.android.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;

/**
 * Beeps and vibrates after a successful scan, as the preferences say: pref_key_play_beep (on by
 * default, and only while the ringer is in normal mode) and pref_key_vibrate (off by default).
 */
public class BeepManager {

    private static final int BEEP_DURATION_MS = 150;
    private static final long VIBRATE_DURATION_MS = 200L;

    private final Activity activity;
    private boolean playBeep;
    private boolean vibrate;

    public BeepManager(final Activity activity) {
        this.activity = activity;
        updatePrefs();
    }

    public synchronized void updatePrefs() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        playBeep = prefs.getBoolean("pref_key_play_beep", true) && isRingerNormal();
        vibrate = prefs.getBoolean("pref_key_vibrate", false);
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (playBeep) {
            final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION_MS);
            // Released after the tone, since release stops it at once.
            new Handler(Looper.getMainLooper()).postDelayed(toneGenerator::release, BEEP_DURATION_MS + 50L);
        }
        if (vibrate) {
            ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VIBRATE_DURATION_MS);
        }
    }

    private boolean isRingerNormal() {
        final AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }
}
