package cy.jdkdigital.jeistuff.client;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.FluidRenderer;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.block.MovingBlockRenderState;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/**
 * Draws the blocks in the block-shaped places of the recipes.
 * <p>
 * Each block state, together with its fluid, is drawn alone in a stand-in level with a fixed
 * camera (tilted 30° and turned 45°). A block that throws while drawing leaves its slot empty
 * and is logged once.
 */
public class BlockSceneRenderer extends PictureInPictureRenderer<BlockSceneRenderState>
{
    /** The stand-in level's only position */
    private static final BlockPos ORIGIN = BlockPos.ZERO;
    /**
     * Degrees about X, applied after the turn.
     */
    private static final float TILT = 30;
    /**
     * Degrees about Y, applied first to the centred cube.
     */
    private static final float TURN = 45;

    /** Block types seen to throw while drawing, so each is logged only once */
    private static final Set<Block> UNDRAWABLE = new HashSet<>();

    public BlockSceneRenderer(MultiBufferSource.BufferSource bufferSource) {
        super(bufferSource);
    }

    @Override
    public Class<BlockSceneRenderState> getRenderStateClass() {
        return BlockSceneRenderState.class;
    }

    /** Centres the block vertically in the box. */
    @Override
    protected float getTranslateY(int height, int guiScale) {
        return height / 2.0F;
    }

    @Override
    protected String getTextureLabel() {
        return "jeistuff block scene";
    }

    @Override
    protected void renderToTexture(BlockSceneRenderState scene, PoseStack poseStack) {
        // Light the scene the way entities in the GUI are lit
        Minecraft.getInstance().gameRenderer.getLighting().setupFor(Lighting.Entry.ENTITY_IN_UI);

        // Blocks are +y up, the texture target is not
        poseStack.scale(1, -1, 1);
        // Pose operations act on vertices in reverse order: the cube is first centred, then turned
        // 45° about Y, then tilted 30° about X, then flipped.
        poseStack.mulPose(Axis.XP.rotationDegrees(TILT));
        poseStack.mulPose(Axis.YP.rotationDegrees(TURN));
        // The model spans 0 to 1 on each axis, so this puts its centre at the rotation origin.
        poseStack.translate(-0.5F, -0.5F, -0.5F);

        BlockState state = scene.state();

        // Anything a block throws while drawing is caught, and the slot is left empty.
        try {
            // Built inside the try, so failures while setting up the level also leave the slot
            // empty.
            MovingBlockRenderState renderState = levelFor(state);

            FluidState fluidState = state.getFluidState();

            // Fluid is drawn before the block, so a waterlogged block shows both.
            if (!fluidState.isEmpty()) {
                drawFluid(poseStack, renderState, state, fluidState);
            }

            // Invisible-shape blocks draw no model but keep their fluid.
            if (state.getRenderShape() != RenderShape.INVISIBLE) {
                drawBlock(poseStack, renderState, state);
            }
        } catch (Throwable t) {
            // Throwable, so errors as well as exceptions are caught.
            undrawable(state, t);
        }
    }

    /**
     * A stand-in level holding just this block at the origin.
     */
    private static MovingBlockRenderState levelFor(BlockState state) {
        MovingBlockRenderState renderState = new MovingBlockRenderState();
        renderState.blockState = state;
        renderState.blockPos = ORIGIN;
        // A fixed seed position, so a block with random model variants always shows the same one.
        renderState.randomSeedPos = ORIGIN;

        // Plains biome for tinting, when a world is loaded
        Minecraft minecraft = Minecraft.getInstance();
        // With no world loaded, the biome stays unset.
        if (minecraft.level != null) {
            renderState.biome = minecraft.level.registryAccess()
                    .lookupOrThrow(Registries.BIOME)
                    .get(Biomes.PLAINS)
                    .orElse(null);
        }

        return renderState;
    }

    private void drawBlock(PoseStack poseStack, MovingBlockRenderState renderState, BlockState state) {
        Minecraft minecraft = Minecraft.getInstance();
        ModelBlockRenderer renderer = new ModelBlockRenderer(false, false, minecraft.getBlockColors());
        BlockStateModel model = minecraft.getModelManager().getBlockStateModelSet()
                .get(state);

        // Every block quad goes into the cutout type, whatever layer the block asks for.
        VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderTypes.cutoutMovingBlock());
        PoseStack.Pose pose = poseStack.last();
        renderer.tesselateBlock(
                (x, y, z, quad, instance) -> vertexConsumer.putBakedQuad(pose, quad, instance),
                0, 0, 0,
                renderState, ORIGIN, state,
                model, state.getSeed(ORIGIN)
        );
    }

    private void drawFluid(PoseStack poseStack, MovingBlockRenderState renderState, BlockState state, FluidState fluid) {
        Minecraft minecraft = Minecraft.getInstance();
        FluidRenderer fluidRenderer = new FluidRenderer(minecraft.getModelManager().getFluidStateModelSet());

        PoseStack.Pose pose = poseStack.last();
        fluidRenderer.tesselate(
                renderState,
                ORIGIN,
                chunkSectionLayer -> new PosedVertexConsumer(bufferSource.getBuffer(renderTypeFor(chunkSectionLayer)), pose),
                state,
                fluid
        );
    }

    /** Translucent layers draw translucent, everything else as cutout */
    private static RenderType renderTypeFor(ChunkSectionLayer layer) {
        return layer == ChunkSectionLayer.TRANSLUCENT
                ? RenderTypes.entityTranslucent(TextureAtlas.LOCATION_BLOCKS)
                : RenderTypes.cutoutMovingBlock();
    }

    /**
     * Logs a block that failed to draw, once per block type.
     */
    private static void undrawable(BlockState state, Throwable t) {
        // Keyed by block, not state, so later failures of other states of the same block stay
        // silent. add returns false for a block already seen.
        if (UNDRAWABLE.add(state.getBlock())) {
            JeiStuff.LOGGER.warn("JEIStuff cannot draw {} in a recipe, its slot will be empty ({}: {})", state.getBlock(), t.getClass().getSimpleName(), t.getMessage());
            JeiStuff.LOGGER.debug("JEIStuff drawing {} threw", state.getBlock(), t);
        }
    }
}
