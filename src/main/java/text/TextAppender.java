package text;

public abstract class TextAppender {

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}
