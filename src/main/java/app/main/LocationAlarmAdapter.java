/*
 * Shows each AlarmRecord's remind text, coordinates, address and range, and lets the user switch
 * it on or off, flag vibration, edit it or delete it. Each bind refreshes the LocationManager and
 * database fields shared by all rows, then attaches new listeners that capture that row's
 * position. Switching on requires GPS. If the GPS provider is off, a dialog offers location
 * settings or turns the switch back; otherwise the record is saved active and LocationAlarmService
 * is stopped and started again. Edit taps go to ItemActionListener with the position and record
 * id. Deletion is confirmed by dialog, then removed from the database and list.
 */
package app.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.rm.rmswitch.RMSwitch;

import java.util.ArrayList;
import java.util.List;

import model.AlarmRecord;
import app.res.LocationAlarmDatabase;
import sparking.mobile.location.lions.llc.R;
import sparking.mobile.location.lions.llc.locationalarm.LocationHistoryActivity;
import sparking.mobile.location.lions.llc.services.LocationAlarmService;

/**
 * Lists alarm records. Changes from the vibration box and the on/off switch are written to
 * LocationAlarmDatabase.
 */
public class LocationAlarmAdapter extends RecyclerView.Adapter<LocationAlarmAdapter.LocationViewHolder> {

    List<AlarmRecord> alarms = new ArrayList<>();
    Activity activity;
    ItemActionListener onItemActionListener;
    /**
     * Replaced on every bind. All row listeners read this shared field when they fire, so they use
     * the instance from the most recent bind.
     */
    LocationAlarmDatabase database;
    LocationManager locationManager;

