/*
 * Immutable pair read from a Codes row: the dialable code text and the text of what it does, both
 * set once by the constructor.
 */
package app.ussd;

/** One USSD code of an operator (table Codes): the code itself and what it does. */
public class UssdCode {
    private final String ussdId;
    private final String title;

    public UssdCode(String ussdId, String title) {
        this.ussdId = ussdId;
        this.title = title;
    }

    public String getUSSDId() {
        return ussdId;
    }

    public String getTitle() {
        return title;
    }
}
