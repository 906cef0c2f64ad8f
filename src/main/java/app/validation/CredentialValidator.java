/*
 * Accepts a password only if it has at least one digit, at least one letter, and matches a decoded
 * pattern.
 */
package app.validation;

import text.StringDecoder;

public class CredentialValidator {
    public static boolean isValidPassword(String password) {
        boolean containsDigit = false;
        boolean containsLetter = false;

        // A null password throws a NullPointerException.
        for (int i = 0; i < password.length(); i++) {
            if (Character.isDigit(password.charAt(i))) {
                containsDigit = true;
            } else if (Character.isLetter(password.charAt(i))) {
                containsLetter = true;
            }
        }

        return containsDigit && containsLetter && password.matches(StringDecoder.decode("", ""));
    }
}
