// Stand-in for Minecraft's ResourceManager.
package net.minecraft.server.packs.resources;
import java.util.*;
import java.util.function.*;
import net.minecraft.resources.*;
public interface ResourceManager {
	Optional<Resource> getResource(Identifier location);
	Map<Identifier, Resource> listResources(String directory, Predicate<Identifier> filter);
}
