/*
 * CodeDatabase builds one per query row. name and code are public fields, while the operator and
 * icon index are private and have getters.
 */
package model;

/**
 * One row of CodeDatabase: a country or city with its dialing code (without "+" or the trunk 0),
 * or a mobile number series with its operator and operator icon index. name is the country, the
 * city, or for a series the state it belongs to.
 */
public class DialingCode {
    public String name;
    /**
     * An int keeps no leading zeros, so the text "0123" becomes 123.
     */
    public int code;
    private String operatorName;
    private int iconIndex;

    public DialingCode(String name, int code, String operatorName, int iconIndex) {
        this.name = name;
        this.code = code;
        this.operatorName = operatorName;
        this.iconIndex = iconIndex;
    }

    public String getOperatorName() {
        return operatorName;
    }

    /**
     * Returns the same field as name, read with its meaning for a series.
     */
    public String getStateName() {
        return name;
    }

    public int getIconIndex() {
        return iconIndex;
    }
}
