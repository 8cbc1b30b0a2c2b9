/*
 * Toggles preview playback of the chosen section in the ringtone dialog. A click on a stopped
 * player seeks to the fragment's static selectedStartMs, starts it, shows the pause icon and
 * starts a PlaybackLoopTask thread. A click while playing pauses the player, interrupts that
 * thread and shows the play icon again.
 */
package app.gif;

import android.media.MediaPlayer;
import android.view.View;

import java.util.ArrayList;

import sparking.mobile.location.lions.llc.R;

class PlayClickListener implements View.OnClickListener {
    final RingtoneFragment fragment;
    final MediaPlayer preview;
    final ArrayList songList;
    final int position;
    /**
     * Replaced on each start; the dialog's dismiss listener reads this field to interrupt and join
     * whichever loop thread is current.
     */
    Thread loopThread;

    /**
     * onClickListener constructor
     */
    PlayClickListener(RingtoneFragment ringtoneFragment, MediaPlayer mediaPlayer, ArrayList dataList, int position, Thread playLoopThread) {
        this.fragment = ringtoneFragment;
        this.preview = mediaPlayer;
        this.songList = dataList;
        this.position = position;
        this.loopThread = playLoopThread;
    }

    /**
     * Play/Pause the sample audio.
     */
    @Override
    public void onClick(View v) {
        if (!preview.isPlaying()) {
            preview.seekTo((int) (fragment.selectedStartMs));
            preview.start();

            fragment.imageViewPlaySelectSection.setImageResource(R.drawable.ic_pause);


            // Each start launches a new thread running PlaybackLoopTask, held in loopThread so
            // that pause interrupts it.
            loopThread = new Thread(new PlaybackLoopTask(this));
            loopThread.start();


        } else {
            preview.pause();
            loopThread.interrupt();
            fragment.imageViewPlaySelectSection.setImageResource(R.drawable.ic_play);
        }
    }


}
