/*
 * Lists the stamp camera's photo folder once in onCreate, keeps the .jpg files in reverse name
 * order and passes their paths to ImageGridAdapter for the grid. The list is built only here, when
 * the screen is created.
 */
package sparking.mobile.location.lions.llc.Camera;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.gallery.ImageGridAdapter;
import gallery.GalleryItem;
import sparking.mobile.location.lions.llc.R;

/**
 * The stamp camera's saved photos, newest first, in a grid. They are the JPEG files that the
 * camera writes to its folder under the public Pictures directory.
 */
public class MyStampPhoto extends AppCompatActivity {
    GridView photoGrid;
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_stamp_photo);
        // getSupportActionBar can return null when the theme has no action bar; the exception is
        // caught so the screen still opens.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
        }

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), getString(R.string.Folder_name));
        ArrayList<GalleryItem> photos = new ArrayList<>();
        // listFiles returns null when the folder does not exist or cannot be read, and the grid is
        // then empty.
        File[] files = folder.listFiles();
        if (files != null) {
            // File names are the capture time, so reverse name order puts the newest first.
            Arrays.sort(files, Collections.reverseOrder());
            for (File file : files) {
                // Only names ending in lower-case .jpg count; other files in the folder are
                // skipped.
                if (file.getName().endsWith(".jpg")) {
                    photos.add(new GalleryItem(file.getAbsolutePath()));
                }
            }
        }
        photoGrid = findViewById(R.id.photo_grid);
        photoGrid.setAdapter(new ImageGridAdapter(this, R.layout.mywork_grid_item, photos));
    }
}
