/*
 * Lazily created singleton that loops the bundled raw ringtone through one MediaPlayer configured
 * with ringtone audio attributes. The constructor sets the data source and attributes; play
 * prepares and starts the player, and stop halts it. If the source cannot be set, the player stays
 * null and both calls do nothing.
 */
package tw.com.torrovik.IMAndroidSdk.utility;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

import java.io.IOException;

import tw.com.torrovik.IMAndroidSdk.R;

public class PhoneRingtone {

    private static PhoneRingtone instance = null;
    private MediaPlayer mediaPlayer;

    public static PhoneRingtone getInstance(@NonNull Context ctx) {
        if (instance == null) {
            instance = new PhoneRingtone(ctx);
        }
        return instance;
    }

    private PhoneRingtone(Context ctx) {
        Uri audioUri = Uri.parse("android.resource://" + ctx.getPackageName() + "/" + R.raw.ringtone);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(ctx, audioUri);
            mediaPlayer.setLooping(true);
            // Attributes must be set before prepare, which happens only in play.
            setMediaPlayerAudioAttributes();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer = null;
        }
    }

    /*
     * 設定音訊attributes
     */
    @SuppressWarnings("deprecation")
    private void setMediaPlayerAudioAttributes() {
        /* API 21 以上的設定方式 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int USAGE_NOTIFICATION_RINGTONE = 6; //Android 5.0 才多出的 USAGE_NOTIFICATION_RINGTONE
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            mediaPlayer.setAudioAttributes(audioAttributes);
        }
        /* API 20 以下的設定方式 */
        else {
            // Pre-Lollipop devices route the player by stream type instead of by attributes.
            int STREAM_RING = 2;
            mediaPlayer.setAudioStreamType(STREAM_RING);
        }
    }

    public void play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            try {
                // prepare runs on every play because a stopped MediaPlayer must be prepared again
                // before start. It is synchronous and blocks the calling thread.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }
}
