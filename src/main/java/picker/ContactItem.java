/*
 * One contact the picker offers and returns, with a name, an optional photo address and its phone
 * numbers, all Serializable so a picked list fits in a result Intent.
 */
package picker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import phonebook.ContactNumber;

/** A contact the picker returns: its name, photo address (null without one) and phone numbers. */
public class ContactItem implements Serializable {
    private final String name;
    private final String photoUri;
    /**
     * Starts empty and is filled through the list the getter returns.
     */
    private final List<ContactNumber> phoneNumbers = new ArrayList<>();

    public ContactItem(String name, String photoUri) {
        this.name = name;
        this.photoUri = photoUri;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public List<ContactNumber> getPhoneNumbers() {
        return phoneNumbers;
    }
}
