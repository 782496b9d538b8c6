// Stand-in for JEI's runtime: runs the plugins' registration, lays out recipes and describes them as a player would see them.
package mezz.jei.library;
import mezz.jei.api.recipe.RecipeType;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import mezz.jei.api.*;
import mezz.jei.api.constants.*;
import mezz.jei.api.gui.drawable.*;
import mezz.jei.api.helpers.*;
import mezz.jei.api.ingredients.*;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.category.*;
import mezz.jei.api.registration.*;
import mezz.jei.api.runtime.*;
import mezz.jei.library.RecipeLayout.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.GuiGraphicsExtractor.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.item.crafting.*;
import net.neoforged.neoforge.fluids.*;
public final class JeiRuntime implements IJeiHelpers, IGuiHelper, IModIdHelper, IIngredientManager, IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration {
	private final Map<String, String> modNames;
	private final Map<RecipeType<?>, Category<?>> categories = new LinkedHashMap<>();
	private JeiRuntime(Map<String, String> modNames) { this.modNames = modNames; }
	public static JeiRuntime start(Map<String, String> modNames, IModPlugin... plugins) {
		JeiRuntime runtime = new JeiRuntime(modNames);
		List.of(plugins).forEach(plugin -> plugin.registerCategories(runtime));
		List.of(plugins).forEach(plugin -> plugin.registerRecipes(runtime));
		List.of(plugins).forEach(plugin -> plugin.registerRecipeCatalysts(runtime));
		return runtime;
	}
	public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
		for (IRecipeCategory<?> category : recipeCategories) {
			categories.put(category.getRecipeType(), new Category<>(category, new ArrayList<>(), new ArrayList<>()));
		}
	}
	public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes) { ((Category<T>) category(recipeType)).recipes.addAll(recipes); }
	public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
		for (RecipeType<?> type : recipeTypes) {
			category(type).catalysts.add(ingredient);
		}
	}
	private Category<?> category(RecipeType<?> type) {
		return Objects.requireNonNull(categories.get(type), () -> "Recipe type " + type.getUid() + " has no category");
	}
	public List<String> describeAll() {
		List<String> lines = new ArrayList<>();
		for (Category<?> category : categories.values()) {
			lines.add(category.header());
			for (int i = 0; i < category.recipes.size(); i++) {
				category.describe(i, FocusGroup.EMPTY, lines);
			}
		}
		return lines;
	}
	public List<String> lookup(ItemStack stack, RecipeIngredientRole role) {
		ITypedIngredient<ItemStack> value = new TypedIngredient<>(VanillaTypes.ITEM_STACK, stack);
		boolean input = role == RecipeIngredientRole.INPUT;
		FocusGroup focuses = new FocusGroup(input ? List.of(new Focus<>(role, value), new Focus<>(RecipeIngredientRole.CRAFTING_STATION, value)) : List.of(new Focus<>(role, value)));
		List<String> lines = new ArrayList<>(List.of((role == RecipeIngredientRole.OUTPUT ? "Recipes for " : "Uses of ") + name(stack) + ":"));
		for (Category<?> category : categories.values()) {
			boolean catalyst = input && category.catalysts.stream().anyMatch(c -> ItemStack.isSameItem(c, stack));
			List<String> found = new ArrayList<>();
			for (int i = 0; i < category.recipes.size(); i++) {
				if (catalyst || category.holds(i, focuses)) {
					category.describe(i, focuses, found);
				}
			}
			if (!found.isEmpty()) {
				lines.add(category.header() + (catalyst ? " (catalyst)" : ""));
				lines.addAll(found);
			}
		}
		if (lines.size() == 1) {
			lines.add("  nothing");
		}
		return lines;
	}
	record Category<T>(IRecipeCategory<T> category, List<ItemStack> catalysts, List<T> recipes) {
		String header() {
			return "== " + category.getTitle().getString() + " [" + category.getRecipeType().getUid() + "] " + category.getWidth() + "x" + category.getHeight()
					+ ", icon " + (category.getIcon() instanceof DrawableIngredient<?> icon ? name(icon.ingredient()) : "?")
					+ ", catalysts " + catalysts.stream().map(JeiRuntime::name).toList() + ", " + recipes.size() + " recipes";
		}
		RecipeLayout layout(T recipe, FocusGroup focuses) {
			RecipeLayout layout = new RecipeLayout();
			category.setRecipe(layout, recipe, focuses);
			layout.applyFocus(focuses);
			category.createRecipeExtras(layout, recipe, focuses);
			return layout;
		}
		boolean holds(int index, FocusGroup focuses) {
			try {
				return layout(recipes.get(index), FocusGroup.EMPTY).slots.stream()
						.anyMatch(slot -> slot.ingredients.stream().flatMap(Optional::stream).anyMatch(ingredient -> focuses.matches(slot.role, ingredient)));
			} catch (RuntimeException e) {
				return false;
			}
		}
		void describe(int index, FocusGroup focuses, List<String> lines) {
			T recipe = recipes.get(index);
			lines.add("-- recipe " + (index + 1) + "/" + recipes.size() + (recipe instanceof RecipeHolder<?> holder ? " " + holder.id().identifier() : ""));
			RecipeLayout layout;
			try {
				layout = layout(recipe, focuses);
			} catch (RuntimeException e) {
				lines.add("  layout failed: " + e);
				return;
			}
			for (Slot slot : layout.slots) {
				String names = slot.ingredients.stream().map(JeiRuntime::name).collect(Collectors.joining(", "));
				if (!slot.visible) {
					lines.add("  invisible " + slot.role + ": " + names);
					continue;
				}
				String shown = slot.ingredients.size() > 1 ? " | shows " + name(slot.displayed()) + (slot.focused ? " (focus)" : "") : "";
				lines.add("  " + slot.role + " slot" + (slot.name == null ? "" : " \"" + slot.name + "\"") + " at (" + slot.x + "," + slot.y + ")"
						+ (slot.background ? " [bg]" : "") + ": " + names + shown);
				slot.displayed().ifPresent(ingredient -> {
					List<String> tooltip = tooltip(slot, ingredient);
					if (!tooltip.isEmpty()) {
						lines.add("    tooltip: " + String.join(" / ", tooltip));
					}
					describeDrawn(draw(graphics -> render(graphics, slot, ingredient)), "    ", lines);
				});
			}
			layout.arrows.forEach(arrow -> lines.add("  arrow at (" + arrow.x + "," + arrow.y + ")"));
			// The category draws once with the mouse at (-1,-1), outside the recipe, whereas JEI
			// passes the pointer's real position on each frame, so drawing that depends on
			// hovering never shows up in these lines.
			List<Drawn> drawn = draw(graphics -> category.draw(recipe, layout, graphics, -1, -1));
			describeDrawn(drawn, "  ", lines);
			for (Drawn item : drawn) {
				if (item instanceof Text text) {
					List<String> hover = new ArrayList<>();
					// Tooltips are probed only at each drawn text's horizontal centre and 4 below
					// its top, not wherever a player might point as in JEI.
					category.getTooltip(line -> hover.add(line.getString()), recipe, layout, text.x() + text.width() / 2.0, text.y() + 4);
					if (!hover.isEmpty()) {
						lines.add("  hover \"" + text.text() + "\": " + String.join(" / ", hover));
					}
				}
			}
			// JEI rotates a slot's ingredients on a timer; here every slot of a link is instead
			// set to each index of the first slot's list in turn, only when that list has more
			// than one entry, and one line is written per step so linked slots read side by side;
			// the slots keep the last index afterwards.
			for (List<Slot> link : layout.links) {
				Slot first = link.getFirst();
				for (int i = 0, n = first.ingredients.size(); n > 1 && i < n; i++) {
					int at = i;
					link.forEach(slot -> slot.displayed = at);
					lines.add("  cycle " + (first.name == null ? "" : first.name + " ") + (i + 1) + ": " + link.stream().map(slot -> slot.displayed().map(ingredient -> {
						List<String> tip = tooltip(slot, ingredient);
						return name(ingredient) + (tip.size() > 1 ? " (" + String.join(" / ", tip.subList(1, tip.size())) + ")" : "");
					}).orElse("(empty)")).collect(Collectors.joining(" -> ")));
				}
			}
		}
	}
	private static List<Drawn> draw(Consumer<GuiGraphicsExtractor> drawing) {
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		drawing.accept(graphics);
		return graphics.drawn();
	}
	private static <V> List<String> tooltip(Slot slot, ITypedIngredient<V> ingredient) {
		IIngredientRenderer<V> renderer = (IIngredientRenderer<V>) slot.renderers.get(ingredient.getType());
		Minecraft minecraft = Minecraft.getInstance();
		List<Component> base = renderer != null ? renderer.getTooltip(ingredient.getIngredient(), TooltipFlag.NORMAL)
				: ingredient.getIngredient() instanceof ItemStack stack ? stack.getTooltipLines(Item.TooltipContext.of(minecraft.level), minecraft.player, TooltipFlag.NORMAL)
				: ingredient.getIngredient() instanceof FluidStack fluid ? List.of(fluid.getHoverName()) : List.of();
		List<String> lines = new ArrayList<>(base.stream().map(Component::getString).toList());
		slot.tooltipCallbacks.forEach(callback -> callback.onRichTooltip(slot, line -> lines.add(line.getString())));
		return lines;
	}
	private static <V> void render(GuiGraphicsExtractor graphics, Slot slot, ITypedIngredient<V> ingredient) {
		IIngredientRenderer<V> renderer = (IIngredientRenderer<V>) slot.renderers.get(ingredient.getType());
		if (renderer != null) {
			graphics.pose().translate(slot.x, slot.y);
			renderer.render(graphics, ingredient.getIngredient());
		}
	}
	private static void describeDrawn(List<Drawn> drawn, String indent, List<String> lines) {
		Map<Integer, int[]> fills = new TreeMap<>();
		for (Drawn item : drawn) {
			switch (item) {
				case Text text -> lines.add(indent + "text \"" + text.text() + "\" at (" + text.x() + "," + text.y() + ") " + String.format("#%08X", text.color()));
				case Picture picture -> {
					var b = picture.bounds();
					lines.add(indent + "picture " + picture.label() + (b == null ? " (clipped away)" : " at (" + b.left() + "," + b.top() + ") " + b.width() + "x" + b.height()));
					picture.drawn().forEach(line -> lines.add(indent + "  " + line));
				}
				case Fill fill -> fills.merge(fill.color(), new int[] {1, fill.x0(), fill.y0(), fill.x1(), fill.y1()},
						(a, f) -> new int[] {a[0] + 1, Math.min(a[1], f[1]), Math.min(a[2], f[2]), Math.max(a[3], f[3]), Math.max(a[4], f[4])});
			}
		}
		fills.forEach((color, f) -> lines.add(indent + String.format("%d fills #%08X within (%d,%d)-(%d,%d)", f[0], color, f[1], f[2], f[3], f[4])));
	}
	private static String name(Object ingredient) {
		if (ingredient instanceof Optional<?> optional) {
			ingredient = optional.orElse(null);
		}
		return switch (ingredient instanceof ITypedIngredient<?> typed ? typed.getIngredient() : ingredient) {
			case null -> "(empty)";
			case ItemStack stack -> {
				ItemEnchantments stored = stack.get(DataComponents.STORED_ENCHANTMENTS);
				yield (stack.getCount() > 1 ? stack.getCount() + "x " : "") + stack.getHoverName().getString() + (stored == null || stored.entrySet().isEmpty() ? ""
						: " " + stored.entrySet().stream().map(e -> Enchantment.getFullname(e.getKey(), e.getIntValue()).getString()).toList());
			}
			case FluidStack fluid -> fluid.getHoverName().getString() + " " + fluid.getAmount() + " mB";
			case Object other -> String.valueOf(other);
		};
	}
	public IJeiHelpers getJeiHelpers() { return this; }
	public IGuiHelper getGuiHelper() { return this; }
	public IIngredientManager getIngredientManager() { return this; }
	public IModIdHelper getModIdHelper() { return this; }
	public String getModNameForModId(String modId) { return modNames.getOrDefault(modId, ""); }
	public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) { return new DrawableIngredient<>(type, ingredient); }
	public <V> Optional<ITypedIngredient<V>> createTypedIngredient(IIngredientType<V> type, V ingredient, boolean normalize) {
		return typed(type, ingredient, normalize);
	}
	static <V> Optional<ITypedIngredient<V>> typed(IIngredientType<V> type, V ingredient, boolean normalize) {
		boolean known = ingredient instanceof ItemStack stack ? !stack.isEmpty() && BuiltInRegistries.ITEM.getKey(stack.getItem()) != null : ingredient instanceof FluidStack fluid && !fluid.isEmpty();
		return known ? Optional.of(new TypedIngredient<>(type, normalize && ingredient instanceof ItemStack stack ? (V) stack.copyWithCount(1) : ingredient)) : Optional.empty();
	}
	record TypedIngredient<T>(IIngredientType<T> getType, T getIngredient) implements ITypedIngredient<T> {}
	record DrawableIngredient<V>(IIngredientType<V> type, V ingredient) implements IDrawable {}
}
