package q2;

/** Part of the CrystalRangeSeekbar stand-in: told the chosen range (Long values) when it changes. */
public interface a_2 {
    void a(Number minValue, Number maxValue);
}
