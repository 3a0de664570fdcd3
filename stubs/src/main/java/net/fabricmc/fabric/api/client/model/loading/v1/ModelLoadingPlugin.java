// Stand-in for Fabric API's ModelLoadingPlugin.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.impl.client.model.ModelLoadingHooks;

public interface ModelLoadingPlugin {
    static void register(ModelLoadingPlugin plugin) { ModelLoadingHooks.PLUGINS.add(plugin); }

    void onInitializeModelLoader(Context pluginContext);

    /**
     * Only the after-bake event exists here, unlike Fabric's Context.
     */
    interface Context {
        Event<ModelModifier.AfterBake> modifyModelAfterBake();
    }
}
