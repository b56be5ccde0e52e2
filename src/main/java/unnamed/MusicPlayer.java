package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays one MIDI tune at a time. A phone without a sound device may fail on any call, so every
 * failure is caught and the game carries on silently.
 */
public final class MusicPlayer {
    /** Loop count for the next start: -1 repeats forever. */
    public int loops = -1;
    public int volume = 100;

    private String path;
    private Player player;

    /** Prepares the current tune again if it has been closed. */
    public void load() {
        if (player == null && path != null) {
            load(path, loops);
        }
    }

    public void load(String path, int loops) {
        close();
        this.path = path;
        this.loops = loops;
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/midi");
            player.prefetch();
        } catch (Exception e) {
            player = null;
        }
    }

    /** Starts the loaded tune unless it is already playing. */
    public void play(int loops) {
        this.loops = loops;
        start();
    }

    public void play(String path, int volume) {
        load(path, loops);
        this.volume = volume;
        start();
    }

    public void stop() {
        if (isPlaying()) {
            try {
                player.stop();
            } catch (Exception e) {
                // Nothing left to stop.
            }
        }
    }

    /** Starts the loaded tune again at the given volume, unless it has been closed. */
    public void resume(int volume) {
        this.volume = volume;
        start();
    }

    void close() {
        if (player != null) {
            player.close();
            player = null;
        }
    }

    private boolean isPlaying() {
        return player != null && player.getState() == Player.STARTED;
    }

    private void start() {
        if (player == null || isPlaying()) {
            return;
        }
        try {
            player.setLoopCount(loops);
            VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
            if (control != null) {
                control.setLevel(volume);
            }
            player.start();
        } catch (Exception e) {
            // Without a sound device the tune stays silent.
        }
    }
}
