/*
 * Option value kept by ContactPickerBuilder; NONE is its only value.
 */
package picker;

/** Which contacts the picker offers: NONE puts no limit on them. */
public enum ChoiceMode {
    NONE
}
