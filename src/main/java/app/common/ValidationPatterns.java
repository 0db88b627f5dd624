/*
 * Holds four compiled regular expressions for email, password, name and phone input. They are
 * built once when the class loads and handed out unchanged by the getters.
 */
package app.common;

import android.util.Patterns;

import java.util.regex.Pattern;

public final class ValidationPatterns {

    public static final ValidationPatterns instance;

    private static final Pattern emailPattern;

    private static final Pattern passwordPattern;

    private static final Pattern namePattern;

    private static final Pattern phonePattern;

    public final Pattern getEmailPattern() {

        return emailPattern;
    }

    public final Pattern getNamePattern() {

        return namePattern;
    }

    public final Pattern getPasswordPattern() {

        return passwordPattern;
    }

    public final Pattern getPhonePattern() {

        return phonePattern;
    }

    private ValidationPatterns() {}

    static {

        instance = new ValidationPatterns();
        emailPattern = Patterns.EMAIL_ADDRESS;
        // Any 6 to 60 characters except line breaks, so a 5-character password fails.
        passwordPattern = java.util.regex.Pattern.compile("^.{6,60}$");
        // Any 1 to 60 characters, so an empty name fails while a name made only of spaces passes.
        namePattern = Pattern.compile("^.{1,60}$");
        // International number: a leading '+' and 7 to 15 digits, single spaces allowed between them
        phonePattern = java.util.regex.Pattern.compile("^\\+(?:[0-9] ?){6,14}[0-9]$");
    }
}
