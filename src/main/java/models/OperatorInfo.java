/*
 * Immutable wrapper over one network name; getDisplayName and getNetworkName return the same
 * field, so the shown label and the lookup key never differ.
 */
package models;

/**
 * An operator of the SIM card database (table NetworkName). The spinner shows its name, and the
 * same name is the key of its codes.
 */
public class OperatorInfo {
    private final String networkName;

    public OperatorInfo(String networkName) {
        this.networkName = networkName;
    }

    public String getDisplayName() {
        return networkName;
    }

    public String getNetworkName() {
        return networkName;
    }
}
