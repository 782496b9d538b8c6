package cy.jdkdigital.jeistuff.recipe;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * Worked examples of the game's special firework crafting, which has no recipe list to show:
 * rocket flight by gunpowder count, star colour by dye, star shape by its shape ingredient, trail
 * and twinkle, fade colours, and a rocket carrying a star. Built from the items the world has
 * registered, and cached until invalidated.
 */
public final class FireworkRecipes {
    private FireworkRecipes() {}

    // Heads of any kind give the creeper-face shape.
    private static final TagKey<Item> SKULLS = TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("skulls"));

    // A rocket takes one to three gunpowder, one flight second each, and one craft gives three.
    private static final int MAX_GUNPOWDER = 3;
    private static final int ROCKETS_PER_CRAFT = 3;

    private static List<RecipeHolder<FireworkRecipe>> cachedFireworkRecipes = new ArrayList<>();

    public static void invalidate() {
        cachedFireworkRecipes = new ArrayList<>();
    }

    public static List<RecipeHolder<FireworkRecipe>> getAllFireworkRecipes(ServerLevel level) {
        // A null level returns whatever is cached.
        if (level != null && cachedFireworkRecipes.isEmpty()) {
            Registry<Item> items = level.registryAccess().lookupOrThrow(Registries.ITEM);
            List<RecipeHolder<FireworkRecipe>> recipes = new ArrayList<>();

            recipes.add(flight());

            // Every star needs a dye, so without dyes only the rocket flight can be shown.
            List<DyeItem> dyes = dyes(items);
            if (!dyes.isEmpty()) {
                // The examples that cycle something other than the dye use the first dye.
                DyeItem dye = dyes.getFirst();
                List<ShapeIngredient> shapes = shapeIngredients(items);

                recipes.add(starColour(dyes));
                recipes.add(starShape(dye, shapes));
                recipes.add(starEffects(dye));
                recipes.add(fade(dye, dyes));
                recipes.add(rocketWithStar(dye, shapes));
            }

            cachedFireworkRecipes = recipes;
        }

        return cachedFireworkRecipes;
    }

    // Paper and one to three gunpowder: the flight duration is the gunpowder count.
    private static RecipeHolder<FireworkRecipe> flight() {
        List<ItemStack> gunpowder = new ArrayList<>();
        List<ItemStack> rockets = new ArrayList<>();
        for (int count = 1; count <= MAX_GUNPOWDER; count++) {
            gunpowder.add(new ItemStack(Items.GUNPOWDER, count));
            rockets.add(rocket(count, List.of()));
        }
        return holder("flight", List.of(List.of(new ItemStack(Items.PAPER)), gunpowder), rockets, 1);
    }

    // Gunpowder and a dye: a small ball star of the dye's colour.
    private static RecipeHolder<FireworkRecipe> starColour(List<DyeItem> dyes) {
        List<ItemStack> dyeStacks = dyes.stream().map(ItemStack::new).toList();
        List<ItemStack> stars = dyes.stream().map(dye -> star(explosion(FireworkExplosion.Shape.SMALL_BALL, dye, false, false))).toList();
        return holder("star_colour", List.of(gunpowder(), dyeStacks), stars, 1);
    }

    // Gunpowder, a dye and a shape ingredient: a star of that shape.
    private static RecipeHolder<FireworkRecipe> starShape(DyeItem dye, List<ShapeIngredient> shapes) {
        List<ItemStack> ingredients = shapes.stream().map(shape -> new ItemStack(shape.item())).toList();
        List<ItemStack> stars = shapes.stream().map(shape -> star(explosion(shape.shape(), dye, false, false))).toList();
        return holder("star_shape", List.of(gunpowder(), List.of(new ItemStack(dye)), ingredients), stars, 2);
    }

    // Gunpowder, a dye and a diamond for a trail or glowstone dust for a twinkle.
    private static RecipeHolder<FireworkRecipe> starEffects(DyeItem dye) {
        List<ItemStack> effects = List.of(new ItemStack(Items.DIAMOND), new ItemStack(Items.GLOWSTONE_DUST));
        List<ItemStack> stars = List.of(
            star(explosion(FireworkExplosion.Shape.SMALL_BALL, dye, true, false)),
            star(explosion(FireworkExplosion.Shape.SMALL_BALL, dye, false, true))
        );
        return holder("star_effects", List.of(gunpowder(), List.of(new ItemStack(dye)), effects), stars, 2);
    }

    // A star and a dye: the star fades to the dye's colour.
    private static RecipeHolder<FireworkRecipe> fade(DyeItem base, List<DyeItem> dyes) {
        FireworkExplosion explosion = explosion(FireworkExplosion.Shape.SMALL_BALL, base, false, false);
        List<ItemStack> dyeStacks = dyes.stream().map(ItemStack::new).toList();
        List<ItemStack> stars = dyes.stream().map(dye -> star(new FireworkExplosion(explosion.shape(), explosion.colors(),
            IntList.of(dye.getDyeColor().getFireworkColor()), explosion.hasTrail(), explosion.hasTwinkle()))).toList();
        return holder("fade", List.of(List.of(star(explosion)), dyeStacks), stars, 1);
    }

    // Paper, gunpowder and a star: a rocket that bursts into that star. One star per shape, the
    // small ball first.
    private static RecipeHolder<FireworkRecipe> rocketWithStar(DyeItem dye, List<ShapeIngredient> shapes) {
        List<FireworkExplosion.Shape> seen = Stream.concat(Stream.of(FireworkExplosion.Shape.SMALL_BALL), shapes.stream().map(ShapeIngredient::shape)).distinct().toList();
        List<ItemStack> stars = new ArrayList<>();
        List<ItemStack> rockets = new ArrayList<>();
        for (FireworkExplosion.Shape shape : seen) {
            FireworkExplosion explosion = explosion(shape, dye, false, false);
            stars.add(star(explosion));
            rockets.add(rocket(1, List.of(explosion)));
        }
        return holder("rocket_star", List.of(List.of(new ItemStack(Items.PAPER)), gunpowder(), stars), rockets, 2);
    }

    // The dyes the world has registered, in dye colour order.
    private static List<DyeItem> dyes(Registry<Item> items) {
        return items.stream()
            .filter(item -> item instanceof DyeItem)
            .map(item -> (DyeItem) item)
            .sorted(Comparator.comparingInt(dye -> dye.getDyeColor().getId()))
            .toList();
    }

    // The items that give a star its shape, in shape order: fire charge, gold nugget, each head,
    // feather.
    private static List<ShapeIngredient> shapeIngredients(Registry<Item> items) {
        List<ShapeIngredient> shapes = new ArrayList<>();
        shapes.add(new ShapeIngredient(Items.FIRE_CHARGE, FireworkExplosion.Shape.LARGE_BALL));
        shapes.add(new ShapeIngredient(Items.GOLD_NUGGET, FireworkExplosion.Shape.STAR));
        // An absent tag adds no heads.
        items.get(SKULLS).ifPresent(skulls -> skulls.stream()
            .map(Holder::value)
            .forEach(head -> shapes.add(new ShapeIngredient(head, FireworkExplosion.Shape.CREEPER))));
        shapes.add(new ShapeIngredient(Items.FEATHER, FireworkExplosion.Shape.BURST));
        return shapes;
    }

    private static List<ItemStack> gunpowder() {
        return List.of(new ItemStack(Items.GUNPOWDER));
    }

    private static FireworkExplosion explosion(FireworkExplosion.Shape shape, DyeItem dye, boolean trail, boolean twinkle) {
        return new FireworkExplosion(shape, IntList.of(dye.getDyeColor().getFireworkColor()), IntList.of(), trail, twinkle);
    }

    private static ItemStack star(FireworkExplosion explosion) {
        ItemStack star = new ItemStack(Items.FIREWORK_STAR);
        star.set(DataComponents.FIREWORK_EXPLOSION, explosion);
        return star;
    }

    private static ItemStack rocket(int flight, List<FireworkExplosion> explosions) {
        ItemStack rocket = new ItemStack(Items.FIREWORK_ROCKET, ROCKETS_PER_CRAFT);
        rocket.set(DataComponents.FIREWORKS, new Fireworks(flight, explosions));
        return rocket;
    }

    // The recipe with id jeistuff:firework/name and label jeistuff.firework.name.
    private static RecipeHolder<FireworkRecipe> holder(String name, List<List<ItemStack>> inputs, List<ItemStack> outputs, int cyclingInput) {
        return new RecipeHolder<>(
            ResourceKey.create(Registries.RECIPE, Identifier.fromNamespaceAndPath("jeistuff", "firework/" + name)),
            new FireworkRecipe(inputs, outputs, cyclingInput, Component.translatable("jeistuff.firework." + name))
        );
    }

    private record ShapeIngredient(Item item, FireworkExplosion.Shape shape) {
    }
}
