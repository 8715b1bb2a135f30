package format;

public abstract class KeyNameFormatter {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String appendValue(int value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }
}
