// Stand-in for Minecraft's RegistryOps (serialization ops that also carry the world's registries).
package net.minecraft.resources;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;
public final class RegistryOps<T> extends DelegatingOps<T> {
	private final HolderLookup.Provider lookupProvider;
	private RegistryOps(DynamicOps<T> delegate, HolderLookup.Provider lookupProvider) {
		super(delegate instanceof RegistryOps<T> ops ? ops.delegate : delegate);
		this.lookupProvider = lookupProvider;
	}
	public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider lookupProvider) { return new RegistryOps<>(delegate, lookupProvider); }
	public <E> Optional<? extends HolderLookup.RegistryLookup<E>> lookup(ResourceKey<? extends Registry<? extends E>> key) { return lookupProvider.lookup(key); }
}
