/*
 * Reads and writes rows through connections taken from the inherited dataSource, copying columns
 * into and out of the model types a and Entry. Each public method gets a SQL string, binds
 * parameters by position on a fresh connection and prepared statement that try-with-resources
 * closes, and turns SQLException (and IOException for the row readers) into a logged
 * RuntimeException. Getters, setters, boxing and builder calls go through numbered helpers. Each
 * helper links a call site for its cell number on first use by running the bootstrap method QR,
 * caches it in a shared atomic array and invokes its target. A linking failure is cached in the
 * same cell, so every later call through that cell throws the same error.
 */
package es.zensavia.transport;

import es.zensavia.transport.a.a;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The dataSource field and the joinIntegers and readBlob methods used below are not declared here,
 * so they come from TransportUtils.
 */
public class b extends TransportUtils {

    private static final Logger LOG = LoggerFactory.getLogger(b.class);

    /**
     * Builds one Entry per result row. The SQL must carry exactly ids.length parameters, because
     * position i+1 gets ids[i]; for three ids, positions 1, 2 and 3 get ids[0], ids[1] and ids[2].
     * An empty array binds nothing. The returned list is raw-typed and is empty when no row
     * matches.
     */
    public final List b(Integer... ids) {
        // The guard skips the join when debug logging is off.
        if (LOG.isDebugEnabled()) {
            String joined = StringUtils.join(ids, c$e.o(""));
            LOG.debug(c$e.o(""), joined);
        }
        String prefix = c$e.o("");
        // Calls run inside out: the prefix is appended to a new builder (cell 3), then the
        // joinIntegers text (cell 2), then the builder becomes the SQL string (cell 0).
        String select = callString(0, callBuilder(2, callBuilder(3, new StringBuilder(), prefix), joinIntegers(ids)));
        LOG.trace(select);
        try (Connection con = dataSource.getConnection(); PreparedStatement preparedStatement = con.prepareStatement(select)) {
            for (int i = 0; i < ids.length; i++) {
                preparedStatement.setInt(i + 1, callInt(4, ids[i]));
            }
            try (ResultSet resultSet = preparedStatement.executeQuery()){
                List entidadesList = new ArrayList();
                while (resultSet.next()) {
                    es.zensavia.transport.a.Entry entidad = new es.zensavia.transport.a.Entry();
                    // getLong returns 0 for SQL NULL, so the boxed id is never null here.
                    Long id = boxLong(5, resultSet.getLong(1));
                    int number = resultSet.getInt(2);
                    String name = resultSet.getString(3);
                    String description = resultSet.getString(4);
                    callWithLong(6, entidad, callLong(7, id));
                    callWithInt(8, entidad, number);
                    callWithObject(9, entidad, name);
                    callWithObject(10, entidad, description);
                    entidadesList.add(entidad);
                }
                return entidadesList;
            }
        } catch (SQLException e) {
            LOG.error(c$e.o(""), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Binds eight parameters from the attachment and runs one insert. Positions 3 and 7 become SQL
     * NULL BLOBs when their getter returns null. Position 1 has no such check, and
     * ByteArrayInputStream rejects a null array with a NullPointerException. The null check and
     * the value read go through different cells (16/17 and 21/22), so each is linked separately.
     */
    public final void a(a attachment) {
        String insert = c$e.o("");
        try (Connection con = dataSource.getConnection(); PreparedStatement preparedStatement = con.prepareStatement(insert, Statement.RETURN_GENERATED_KEYS)) {
            preparedStatement.setBlob(1, new ByteArrayInputStream((byte[]) callObject(14, attachment)));
            preparedStatement.setString(2, callString(15, attachment));
            if (callObject(16, attachment) == null) {
                preparedStatement.setNull(3, Types.BLOB);
            } else {
                preparedStatement.setBlob(3, new ByteArrayInputStream((byte[]) callObject(17, attachment)));
            }
            preparedStatement.setString(4, callString(18, attachment));
            preparedStatement.setInt(5, callInt(19, attachment));
            preparedStatement.setInt(6, callInt(20, attachment));
            if (callObject(21, attachment) == null) {
                preparedStatement.setNull(7, Types.BLOB);
            } else {
                preparedStatement.setBlob(7, new ByteArrayInputStream((byte[]) callObject(22, attachment)));
            }
            // The date from cell 24 is turned into epoch milliseconds by cell 23 and wrapped in a
            // Timestamp.
            preparedStatement.setTimestamp(8, new Timestamp(callLong(23, callDate(24, attachment))));
            preparedStatement.executeUpdate();
        } catch (SQLException e) {
            LOG.error(c$e.o(""), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes rank and payload to the row keyed by the attachment's long id (cell 30). Returns true
     * only when exactly one row changed, so a missing row gives false.
     */
    public final boolean a(a attachment, int rank, byte[] payload)  {
        LOG.debug(b$a.w(""), boxInt(27, rank), boxLong(28, callLong(29, attachment)));
        String update = b$a.w("");
        try (Connection con = dataSource.getConnection(); PreparedStatement preparedStatement = con.prepareStatement(update)) {
            preparedStatement.setInt(1, rank);
            preparedStatement.setBlob(2, new ByteArrayInputStream(payload));
            preparedStatement.setLong(3, callLong(30, attachment));
            return preparedStatement.executeUpdate() == 1;
        } catch (SQLException e) {
            // The error text is a fixed prefix with the id appended as a long through cell 34.
            LOG.error(callString(33, callBuilderLong(34, new StringBuilder(b$a.w("")), callLong(35, attachment))), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Same shape as the rank update, but it sets only the status, keyed by the id from cell 39.
     */
    public final boolean a(a attachment, int status)  {
        LOG.debug(c$e.o(""), boxInt(36, status), boxLong(37, callLong(38, attachment)));
        String update = c$e.o("");
        try (Connection con = dataSource.getConnection(); PreparedStatement preparedStatement = con.prepareStatement(update)) {
            preparedStatement.setInt(1, status);
            preparedStatement.setLong(2, callLong(39, attachment));
            return preparedStatement.executeUpdate() == 1;
        } catch (SQLException e) {
            LOG.error(callString(42, callBuilderLong(43, new StringBuilder(c$e.o("")), callLong(44, attachment))), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Only title is bound. The ids appear only in the debug log. The first matching row is mapped
     * and returned, later rows are ignored, and no row gives null.
     */
    public final a a(String title, Integer... ids) {
        if (LOG.isDebugEnabled()) {
            String joined = StringUtils.join(ids, c$e.o(""));
            LOG.debug(c$e.o(""), title, joined);
        }
        String select = c$e.o("");
        LOG.trace(select);
        try (Connection con = dataSource.getConnection(); PreparedStatement preparedStatement = con.prepareStatement(select)) {
            preparedStatement.setString(1, title);
            try (ResultSet resultSet = preparedStatement.executeQuery()){
                if (resultSet.next()) {
                    return mapRow(resultSet);
                } else {
                    return null;
                }
            }
        } catch (SQLException | IOException e) {
            LOG.error(c$e.o(""), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Looks up a single row by id. The Long is unboxed through cell 48 before binding. Returns
     * null when no row matches.
     */
    public final a a(Long id) {
        String select = b$a.w("");
        LOG.trace(select);
        try (Connection con = dataSource.getConnection(); PreparedStatement preparedStatement = con.prepareStatement(select)) {
            preparedStatement.setLong(1, callLong(48, id));
            try (ResultSet resultSet = preparedStatement.executeQuery()){
                if (resultSet.next()) {
                    return mapRow(resultSet);
                } else {
                    return null;
                }
            }
        } catch (SQLException | IOException e) {
            LOG.error(b$a.w(""), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads columns 1 to 9 of the current row in order and fills a new a. The bytes of column 4
     * are read once and passed to two setter cells (53 and 68). The bytes of column 5 go through
     * cell 54.
     */
    private static a mapRow(ResultSet resultSet) throws SQLException, IOException {
        a attachment = new a();
        Long id = boxLong(52, resultSet.getLong(1));
        int rank = resultSet.getInt(2);
        int level = resultSet.getInt(3);
        byte[] data = readBlob(resultSet, 4);
        callWithBytes(53, attachment, data);
        callWithBytes(54, attachment, readBlob(resultSet, 5));
        Timestamp createdTimestamp = resultSet.getTimestamp(6);
        // The Calendar comes from the no-argument cell 56, is set to the timestamp's milliseconds
        // through cell 55, and then yields the Date through cell 58.
        Calendar createdCalendar = callCalendar(56);
        callWithLong(55, createdCalendar, callLong(57, createdTimestamp));
        Date created = callDate(58, createdCalendar);

        // Column 7 may be SQL NULL. Only a present blob is read fully into bytes. The stream
        // closes before the finally block runs, and free() releases the blob even if the read
        // fails.
        Blob attachmentBlob = resultSet.getBlob(7);
        if (attachmentBlob != null) {
            try (InputStream stream = attachmentBlob.getBinaryStream()) {
                callWithBytes(59, attachment, IOUtils.toByteArray(stream));
            } finally {
                attachmentBlob.free();
            }
        }

        String name = resultSet.getString(8);
        String label = resultSet.getString(9);
        callWithLong(64, attachment, callLong(65, id));
        callWithInt(66, attachment, rank);
        callWithInt(67, attachment, level);
        callWithBytes(68, attachment, data);
        callWithObject(69, attachment, created);
        callWithObject(70, attachment, name);
        callWithObject(71, attachment, label);
        return attachment;
    }

    /**
     * Returns the column 1 values of the matching rows as boxed longs. Parameters are bound as in
     * the list query above, one per id. The join and the debug call run even when debug is off.
     */
    public final List c(Integer... ids) {
        String joined = StringUtils.join(ids, c$e.o(""));
        LOG.debug(c$e.o(""), joined);
        String prefix = c$e.o("");
        String query = callString(72, callBuilder(73, callBuilder(74, new StringBuilder(), prefix), joinIntegers(ids)));
        // The SQL built so far is placed into a second builder and gets a fixed suffix appended
        // before it becomes the final string.
        String select = callString(75, callBuilder(76, callBuilder(77, new StringBuilder(), query), c$e.o("")));
        LOG.trace(select);
        try (Connection con = dataSource.getConnection(); PreparedStatement preparedStatement = con.prepareStatement(select)) {
            for (int i = 0; i < ids.length; i++) {
                // Cell 4 is shared with the list query, so both methods use the same linked site
                // for unboxing, and its type must stay (Object)int.
                preparedStatement.setInt(i + 1, callInt(4, ids[i]));
            }
            try (ResultSet resultSet = preparedStatement.executeQuery()){
                List foundIds = new ArrayList();
                while (resultSet.next()) {
                    foundIds.add(boxLong(78, resultSet.getLong(1)));
                }
                return foundIds;
            }
        } catch (SQLException e) {
            LOG.error(c$e.o(""), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Matches the signature of QR (four Objects returning Object) exactly, as findStatic requires.
     */
    private static final MethodType BOOTSTRAP_TYPE = MethodType.methodType(Object.class, Object.class, Object.class, Object.class, Object.class);
    /**
     * linked caches by cell number alone, so the first request decides a cell's type. Each cell
     * must always be used through the same helper; otherwise invokeExact throws
     * WrongMethodTypeException.
     */
    private static final MethodType OBJECT_TO_STRING = MethodType.methodType(String.class, Object.class);
    private static final MethodType OBJECTS_TO_BUILDER = MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    private static final MethodType OBJECT_LONG_TO_BUILDER = MethodType.methodType(StringBuilder.class, Object.class, long.class);
    private static final MethodType OBJECT_TO_INT = MethodType.methodType(int.class, Object.class);
    private static final MethodType OBJECT_TO_LONG = MethodType.methodType(long.class, Object.class);
    private static final MethodType OBJECT_TO_OBJECT = MethodType.methodType(Object.class, Object.class);
    private static final MethodType OBJECT_TO_DATE = MethodType.methodType(Date.class, Object.class);
    private static final MethodType TO_CALENDAR = MethodType.methodType(Calendar.class);
    private static final MethodType LONG_TO_BOXED = MethodType.methodType(Long.class, long.class);
    private static final MethodType INT_TO_BOXED = MethodType.methodType(Integer.class, int.class);
    private static final MethodType OBJECT_LONG_TO_VOID = MethodType.methodType(void.class, Object.class, long.class);
    private static final MethodType OBJECT_INT_TO_VOID = MethodType.methodType(void.class, Object.class, int.class);
    private static final MethodType OBJECTS_TO_VOID = MethodType.methodType(void.class, Object.class, Object.class);
    private static final MethodType OBJECT_BYTES_TO_VOID = MethodType.methodType(void.class, Object.class, byte[].class);

    // Handle of the bootstrap method QR, kept in cell 1
    private static MethodHandle bootstrapHandle() {
        // No call helper uses cell 1, which keeps the bootstrap handle apart from the call sites.
        CallSiteLinker linker = CallSiteLinker.cells.get(1);
        if (linker == null) {
            try {
                // A failed lookup is turned into a LinkageError and cached, so later requests
                // throw it again without retrying.
                linker = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(b.class, "QR", BOOTSTRAP_TYPE), null);
            } catch (ReflectiveOperationException error) {
                linker = CallSiteLinker.keep(1, null, CallSiteLinker.toLinkageError(error));
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(1, null, error);
            }
        }
        return (MethodHandle) linker.get();
    }

    // Each cell holds one call site, linked through QR on first use
    private static CallSite linked(int cell, MethodType type) {
        // Two threads may both link the same cell and run QR twice. keep stores only the first
        // outcome and returns it, so all callers share one site.
        CallSiteLinker linker = CallSiteLinker.cells.get(cell);
        if (linker == null) {
            try {
                // The arguments arrive in QR as (caller lookup, name, type, encoded). create
                // checks the returned target against the third of these, the requested type.
                linker = CallSiteLinker.keep(cell,
                        CallSiteLinker.create(bootstrapHandle(), MethodHandles.lookup(), "", type, ""),
                        null);
            } catch (LinkageError error) {
                // This also catches the BootstrapMethodError raised by create or by QR and caches
                // it in the cell.
                linker = CallSiteLinker.keep(cell, null, error);
            }
        }
        return (CallSite) linker.get();
    }

    /**
     * invokeExact needs the static call type to equal the site type. The String cast and the
     * Object argument give (Object)String, which matches OBJECT_TO_STRING. Any throwable from the
     * target, checked or not, propagates unchanged.
     */
    private static String callString(int cell, Object p0) {
        try {
            return (String) linked(cell, OBJECT_TO_STRING).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrowUnchecked(thrown);
        }
    }

    /**
     * Same pattern as callString, with two Object arguments and a StringBuilder result. The
     * helpers that follow differ only in their method type.
     */
    private static StringBuilder callBuilder(int cell, Object p0, Object p1) {
        try {
            return (StringBuilder) linked(cell, OBJECTS_TO_BUILDER).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrowUnchecked(thrown);
        }
    }

    private static StringBuilder callBuilderLong(int cell, Object p0, long p1) {
        try {
            return (StringBuilder) linked(cell, OBJECT_LONG_TO_BUILDER).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrowUnchecked(thrown);
        }
    }

    private static int callInt(int cell, Object p0) {
        try {
            return (int) linked(cell, OBJECT_TO_INT).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrowUnchecked(thrown);
        }
    }

    private static long callLong(int cell, Object p0) {
        try {
            return (long) linked(cell, OBJECT_TO_LONG).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrowUnchecked(thrown);
        }
    }

    private static Object callObject(int cell, Object p0) {
        try {
            return linked(cell, OBJECT_TO_OBJECT).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrowUnchecked(thrown);
        }
    }

    private static Date callDate(int cell, Object p0) {
        try {
            return (Date) linked(cell, OBJECT_TO_DATE).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrowUnchecked(thrown);
        }
    }

    /**
     * Takes no arguments, so only a static target, or one adapted to take none, fits ()Calendar.
     */
    private static Calendar callCalendar(int cell) {
        try {
            return (Calendar) linked(cell, TO_CALENDAR).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrowUnchecked(thrown);
        }
    }

    /**
     * The call type is (long)Long, so the boxing happens inside the linked target.
     */
    private static Long boxLong(int cell, long p0) {
        try {
            return (Long) linked(cell, LONG_TO_BOXED).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrowUnchecked(thrown);
        }
    }

    private static Integer boxInt(int cell, int p0) {
        try {
            return (Integer) linked(cell, INT_TO_BOXED).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrowUnchecked(thrown);
        }
    }

    private static void callWithLong(int cell, Object p0, long p1) {
        try {
            linked(cell, OBJECT_LONG_TO_VOID).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrowUnchecked(thrown);
        }
    }

    private static void callWithInt(int cell, Object p0, int p1) {
        try {
            linked(cell, OBJECT_INT_TO_VOID).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrowUnchecked(thrown);
        }
    }

    private static void callWithObject(int cell, Object p0, Object p1) {
        try {
            linked(cell, OBJECTS_TO_VOID).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrowUnchecked(thrown);
        }
    }

    private static void callWithBytes(int cell, Object p0, byte[] p1) {
        try {
            linked(cell, OBJECT_BYTES_TO_VOID).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrowUnchecked(thrown);
        }
    }

    private static final class CallSiteLinker {

        /**
         * Holds one slot per cell number. Index 78 is the highest used. Any index of 82 or more
         * makes get throw IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<CallSiteLinker>(82);

        // Each instance holds either the linked value (in value)
        // or the failure that prevented linking (in error)
        final Object            value;
        final LinkageError      error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        // Stores the outcome in the cell unless one is already there, and returns the stored one
        static CallSiteLinker keep(int index, Object value, LinkageError error) {
            // The swap succeeds only while the slot is null. A losing thread's new instance is
            // dropped, so the first outcome, success or failure, is permanent.
            cells.compareAndSet(index, null, new CallSiteLinker(value, error));
            return cells.get(index);
        }

        // Obtain the linked value, or throw the error that prevented linkage
        Object get() {
            // The same error instance is thrown again on every call through a failed cell.
            if (null != error)
                throw error;
            return value;
        }

        // Used when the linkage should produce a CallSite object of the requested type
        static Object create(MethodHandle bsm, Object... args) {
            try {
                // Errors pass through unchanged. Any other throwable, including the
                // ClassCastException and WrongMethodTypeException thrown here, becomes a
                // BootstrapMethodError. For example, a site whose target is (Object)int fails when
                // (Object)String was requested.
                Object site = bsm.invokeWithArguments(args);
                if (!(site instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite)site).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        // Used when the linkage should produce a constant of the requested type
        static Object constant(MethodHandle bsm, Object... args) {
            try {
                if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>)args[2]).invoke(bsm.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        // Wrap linkage-failing exceptions in instances of LinkageError
        static LinkageError toLinkageError(ReflectiveOperationException e) {
            LinkageError error = null;
            // A cause that is already a LinkageError is returned as is. Otherwise the exception
            // type picks the error, with IncompatibleClassChangeError as the fallback. The new
            // error's cause is the original cause, or the exception itself when it has none.
            if (e.getCause() instanceof LinkageError)
                return (LinkageError)e.getCause();
            error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException)
                error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException)
                error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException)
                error = new NoSuchFieldError(e.getMessage());
            error.initCause(null != e.getCause()? e.getCause() : e);
            return error;
        }

        /**
         * T is inferred as RuntimeException at each call, so callers need no throws clause.
         * Erasure drops the cast at runtime, so the original throwable escapes unchanged. The
         * method never returns; the return type only lets callers write throw.
         */
        static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable x) throws T {
            throw (T) x;
        }
    }

    // Bootstrap method: the name carries the key, the last argument the encoded owner class, method name and descriptor
    private static Object QR(Object caller, Object name, Object type, Object encoded) {

        int[] key;
        char[] keyChars, chars;
        final MethodHandle target;
        final MethodHandle mh;

        try {
            // The name needs at least eight chars. Chars 2k and 2k+1 form key[k], with the odd
            // char in the high 16 bits; for example, key[0] = chars[1] << 16 | chars[0]. A shorter
            // name fails with an index error, which surfaces as BootstrapMethodError.
            keyChars = name instanceof char[] ? (char[]) name : ((String) name).toCharArray();
            key = new int[4];
            key[0] = keyChars[1] << 16 | keyChars[0];
            key[1] = keyChars[3] << 16 | keyChars[2];
            key[2] = keyChars[5] << 16 | keyChars[4];
            key[3] = keyChars[7] << 16 | keyChars[6];
            // When encoded is a char[], it is decoded in place, so the caller's array is changed.
            chars = encoded instanceof char[] ? (char[]) encoded : ((String) encoded).toCharArray();
            // At the start of each block of eight chars, the four states go through 48 mixing
            // rounds that use only the key and their own values. The states carry over between
            // blocks, so block n depends on all earlier rounds. The stream never depends on the
            // chars, so running the routine again with the same key undoes it.
            for (int i = 0, s0 = 0, s1 = 0, s2 = 0, s3 = 0, s = chars.length; i < s; i++) {
                if (i%8 == 0) {
                    for (int j = 0; j <= 47; j++) {
                        s1 += s0 + ((s0 << 6) ^ (s0 >> 8)) + (key[j%4]+j);
                        s0 += s1 + ((s1 << 6) ^ (s1 >> 8)) + (key[j%4]+j);
                        s3 += s2 + ((s2 << 6) ^ (s2 >> 8)) + (key[j%4]+j);
                        s2 += s3 + ((s3 << 6) ^ (s3 >> 8)) + (key[j%4]+j);
                    }
                }
                // Positions 0 to 3 and 4 to 7 of a block use the same state words. The char cast
                // keeps only the low 16 bits of each XOR value.
                switch (i%8) {
                    case 0: chars[i] = ((char) (chars[i] ^ (s0 >> 16))); break;
                    case 1: chars[i] = ((char) (chars[i] ^ s1)); break;
                    case 2: chars[i] = ((char) (chars[i] ^ (s2 >> 16))); break;
                    case 3: chars[i] = ((char) (chars[i] ^ s3)); break;
                    case 4: chars[i] = ((char) (chars[i] ^ (s0 >> 16))); break;
                    case 5: chars[i] = ((char) (chars[i] ^ s1)); break;
                    case 6: chars[i] = ((char) (chars[i] ^ (s2 >> 16))); break;
                    case 7: chars[i] = ((char) (chars[i] ^ s3)); break;
                }
            }

            // Decoded layout: chars[0] picks the lookup kind; chars[1] is the class name length L,
            // with the name at 2..L+1; chars[L+2] is the method name length M, with the name from
            // L+3; the rest is the descriptor. For L=5 and M=3, the name is at 8..10 and the
            // descriptor starts at 11. Class.forName uses the loader of b.
            Class<?> cl = Class.forName(new String(chars, 2, chars[1]));
            // Only this value selects a static lookup. Any other value makes a virtual lookup,
            // whose handle takes the receiver as its first parameter.
            switch (chars[0]) {
                case '\u00b8':
                    target = ((MethodHandles.Lookup)caller).findStatic(cl, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                            chars.length - (chars[1] + chars[chars[1] + 2] + 3)), b.class.getClassLoader()));
                    break;
                default:
                    target = ((MethodHandles.Lookup)caller).findVirtual(cl, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                            chars.length - (chars[1] + chars[chars[1] + 2] + 3)), b.class.getClassLoader()));
                    break;
            }

            // Adapts the found handle to the requested site type; for example, a virtual getter
            // returning long becomes (Object)long, with the receiver cast from Object. Any
            // Exception in this block becomes a BootstrapMethodError without a cause.
            mh = target.asType((MethodType) type);
        } catch (Exception ex) {
            throw new BootstrapMethodError();
        }
        // A constant site never changes its target, so the cached cell keeps the same method for
        // the life of the class.
        return new ConstantCallSite(mh);
    }

}
