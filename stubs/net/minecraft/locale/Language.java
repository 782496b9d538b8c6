// Stand-in for Minecraft's Language: English names from every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;
import com.google.gson.*;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.jar.*;
public final class Language {
	private static Language instance;
	private final Map<String, String> storage = new HashMap<>();
	public static synchronized Language getInstance() {
		if (instance == null) {
			instance = new Language();
			try {
				for (URL root : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
					if (root.getProtocol().equals("file")) {
						for (Path file : Files.list(Path.of(root.toURI())).map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
							instance.read(Files.newInputStream(file));
						}
					} else if (root.openConnection() instanceof JarURLConnection connection) {
						JarFile jar = connection.getJarFile();
						for (JarEntry entry : jar.stream().filter(e -> e.getName().matches("assets/[a-z0-9_.-]+/lang/en_us\\.json")).toList()) {
							instance.read(jar.getInputStream(entry));
						}
					}
				}
			} catch (IOException | URISyntaxException e) {
				throw new IllegalStateException("Could not read the lang files", e);
			}
		}
		return instance;
	}
	private void read(InputStream in) throws IOException {
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			// Values are stored as written here; the game rewrites %d and %f specifiers to %s
			// while loading.
			JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> storage.put(e.getKey(), e.getValue().getAsString()));
		}
	}
	public String getOrDefault(String key) { return getOrDefault(key, key); }
	public String getOrDefault(String key, String fallback) { return storage.getOrDefault(key, fallback); }
}
