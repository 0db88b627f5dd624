package validation.model;

/**
 * A field whose text is kept numeric and formatted with a pattern.
 * */
public class NumericField extends ValidatedField{
    private String value;
    private String pattern;
    private String replacement;

     /**
        * Format a number according to the pattern.
        * @param value is a string of digits.
        */
    public String formatNumber(String value) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(value.replaceFirst(pattern, replacement));
        // Drops trailing separators left by the replacement. For example, pattern "(\\d{2})(\\d*)"
        // with replacement "$1-$2" turns "12" into "12-", which is trimmed to "12".
        while (stringBuilder.length() > 0 && !Character.isDigit(stringBuilder.charAt(stringBuilder.length() - 1))) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

     /**
        * It retrieves the stored digits.
        * @return a string.
        */
    public String getValue() {
        return value;
    }

    /**
        * It transform a string in a number where all characters are numeric.
        * @param text is a string.
        * @return a String with the value formatted as numbers.
        */
    public String stripNonDigits (String text) {
        // Removes every non-digit, so "(55) 1-2" becomes "5512".
        return text.replaceAll("\\D+","");
    }

    /**
        * Set a new value.
        * @param value is a string.
        */
    public void setValue(String value) {
        this.value = value;
    }

    protected NumericField() {
        super(null);
    }
}
