/*
 * Shows every device contact that has a phone number and returns the ones the user picks.
 * ContactPickerBuilder collects the options, puts itself in the starting Intent and starts this
 * activity for a result; onCreate reads them back, styles the screen, loads the contacts and binds
 * them through ContactAdapter. Taps go through toggle, which keeps the picked list within the
 * maximum and finishes at once in single-select mode. finishWithResult returns the picked list
 * only when the minimum is met, and getContacts reads it out of the result Intent on the caller's
 * side.
 */
package sparking.mobile.location.lions.llc.BrileTo.Contacts;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import picker.ChoiceMode;
import picker.ContactItem;
import phonebook.ContactNumber;
import sparking.mobile.location.lions.llc.BrileTo.RxContacts.Views.RoundLetterView;
import sparking.mobile.location.lions.llc.R;

/**
 * The contact picker the theme screens open with ContactPickerBuilder: lists the contacts that
 * have a phone number, each under its initial, and returns the ticked ones (getContacts reads
 * them from the result).
 */
public class ContactPicker extends AppCompatActivity {
    /**
     * Extra key shared by finishWithResult, which writes the picked list, and getContacts, which
     * reads it.
     */
    private static final String EXTRA_RESULT = "picker.contacts";

    /**
     * All contacts, loaded once in onCreate in display-name order; adapter positions index into
     * this list.
     */
    private final List<ContactItem> contacts = new ArrayList<>();
    /**
     * Contacts ticked so far, in tap order; an ArrayList so it can go into the result Intent as a
     * Serializable.
     */
    private final ArrayList<ContactItem> picked = new ArrayList<>();
    private ContactPickerBuilder options;

    /** The contacts picked, from the picker's result. */
    @SuppressWarnings("unchecked")
    public static List<ContactItem> getContacts(Intent data) {
        // No Intent, as on a cancelled pick, or no extra gives an empty list instead of null, so
        // callers can loop over the result directly.
        Object result = data == null ? null : data.getSerializableExtra(EXTRA_RESULT);
        return result == null ? new ArrayList<>() : (List<ContactItem>) result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because setTheme must come before the views are built;
        // started without options, the builder's defaults apply.
        options = (ContactPickerBuilder) getIntent().getSerializableExtra("picker.options");
        if (options == null) {
            options = new ContactPickerBuilder(null);
        }
        // 0 means no theme was set, so the activity's own theme stays.
        if (options.theme != 0) {
            setTheme(options.theme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_picker);
        View toolbar = findViewById(R.id.picker_toolbar);
        TextView title = findViewById(R.id.picker_title);
        Button done = findViewById(R.id.picker_done);
        toolbar.setBackgroundColor(options.toolbarColor);
        getWindow().setStatusBarColor(options.statusBarColor);
        title.setText(options.title);
        title.setTextColor(options.titleColor);
        // Done returns only once the minimum selection is met; see finishWithResult.
        done.setOnClickListener(v -> finishWithResult());

        // Contacts are loaded before the adapter is attached, since getItemCount reads this list.
        loadContacts();
        RecyclerView list = findViewById(R.id.picker_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Any value above 0 adds the standard vertical divider between rows.
        if (options.dividerHeight > 0) {
            list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }
        list.setAdapter(new ContactAdapter());
    }

    private void loadContacts() {
        // The Phone table has one row per number, so rows are grouped by CONTACT_ID, and
        // LinkedHashMap keeps the first-seen order, which is the query's name order. Example: rows
        // (7, Ann, 111) and (7, Ann, 222) become one Ann with the numbers 111 and 222.
        Map<Long, ContactItem> byId = new LinkedHashMap<>();
        String[] columns = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Because it queries Phone rows, only contacts with at least one number appear, and each
        // ContactItem gets one or more numbers, which onBindViewHolder relies on.
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns,
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            // query can return null; the loop then does nothing, and try-with-resources skips
            // closing a null resource.
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the columns array: 0 id, 1 name, 2 photo address, 3
                // number.
                ContactItem contact = byId.get(cursor.getLong(0));
                if (contact == null) {
                    contact = new ContactItem(cursor.getString(1), cursor.getString(2));
                    byId.put(cursor.getLong(0), contact);
                }
                contact.getPhoneNumbers().add(new ContactNumber(cursor.getString(3)));
            }
        }
        contacts.addAll(byId.values());
    }

