/*
 * A button that plays and pauses one music file. The player is created on the first click, from
 * the first file by path order in the public Music folder, and is then reused by each later click
 * until releaseMediaPlayer frees it.
 */
package desktop.CustomViews;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.util.Arrays;

/**
 * The music widget: plays and pauses the first file of the public Music folder.
 */
public class MusicWidget extends Button {
    private MediaPlayer mediaPlayer;

    public MusicWidget(Context context) {
        super(context);
        setText("Play music");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playOrPause();
            }
        });
    }

    void playOrPause() {
        if (mediaPlayer == null) {
            // listFiles returns null when the folder is missing or unreadable, and both that case
            // and an empty folder end here.
            File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles();
            if (files == null || files.length == 0) {
                setText("No music");
                return;
            }
            // Sorting by path makes the choice repeatable: with a.mp3 and b.mp3 present, a.mp3 is
            // played.
            Arrays.sort(files);
            mediaPlayer = MediaPlayer.create(getContext(), Uri.fromFile(files[0]));
            // MediaPlayer.create returns null when the file cannot be opened; the field stays
            // null, so the next click tries again.
            if (mediaPlayer == null) {
                setText("Cannot play " + files[0].getName());
                return;
            }
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setText("Play music");
        } else {
            mediaPlayer.start();
            setText("Pause music");
        }
    }

    /**
     * Setting the field to null makes the next click build a new player.
     */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
