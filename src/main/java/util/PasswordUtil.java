package util;

public class PasswordUtil {

    /** The password as the passport receives it: MD5 of the plain text, 32 lower-case hex characters. */
    public static String encode(String password) {
        // A null password is hashed as "", so this never throws on null.
        return HashUtils.digest("MD5", password == null ? "" : password);
    }
}
