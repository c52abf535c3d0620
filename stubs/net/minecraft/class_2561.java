// Stand-in for Minecraft's Text (class_2561): a literal or translatable text, shown through the lang files.
package net.minecraft;

import com.google.gson.JsonParser;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class class_2561 {
    private static Map<String, String> language;
    private final String content;
    private final boolean literal;
    private final Object[] args;

    private class_2561(String content, boolean literal, Object[] args) {
        this.content = content;
        this.literal = literal;
        this.args = args;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, true, new Object[0]);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, false, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, false, args);
    }

    public String getString() {
        if (literal) {
            return content;
        }
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : arg).toArray();
        // String.format accepts any Java conversion, whereas Minecraft's translatable text
        // substitutes only %s and %n$s placeholders.
        return String.format(language().getOrDefault(content, content), shown);
    }

    /** Every assets/<namespace>/lang/en_us.json on the class path, merged as Minecraft's language manager does. */
    private static synchronized Map<String, String> language() {
        // Loaded once and never reloaded, unlike Minecraft, which rebuilds its language table on
        // every resource reload.
        if (language == null) {
            language = new HashMap<>();
            try {
                for (URL assets : Collections.list(ClassLoader.getSystemResources("assets"))) {
                    try (Stream<Path> namespaces = Files.list(Path.of(assets.toURI()))) {
                        for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                            JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()
                                    .forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return language;
    }
}
