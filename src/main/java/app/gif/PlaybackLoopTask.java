package app.gif;

import app.model.Song;

class PlaybackLoopTask implements Runnable {
    final PlayClickListener playClickListener;

    /** Constructor */
    PlaybackLoopTask(PlayClickListener onClickListener) {
        playClickListener = onClickListener;
    }

    /**
     * Waits until playback reaches the end of the selection,
     * then moves playback and starts it again.
     */
    @Override
    public void run() {
        // Busy-waits on the player position until it reaches the selection end, with no sleep
        // between checks; an interrupt (pause) ends it without touching the player.
        while (playClickListener.preview.getCurrentPosition() < (playClickListener.fragment.selectedEndMs)) {
            if (Thread.currentThread().isInterrupted()) return;
        }

        playClickListener.preview.pause();

        // Seeks to 1 ms before the track duration and restarts, so the track ends almost at once
        // and the completion listener rewinds to the selection start.
        playClickListener.preview.seekTo((int) Long.parseLong(((Song) playClickListener.songList.get(playClickListener.position)).getDuration()) - 1);

        playClickListener.preview.start();


    }


}
