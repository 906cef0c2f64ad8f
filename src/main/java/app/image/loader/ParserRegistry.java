package app.image.loader;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of parsers stored by name.
 *
 */
public final class ParserRegistry {

    /**
     * Produces a string from the supplied config.
     *
     */
    public interface Parser {

        /**
         * @param input the {@link LoaderConfig} instance to read from
         *
         * @return The resulting string.
         */
        public abstract String parse(LoaderConfig input);
    }

    public static final Map<String, Parser> parsers;
    static {
        parsers = new HashMap<>();
    }

    /**
     * Returns the parsers map.
     *
     * @return Map<String, Parser>
     */
    public static Map<String, Parser> getParsers() {
        return parsers;
    }

    /**
     * Registers a parser under the supplied name.
     *
     * @param scheme the name to register under
     * @param parser the {@link Parser} implementation
     */
    public static void register(String scheme, Parser parser) {
        parsers.put(scheme, parser);
    }

}
