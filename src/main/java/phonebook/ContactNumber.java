/*
 * Holds one phone number of a contact, Serializable so it can travel inside a picked ContactItem.
 */
package phonebook;

import java.io.Serializable;

/** One phone number of a picked contact. */
public class ContactNumber implements Serializable {
    private final String number;

    public ContactNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
