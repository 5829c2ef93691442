package soot.HjToJimple.util;

/**
 * Modes are plain ints. SIG_WAIT (3) equals SIG | WAIT, and SINGLE (4) takes its own bit.
 */
public interface Phaser extends HjObject
{
    /** int values */
    public static final int SIG = 1;
    public static final int WAIT = 2;
    public static final int SIG_WAIT = 3;
    public static final int SINGLE = 4;

    /**
     * Returns the mode of the phaser.
     * @return the mode
     */
     public int getMode();

    /**
     * Sets the mode of the phaser.
     * @param mode the mode
     */
     public void setMode(int mode);

}
