// Stand-in for NeoForge's game test server.
package net.neoforged.neoforge.gametest;

import java.lang.reflect.*;
import java.nio.file.Files;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.*;
import net.neoforged.fml.loading.FMLLauncher;

public class GameTestServer {
    public static void main(String[] args) throws Exception {
        System.exit(runAll() > 0 ? 1 : 0);
    }

    public static int runAll() throws Exception {
        var server = FMLLauncher.boot(Files.createTempDirectory("gametest")).getSingleplayerServer();
        int passed = 0, failed = 0;
        for (Class<?> c : FMLLauncher.MOD_CLASSES) {
            if (!c.isAnnotationPresent(GameTestHolder.class)) continue;
            for (Method m : c.getDeclaredMethods()) {
                GameTest test = m.getAnnotation(GameTest.class);
                if (test == null) continue;
                // Templates aren't written: a site is empty air.
                GameTestHelper helper = new GameTestHelper(server.overworld(), new BlockPos((passed + failed) * GameTestHelper.SITE, 0, 0));
                try {
                    m.invoke(null, helper);
                    // Tests run one at a time, and the server ticks until the helper reports done
                    // or the timeout passes; the game runs batches side by side from structure
                    // templates.
                    for (int tick = 0; !helper.done(tick >= test.timeoutTicks()); tick++) server.tickServer();
                    passed++;
                    System.out.println("PASS " + m.getName());
                } catch (Throwable t) {
                    failed++;
                    Throwable cause = t instanceof InvocationTargetException e ? e.getCause() : t;
                    System.out.println("FAIL " + m.getName() + ": " + cause);
                    if (!(cause instanceof GameTestAssertException)) cause.printStackTrace(System.out);
                }
            }
        }
        System.out.println(passed + " passed, " + failed + " failed");
        return failed;
    }
}
