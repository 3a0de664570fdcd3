// Host side of Fabric's model loading API: runs after-bake modifiers.
package net.fabricmc.fabric.impl.client.model;

import java.util.*;
import net.fabricmc.fabric.api.client.model.loading.v1.*;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.resources.model.*;

public final class ModelLoadingHooks {
    public static final List<ModelLoadingPlugin> PLUGINS = new ArrayList<>();

    public static void afterBake(Map<ModelResourceLocation, BakedModel> models) {
        Event<ModelModifier.AfterBake> afterBake = new Event<>(hs -> (model, context) -> {
            for (var h : hs) model = h.modifyModelAfterBake(model, context);
            return model;
        });
        // Plugins get only the after-bake event here, while Fabric's plugin context also offers
        // the other model events.
        PLUGINS.forEach(p -> p.onInitializeModelLoader(() -> afterBake));
        models.replaceAll((id, model) -> afterBake.invoker().modifyModelAfterBake(model, new ModelModifier.AfterBake.Context(id)));
    }
}
