package com.dalmeren.rentalcases.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.neoforged.neoforge.gametest.GameTestServer;
import org.junit.jupiter.api.Test;

class GameTestsTest {
    /** The mod's own game tests on the game test server. */
    @Test
    void modGameTestsPass() throws Exception {
        assertEquals(0, GameTestServer.runAll());
    }
}
