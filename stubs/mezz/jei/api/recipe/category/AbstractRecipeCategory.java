// Stand-in for JEI's AbstractRecipeCategory.
package mezz.jei.api.recipe.category;
import mezz.jei.api.gui.drawable.*;
import mezz.jei.api.recipe.*;
import net.minecraft.network.chat.*;
public abstract class AbstractRecipeCategory<T> implements IRecipeCategory<T> {
	private final RecipeType<T> recipeType;
	private final Component title;
	private final IDrawable icon;
	private final int width;
	private final int height;
	public AbstractRecipeCategory(RecipeType<T> recipeType, Component title, IDrawable icon, int width, int height) {
		this.recipeType = recipeType;
		this.title = title;
		this.icon = icon;
		this.width = width;
		this.height = height;
	}
	public final RecipeType<T> getRecipeType() { return recipeType; }
	public final Component getTitle() { return title; }
	public final IDrawable getIcon() { return icon; }
	public final int getWidth() { return width; }
	public final int getHeight() { return height; }
}
