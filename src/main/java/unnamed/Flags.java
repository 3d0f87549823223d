/*
 * Holds a single flag constant whose zero value means no flag bits are set.
 */
package unnamed;

public abstract class Flags {
    public static final int NONE = 0x00;
}
