package Licence;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * CLASS TO CHECK A LICENCE CODE AGAINST ITS USER NAME
 */
public class CL_Licence {

/**
 * True only when the code is the check code of the user name
 */
    public static boolean controlLicence(CL_LicenceDialog _dialog, String _user, String _code) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(("LICENCE:" + _user).getBytes(StandardCharsets.UTF_8));
            StringBuilder sCheck = new StringBuilder();
            for (int i = 0; i < 10; i++) sCheck.append(String.format("%02X", digest[i]));
            return sCheck.toString().equals(_code);
        }
        catch (NoSuchAlgorithmException e) {
            return false;
        }
    }
}
