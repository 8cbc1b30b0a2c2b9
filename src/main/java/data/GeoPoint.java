/*
 * Value object set entirely by its constructor; it has no setters, so its fields never change
 * afterwards. PhoneLookup builds one per matching row.
 */
package data;

/**
 * A mobile number series found by PhoneLookup: its operator, the operator icon index, its state
 * and the state's coordinates (kept as text, as the screens parse them).
 */
public class GeoPoint {
    private String operator;
    /**
     * The series' icon column, read as an int index.
     */
    private int operatorIndex;
    private String state;
    /**
     * Kept as stored text, so a screen must parse it; for example, Double.parseDouble("28.6")
     * gives 28.6.
     */
    private String latitude;
    private String longitude;

    public GeoPoint(String operator, int operatorIndex, String state, String latitude, String longitude) {
        this.operator = operator;
        this.operatorIndex = operatorIndex;
        this.state = state;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getOperator() {
        return operator;
    }

    public int getOperatorIndex() {
        return operatorIndex;
    }

    public String getState() {
        return state;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
