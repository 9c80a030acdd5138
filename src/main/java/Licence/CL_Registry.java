package Licence;

import java.util.prefs.Preferences;

/**
 * CLASS TO KEEP THE TRIAL PERIOD AND THE PIRATE FLAG
 */
public class CL_Registry {

    static final Preferences m_prefs      = Preferences.userNodeForPackage(CL_Registry.class);
    private static final int TRIAL_DAYS   = 30;
    private static final long DAY         = 24L * 60 * 60 * 1000;
/**
 * Stores the first-run date, once
 */
    public static void insertKEYS() {
        if (m_prefs.getLong("FIRSTRUN", 0) == 0) m_prefs.putLong("FIRSTRUN", System.currentTimeMillis());
    }
/**
 * Days left of the trial, never below 0
 */
    public static int verifyKEYS() {
        long lDays = (System.currentTimeMillis() - m_prefs.getLong("FIRSTRUN", System.currentTimeMillis())) / DAY;
        return (int) Math.max(0, TRIAL_DAYS - lDays);
    }
/**
 * True when this copy is flagged as pirated
 */
    public static boolean isPirate() {
        return m_prefs.getBoolean("PIRATE", false);
    }
/**
 * Clears the pirate flag
 */
    public static void unblockPirate() {
        m_prefs.remove("PIRATE");
    }
}
