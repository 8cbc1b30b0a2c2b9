/*
 * Lists ringtone names and marks the one saved in shared preferences with a done icon. A tap on
 * row 0 clears the saved ringtone. A tap on any other row stops the shared
 * AppConstants.mediaPlayer and clears the public Music/LiveCallerRingtone folder. It then finds
 * the raw resource id by matching the row title against RawRingtones field names, plays that
 * resource, and passes the name, id and player to RingtoneDialogFragment.saveRingtone. Each tap
 * ends with notifyDataSetChanged, so every row is rebound against the new preference.
 */
package app.brileto.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import utils.AppConstants;
import app.gif.RingtoneDialogFragment;
import app.res.RawRingtones;

import sparking.mobile.location.lions.llc.R;

public class TuneAdapter extends RecyclerView.Adapter<TuneAdapter.TuneHolder> {
    Context context;
    ArrayList<String> tunes;

    /**
     * Position of the last tapped row, -1 until the first tap.
     */
    public int selectedPosition = -1;

    public TuneAdapter(Context context, ArrayList<String> tunes) {
        this.context = context;
        this.tunes = tunes;
    }

    @Override
    public int getItemCount() {
        return tunes.size();
    }

    /**
     * Deletes depth-first: children go before their directory, because File.delete removes a
     * directory only when it is empty.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    @Override
    public void onBindViewHolder(TuneHolder holder, int position) {
        // Bind only ever sets the done icon and never resets it, so holders are kept out of
        // recycling to stop a mark from showing on another row.
        holder.setIsRecyclable(false);
        holder.title.setText(tunes.get(position));
        String tune = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(AppConstants.ringtoneNameKey, "");

        System.out.println("------------- tune = " + tune);

        // An empty saved name marks the row titled "Default Ringtone". Otherwise a row is marked
        // only when the saved name matches both a RawRingtones field name and the row title,
        // ignoring case.
        if (tune.equalsIgnoreCase("")) {
           if (tunes.get(position).equalsIgnoreCase("Default Ringtone")) {      //default ringtone
                holder.setButton.setBackgroundResource(R.drawable.ic_ringtone_done);
            }
        } else {
            // the saved tune is matched against the raw resource field names
            Field[] fields = RawRingtones.class.getFields();

            for (int j = 0; j < fields.length; j++) {
                if (fields[j].getName().equalsIgnoreCase(tune))
                    if (fields[j].getName().equalsIgnoreCase(tunes.get(position)))
                        holder.setButton.setBackgroundResource(R.drawable.ic_ringtone_done);
            }
        }

        holder.setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;

                System.out.println("---------- view = " + selectedPosition);

                // Row 0 counts as the default: both preference keys are set to empty, which bind
                // reads as the default ringtone, and any playing preview stops.
                if (selectedPosition==0) {     //default ringtone

                    SharedPreferences.Editor editor = context.getSharedPreferences(AppConstants.PREFS_NAME
                            , Context.MODE_PRIVATE).edit();
                    editor.putString(AppConstants.KEY_RINGTONE_PATH, "");
                    editor.putString(AppConstants.ringtoneNameKey, "");
                    editor.apply();

                    if (AppConstants.mediaPlayer!=null &&AppConstants.mediaPlayer.isPlaying()) {
                        AppConstants.mediaPlayer.stop();
                    }

                } else {
                    if (AppConstants.mediaPlayer!=null &&AppConstants.mediaPlayer.isPlaying()) {
                        AppConstants.mediaPlayer.stop();
                    }

                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                            + "/LiveCallerRingtone/");
                    if (file.exists())
                        deleteRecursive(file);

                    // Stays 0 when no RawRingtones field matches the title; getInt reads a static
                    // field, so its object argument goes unused.
                    int ringtoneRes = 0;
                    Field[] fields = RawRingtones.class.getFields();

                    for (int j = 0; j < fields.length; j++)
                        if (fields[j].getName().equalsIgnoreCase(tunes.get(selectedPosition)))
                            try {

                                ringtoneRes = fields[j].getInt(fields[j]);

                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }

                    if (!tunes.get(selectedPosition).equalsIgnoreCase("Default Ringtone")) {
                        String packname = context.getPackageName();
                        Uri ringtoneuri = Uri.parse("android.resource://" + packname +
                                "/raw/" + tunes.get(selectedPosition));

                        // The previous tune's player is released before the new one replaces it.
                        if (AppConstants.mediaPlayer != null)
                            AppConstants.mediaPlayer.release();
                        AppConstants.mediaPlayer = MediaPlayer.create(context, ringtoneuri);
                        AppConstants.mediaPlayer.start();

                    } else if (AppConstants.mediaPlayer != null) AppConstants.mediaPlayer.stop();

                    // The title was set from tunes.get(position) during bind.
                    RingtoneDialogFragment.saveRingtone(context,holder.title.getText().toString(),
                            ringtoneRes, AppConstants.mediaPlayer);
                }

                notifyDataSetChanged();
            }
        });
    }

    @Override
    public TuneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.back_img_tune, null, false);
        return new TuneHolder(v);
    }

    public class TuneHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView setButton;

        public TuneHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_tune);
            setButton = itemView.findViewById(R.id.btn_set_ring);
        }
    }
}
