/*
 * Checks that c.a stops a live in-memory Derby database, which closes a connection opened before
 * it, and that stopping a database never created ends in RuntimeException because its SQLState is
 * not 08006.
 */
package es.zensavia.transport.util;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.jupiter.api.Test;

class cTest {

    @Test
    void stopsTheDatabaseAndTakesDerbysNormalShutdownAsSuccess() throws Exception {
        Connection open = DriverManager.getConnection("jdbc:derby:memory:stopped;create=true");
        c.a("jdbc:derby:memory:stopped;shutdown=true");
        assertTrue(open.isClosed());
    }

    @Test
    void rethrowsAnyOtherFailure() {
        assertThrows(RuntimeException.class, () -> c.a("jdbc:derby:memory:neverCreated;shutdown=true"));
    }
}
