/*
 * Reads and writes transport records over JDBC, using connections from the inherited dataSource
 * and mapping result rows onto Packet and a.d objects. Every public method except the no-argument
 * a() opens its own connection and statement in try-with-resources and binds parameters by
 * position. Each of them logs any SQLException and rethrows it wrapped in a RuntimeException.
 * Calls on the transport objects, value conversions and SQL text assembly go through private
 * static invokeN helpers. On first use, each helper links a call site by running the eq bootstrap
 * on encoded text, caches either the site or the LinkageError in a fixed slot of Linkage.cells,
 * and then calls the linked target with invokeExact.
 */
package es.zensavia.transport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import es.zensavia.transport.a.Packet;

/**
 * Relies on the inherited dataSource, joinIntegers and readBlob and declares no instance fields of
 * its own. The linking caches below are static, so every instance and every thread shares them.
 */
public class d extends TransportUtils {

    /**
     * Statement texts are logged at trace, the state list at debug, the update in a(long) at info
     * and failures at error, each before the SQLException is rethrown.
     */
    private static final Logger LOG = LoggerFactory.getLogger(d.class);

    /**
     * Inserts one row built from the packet: a blob from the byte array that invoke0 yields, three
     * strings, an int and a timestamp, bound to parameters 1 to 6 in that order. The statement
     * text must declare its placeholders in exactly that order.
     */
    public final void a(Packet transport) {
        final String sql = b$a.w("");
        LOG.trace(sql);
        try (final Connection connection = dataSource.getConnection()) {
            try (final PreparedStatement ps = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
                ps.setBlob(1, new ByteArrayInputStream((byte[]) invoke0(transport)));
                ps.setString(2, invoke1(transport));
                ps.setString(3, invoke2(transport));
                ps.setString(4, invoke3(transport));
                ps.setInt(5, invoke4(transport));
                // invoke6 yields a Date from the packet and invoke5 turns that Date into a long.
                // Timestamp(long) reads the long as milliseconds since the epoch.
                ps.setTimestamp(6, new Timestamp(invoke5(invoke6(transport))));
                ps.executeUpdate();
            }
        } catch (SQLException e) {
            LOG.error(b$a.w(""), e);
            // Callers see no checked exception; the RuntimeException carries the SQLException as
            // its cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Lists transports for the given states, optionally narrowed by criterio. The SQL is assembled
     * as text, but every value is still bound as a parameter: one int per state, then one string
     * when criterio is not blank. estados must not be null because its length is read; an empty
     * array binds no ints. A list is always returned, and it is empty when no row matches.
     */
    public final List<es.zensavia.transport.a.d> a(final String criterio, final Integer... estados) {
        // The join runs only when debug logging is on, so its cost is skipped otherwise.
        if (LOG.isDebugEnabled()) {
            final String cadena = StringUtils.join(estados, c$e.o(""));
            LOG.debug(c$e.o(""), cadena);
        }
        final String base = c$e.o("");
        // A new StringBuilder and the base text go through invoke11, the joinIntegers text for the
        // same states goes through invoke10, and invoke9 gives the String. That text must hold
        // exactly estados.length placeholders for the binding loop below to line up.
        String sql = invoke9(invoke10(invoke11(new StringBuilder(), base), joinIntegers(estados)));
        // A null, empty or whitespace-only criterio leaves the SQL as built and binds no extra
        // parameter.
        if (StringUtils.isNotBlank(criterio)) {
            final String valor;
            // invoke12 tests the current SQL against a second text, and its boolean picks which of
            // two suffix texts is used. Both branches start a fresh StringBuilder from sql.
            if (invoke12(sql, c$e.o(""))) {
                valor = invoke13(invoke14(invoke15(new StringBuilder(), sql), c$e.o("")));
            } else {
                valor = invoke16(invoke17(invoke18(new StringBuilder(), sql), c$e.o("")));
            }
            // A third text is applied after either branch; together they must add exactly one
            // placeholder, which is bound at position estados.length + 1.
            sql = invoke19(invoke20(invoke21(new StringBuilder(), valor), c$e.o("")));
        }
        LOG.trace(sql);
        try (final Connection connection = dataSource.getConnection(); final PreparedStatement ps = connection.prepareStatement(sql)) {
            // JDBC indexes start at 1, so state i goes to position i + 1, and a null element fails
            // with NullPointerException when unboxed for setInt. Example: estados {2, 5} with a
            // criterio binds 2 at position 1, 5 at position 2 and the criterio value at position
            // 3.
            for (int i = 0; i < estados.length; i++) {
                ps.setInt(i + 1, estados[i]);
            }
            if (StringUtils.isNotBlank(criterio)) {
                // What gets bound is the string invoke22 derives from criterio, not criterio
                // itself. This isNotBlank test must stay the same as the one that extended the
                // SQL, or the placeholder count and the bindings diverge.
                ps.setString(estados.length + 1, invoke22(criterio));
            }
            try (final ResultSet rs = ps.executeQuery()) {
                final List<es.zensavia.transport.a.d> listado = new ArrayList<>();
                while (rs.next()) {
                    final es.zensavia.transport.a.d transport = new es.zensavia.transport.a.d();
                    // The column read as a long becomes a Long through invoke25, returns to a long
                    // through invoke24, and is stored on the row object by invoke23.
                    invoke23(transport, invoke24(invoke25(rs.getLong(c$e.o("")))));
                    // invoke26 stores the int column, and invoke27 and invoke28 store the two
                    // string columns read by name, in that order.
                    invoke26(transport, rs.getInt(c$e.o("")));
                    invoke27(transport, rs.getString(c$e.o("")));
                    invoke28(transport, rs.getString(c$e.o("")));
                    // These columns are read but not stored in the result
                    rs.getTimestamp(c$e.o(""));
                    rs.getString(c$e.o(""));
                    listado.add(transport);
                }
                LOG.debug(c$e.o(""));
                return listado;
            }
        } catch (SQLException e) {
            LOG.error(c$e.o(""), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Lists with no criterio and no states. The null criterio fails isNotBlank and the empty array
     * binds nothing, so the statement runs with no parameters.
     */
    public final List<es.zensavia.transport.a.d> a() {
        return a(null, new Integer[0]);
    }

    /**
     * Runs one update keyed by idPedido and reports whether exactly one row was affected, so zero
     * rows and more than one row both give false. On a SQL failure it logs a message holding the
     * id and rethrows unchecked.
     */
    public final boolean a(final long idPedido) {
        final String sql = c$e.o("");
        boolean retorno = false;
        try (final Connection connection = dataSource.getConnection()) {
            try (final PreparedStatement ps = connection.prepareStatement(sql)) {
                // invoke32 turns the id into a Long, which is passed as the logger's placeholder
                // argument.
                LOG.info(c$e.o(""), invoke32(idPedido));
                ps.setLong(1, idPedido);
                if (ps.executeUpdate() == 1) {
                    retorno = true;
                }
            }
        } catch (SQLException e) {
            // The message starts from a StringBuilder seeded with fixed text; invoke36 takes it
            // with the id as a primitive long, and invoke35 gives the String.
            LOG.error(invoke35(invoke36(new StringBuilder(c$e.o("")), idPedido)), e);
            throw new RuntimeException(e);
        }
        return retorno;
    }

    /**
     * Loads the packet for idPedido and returns null when no row matches. Columns are read by
     * position 1 to 7, so the select list order must stay fixed. Only the first row is mapped, and
     * any further rows are ignored.
     */
    public final Packet b(final long idPedido) {
        final String sql = b$a.w("");
        LOG.trace(sql);
        try (final Connection connection = dataSource.getConnection()) {
            try (final PreparedStatement ps = connection.prepareStatement(sql)) {
                ps.setLong(1, idPedido);
                try (final ResultSet rs = ps.executeQuery()) {
                    if (rs.next()) {
                        Packet transport = new Packet();
                        // Column 1 takes the same long, Long, long path as in the list query, here
                        // through cells 38 to 40.
                        invoke37(transport, invoke38(invoke39(rs.getLong(1))));
                        invoke40(transport, rs.getInt(2));
                        // Column 3 arrives as a byte array through readBlob and is stored by
                        // invoke41.
                        invoke41(transport, readBlob(rs, 3));
                        final Timestamp timestamp = rs.getTimestamp(4);
                        // The timestamp is not stored directly. A long derived from it by invoke44
                        // is set on the Calendar from invoke43, and invoke45 stores on the packet
                        // the Date that invoke46 takes from that Calendar.
                        final Calendar calendar = invoke43();
                        invoke42(calendar, invoke44(timestamp));
                        invoke45(transport, invoke46(calendar));
                        // Columns 5 to 7 are stored as strings through three separate call sites,
                        // invoke47 to invoke49.
                        invoke47(transport, rs.getString(5));
                        invoke48(transport, rs.getString(6));
                        invoke49(transport, rs.getString(7));
                        return transport;
                    } else {
                        return null;
                    }
                }
            }
        } catch (SQLException e) {
            LOG.error(b$a.w(""), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Looks up a transport by the string pid, maps the first matching row and returns null when
     * there is none. Like b(long), it reads columns by position, so it depends on the select list
     * order.
     */
    public final es.zensavia.transport.a.d b(final String pid) {
        final String sql = c$e.o("");
        LOG.trace(sql);
        try (final Connection connection = dataSource.getConnection()) {
            try (final PreparedStatement ps = connection.prepareStatement(sql)) {
                ps.setString(1, pid);
                try (final ResultSet rs = ps.executeQuery()) {
                    if (rs.next()) {
                        es.zensavia.transport.a.d transport = new es.zensavia.transport.a.d();
                        // Column 1 takes the same long, Long, long path, here through cells 54 to
                        // 56.
                        invoke53(transport, invoke54(invoke55(rs.getLong(1))));
                        invoke56(transport, rs.getInt(2));
                        invoke57(rs.getTimestamp(4));
                        invoke58(transport, rs.getString(5));
                        invoke59(transport, rs.getString(6));
                        rs.getString(7);
                        return transport;
                    } else {
                        return null;
                    }
                }
            }
        } catch (SQLException e) {
            LOG.error(c$e.o(""), e);
            throw new RuntimeException(e);
        }
    }

    // Bootstrap for the linked call sites: decodes owner class, method name and descriptor of the target
    private static final Object eq(Object lookup, Object name, Object type, Object encoded) {
        // name supplies the key and must hold at least 8 chars; encoded holds the mixed text, and
        // either may arrive as char[] or String. Any exception during mixing, class loading or
        // lookup ends in BootstrapMethodError. Errors such as a failed class initializer are not
        // caught and pass through unchanged.
        try {
            char[] seed = name instanceof char[] ? (char[]) name : ((String) name).toCharArray();
            // Each key word packs two chars, with the higher index in the top 16 bits. For
            // example, chars 65 at index 0 and 66 at index 1 give 66 << 16 | 65 = 4325441.
            int[] key = new int[]{seed[1] << 16 | seed[0], seed[3] << 16 | seed[2],
                    seed[5] << 16 | seed[4], seed[7] << 16 | seed[6]};
            // A char[] argument is used as is, so the loop overwrites the caller's array in place;
            // a String is first copied by toCharArray.
            char[] dec = encoded instanceof char[] ? (char[]) encoded : ((String) encoded).toCharArray();
            // The four running words start at zero and carry over from block to block. The stream
            // for a later block therefore depends on every earlier round, so the text has to be
            // processed from position 0.
            int x = 0, y = 0, z = 0, t = 0;
            for (int pos = 0; pos < dec.length; pos++) {
                // A new run of 48 rounds happens before positions 0, 8, 16 and so on. int
                // additions wrap silently, and the wrapped values are part of the result.
                if (pos % 8 == 0) {
                    // The rounds cycle through the key words by i % 4 and add i, so each key word
                    // is used 12 times per block.
                    for (int i = 0; i <= 47; i++) {
                        y += (x + ((x << 6) ^ (x >> 8)) + (key[i % 4] + i));
                        x += (y + ((y << 6) ^ (y >> 8)) + (key[i % 4] + i));
                        t += (z + ((z << 6) ^ (z >> 8)) + (key[i % 4] + i));
                        z += (t + ((t << 6) ^ (t >> 8)) + (key[i % 4] + i));
                    }
                }
                // Within a block of 8, positions 0 and 4 take the upper half of x, 1 and 5 the
                // lower half of y, 2 and 6 the upper half of z, and 3 and 7 the lower half of t.
                // The char cast keeps only 16 bits of each XOR.
                switch (pos % 8) {
                    case 0:
                    case 4:
                        dec[pos] = (char) (x >> 16 ^ dec[pos]);
                        break;
                    case 1:
                    case 5:
                        dec[pos] = (char) (y ^ dec[pos]);
                        break;
                    case 2:
                    case 6:
                        dec[pos] = (char) (z >> 16 ^ dec[pos]);
                        break;
                    case 3:
                    case 7:
                        dec[pos] = (char) (t ^ dec[pos]);
                        break;
                    default:
                        break;
                }
            }
            // In the result, char 0 chooses the lookup kind, char 1 is the class name length and
            // the class name starts at index 2. With a length of 5, chars 2 to 6 form the class
            // name.
            Class<?> cl = Class.forName(new String(dec, 2, dec[1]));
            // The method name length sits right after the class name, at dec[1] + 2, and the name
            // follows it. With dec[1] = 5 and dec[7] = 3, the method name is chars 8 to 10.
            String methodName = new String(dec, dec[1] + 3, dec[dec[1] + 2]);
            // Everything after the method name is the descriptor. Continuing the example, it
            // starts at 5 + 3 + 3 = 11 and runs to the end of the array.
            int descriptorStart = dec[1] + dec[dec[1] + 2] + 3;
            // The descriptor is resolved with this class's loader, so every type it names must be
            // visible from d.
            MethodType methodType = MethodType.fromMethodDescriptorString(
                    new String(dec, descriptorStart, dec.length - descriptorStart), d.class.getClassLoader());
            MethodHandle handle;
            // Only that one tag value gives a static lookup. Any other value looks up a virtual
            // method, whose handle takes the receiver as its first argument.
            if (dec[0] == '\u00b8') {
                handle = ((MethodHandles.Lookup) lookup).findStatic(cl, methodName, methodType);
            } else {
                handle = ((MethodHandles.Lookup) lookup).findVirtual(cl, methodName, methodType);
            }
            // asType adapts the handle to the requested call site type, which lets a helper pass
            // Object where the target wants a concrete class. A ConstantCallSite never relinks, so
            // the target is fixed after the first link.
            return new ConstantCallSite(handle.asType((MethodType) type));
        } catch (Exception e) {
            throw new BootstrapMethodError();
        }
    }

    /**
     * Calls the target linked in cell 0, of type (Object)Object, which yields the blob bytes for
     * a(Packet). Every invoke helper has this shape: read the cell, link on first use, then call.
     * A link failure is kept in the cell and rethrown on each later call without relinking.
     */
    private static Object invoke0(Object arg0) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // The site arguments are this class's lookup, the name text, the requested type
                // and the encoded text, which match eq's four parameters. Linkage.site checks that
                // the returned target has exactly the requested type.
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType1(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the static call shape, here (Object) with an Object result, to
            // equal the target type exactly. In the other helpers the cast on the result is part
            // of that shape, so changing it breaks the call with WrongMethodTypeException.
            return ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            // Whatever the target throws, checked or not, leaves unchanged through pass. The throw
            // keyword only marks the branch as ending, since pass never returns.
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Cached in cell 1 so that eq is looked up once. A failed lookup is turned into the matching
     * LinkageError by Linkage.failure and stored like any other link failure.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                // The lookup type must equal eq's (Object, Object, Object, Object)Object
                // declaration exactly, or findStatic throws NoSuchMethodException.
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(d.class, "eq",
                        methodType0()), null);
            } catch (ReflectiveOperationException error) {
                linkage = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linkage = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType methodType0() {
        return MethodType.methodType(Object.class, new Class<?>[]{Object.class, Object.class, Object.class, Object.class});
    }

    private static MethodType methodType1() {
        return MethodType.methodType(Object.class, new Class<?>[]{Object.class});
    }

    /**
     * Uses cell 2 with type (Object)String and yields the string bound to parameter 2 in
     * a(Packet). From invoke1 onward, invokeN uses cell N + 1, because cell 1 holds the bootstrap
     * handle.
     */
    private static String invoke1(Object arg0) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType2(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (Object)String is shared by the string getters and by the helpers that turn a builder into a
     * String. Sharing a type never shares a cell.
     */
    private static MethodType methodType2() {
        return MethodType.methodType(String.class, new Class<?>[]{Object.class});
    }

    /**
     * Uses cell 3 and yields the string bound to parameter 3 in a(Packet).
     */
    private static String invoke2(Object arg0) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType2(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 4 and yields the string bound to parameter 4 in a(Packet).
     */
    private static String invoke3(Object arg0) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType2(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 5 with type (Object)int and yields the int for parameter 5. The (int) cast makes
     * the exact call shape return int rather than Object.
     */
    private static int invoke4(Object arg0) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType3(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType methodType3() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class});
    }

    /**
     * Uses cell 6 with type (Object)long and turns the Date from invoke6 into the long that
     * a(Packet) passes to Timestamp.
     */
    private static long invoke5(Object arg0) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType4(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(6, null, error);
            }
        }
        try {
            return (long) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType methodType4() {
        return MethodType.methodType(long.class, new Class<?>[]{Object.class});
    }

    /**
     * Uses cell 7 with type (Object)Date and reads the Date that a(Packet) binds as its timestamp
     * parameter.
     */
    private static Date invoke6(Object arg0) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType5(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(7, null, error);
            }
        }
        try {
            return (Date) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType methodType5() {
        return MethodType.methodType(Date.class, new Class<?>[]{Object.class});
    }

    /**
     * Two Object parameters and no result; this is the shape of every helper that passes an object
     * value to its target and returns nothing.
     */
    private static MethodType methodType6() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Uses cell 10 and turns the builder filled by invoke11 and invoke10 into the SQL string for
     * the list query.
     */
    private static String invoke9(Object arg0) {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType2(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 11 with type (Object, Object)StringBuilder. It takes the builder from invoke11 and
     * the joinIntegers text and returns a builder for invoke9.
     */
    private static StringBuilder invoke10(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType7(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Shape shared by every two-argument builder step in the list query; each step returns the
     * builder that feeds the next one.
     */
    private static MethodType methodType7() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Uses cell 12; this is the first builder step, given the fresh StringBuilder and the base
     * text.
     */
    private static StringBuilder invoke11(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType7(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(12, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 13 with type (Object, Object)boolean; this is the test that chooses between the
     * two suffix branches.
     */
    private static boolean invoke12(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(13, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType8(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(13, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType methodType8() {
        return MethodType.methodType(boolean.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Uses cell 14 and ends the true branch by giving the String form of its builder.
     */
    private static String invoke13(Object arg0) {
        Linkage linkage = Linkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(14, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType2(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(14, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 15 and passes the builder from invoke15 together with the true branch's suffix
     * text.
     */
    private static StringBuilder invoke14(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(15, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType7(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(15, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 16 and starts the true branch from a new StringBuilder and the current SQL.
     */
    private static StringBuilder invoke15(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(16, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType7(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(16, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 17 and ends the false branch by giving the String form of its builder.
     */
    private static String invoke16(Object arg0) {
        Linkage linkage = Linkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(17, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType2(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 18 and passes the false branch's builder together with its suffix text.
     */
    private static StringBuilder invoke17(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(18, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType7(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(18, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 19 and starts the false branch from a new StringBuilder and the current SQL.
     */
    private static StringBuilder invoke18(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(19, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType7(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(19, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 20 and yields the final SQL once the criterio text has been applied.
     */
    private static String invoke19(Object arg0) {
        Linkage linkage = Linkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(20, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType2(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(20, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 21 and passes the builder together with the text that must add the single criterio
     * placeholder.
     */
    private static StringBuilder invoke20(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(21, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType7(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(21, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 22 and starts the last step from a new StringBuilder and the branch result valor.
     */
    private static StringBuilder invoke21(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(22, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType7(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(22, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 23 and derives the string that is actually bound for criterio, so any change to
     * that value's form happens here, not in the SQL.
     */
    private static String invoke22(Object arg0) {
        Linkage linkage = Linkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(23, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType2(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 24 with type (Object, long)void and stores the first column's value on a listed
     * row. The long stays primitive in the exact call shape.
     */
    private static void invoke23(Object arg0, long arg1) {
        Linkage linkage = Linkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(24, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType9(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(24, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (Object, long)void is used for the column 1 stores in all three readers and for setting the
     * Calendar in b(long).
     */
    private static MethodType methodType9() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, long.class});
    }

    /**
     * Uses cell 25 and turns the Long from invoke25 back into a primitive long for invoke23.
     */
    private static long invoke24(Object arg0) {
        Linkage linkage = Linkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(25, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType4(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(25, null, error);
            }
        }
        try {
            return (long) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 26 with type (long)Long; this is the first step of the column 1 path in the list
     * query.
     */
    private static Long invoke25(long arg0) {
        Linkage linkage = Linkage.cells.get(26);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(26, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType10(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(26, null, error);
            }
        }
        try {
            return (Long) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType methodType10() {
        return MethodType.methodType(Long.class, new Class<?>[]{long.class});
    }

    /**
     * Uses cell 27 with type (Object, int)void and stores the int column on each listed row.
     */
    private static void invoke26(Object arg0, int arg1) {
        Linkage linkage = Linkage.cells.get(27);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(27, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType11(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(27, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (Object, int)void is shared by the int stores in all three readers.
     */
    private static MethodType methodType11() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, int.class});
    }

    /**
     * Uses cell 28 and stores the first of the two string columns a listed row keeps.
     */
    private static void invoke27(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(28);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(28, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType6(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(28, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 29 and stores the second of those string columns.
     */
    private static void invoke28(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(29);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(29, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType6(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(29, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 33 with type (long)Long. It has the same shape as invoke25 but its own cell, and
     * serves only as the log argument in a(long).
     */
    private static Long invoke32(long arg0) {
        Linkage linkage = Linkage.cells.get(33);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(33, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType10(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(33, null, error);
            }
        }
        try {
            return (Long) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 36 and gives the error message in a(long) as a String.
     */
    private static String invoke35(Object arg0) {
        Linkage linkage = Linkage.cells.get(36);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(36, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType2(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 37 with type (Object, long)StringBuilder and passes the id as a primitive long
     * along with the message builder.
     */
    private static StringBuilder invoke36(Object arg0, long arg1) {
        Linkage linkage = Linkage.cells.get(37);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(37, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType12(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(37, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType methodType12() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class, long.class});
    }

    /**
     * Uses cell 38 and stores column 1 on the packet in b(long).
     */
    private static void invoke37(Object arg0, long arg1) {
        Linkage linkage = Linkage.cells.get(38);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(38, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType9(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(38, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 39 and brings the Long from invoke39 back to a long for invoke37.
     */
    private static long invoke38(Object arg0) {
        Linkage linkage = Linkage.cells.get(39);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(39, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType4(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(39, null, error);
            }
        }
        try {
            return (long) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 40 and turns the raw column 1 long of b(long) into a Long.
     */
    private static Long invoke39(long arg0) {
        Linkage linkage = Linkage.cells.get(40);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(40, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType10(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(40, null, error);
            }
        }
        try {
            return (Long) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 41 and stores column 2 on the packet in b(long).
     */
    private static void invoke40(Object arg0, int arg1) {
        Linkage linkage = Linkage.cells.get(41);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(41, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType11(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(41, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 42 with type (Object, byte[])void and stores the column 3 bytes. The parameter
     * stays typed as byte[] because the exact call must match methodType13.
     */
    private static void invoke41(Object arg0, byte[] arg1) {
        Linkage linkage = Linkage.cells.get(42);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(42, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType13(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(42, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType methodType13() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, byte[].class});
    }

    /**
     * Uses cell 43 and sets the long derived from the timestamp on the Calendar, so its first
     * argument is the Calendar, not the packet.
     */
    private static void invoke42(Object arg0, long arg1) {
        Linkage linkage = Linkage.cells.get(43);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(43, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType9(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(43, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 44 with type ()Calendar; it is the only helper without arguments. b(long) calls it
     * once for each found row and keeps the result only locally.
     */
    private static Calendar invoke43() {
        Linkage linkage = Linkage.cells.get(44);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(44, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType14(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(44, null, error);
            }
        }
        try {
            return (Calendar) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType methodType14() {
        return MethodType.methodType(Calendar.class, new Class<?>[]{});
    }

    /**
     * Uses cell 45 and derives a long from the column 4 Timestamp for invoke42.
     */
    private static long invoke44(Object arg0) {
        Linkage linkage = Linkage.cells.get(45);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(45, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType4(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(45, null, error);
            }
        }
        try {
            return (long) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 46 and stores the Date from invoke46 on the packet.
     */
    private static void invoke45(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(46);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(46, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType6(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(46, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 47 and reads a Date from the Calendar after invoke42 has set it, so the order
     * invoke43, invoke42, invoke46 matters.
     */
    private static Date invoke46(Object arg0) {
        Linkage linkage = Linkage.cells.get(47);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(47, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType5(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(47, null, error);
            }
        }
        try {
            return (Date) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 48 and stores column 5 on the packet.
     */
    private static void invoke47(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(48);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(48, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType6(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(48, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 49 and stores column 6 on the packet.
     */
    private static void invoke48(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(49);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(49, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType6(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(49, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 50 and stores column 7, the last column b(long) reads.
     */
    private static void invoke49(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(50);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(50, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType6(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(50, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 54 and stores column 1 on the row object in b(String).
     */
    private static void invoke53(Object arg0, long arg1) {
        Linkage linkage = Linkage.cells.get(54);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(54, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType9(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(54, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 55 and gives a long from the Long that invoke55 returns.
     */
    private static long invoke54(Object arg0) {
        Linkage linkage = Linkage.cells.get(55);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(55, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType4(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(55, null, error);
            }
        }
        try {
            return (long) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 56 and turns the column 1 long of b(String) into a Long.
     */
    private static Long invoke55(long arg0) {
        Linkage linkage = Linkage.cells.get(56);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(56, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType10(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(56, null, error);
            }
        }
        try {
            return (Long) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 57 and stores column 2 in b(String).
     */
    private static void invoke56(Object arg0, int arg1) {
        Linkage linkage = Linkage.cells.get(57);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(57, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType11(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(57, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 58 with type (Object)long and is called with the column 4 Timestamp in b(String).
     */
    private static long invoke57(Object arg0) {
        Linkage linkage = Linkage.cells.get(58);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(58, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType4(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(58, null, error);
            }
        }
        try {
            return (long) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 59 and stores column 5 in b(String).
     */
    private static void invoke58(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(59);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(59, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType6(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(59, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 60, the highest cell any helper uses, and stores column 6 in b(String).
     */
    private static void invoke59(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(60);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(60, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodType6(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(60, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Holds one link outcome per call site: either a resolved value or the LinkageError that
     * linking raised. A Linkage never changes after construction, so once a cell is set, readers
     * on any thread see the same outcome.
     */
    private static final class Linkage {
        /**
         * Size 64 covers cells 0 to 63, so every helper needs a distinct index below 64. An index
         * past the end throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage> cells =
                new AtomicReferenceArray<Linkage>(64);
        /**
         * The CallSite or the bootstrap MethodHandle; it is null when linking failed.
         */
        final Object value;
        /**
         * Set instead of value after a failed link; get rethrows this same instance every time.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only while the cell is still empty, so when two threads link the
         * same site at once, the first result wins. Reading the cell back hands every caller that
         * winner, including a thread whose own result was dropped.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        /**
         * A stored error takes precedence and is thrown before value is looked at.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with args and checks that the result is a CallSite whose target type
         * equals args[2], the type the caller asked for. A failed check or any other non-Error
         * throwable becomes BootstrapMethodError, which the helpers catch as a LinkageError.
         * Errors pass through unchanged.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // This check makes a type mismatch surface once, at link time, instead of on every
                // invokeExact.
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2])
                        .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Maps a reflective lookup failure onto the LinkageError a direct call would raise. A
         * LinkageError cause is reused as is; IllegalAccessException becomes IllegalAccessError,
         * NoSuchMethodException becomes NoSuchMethodError, NoSuchFieldException becomes
         * NoSuchFieldError, and anything else becomes IncompatibleClassChangeError. The three
         * checks test distinct exception types, so at most one of them replaces the default.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(
                    exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            // The attached cause is the underlying cause when there is one and the exception
            // itself otherwise, so stack traces lead back to the lookup.
            error.initCause(
                    exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        /**
         * The cast to the type parameter is erased at run time, so the throwable, checked or not,
         * is thrown without wrapping. The RuntimeException return type exists only so callers can
         * write throw pass(...); the method never returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
