/*
 * Checks two TransportUtils helpers: joining an empty Integer array gives an empty string, and
 * reading a BLOB column that holds SQL NULL from an in-memory Derby table gives null rather than
 * an empty array.
 */
package es.zensavia.transport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;

import org.junit.jupiter.api.Test;

class TransportUtilsTest {

    @Test
    void joinsNoKeysToAnEmptyList() {
        assertEquals("", TransportUtils.joinIntegers(new Integer[0]));
    }

    @Test
    void readsAMissingBlobAsNull() throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:derby:memory:blobs;create=true")) {
            connection.createStatement().execute("CREATE TABLE parts (content BLOB)");
            try (PreparedStatement insert = connection.prepareStatement("INSERT INTO parts VALUES (?)")) {
                insert.setNull(1, Types.BLOB);
                insert.executeUpdate();
            }
            try (ResultSet rs = connection.createStatement().executeQuery("SELECT content FROM parts")) {
                // The table holds only the one row inserted above, so the cursor lands on that
                // NULL value.
                rs.next();
                assertNull(TransportUtils.readBlob(rs, 1));
            }
        }
    }
}
