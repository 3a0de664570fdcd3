// Stand-in for Fabric API's ModelModifier.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.minecraft.client.resources.model.*;

public interface ModelModifier {
    interface AfterBake {
        BakedModel modifyModelAfterBake(BakedModel model, Context context);

        /**
         * Only the top-level id, unlike Fabric's richer context.
         */
        record Context(ModelResourceLocation topLevelId) {}
    }
}
