package com.dalmeren.rentalcases.neoforge;

import java.nio.file.Files;
import net.minecraft.client.Minecraft;
import net.neoforged.fml.loading.FMLLauncher;

/** Boots the stand-in game through NeoForge's launcher once per JVM; the instance is read fresh each time. */
final class Boot {
    private static boolean booted;

    static synchronized Minecraft mc() throws Exception {
        if (!booted) FMLLauncher.boot(Files.createTempDirectory("neoforge"));
        booted = true;
        return Minecraft.getInstance();
    }
}
