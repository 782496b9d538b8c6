// Stand-in for JEI's IModPlugin.
package mezz.jei.api;
import mezz.jei.api.registration.*;
import net.minecraft.resources.*;
public interface IModPlugin {
	Identifier getPluginUid();
	/**
	 * Only three registration hooks are declared, and JeiRuntime.start calls them in this order;
	 * JEI's interface has more, such as registerGuiHandlers.
	 */
	default void registerCategories(IRecipeCategoryRegistration registration) {}
	default void registerRecipes(IRecipeRegistration registration) {}
	default void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {}
}
