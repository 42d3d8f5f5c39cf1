package pl.renteria.cerber.android;

/**
 * The text helpers the app uses; all but nullSafeString hand on to commons-lang3.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isBlank(final CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isBlank(cs);
    }

    public static boolean isNotBlank(final CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isNotBlank(cs);
    }

    public static String capitalize(final String str) {
        return org.apache.commons.lang3.StringUtils.capitalize(str);
    }

    public static String trimToNull(final String str) {
        return org.apache.commons.lang3.StringUtils.trimToNull(str);
    }

    /**
     * Null gives "", any other string is returned as it is.
     */
    public static String nullSafeString(final String str) {
        return str == null ? "" : str;
    }
}
