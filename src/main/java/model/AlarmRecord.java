/*
 * Mutable bean filled through its setters. Because it is Serializable, and so is its LatLng2, the
 * whole record can be written out, for example into an Intent extra.
 */
package model;

import java.io.Serializable;

/**
 * One location alarm as LocationAlarmDatabase stores it: the reminder text, the place and its
 * address, the range in metres, the ringtone's name and address, and the vibrate and on flags.
 */
public class AlarmRecord implements Serializable {
    /**
     * Zero until setId is called.
     */
    private int id;
    private String remind;
    private String address;
    /**
     * A field of a type that is not Serializable here would make writing the record fail with
     * NotSerializableException.
     */
    private LatLng2 location;
    private int range;
    private String ringtoneName;
    private String ringtoneUri;
    /**
     * The booleans start false, and the location stays null, until they are set.
     */
    private boolean vibrate;
    private boolean active;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLng2 getLocation() {
        return location;
    }

    public void setLocation(LatLng2 location) {
        this.location = location;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public String getRingtoneName() {
        return ringtoneName;
    }

    public String getRingtoneUri() {
        return ringtoneUri;
    }

    /**
     * Sets the name and address in one call, so the two cannot be set apart.
     */
    public void setRingtone(String ringtoneName, String ringtoneUri) {
        this.ringtoneName = ringtoneName;
        this.ringtoneUri = ringtoneUri;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
