/*
 * Keeps three arrays with matching indexes, so position i of the filter list uses configs[i] as
 * the camera rule, names[i] as its name and thumbnails[i] as its colour. saveBitmap writes a photo
 * to a file.
 */
package filter;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The stamp camera's filters: the rule given to the camera view for each list position, the name
 * kept by each list item with its thumbnail colour, and the photo saving.
 */
public class FilterConfig {
    public static String[] configs = {"", "@adjust saturation 0", "@adjust brightness 0.25", "@adjust contrast 1.6", "@adjust hue 40"};
    public static String[] names = {"Normal", "Mono", "Bright", "Contrast", "Hue"};
    /**
     * Package-private so FilterItem can map a name to its colour.
     */
    static int[] thumbnails = {android.R.color.darker_gray, android.R.color.black, android.R.color.holo_orange_light,
            android.R.color.holo_purple, android.R.color.holo_green_dark};
    /**
     * How many times the saved photos were opened from the camera in this process.
     */
    public static int photoCount;

    /**
     * Writes the bitmap as a JPEG; false when it cannot be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 100 is the highest JPEG quality. Try-with-resources closes the stream whatever
            // compress returns.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
