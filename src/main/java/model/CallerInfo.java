/*
 * Holder whose name, number and photo are public fields as well as having accessors, so callers
 * may write them directly. All fields start null until set.
 */
package model;

/**
 * The caller that the call screen shows: the name and number from the contacts (or the number
 * alone), the contact's photo address and a label.
 */
public class CallerInfo {
    public String name;
    public String number;
    public String photo;
    private String label;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
