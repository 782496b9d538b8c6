/*
 * Holds one ore's height profile in a dimension as a recipe that matches no input and assembles
 * nothing, so it is carried as data rather than crafted: the ore blocks and their drops,
 * per-height vein counts starting at minY, a vein size range, a biome list with a flag for how to
 * read it, and a shared chart scale. MAP_CODEC reads and writes it as named fields, STREAM_CODEC
 * sends it over the network in grouped parts, and SERIALIZER pairs the two. totalVeins, peakY and
 * maxY derive summary numbers from veins, where index i stands for height minY + i.
 */
package cy.jdkdigital.jeistuff.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class OreRecipe implements Recipe<RecipeInput> {
    /**
     * apply passes the ten decoded fields positionally to the constructor, so their order here
     * must match its parameter order.
     */
    public static final MapCodec<OreRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(builder -> builder.group(
            Identifier.CODEC.fieldOf("dimension").forGetter(r -> r.dimension),
            ItemStack.CODEC.listOf().fieldOf("ores").forGetter(r -> r.ores),
            ItemStack.CODEC.listOf().fieldOf("drops").forGetter(r -> r.drops),
            Codec.INT.fieldOf("min_y").forGetter(r -> r.minY),
            Codec.FLOAT.listOf().fieldOf("veins").forGetter(r -> r.veins),
            Codec.INT.fieldOf("smallest_vein").forGetter(r -> r.smallestVein),
            Codec.INT.fieldOf("largest_vein").forGetter(r -> r.largestVein),
            Identifier.CODEC.listOf().fieldOf("biomes").forGetter(r -> r.biomes),
            Codec.BOOL.fieldOf("absent").forGetter(r -> r.absent),
            Codec.FLOAT.fieldOf("scale").forGetter(r -> r.scale)
    ).apply(builder, OreRecipe::new));

    // StreamCodec.composite takes at most six parts, so the fields are grouped into small records
    public static final StreamCodec<RegistryFriendlyByteBuf, OreRecipe> STREAM_CODEC = StreamCodec.composite(
            Identifier.STREAM_CODEC, r -> r.dimension,
            Ores.STREAM_CODEC, r -> new Ores(r.ores, r.drops),
            Column.STREAM_CODEC, r -> new Column(r.minY, r.veins),
            VeinSize.STREAM_CODEC, r -> new VeinSize(r.smallestVein, r.largestVein),
            BiomeFilter.STREAM_CODEC, r -> new BiomeFilter(r.biomes, r.absent),
            ByteBufCodecs.FLOAT, r -> r.scale,
            (dimension, ores, column, veins, biomes, scale) -> new OreRecipe(dimension, ores.blocks, ores.drops, column.minY, column.veins, veins.smallest, veins.largest, biomes.biomes, biomes.absent, scale)
    );

    /**
     * Both codecs must round-trip the same ten fields, or a recipe sent to a client would differ
     * from the one loaded on the server.
     */
    public static final RecipeSerializer<OreRecipe> SERIALIZER = new RecipeSerializer<>(MAP_CODEC, STREAM_CODEC);

    /**
     * The blocks part carries the recipe's ores list; STREAM_CODEC maps it back to the ores
     * constructor argument.
     */
    private record Ores(List<ItemStack> blocks, List<ItemStack> drops) {
        private static final StreamCodec<RegistryFriendlyByteBuf, Ores> STREAM_CODEC = StreamCodec.composite(
                ItemStack.STREAM_CODEC.apply(ByteBufCodecs.list()), Ores::blocks, ItemStack.STREAM_CODEC.apply(ByteBufCodecs.list()), Ores::drops, Ores::new);
    }

    /**
     * minY and veins travel together because a veins index only has meaning relative to minY.
     */
    private record Column(int minY, List<Float> veins) {
        private static final StreamCodec<RegistryFriendlyByteBuf, Column> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, Column::minY, ByteBufCodecs.FLOAT.apply(ByteBufCodecs.list()), Column::veins, Column::new);
    }

    private record VeinSize(int smallest, int largest) {
        private static final StreamCodec<RegistryFriendlyByteBuf, VeinSize> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, VeinSize::smallest, ByteBufCodecs.VAR_INT, VeinSize::largest, VeinSize::new);
    }

    /**
     * absent decides how the biomes list is read, so the two are sent as one unit.
     */
    private record BiomeFilter(List<Identifier> biomes, boolean absent) {
        private static final StreamCodec<RegistryFriendlyByteBuf, BiomeFilter> STREAM_CODEC = StreamCodec.composite(
                Identifier.STREAM_CODEC.apply(ByteBufCodecs.list()), BiomeFilter::biomes, ByteBufCodecs.BOOL, BiomeFilter::absent, BiomeFilter::new);
    }

    public final Identifier dimension;
    public final List<ItemStack> ores;
    public final List<ItemStack> drops;
    /**
     * Height that veins index 0 stands for.
     */
    public final int minY;
    /**
     * Entry i is the expected vein count at y = minY + i.
     */
    public final List<Float> veins;
    public final int smallestVein;
    public final int largestVein;
    public final List<Identifier> biomes;
    /**
     * As built by OreRecipes, true means biomes lists the biomes where the ore never spawns, not
     * where it does.
     */
    public final boolean absent;
    /**
     * Largest per-height value among all recipes built together, so every chart uses one common
     * scale.
     */
    public final float scale;

    /**
     * Lists are stored as given, not copied.
     */
    public OreRecipe(Identifier dimension, List<ItemStack> ores, List<ItemStack> drops, int minY, List<Float> veins, int smallestVein, int largestVein, List<Identifier> biomes, boolean absent, float scale) {
        this.dimension = dimension;
        this.ores = ores;
        this.drops = drops;
        this.minY = minY;
        this.veins = veins;
        this.smallestVein = smallestVein;
        this.largestVein = largestVein;
        this.biomes = biomes;
        this.absent = absent;
        this.scale = scale;
    }

    /**
     * Sums every height, so veins [0.5, 1.5, 1.0] gives 3.0; an empty list gives 0.
     */
    public float totalVeins() {
        float total = 0;
        for (float veinsAtY : veins) {
            total += veinsAtY;
        }
        return total;
    }

    /**
     * The strict comparison keeps the lowest index on ties: minY -64 with veins [0.2, 0.9, 0.9]
     * gives index 1, so -63. An empty list returns minY.
     */
    public int peakY() {
        int peak = 0;
        for (int index = 1; index < veins.size(); index++) {
            if (veins.get(index) > veins.get(peak)) {
                peak = index;
            }
        }
        return minY + peak;
    }

    /**
     * minY -64 with three entries gives -62; an empty list gives minY - 1.
     */
    public int maxY() {
        return minY + veins.size() - 1;
    }

    /**
     * Never matches, so the recipe can't be used for crafting.
     */
    @Override
    public boolean matches(RecipeInput inv, Level levelIn) {
        return false;
    }

    @Nonnull
    @Override
    public ItemStack assemble(RecipeInput inv) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean showNotification() {
        return false;
    }

    @Nonnull
    @Override
    public String group() {
        return "";
    }

    /**
     * Not placeable, so the recipe book has nothing to lay out for it.
     */
    @Nonnull
    @Override
    public PlacementInfo placementInfo() {
        return PlacementInfo.NOT_PLACEABLE;
    }

    @Nonnull
    @Override
    public RecipeBookCategory recipeBookCategory() {
        return RecipeBookCategories.CRAFTING_MISC;
    }

    @Nonnull
    @Override
    public RecipeSerializer<OreRecipe> getSerializer() {
        return SERIALIZER;
    }

    @Nonnull
    @Override
    public RecipeType<OreRecipe> getType() {
        return JeiStuff.ORE_TYPE.get();
    }

}
