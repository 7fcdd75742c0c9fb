package unnamed;

public final class StringHelper {
    public static String appendTwo(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }
}