    private void finishWithResult() {
        // Below the minimum the tap is ignored and the picker stays open, with no message.
        if (picked.size() < options.minSelection) {
            return;
        }
        // The picked list itself goes in as the Serializable extra that getContacts reads.
        setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_RESULT, picked));
        finish();
    }

    @Override
    public void finish() {
        // Overridden so the close transitions apply to every way the picker ends, the back key
        // included.
        super.finish();
        overridePendingTransition(options.closeEnter, options.closeExit);
    }

    private void toggle(ContactItem contact, CheckBox check) {
        // A second tap on a picked contact unticks it; ContactItem keeps Object identity and the
        // same instances come from contacts, so remove finds it.
        if (picked.remove(contact)) {
            check.setChecked(false);
        } else if (options.maxSelection < 0 || picked.size() < options.maxSelection) {
            picked.add(contact);
            check.setChecked(true);
            // Single-select returns after the first pick, though still subject to minSelection.
            if (!options.multiSelect) {
                finishWithResult();
            }
        }
    }

    private class ContactAdapter extends RecyclerView.Adapter<ContactHolder> {
        @Override
        public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated with attachToRoot false, because RecyclerView adds them itself.
            return new ContactHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_picker_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ContactHolder holder, int position) {
            ContactItem contact = contacts.get(position);
            // A null name shows as blank, and the round letter falls back to # when there is no
            // first character.
            String name = contact.getName() == null ? "" : contact.getName();
            holder.letter.setTitleText(name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase());
            // The photo needs both the showPhotos option and a photo address; otherwise the letter
            // circle takes its place.
            boolean photo = options.showPhotos && contact.getPhotoUri() != null;
            holder.photo.setVisibility(photo ? View.VISIBLE : View.GONE);
            holder.letter.setVisibility(photo ? View.GONE : View.VISIBLE);
            if (photo) {
                holder.photo.setImageURI(android.net.Uri.parse(contact.getPhotoUri()));
            }
            holder.name.setText(name);
            // Index 0 always exists because loadContacts only makes a ContactItem together with
            // its first number; only that first number is shown.
            holder.number.setText(contact.getPhoneNumbers().get(0).getNumber());
            holder.check.setVisibility(options.multiSelect ? View.VISIBLE : View.GONE);
            // Holders are reused for other rows, so the tick is reset from picked on every bind.
            holder.check.setChecked(picked.contains(contact));
            // The listener is set again on each bind so it refers to this row's contact and this
            // holder's box.
            holder.itemView.setOnClickListener(v -> toggle(contact, holder.check));
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }
    }

    /**
     * Looks up the row's views once so that binding does not look them up again.
     */
    private static class ContactHolder extends RecyclerView.ViewHolder {
        final RoundLetterView letter;
        final android.widget.ImageView photo;
        final TextView name;
        final TextView number;
        final CheckBox check;

        ContactHolder(View view) {
            super(view);
            letter = view.findViewById(R.id.picker_letter);
            photo = view.findViewById(R.id.picker_photo);
            name = view.findViewById(R.id.picker_name);
            number = view.findViewById(R.id.picker_number);
            check = view.findViewById(R.id.picker_check);
        }
    }

    /** Sets up the picker and starts it for a result. */
    public static class ContactPickerBuilder implements java.io.Serializable {
        /**
         * Transient, so the Activity stays out of the serialized builder; only start uses it,
         * which lets onCreate build a default with null.
         */
        private final transient Activity activity;
        private int theme;
        private boolean showPhotos;
        private boolean multiSelect = true;
        /**
         * -1 means no limit; toggle treats any negative value the same way.
         */
        private int maxSelection = -1;
        private int minSelection;
        private int toolbarColor = Color.DKGRAY;
        private int statusBarColor = Color.BLACK;
        private int titleColor = Color.WHITE;
        private String title = "";
        private int dividerHeight;
        private ChoiceMode choiceMode = ChoiceMode.NONE;
        /**
         * Transition resources: start uses the open pair and the picker's finish uses the close
         * pair.
         */
        private int openEnter, openExit, closeEnter, closeExit;

        public ContactPickerBuilder(Activity activity) {
            this.activity = activity;
        }

        public ContactPickerBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public ContactPickerBuilder setShowPhotos(boolean showPhotos) {
            this.showPhotos = showPhotos;
            return this;
        }

        public ContactPickerBuilder setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        /** -1: no limit. */
        public ContactPickerBuilder setMaxSelection(int maxSelection) {
            this.maxSelection = maxSelection;
            return this;
        }

        public ContactPickerBuilder setMinSelection(int minSelection) {
            this.minSelection = minSelection;
            return this;
        }

        public ContactPickerBuilder setToolbarColor(int toolbarColor) {
            this.toolbarColor = toolbarColor;
            return this;
        }

        public ContactPickerBuilder setStatusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public ContactPickerBuilder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public ContactPickerBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** Rows are divided by a line when this is above 0. */
        public ContactPickerBuilder setDividerHeight(int dividerHeight) {
            this.dividerHeight = dividerHeight;
            return this;
        }

        /** NONE: every contact with a phone number is offered. */
        public ContactPickerBuilder setChoiceMode(ChoiceMode choiceMode) {
            this.choiceMode = choiceMode;
            return this;
        }

        /** The transitions for opening (enter, exit) and closing (enter, exit) the picker. */
        public ContactPickerBuilder setAnimations(int openEnter, int openExit, int closeEnter, int closeExit) {
            this.openEnter = openEnter;
            this.openExit = openExit;
            this.closeEnter = closeEnter;
            this.closeExit = closeExit;
            return this;
        }

        public void start(int requestCode) {
            // Needs the Activity given to the builder; the picker is launched from it for a result
            // under requestCode.
            Intent intent = new Intent(activity, ContactPicker.class);
            // The builder carries every option to onCreate under the key picker.options.
            intent.putExtra("picker.options", this);
            activity.startActivityForResult(intent, requestCode);
            // Called right after the start so the open transitions replace the default one.
            activity.overridePendingTransition(openEnter, openExit);
        }
    }
}
