// Stand-in for Minecraft's model bakery: blockstates and block/item models to quads.
package net.minecraft.client.resources.model;

import com.google.gson.*;
import java.util.*;
import net.fabricmc.fabric.impl.client.model.ModelLoadingHooks;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.ClasspathData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ModelEvent;

/**
 * Bakes blockstate variants and item models from classpath JSON into quads; unlike Minecraft's
 * bakery it reads only "variants" (no multipart) and applies only the y rotation, ignoring x
 * rotation, uvlock, element rotation and face rotation.
 */
public class ModelManager {
    private static final List<String> FACES = List.of("down", "up", "north", "south", "west", "east");
    // Per face: min/max of x, y, z at its 4 vertices; default uv axes ('-' = 16 - value); face after a y turn.
    private static final String[] CORNERS = {"001000100101", "010011111110", "110100000010", "011001101111", "010000001011", "111101100110"};
    private static final String[] UV = {"0+2-", "0+2+", "0-1-", "0+1-", "2+1-", "2-1-"};
    private static final Direction[] DIRS = Direction.values();
    private static final int[] CW = {0, 1, 5, 4, 2, 3};
    private static final Gson GSON = new Gson();
    private final Map<ResourceLocation, JsonElement> files = ClasspathData.read("assets", "models");

    // Keys: block id + variant as written; item id + "inventory".
    public static Map<ModelResourceLocation, BakedModel> bake() {
        ModelManager bakery = new ModelManager();
        Map<ModelResourceLocation, BakedModel> models = new HashMap<>();
        ClasspathData.read("assets", "blockstates").forEach((block, json) -> {
            for (var e : json.getAsJsonObject().getAsJsonObject("variants").entrySet()) {
                JsonObject o = e.getValue().getAsJsonObject();
                models.put(new ModelResourceLocation(block, e.getKey()), bakery.bake(ResourceLocation.parse(o.get("model").getAsString()), o.has("y") ? o.get("y").getAsInt() / 90 : 0));
            }
        });
        // Every model file under item/ becomes an inventory model, whether or not a matching item
        // is registered, whereas Minecraft bakes item models for registered items.
        bakery.files.keySet().stream().filter(id -> id.getPath().startsWith("item/")).forEach(id -> models.put(
                ModelResourceLocation.inventory(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), id.getPath().substring(5))), bakery.bake(id, 0)));
        ModelLoadingHooks.afterBake(models);
        ModLoader.postEvent(new ModelEvent.ModifyBakingResult(models));
        return models;
    }

    private BakedModel bake(ResourceLocation id, int turns) {
        Map<String, String> textures = new HashMap<>();
        JsonArray elements = new JsonArray();
        for (JsonElement m = files.get(id); m != null; ) {
            JsonObject o = m.getAsJsonObject();
            if (o.has("textures")) o.getAsJsonObject("textures").entrySet().forEach(t -> textures.putIfAbsent(t.getKey(), t.getValue().getAsString()));
            if (elements.isEmpty() && o.has("elements")) elements = o.getAsJsonArray("elements");
            m = o.has("parent") ? files.get(ResourceLocation.parse(o.get("parent").getAsString())) : null;
        }
        Map<Direction, List<BakedQuad>> quads = new HashMap<>();
        for (JsonElement el : elements) {
            JsonObject e = el.getAsJsonObject();
            float[] a = floats(e.get("from")), b = floats(e.get("to"));
            for (var f : e.getAsJsonObject("faces").entrySet()) {
                JsonObject face = f.getValue().getAsJsonObject();
                int i = FACES.indexOf(f.getKey()), d = turn(i, turns);
                TextureAtlasSprite sprite = sprite(textures, face.get("texture").getAsString());
                float[][] p = new float[4][3];
                for (int k = 0; k < 12; k++) p[k / 3][k % 3] = CORNERS[i].charAt(k) == '1' ? b[k % 3] : a[k % 3];
                float[] uv = face.has("uv") ? floats(face.get("uv")) : new float[]{uv(i, 0, p[0]), uv(i, 2, p[0]), uv(i, 0, p[2]), uv(i, 2, p[2])};
                int[] v = new int[32];
                for (int k = 0; k < 4; k++) {
                    float x = p[k][0] / 16, z = p[k][2] / 16;
                    for (int r = 0; r < turns; r++) { float t = x; x = 1 - z; z = t; }
                    int[] vertex = {bits(x), bits(p[k][1] / 16), bits(z), -1, bits(sprite.getU((k < 2 ? uv[0] : uv[2]) / 16)),
                            bits(sprite.getV((k % 3 == 0 ? uv[1] : uv[3]) / 16)), 0, normal(DIRS[d])};
                    System.arraycopy(vertex, 0, v, k * 8, 8);
                }
                Direction cull = face.has("cullface") ? DIRS[turn(FACES.indexOf(face.get("cullface").getAsString()), turns)] : null;
                // Tint index is always -1 and shade always true here, whereas Minecraft reads each
                // face's tintindex and the element's shade flag.
                quads.computeIfAbsent(cull, k -> new ArrayList<>()).add(new BakedQuad(v, -1, DIRS[d], sprite, true));
            }
        }
        return new Simple(quads, sprite(textures, "#particle"));
    }

    private static float uv(int face, int at, float[] p) {
        float x = p[UV[face].charAt(at) - '0'];
        return UV[face].charAt(at + 1) == '+' ? x : 16 - x;
    }

    private static int normal(Direction n) { return n.getStepX() * 127 & 255 | (n.getStepY() * 127 & 255) << 8 | (n.getStepZ() * 127 & 255) << 16; }

    private static int turn(int face, int turns) {
        for (int r = 0; r < turns; r++) face = CW[face];
        return face;
    }

    private static TextureAtlasSprite sprite(Map<String, String> textures, String ref) {
        while (ref.startsWith("#")) ref = textures.getOrDefault(ref.substring(1), "missingno");
        return TextureAtlasSprite.get(ResourceLocation.parse(ref));
    }

    private static float[] floats(JsonElement json) { return GSON.fromJson(json, float[].class); }

    private static int bits(float f) { return Float.floatToRawIntBits(f); }

    record Simple(Map<Direction, List<BakedQuad>> quads, TextureAtlasSprite getParticleIcon) implements BakedModel {
        public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand) { return quads.getOrDefault(side, List.of()); }

        public ItemOverrides getOverrides() { return ItemOverrides.EMPTY; }
    }
}
