/*
 * Turns a stored speed into a step length in milliseconds.
 */
package utils;

/**
 * The torch's blink rhythm: the higher the speed, the shorter each on and off step.
 */
public class BlinkPattern {
    private int speed;

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /** How long the torch stays on, then off, in one blink, in milliseconds. */
    public long getDelay() {
        // Floored at 50 ms: speed 5 gives 200, while speed 30 gives 33, which is raised to 50.
        return speed > 0 ? Math.max(50, 1000 / speed) : 1000;
    }
}
