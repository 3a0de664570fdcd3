// Stand-in for FML's ModLoader: posts to every mod bus.
package net.neoforged.fml;

import java.util.*;
import net.neoforged.bus.api.*;

public class ModLoader {
    public static final List<IEventBus> BUSES = new ArrayList<>();

    public static void postEvent(Event event) { BUSES.forEach(bus -> bus.post(event)); }
}
