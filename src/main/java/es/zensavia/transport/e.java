/*
 * Stores and loads transport objects in a relational database through JDBC: it inserts one and
 * writes the generated key back into it, updates one by version, fetches a single row by name or
 * by id, runs a statement keyed by a name, and collects the long keys that match a list of integer
 * ids. Each public method opens its own connection from the inherited dataSource and closes every
 * JDBC resource through try-with-resources. Each one logs any SQLException and rethrows it wrapped
 * in a RuntimeException. Field access on the transport object, boxing and string building all go
 * through private static helpers. Each helper links lazily, on its first call, to a method handle
 * found by the Ff bootstrap and caches that result in its own slot of Linkage.cells.
 */
package es.zensavia.transport;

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
 * dataSource is not declared here and is inherited from TransportUtils. Every query borrows a
 * fresh connection from it and gives it back on exit, so no connection state is kept between
 * calls.
 */
public class e extends TransportUtils {

	private static final Logger log = LoggerFactory.getLogger(e.class);

	/**
	 * Returns the same instance it was given, after id has stored the generated key on it, so
	 * callers see the key on their own object. Parameters 1 to 7 are bound by position and must
	 * match the statement's placeholders in that order.
	 */
	public final es.zensavia.transport.a.e a(es.zensavia.transport.a.e transport) {
		String SQL = b$a.w("");
		try (Connection conn = dataSource.getConnection()) {
			// RETURN_GENERATED_KEYS is what makes getGeneratedKeys below return the new key after
			// executeUpdate.
			try (PreparedStatement pstmt = conn.prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS)) {
				pstmt.setInt(1, categoryOf(transport));
				pstmt.setInt(2, ownerOf(transport));
				// When contentOf yields null, parameter 3 is sent as SQL NULL of type BLOB.
				// Otherwise the bytes from previewOf are streamed, and a value that is not a
				// byte[] fails with ClassCastException.
				if (contentOf(transport) == null)
					pstmt.setNull(3, java.sql.Types.BLOB);
				else
					pstmt.setBlob(3, new ByteArrayInputStream((byte[]) previewOf(transport)));
				// Parameter 4 has no null branch. A null from lcontentOf makes the
				// ByteArrayInputStream constructor throw NullPointerException, which escapes
				// without the error log because only SQLException is caught.
				pstmt.setBlob(4, new ByteArrayInputStream((byte[]) lcontentOf(transport)));
				// The Date from createdOf goes through transportCreated, and its long result
				// becomes the epoch milliseconds of the timestamp.
				pstmt.setTimestamp(5, new Timestamp(transportCreated(createdOf(transport))));
				pstmt.setString(6, titleOf(transport));
				// Parameter 7 uses the same null handling as parameter 3: thumbnailOf decides
				// whether a value is present and thumbnailDataOf supplies the bytes.
				if (thumbnailOf(transport) == null)
					pstmt.setNull(7, java.sql.Types.BLOB);
				else {
					pstmt.setBlob(7, new ByteArrayInputStream((byte[]) thumbnailDataOf(transport)));
				}
				pstmt.executeUpdate();
				// Only the first column of the first generated-key row is used.
				try (ResultSet rs = pstmt.getGeneratedKeys()) {
					// If the driver returns no key row, the RuntimeException thrown in the else
					// branch is not an SQLException, so it bypasses the catch and its log line.
					if (rs.next()) {
						// The key is boxed by boxLong and unboxed again by unboxLong before id
						// stores it on the object.
						id(transport, unboxLong(boxLong(rs.getLong(1))));
					} else
						throw new RuntimeException(b$a.w(""));
				}
			}
		} catch (SQLException e) {
			// The SQLException is wrapped so callers need not declare it, and no object is
			// returned in that case.
			log.error(b$a.w(""),e);
			throw new RuntimeException(e);
		}
		return transport;
	}

	/**
	 * Binds revert, the optional array and the long from versionOf, and reports true only when
	 * exactly one row changed. Zero rows, or more than one, give false rather than an exception.
	 */
	public final boolean a(es.zensavia.transport.a.e transport, int revert, byte[] array) {
		// describe and boxInt turn the object and revert into the log arguments.
		log.debug(c$e.o(""),
				describe(transport), boxInt(revert));
		String SQL = c$e.o("");
		try (Connection conn = dataSource.getConnection()) {
			try (PreparedStatement st = conn.prepareStatement(SQL)) {
				st.setInt(1, revert);
                // A null array is bound as SQL NULL of type BLOB rather than as an empty stream.
                if (array == null)
                    st.setNull(2, java.sql.Types.BLOB);
                else
                    st.setBlob(2, new ByteArrayInputStream(array));
                st.setLong(3, versionOf(transport));
                return st.executeUpdate() == 1;
			}
		} catch (SQLException e) {
			// The exception is the last argument, which SLF4J treats as the throwable to print
			// with its stack trace.
			log.error(c$e.o(""),
					boxIntAgain(revert), describeAgain(transport), describeThird(transport), e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Looks up one object by name. The ids varargs only feed the debug message and never reach the
	 * query.
	 */
	public final es.zensavia.transport.a.e a(String name, Integer... ids) {
		// The guard skips the join when debug logging is off. StringUtils.join returns null for a
		// null array instead of failing.
		if (log.isDebugEnabled()) {
			String join = StringUtils.join(ids, b$a.w(""));
			log.debug(b$a.w(""),
					name, join);
		}
		final String SQL = b$a.w("");
		log.trace(SQL);
		try (Connection conn = dataSource.getConnection()) {
			try (PreparedStatement ps = conn.prepareStatement(SQL)) {
				ps.setString(1, name);
				try (ResultSet rs = ps.executeQuery()) {
					// The loop body returns on its first pass, so at most the first row is mapped
					// and any later rows are ignored.
					while (rs.next()) {
						return map(rs);
					}
				}
			}
		} catch (SQLException | IOException e) {
			// An IOException can only come from map reading blob data, and it is wrapped the same
			// way as an SQLException.
			log.error(b$a.w(""),e);
			throw new RuntimeException(e);
		}
		// Reached only when the query returned no row, so null means no match for name.
		return null;
	}

	/**
	 * Performs the same single-row lookup as the name variant, keyed by id bound as a long, and
	 * returns null when no row matches.
	 */
	public final es.zensavia.transport.a.e a(long id) {
		// The id is boxed through boxLongAgain for the log call.
		log.debug(b$a.w(""),
				boxLongAgain(id));
		final String SQL = b$a.w("");
		log.trace(SQL);
		try (Connection conn = dataSource.getConnection()) {
			try (PreparedStatement ps = conn.prepareStatement(SQL)) {
				ps.setLong(1, id);
				try (ResultSet rs = ps.executeQuery()) {
					while (rs.next()) {
						return map(rs);
					}
				}
			}
		} catch (SQLException | IOException e) {
			log.error(b$a.w(""),e);
			throw new RuntimeException(e);
		}
		return null;
	}

	/**
	 * Executes the statement with name as its only parameter and returns true only when exactly
	 * one row was affected.
	 */
	public final boolean b(String name) {
		final String SQL = b$a.w("");
		try (Connection conn = dataSource.getConnection()) {
			try (PreparedStatement ps = conn.prepareStatement(SQL)) {
				// This is logged at info before execution, so the line appears even when the
				// statement then fails.
				log.info(b$a.w(""), name);
				ps.setString(1, name);
				return ps.executeUpdate() == 1;
			}
		} catch (SQLException e) {
			// The message starts as a StringBuilder seeded with the b$a.w text; append adds name
			// and toText turns it into a String.
			log.error(toText(append(new StringBuilder(b$a.w("")), name)), e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads columns 1 to 8 of the current row by position, so each caller's query must return them
	 * in that order. It does not advance the cursor itself; callers call rs.next first.
	 */
	private static es.zensavia.transport.a.e map(ResultSet rs) throws SQLException, IOException {
		es.zensavia.transport.a.e transport = new es.zensavia.transport.a.e();
		// JDBC getLong returns 0 for SQL NULL, so a null key arrives here as 0. unboxLongObject
		// turns it into a Long, and unboxLongAgain turns it back into a long when it is stored.
		Long id = unboxLongObject(rs.getLong(1));
		int owner = rs.getInt(2);
		int content = rs.getInt(3);
		// The array read from column 4 is passed to both setContent and setHash.
		byte[] digest = readBlob(rs, 4);
		setContent(transport, digest);
		setData(transport, readBlob(rs, 5));
		// Column 6 passes through a Calendar: toMillis gives the epoch milliseconds, setMillis
		// loads them into it, and toDate reads the Date back.
		Timestamp date = rs.getTimestamp(6);
		Calendar calendar = newCalendar();
		setMillis(calendar, toMillis(date));
		Date time = toDate(calendar);
		Blob thumbnailBlob = rs.getBlob(7);
		// A SQL NULL in column 7 leaves the body unset. Otherwise the whole blob is read into
		// memory in one go.
		if (thumbnailBlob != null) {
			try {
				try (InputStream stream = thumbnailBlob.getBinaryStream()) {
					setBody(transport, IOUtils.toByteArray(stream));
				}
			} finally {
				// free runs in finally, so the blob is released even when reading it throws. The
				// stream has already been closed by its own try-with-resources.
				thumbnailBlob.free();
			}
		}
		String name = rs.getString(8);
		// The remaining fields are stored from the locals read above, with the key restored to a
		// long for updated.
		updated(transport, unboxLongAgain(id));
		setCount(transport, owner);
		setKind(transport, content);
		setHash(transport, digest);
		setDate(transport, time);
		setTitle(transport, name);
		return transport;
	}

	/**
	 * Returns a raw List holding the long from column 1 of every matching row, in the order the
	 * database returns them. Each id becomes one bound int parameter.
	 */
	public final List b(Integer... ids) {
		// This join only feeds the debug log.
		String join = StringUtils.join(ids, c$e.o(""));
		log.debug(c$e.o(""), join);
		String prefix = c$e.o("");
		// The text is built as prefix followed by what joinIntegers gives for ids. Because the
		// calls are nested, appendSecond runs before appendFirst, and idListText turns the result
		// into a String.
		String formatted = idListText(appendFirst(appendSecond(new StringBuilder(), prefix), joinIntegers(ids)));
		// The finished statement is formatted followed by one more c$e.o text, appended by
		// appendFourth and then appendThird.
		String SQL = toTextAgain(appendThird(appendFourth(new StringBuilder(), formatted), c$e.o("")));
		log.trace(SQL);
		try (Connection conn = dataSource.getConnection()) {
			try (PreparedStatement ps = conn.prepareStatement(SQL)) {
				// Parameters are numbered from 1, so ids {7, 9} bind 7 at position 1 and 9 at
				// position 2. The assembled text must therefore hold one placeholder per id, in
				// order.
				for (int i=0;i<ids.length;i++)
					ps.setInt(i+1, unboxInt(ids[i]));
				List foundIds = new ArrayList<>();
				try (ResultSet rs = ps.executeQuery()) {
					while (rs.next())
						foundIds.add(boxLongThird(rs.getLong(1)));
				}
				// An empty result gives an empty list, never null.
				return foundIds;
			}
		} catch (SQLException e) {
			log.error(c$e.o(""),e);
			throw new RuntimeException(e);
		}
	}

	// Caches the linked call site (or the linkage error) of each cell.
	private static final class Linkage {
		/**
		 * There is one slot per helper below, indexed 0 to 65 by the number each helper passes. A
		 * slot stays null until its first link attempt.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(66);
		/**
		 * Holds a CallSite for most slots and the Ff MethodHandle for slot 1. It is null when
		 * linking failed.
		 */
		final Object value;
		/**
		 * Set in place of value when linking failed, so the same failure is replayed on later
		 * calls.
		 */
		final LinkageError error;

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static Linkage keep(int cell, Object value, LinkageError error) {
			// compareAndSet only fills an empty slot. If two threads link the same slot at once,
			// the first stored result wins and both get it from the following read, and a late
			// failure never replaces a success.
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}

		Object get() {
			// A cached failure is rethrown as the same error object each time, and linking is
			// never retried.
			if (error != null) throw error;
			return value;
		}

		/**
		 * Runs the bootstrap with (lookup, name, type, data) and checks its result. It must be a
		 * CallSite whose target type equals args[2], the exact type the caller later uses with
		 * invokeExact.
		 */
		static Object site(MethodHandle bsm, Object... args) {
			try {
				Object value = bsm.invokeWithArguments(args);
				if (!(value instanceof CallSite)) throw new ClassCastException();
				if (!((CallSite) value).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
				return value;
			}
			catch (Error e) { throw e; } catch (Throwable t) { throw new BootstrapMethodError(t); }
		}

		/**
		 * For a constant, the bootstrap must take at least two parameters with a Lookup first. Its
		 * result is then passed through an identity handle of the class in args[2], which converts
		 * it to that class or fails.
		 */
		static Object constant(MethodHandle bsm, Object... args) {
			try {
				if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
				return MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
			}
			catch (Error e) { throw e; } catch (Throwable t) { throw new BootstrapMethodError(t); }
		}

		/**
		 * A LinkageError cause is returned as is. Otherwise IllegalAccessException,
		 * NoSuchMethodException and NoSuchFieldException map to their Error counterparts, and
		 * anything else becomes IncompatibleClassChangeError. For example, a NoSuchMethodException
		 * with no cause becomes a NoSuchMethodError whose cause is that exception.
		 */
		static LinkageError failure(ReflectiveOperationException e) {
			if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
			LinkageError mapped = new IncompatibleClassChangeError(e.getMessage());
			if (e instanceof IllegalAccessException) mapped = new IllegalAccessError(e.getMessage());
			if (e instanceof NoSuchMethodException) mapped = new NoSuchMethodError(e.getMessage());
			if (e instanceof NoSuchFieldException) mapped = new NoSuchFieldError(e.getMessage());
			mapped.initCause(e.getCause() == null ? e : e.getCause());
			return mapped;
		}

		/**
		 * Rethrows any Throwable unchanged, checked ones included, because the cast to T is
		 * erased. The RuntimeException return type only lets callers write throw Linkage.pass(t);
		 * the method never returns.
		 */
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
	}

	// Bootstrap of the call sites below: the site name gives the key that decodes the site data
	// into the target class, method name and descriptor, which are bound to a constant call site.
	private static Object Ff(Object lookup, Object name, Object type, Object data) {
		MethodHandle handle;
		try {
			// The keystream uses four 32-bit state words that start at 0, so its output depends
			// only on the key.
			int s0 = 0;
			int s1 = 0;
			int s2 = 0;
			int s3 = 0;
			int[] key = new int[4];
			char[] nameChars;
			// name may be a char[] or a String. A String fails this cast with ClassCastException,
			// which is caught, and toCharArray then gives a fresh array.
			try {
				nameChars = (char[]) name;
			} catch (Exception ex) {
				nameChars = ((String) name).toCharArray();
			}
			// The first 8 name characters are packed in pairs into 4 ints, with the odd-index char
			// in the high 16 bits. A name shorter than 8 characters throws, and that ends in
			// BootstrapMethodError.
			key[0] = nameChars[1] << 16 | nameChars[0];
			key[1] = nameChars[3] << 16 | nameChars[2];
			key[2] = nameChars[5] << 16 | nameChars[4];
			key[3] = nameChars[7] << 16 | nameChars[6];
			char[] chars;
			try {
				// A char[] data argument is rewritten in place by the loop below, while a String
				// is first copied by toCharArray.
				chars = (char[]) data;
			} catch (Exception ex) {
				chars = ((String) data).toCharArray();
			}
			int length = chars.length;
			for (int idx = 0; idx < length; idx++) {
				// Every 8 characters the state is stirred by 48 more rounds, continuing from the
				// previous state rather than restarting. A 20-character input is stirred at
				// indexes 0, 8 and 16, 144 rounds in all.
				if (idx % 8 == 0) {
					for (int round = 0; round <= 47; round++) {
						// Each round adds into one word a shifted mix of its partner plus the key
						// word for round % 4 plus the round number, working on the pairs s0/s1 and
						// s2/s3. Int overflow wraps silently, as the mixing expects.
						s1 += s0 + (s0 << 6 ^ s0 >> 8) + (key[round % 4] + round);
						s0 += s1 + (s1 << 6 ^ s1 >> 8) + (key[round % 4] + round);
						s3 += s2 + (s2 << 6 ^ s2 >> 8) + (key[round % 4] + round);
						s2 += s3 + (s3 << 6 ^ s3 >> 8) + (key[round % 4] + round);
					}
				}
				// Positions 0 to 3 of each block XOR with the high half of s0, the low half of s1,
				// the high half of s2 and the low half of s3; the char cast keeps 16 bits.
				// Positions 4 to 7 repeat this pattern from the same state.
				switch (idx % 8) {
					case 0:
						chars[idx] = (char) (s0 >> 16 ^ chars[idx]);
						break;
					case 1:
						chars[idx] = (char) (s1 ^ chars[idx]);
						break;
					case 2:
						chars[idx] = (char) (s2 >> 16 ^ chars[idx]);
						break;
					case 3:
						chars[idx] = (char) (s3 ^ chars[idx]);
						break;
					case 4:
						chars[idx] = (char) (s0 >> 16 ^ chars[idx]);
						break;
					case 5:
						chars[idx] = (char) (s1 ^ chars[idx]);
						break;
					case 6:
						chars[idx] = (char) (s2 >> 16 ^ chars[idx]);
						break;
					case 7:
						chars[idx] = (char) (s3 ^ chars[idx]);
						break;
					default:
						break;
				}
			}
			// In the decoded array, chars[0] selects the lookup kind and chars[1] is the
			// class-name length n, with the name at indexes 2 to n+1. chars[n+2] is the
			// method-name length m, the method name starts at n+3, and the descriptor fills the
			// rest. With n = 5 and m = 3, the method name sits at 8 to 10 and the descriptor
			// starts at 11.
			Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
			String methodName = new String(chars, chars[1] + 3, chars[chars[1] + 2]);
			int descriptorStart = chars[1] + chars[chars[1] + 2] + 3;
			// The descriptor is resolved with this class's loader, so every type it names must be
			// visible to that loader.
			MethodType methodType = MethodType.fromMethodDescriptorString(new String(chars, descriptorStart, chars.length - descriptorStart), e.class.getClassLoader());
			MethodHandle target;
			switch (chars[0]) {
				// 0xB8 is the invokestatic opcode
				case '\u00b8':
					target = ((MethodHandles.Lookup) lookup).findStatic(owner, methodName, methodType);
					break;
				// Any other selector value is looked up as a virtual method, whose handle takes
				// the receiver as its first argument.
				default:
					target = ((MethodHandles.Lookup) lookup).findVirtual(owner, methodName, methodType);
					break;
			}
			// asType adapts the found handle to the site's type, for example by casting an Object
			// receiver to the owner class, and throws if no such conversion exists.
			handle = target.asType((MethodType) type);
		} catch (Exception ex) {
			// Every Exception, lookup and conversion failures included, becomes a
			// BootstrapMethodError without a cause. Errors are not caught here and propagate
			// unchanged.
			throw new BootstrapMethodError();
		}
		// A ConstantCallSite never changes its target, so each slot stays bound to one method once
		// linked.
		return new ConstantCallSite(handle);
	}
	/**
	 * Slot 0 links on first use with type (Object)int, then calls the target through invokeExact.
	 * The Object argument and the int cast form exactly that type, so changing either makes every
	 * call throw WrongMethodTypeException.
	 */
	private static int categoryOf(Object a0) {
		Linkage linkage = Linkage.cells.get(0);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""); linkage = Linkage.keep(0, o, null); } catch (LinkageError e) { linkage = Linkage.keep(0, null, e); }
		try { return (int) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}

	/**
	 * Slot 1 caches a handle to Ff itself, which every other slot uses as its bootstrap, so Ff is
	 * looked up only once.
	 */
	private static MethodHandle bootstrapHandle() {
		Linkage linkage = Linkage.cells.get(1);
		// Reflective failures go through Linkage.failure, so the cached error is always a
		// LinkageError like the other slots hold.
		if (linkage == null) try { Object o = MethodHandles.lookup().findStatic(e.class, "Ff", fourObjectsType()); linkage = Linkage.keep(1, o, null); } catch (ReflectiveOperationException e) { linkage = Linkage.keep(1, null, Linkage.failure(e)); } catch (LinkageError e) { linkage = Linkage.keep(1, null, e); }
		return (MethodHandle) linkage.get();
	}

	/**
	 * Must stay equal to Ff's parameter and return types, or the findStatic in bootstrapHandle
	 * fails.
	 */
	private static MethodType fourObjectsType() {
		return MethodType.methodType(Object.class, new Class<?>[] { Object.class, Object.class, Object.class, Object.class });
	}

	/**
	 * Shape of slots 0, 2 and 61: one reference in, int out.
	 */
	private static MethodType objectToIntType() {
		return MethodType.methodType(int.class, new Class<?>[] { Object.class });
	}
	/**
	 * Slot 2 has the same (Object)int shape as slot 0 but is linked and cached separately.
	 */
	private static int ownerOf(Object a0) {
		Linkage linkage = Linkage.cells.get(2);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""); linkage = Linkage.keep(2, o, null); } catch (LinkageError e) { linkage = Linkage.keep(2, null, e); }
		try { return (int) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 3 returns the target's result as a plain Object, which the insert only tests for null.
	 */
	private static Object contentOf(Object a0) {
		Linkage linkage = Linkage.cells.get(3);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToObjectType(), ""); linkage = Linkage.keep(3, o, null); } catch (LinkageError e) { linkage = Linkage.keep(3, null, e); }
		try { return ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}

	/**
	 * Shape of slots 3, 4, 5, 9 and 10: one reference in, one reference out.
	 */
	private static MethodType objectToObjectType() {
		return MethodType.methodType(Object.class, new Class<?>[] { Object.class });
	}
	/**
	 * The insert casts the result of slot 4 to byte[] for parameter 3.
	 */
	private static Object previewOf(Object a0) {
		Linkage linkage = Linkage.cells.get(4);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToObjectType(), ""); linkage = Linkage.keep(4, o, null); } catch (LinkageError e) { linkage = Linkage.keep(4, null, e); }
		try { return ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * The insert casts the result of slot 5 to byte[] for parameter 4, with no null check.
	 */
	private static Object lcontentOf(Object a0) {
		Linkage linkage = Linkage.cells.get(5);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToObjectType(), ""); linkage = Linkage.keep(5, o, null); } catch (LinkageError e) { linkage = Linkage.keep(5, null, e); }
		try { return ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 6, (Object)long; its result becomes the Timestamp milliseconds in the insert.
	 */
	private static long transportCreated(Object a0) {
		Linkage linkage = Linkage.cells.get(6);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToLongType(), ""); linkage = Linkage.keep(6, o, null); } catch (LinkageError e) { linkage = Linkage.keep(6, null, e); }
		try { return (long) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}

	/**
	 * Shape of slots 6, 12, 19, 41 and 49.
	 */
	private static MethodType objectToLongType() {
		return MethodType.methodType(long.class, new Class<?>[] { Object.class });
	}
	/**
	 * Slot 7, (Object)Date; the returned Date is passed straight to transportCreated.
	 */
	private static Date createdOf(Object a0) {
		Linkage linkage = Linkage.cells.get(7);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToDateType(), ""); linkage = Linkage.keep(7, o, null); } catch (LinkageError e) { linkage = Linkage.keep(7, null, e); }
		try { return (Date) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}

	/**
	 * Shape of slots 7 and 42.
	 */
	private static MethodType objectToDateType() {
		return MethodType.methodType(Date.class, new Class<?>[] { Object.class });
	}
	/**
	 * Slot 8 provides the String bound as parameter 6 of the insert.
	 */
	private static String titleOf(Object a0) {
		Linkage linkage = Linkage.cells.get(8);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""); linkage = Linkage.keep(8, o, null); } catch (LinkageError e) { linkage = Linkage.keep(8, null, e); }
		try { return (String) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}

	/**
	 * Shape of slots 8, 17, 23, 24, 34, 55 and 58: one reference in, String out.
	 */
	private static MethodType objectToStringType() {
		return MethodType.methodType(String.class, new Class<?>[] { Object.class });
	}
	/**
	 * Slot 9; only its nullness is used, to choose parameter 7's binding.
	 */
	private static Object thumbnailOf(Object a0) {
		Linkage linkage = Linkage.cells.get(9);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToObjectType(), ""); linkage = Linkage.keep(9, o, null); } catch (LinkageError e) { linkage = Linkage.keep(9, null, e); }
		try { return ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 10; the insert casts its result to byte[] when thumbnailOf was not null.
	 */
	private static Object thumbnailDataOf(Object a0) {
		Linkage linkage = Linkage.cells.get(10);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToObjectType(), ""); linkage = Linkage.keep(10, o, null); } catch (LinkageError e) { linkage = Linkage.keep(10, null, e); }
		try { return ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 11, (Object,long)void; it receives the generated key after the insert.
	 */
	private static void id(Object a0, long a1) {
		Linkage linkage = Linkage.cells.get(11);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectLongToVoidType(), ""); linkage = Linkage.keep(11, o, null); } catch (LinkageError e) { linkage = Linkage.keep(11, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}

	/**
	 * Shape of slots 11, 39 and 48.
	 */
	private static MethodType objectLongToVoidType() {
		return MethodType.methodType(void.class, new Class<?>[] { Object.class, long.class });
	}
	/**
	 * Slot 12, (Object)long; it takes the Long produced by boxLong.
	 */
	private static long unboxLong(Object a0) {
		Linkage linkage = Linkage.cells.get(12);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToLongType(), ""); linkage = Linkage.keep(12, o, null); } catch (LinkageError e) { linkage = Linkage.keep(12, null, e); }
		try { return (long) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 13 takes a primitive long and returns a Long, which the insert hands to unboxLong.
	 */
	private static Long boxLong(long a0) {
		Linkage linkage = Linkage.cells.get(13);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longToLongObjectType(), ""); linkage = Linkage.keep(13, o, null); } catch (LinkageError e) { linkage = Linkage.keep(13, null, e); }
		try { return (Long) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}

	/**
	 * Shape of slots 13, 28, 36 and 62.
	 */
	private static MethodType longToLongObjectType() {
		return MethodType.methodType(Long.class, new Class<?>[] { long.class });
	}
	/**
	 * Slot 14 has type (Object,Object)void and is cached separately from other slots of that type.
	 */
	private static void suppress(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(14);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""); linkage = Linkage.keep(14, o, null); } catch (LinkageError e) { linkage = Linkage.keep(14, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}

	/**
	 * Shape of slots 14, 15, 16, 20, 21, 25, 26, 27, 29, 30, 31, 32, 33, 45, 53, 54, 63, 64 and
	 * 65.
	 */
	private static MethodType twoObjectsToVoidType() {
		return MethodType.methodType(void.class, new Class<?>[] { Object.class, Object.class });
	}
	private static void suppressAgain(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(15);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""); linkage = Linkage.keep(15, o, null); } catch (LinkageError e) { linkage = Linkage.keep(15, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	private static void suppressThird(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(16);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""); linkage = Linkage.keep(16, o, null); } catch (LinkageError e) { linkage = Linkage.keep(16, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 17 supplies the object's text for the debug log of the version update.
	 */
	private static String describe(Object a0) {
		Linkage linkage = Linkage.cells.get(17);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""); linkage = Linkage.keep(17, o, null); } catch (LinkageError e) { linkage = Linkage.keep(17, null, e); }
		try { return (String) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 18 boxes revert for that same debug log.
	 */
	private static Integer boxInt(int a0) {
		Linkage linkage = Linkage.cells.get(18);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToIntegerType(), ""); linkage = Linkage.keep(18, o, null); } catch (LinkageError e) { linkage = Linkage.keep(18, null, e); }
		try { return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}

	/**
	 * Shape of slots 18 and 22.
	 */
	private static MethodType intToIntegerType() {
		return MethodType.methodType(Integer.class, new Class<?>[] { int.class });
	}
	/**
	 * Slot 19 supplies the long bound as parameter 3 of the version update.
	 */
	private static long versionOf(Object a0) {
		Linkage linkage = Linkage.cells.get(19);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToLongType(), ""); linkage = Linkage.keep(19, o, null); } catch (LinkageError e) { linkage = Linkage.keep(19, null, e); }
		try { return (long) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}

	private static void suppressFourth(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(20);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""); linkage = Linkage.keep(20, o, null); } catch (LinkageError e) { linkage = Linkage.keep(20, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	private static void suppressFifth(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(21);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""); linkage = Linkage.keep(21, o, null); } catch (LinkageError e) { linkage = Linkage.keep(21, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 22 boxes revert again for the error log of the version update.
	 */
	private static Integer boxIntAgain(int a0) {
		Linkage linkage = Linkage.cells.get(22);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToIntegerType(), ""); linkage = Linkage.keep(22, o, null); } catch (LinkageError e) { linkage = Linkage.keep(22, null, e); }
		try { return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 23 supplies the first of two object descriptions in that error log.
	 */
	private static String describeAgain(Object a0) {
		Linkage linkage = Linkage.cells.get(23);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""); linkage = Linkage.keep(23, o, null); } catch (LinkageError e) { linkage = Linkage.keep(23, null, e); }
		try { return (String) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 24 supplies the second description in that error log.
	 */
	private static String describeThird(Object a0) {
		Linkage linkage = Linkage.cells.get(24);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""); linkage = Linkage.keep(24, o, null); } catch (LinkageError e) { linkage = Linkage.keep(24, null, e); }
		try { return (String) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	private static void suppressSixth(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(25);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""); linkage = Linkage.keep(25, o, null); } catch (LinkageError e) { linkage = Linkage.keep(25, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	private static void suppressSeventh(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(26);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""); linkage = Linkage.keep(26, o, null); } catch (LinkageError e) { linkage = Linkage.keep(26, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	private static void suppressEighth(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(27);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""); linkage = Linkage.keep(27, o, null); } catch (LinkageError e) { linkage = Linkage.keep(27, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 28 boxes the id for the debug log of the lookup by id.
	 */
	private static Long boxLongAgain(long a0) {
		Linkage linkage = Linkage.cells.get(28);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longToLongObjectType(), ""); linkage = Linkage.keep(28, o, null); } catch (LinkageError e) { linkage = Linkage.keep(28, null, e); }
		try { return (Long) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	private static void suppressNinth(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(29);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""); linkage = Linkage.keep(29, o, null); } catch (LinkageError e) { linkage = Linkage.keep(29, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	private static void suppressTenth(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(30);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""); linkage = Linkage.keep(30, o, null); } catch (LinkageError e) { linkage = Linkage.keep(30, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	private static void suppressEleventh(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(31);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""); linkage = Linkage.keep(31, o, null); } catch (LinkageError e) { linkage = Linkage.keep(31, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	private static void suppressTwelfth(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(32);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""); linkage = Linkage.keep(32, o, null); } catch (LinkageError e) { linkage = Linkage.keep(32, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	private static void suppressThirteenth(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(33);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""); linkage = Linkage.keep(33, o, null); } catch (LinkageError e) { linkage = Linkage.keep(33, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 34 turns the error-message builder of b(String) into a String.
	 */
	private static String toText(Object a0) {
		Linkage linkage = Linkage.cells.get(34);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""); linkage = Linkage.keep(34, o, null); } catch (LinkageError e) { linkage = Linkage.keep(34, null, e); }
		try { return (String) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 35 appends name to the builder and returns the builder, so calls can be chained.
	 */
	private static StringBuilder append(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(35);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilderType(), ""); linkage = Linkage.keep(35, o, null); } catch (LinkageError e) { linkage = Linkage.keep(35, null, e); }
		try { return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}

	/**
	 * Shape of slots 35, 56, 57, 59 and 60: builder and value in, builder out.
	 */
	private static MethodType twoObjectsToBuilderType() {
		return MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, Object.class });
	}
	/**
	 * Slot 36 has type (long)Long and receives column 1 in map.
	 */
	private static Long unboxLongObject(long a0) {
		Linkage linkage = Linkage.cells.get(36);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longToLongObjectType(), ""); linkage = Linkage.keep(36, o, null); } catch (LinkageError e) { linkage = Linkage.keep(36, null, e); }
		try { return (Long) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 37 stores the column 4 bytes read in map.
	 */
	private static void setContent(Object a0, byte[] a1) {
		Linkage linkage = Linkage.cells.get(37);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectBytesToVoidType(), ""); linkage = Linkage.keep(37, o, null); } catch (LinkageError e) { linkage = Linkage.keep(37, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}

	/**
	 * Shape of slots 37, 38, 43 and 52.
	 */
	private static MethodType objectBytesToVoidType() {
		return MethodType.methodType(void.class, new Class<?>[] { Object.class, byte[].class });
	}
	/**
	 * Slot 38 stores the column 5 bytes read in map.
	 */
	private static void setData(Object a0, byte[] a1) {
		Linkage linkage = Linkage.cells.get(38);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectBytesToVoidType(), ""); linkage = Linkage.keep(38, o, null); } catch (LinkageError e) { linkage = Linkage.keep(38, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 39 loads the epoch milliseconds into the Calendar that map creates.
	 */
	private static void setMillis(Object a0, long a1) {
		Linkage linkage = Linkage.cells.get(39);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectLongToVoidType(), ""); linkage = Linkage.keep(39, o, null); } catch (LinkageError e) { linkage = Linkage.keep(39, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 40 takes no arguments, so invokeExact is called with none and the result is cast to
	 * Calendar.
	 */
	private static Calendar newCalendar() {
		Linkage linkage = Linkage.cells.get(40);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsToCalendarType(), ""); linkage = Linkage.keep(40, o, null); } catch (LinkageError e) { linkage = Linkage.keep(40, null, e); }
		try { return (Calendar) ((CallSite) linkage.get()).getTarget().invokeExact(); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}

	private static MethodType noArgsToCalendarType() {
		return MethodType.methodType(Calendar.class, new Class<?>[] {});
	}
	/**
	 * Slot 41 turns the column 6 Timestamp into a long for setMillis.
	 */
	private static long toMillis(Object a0) {
		Linkage linkage = Linkage.cells.get(41);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToLongType(), ""); linkage = Linkage.keep(41, o, null); } catch (LinkageError e) { linkage = Linkage.keep(41, null, e); }
		try { return (long) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 42 reads the Date back from the Calendar.
	 */
	private static Date toDate(Object a0) {
		Linkage linkage = Linkage.cells.get(42);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToDateType(), ""); linkage = Linkage.keep(42, o, null); } catch (LinkageError e) { linkage = Linkage.keep(42, null, e); }
		try { return (Date) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 43 stores the column 7 bytes, and is only reached when that column is not NULL.
	 */
	private static void setBody(Object a0, byte[] a1) {
		Linkage linkage = Linkage.cells.get(43);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectBytesToVoidType(), ""); linkage = Linkage.keep(43, o, null); } catch (LinkageError e) { linkage = Linkage.keep(43, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 44, (Object)void: one reference in, nothing returned.
	 */
	private static void closeStream(Object a0) {
		Linkage linkage = Linkage.cells.get(44);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoidType(), ""); linkage = Linkage.keep(44, o, null); } catch (LinkageError e) { linkage = Linkage.keep(44, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}

	/**
	 * Shape of slots 44, 46 and 47.
	 */
	private static MethodType objectToVoidType() {
		return MethodType.methodType(void.class, new Class<?>[] { Object.class });
	}
	private static void suppressFourteenth(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(45);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""); linkage = Linkage.keep(45, o, null); } catch (LinkageError e) { linkage = Linkage.keep(45, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	private static void closeStreamAgain(Object a0) {
		Linkage linkage = Linkage.cells.get(46);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoidType(), ""); linkage = Linkage.keep(46, o, null); } catch (LinkageError e) { linkage = Linkage.keep(46, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	private static void closeStreamThird(Object a0) {
		Linkage linkage = Linkage.cells.get(47);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoidType(), ""); linkage = Linkage.keep(47, o, null); } catch (LinkageError e) { linkage = Linkage.keep(47, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 48 stores the row key on the object in map.
	 */
	private static void updated(Object a0, long a1) {
		Linkage linkage = Linkage.cells.get(48);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectLongToVoidType(), ""); linkage = Linkage.keep(48, o, null); } catch (LinkageError e) { linkage = Linkage.keep(48, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 49 converts the boxed key back to a long for updated.
	 */
	private static long unboxLongAgain(Object a0) {
		Linkage linkage = Linkage.cells.get(49);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToLongType(), ""); linkage = Linkage.keep(49, o, null); } catch (LinkageError e) { linkage = Linkage.keep(49, null, e); }
		try { return (long) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 50 stores the column 2 int.
	 */
	private static void setCount(Object a0, int a1) {
		Linkage linkage = Linkage.cells.get(50);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToVoidType(), ""); linkage = Linkage.keep(50, o, null); } catch (LinkageError e) { linkage = Linkage.keep(50, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}

	/**
	 * Shape of slots 50 and 51.
	 */
	private static MethodType objectIntToVoidType() {
		return MethodType.methodType(void.class, new Class<?>[] { Object.class, int.class });
	}
	/**
	 * Slot 51 stores the column 3 int.
	 */
	private static void setKind(Object a0, int a1) {
		Linkage linkage = Linkage.cells.get(51);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToVoidType(), ""); linkage = Linkage.keep(51, o, null); } catch (LinkageError e) { linkage = Linkage.keep(51, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 52 receives the same array that setContent received.
	 */
	private static void setHash(Object a0, byte[] a1) {
		Linkage linkage = Linkage.cells.get(52);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectBytesToVoidType(), ""); linkage = Linkage.keep(52, o, null); } catch (LinkageError e) { linkage = Linkage.keep(52, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 53 stores the Date rebuilt from column 6.
	 */
	private static void setDate(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(53);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""); linkage = Linkage.keep(53, o, null); } catch (LinkageError e) { linkage = Linkage.keep(53, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 54 stores the column 8 string.
	 */
	private static void setTitle(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(54);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""); linkage = Linkage.keep(54, o, null); } catch (LinkageError e) { linkage = Linkage.keep(54, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 55 turns the prefix-and-ids builder into the text that b(Integer...) embeds in its
	 * query.
	 */
	private static String idListText(Object a0) {
		Linkage linkage = Linkage.cells.get(55);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""); linkage = Linkage.keep(55, o, null); } catch (LinkageError e) { linkage = Linkage.keep(55, null, e); }
		try { return (String) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 56 appends the joinIntegers result after the prefix.
	 */
	private static StringBuilder appendFirst(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(56);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilderType(), ""); linkage = Linkage.keep(56, o, null); } catch (LinkageError e) { linkage = Linkage.keep(56, null, e); }
		try { return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 57 appends the prefix to the empty builder, and runs first in the nested call.
	 */
	private static StringBuilder appendSecond(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(57);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilderType(), ""); linkage = Linkage.keep(57, o, null); } catch (LinkageError e) { linkage = Linkage.keep(57, null, e); }
		try { return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 58 produces the final statement text of b(Integer...).
	 */
	private static String toTextAgain(Object a0) {
		Linkage linkage = Linkage.cells.get(58);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""); linkage = Linkage.keep(58, o, null); } catch (LinkageError e) { linkage = Linkage.keep(58, null, e); }
		try { return (String) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 59 appends the closing c$e.o text after the formatted part.
	 */
	private static StringBuilder appendThird(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(59);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilderType(), ""); linkage = Linkage.keep(59, o, null); } catch (LinkageError e) { linkage = Linkage.keep(59, null, e); }
		try { return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 60 starts the second builder with the formatted text.
	 */
	private static StringBuilder appendFourth(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(60);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilderType(), ""); linkage = Linkage.keep(60, o, null); } catch (LinkageError e) { linkage = Linkage.keep(60, null, e); }
		try { return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 61 unboxes each id for setInt.
	 */
	private static int unboxInt(Object a0) {
		Linkage linkage = Linkage.cells.get(61);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""); linkage = Linkage.keep(61, o, null); } catch (LinkageError e) { linkage = Linkage.keep(61, null, e); }
		try { return (int) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 62 boxes each column 1 value before it is added to the result list.
	 */
	private static Long boxLongThird(long a0) {
		Linkage linkage = Linkage.cells.get(62);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longToLongObjectType(), ""); linkage = Linkage.keep(62, o, null); } catch (LinkageError e) { linkage = Linkage.keep(62, null, e); }
		try { return (Long) ((CallSite) linkage.get()).getTarget().invokeExact(a0); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 63, (Object,Object)void, cached apart from the other slots of that shape.
	 */
	private static void suppressFifteenth(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(63);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""); linkage = Linkage.keep(63, o, null); } catch (LinkageError e) { linkage = Linkage.keep(63, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	private static void suppressSixteenth(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(64);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""); linkage = Linkage.keep(64, o, null); } catch (LinkageError e) { linkage = Linkage.keep(64, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}
	/**
	 * Slot 65 is the last index of cells, whose length of 66 covers slots 0 to 65.
	 */
	private static void suppressSeventeenth(Object a0, Object a1) {
		Linkage linkage = Linkage.cells.get(65);
		if (linkage == null) try { Object o = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""); linkage = Linkage.keep(65, o, null); } catch (LinkageError e) { linkage = Linkage.keep(65, null, e); }
		try { ((CallSite) linkage.get()).getTarget().invokeExact(a0, a1); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
	}

}
