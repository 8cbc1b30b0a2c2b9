package r4;

/**
 * Stand-in for the Maps SDK's OnMapReadyCallback (obfuscated names as the code calls them):
 * C is onMapReady.
 */
public interface e_2 {
    void C(c_2 googleMap);
}
