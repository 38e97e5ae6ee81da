/*
 * Plays a single MIDI sound and triggers vibration, each gated by a flag kept in Data. Callers
 * queue a sound id with sndPlay, and the thread started by the constructor checks that id every
 * 100 ms, plays it, then resets it to -1. load_sounds must run first, because playSound does
 * nothing while the player slot is null.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class Snd implements Runnable {
    public Snd(){
    	new Thread(this).start();
    }

    /**
     * A value of -1 means no sound is waiting; a second sndPlay before the next poll overwrites
     * the first id.
     */
    public static int iQuerySoundId = -1;

    private static final int AMR = 0;
    private static final int MIDI = 1;
    private static final int EMPTY = 2;

    private static final short[] massSoundTypes =
        {
        MIDI,
        MIDI,
        EMPTY
    };

    private static Player[] players = new Player[1];

    public static final void load_sounds() {
	loadMidi();
    }

    private static final void loadMidi() {
	// The loop stops at 1, so only slot 0 is ever loaded.
	for (int i = 0; i < 1; i++) {
	    if (massSoundTypes[i] == MIDI) {
		sndLoadMidi(i);
	    }
	}
    }

    private static final void sndLoadMidi(int i) {
	try {
	    if (players[i] != null)
		return;

	    // The resource name is the index plus ".mid", so slot 0 reads "0.mid"; a missing resource
	    // leaves the slot null.
	    InputStream is = Mid.ins.getClass().getResourceAsStream(i+".mid");

	    if (is != null) {
		players[i] = Manager.createPlayer(is, "audio/midi");

		players[i].realize();
	    }
	} catch (Exception e) {
	}
    }

    public static final void sndPlay(int iSound) {
	iQuerySoundId = iSound;
    }

    public static final void playSound(int iSound) {
	try {
	    // Any id other than 0 is ignored, since only slot 0 exists.
	    if (iSound != 0) {
		return;
	    }

	    if (isEnabled() && players[iSound] != null) {
		Thread.yield( );

		try {
		    // Rewinding to time 0 makes each request play from the start.
		    players[iSound].setMediaTime(0);
		} catch (Exception e) {
		}

		try {
		    players[iSound].start();
		} catch (Exception e) {
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
    
    public static void playVibra() {
	if (isEnabledVibra()) {
	    try {
		Display.getDisplay(Mid.ins).vibrate(100);
	    } catch (Exception e) {
		}
	}
    }

    public static final void stopAllSounds() {
	try {
	    players[0].stop();
	} catch (Exception e) {
	}
    }

    public static synchronized boolean isEnabled() {
	return Data.isSoundOn;
    }

    public static final void setEnabled( boolean a_bEnabled ) {
	// Important! stop all the sounds if user disables them in the settings
	stopAllSounds();
	Data.isSoundOn = a_bEnabled;
    }

    public static final boolean isEnabledVibra() {
	return Data.isVibraOn;
    }

    public static final void setEnabledVibra(boolean a_bNewValue) {
	Data.isVibraOn = a_bNewValue;
    }

	public void run(){
		while(true){
			if(iQuerySoundId != -1){
				playSound(iQuerySoundId);
				// An id queued while playSound runs is cleared here without being played.
				iQuerySoundId = -1;
			}
    		try{Thread.sleep(100); }
      catch(Exception e){}
		}
	}

}
