/*
 * Stand-in for Minecraft's Language (intermediary class_2477): the en_us strings of every
 * assets/<namespace>/lang/en_us.json found on the class path, and the game's %s / %1$s formatting.
 */
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class class_2477 {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private static Map<String, String> strings;

    private class_2477() {}

    public static synchronized Map<String, String> strings() {
        if (strings == null) strings = load();
        return strings;
    }

    public static synchronized void reload() {
        strings = null;
    }

    public static boolean has(String key) {
        return strings().containsKey(key);
    }

    /** The translation, or the key itself when no language file has it. */
    public static String get(String key) {
        return strings().getOrDefault(key, key);
    }

    /** Translates key and fills %s, %1$s and %% with args (components by their text), as the game does. */
    public static String format(String key, Object[] args) {
        String pattern = get(key);
        StringBuilder out = new StringBuilder();
        Matcher m = FORMAT.matcher(pattern);
        int next = 0;
        int at = 0;
        try {
            while (m.find()) {
                out.append(pattern, at, m.start());
                at = m.end();
                String type = m.group(2);
                if (type.equals("%") && m.group(1) == null) {
                    out.append('%');
                    continue;
                }
                if (!type.equals("s")) throw new IllegalArgumentException("Unsupported format: " + m.group());
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object arg = args[index];
                out.append(arg instanceof class_2561 c ? c.getString() : String.valueOf(arg));
            }
            out.append(pattern.substring(at));
            return out.toString();
        } catch (RuntimeException e) {
            return pattern;
        }
    }

    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        Set<String> namespaces = new LinkedHashSet<>();
        Set<URL> files = new LinkedHashSet<>();
        try {
            for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
                if (!entry.isEmpty()) scanRoot(new File(entry), namespaces);
            }
            ClassLoader[] loaders = {Thread.currentThread().getContextClassLoader(), class_2477.class.getClassLoader()};
            for (ClassLoader cl : loaders) {
                if (cl == null) continue;
                for (URL url : Collections.list(cl.getResources("assets"))) {
                    if (url.getProtocol().equals("file")) {
                        String[] names = new File(url.toURI()).list();
                        if (names != null) namespaces.addAll(java.util.Arrays.asList(names));
                    } else if (url.getProtocol().equals("jar")) {
                        scanJar(((JarURLConnection) url.openConnection()).getJarFile(), namespaces);
                    }
                }
            }
            for (ClassLoader cl : loaders) {
                if (cl == null) continue;
                for (String ns : namespaces) files.addAll(Collections.list(cl.getResources("assets/" + ns + "/lang/en_us.json")));
            }
            for (URL url : files) {
                try (InputStream in = url.openStream()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    // A key found in several files keeps the value from the last file read, in
                    // class-loader and namespace discovery order, whereas the game lets a higher
                    // resource pack win.
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) map.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the language files", e);
        }
        return map;
    }

    private static void scanRoot(File root, Set<String> namespaces) throws Exception {
        if (root.isDirectory()) {
            String[] names = new File(root, "assets").list();
            if (names != null) namespaces.addAll(java.util.Arrays.asList(names));
        } else if (root.isFile() && root.getName().endsWith(".jar")) {
            try (JarFile jar = new JarFile(root)) {
                scanJar(jar, namespaces);
                String cp = jar.getManifest() == null ? null : jar.getManifest().getMainAttributes().getValue("Class-Path");
                if (cp != null) {
                    for (String ref : cp.trim().split("\\s+")) {
                        if (!ref.isEmpty()) scanRoot(new File(new URL(root.toURI().toURL(), ref).toURI()), namespaces);
                    }
                }
            }
        }
    }

    private static void scanJar(JarFile jar, Set<String> namespaces) {
        jar.stream().map(e -> e.getName()).filter(n -> n.matches("assets/[^/]+/lang/en_us\\.json"))
                .forEach(n -> namespaces.add(n.split("/")[1]));
    }
}
