/*
 * Holds compile-time constants and mutable statics, with a private constructor so no instance is
 * ever made. The mutable statics last as long as the process, so a value one screen writes is seen
 * by the next reader until it is overwritten, and it is gone once the process ends. The preference
 * keys here hold the lasting copy of the chosen theme. Helpers build resource addresses, look up a
 * MIME type from a path's extension and check the dialer role.
 */
package utils;

import android.app.role.RoleManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

/**
 * Names shared by the caller-screen parts: preference files and keys, folders, and the statics
 * through which the theme screens, the phone-state receiver, the ringing overlays and the call
 * screen hand the current theme to each other. Each value has one name here.
 */
public final class AppConstants {

    // The theme applied to every caller: written by the three "set" screens, read by the
    // preview, the phone-state receiver and the call screen.
    public static final String CURRENT_THEME_PREFS = "current_theme";
    public static final String KEY_TYPE = "theme_type";
    public static final String KEY_SELECTED_URI = "theme_media";
    public static final String KEY_ACCEPT_URI = "theme_accept";
    public static final String KEY_DECLINE_URI = "theme_decline";
    public static final String KEY_DEFAULT_APPLIED = "theme_default_applied";

    // The answer/decline pair last chosen on a "set" screen (file "MyPrefs").
    public static final String KEY_ACCEPT_PATH = "accept_path";
    public static final String KEY_DECLINE_PATH = "decline_path";

    // The caller screen's on/off flag and the ringtone chosen for it.
    public static final String PREFS_NAME = "caller_screen";
    public static final String KEY_CALLER_SCREEN_ENABLED = "caller_screen_enabled";
    public static final String KEY_CALLER_INFO_SHOWN = "caller_info_shown";
    public static final String KEY_RINGTONE_PATH = "ringtone_path";
    public static final String ringtoneNameKey = "ringtone_name";

    public static final String flashPrefsName = "caller_flash";
    public static final String flashKey = "flash_enabled";
    public static final String soundPrefsName = "caller_sound";
    public static final String soundTypeKey = "sound_type";

    // Theme types as stored under KEY_TYPE.
    public static final String typeImage = "Photo";
    public static final String typeVideo = "Video";
    public static final String typeGif = "Gif";

    // Folders under the app's files folder.
    public static final String DOWNLOAD_FOLDER = "BrileTo";
    public static final String CREATED_PHOTO_FOLDER = "BrileToCreatedPhoto";
    public static final String videoFolder = "BrileToVideo";
    public static final String storagePath = "BrileToStorage";

    /**
     * Names a raw resource by its type and entry name, while getResourceUri addresses a resource
     * by its numeric id.
     */
    public static final String DEFAULT_VIDEO_URI =
            "android.resource://sparking.mobile.location.lions.llc/raw/call_ringtone";

    public static boolean brileToEnabled;
    public static boolean flashEnabled;
    public static boolean customContactEnabled;
    public static String soundMode;
    public static String currentNumber;
    public static String fileExtension;
    public static String selectedVideoPath;
    /**
     * Created when the class first loads, so everything that uses this field shares one player
     * object.
     */
    public static MediaPlayer mediaPlayer = new MediaPlayer();
    public static Bitmap placeholderBitmap;

    // The theme of the call being shown.
    public static String backgroundType;
    public static int itemType;
    public static Bitmap backgroundImage;
    public static Uri backgroundUri;
    public static Uri acceptUri;
    public static Uri declineUri;

    private AppConstants() {
    }

    /** The android.resource address of one of the app's own resources. */
    public static String getResourceUri(int resId) {
        // The package name is fixed in the string; an id n gives that prefix followed by the
        // decimal digits of n.
        return "android.resource://sparking.mobile.location.lions.llc/" + resId;
    }

    public static String getMimeType(String path) {
        // Returns null when no extension is found or the type map knows none for it; e.g. a path
        // ending in .mp4 gives video/mp4.
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /** From Android Q on, calls reach the caller screen only while the app holds the dialer role. */
    public static boolean hasBrileToAccess(Context context) {
        // RoleManager does not exist before Q, so access is granted without a check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        RoleManager roleManager = context.getSystemService(RoleManager.class);
        // A missing RoleManager service counts as no access.
        return roleManager != null && roleManager.isRoleHeld(RoleManager.ROLE_DIALER);
    }
}
