/*
 * Opens a connection to the given URL only for that request's effect, closing it at once. SQLState
 * 08006 counts as success, and any other SQLException is wrapped in RuntimeException.
 */
package es.zensavia.transport.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

// Stops the embedded database named by a Derby URL; DB.h() calls it with the shutdown URL it formats.
public final class c {

    public static void a(String url) {
        try (Connection connection = DriverManager.getConnection(url)) {
        } catch (SQLException e) {
            // Derby answers a normal shutdown of one database with SQLState 08006
            if (!"08006".equals(e.getSQLState())) {
                throw new RuntimeException(e);
            }
        }
    }
}
