/*
 * Plain holder filled through its setters, with no checks; every field stays null until it is set.
 */
package app.model;

/** One song of the device's music, as the custom-ringtone list shows it; duration in ms, as text. */
public class Song {
    private String title;
    private String displayName;
    /**
     * The milliseconds are kept as a string, so any arithmetic needs parsing first; for example,
     * "215000" is 3 min 35 s.
     */
    private String duration;
    private String artist;
    private String path;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
