// Stand-in for NeoForge's RegisterEvent: one per registry.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Only carries the key; NeoForge's also registers entries.
 */
public class RegisterEvent extends Event implements IModBusEvent {
    private final ResourceKey<?> key;

    public RegisterEvent(ResourceKey<?> key) { this.key = key; }

    public ResourceKey<?> getRegistryKey() { return key; }
}
