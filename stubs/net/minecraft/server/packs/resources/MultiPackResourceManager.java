// Stand-in for Minecraft's MultiPackResourceManager over data-pack folders; later packs win.
package net.minecraft.server.packs.resources;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import net.minecraft.resources.*;
public class MultiPackResourceManager implements ResourceManager {
	private final Map<Identifier, Resource> all = new TreeMap<>();
	public MultiPackResourceManager(List<Path> packs) {
		for (Path pack : packs) {
			Path data = pack.resolve("data");
			if (Files.isDirectory(data)) try (var files = Files.walk(data)) {
				files.filter(Files::isRegularFile).map(data::relativize).filter(rel -> rel.getNameCount() > 1).forEach(rel -> {
					var id = Identifier.tryParse(rel.getName(0) + ":" + rel.subpath(1, rel.getNameCount()).toString().replace(File.separatorChar, '/'));
					if (id != null) all.put(id, new Resource(pack.getFileName().toString(), data.resolve(rel)));
				});
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
	@Override public Optional<Resource> getResource(Identifier location) { return Optional.ofNullable(all.get(location)); }
	@Override public Map<Identifier, Resource> listResources(String directory, Predicate<Identifier> filter) {
		var found = new TreeMap<>(all);
		found.keySet().removeIf(id -> !id.getPath().startsWith(directory + "/") || !filter.test(id));
		return found;
	}
}
