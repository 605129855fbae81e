package app.util.text.format;

/** A count (seconds left, unread) as the chat shows it: over 99 it reads "99+". */
public final class CountFormatter {
    private CountFormatter() {
    }

    public static String format(long count) {
        return count > 99 ? "99+" : String.valueOf(Math.max(0, count));
    }
}
