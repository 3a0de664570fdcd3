// Stand-in for Minecraft's client: local player, mirrored level, screen, models, block entity rendering.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.fabricmc.fabric.api.renderer.v1.model.FabricBakedModel;
import net.fabricmc.fabric.impl.renderer.QuadCollector;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.*;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class Minecraft {
    // GUI-scaled window size.
    public static final int WIDTH = 480, HEIGHT = 270;
    // Host: each side, then null (unculled quads).
    public static final Direction[] SIDES = Arrays.copyOf(Direction.values(), 7);
    private static Minecraft instance;
    public final Font font = new Font();
    public final ServerPlayer player;
    public final ClientLevel level;
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    public final Map<ModelResourceLocation, BakedModel> models = ModelManager.bake();
    public final ItemRenderer itemRenderer = new ItemRenderer();
    private final Map<BlockEntityType<?>, BlockEntityRenderer> renderers = new HashMap<>();
    public Screen screen;
    private final MinecraftServer server;
    private final Inventory inventory;

    private Minecraft(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
        this.level = new ClientLevel(server.overworld());
        this.inventory = new Inventory(player);
    }

    public static Minecraft getInstance() { return instance; }

    public static Minecraft start(MinecraftServer server, ServerPlayer local) { return instance = new Minecraft(server, local); }

    public MinecraftServer getSingleplayerServer() { return server; }

    /**
     * Builds a new dispatcher per call, where Minecraft returns one shared instance.
     */
    public BlockRenderDispatcher getBlockRenderer() { return new BlockRenderDispatcher(); }

    /**
     * Runs the task at once on the calling thread, while Minecraft hands calls from other threads
     * to its client thread.
     */
    public void execute(Runnable task) { task.run(); }

    public void setScreen(Screen screen) {
        // The previous screen gets no removal call here, unlike in Minecraft.
        this.screen = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    public void openMenuScreen(MenuType<?> type, int id, Component title, byte[] openData) {
        setScreen(MenuScreens.create(type.create(id, inventory, new RegistryFriendlyByteBuf(openData)), inventory, title));
        syncMenu();
    }

    // Host: server menu -> the screen's client menu.
    public void syncMenu() {
        AbstractContainerMenu from = player.containerMenu;
        if (!(screen instanceof AbstractContainerScreen<?> open) || open.getMenu().containerId != from.containerId) return;
        AbstractContainerMenu to = open.getMenu();
        for (int i = 0; i < to.slots.size(); i++) to.slots.get(i).set(from.slots.get(i).getItem().copy());
        for (int i = 0; i < to.dataSlots().size(); i++) to.dataSlots().get(i).set(from.dataSlots().get(i).get());
        to.setCarried(from.getCarried().copy());
    }

    // Host: one frame of the open screen.
    public GuiGraphics renderScreen(int mx, int my) {
        GuiGraphics g = new GuiGraphics(WIDTH, HEIGHT);
        screen.render(g, mx, my, 0);
        return g;
    }

    // Host: quads of a placed block, a stack.
    public List<BakedQuad> blockQuads(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        BakedModel model = models.get(BlockModelShaper.stateToModelLocation(state));
        return model == null ? List.of() : quads(model, state, pos, null);
    }

    public List<BakedQuad> itemQuads(ItemStack stack) {
        BakedModel model = models.get(ModelResourceLocation.inventory(BuiltInRegistries.ITEM.getKey(stack.getItem())));
        return model == null ? List.of() : quads(model.getOverrides().resolve(model, stack, level, player, 0), null, null, stack);
    }

    private List<BakedQuad> quads(BakedModel model, BlockState state, BlockPos pos, ItemStack stack) {
        // An unseeded random on each call, so random model variants can differ between calls,
        // while Minecraft seeds it, for blocks from the position.
        RandomSource rand = RandomSource.create();
        if (model instanceof FabricBakedModel fabric && !fabric.isVanillaAdapter()) {
            QuadCollector collector = new QuadCollector();
            if (stack == null) fabric.emitBlockQuads(level, state, pos, () -> rand, collector);
            else fabric.emitItemQuads(stack, () -> rand, collector);
            return collector.quads();
        }
        ModelData data = pos == null ? ModelData.EMPTY : model.getModelData(level, pos, state, ModelData.EMPTY);
        List<BakedQuad> out = new ArrayList<>();
        for (Direction side : SIDES) out.addAll(model.getQuads(state, side, rand, data, null));
        return out;
    }

    // Host: returns the items drawn, posed in world space.
    @SuppressWarnings("all")
    public List<ItemRenderer.Drawn> renderBlockEntities(float pt) {
        itemRenderer.drawn.clear();
        for (BlockEntity be : List.copyOf(level.blockEntities())) {
            // As vanilla, one renderer per type, made when first needed.
            BlockEntityRenderer renderer = renderers.computeIfAbsent(be.getType(), type -> BlockEntityRenderers.PROVIDERS.containsKey(type)
                    ? BlockEntityRenderers.PROVIDERS.get(type).create(new BlockEntityRendererProvider.Context(itemRenderer)) : null);
            if (renderer == null) continue;
            BlockPos pos = be.getBlockPos();
            PoseStack pose = new PoseStack();
            pose.translate(pos.getX(), pos.getY(), pos.getZ());
            renderer.render(be, pt, pose, new MultiBufferSource() {}, LevelRenderer.getLightColor(level, pos), OverlayTexture.NO_OVERLAY);
        }
        return List.copyOf(itemRenderer.drawn);
    }
}
