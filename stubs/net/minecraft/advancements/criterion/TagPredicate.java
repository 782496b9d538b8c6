// Stand-in for Minecraft's TagPredicate.
package net.minecraft.advancements.criterion;
import net.minecraft.core.*;
import net.minecraft.tags.*;
public record TagPredicate<T>(TagKey<T> tag, boolean expected) {
	boolean matches(Holder<T> holder) { return holder.is(tag) == expected; }
}
