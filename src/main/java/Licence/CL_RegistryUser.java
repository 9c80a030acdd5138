package Licence;

import Util.CL_TimeStamp;

/**
 * CLASS TO KEEP THE LICENCE OF THE USER
 */
public class CL_RegistryUser {

/**
 * Stores the user and the licence code
 */
    public static void insertKEYS(String _user, String _code) {
        CL_Registry.m_prefs.put("USER", _user);
        CL_Registry.m_prefs.put("CODE", _code);
    }
/**
 * Stored user name, "" when none
 */
    public static String getName() {
        return CL_Registry.m_prefs.get("USER", "");
    }
/**
 * True when the stored licence is valid and not expired
 */
    public static boolean verifyKEYS() {
        if (getName().equals("")) return false;
        return CL_Licence.controlLicence(null, getName(), CL_Registry.m_prefs.get("CODE", "")) && !CL_TimeStamp.isLicenceExpired();
    }
}
