/*
 * Holds one packet's fields (a sequence number, a byte payload, an integer code, a date and three
 * strings) behind plain accessors, and builds its text form through method handles that are linked
 * on first use. toString chains fifteen helper calls. On its first call, each helper asks the
 * private bootstrap method to decode a character sequence into a class, a method name and a
 * descriptor, binds that method to a ConstantCallSite, and caches the site in its own slot of
 * Linkage.callSites. Later calls reuse the cached site, or rethrow the cached LinkageError if
 * linking failed. Slots are filled by compare-and-set, so threads making the first call at the
 * same time all end up with one shared result.
 */
package es.zensavia.transport.a;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class Packet {

	/**
	 * Has a setter but no getter; its only read shown is in toString, where it is the first value
	 * appended.
	 */
	private long sequence;
	private byte[] payload;
	private int code;
	private Date date;
	private String first;
	private String second;
	private String third;

	public final void setSequence(long sequence) {
		this.sequence = sequence;
	}

	public final byte[] getPayload() {
		return payload;
	}

	/**
	 * Stores the caller's array reference as is, and getPayload returns that same array, so later
	 * changes by either side are visible to the other; setDate and getDate share their Date the
	 * same way.
	 */
	public final void setPayload(byte[] payload) {
		this.payload = payload;
	}

	public final int getCode() {
		return code;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final Date getDate() {
		return date;
	}

	public final void setDate(Date date) {
		this.date = date;
	}

	public final String getFirst() {
		return first;
	}

	public final void setFirst(String first) {
		this.first = first;
	}

	public final String getSecond() {
		return second;
	}

	public final void setSecond(String second) {
		this.second = second;
	}

	public final String getThird() {
		return third;
	}

	public final void setThird(String third) {
		this.third = third;
	}

	@Override
	public final String toString() {
		// The calls nest, so they run innermost first, and each returns the builder the next one
		// receives: sequence, payload label, payload, code label, code, date label, date, the
		// three labelled strings, then '}', and finally buildString. Each helper is tied to its
		// own slot and method type, so the nesting order fixes both the output order and which
		// cached site serves each value.
		return buildString(appendClosingBrace(appendThird(appendThirdLabel(appendSecond(appendSecondLabel(appendFirst(appendFirstLabel(appendDate(appendDateLabel(appendCode(appendCodeLabel(appendPayload(appendPayloadLabel(appendSequence(new StringBuilder(c$b.l("")), sequence), c$b.l("")), payload), c$b.l("")), code), c$b.l("")), date), c$b.l("")), first), c$b.l("")), second), c$b.l("")), third), '}'));
	}

	// Decodes the encrypted call target and binds it to a constant call site
	private static Object bootstrap(Object lookup, Object keySource, Object type, Object data) {

		// All four parameters are Object to match bootstrapType. Any Exception on the way ends as
		// a BootstrapMethodError, including a key source shorter than eight chars, a class that
		// cannot be found or a missing method; Errors pass through unchanged.
		try {
			// Decryption key

			int[] key = new int[4];
			char[] keyChars = keySource instanceof char[] ? (char[]) keySource : ((String) keySource).toCharArray();
			// Each key word packs two chars, with the odd index in the high 16 bits: chars 0x0001
			// at index 0 and 0x0002 at index 1 give key[0] = 0x00020001.
			key[0] = keyChars[1] << 16 | keyChars[0];
			key[1] = keyChars[3] << 16 | keyChars[2];
			key[2] = keyChars[5] << 16 | keyChars[4];
			key[3] = keyChars[7] << 16 | keyChars[6];

			// These four state words are never reset between blocks, so each block's stream
			// depends on every earlier block, and decoding must run from index 0 in order.
			int a = 0;
			int b = 0;
			int c = 0;
			int d = 0;

			char[] code = data instanceof char[] ? (char[]) data : ((String) data).toCharArray();

			int len = code.length;

			for (int i = 0; i < len ; i++) {
				// At indices 0, 8, 16 and so on, 48 mixing rounds run. They cycle through the key
				// words by j % 4 and add the round number j; the pair a,b and the pair c,d are
				// mixed separately.
				if (i % 8 == 0) {
					// Update values key
					for(int j = 0; j <= 47; j++) {
						b += a + (((a << 6) ^ (a >> 8)) + (key[(j % 4)] + j));
						a += b + (((b << 6) ^ (b >> 8)) + (key[(j % 4)] + j));

						d += c + (((c << 6) ^ (c >> 8)) + (key[(j % 4)] + j));
						c += d + (((d << 6) ^ (d >> 8)) + (key[(j % 4)] + j));
					}
				}

				// Within a block, positions 0 and 4 are XORed with the top 16 bits of a, 1 and 5
				// with the low 16 bits of b, 2 and 6 with the top of c, and 3 and 7 with the low
				// of d. The char cast keeps only the low 16 bits. The array is changed in place,
				// so a char[] passed in is overwritten, while a String input is first copied by
				// toCharArray.
				switch(i % 8) {
					case 0:
						code[i] = (char) ((a >> 16) ^ code[i]);

					break;
					case 1:
						code[i] = (char) (b ^ code[i]);

					break;
					case 2:
						code[i] = (char) ((c >> 16) ^ code[i]);

					break;
					case 3:
						code[i] = (char) (d ^ code[i]);
						break;
					case 4:
						code[i] = (char) ((a >> 16) ^ code[i]);

					break;
					case 5:
						code[i] = (char) (b ^ code[i]);

					break;
					case 6:
						code[i] = (char) ((c >> 16) ^ code[i]);

					break;
					case 7:
						code[i] = (char) (d ^ code[i]);
					break;
				}
			}

			// Decoded layout: code[1] is the class-name length, with the name starting at index 2.
			// For example, with code[1] = 5 the name is chars 2 to 6, the method-name length sits
			// at index 7 and the name starts at 8; if that length is 4, the descriptor runs from
			// 12 to the end.
			Class<?> owner = Class.forName(new String(code, 2, code[1]));

			MethodHandle handle;
			// The value 184 selects findStatic; any other value selects findVirtual, whose handle
			// takes the receiver as its first parameter.
			switch(code[0]) {
				case 184:
					handle = ((MethodHandles.Lookup) lookup).findStatic(owner, new String(code, 
						code[1] + 3, code[code[1] + 2]),
							MethodType.fromMethodDescriptorString(new String(code, code[1] + code[code[1] + 2] + 3, code.length - (code[1] + code[code[1] + 2] + 3)), Packet.class.getClassLoader()));
					break;
				default:
					handle = ((MethodHandles.Lookup) lookup).findVirtual(owner, new String(code, 
				code[1] + 3, code[code[1] + 2]),
					MethodType.fromMethodDescriptorString(new String(code, code[1] + code[code[1] + 2] + 3, code.length - (code[1] + code[code[1] + 2] + 3)), Packet.class.getClassLoader())); 
					break;
			}
			// asType adapts the handle to the requested type, for example Object parameters. A
			// ConstantCallSite's target never changes, so the cached site always calls the same
			// method.
			return new ConstantCallSite(handle.asType((MethodType) type));
		} catch (Exception e) {
			throw new BootstrapMethodError();
		}
	}

	private static String buildString(Object arg0) {
		// Slot 0 belongs to this helper. If linking throws a LinkageError, that error is cached,
		// so every later toString rethrows it without trying again.
		Linkage linked = Linkage.callSites.get(0);
		if (linked == null) {
			try {
				// Passes Packet's own lookup and toStringType as the expected type; Linkage.site
				// rejects a site whose target type differs from it.
				linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(0, null, error);
			}
		}
		try {
			// invokeExact needs the call shape (Object) to String to match the target type
			// exactly, which the check in Linkage.site ensures. Throwables from the target are
			// rethrown unwrapped by pass.
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static MethodHandle bootstrapHandle() {
		// Slot 1 caches the handle to bootstrap, shared by every helper, so the reflective lookup
		// happens at most once per stored result.
		Linkage linked = Linkage.callSites.get(1);
		if (linked == null) {
			try {
				linked = Linkage.keep(1, MethodHandles.lookup().findStatic(Packet.class, "bootstrap", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				// Converted to the matching LinkageError so that it can be cached and rethrown
				// like other linking failures.
				linked = Linkage.keep(1, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(1, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	/**
	 * Must equal bootstrap's signature, four Object parameters returning Object, or findStatic
	 * throws NoSuchMethodException.
	 */
	private static MethodType bootstrapType() {
		Class<?>[] parameterTypes = { Object.class, Object.class, Object.class,
				Object.class};

		return MethodType.methodType(Object.class, parameterTypes);
	}

	private static MethodType toStringType() {
		Class<?>[] parameterTypes = { Object.class };
		return MethodType.methodType(String.class, parameterTypes);
	}

	private static StringBuilder appendClosingBrace(Object arg0, char arg1) {
		// Slot 2, same pattern as buildString but with a char argument.
		Linkage linked = Linkage.callSites.get(2);
		if (linked == null) {
			try {
				linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(2, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	/**
	 * Used only by appendClosingBrace; the char parameter matches the exact shape of its
	 * invokeExact call.
	 */
	private static MethodType appendCharType() {
		Class<?>[] parameterTypes = {Object.class, char.class};
		return MethodType.methodType(StringBuilder.class, parameterTypes);
	}

	private static StringBuilder appendThird(Object arg0, Object arg1) {
		Linkage linked = Linkage.callSites.get(3);
		if (linked == null) {
			try {
				linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(3, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	/**
	 * Shared by the eleven helpers in slots 3 to 10 and 12 to 14; each still links and caches its
	 * own site in its own slot.
	 */
	private static MethodType appendObjectType() {
		Class<?>[] parameterTypes = {Object.class, Object.class};
		return MethodType.methodType(StringBuilder.class, parameterTypes);
	}

	/**
	 * Receives the builder returned by appendSecond and passes its result to appendThird.
	 */
	private static StringBuilder appendThirdLabel(Object arg0, Object arg1) {
		Linkage linked = Linkage.callSites.get(4);
		if (linked == null) {
			try {
				linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(4, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static StringBuilder appendSecond(Object arg0, Object arg1) {
		Linkage linked = Linkage.callSites.get(5);
		if (linked == null) {
			try {
				linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(5, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static StringBuilder appendSecondLabel(Object arg0, Object arg1) {
		Linkage linked = Linkage.callSites.get(6);
		if (linked == null) {
			try {
				linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(6, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static StringBuilder appendFirst(Object arg0, Object arg1) {
		Linkage linked = Linkage.callSites.get(7);
		if (linked == null) {
			try {
				linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(7, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static StringBuilder appendFirstLabel(Object arg0, Object arg1) {
		Linkage linked = Linkage.callSites.get(8);
		if (linked == null) {
			try {
				linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(8, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static StringBuilder appendDate(Object arg0, Object arg1) {
		Linkage linked = Linkage.callSites.get(9);
		if (linked == null) {
			try {
				linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(9, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static StringBuilder appendDateLabel(Object arg0, Object arg1) {
		Linkage linked = Linkage.callSites.get(10);
		if (linked == null) {
			try {
				linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(10, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	/**
	 * Takes an int so that the code field is passed unboxed, matching appendIntType exactly.
	 */
	private static StringBuilder appendCode(Object arg0, int arg1) {
		Linkage linked = Linkage.callSites.get(11);
		if (linked == null) {
			try {
				linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(11, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static MethodType appendIntType() {
		Class<?>[] parameterTypes = {Object.class, int.class};
		return MethodType.methodType(StringBuilder.class, parameterTypes);
	}

	private static StringBuilder appendCodeLabel(Object arg0, Object arg1) {
		Linkage linked = Linkage.callSites.get(12);
		if (linked == null) {
			try {
				linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(12, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static StringBuilder appendPayload(Object arg0, Object arg1) {
		Linkage linked = Linkage.callSites.get(13);
		if (linked == null) {
			try {
				linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(13, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static StringBuilder appendPayloadLabel(Object arg0, Object arg1) {
		Linkage linked = Linkage.callSites.get(14);
		if (linked == null) {
			try {
				linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(14, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	/**
	 * Runs first in toString and receives the freshly created StringBuilder as Object; the long
	 * matches appendLongType.
	 */
	private static StringBuilder appendSequence(Object arg0, long arg1) {
		Linkage linked = Linkage.callSites.get(15);
		if (linked == null) {
			try {
				linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendLongType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(15, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static MethodType appendLongType() {
		Class<?>[] parameterTypes = {Object.class, long.class};
		return MethodType.methodType(StringBuilder.class, parameterTypes);
	}

	private static final class Linkage {

		/**
		 * Sixteen slots: 0 for buildString, 1 for the bootstrap handle and 2 to 15 for the append
		 * helpers. A new helper needs an unused index and a larger length, or get throws
		 * IndexOutOfBoundsException.
		 */
		static final AtomicReferenceArray<Linkage> callSites = new AtomicReferenceArray<>(16); 

		/**
		 * Holds a CallSite or MethodHandle when linking succeeded; a non-null failure marks a
		 * failed link instead.
		 */
		final Object value; 

		final LinkageError failure; 

		Linkage(Object value, LinkageError failure) {
			this.value = value;
				this.failure = failure;
		}

		static Linkage keep(int index, Object value, LinkageError failure) {
			// compareAndSet installs the entry only if the slot is still empty. A thread that
			// loses the race gets the winner's entry back and its own result is dropped, so all
			// callers use one result.
			callSites.compareAndSet(index, (Linkage) null, new Linkage(value, failure));
				return callSites.get(index);
		}

		Object get() {
			// The same stored error instance is thrown on every call.
			if (failure != null) {
				throw failure;
			}
			return value;
		}

		static Object site(MethodHandle arg0, Object... arg1) {
			try {
				// arg1 holds the lookup, key source, expected type and data in bootstrap's
				// parameter order, so arg1[2] is the expected MethodType.
				Object site = arg0.invokeWithArguments(arg1);

				if (site instanceof CallSite) {
					if (!((CallSite) site).getTarget().type().equals(arg1[2])) {
						throw new WrongMethodTypeException();
					}

					return site;
				}
				// A result that is not a CallSite raises ClassCastException, which, like the
				// WrongMethodTypeException above, becomes the cause of a new BootstrapMethodError
				// in the Throwable catch. Errors, including bootstrap's own BootstrapMethodError,
				// propagate without extra wrapping.
				throw new ClassCastException();
			} catch (Error e) {
				throw e;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		static Object constant(MethodHandle arg0, Object... arg1) {

			try {
				 if (arg0.type().parameterCount() < 2
				 	|| arg0.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}

				 return MethodHandles.identity((Class<?>) arg1[2]).invoke(arg0.invokeWithArguments(arg1));
			} catch (Error e) { 
				throw e;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		static LinkageError failure(ReflectiveOperationException exception) {

			// A cause that is already a LinkageError is returned directly, with no new error
			// created.
			if (exception.getCause() instanceof LinkageError) {
				return (LinkageError) exception.getCause();
			}

			LinkageError error;

			// IncompatibleClassChangeError is the default; each later instanceof check can replace
			// it with a more specific error.
			error = new IncompatibleClassChangeError(exception.getMessage());

			if (exception instanceof IllegalAccessException) {
				error = new IllegalAccessError(exception.getMessage());
			}

			if (exception instanceof NoSuchMethodException) {
				error = new NoSuchMethodError(exception.getMessage());
			}

			if (exception instanceof NoSuchFieldException) {
				error = new NoSuchFieldError(exception.getMessage());
			}

			// Chains the original cause if there is one, otherwise the exception itself.
			error.initCause(exception.getCause() != null ? exception.getCause()
					: exception);

			return error;
		}

		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable t)
			throws T {
				// The cast to T is unchecked, so t is thrown as is, checked exceptions included,
				// without wrapping. The RuntimeException return type lets callers write throw
				// Linkage.pass(t), but the method never returns normally.
				throw (T) t;
			}
		}

	}
