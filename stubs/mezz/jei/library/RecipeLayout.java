// Stand-in for JEI's recipe layout: the slots, focus links and widgets a category lays out for one recipe.
package mezz.jei.library;
import java.util.*;
import java.util.stream.*;
import mezz.jei.api.constants.*;
import mezz.jei.api.gui.builder.*;
import mezz.jei.api.gui.ingredient.*;
import mezz.jei.api.gui.placement.*;
import mezz.jei.api.gui.widgets.*;
import mezz.jei.api.ingredients.*;
import mezz.jei.api.neoforge.*;
import mezz.jei.api.recipe.*;
import net.minecraft.core.component.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.material.*;
import net.neoforged.neoforge.fluids.*;
final class RecipeLayout implements IRecipeLayoutBuilder, IRecipeExtrasBuilder, IRecipeSlotsView {
	final List<Slot> slots = new ArrayList<>();
	final List<List<Slot>> links = new ArrayList<>();
	final List<Arrow> arrows = new ArrayList<>();
	public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) { return add(new Slot(role, x, y, true)); }
	public IIngredientAcceptor<?> addInvisibleIngredients(RecipeIngredientRole role) { return add(new Slot(role, 0, 0, false)); }
	private Slot add(Slot slot) {
		slots.add(slot);
		return slot;
	}
	public void createFocusLink(IIngredientAcceptor<?>... linked) { links.add(Arrays.stream(linked).map(Slot.class::cast).toList()); }
	public IPlaceable<?> addRecipeArrow() {
		Arrow arrow = new Arrow();
		arrows.add(arrow);
		return arrow;
	}
	public Optional<IRecipeSlotView> findSlotByName(String slotName) {
		return slots.stream().filter(slot -> slot.visible && slotName.equals(slot.name)).findFirst().map(slot -> slot);
	}
	void applyFocus(FocusGroup focuses) {
		for (Slot slot : slots) {
			for (int i = 0; slot.visible && i < slot.ingredients.size(); i++) {
				if (slot.ingredients.get(i).filter(ingredient -> focuses.matches(slot.role, ingredient)).isPresent()) {
					slot.displayed = i;
					slot.focused = true;
					for (List<Slot> link : links) {
						for (Slot other : link.contains(slot) ? link : List.<Slot>of()) {
							other.displayed = Math.min(i, Math.max(0, other.ingredients.size() - 1));
						}
					}
					break;
				}
			}
		}
	}
	static final class Slot implements IRecipeSlotBuilder, IRecipeSlotView {
		final RecipeIngredientRole role;
		final int x, y;
		final boolean visible;
		final List<Optional<ITypedIngredient<?>>> ingredients = new ArrayList<>();
		final Map<IIngredientType<?>, IIngredientRenderer<?>> renderers = new HashMap<>();
		final List<IRecipeSlotRichTooltipCallback> tooltipCallbacks = new ArrayList<>();
		String name;
		boolean background, focused;
		/**
		 * Index of the shown ingredient; it stays 0 unless applyFocus or JeiRuntime's cycle lines
		 * set it, whereas JEI keeps rotating it over time.
		 */
		int displayed;
		Slot(RecipeIngredientRole role, int x, int y, boolean visible) {
			this.role = role;
			this.x = x;
			this.y = y;
			this.visible = visible;
		}
		Optional<ITypedIngredient<?>> displayed() { return displayed < ingredients.size() ? ingredients.get(displayed) : Optional.empty(); }
		private IRecipeSlotBuilder then(Runnable change) {
			change.run();
			return this;
		}
		private <V> IRecipeSlotBuilder add(IIngredientType<V> type, V value) {
			return then(() -> ingredients.add(JeiRuntime.typed(type, value, false).map(typed -> typed)));
		}
		public IRecipeSlotBuilder addItemStack(ItemStack stack) { return add(VanillaTypes.ITEM_STACK, stack); }
		public IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks) { return then(() -> stacks.forEach(this::addItemStack)); }
		public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
			return then(() -> ingredient.items().forEach(item -> addItemStack(new ItemStack(item.value()))));
		}
		public IRecipeSlotBuilder addFluidStack(Fluid fluid, long amount) { return add(NeoForgeTypes.FLUID_STACK, new FluidStack(fluid, (int) amount)); }
		public IRecipeSlotBuilder addOptionalTypedIngredients(List<Optional<ITypedIngredient<?>>> typed) { return then(() -> ingredients.addAll(typed)); }
		public IRecipeSlotBuilder setStandardSlotBackground() { return then(() -> background = true); }
		public <T> IRecipeSlotBuilder setCustomRenderer(IIngredientType<T> ingredientType, IIngredientRenderer<T> ingredientRenderer) {
			return then(() -> renderers.put(ingredientType, ingredientRenderer));
		}
		public IRecipeSlotBuilder setSlotName(String slotName) { return then(() -> name = slotName); }
		public IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback tooltipCallback) {
			return then(() -> tooltipCallbacks.add(tooltipCallback));
		}
		public Optional<ItemStack> getDisplayedItemStack() {
			return displayed().map(ITypedIngredient::getIngredient).filter(ItemStack.class::isInstance).map(ItemStack.class::cast);
		}
	}
	static final class Arrow implements IPlaceable<Arrow> {
		int x, y;
		public Arrow setPosition(int xPos, int yPos) {
			x = xPos;
			y = yPos;
			return this;
		}
	}
	record Focus<V>(RecipeIngredientRole getRole, ITypedIngredient<V> getTypedValue) implements IFocus<V> {}
	record FocusGroup(List<Focus<?>> focuses) implements IFocusGroup {
		static final FocusGroup EMPTY = new FocusGroup(List.of());
		public Stream<IFocus<ItemStack>> getItemStackFocuses(RecipeIngredientRole role) {
			return focuses.stream().filter(focus -> focus.getRole() == role && focus.getTypedValue().getType() == VanillaTypes.ITEM_STACK).map(focus -> (IFocus<ItemStack>) focus);
		}
		boolean matches(RecipeIngredientRole role, ITypedIngredient<?> ingredient) {
			return focuses.stream().anyMatch(focus -> focus.getRole() == role && same(focus.getTypedValue().getIngredient(), ingredient.getIngredient()));
		}
		/**
		 * Item stacks count as the same by item alone, except enchanted books, which must also
		 * carry equal stored enchantments; JEI instead compares items through its subtype rules,
		 * which also tell apart, for example, potions by their contents.
		 */
		private static boolean same(Object a, Object b) {
			if (a instanceof ItemStack x && b instanceof ItemStack y) {
				return ItemStack.isSameItem(x, y) && (!x.is(Items.ENCHANTED_BOOK) || Objects.equals(x.get(DataComponents.STORED_ENCHANTMENTS), y.get(DataComponents.STORED_ENCHANTMENTS)));
			}
			return a instanceof FluidStack x && b instanceof FluidStack y ? x.getFluid() == y.getFluid() : a.equals(b);
		}
	}
}
