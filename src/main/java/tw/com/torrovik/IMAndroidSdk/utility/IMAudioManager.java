/*
 * Singleton around the system AudioManager that switches between call, ringtone and normal modes.
 * It routes output among the speaker, a wired headset and Bluetooth SCO, and remembers whether SCO
 * was paused to make way for the speaker.
 */
package tw.com.torrovik.IMAndroidSdk.utility;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;

/*
* IMService 使用的AudioManager
* */
public class IMAudioManager {
    private static IMAudioManager instance = null;
    private AudioManager audioManager;
    private boolean scoPausedBySpeaker = false;


    public static IMAudioManager getInstance(@NonNull Context ctx) {
        synchronized (IMAudioManager.class) {
            if (instance == null) {
                instance = new IMAudioManager();
                instance.audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            }
        }
        return instance;
    }

    /*
    * 進入對話模式
    * */
    public void changePhoneMode(){
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }
    /*
    * 鈴聲模式
    * */
    public void changRingtoneMode(){
        audioManager.setMode(AudioManager.MODE_RINGTONE);
    }
    /*
    * 切換擴音器
    * */
    public void changeSpeakerLoud(boolean isOn){
        // Turning the speaker on while SCO is active stops SCO and sets the flag. Turning it off
        // later restarts SCO even though SCO now reads off, because the flag is still set.
        if(audioManager.isBluetoothScoOn() || (!isOn && scoPausedBySpeaker)){
            if(!isOn){
                audioManager.startBluetoothSco();
            }else{
                audioManager.stopBluetoothSco();
            }
            audioManager.setBluetoothScoOn(!isOn);
            scoPausedBySpeaker = isOn;
        }
        if(audioManager.isWiredHeadsetOn()){
            audioManager.setWiredHeadsetOn(!isOn);
        }
        audioManager.setSpeakerphoneOn(isOn);
    }

    /*
    * 回復為原本的狀況
    * */
    public void changeNormalMode(){
        audioManager.setMode(AudioManager.MODE_NORMAL);
        // Clearing the flag keeps a later speaker-off from restarting SCO.
        scoPausedBySpeaker = false;
    }
}
