package unnamed;

/** How a parser treats names: whether attribute keys keep their case. */
public class ParseSettings {
    public final boolean preserveAttributeCase;

    public ParseSettings(boolean preserveAttributeCase) {
        this.preserveAttributeCase = preserveAttributeCase;
    }
}
