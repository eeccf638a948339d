package app.listitems;

/**
 * One row of the piano settings list: the option's title and its current value.
 */
public final class OptionItem {
    public String title;
    public String value;

    public OptionItem(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