    public LocationAlarmAdapter(Activity activity, List<AlarmRecord> alarms, ItemActionListener
            onItemActionListener) {
        this.activity = activity;
        this.alarms = alarms;
        this.onItemActionListener = onItemActionListener;
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    @NonNull
    @Override
    public LocationAlarmAdapter.LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                      int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.location_item, parent, false);
        return new LocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        // Fetched on each bind rather than once. The switch observer below checks GPS through this
        // field at the moment of the tap.
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        database = new LocationAlarmDatabase(activity);
        // Html.fromHtml renders the label bold while the value is appended as plain text. For
        // example, a range of 200 displays as a bold "Range:" followed by "200 m".
        holder.remindText.setText(Html.fromHtml("<b>Remind: </b>" + alarms.get(position).getRemind()));
        holder.latitudeText.setText(Html.fromHtml("<b>Latitude: </b>" + alarms.get(position).getLocation().getLatitude
                ()));
        holder.longitudeText.setText(Html.fromHtml("<b>Longitude: </b>" + alarms.get(position)
                .getLocation().getLongitude()));
        holder.addressText.setText(Html.fromHtml("<b>Address: </b>" + alarms.get(position).getAddress()));
        // A recycled holder still carries the listener of its previous row: drop it before the
        // box is set, or it would write this row's flag into that row's record.
        holder.vibrationCheckBox.setOnCheckedChangeListener(null);
        holder.vibrationCheckBox.setChecked(alarms.get(position).isVibrate());
        holder.rangeText.setText(Html.fromHtml("<b>Range: </b>" + alarms.get(position).getRange() + " m"));
        holder.alarmSwitch.setChecked(alarms.get(position).isActive());
        // The edit listener passes both the position and the record id, so the receiver can look
        // the alarm up either way.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemActionListener.onItemAction(position, alarms.get(position).getId());
            }
        });
        // A new DeleteClickListener is made per bind, holding the position valid at that moment.
        holder.deleteButton.setOnClickListener(new LocationAlarmAdapter.DeleteClickListener(this,
                position));
        // The switch keeps every observer added to it: only this row's one may act.
        holder.alarmSwitch.removeAllSwitchObserver();
        holder.alarmSwitch.addSwitchObserver(new RMSwitch.RMSwitchObserver() {
            @Override
            public void onCheckStateChange(RMSwitch switchView, boolean isChecked) {
                if (isChecked) {
                    // Only the GPS provider is checked. Network location being on does not count.
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        showEnableGpsDialog(switchView);
                    } else {
                        // The record is marked active and saved before the service restarts, so
                        // the restarted service can read the enabled alarm.
                        alarms.get(position).setActive(true);
                        database.updateAlarm(alarms.get(position));
                        // Restart the service so it picks up the enabled alarm
                        activity.stopService(new Intent(activity, LocationAlarmService.class));
                        Intent serviceIntent = new Intent(activity, LocationAlarmService.class);
                        activity.startService(serviceIntent);
                    }
                } else {
                    // Turning the switch off saves the record; the service reads it on every fix.
                    alarms.get(position).setActive(false);
                    database.updateAlarm(alarms.get(position));
                }
            }
        });
        holder.vibrationCheckBox.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    alarms.get(position).setVibrate(true);
                } else {
                    alarms.get(position).setVibrate(false);
                }
                database.updateAlarm(alarms.get(position));
            }
        });

    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must choose. "Yes" only opens
     * location settings: the record is not marked active on that path, and the switch stays as the
     * user left it.
     */
    private void showEnableGpsDialog(RMSwitch switchView) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.CustomDialogTheme);
        alertDialog.setMessage("Your GPS disabled, do you want to enable it?").setCancelable
                (false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switchView.setChecked(false);
                dialog.cancel();
            }
        });
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    public interface ItemActionListener {
        void onItemAction(int position, int locationId);
    }

    /**
     * A static nested class that holds the adapter and position explicitly instead of capturing
     * them. The nested confirm and cancel listeners reach both through it.
     */
    private static class DeleteClickListener implements View.OnClickListener {
        final LocationAlarmAdapter adapter;
        final int position;

        DeleteClickListener(LocationAlarmAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Confirming deletes through ConfirmDeleteListener, and "No" only closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity, R.style.CustomDialogTheme);
            builder.setTitle("Delete Alarm").setMessage("Do you want to delete Your Alarm?").setPositiveButton
                    ("Yes", new LocationAlarmAdapter.DeleteClickListener.ConfirmDeleteListener(this)).setNegativeButton
                            ("No", new LocationAlarmAdapter.DeleteClickListener.CancelDeleteListener(this)).show();
        }

        private static class ConfirmDeleteListener implements DialogInterface.OnClickListener {
            final LocationAlarmAdapter.DeleteClickListener listener;

            ConfirmDeleteListener(LocationAlarmAdapter.DeleteClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The record is deleted from the database by id first, then removed from the list
                // at the captured position. notifyDataSetChanged rebinds every row, which gives
                // the shifted rows listeners with their new positions. For example, after deleting
                // row 1 of 3, the old row 2 is rebound as position 1.
                this.listener.adapter.database.deleteAlarm(this.listener.adapter.alarms.get(this.listener.position)
                        .getId());
                this.listener.adapter.alarms.remove(this.listener.position);
                this.listener.adapter.notifyDataSetChanged();
                dialog.dismiss();
                // When the last alarm goes, LocationHistoryActivity's static noDataText view is
                // shown. That field must already be set by the activity.
                if (this.listener.adapter.alarms.size() == 0) {
                    LocationHistoryActivity.noDataText.setVisibility(View.VISIBLE);
                }
                dialog.dismiss();
            }
        }

        private static class CancelDeleteListener implements DialogInterface.OnClickListener {
            final LocationAlarmAdapter.DeleteClickListener listener;

            CancelDeleteListener(LocationAlarmAdapter.DeleteClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Holds the row's five text views, vibration box, on/off switch, and delete and edit icons,
     * looked up once per inflated row.
     */
    public class LocationViewHolder extends RecyclerView.ViewHolder {
        TextView remindText, latitudeText, longitudeText, addressText, rangeText;
        CheckBox vibrationCheckBox;
        RMSwitch alarmSwitch;
        ImageView deleteButton, editButton;

        public LocationViewHolder(@NonNull View itemView) {
            super(itemView);
            remindText = itemView.findViewById(R.id.text_remind);
            latitudeText = itemView.findViewById(R.id.text_latitude);
            longitudeText = itemView.findViewById(R.id.text_longitude);
            addressText = itemView.findViewById(R.id.text_address);
            rangeText = itemView.findViewById(R.id.text_range);
            deleteButton = itemView.findViewById(R.id.img_delete);
            alarmSwitch = itemView.findViewById(R.id.switch_on_off);
            vibrationCheckBox = itemView.findViewById(R.id.cb_vibration);
            editButton = itemView.findViewById(R.id.img_edit);
        }
    }


}
