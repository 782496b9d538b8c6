// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;
import java.util.*;
public interface RandomSource {
	static RandomSource create() { return new JavaRandom(new Random()); }
	static RandomSource create(long seed) { return new JavaRandom(new Random(seed)); }
	int nextInt(int bound);
	float nextFloat();
	record JavaRandom(Random random) implements RandomSource {
		public int nextInt(int bound) { return random.nextInt(bound); }
		public float nextFloat() { return random.nextFloat(); }
	}
}
