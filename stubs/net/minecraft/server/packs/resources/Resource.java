// Stand-in for Minecraft's Resource.
package net.minecraft.server.packs.resources;
import java.io.*;
import java.nio.charset.*;
import java.nio.file.*;
public record Resource(String sourcePackId, Path path) {
	public BufferedReader openAsReader() throws IOException { return Files.newBufferedReader(path, StandardCharsets.UTF_8); }
}
