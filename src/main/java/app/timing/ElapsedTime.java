package app.timing;

/**
 * START_NANOS has no meaning alone; only differences from later System.nanoTime readings do.
 */
public abstract class ElapsedTime {

    public static final int ZERO = 0;

    // Captured once, when the class is first loaded.
    public static final long START_NANOS = System.nanoTime();

}
