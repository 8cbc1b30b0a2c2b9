/*
 * Lists songs by title and artist and reports each tap to an OnSongClickListener. Rows hold only
 * text, and the tapped song is looked up in the caller's list using the position captured when the
 * row was bound.
 */
package app.brileto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.Song;
import sparking.mobile.location.lions.llc.R;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongHolder> {
    Context context;
    OnSongClickListener listener;
    ArrayList<Song> songs;

    public class SongHolder extends RecyclerView.ViewHolder {
        TextView artistView;
        TextView titleView;

        public SongHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.tv_song_name);
            this.artistView = view.findViewById(R.id.tv_song_artist);
        }
    }

    public interface OnSongClickListener {
        /**
         * Receives the title separately, alongside the song itself, the position and the full
         * list.
         */
        void onSongClick(int position, String title, Song song, ArrayList<Song> songs);
    }

    public SongAdapter(Context context, ArrayList<Song> songs, OnSongClickListener onSongClickListener) {
        this.songs = songs;
        this.context = context;
        this.listener = onSongClickListener;
    }

    @Override
    public int getItemCount() {
        return this.songs.size();
    }

    @Override
    public void onBindViewHolder(SongHolder songHolder, final int position) {
        songHolder.titleView.setText(this.songs.get(position).getTitle());
        songHolder.artistView.setText(this.songs.get(position).getArtist());
        songHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads title and song again at tap time, so they reflect the list's content at
                // that position then, not at bind.
                listener.onSongClick(position, songs.get(position).getTitle(), songs.get(position), songs);
            }
        });
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // RecyclerView.
        return new SongHolder(LayoutInflater.from(this.context).inflate(R.layout.back_img_song, null, false));
    }
}
