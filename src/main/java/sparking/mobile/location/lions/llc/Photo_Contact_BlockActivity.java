/*
 * Opens CallDatabase once in onCreate and keeps two parallel lists filled from its block table:
 * the row ids and the text shown. Adding and removing go to the database first, and then
 * loadBlocks rereads the whole table so the list matches it.
 */
package sparking.mobile.location.lions.llc;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The call-block list over CallDatabase: lists the blocked numbers, adds one typed with its name,
 * and removes one after the user taps it and confirms. Photo_BlockCall ends calls from these numbers.
 */
public class Photo_Contact_BlockActivity extends AppCompatActivity {
    CallDatabase callDatabase;
    EditText nameEdit, numberEdit;
    /**
     * Shares its index with entries: row i in the list view has the id rowIds.get(i), which the
     * remove dialog uses.
     */
    final ArrayList<String> rowIds = new ArrayList<>();
    final ArrayList<String> entries = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_contact_block);
        callDatabase = new CallDatabase(this).open();
        nameEdit = findViewById(R.id.edt_block_name);
        numberEdit = findViewById(R.id.edt_block_number);
        ListView blockList = findViewById(R.id.lv_block_list);
        // The adapter wraps entries itself, so loadBlocks refreshes it by changing that list and
        // calling notifyDataSetChanged.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, entries);
        blockList.setAdapter(adapter);
        loadBlocks();

        findViewById(R.id.btn_block_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = numberEdit.getText().toString().trim();
                // A number is required, but the name may be empty.
                if (number.isEmpty()) {
                    Toast.makeText(Photo_Contact_BlockActivity.this, "Please Enter Number", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The fields are cleared only after the insert, and the list is reloaded to show
                // the new row.
                callDatabase.insertCallBlock(nameEdit.getText().toString().trim(), number);
                nameEdit.setText("");
                numberEdit.setText("");
                loadBlocks();
            }
        });

        blockList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position is captured at the tap, and the dialog removes the row with that
                // index's id.
                new AlertDialog.Builder(Photo_Contact_BlockActivity.this)
                        .setMessage("Remove " + entries.get(position) + " from the block list?")
                        .setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes by the row's database id, so two rows with the same
                                // number are removed one at a time.
                                callDatabase.deleteCallBlock(rowIds.get(position));
                                loadBlocks();
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });
    }

    /** Reads the whole block table again into the list. */
    void loadBlocks() {
        rowIds.clear();
        entries.clear();
        Cursor cursor = callDatabase.queryCallBlocks();
        while (cursor.moveToNext()) {
            rowIds.add(cursor.getString(0));
            // Columns 1 and 2 are joined by a space, and trim drops that space when the first is
            // empty.
            entries.add((cursor.getString(1) + " " + cursor.getString(2)).trim());
        }
        // Closed once every row has been copied and before the adapter is notified.
        cursor.close();
        adapter.notifyDataSetChanged();
    }
}
