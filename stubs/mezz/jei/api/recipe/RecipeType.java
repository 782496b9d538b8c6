// Stand-in for JEI's RecipeType.
package mezz.jei.api.recipe;
import net.minecraft.resources.*;
import net.minecraft.world.item.crafting.*;
public record RecipeType<T>(Identifier getUid, Class<? extends T> getRecipeClass) {
	public static <T> RecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
		return new RecipeType<>(Identifier.fromNamespaceAndPath(namespace, path), recipeClass);
	}
	public static <R extends Recipe<?>> RecipeType<RecipeHolder<R>> createRecipeHolderType(Identifier uid) {
		return new RecipeType<>(uid, (Class) RecipeHolder.class);
	}
}
